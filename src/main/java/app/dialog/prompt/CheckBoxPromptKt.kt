/*
 * Gives the check box prompt from the dialog's buttons layout, throwing IllegalStateException when
 * that layout is absent.
 */
package app.dialog.prompt

import android.widget.CheckBox

import com.afollestad.materialdialogs.MaterialDialog

val MaterialDialog.checkBoxPrompt: CheckBox
    get() = with(view) {
        buttonsLayout?.checkBoxPrompt ?: throw IllegalStateException("The dialog " +
                "does not have an attached buttons layout.")
    }
