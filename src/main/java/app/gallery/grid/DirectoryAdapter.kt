/*
 * Lists directories by name, each with a count of its files, and reports a tapped directory to the
 * base class's listener as a selection with a true flag. Each bind sets the row's text and its
 * click handler.
 */
package app.gallery.grid

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.Directory

/**
 * The list defaults to empty, so callers can create the adapter first and fill it later with
 * replaceItems.
 */
class DirectoryAdapter(context: Context, items: ArrayList<Directory<*>> = ArrayList()) : BaseItemAdapter<Directory<*>, DirectoryAdapter.DirectoryViewHolder>(context, items) {
    inner class DirectoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView : TextView = itemView.findViewById(R.id.tvDirectoryName)
        val fileCountView : TextView = itemView.findViewById(R.id.tvNumberOfFiles)
    }

    private fun onDirectoryClick(holder: DirectoryViewHolder, it: View?) {
        // The position is read at tap time, so it follows moves that happen after binding.
        listener?.onSelectionChanged(true, items[holder.adapterPosition])
    }

    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: DirectoryViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            onDirectoryClick(holder, it)
        }
        // The count is the size of the directory's files list followed by a space and the files
        // string resource, for example 3 and then that string.
        holder.fileCountView.text = "${items[position].files.size} ${context.getString(R.string.files)}"
        holder.nameView.text = items[position].name
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DirectoryViewHolder = DirectoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_file_util_directory, parent, false))

    init {
        this.context = context
        this.items = items
    }
}
