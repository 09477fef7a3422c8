/*
 * Shows one tile per MediaType with an icon, a title and a count badge, and reports taps to an
 * OnMediaTypeClickListener. The badge is hidden for a count of zero, but an item flagged as new
 * shows the new mark instead of the count. A tap notifies the listener, clears the item's new flag
 * and rebinds that row, so the badge falls back to showing the count.
 */
package app.gallery.grid

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MediaTypeItemBinding
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.MediaType

class MediaTypeAdapter(
    var mediaTypes: ArrayList<MediaType>,
    var typeClickListener: OnMediaTypeClickListener
) : RecyclerView.Adapter<MediaTypeAdapter.BindingViewHolder>() {

    interface OnMediaTypeClickListener {
        fun onMediaTypeSelected(mediaType: MediaType?)
    }

    class BindingViewHolder(val binding: MediaTypeItemBinding) :
        RecyclerView.ViewHolder(
            binding.root
        )

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val mediaType: MediaType = mediaTypes[holder.adapterPosition]
        val binding = holder.binding
        binding.ivMediaType.setImageResource(mediaType.image)
        /**
         * A count of 0 hides the badge, and a count of 5 shows "5".
         */
        binding.mediaCount.visibility =
            if (mediaType.count == 0) View.GONE else View.VISIBLE
        binding.mediaCount.text = mediaType.count.toString()
        binding.mediaType.text = mediaType.title
        // A tile with something new since the last visit shows the mark in the badge.
        if (mediaType.isNew) {
            binding.mediaCount.visibility = View.VISIBLE
            binding.mediaCount.setText(R.string.new_mark)
        }
        /**
         * The click handler captures the bound position for notifyItemChanged. The listener
         * receives the MediaType object itself, not its index.
         */
        holder.itemView.setOnClickListener { view ->
            if (typeClickListener != null) {
                typeClickListener.onMediaTypeSelected(mediaType)
                mediaType.setNew(false)
                notifyItemChanged(position)
            }
        }
    }

    override fun getItemCount(): Int {
        return mediaTypes.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return BindingViewHolder(
            MediaTypeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

}
