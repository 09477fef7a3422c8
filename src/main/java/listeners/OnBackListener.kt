package listeners

/**
 * Back was pressed on the hosting screen.
 */
interface OnBackListener {
    fun onBack(hasSelectedItems: Boolean)
}
