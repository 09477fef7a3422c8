/*
 * Shows a mixed list of video cells and date headers in a grid. Each entry's type serves both as
 * the RecyclerView view type and as the key for span size. Video cells get a 200x200 Glide
 * thumbnail, a formatted duration and a check mark when selected. Taps and long presses become a
 * MediaFile handed to the ItemClickListener. Setting videos swaps the whole list and redraws, and
 * the span lookup reads videosList on each call, so it follows the swap.
 */
package app.gallery.grid

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DateItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.MediaFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.VideoFile
import files.DurationFormatter
import listeners.ItemClickListener

/**
 * The video twin of ImageGridAdapter: a flat list mixing video cells and date header rows. Each
 * entry's type field picks its row kind (0 video, 1 date header spanning the grid).
 */
class VideoPickAdapter(

    private var mContext: Context,
    private var videosList: ArrayList<VideoFile>,
    private var mRecyclerView: RecyclerView,
    private var onItemClick: ItemClickListener

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val gridLayoutManager: GridLayoutManager
    /**
     * Any type value other than dateType is created and bound as a video cell.
     */
    private var videoType = 0
    private val dateType = 1
    /**
     * When true, long presses are swallowed; taps are forwarded either way.
     */
    var selectionMode = false

    init {
        // The RecyclerView must already have a GridLayoutManager before this adapter is built.
        gridLayoutManager = mRecyclerView.layoutManager as GridLayoutManager
        // Replaces whatever span lookup the grid had, so this adapter alone decides row widths.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Date rows take the whole width of the grid
                return if (videosList[position].type == dateType) {
                    // With a spanCount of 3, a header takes all 3 spans and each video takes 1,
                    // giving three videos per row.
                    gridLayoutManager.spanCount
                } else {
                    1
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return videosList.size
    }

    /**
     * Using the entry type as view type keeps header and video holders in separate recycled pools,
     * so the casts in onBindViewHolder hold.
     */
    override fun getItemViewType(position: Int): Int {
        return videosList[position].type
    }

    var videos: ArrayList<VideoFile>
        get() = videosList
        set(list) {
            // Keeps the given list itself rather than a copy, then redraws every row.
            this.videosList = list
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == dateType) {
            (holder as DateViewHolder).binding.textView.text = videosList[position].dateTime
            return
        }
        val mediaViewHolder = holder as MediaViewHolder
        // The 200x200 override decodes a small bitmap regardless of cell size.
        Glide.with(holder.itemView.context).load(videosList[position].path)
            .apply(RequestOptions().override(200, 200)).into(mediaViewHolder.thumbnail)
        mediaViewHolder.duration.text = DurationFormatter.formatDuration(videosList[position].duration)
        // Drawn from the model's isSelected, so changing a selection shows only once the row is
        // notified and rebound.
        mediaViewHolder.checkIcon.visibility = if (videosList[position].isSelected) View.VISIBLE else View.GONE

        holder.itemView.setOnClickListener { notifyItemClicked(position, holder) }
        holder.itemView.setOnLongClickListener { notifyItemLongClicked(position, holder) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == dateType) {
            return DateViewHolder(DateItemBinding.inflate(inflater, parent, false))
        }
        val itemView = inflater.inflate(R.layout.item_video_pick, parent, false)
        val layoutParams = itemView.layoutParams
        if (layoutParams != null) {
            // Square cells, a third of the display width.
            val windowManager = (mContext.getSystemService(Context.WINDOW_SERVICE)) as WindowManager
            // For example a 1080 px wide display gives 360 px tall cells; the width is left to the
            // layout file.
            layoutParams.height = windowManager.defaultDisplay.width / 3
        }
        return MediaViewHolder(itemView)
    }

    fun notifyItemClicked(position: Int, holder: RecyclerView.ViewHolder) {
        // Path and name must be non-null or !! throws; the remaining MediaFile arguments are fixed
        // at 0L, 1 and false for every video.
        val videoClicked = MediaFile(videosList[position].path!!, videosList[position].name!!, 0L, 1, false)
        onItemClick.onItemClick(holder, videoClicked)
    }

    fun notifyItemLongClicked(position: Int, holder: RecyclerView.ViewHolder): Boolean {
        // In selection mode the long press is consumed but not forwarded.
        if (!selectionMode) {
            val videoClicked = MediaFile(videosList[position].path!!, videosList[position].name!!, 0L, 1, false)
            // Passes the holder's current position alongside the file.
            onItemClick.onItemLongClick(holder, videoClicked, holder.adapterPosition)
        }
        // Returning true marks the long press as handled, so no click fires after it.
        return true
    }

    class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        val checkIcon: AppCompatImageView = itemView.findViewById(R.id.ivCheck)
        val duration: AppCompatTextView = itemView.findViewById(R.id.txt_duration)
    }

    class DateViewHolder(val binding: DateItemBinding) : RecyclerView.ViewHolder(binding.root)

}
