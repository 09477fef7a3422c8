package applock.support

import android.app.Activity
import android.app.AppOpsManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import com.dravalor.applock.gallerylocker.hide.photo.video.fragment.ProtectFragment
import java.lang.ref.WeakReference

/**
 * Reads and requests the permissions the lock services need: draw over other apps, usage access
 * and, on MIUI (extended mode), auto start, display pop-up and the battery-optimisation exemption.
 * Every settings screen it opens is marked in the skip-lock holder first, so the lock service lets
 * the settings app through.
 */
class AppConfig(
    private val activity: Activity,
    private val overlayLauncher: ActivityResultLauncher<Intent>,
    private val autoStartLauncher: ActivityResultLauncher<Intent>,
    private val batteryLauncher: ActivityResultLauncher<Intent>
) {

    init {
        lastInstance = WeakReference(this)
    }

    val isOverlayGranted: Boolean
        get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)

    val isUsageGranted: Boolean
        get() {
            val appOps = activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            @Suppress("DEPRECATION")
            val mode = appOps.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                activity.packageName
            )
            return mode == AppOpsManager.MODE_ALLOWED
        }

    val isBatteryGranted: Boolean
        get() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
            val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
            return powerManager.isIgnoringBatteryOptimizations(activity.packageName)
        }

    /**
     * MIUI devices need the extra auto-start, display pop-up and battery rows.
     */
    val isExtendedMode: Boolean
        get() = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)

    val isAllGranted: Boolean
        get() = isOverlayGranted && isUsageGranted && (!isExtendedMode || isBatteryGranted)

    fun requestOverlay() {
        ProtectFragment.pendingPackage.value = SETTINGS_PACKAGE
        launch(
            overlayLauncher,
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
        )
    }

    /**
     * The result comes back through the overlay launcher, whose observer re-reads every
     * permission.
     */
    fun requestUsage() {
        ProtectFragment.pendingPackage.value = SETTINGS_PACKAGE
        launch(overlayLauncher, Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
    }

    fun requestAutoStart() {
        ProtectFragment.pendingPackage.value = SETTINGS_PACKAGE
        val intent = Intent()
        intent.component = ComponentName(
            "com.miui.securitycenter",
            "com.miui.permcenter.autostart.AutoStartManagementActivity"
        )
        launch(autoStartLauncher, intent)
    }

    fun openDisplayPopupSettings() {
        ProtectFragment.pendingPackage.value = SETTINGS_PACKAGE
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
        intent.setClassName(
            "com.miui.securitycenter",
            "com.miui.permcenter.permissions.PermissionsEditorActivity"
        )
        intent.putExtra("extra_pkgname", activity.packageName)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    fun requestBattery() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        ProtectFragment.pendingPackage.value = SETTINGS_PACKAGE
        launch(
            batteryLauncher,
            Intent(
                Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + activity.packageName)
            )
        )
    }

    private fun launch(launcher: ActivityResultLauncher<Intent>, intent: Intent) {
        try {
            launcher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val SETTINGS_PACKAGE = "com.android.settings"

        private var lastInstance: WeakReference<AppConfig>? = null

        /**
         * All-files access, which stands for storage access from API 30 on.
         */
        @JvmStatic
        fun hasAllFilesAccess(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()
        }

        @JvmStatic
        val isPremium: Boolean
            get() = PreferencesManager.get()!!.getBooleanOrDefault("is_premium_purchased", false)

        /**
         * Called when the MIUI battery guide closes: the latest AppConfig opens the
         * battery-optimisation exemption request, whose result re-checks the permission rows.
         */
        @JvmStatic
        fun onBatteryPermissionScreenClosed() {
            lastInstance?.get()?.requestBattery()
        }
    }
}
