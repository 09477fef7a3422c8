package listeners

import android.view.View

/**
 * A view inside a row (view) of the row itemView was tapped.
 */
interface ItemSelectListener {
    fun onItemSelected(view: View, itemView: View)
}
