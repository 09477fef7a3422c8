/*
 * Lists directories as tappable RecyclerView rows, each showing the directory name and how many
 * files it holds, and forwards a tap to a DirectoryClickListener. The owner replaces the whole
 * list through setDirectories, which redraws all rows.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RowVaultDirectoryBinding
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.Directory

class DirectoryAdapter(mDirectoryClickCallback: DirectoryClickListener) : RecyclerView.Adapter<DirectoryAdapter.DirectoryViewHolder>() {
    private val callback: DirectoryClickListener
    private val directories: ArrayList<Directory<*>>

    init {
        directories = ArrayList()
        callback = mDirectoryClickCallback
    }

    class DirectoryViewHolder(binding: RowVaultDirectoryBinding) : RecyclerView.ViewHolder(binding.root) {
        val countText: AppCompatTextView
        val nameText: AppCompatTextView

        init {
            nameText = binding.tvDirectoryName
            countText = binding.tvNumberOfFiles
        }
    }

    interface DirectoryClickListener {
        fun onDirectoryClick(directory: Directory<*>?)
    }

    private fun handleItemClick(directory: Directory<*>?) {
        // The listener receives the Directory object captured when the row was bound, not a
        // position.
        if (callback != null) callback.onDirectoryClick(directory)
    }

    override fun onBindViewHolder(holder: DirectoryViewHolder, position: Int) {
        val directory: Directory<*> = directories.get(position)
        holder.itemView.setOnClickListener(View.OnClickListener { handleItemClick(directory) })
        holder.nameText.text = directory.getName()
        // The count is the size of the directory's file list, then a space, then the localized
        // files string; a directory with 3 files gives "3 " followed by that string, and an empty
        // directory shows 0.
        holder.countText.text = directory.getFiles().size.toString() + " " + holder.itemView.context.getString(R.string.files)
    }

    override fun getItemCount(): Int {
        return directories.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DirectoryViewHolder {
        return DirectoryViewHolder(
            RowVaultDirectoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Copies the element references into the adapter's own list, so later changes to the caller's
     * list are not shown until this is called again.
     */
    fun setDirectories(list: List<Directory<*>>) {
        directories.clear()
        directories.addAll(list)
        notifyDataSetChanged()
    }
}
