/*
 * Holds the context, the backing item list and an optional listener that subclasses call to report
 * a chosen item.
 */
package app.gallery.grid

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import listeners.OnSelectionChangedListener

abstract class BaseItemAdapter<T, VH : RecyclerView.ViewHolder>(var context: Context, var items : ArrayList<T>) : RecyclerView.Adapter<VH>(){
    var listener: OnSelectionChangedListener<T>? = null
    /**
     * Empties and refills the same list object, so holders of that list see the new contents.
     */
    fun replaceItems(theItems: List<T>) {
        items.clear()
        items.addAll(theItems)
        notifyDataSetChanged()
    }
}
