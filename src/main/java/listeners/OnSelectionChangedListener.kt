package listeners

/**
 * An item of a picker list was selected or deselected.
 */
interface OnSelectionChangedListener<T> {
    fun onSelectionChanged(selected: Boolean, item: T?)
}
