package app.dao

import android.content.Context
import android.util.Log

/**
 * Notes a correct unlock in the log. The unlock statistic row itself is written by LockService
 * when it receives UNLOCK_ACTION, so nothing is stored here.
 */
class UnlockLogger(private val context: Context) {

    fun logUnlock(packageName: String?, date: String) {
        Log.d("UnlockLogger", "unlocked $packageName on $date")
    }
}
