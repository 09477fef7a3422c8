package app.iter

// Iterates over the int keys of the array
fun <T> IntKeyedArray<T>.intIterator(): IntIterator {
    // Visits positions from 0 until size() in order, and size() is re-read on each hasNext.
    return object : IntIterator() {
        private var index = 0

        override fun hasNext() = index < size()

        override fun nextInt() = keyAt(index++)
    }
}

// Iterates over the values of the array
fun <T> IntKeyedArray<T>.iterator(): Iterator<T> = object : Iterator<T> {
    // Same position walk, yielding valueAt instead of keyAt.
    private var index = 0

    override fun hasNext() = index < size()

    override fun next(): T = valueAt(index++)
}
