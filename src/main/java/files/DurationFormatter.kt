package files

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import java.io.File
import java.util.Locale

/**
 * Small helpers of the media lists: durations as text, file names, and which apps are installed.
 */
object DurationFormatter {

    /**
     * Milliseconds as "mm:ss"; for example 125000 gives "02:05". Minutes go past 59 for long media.
     */
    fun formatDuration(duration: Long): String {
        val seconds = duration / 1000
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60)
    }

    /**
     * True when the Play Store app is installed.
     */
    fun isPlayStoreInstalled(context: Context): Boolean {
        return isAppInstalled("com.android.vending", context.packageManager)
    }

    fun isAppInstalled(packageName: String, packageManager: PackageManager): Boolean {
        return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        return isAppInstalled(packageName, packageManager)
    }

    /**
     * True when some activity can handle the intent.
     */
    fun isAvailable(context: Context, intent: Intent): Boolean {
        return context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
    }

    /**
     * "/a/b/report.pdf" gives "report"; null gives "".
     */
    fun extractFileNameWithoutSuffix(path: String?): String {
        if (path == null) return ""
        return File(path).nameWithoutExtension
    }
}
