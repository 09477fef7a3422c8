/*
 * Shows a grid of images broken up by full-width date header rows, inside a RecyclerView whose
 * layout manager must already be a GridLayoutManager. The constructor takes over that manager's
 * span lookup so that rows of type 1 fill the whole row and all other rows take one span. Binding
 * loads a 200 by 200 thumbnail with Glide and shows a check mark from the item's selection flag.
 * Taps and long presses go through notifyItemClicked and notifyItemLongClicked, which wrap the
 * item's path and name in a MediaFile for the ItemClickListener.
 */
package app.gallery.grid

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DateItemBinding
import app.ui.binding.ImagePickItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.ImageFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.MediaFile
import listeners.ItemClickListener

class ImageGridAdapter(

    private var mContext: Context,
    private var imagesList: ArrayList<ImageFile>,
    private var mRecyclerView: RecyclerView,
    private var onItemClick: ItemClickListener

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set once in init from the RecyclerView, so a GridLayoutManager must be attached before the
     * adapter is built; with any other manager the cast throws.
     */
    private val gridLayoutManager:GridLayoutManager
    /**
     * Type codes compared against ImageFile.type; values other than 0 and 1 fall through to the
     * else branches of binding and holder creation.
     */
    private var imageType = 0
    private val dateType = 1
    /**
     * While true, long presses are consumed without reaching the listener, but taps still do.
     */
    var selectionMode = false

    init {
        gridLayoutManager = mRecyclerView.layoutManager as GridLayoutManager
        // Reads the list at lookup time, so it follows lists swapped in through images.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Date rows take the whole width of the grid
                return if (getImageList()[position].type == dateType) {
                    // For example, with a span count of 3 a date row is as wide as three
                    // thumbnails.
                    gridLayoutManager.spanCount
                } else {
                    1
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return imagesList.size
    }

    override fun getItemViewType(position: Int): Int {
        return imagesList[position].type
    }

    var images: ArrayList<ImageFile>
        get() = imagesList
        set(list) {
            this.imagesList = list
            // Redraws everything because the new list may differ from the old one in size and
            // order.
            notifyDataSetChanged()
        }

    fun getImageList(): ArrayList<ImageFile> {
        return imagesList
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The local handlers capture this call's position and holder and forward them to the
        // notify methods below.
        fun onImageClick(view: View) {
            notifyItemClicked(position, holder)
        }

        fun onImageLongClick(view: View): Boolean {
            return notifyItemLongClicked(position, holder)
        }


        val viewType = getItemViewType(position)
        if (viewType == imageType) {
            val imageViewHolder = holder as ImageViewHolder
            val binding = imageViewHolder.binding
            Glide.with(binding.root).load(imagesList[position].path)
                .apply(RequestOptions().override(200, 200)).into(binding.thumbnail)

            // The icon is hidden explicitly in the other case so a recycled cell does not keep the
            // previous item's mark.
            if (imagesList[imageViewHolder.adapterPosition].isSelected) {
                binding.checkIcon.visibility = View.VISIBLE
            } else {
                binding.checkIcon.visibility = View.GONE
            }

            holder.itemView.setOnClickListener(::onImageClick)
            holder.itemView.setOnLongClickListener(::onImageLongClick)
        } else if (viewType == dateType) {
            val dateViewHolder = holder as DateViewHolder
            dateViewHolder.binding.textView.text = imagesList[position].dateTime

        }else{
            // Rows of any other type are bound as thumbnails without a size override; a failed
            // cast or load is printed and the thumbnail is left as it was.
            try {
                val imageViewHolder = holder as ImageViewHolder
                Glide.with(holder.itemView.context).load(imagesList[position].path).into(imageViewHolder.binding.thumbnail)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            imageType -> {
                val binding = ImagePickItemBinding.inflate(inflater, parent, false)

                val layoutParams = binding.root.layoutParams

                // Makes each image cell square by height: on a 1080-pixel-wide display the height
                // becomes 1080 / 3 = 360 pixels.
                if (layoutParams != null) {
                    val windowManager = (mContext.getSystemService(Context.WINDOW_SERVICE)) as WindowManager
                    val width = windowManager.defaultDisplay.width / 3
                    val height = width // Calculate height to maintain square shape
                    layoutParams.height = height
                }
                ImageViewHolder(binding)
            }

            dateType -> {
                val binding = DateItemBinding.inflate(inflater, parent, false)
                DateViewHolder(binding)
            }

            else -> {
                val binding = ImagePickItemBinding.inflate(inflater, parent, false)
                val layoutParams = binding.root.layoutParams
                ImageViewHolder(binding)
            }


        }
    }

    /**
     * The remaining MediaFile fields are fixed at 0L, 0 and false; the !! operators throw if the
     * item has no path or name.
     */
    fun notifyItemClicked(position: Int, holder: RecyclerView.ViewHolder) {
        val path = imagesList[position].path
        val name = imagesList[position].name
        val imageClicked = MediaFile(path!!, name!!, 0L, 0, false)
        onItemClick.onItemClick(holder, imageClicked);

    }

    /**
     * Always returns true, so Android treats the long press as handled and does not also fire the
     * tap listener.
     */
    fun notifyItemLongClicked(position: Int, holder: RecyclerView.ViewHolder): Boolean {
        val path = imagesList[position].path
        val name = imagesList[position].name
        val imageClicked = MediaFile(path!!, name!!, 0L, 0, false)
        if (selectionMode) {
            return true
        } else {
            onItemClick.onItemLongClick(holder, imageClicked, (holder as ImageViewHolder).adapterPosition)
        }
        return true

    }


    class ImageViewHolder(val binding: ImagePickItemBinding) : RecyclerView.ViewHolder(binding.root) {


    }

    class DateViewHolder(val binding: DateItemBinding) : RecyclerView.ViewHolder(binding.root)

}
