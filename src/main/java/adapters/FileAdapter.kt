/*
 * Shows NormalFile entries as RecyclerView rows, each with a name, a type thumbnail and a
 * selection check icon, and reports taps to a FileCallbacks owner. The viewType passed to the
 * constructor fixes one thumbnail for every row. setFiles and updateSelectionMode change the data
 * or the mode and redraw all rows. In selection mode a tap flips the file's selected flag;
 * otherwise a tap or a long-press asks the owner to open the file.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RowVaultFileBinding
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.NormalFile
import media.MediaFileUtils

/**
 * This viewType is the adapter's own value; it is separate from the viewType that RecyclerView
 * passes to onCreateViewHolder, which is ignored.
 */
class FileAdapter(mCallback: FileCallbacks, viewType: Int, showFullPath: Boolean) : RecyclerView.Adapter<FileAdapter.FileViewHolder>() {
    private val callback: FileCallbacks
    private val files: ArrayList<NormalFile>
    var isSelectionMode = false
        private set
    private val showFullPath: Boolean
    private val viewType: Int

    init {
        files = ArrayList()
        this.showFullPath = showFullPath
        this.viewType = viewType
        callback = mCallback
    }

    class FileViewHolder(binding: RowVaultFileBinding) : RecyclerView.ViewHolder(binding.root) {
        val nameText: TextView
        val checkIcon: ImageView
        val thumbnail : ImageView

        init {
            nameText = binding.tvFilename
            checkIcon = binding.ivCheck
            thumbnail = binding.ivThumbNail
        }
    }

    interface FileCallbacks {
        fun onFileClick(file: NormalFile?)
        fun onSelectionChanged(file: NormalFile?, isSelected: Boolean)
    }

    /**
     * Uses the position captured when the row was bound. In selection mode it toggles the selected
     * flag stored on the NormalFile, reports the change, redraws all rows and returns without
     * opening the file.
     */
    private fun handleItemClick(position: Int) {
        if (isSelectionMode) {
            files[position].isSelected = !files[position].isSelected
            if (callback != null) {
                callback.onSelectionChanged(
                    files[position],
                    files[position].isSelected
                )
                notifyDataSetChanged()
                return
            }
        }
        callback.onFileClick(files[position])
    }

    /**
     * A long-press opens the file even in selection mode, and returning true consumes the event so
     * the click listener does not also fire.
     */
    private fun handleItemLongClick(position: Int): Boolean {
        callback.onFileClick(files[position])
        return true
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        // showFullPath chooses between the display form of the path and the bare file name.
        holder.nameText.text =
            if (showFullPath) MediaFileUtils.getDisplayName(files[position].path!!) else MediaFileUtils.getFileName(
                files[position].path!!
            )
        holder.checkIcon.setImageResource(if (files[position].isSelected) R.drawable.ic_vault_item_selected else R.drawable.ic_vault_item_unselected)
        holder.checkIcon.setVisibility(if (isSelectionMode) View.VISIBLE else View.GONE)
        // A value of 3 gives the APK icon, 5 gives the generic files icon, and any other value
        // gives the notes icon.
        when (viewType) {
            3 -> holder.thumbnail.setImageResource(R.drawable.ic_apk)
            5 -> holder.thumbnail.setImageResource(R.drawable.ic_files)
            else ->  holder.thumbnail.setImageResource(R.drawable.ic_notes)
        }

        holder.itemView.setOnClickListener(View.OnClickListener { handleItemClick(position) })
        holder.itemView.setOnLongClickListener(View.OnLongClickListener {
            handleItemLongClick(
                position
            )
        })
    }

    override fun getItemCount(): Int {
        return files.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        return FileViewHolder(
            RowVaultFileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    fun setFiles(list: List<NormalFile>, selectionMode: Boolean) {
        files.clear()
        files.addAll(list)
        isSelectionMode = selectionMode
        notifyDataSetChanged()
    }

    fun updateSelectionMode(mode: Boolean) {
        isSelectionMode = mode
        notifyDataSetChanged()
    }
}
