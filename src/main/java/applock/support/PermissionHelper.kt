package applock.support

import android.app.Activity
import compat.app.ActivityPermissions
import compat.content.ColorResolver

object PermissionHelper {

    fun shouldShowRationale(activity: Activity?, permission: String?): Boolean {
        return ActivityPermissions.shouldShowRequestPermissionRationale(activity!!, permission!!)
    }

    fun checkSelfPermission(activity: Activity?, permission: String?): Int {
        return ColorResolver.checkSelfPermission(activity!!, permission!!)
    }

    fun requestPermissions(activity: Activity?, permissions: Array<String>?, requestCode: Int) {
        ActivityPermissions.requestPermissions(activity!!, permissions!!, requestCode)
    }
}
