/*
 * Returns the default display's width in pixels. The width is measured once and then cached in a
 * companion field shared by every instance, where zero means not yet measured.
 */
package media

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

class DisplayHelper(val context: Context) {

    fun getScreenWidth(): Int {
        if (cachedWidth == 0) {
            val display =
                (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val size = Point()
            display.getSize(size)
            cachedWidth = size.x
        }

        return cachedWidth
    }

    companion object {
        var cachedWidth: Int = 0
    }
}
