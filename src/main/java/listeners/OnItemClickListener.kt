package listeners

import androidx.recyclerview.widget.RecyclerView
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.Directory

/**
 * Taps on a folder or file row of the storage browser.
 */
interface OnItemClickListener {
    fun onItemClick(holder: RecyclerView.ViewHolder?, directory: Directory<*>?)
    fun onItemLongClick(holder: RecyclerView.ViewHolder?, directory: Directory<*>?, position: Int)
}
