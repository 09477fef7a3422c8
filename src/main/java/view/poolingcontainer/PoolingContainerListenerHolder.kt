package view.poolingcontainer

/**
 * Maintains a list of callbacks for when pooling containers are released, allowing us to notify
 * them when released.
 */
internal class PoolingContainerListenerHolder {
    internal val listeners: ArrayList<PoolingContainerListener> = ArrayList()

    internal fun notifyRelease() {
        for (index in listeners.indices.reversed()) {
            listeners[index].onRelease()
        }
    }
}
