/*
 * Makes sure LockService is running, and restarts it, each time this receiver gets a broadcast.
 * onReceive asks isServiceRunning whether LockService is among the running services. If it is not,
 * onReceive starts it; if it is, onReceive stops it and then starts it again. On API 26 and up it
 * calls startForegroundService and reports a ForegroundServiceStartNotAllowedException to
 * Crashlytics instead of letting it crash the receiver. Older versions use startService.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.receiver

import android.app.ActivityManager
import android.app.ForegroundServiceStartNotAllowedException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.dravalor.applock.gallerylocker.hide.photo.video.services.LockService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.LogTags

class AlarmReceiver : BroadcastReceiver() {

    /**
     * Compares fully qualified class names, so it returns true only when a running entry's
     * component class equals serviceClass.getName(); Int.MAX_VALUE puts no cap on how many entries
     * are returned.
     */
    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        for (runningServiceInfo in activityManager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.getName() == runningServiceInfo.service.className) {
                return true
            }
        }
        return false
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (!isServiceRunning(context, LockService::class.java)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    context.startForegroundService(Intent(context, LockService::class.java))
                } catch (e: ForegroundServiceStartNotAllowedException) {
                    val logger = FirebaseCrashlytics.getInstance()
                    logger.log("LockService==>${LogTags.tag}")
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            } else {
                context.startService(Intent(context, LockService::class.java))
            }
        } else {
            // Restart the service when it is already running
            context.stopService(Intent(context, LockService::class.java))
            // If this start is refused, the catch only logs the tag and records the exception, so
            // LockService stays stopped after the stopService above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    context.startForegroundService(Intent(context, LockService::class.java))
                } catch (e: ForegroundServiceStartNotAllowedException) {
                    val logger = FirebaseCrashlytics.getInstance()
                    logger.log("LockService==>${LogTags.tag}")
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            } else {
                context.startService(Intent(context, LockService::class.java))
            }
        }
    }
}
