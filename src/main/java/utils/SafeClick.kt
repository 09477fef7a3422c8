package utils

import android.view.View
import listener.SafeClickListener

/**
 * Sets a [SafeClickListener]; a null view (a lookup that found nothing) is skipped.
 */
fun View?.setOnSafeClickListener(listener: SafeClickListener) {
    this?.setOnClickListener(listener)
}

/**
 * Lambda form of [setOnSafeClickListener].
 */
fun View?.setOnSafeClickListener(action: (View) -> Unit) {
    setOnSafeClickListener(object : SafeClickListener() {
        override fun onSafeClick(view: View) {
            action(view)
        }
    })
}
