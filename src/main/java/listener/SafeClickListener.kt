package listener

import android.os.SystemClock
import android.view.View

/**
 * Click listener that ignores a click arriving within [interval] ms of the last one it passed on,
 * so a double tap does not start the same action twice.
 */
abstract class SafeClickListener(private val interval: Long = 1000L) : View.OnClickListener {

    private var lastClickTime: Long? = null

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTime
        if (last != null && now - last < interval) return
        lastClickTime = now
        onSafeClick(v)
    }

    abstract fun onSafeClick(view: View)
}
