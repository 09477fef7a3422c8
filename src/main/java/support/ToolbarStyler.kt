/*
 * Colours an activity's status bar and a toolbar's background with the app theme colour, and sets
 * the toolbar title to white.
 */
package support

import android.app.Activity
import android.graphics.Color
import android.os.Build
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.dravalor.applock.gallerylocker.hide.photo.video.R

object ToolbarStyler {

    fun applyStatusBar(activity: Activity) {
        // Window.statusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.appTheme)
        }
    }

    fun applyToolbar(activity: Activity, toolbar: Toolbar) {
        toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.appTheme))
        toolbar.setTitleTextColor(Color.WHITE)
    }
}
