/*
 * Base RecyclerView adapter that owns its item list and removes items from it, telling the view
 * about the removal only when asked.
 */
package adapter

import androidx.recyclerview.widget.RecyclerView

abstract class ItemListAdapter<T, VH : BaseViewHolder> : RecyclerView.Adapter<VH>() {

    val items: ArrayList<T> = ArrayList()

    fun removeItem(item: T, delete: Boolean): Boolean {
        val pos = items.indexOf(item)
        items.remove(item)
        if (delete) {
            notifyItemRemoved(pos)
        }
        return items.isEmpty()
    }
}
