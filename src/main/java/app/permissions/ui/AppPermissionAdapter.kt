/*
 * Lists AppPerm entries as rows with an icon resource, a title and a switch that mirrors
 * isGranted, and reports a tap on the switch to the listener. perms is a plain property, so
 * assigning a new list does not notify the adapter; the caller has to do that.
 */
package app.permissions.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kyleduo.switchbutton.SwitchButton
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.permission.model.AppPerm

class AppPermissionAdapter(val listener: PermissionListener) :
    RecyclerView.Adapter<AppPermissionAdapter.PermissionViewHolder>() {

    /**
     * Starts empty, so getItemCount returns zero until a list is assigned.
     */
    var perms: List<AppPerm> = emptyList()

    interface PermissionListener {
        fun onToggle(perm: AppPerm)
    }


    override fun onBindViewHolder(holder: PermissionViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return perms.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_permission, parent, false)
        return PermissionViewHolder(view)
    }

    inner class PermissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val icon: ImageView = itemView.findViewById(R.id.ivLogo)!!
        val title: TextView = itemView.findViewById(R.id.tvAppName)!!
        val toggle: SwitchButton = itemView.findViewById(R.id.switch_permission)!!

        fun bind(position: Int) {
            val perm = perms[position]
            icon.setImageResource(perm.icon)
            title.text = perm.title
            // The state is applied through a click listener, not a checked-change listener, so
            // setting isChecked here does not fire onToggle.
            toggle.isChecked = perm.isGranted
            toggle.setOnClickListener {
                // The entry is captured at bind time, so its isGranted still shows the state from
                // before the tap.
                listener.onToggle(perm)
            }
        }
    }
}
