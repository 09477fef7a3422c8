/*
 * Shows videos in square cells, optionally led by a camera cell that starts video capture. That
 * cell shifts every index by one, so binding, selection and playback subtract one from the row
 * position when showCamera is true. Each video cell gets a cropped, cross-faded thumbnail, a
 * formatted duration and a shadow that marks selection. Tapping the check box flips the item's
 * isSelected and informs the listener. Tapping the cell hands the list to FileConstant and opens
 * VideoPlayerActivity, while recordVideo reserves a MediaStore entry in DCIM and starts a capture
 * app with request code 513.
 */
package app.gallery.grid

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.VideoPlayerActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.interfaces.FileConstant
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.VideoFile
import files.DurationFormatter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VideoPickAdapter2(ctx: Context, list: ArrayList<VideoFile>, private val showCamera: Boolean) : BaseItemAdapter<VideoFile, VideoPickAdapter2.VideoViewHolder>(ctx, list) {

    /**
     * Written by recordVideo with the DCIM path handed to the capture app.
     */
    private var videoPath: String? = null

    init {
        context = ctx
        items = list
    }

    override fun getItemCount(): Int {
        // Example: three videos with the camera shown give four rows, where row 0 is the camera
        // and rows 1 to 3 map to items 0 to 2.
        return if (showCamera) items.size + 1 else items.size
    }

    constructor(ctx: Context, showCamera: Boolean) : this(ctx, ArrayList<VideoFile>(), showCamera)

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        // The first cell opens the camera when recording is offered
        if (showCamera && position == 0) {
            holder.cameraIcon.visibility = View.VISIBLE
            holder.thumbnail.visibility = View.INVISIBLE
            holder.checkBox.visibility = View.INVISIBLE
            holder.shadow.visibility = View.INVISIBLE
            holder.durationLayout.visibility = View.INVISIBLE
            holder.itemView.setOnClickListener { view: View? -> recordVideo(this@VideoPickAdapter2, view) }
            // Returns before the video binding below, after the settings above have hidden every
            // video part of a possibly recycled cell.
            return

        }

        // Undoes whatever the camera branch changed, since one holder can serve both kinds of row.
        holder.cameraIcon.visibility = View.INVISIBLE
        holder.thumbnail.visibility = View.VISIBLE
        holder.checkBox.visibility = View.GONE
        holder.durationLayout.visibility = View.VISIBLE

        val file: VideoFile = if (showCamera) items[position - 1] else items[position]
        Glide.with(context).load(file.path).apply(RequestOptions().centerCrop())
            .transition(DrawableTransitionOptions.withCrossFade()).into(
                holder.thumbnail
            )
        // The shadow follows the stored flag, so a reused holder shows this item's state rather
        // than the last one's.
        if (file.isSelected) {
            holder.checkBox.isSelected = true
            holder.shadow.visibility = View.VISIBLE
        } else {
            holder.checkBox.isSelected = false
            holder.shadow.visibility = View.INVISIBLE
        }

        holder.checkBox.setOnClickListener {


                // Flips the view first and then copies its state to the item, so the view and
                // items[pos] end up equal.
                holder.checkBox.isSelected=!holder.checkBox.isSelected
                holder.shadow.visibility=if (holder.checkBox.isSelected) View.VISIBLE else View.INVISIBLE

            // Uses the holder's current adapter position, minus one for the camera cell, rather
            // than the position from binding.
            val pos = if (showCamera) holder.adapterPosition - 1 else holder.adapterPosition
            items[pos].isSelected = holder.checkBox.isSelected
            // The listener is optional, and no callback is made while it is unset.
            if (listener!=null) {
                listener!!.onSelectionChanged(holder.checkBox.isSelected, items[pos])

            }
        }

        holder.itemView.setOnClickListener { view: View? ->
            try {
                val inplaylistVideoFile = if (showCamera) items[position - 1] else items[position]
                val file = inplaylistVideoFile as VideoFile
                // The player gets the whole item list as its playlist. The "pos" extra is the
                // index in items, with the camera offset removed when the camera cell is shown.
                FileConstant.setVideoList(items)
                val intent = Intent(holder.itemView.context, VideoPlayerActivity::class.java)
                intent.putExtra("pos", if (showCamera) holder.adapterPosition - 1 else holder.adapterPosition)
                holder.itemView.context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        holder.durationText.text = DurationFormatter.formatDuration(file.duration)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_video_pick, parent, false)
        val layoutParams = itemView.layoutParams
        // Same square sizing as the image grid: on a 720-pixel-wide display the height is 720 / 3
        // = 240 pixels.
        if (layoutParams != null) {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val width = windowManager.defaultDisplay.width / 3
            val height = width
            layoutParams.height = height
        }
        return VideoViewHolder(itemView)
    }

    private fun recordVideo(videoPickAdapter2: VideoPickAdapter2, view: View?) {
        val takeVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        // The file is named VID_ plus a timestamp to the second, formatted in the English locale
        // so the digits do not vary.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(
            Date()
        )
        val directory = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            ).absolutePath
        )
        videoPath = File(directory.absolutePath + "/VID_" + timeStamp + ".mp4").absolutePath

        // Registers the path with MediaStore first so the capture app gets a content URI to write
        // to through EXTRA_OUTPUT.
        val values = ContentValues(1)
        values.put(MediaStore.Video.Media.DATA, videoPath)
        val videoUri = videoPickAdapter2.context.contentResolver.insert(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            values
        )
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
        // Under the MediaStore extra, 1 requests high quality and 0 requests low quality.
        takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)

        // The context must be an Activity or the cast throws, and 513 is the request code that the
        // activity's result callback receives.
        if (DurationFormatter.isAvailable(videoPickAdapter2.context, takeVideoIntent)) {

            (videoPickAdapter2.context as Activity).startActivityForResult(
                takeVideoIntent, 513
            )
        } else {
            // Removes the reserved MediaStore row when no app can record, so no empty entry is
            // left behind.
            videoUri?.let { videoPickAdapter2.context.contentResolver.delete(it, null, null) }
            Toast.makeText(
                videoPickAdapter2.context,
                videoPickAdapter2.context.getString(R.string.vw_no_video_app),
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    /**
     * All child views are looked up once when the holder is created.
     */
    inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        val checkBox: ImageView = itemView.findViewById(R.id.cbx)
        val cameraIcon: ImageView = itemView.findViewById(R.id.iv_camera)
        val shadow: View = itemView.findViewById(R.id.shadow)
        val durationText: TextView = itemView.findViewById(R.id.txt_duration)
        val durationLayout: RelativeLayout = itemView.findViewById(R.id.layout_duration)

    }




}
