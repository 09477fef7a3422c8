/*
 * Turns a theme attribute into a float and a string resource into text for a MaterialDialog, each
 * a stateless lookup.
 */
package dialog.utils

import android.content.Context
import android.text.Html
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Reads theme attributes and strings for a dialog.
 */
object DialogUtils {

    fun resolveFloat(context: Context, @AttrRes attr: Int, defaultValue: Float = 0f): Float {
        val a = context.theme.obtainStyledAttributes(intArrayOf(attr))
        try {
            return a.getFloat(0, defaultValue)
        } finally {
            // Recycling in finally releases the typed array even when getFloat throws.
            a.recycle()
        }
    }

    fun resolveString(
        dialog: MaterialDialog,
        @StringRes res: Int? = null,
        allowHtml: Boolean = false
    ): CharSequence? {
        if (res == null) return null
        val text = dialog.windowContext.resources.getText(res)
        // With allowHtml the text is flattened by toString before parsing, so only HTML tags, not
        // spans from the resource, give it styling.
        return if (allowHtml) Html.fromHtml(text.toString()) else text
    }
}
