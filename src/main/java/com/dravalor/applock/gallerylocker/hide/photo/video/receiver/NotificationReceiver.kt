/*
 * Handles a "NOTIFICATION_CLICKED" broadcast by opening SplashActivity, but only when no process
 * of this app is in the foreground; other actions are ignored.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.receiver

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.SplashActivity

class NotificationReceiver : BroadcastReceiver() {

    /**
     * Matches on a process name equal to packageName, so only the app's default process counts;
     * returns false when the process list is null.
     */
    fun isAppInForeground(context: Context, packageName: String): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcesses = activityManager.runningAppProcesses ?: return false

        for (processInfo in appProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                processInfo.processName == packageName
            ) {
                return true
            }
        }
        return false
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent!!.action
        if (action == "NOTIFICATION_CLICKED") {
            val packageName = context!!.packageName
            if (!isAppInForeground(context, packageName)) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an
                // Activity.
                val openIntent = Intent(context, SplashActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(openIntent)
            }
        }
    }
}
