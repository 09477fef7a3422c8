/*
 * Lists TypePermissionApp entries as rows with the app's icon from PackageManager, its name and a
 * switch that shows isGranted. A tap on the switch reports only the package name to the listener.
 * The adapter reuses the item_permission layout from AppPermissionAdapter, so it depends on the
 * same view ids, and assigning types does not notify the adapter.
 */
package app.permissions.ui

import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kyleduo.switchbutton.SwitchButton
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.permission.model.TypePermissionApp

class TypePermissionAppAdapter(
    private val packageManager: PackageManager,
    private val listener: PackageListener
) : RecyclerView.Adapter<TypePermissionAppAdapter.PermissionAppViewHolder>() {

    var types: List<TypePermissionApp> = emptyList()

    interface PackageListener {
        fun onPackageSelected(packageName: String)
    }


    override fun onBindViewHolder(holder: PermissionAppViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return types.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionAppViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_permission, parent, false)
        return PermissionAppViewHolder(view)
    }

    inner class PermissionAppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val icon: ImageView = itemView.findViewById(R.id.ivLogo)!!
        val appName: TextView = itemView.findViewById(R.id.tvAppName)!!
        val toggle: SwitchButton = itemView.findViewById(R.id.switch_permission)!!

        fun bind(position: Int) {
            val app = types[position]
            try {
                val icon = packageManager.getApplicationIcon(app.packageName)
                // Background, tint and padding are cleared so that the app icon draws untinted and
                // fills the view; the catch branch does not restore them.
                this.icon.background = null
                this.icon.imageTintList = null
                this.icon.setPadding(0,0,0,0)
                this.icon.setImageDrawable(icon)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                // Clearing the drawable keeps a recycled holder from showing the icon of an
                // earlier row.
                this.icon.setImageDrawable(null)
            }
            appName.text = app.appName
            toggle.isChecked = app.isGranted
            toggle.setOnClickListener {
                // Only the package name is passed, not the entry or the switch state.
                listener.onPackageSelected(app.packageName)
            }
        }
    }
}
