/*
 * Shows a mixed list of Directory entries in a RecyclerView, choosing one of six row layouts from
 * each entry's integer type. onCreateViewHolder turns that type into a holder class, and
 * onBindViewHolder casts the holder back to the class chosen for the same type, so the two branch
 * chains must stay in step. Rows fill in names, counts, thumbnails or extension-based icons, and
 * show a selection marker from each entry's isSelected flag. Taps and long presses go to the
 * OnItemClickListener with the entry at the holder's current adapter position, and
 * updateDirectories swaps the whole list.
 */
package app.gallery.grid

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.Directory
import listeners.OnItemClickListener
import java.util.Locale

/**
 * directoryList is read by position at bind time and again at click time, so its contents should
 * change only together with a notify call, as updateDirectories does.
 */
class DirectoryAdapter2 (var directoryList: ArrayList<Directory<*>>, var onItemClick: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These codes must equal the type values stored in Directory entries, because getItemViewType
     * passes Directory.type through unchanged; any value outside 0 to 5 reaches the last branch of
     * onCreateViewHolder.
     */
    var TYPE_DIRECTORY = 0
    val TYPE_IMAGE = 1
    val TYPE_VIDEO = 2
    val TYPE_FILE = 3
    val TYPE_FALLBACK = 4
    val TYPE_OTHER = 5
    /**
     * When true, dispatchLongClick consumes long presses without telling the listener, while
     * ordinary taps are still forwarded.
     */
    var selectionMode = false

    override fun getItemCount(): Int = directoryList.size

    override fun getItemViewType(position: Int): Int = directoryList[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : RecyclerView.ViewHolder {

        return if(viewType == TYPE_DIRECTORY) {

            DirectoryViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_file_util_directory, parent, false)
            )

        }
        else if(viewType == TYPE_IMAGE) {

            ImageViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_file_util_image, parent, false)
            )

        }
        else if(viewType == TYPE_VIDEO) {

            VideoViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_file_util_video, parent, false)
            )

        }
        else if(viewType == TYPE_FALLBACK) {

            // Fallback rows reuse the directory layout but get no data, since onBindViewHolder has
            // no branch for TYPE_FALLBACK, so they show the layout's own contents.
            FallbackViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_file_util_directory, parent, false)
            )

        }else if(viewType == TYPE_FILE){
            FileViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_file_util_file, parent, false))

        }else if(viewType == TYPE_OTHER){
            OtherViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_file_util_other, parent, false))

        }
        else {

            // Unknown types also get an OtherViewHolder, here on the directory layout, and because
            // their type matches no bind branch only the click listeners are set.
            OtherViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_file_util_directory, parent, false)

            )

        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The type is read again so the cast in each branch below matches the holder class that
        // onCreateViewHolder picked for the same type.
        val type = getItemViewType(position)

        // Directory View Holder
        if(type==TYPE_DIRECTORY) {

            val directoryViewHolder = holder as DirectoryViewHolder

            // Shows the count followed by the localized R.string.files text, for example 12
            // followed by that string.
            directoryViewHolder.numberOfFilesView.text =
                "${directoryList[position].numberOfFiles} ${holder.itemView.context.getString(R.string.files)}"

            directoryViewHolder.directoryNameView.text = directoryList[position].name

        }

        // Image View Holder
        else if(type==TYPE_IMAGE) {

            val imageViewHolder = holder as ImageViewHolder

            imageViewHolder.nameView.text = directoryList[position].name

            imageViewHolder.itemView.context.let {

                // Glide loads the path asynchronously into the thumbnail, and a new load into a
                // recycled view replaces that view's earlier request.
                Glide.with(it)
                    .load(directoryList[position].path)
                    .into(imageViewHolder.thumbnailView)

            }

            // Visibility is set in both cases on every bind, so a recycled holder does not keep
            // the marker from a previous row.
            if(directoryList[imageViewHolder.adapterPosition].isSelected) imageViewHolder.selectionView.visibility = View.VISIBLE
            else imageViewHolder.selectionView.visibility = View.GONE

        }

        // Video View Holder
        else if(type==TYPE_VIDEO) {

            val videoViewHolder = holder as VideoViewHolder

            videoViewHolder.nameView.text = directoryList[position].name


            // If building the Glide request throws, the row shows the stock video icon instead.
            try {
                Glide.with(holder.itemView.context)
                    .load(directoryList[position].path)
                    .into(videoViewHolder.thumbnailView)
            } catch (e : Exception){
                videoViewHolder.thumbnailView.setImageResource(R.drawable.ic_videos)
            }


            if(directoryList[videoViewHolder.adapterPosition].isSelected)videoViewHolder.selectionView.visibility = View.VISIBLE
            else videoViewHolder.selectionView.visibility = View.GONE

        }

        // File View Holder
        else if(type==TYPE_FILE){

            val fileViewHolder = holder as FileViewHolder

            if(directoryList[fileViewHolder.adapterPosition].isSelected)fileViewHolder.selectionView.visibility = View.VISIBLE
            else fileViewHolder.selectionView.visibility = View.GONE

            // Matching uses the lowercased path suffix with no dot, checked in order: report.XLSX
            // becomes report.xlsx and gets the Excel icon, and a path ending in none of the listed
            // suffixes gets the generic documents icon.
            val fileX = directoryList[position]

            // Pick the icon from the file extension
            if(fileX.path!!.lowercase(Locale.getDefault()).endsWith("xls") || fileX.path!!.lowercase(Locale.getDefault()).endsWith("xlsx")){

                fileViewHolder.iconView.setImageResource(R.drawable.vw_ic_excel)
                fileViewHolder.nameView.text = directoryList[position].name

            }else if (fileX.path!!.lowercase(Locale.getDefault()).endsWith("doc") || fileX.path!!.lowercase(Locale.getDefault()).endsWith("docx")){
                fileViewHolder.iconView.setImageResource(R.drawable.vw_ic_word)
                fileViewHolder.nameView.text = directoryList[position].name

            }else if (fileX.path!!.lowercase(Locale.getDefault()).endsWith("ppt") || fileX.path!!.lowercase(Locale.getDefault()).endsWith("pptx")){

                fileViewHolder.iconView.setImageResource(R.drawable.vw_ic_ppt)
                fileViewHolder.nameView.text = directoryList[position].name

            }

            else if (fileX.path!!.lowercase(Locale.getDefault()).endsWith("pdf")){

                fileViewHolder.iconView.setImageResource(R.drawable.vw_ic_pdf)
                fileViewHolder.nameView.text = directoryList[position].name

            }

            else if (fileX.path!!.lowercase(Locale.getDefault()).endsWith("txt")){

                fileViewHolder.iconView.setImageResource(R.drawable.vw_ic_txt)
                fileViewHolder.nameView.text = directoryList[position].name

            }

            else if (fileX.path!!.lowercase(Locale.getDefault()).endsWith("apk")){

                fileViewHolder.iconView.setImageResource(R.drawable.vw_ic_apk)
                fileViewHolder.nameView.text = directoryList[position].name

            }

            else {

                fileViewHolder.iconView.setImageResource(R.drawable.ic_documents)
                fileViewHolder.nameView.text = directoryList[position].name

            }
        }

        // Other View Holder
        else if(type==TYPE_OTHER){

            val otherViewHolder = holder as OtherViewHolder
            otherViewHolder.nameView.text = directoryList[position].name

            if(directoryList[otherViewHolder.adapterPosition].isSelected)otherViewHolder.selectionView.visibility = View.VISIBLE
            else otherViewHolder.selectionView.visibility = View.GONE

            val fileX = directoryList[position]
            // This checks the name rather than the path, case-sensitively, so song.mp3 gets the
            // audio icon while song.MP3 keeps the default.
            if(fileX.name!!.endsWith("mp3")){
                otherViewHolder.thumbnailView.setImageResource(R.drawable.ic_audio)
            } else {
                // Restoring the layout's original drawable matters because a recycled holder may
                // still show the audio icon from an earlier row.
                otherViewHolder.thumbnailView.setImageDrawable(otherViewHolder.defaultThumbnail)
            }

        }

        // View Holder Events
        holder.itemView.setOnClickListener { dispatchClick(holder) }
        // Listeners are reassigned on each bind and receive the holder rather than the position,
        // so the entry is looked up when the event happens.
        holder.itemView.setOnLongClickListener { dispatchLongClick(holder) }

    }

    class DirectoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val numberOfFilesView:TextView = itemView.findViewById(R.id.tvNumberOfFiles)
        val directoryNameView:TextView = itemView.findViewById(R.id.tvDirectoryName)

    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val nameView:TextView = itemView.findViewById(R.id.tvDirectoryName)
        val thumbnailView: AppCompatImageView = itemView.findViewById(R.id.ivImageThumbnail)
        val selectionView :AppCompatImageView = itemView.findViewById(R.id.ivSelection)

    }

    class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val nameView:TextView = itemView.findViewById(R.id.tvDirectoryName)
        val iconView: AppCompatImageView = itemView.findViewById(R.id.ivIcon)
        val selectionView: AppCompatImageView = itemView.findViewById(R.id.ivSelection)

    }

    class OtherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView:TextView = itemView.findViewById(R.id.tvDirectoryName)
        val selectionView:AppCompatImageView = itemView.findViewById(R.id.ivSelection)
        val thumbnailView:AppCompatImageView = itemView.findViewById(R.id.ivImageThumbnail)
        /**
         * Captured once at construction, before any bind changes the image, so onBindViewHolder
         * can restore the layout's starting drawable.
         */
        val defaultThumbnail = thumbnailView.drawable

    }

    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val nameView:TextView = itemView.findViewById(R.id.tvDirectoryName)
        val thumbnailView: AppCompatImageView = itemView.findViewById(R.id.ivImageThumbnail)
        val selectionView :AppCompatImageView = itemView.findViewById(R.id.ivSelection)

    }

    /**
     * Holds only the row view and has no bound fields.
     */
    class FallbackViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {}

    /**
     * Uses the holder's adapter position at tap time to pick the entry passed to the listener.
     */
    fun dispatchClick(holder: RecyclerView.ViewHolder) { onItemClick.onItemClick(holder, directoryList[holder.adapterPosition]) }

    /**
     * Always returns true, which tells Android the long press is consumed, so no ordinary click
     * follows it.
     */
    fun dispatchLongClick(holder: RecyclerView.ViewHolder) :Boolean {

        if(selectionMode) return true
        // NO_POSITION (-1) shows up while a row is being removed or the data is being reset, and
        // indexing the list with it would be out of range.
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return true
        onItemClick.onItemLongClick(holder, directoryList[holder.adapterPosition], holder.adapterPosition)
        return true

    }

    /**
     * Replaces the list reference rather than its contents, then redraws every row through
     * notifyDataSetChanged because no per-item change data is tracked.
     */
    fun updateDirectories(directoryList: ArrayList<Directory<*>>) {

        this.directoryList = directoryList
        notifyDataSetChanged()

    }


}
