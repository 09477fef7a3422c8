package app.throwables

import platform.SuppressionStrategy

open class ThrowableSuppression : SuppressionStrategy() {
    override fun suppress(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.suppress(cause, exception)
        }
    }

    /**
     * An SDK level that cannot be read counts as new enough, so off Android, or when the
     * reflective read fails, addSuppressed is always used.
     */
    fun isSdkAtLeast(api: Int) = SdkVersion.sdkInt?.let { sdkInt -> sdkInt >= api } ?: true

    // Reads Build.VERSION.SDK_INT reflectively; null when unavailable or not positive.
    object SdkVersion {
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int ?: null
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
