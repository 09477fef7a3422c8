package applock.support

import android.app.Activity
import android.content.Intent

object LockNavigator {

    /**
     * Leaves a lock screen for the home screen, so the locked app behind it is not shown.
     */
    fun closeCurrentLockActivity(activity: Activity) {
        val home = Intent(Intent.ACTION_MAIN)
        home.addCategory(Intent.CATEGORY_HOME)
        home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(home)
        activity.finish()
    }
}
