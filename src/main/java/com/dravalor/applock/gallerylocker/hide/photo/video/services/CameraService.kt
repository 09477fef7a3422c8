/*
 * A foreground service that keeps a PhoneUnlockedReceiver registered for "unlock_wrong" for as
 * long as it lives. onCreate registers the receiver and posts the foreground notification; on API
 * 33 and up the receiver is not exported, so only this app's broadcasts reach it. onStartCommand
 * posts the notification again on each start and returns START_STICKY, so the system recreates the
 * service after killing it. onDestroy unregisters the receiver, matching the registration in
 * onCreate.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import notification.ForegroundNotifier
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.receiver.PhoneUnlockedReceiver

class CameraService : Service() {

    /**
     * Assigned in onCreate; onDestroy relies on that having run first.
     */
    lateinit var unlockReceiver: PhoneUnlockedReceiver

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        unlockReceiver = PhoneUnlockedReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("unlock_wrong")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(unlockReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(unlockReceiver, intentFilter)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ForegroundNotifier.show(
                this,
                getString(R.string.app_name),
                "App lock Services running in background",
                "CameraService"
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(unlockReceiver)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Reposting on every start covers each startForegroundService call, which requires the
        // service to enter the foreground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ForegroundNotifier.show(
                this,
                getString(R.string.app_name),
                "App lock Services running in background",
                "CameraService"
            )
        }
        return START_STICKY
    }
}
