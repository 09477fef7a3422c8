package view.poolingcontainer

/**
 * Told when the pooling container that holds its view releases it.
 */
fun interface PoolingContainerListener {
    fun onRelease()
}
