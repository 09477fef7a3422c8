/*
 * Puts a message into a dialog's TextView, optionally parsing it as HTML and setting its line
 * spacing. setMessage uses the theme's line spacing, or 1.1 when the theme sets none, unless
 * setLineSpacingMultiplier was called first. It then shows the given text, or the text from the
 * string resource when the given text is null.
 */
package dialog.message

import android.text.Html
import android.widget.TextView
import androidx.annotation.StringRes
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.R
import dialog.utils.DialogUtils

internal class DialogMessageHelper(
    internal val dialog: MaterialDialog,
    internal val messageTextView: TextView
) {

    internal var isHtml = false
    internal var didSetLineSpacing = false

    /**
     * Raising the flag makes a later setMessage keep this multiplier; the extra spacing added is
     * zero.
     */
    internal fun setLineSpacingMultiplier(multiplier: Float): DialogMessageHelper {
        didSetLineSpacing = true
        messageTextView.setLineSpacing(0f, multiplier)
        return this
    }

    /**
     * Null in gives null out, which lets setMessage fall back to the resource.
     */
    internal fun toHtmlIfNeeded(
        message: CharSequence?,
        allowHtml: Boolean
    ): CharSequence? {
        if (message == null) {
            return null
        }

        return if (allowHtml) {
            Html.fromHtml(message.toString())
        } else {
            message
        }
    }

    internal fun setMessage(
        @StringRes messageRes: Int?,
        message: CharSequence?
    ) {
        if (!didSetLineSpacing) {
            val defaultValue =
                DialogUtils.resolveFloat(dialog.windowContext, R.attr.md_line_spacing_body, 1.1f)
            setLineSpacingMultiplier(defaultValue)
        }
        // Direct text takes priority over messageRes, and isHtml applies to either source.
        messageTextView.text =
            toHtmlIfNeeded(message, isHtml) ?: DialogUtils.resolveString(
                dialog,
                messageRes,
                allowHtml = isHtml
            )
    }
}
