/*
 * A service with no behaviour; onBind returns null, so clients cannot bind to it.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

class YourForegroundService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

}
