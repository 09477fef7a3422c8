/*
 * Shows a list of audio files as RecyclerView rows, each with a formatted duration, a name and a
 * selection check icon, and reports taps to an AudioCallbacks owner. The owner fills the list
 * through setAudioFiles and switches selection mode through updateSelectionMode, and both redraw
 * every row. In selection mode a tap flips the file's selected flag and reports it. Outside
 * selection mode a tap, and in any mode a long-press, asks the owner to open the file, passing the
 * name shown in the row.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RowVaultAudioBinding
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.AudioFile
import files.DurationFormatter
import media.MediaFileUtils
import java.io.File

/**
 * showFullPath decides whether the row title comes from MediaFileUtils.getDisplayName or from
 * MediaFileUtils.getFileName.
 */
class AudioAdapter(mCallback: AudioCallbacks, private val showFullPath: Boolean) : RecyclerView.Adapter<AudioAdapter.AudioViewHolder>() {
    private val callback: AudioCallbacks
    private val audioFiles: ArrayList<AudioFile>
    /**
     * onBindViewHolder reads this to show or hide the check icon, and handleItemClick reads it to
     * choose between toggling and opening; only setAudioFiles and updateSelectionMode change it.
     */
    var isSelectionMode: Boolean
        private set

    init {
        audioFiles = ArrayList()
        isSelectionMode = false
        callback = mCallback
    }

    class AudioViewHolder(binding: RowVaultAudioBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        val checkIcon: ImageView
        val durationText: TextView
        val filenameText: TextView

        init {
            durationText = binding.tvDuration
            filenameText = binding.tvFileName
            checkIcon = binding.ivCheck
        }
    }

    interface AudioCallbacks {
        fun onAudioClick(audioFile: AudioFile?, sortedTitle: String?)

        fun onSelectionChanged(audioFile: AudioFile?, isSelected: Boolean)
    }

    /**
     * The selected flag is stored on the AudioFile itself, so the toggle survives rebinding and
     * the owner sees it through the same object; the full redraw then refreshes the check icon.
     */
    private fun handleItemClick(audioFile: AudioFile?, holder: AudioViewHolder) {
        if (isSelectionMode) {
            audioFile!!.setSelected(!audioFile.isSelected)
            if (callback != null) callback.onSelectionChanged(audioFile, audioFile.isSelected)
            notifyDataSetChanged()
            return
        }
        // Passes the row's current title text, so this string depends on showFullPath.
        callback.onAudioClick(audioFile, holder.filenameText.text.toString())
    }

    private fun handleItemLongClick(audioFile: AudioFile?, holder: AudioViewHolder): Boolean {
        callback.onAudioClick(audioFile, holder.filenameText.text.toString())
        return true
    }

    override fun getItemCount(): Int {
        return audioFiles.size
    }

    override fun onBindViewHolder(holder: AudioViewHolder, position: Int) {
        val audioFile: AudioFile = audioFiles.get(position)
        // The duration is read from the file each time the row is bound, not cached.
        holder.durationText.text = DurationFormatter.formatDuration(MediaFileUtils.getMediaDuration(File(audioFile.getPath()), holder.itemView.context))
        if (showFullPath) {
            holder.filenameText.text = MediaFileUtils.getDisplayName(audioFile.getPath()!!)
        } else {
            holder.filenameText.text = MediaFileUtils.getFileName(audioFile.getPath()!!)
        }
        holder.checkIcon.setImageResource(if (audioFile.isSelected) R.drawable.ic_vault_item_selected else R.drawable.ic_vault_item_unselected)
        holder.checkIcon.setVisibility(if (isSelectionMode) View.VISIBLE else View.GONE)
        holder.itemView.setOnClickListener(View.OnClickListener { handleItemClick(audioFile, holder) })
        holder.itemView.setOnLongClickListener {
            handleItemLongClick(
                audioFile,
                holder
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioViewHolder {
        return AudioViewHolder(
            RowVaultAudioBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    fun setAudioFiles(list: List<AudioFile>, selectionMode: Boolean) {
        audioFiles.clear()
        audioFiles.addAll(list)
        isSelectionMode = selectionMode
        notifyDataSetChanged()
    }

    fun updateSelectionMode(mode: Boolean) {
        isSelectionMode = mode
        notifyDataSetChanged()
    }
}
