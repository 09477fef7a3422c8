package controller

import android.app.ActivityManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import com.dravalor.applock.gallerylocker.hide.photo.video.services.LockService

/**
 * Starts, stops and checks the app's services with the context last attached.
 */
class ServiceController private constructor() {

    @SuppressLint("StaticFieldLeak")
    private var context: Context? = null

    fun attach(context: Context): ServiceController {
        this.context = context.applicationContext ?: context
        return this
    }

    fun with(context: Context): ServiceController = attach(context)

    fun withContext(context: Context): ServiceController = attach(context)

    /**
     * LockService runs in the foreground, so on O and later it is started with
     * startForegroundService; other services start plainly.
     */
    fun startService(serviceClass: Class<*>) {
        val ctx = context ?: return
        val intent = Intent(ctx, serviceClass)
        if (serviceClass == LockService::class.java && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ctx.startForegroundService(intent)
        } else {
            ctx.startService(intent)
        }
    }

    fun start(serviceClass: Class<*>) = startService(serviceClass)

    fun stopService(serviceClass: Class<*>) {
        val ctx = context ?: return
        ctx.stopService(Intent(ctx, serviceClass))
    }

    @Suppress("DEPRECATION")
    fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val ctx = context ?: return false
        val manager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /** Callers start each service they need by class, so there is nothing more to start here. */
    fun startAll() {}

    companion object {
        @Volatile
        private var instance: ServiceController? = null

        @JvmStatic
        fun getInstance(): ServiceController {
            if (instance == null) {
                synchronized(ServiceController::class.java) {
                    if (instance == null) {
                        instance = ServiceController()
                    }
                }
            }
            return instance!!
        }
    }
}
