package applock.support

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object NetworkUtils {

    @SuppressLint("StaticFieldLeak")
    private var context: Context? = null

    fun register(app: Application) {
        context = app.applicationContext
    }

    /**
     * True when the active network is connected and can reach the internet.
     */
    @Suppress("DEPRECATION")
    fun isInternetAvailable(): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } else {
            manager.activeNetworkInfo?.isConnected == true
        }
    }
}
