/*
 * Shows a fixed list of AppPermissions as rows, each with the app's name, its number of granted
 * permissions and its icon, which PackageManager looks up by package name. onCreateViewHolder
 * inflates row_vault_directory and caches its three views in AppViewHolder, and onBindViewHolder
 * fills them for a position. A tap on a row hands that row's entry to the optional listener.
 */
package app.permissions.ui

import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.permission.model.AppPermissions
import java.util.concurrent.CancellationException

/**
 * The apps list is only read here; its size and order decide the rows.
 */
class AppListAdapter(
    private val listener: AppClickListener?,
    private val apps: List<AppPermissions>,
    val packageManager: PackageManager
) : RecyclerView.Adapter<AppListAdapter.AppViewHolder>() {

    interface AppClickListener {
        fun onAppSelected(permissions: AppPermissions)
    }

    inner class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * With the !! assertions, a layout without these ids fails when the holder is created
         * rather than later during a bind.
         */
        val icon: ImageView = itemView.findViewById(R.id.ivIcon)!!
        val name: TextView = itemView.findViewById(R.id.tvDirectoryName)!!
        val count: TextView = itemView.findViewById(R.id.tvNumberOfFiles)!!
    }


    override fun getItemCount(): Int {
        return apps.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_vault_directory, parent, false)
        return AppViewHolder(view)
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        try {
            // If packageName is null, the whole block is skipped and the views keep whatever they
            // held before.
            apps[position].packageName?.let {
                // Name and count are set before the icon lookup, and the icon is cleared first, so
                // a failed lookup leaves no content from an earlier bind.
                holder.name.text = apps[position].name
                // If permissions is null, the count text is left unchanged.
                apps[position].permissions?.let { permissions ->
                    val grantedPermissions = permissions.filter { it.isGranted }
                    holder.count.text = "${grantedPermissions.size} ${holder.itemView.context.getString(
                        R.string.permissions_given
                    )}"
                }
                holder.icon.setImageDrawable(null)
                // An uninstalled package makes this throw, and the generic Exception catch handles
                // it, so the icon stays cleared.
                val icon = packageManager.getApplicationIcon(it)
                holder.icon.setImageDrawable(icon)
            }
        } catch (e: CancellationException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
        // The click listener is attached after the try block, so a row still reacts to taps even
        // when filling it threw; a null listener makes the tap do nothing.
        holder.itemView.setOnClickListener {
            listener?.onAppSelected(apps[position])
        }
    }
}
