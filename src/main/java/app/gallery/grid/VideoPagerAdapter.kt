package app.gallery.grid

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.VideoFile

/**
 * Full-screen pager with one page per video in the list, the twin of ImagePagerAdapter. A page
 * plays while it is on screen and stops when it leaves, so one video plays at a time.
 */
class VideoPagerAdapter(private var videosList: ArrayList<VideoFile>) : RecyclerView.Adapter<VideoPagerAdapter.VideoPagerViewHolder>() {

    override fun onBindViewHolder(holder: VideoPagerViewHolder, position: Int) {
        holder.videoView.setVideoPath(videosList[holder.adapterPosition].path)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoPagerViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_video_pager, parent, false)
        return VideoPagerViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return videosList.size
    }

    override fun onViewAttachedToWindow(holder: VideoPagerViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.videoView.start()
    }

    override fun onViewDetachedFromWindow(holder: VideoPagerViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.videoView.pause()
    }

    class VideoPagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Page video view with play/pause and seek controls, looked up once per holder.
         */
        var videoView: VideoView = itemView.findViewById(R.id.videoView)

        init {
            val mediaController = MediaController(itemView.context)
            mediaController.setAnchorView(videoView)
            videoView.setMediaController(mediaController)
        }
    }

}
