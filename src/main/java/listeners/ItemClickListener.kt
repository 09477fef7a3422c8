package listeners

import androidx.recyclerview.widget.RecyclerView
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.MediaFile

/**
 * Taps on a file row of the media grids and lists.
 */
interface ItemClickListener {
    fun onItemClick(holder: RecyclerView.ViewHolder?, file: MediaFile?)
    fun onItemLongClick(holder: RecyclerView.ViewHolder?, file: MediaFile?, position: Int)
}
