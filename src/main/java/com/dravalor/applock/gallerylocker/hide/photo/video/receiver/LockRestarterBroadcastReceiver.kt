/*
 * Restarts LockService when its own stop broadcast arrives, but only while the app lock preference
 * is on. Any exception from starting the service is caught and printed.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import applock.support.PreferencesManager
import com.dravalor.applock.gallerylocker.hide.photo.video.services.LockService

/**
 * LockService sends "type" = "lockservice" from onDestroy; the service is started again while app
 * lock is on.
 */
class LockRestarterBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Both conditions must hold. Any other "type" value, or app lock turned off, leaves the
        // service stopped.
        if (intent.getStringExtra("type") == "lockservice"
            && PreferencesManager.get()!!.getBoolean("app_lock_state")
        ) {
            try {
                // From Android O a background app must use startForegroundService, and the service
                // then has to call startForeground soon after.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(Intent(context, LockService::class.java))
                } else {
                    context.startService(Intent(context, LockService::class.java))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
