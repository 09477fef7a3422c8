/*
 * Shows vault images as a grid of square cells in a RecyclerView and reports taps back to the
 * hosting fragment, which must implement VaultImageClickCallback. updateImages replaces the
 * backing list and sets selection mode. bind draws the check icon and shadow only in selection
 * mode and loads the thumbnail through Glide. A tap toggles an image's isSelected flag in
 * selection mode and opens the image otherwise, while a long press opens it in either mode. Before
 * opening, the current list is passed to FileConstant.setImageList.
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
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.ImageFile

import media.DisplayHelper

class VaultImageGridAdapter(private val fragment: Fragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The cast runs at construction, so a fragment that does not implement VaultImageClickCallback
     * throws ClassCastException here.
     */
    private val callback = fragment as VaultImageClickCallback
    private val images = ArrayList<ImageFile>()
    /**
     * requireContext throws if the fragment is not attached, so the adapter must be built after
     * attachment.
     */
    private val context = fragment.requireContext()
    /**
     * Starts true, so until updateImages or setSelectionMode changes it, taps toggle selection
     * rather than open images.
     */
    private var selectionMode = true
    // Three columns: each cell is a third of the screen width
    private val itemSize = DisplayHelper(fragment.requireActivity()).getScreenWidth() / 3

    /**
     * onImageSelected receives the tapped image and its isSelected value after the toggle.
     */
    interface VaultImageClickCallback {
        fun onImageOpened(position: Int, image: ImageFile)
        fun onImageSelected(imageFile: ImageFile?, selected: Boolean)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val imageFile = images[position]
        (holder as ImageViewHolder).bind(imageFile)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageViewHolder(
            this,
            LayoutInflater.from(context)
                .inflate(R.layout.row_vault_image_grid, parent, false)
        )
    }

    /**
     * The list must be non-null because the !! throws NullPointerException; an empty list yields
     * an empty grid. The refresh redraws every cell in the new mode.
     */
    fun updateImages(list: List<ImageFile>?, selected: Boolean) {
        images.clear()
        images.addAll(list!!)
        selectionMode = selected
        notifyDataSetChanged()
    }

    inner class ImageViewHolder(vaultImageGridAdapter: VaultImageGridAdapter, itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        init {
            // Width and height both use itemSize so each cell is square; a 1080 px screen gives
            // 360 px cells.
            itemView.findViewById<View>(R.id.rlRoot).layoutParams.width = vaultImageGridAdapter.itemSize
            itemView.findViewById<View>(R.id.rlRoot).layoutParams.height = vaultImageGridAdapter.itemSize
            itemView.setOnClickListener { handleItemClick(this) }
            itemView.setOnLongClickListener {
                // A negative adapterPosition means the holder no longer maps to an item; the press
                // is still consumed, but nothing opens.
                if (adapterPosition < 0) {
                    return@setOnLongClickListener true
                }
                // Unlike a tap, a long press opens the image even in selection mode.
                FileConstant.setImageList(images)
                callback.onImageOpened(adapterPosition, images[adapterPosition])
                true
            }
        }

        fun bind(imageFile: ImageFile) {

            itemView.findViewById<ImageView>(R.id.ivCheckk).setImageResource(
                if (imageFile.isSelected) R.drawable.ic_vault_item_selected
                else R.drawable.ic_vault_item_unselected
            )

            // The check icon and shadow overlay appear only in selection mode, but the icon
            // resource always reflects isSelected.
            itemView.findViewById<ImageView>(R.id.ivCheckk).visibility = if (isSelectionMode()) View.VISIBLE else View.GONE
            itemView.findViewById<View>(R.id.shadow).visibility = if (isSelectionMode()) View.VISIBLE else View.GONE
            // centerCrop fills the square cell without distortion by trimming the longer side.
            Glide.with(itemView.findViewById<ImageView>(R.id.iv_thumbnail).context)
                .load(imageFile.path).apply(RequestOptions().centerCrop())
                .transition(DrawableTransitionOptions.withCrossFade()).into(itemView.findViewById<ImageView>(R.id.iv_thumbnail))


        }
    }

    override fun getItemCount(): Int {

        return images.size
    }

    fun isSelectionMode(): Boolean {
        return this.selectionMode
    }

    fun setSelectionMode(flag: Boolean) {
        this.selectionMode = flag
        notifyDataSetChanged()
    }

    fun handleItemClick(holder: ImageViewHolder) {
        if (holder.adapterPosition < 0) {
            return
        }

        // An unselected image tapped in selection mode becomes selected and the callback gets
        // (image, true); a second tap sends (image, false).
        if (selectionMode) {
            this.images[holder.adapterPosition].isSelected =
                !this.images[holder.adapterPosition].isSelected

            callback.onImageSelected(
                this@VaultImageGridAdapter.images[holder.adapterPosition],
                this@VaultImageGridAdapter.images[holder.adapterPosition].isSelected
            )

            // Refreshes the whole grid so the toggled check icon is redrawn.
            notifyDataSetChanged()

        } else {
            // The list is handed over before onImageOpened, in the same order as in the long-press
            // handler.
            FileConstant.setImageList(images)
            callback.onImageOpened(holder.adapterPosition, images[holder.adapterPosition])

        }
    }
}
