/*
 * Pages through a list of images one per page, loading each item's path with Glide into the
 * ivImage view of the item_image_pager layout.
 */
package app.gallery.grid

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.ImageFile

class ImagePagerAdapter(private var imagesList: ArrayList<ImageFile>) : RecyclerView.Adapter<ImagePagerAdapter.ImagePagerViewHolder>() {

    override fun onBindViewHolder(holder: ImagePagerViewHolder, position: Int) {
        // Picks the item by the holder's adapter position, and Glide sizes the image to the view
        // since no override is given.
        Glide.with(holder.itemView.context).load(imagesList[holder.adapterPosition].path).into(holder.imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImagePagerViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_image_pager, parent, false)
        return  ImagePagerViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return imagesList.size
    }

    class ImagePagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder, so binding does not search the view tree again.
         */
        var imageView: AppCompatImageView = itemView.findViewById(R.id.ivImage)

    }

}
