/*
 * Restores background work when this broadcast arrives. LoadAppListService is always started
 * through ServiceController. LockService is started, followed by ServiceController.startAll(),
 * only when the saved "app_lock_state" preference is true.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import applock.support.PreferencesManager
import com.dravalor.applock.gallerylocker.hide.photo.video.services.LoadAppListService
import com.dravalor.applock.gallerylocker.hide.photo.video.services.LockService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import controller.ServiceController

class BootBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        FirebaseCrashlytics.getInstance().log("This is a Firebase log message 6 ")
        ServiceController.getInstance().withContext(context).start(LoadAppListService::class.java)
        // A missing key reads as false, so the lock services stay off until the preference is
        // written as true; the !! throws if PreferencesManager.get() returns null.
        val state = PreferencesManager.get()!!.getBooleanOrDefault("app_lock_state", false)
        if (state) {
            FirebaseCrashlytics.getInstance().log("This is a Firebase log message 7 ")
            ServiceController.getInstance().withContext(context).start(LockService::class.java)
            ServiceController.getInstance().withContext(context).startAll()
        }
    }
}
