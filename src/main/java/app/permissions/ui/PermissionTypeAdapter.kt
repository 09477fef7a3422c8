/*
 * Shows each TypePermissions entry as a row with its icon resource, its title and the number of
 * apps in that type. A tap on a row passes the entry to the optional listener.
 */
package app.permissions.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.permission.model.TypePermissions

class PermissionTypeAdapter(
    private val listener: TypeClickListener?,
    private val types: List<TypePermissions>
) : RecyclerView.Adapter<PermissionTypeAdapter.TypeViewHolder>() {

    interface TypeClickListener {
        fun onTypeSelected(type: TypePermissions)
    }

    inner class TypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.ivLogo)!!
        val title: TextView = itemView.findViewById(R.id.tvPermName)!!
        val count: TextView = itemView.findViewById(R.id.tvCount)!!
    }


    override fun getItemCount(): Int {
        return types.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_permission_type, parent, false)
        return TypeViewHolder(view)
    }

    override fun onBindViewHolder(holder: TypeViewHolder, position: Int) {
        holder.icon.setImageResource(types[position].icon)
        // The count is the size of the type's apps list, shown as a bare number such as "4".
        holder.count.text = "${types[position].apps.size}"
        holder.itemView.setOnClickListener {
            // The lambda captures the position given at bind time and reads the entry from the
            // list when tapped.
            listener?.onTypeSelected(types[position])
        }
        holder.title.text = types[position].title
    }
}
