package platform

/**
 * How a second exception is attached to the one already being thrown. This default keeps only the
 * first; ThrowableSuppression adds the second as a suppressed one where the platform allows it.
 */
open class SuppressionStrategy {
    open fun suppress(cause: Throwable, exception: Throwable) {
    }
}
