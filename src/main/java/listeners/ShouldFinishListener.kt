package listeners

/**
 * A child tells its screen whether it should close.
 */
interface ShouldFinishListener {
    fun onShouldFinish(shouldFinish: Boolean)
}
