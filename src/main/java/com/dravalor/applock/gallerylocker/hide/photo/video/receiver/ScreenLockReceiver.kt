/*
 * On screen-on it sets the application's skip-next-splash flag to true; screen-off is matched but
 * does nothing.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication

class ScreenLockReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_SCREEN_OFF -> {
            }

            Intent.ACTION_SCREEN_ON -> {
                // The !! throws if AppLockApplication.getInstance() returns null.
                AppLockApplication.getInstance()!!.setSkipNextSplash(true)
            }
        }
    }
}
