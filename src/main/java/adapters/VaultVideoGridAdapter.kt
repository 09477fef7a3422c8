/*
 * Shows vault videos as a grid of square cells with duration labels and reports taps to the
 * hosting fragment, which must implement VaultVideoClickCallback. setVideos replaces the list and
 * sets selection mode. bind shows the check icon and shadow only in selection mode, fills the
 * duration text when the file exists and loads the thumbnail through Glide. A tap toggles
 * isSelected in selection mode and opens the video otherwise, while a long press opens it in
 * either mode. The cell size is set in the init block at the end from the activity's screen width.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.interfaces.FileConstant
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.VideoFile

import media.DisplayHelper
import media.MediaFileUtils

import files.DurationFormatter

class VaultVideoGridAdapter(fragment: Fragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The cast runs at construction and throws ClassCastException if the fragment does not
     * implement VaultVideoClickCallback.
     */
    private val callback: VaultVideoClickCallback = fragment as VaultVideoClickCallback

    private val videos = ArrayList<VideoFile>()

    /**
     * requireContext throws if the fragment is unattached; this context is used both for inflation
     * and for reading durations.
     */
    private val context = fragment.requireContext()

    /**
     * Starts true, so taps toggle selection until setVideos or setSelectionMode changes it.
     */
    private var selectionMode = true

    /**
     * Holds 0 until the init block runs, and stays 0 if the fragment has no activity at
     * construction.
     */
    private var itemSize = 0

    interface VaultVideoClickCallback {
        fun onVideoSelected(videoFile: VideoFile?, selected: Boolean)
        /**
         * Receives only the position; the list itself is passed beforehand through
         * FileConstant.setVideoList.
         */
        fun onVideoOpened(adapterPosition: Int)
    }


    /**
     * The list must be non-null because the !! throws; an empty list yields an empty grid.
     */
    fun setVideos(list: List<VideoFile>?, selected: Boolean) {
        videos.clear()
        videos.addAll(list!!)
        selectionMode = selected
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val videoFile = videos[position]
        (holder as VideoViewHolder).bind(videoFile)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VideoViewHolder(
            this,
            LayoutInflater.from(context)
                .inflate(R.layout.row_vault_video_grid, parent, false)
        )
    }

    inner class VideoViewHolder(vaultVideosGridAdapter: VaultVideoGridAdapter, itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        init {
            // Width and height share itemSize, which keeps each cell square.
            itemView.findViewById<View>(R.id.rlRoot).layoutParams.width = vaultVideosGridAdapter.itemSize
            itemView.findViewById<View>(R.id.rlRoot).layoutParams.height = vaultVideosGridAdapter.itemSize

            itemView.setOnClickListener {
                // A negative adapterPosition means the holder no longer maps to an item, so the
                // tap is ignored.
                if (adapterPosition < 0) return@setOnClickListener

                if (isSelectionMode()) {
                    // Tapping an unselected video sends (video, true) to the callback; tapping it
                    // again sends (video, false).
                    videos[adapterPosition].isSelected =
                        !videos[adapterPosition].isSelected

                    callback.onVideoSelected(
                        videos[adapterPosition],
                        videos[adapterPosition].isSelected
                    )

                    // Full refresh so the toggled check icon is redrawn.
                    notifyDataSetChanged()

                } else {
                    // The list is stored before the callback fires, and the same order is used for
                    // long presses.
                    FileConstant.setVideoList(videos)
                    callback.onVideoOpened(adapterPosition)

                }

            }

            // Opens the video whatever the selection mode.
            itemView.setOnLongClickListener {

                FileConstant.setVideoList(videos)
                callback.onVideoOpened(adapterPosition)

                true
            }
        }

        fun bind(videoFile: VideoFile) {

            itemView.findViewById<ImageView>(R.id.ivCheckk).setImageResource(
                if (videoFile.isSelected) R.drawable.ic_vault_item_selected
                else R.drawable.ic_vault_item_unselected
            )

            itemView.findViewById<ImageView>(R.id.ivCheckk).visibility = if (isSelectionMode()) View.VISIBLE else View.GONE
            itemView.findViewById<View>(R.id.shadow).visibility = if (isSelectionMode()) View.VISIBLE else View.GONE

            try {
                // Cleared first so that a recycled holder does not keep the previous video's
                // duration when this file is missing.
                itemView.findViewById<TextView>(R.id.tvDuration).text = ""
                // The duration is read only when the parsed path refers to an existing file;
                // otherwise the label stays empty.
                if (MediaFileUtils.fileExists(MediaFileUtils.parseUri(videoFile.path))) {
                    val uri = MediaFileUtils.parseUri(videoFile.path)
                    val file = MediaFileUtils.toFile(uri!!)
                    itemView.findViewById<TextView>(R.id.tvDuration).text =
                        DurationFormatter.formatDuration(MediaFileUtils.getMediaDuration(file, context))
                }
                // An exception thrown earlier in this try block skips this load, so the cell then
                // gets no new thumbnail.
                Glide.with(itemView.findViewById<ImageView>(R.id.iv_thumbnail).context)
                    .load(videoFile.path).apply(RequestOptions().centerCrop())
                    .transition(DrawableTransitionOptions.withCrossFade()).into(itemView.findViewById<ImageView>(R.id.iv_thumbnail))

            } catch (e: RuntimeException) {
                // Errors are only printed, so bind never passes an Exception on to the
                // RecyclerView.
                e.printStackTrace()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }

    override fun getItemCount(): Int {
        return videos.size
    }

    fun isSelectionMode(): Boolean {
        return this.selectionMode
    }

    fun setSelectionMode(flag: Boolean) {
        this.selectionMode = flag
        notifyDataSetChanged()
    }

    /**
     * Runs after the property initializers, so it replaces itemSize's initial 0; integer division
     * gives 720 px → 240 and 1081 px → 360.
     */
    init {
        val activity = fragment.activity
        // Three columns: each cell is a third of the screen width
        activity?.let {
            this.itemSize = DisplayHelper(it).getScreenWidth() / 3

        }
    }
}
