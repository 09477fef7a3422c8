/*
 * Builds and posts the single ongoing notification of the foreground services, and takes it down
 * again. show passes the built notification to startForeground under a fixed ID.
 * removeNotification leaves the foreground state and cancels that same ID, so both rely on
 * NOTIFICATION_ID.
 */
package notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.receiver.NotificationReceiver

/**
 * Builds the ongoing notification of the app's foreground services. Tapping it sends
 * NOTIFICATION_CLICKED to NotificationReceiver.
 */
class ForegroundNotifier {

    companion object {
        /**
         * Shared by show and removeNotification. startForeground does not accept 0 as an ID.
         */
        private const val NOTIFICATION_ID = 1

        fun createNotification(context: Context, title: String, text: String, channelId: String): Notification {
            // Notification channels exist only from API 26. The title becomes the channel's
            // visible name, and low importance posts it without sound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_LOW)
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                manager.createNotificationChannel(channel)
            }
            val clickIntent = Intent(context, NotificationReceiver::class.java)
            clickIntent.action = "NOTIFICATION_CLICKED"
            // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent. An
            // explicit mutability flag is required when targeting API 31 and above.
            val contentIntent = PendingIntent.getBroadcast(
                context, 0, clickIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            // setOngoing keeps the notification from being swiped away.
            return NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.appicon_applock_square)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build()
        }

        fun show(service: Service, title: String, text: String, channelId: String) {
            service.startForeground(NOTIFICATION_ID, createNotification(service, title, text, channelId))
        }

        fun removeNotification(context: Context) {
            if (context is Service) {
                // stopForeground(true) also removes the service's foreground notification. The
                // cancel below also covers contexts that are not services.
                context.stopForeground(true)
            }
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.cancel(NOTIFICATION_ID)
        }
    }
}
