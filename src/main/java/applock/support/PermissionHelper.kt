/*
 * Thin wrappers over the AndroidX permission helpers that take nullable arguments.
 */
package applock.support

import android.app.Activity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionHelper {

    /**
     * A null activity or permission throws at !! before the library is reached.
     */
    fun shouldShowRationale(activity: Activity?, permission: String?): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity!!, permission!!)
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    fun checkSelfPermission(activity: Activity?, permission: String?): Int {
        return ContextCompat.checkSelfPermission(activity!!, permission!!)
    }

    fun requestPermissions(activity: Activity?, permissions: Array<String>?, requestCode: Int) {
        ActivityCompat.requestPermissions(activity!!, permissions!!, requestCode)
    }
}
