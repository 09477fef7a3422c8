/*
 * Feeds a grid RecyclerView with a mixed list of MediaFile items, choosing one of four row layouts
 * from each item's type field. The init block installs a span lookup on the RecyclerView's
 * GridLayoutManager so image and video cells share a row while directory and audio rows span its
 * full width. Binding loads thumbnails with Glide, reads video and audio durations synchronously
 * through MediaMetadataRetriever, picks document icons by path suffix, and shows a check mark from
 * each item's isSelected flag. Clicks and long presses go to the ItemClickListener, and
 * setMediaFiles swaps the whole list and redraws every row.
 */
package app.gallery.grid

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.MediaFile
import files.DurationFormatter
import java.io.File
import java.util.Locale
import listeners.ItemClickListener

/**
 * mediaFiles is held by reference, so the list passed here is the same object later returned by
 * getMediaFiles and indexed during binding.
 */
class MediaFileAdapter(
    var context: Context,
    private var mediaFiles: ArrayList<MediaFile>,
    var recyclerView: RecyclerView,
    var itemClickListener: ItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These view-type codes are compared directly with MediaFile.type. Any other value falls back
     * to the image layout in onCreateViewHolder and to a plain Glide load in onBindViewHolder.
     */
    private val imageViewType = 0

    private val videoViewType = 1

    private val directoryViewType = 2

    private val audioViewType = 3

    /**
     * While true, onLongClick ignores long presses. The adapter never changes this value itself.
     */
    var selectionMode = false

    /**
     * Each holder looks up its views once at creation, so binding can reuse them when the row is
     * recycled.
     */
    class ImageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val thumbnailView = itemView.findViewById<ImageView>(R.id.iv_thumbnail)
        val checkView = itemView.findViewById<ImageView>(R.id.ivCheckk)
    }

    class VideoViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val thumbnailView = itemView.findViewById<ImageView>(R.id.iv_thumbnail)
        val durationView = itemView.findViewById<AppCompatTextView>(R.id.txt_duration)
        val checkView = itemView.findViewById<AppCompatImageView>(R.id.ivCheck)
    }

    class DirectoryViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val nameView = itemView.findViewById<TextView>(R.id.tvDirectoryName)
        val iconView = itemView.findViewById<AppCompatImageView>(R.id.ivIcon)
        val goView = itemView.findViewById<ImageView>(R.id.ivGo)
        val divider = itemView.findViewById<View>(R.id.viewLine)
        val selectionView = itemView.findViewById<AppCompatImageView>(R.id.ivSelection)
    }

    class AudioViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.tv_audio_title)
        val durationView = itemView.findViewById<TextView>(R.id.tv_duration)
        val divider = itemView.findViewById<View>(R.id.viewLine)
        val checkIcon = itemView.findViewById<AppCompatImageView>(R.id.ivCheck)
    }

    /**
     * Rasterises the drawable and shows the result in the row's icon. Binding calls it for
     * adaptive package icons, which are not BitmapDrawables.
     */
    fun setThumbnail(fileViewHolder: DirectoryViewHolder, icon: Drawable) {
        // Set bitmap to holder image view
        fileViewHolder.iconView.setImageBitmap(drawableToBitmap(icon))
    }

    /**
     * Draws the drawable at its intrinsic size into a new ARGB_8888 bitmap. setBounds stretches it
     * over the whole canvas, so a 108x108 drawable fills a 108x108 bitmap.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        val bitmap =
            Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    override fun getItemViewType(position: Int): Int {
        return mediaFiles[position].type
    }

    override fun getItemCount(): Int {
        return mediaFiles.size
    }

    /**
     * Image and video cells get a height equal to the display width divided by spanCount, which
     * makes roughly square tiles. On a display 1080 px wide that is 1080 / 3 = 360 px. Directory
     * and audio rows keep the height set by their layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            imageViewType -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_image_pick, parent, false)
                val layoutParams = view.layoutParams
                if (layoutParams != null) {
                    val display = (context.getSystemService(Context.WINDOW_SERVICE)as WindowManager).defaultDisplay
                    layoutParams.height = display.width / spanCount
                }
                return ImageViewHolder(view)
            }
            videoViewType -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_video_pick, parent, false)
                val layoutParams = view.layoutParams
                if (layoutParams != null) {
                    val dm = (context.getSystemService(Context.WINDOW_SERVICE)as WindowManager).defaultDisplay
                    layoutParams.height = dm.width / spanCount
                }
                return VideoViewHolder(view)
            }
            directoryViewType -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_file_util_file, parent, false)
                DirectoryViewHolder(view)
            }
            audioViewType -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_audio_pick, parent, false)
                AudioViewHolder(view)
            }
            else -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_image_pick, parent, false)
                ImageViewHolder(view)
            }
        }
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes affect what the adapter
     * binds.
     */
    fun getMediaFiles(): ArrayList<MediaFile>{
        return mediaFiles
    }

    /**
     * This is the column count used to size cells, and it is not read from the GridLayoutManager.
     * Tiles are square only when the grid also has 3 columns and spans the display width.
     */
    private val spanCount = 3

    init {
        // The cast and !! throw if the RecyclerView has no GridLayoutManager, so the manager must
        // be attached before this adapter is constructed.
        val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager?
        // Directory and audio rows take the full width of the grid
        gridLayoutManager!!.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With a 3-column grid, an image item returns 1 and takes a third of a row, while
                // a directory item returns 3 and fills the row.
                return if (mediaFiles[position].type == directoryViewType || mediaFiles[position].type == audioViewType) {
                    gridLayoutManager.spanCount
                } else {
                    1
                }
            }
        })
    }

    /**
     * Returns the media duration in milliseconds. It returns 0 when the file is missing, when the
     * retriever cannot read it, or when the duration key is absent or not a number. The retriever
     * is released in finally even if setDataSource throws, and the outer catches turn that failure
     * into 0.
     */
    fun getDurationMs(file: File, context: Context): Long {
        return if (file.exists()) {
            try {
                val metaRetriever = MediaMetadataRetriever()
                val duration = try {
                    metaRetriever.setDataSource(context, Uri.fromFile(file))
                    metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                } finally {
                    metaRetriever.release()
                }
                // Metadata of "125000" yields 125000 ms, while "abc" or null yields 0.
                java.lang.Long.valueOf(if (duration == null) 0L else duration.toLongOrNull() ?: 0L)
            } catch (ex: RuntimeException) {
                ex.printStackTrace()
                0
            } catch (exception: Exception) {
                exception.printStackTrace()
                0
            }
        } else 0
    }

    /**
     * The second argument is used as a list index, so callers pass a position.
     */
    fun notifyItemClick(holder: RecyclerView.ViewHolder, type: Int){
        itemClickListener.onItemClick(holder, mediaFiles[type])
    }

    /**
     * Always returns true, which consumes the long press so the click listener does not also fire.
     * Nothing is forwarded while selectionMode is on or while the holder is no longer bound to a
     * position.
     */
    fun onLongClick(holder: RecyclerView.ViewHolder): Boolean{
        if (selectionMode || holder.adapterPosition == RecyclerView.NO_POSITION) {
            return true
        }
        itemClickListener.onItemLongClick(holder, mediaFiles[holder.adapterPosition], holder.adapterPosition)
        return true
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The listener captures the position given to this bind, so a click reports the item that
        // was at that index when the row was last bound.
        holder.itemView.setOnClickListener { view ->
            notifyItemClick(holder, position)
        }

        holder.itemView.setOnLongClickListener { view ->
            onLongClick(holder)
        }

        val type = getItemViewType(position)
        when {
            type == imageViewType -> {
                val options = RequestOptions()
                options.override(100, 100)
                holder as ImageViewHolder
                Glide.with(holder.itemView.context)
                    .load(mediaFiles[position].path).into(holder.thumbnailView)
                // The check mark is set in both directions on every bind, because a recycled
                // holder keeps the visibility left by its previous item.
                if (mediaFiles[holder.adapterPosition].isSelected) {
                    holder.checkView.visibility = View.VISIBLE
                } else {
                    holder.checkView.visibility = View.GONE
                }
            }
            type == videoViewType -> {
                val options = RequestOptions()
                options.override(100, 100)
                holder as VideoViewHolder
                Glide.with(holder.itemView.context)
                    .load(mediaFiles[position].path).into(holder.thumbnailView)
                // The duration is read from the file on every bind. Any failure while formatting
                // leaves the label empty.
                val time = try {
                    DurationFormatter.formatDuration(getDurationMs(File(mediaFiles[position].path), holder.itemView.context))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    ""
                }
                holder.durationView.text = time
                if (mediaFiles[holder.adapterPosition].isSelected) {
                    holder.checkView.visibility = View.VISIBLE
                } else {
                    holder.checkView.visibility = View.GONE
                }
            }
            type == directoryViewType -> {
                holder as DirectoryViewHolder
                // Directory rows never show the go arrow and always show the divider.
                holder.goView.visibility = View.GONE
                holder.divider.visibility = View.VISIBLE
                val data = mediaFiles[position]
                // Matches test the end of the lowercased path, its extension, and the first
                // matching branch wins.
                when {
                    data.path.lowercase(Locale.getDefault()).endsWith("xls") || data.path.lowercase(Locale.getDefault())
                        .endsWith("xlsx") -> {
                        holder.iconView.setImageResource(R.drawable.vw_ic_excel)
                        holder.nameView.text = mediaFiles[position].name
                    }
                    data.path.lowercase(Locale.getDefault())
                        .endsWith("doc") || data.path.lowercase(Locale.getDefault()).endsWith("docx") -> {
                        holder.iconView.setImageResource(R.drawable.vw_ic_word)
                        holder.nameView.text = mediaFiles[position].name
                    }
                    data.path.lowercase(Locale.getDefault()).endsWith("ppt") || data.path.lowercase(Locale.getDefault()).endsWith("pptx") -> {
                        holder.iconView.setImageResource(R.drawable.vw_ic_ppt)
                    }
                    data.path.lowercase(Locale.getDefault()).endsWith("pdf") -> {
                        holder.iconView.setImageResource(R.drawable.vw_ic_pdf)
                    }
                    data.path.lowercase(Locale.getDefault()).endsWith("txt") -> {
                        holder.iconView.setImageResource(R.drawable.vw_ic_txt)
                    }
                    data.path.lowercase(Locale.getDefault()).endsWith("apk") -> {
                        // Parses the archive without installing it. The result is null when the
                        // file is not a readable package, which leaves the generic icon set on the
                        // next line.
                        val packageInfo: PackageInfo? = holder.itemView.context.packageManager.getPackageArchiveInfo(mediaFiles[position].path, PackageManager.GET_ACTIVITIES)
                        holder.iconView.setImageResource(R.drawable.ic_documents)
                        if (packageInfo != null) {
                            // Pointing both source paths at the archive lets loadIcon read the
                            // icon from this uninstalled file.
                            packageInfo.applicationInfo.sourceDir = mediaFiles[position].path
                            packageInfo.applicationInfo.publicSourceDir = mediaFiles[position].path
                            val apkIcon = packageInfo.applicationInfo.loadIcon(holder.itemView.context.getPackageManager())
                            try {
                                // The package icon replaces the generic one only on API levels
                                // above 26. Adaptive icons are rasterised in a later pass of the
                                // view's message queue. Other icons are cast to BitmapDrawable,
                                // and a failed cast leaves the generic icon in place.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                                    if (apkIcon is AdaptiveIconDrawable) {
                                        holder.iconView.post {
                                            setThumbnail(holder as DirectoryViewHolder, apkIcon)
                                        }
                                    } else {
                                        try {
                                            holder.iconView.setImageBitmap((apkIcon as BitmapDrawable).bitmap)
                                        } catch (e: java.lang.Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                } else {
                                    holder.iconView.setImageResource(R.drawable.ic_documents)
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    else -> {
                        holder.iconView.setImageResource(R.drawable.ic_documents)
                    }
                }
                // The name is set here for every branch, including the branches above that already
                // set it.
                holder.nameView.text = mediaFiles[position].name
                if (mediaFiles[holder.adapterPosition].isSelected) {
                    (holder as DirectoryViewHolder).selectionView.visibility =
                        View.VISIBLE
                } else {
                    (holder as DirectoryViewHolder).selectionView.visibility = View.GONE
                }
            }
            type == audioViewType -> {
                val audioViewHolder: AudioViewHolder = holder as AudioViewHolder
                audioViewHolder.divider.visibility = View.VISIBLE
                // These null checks cover layouts that lack the views, since findViewById returns
                // null when an id is not found.
                if (audioViewHolder.titleView != null) {
                    audioViewHolder.titleView.text = (mediaFiles[position].name)
                }
                if (audioViewHolder.durationView != null) {
                    // The duration is read synchronously here without the guard used for video
                    // rows. getDurationMs already returns 0 on its own failures.
                    audioViewHolder.durationView.text = (DurationFormatter.formatDuration(
                        getDurationMs(File(mediaFiles[position].path), holder.itemView.context))
                    )
                }
                if (mediaFiles[audioViewHolder.adapterPosition].isSelected) {
                    audioViewHolder.checkIcon.visibility = View.VISIBLE
                } else {
                    audioViewHolder.checkIcon.visibility = View.GONE
                }
            }
            else -> {
                // onCreateViewHolder gave unknown view types an ImageViewHolder, so this cast
                // matches. Any load error is only printed.
                try {
                    Glide.with(holder.itemView.context)
                        .load(mediaFiles[position].path).into((holder as ImageViewHolder).thumbnailView)
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            }
        }
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds every row, because no
     * per-item difference is computed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setMediaFiles(mediaFiles: ArrayList<MediaFile>) {
        this.mediaFiles = mediaFiles
        notifyDataSetChanged()
    }
}
