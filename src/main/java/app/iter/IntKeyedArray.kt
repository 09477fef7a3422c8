package app.iter

/**
 * An array of values keyed by ints (as SparseArray), walked by position.
 */
interface IntKeyedArray<T> {
    fun size(): Int

    fun keyAt(index: Int): Int

    fun valueAt(index: Int): T
}
