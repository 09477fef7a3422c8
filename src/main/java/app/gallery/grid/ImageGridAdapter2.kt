/*
 * Shows a grid of ImageFile thumbnails, optionally led by a camera tile, and sends each tap either
 * to a camera capture or to ViewImageActivity. When showCameraTile is true, every adapter position
 * is one ahead of its list index, so getItemCount adds a cell and both binding and click handling
 * subtract one. Thumbnails load through Glide from each item's path, and each item's isSelected
 * flag drives the checkbox and shadow overlay. launchCamera stores the target file path and
 * MediaStore Uri in public fields of the adapter.
 */
package app.gallery.grid

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestOptions
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.ViewImageActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.interfaces.FileConstant
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.ImageFile
import app.ui.binding.ImagePickItemBinding
import files.DurationFormatter
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class ImageGridAdapter2(
    ctx: Context,
    list: ArrayList<ImageFile>,
    val showCameraTile: Boolean,
    val showSelection: Boolean,
    val columnCount: Int
) : BaseItemAdapter<ImageFile, ImageGridAdapter2.ImageViewHolder>(ctx, list) {

    /**
     * Set by launchCamera to the MediaStore entry given to the camera as its output, and reset to
     * null when no capture app is found.
     */
    var captureUri: Uri? = null
    var capturedPath: String? = null

    /**
     * Fills the base class fields from the constructor arguments so context and items are ready
     * before any binding.
     */
    init { context = ctx; items = list }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = ImagePickItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Cell height is a third of the display width; for example, a 1080 px wide display gives
        // 360 px tall cells.
        val layoutParams = binding.root.layoutParams
        if (layoutParams != null) {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val height = windowManager.defaultDisplay.width / 3
            layoutParams.height = height
        }
        return ImageViewHolder(binding)
    }

    /**
     * For example, 5 images with the camera tile give 6 cells, and position 0 is the camera.
     */
    override fun getItemCount(): Int = if (showCameraTile) items.size + 1 else items.size

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val binding = holder.binding
        // The first cell is the camera tile when showCameraTile is set
        if (showCameraTile && position == 0) {
            binding.cameraIcon.visibility = View.VISIBLE
            binding.thumbnail.visibility = View.INVISIBLE
            binding.checkBox.visibility = View.INVISIBLE
            binding.shadow.visibility = View.INVISIBLE
            holder.itemView.setOnClickListener { launchCamera(it) }
            return
        }

        // Views are recycled, so a cell that last showed the camera tile must hide the icon and
        // show the thumbnail again.
        binding.cameraIcon.visibility = View.INVISIBLE
        binding.thumbnail.visibility = View.VISIBLE
        if (!showSelection) binding.checkBox.visibility = View.GONE else binding.checkBox.visibility = View.VISIBLE

        // With the camera tile, position 3 maps to items[2].
        val position1 = if (this.showCameraTile) position - 1 else position
        val imgUri = items[position1]

        Glide.with(this.context)
            .load(imgUri.getPath())
            .apply(RequestOptions().centerCrop())
            .transition(withCrossFade())
            .into(binding.thumbnail)

        // Both branches set the checkbox and shadow so a reused holder never keeps the previous
        // item's selection look.
        if (imgUri.isSelected) {
            binding.checkBox.setSelected(true)
            binding.shadow.visibility = View.VISIBLE
        } else {
            binding.checkBox.setSelected(false)
            binding.shadow.visibility = View.INVISIBLE
        }

        holder.itemView.setOnClickListener { v -> openImage(holder, v) }
    }

    inner class ImageViewHolder(val binding: ImagePickItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun launchCamera(view: View) {
        val intent = Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
        val dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
        /**
         * The timestamp gives names of the form IMG_yyyyMMdd_HHmmss.jpg under the public DCIM
         * folder.
         */
        val fileName = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val filePath = "$dirPath/IMG_$fileName.jpg"
        capturedPath = File(filePath).absolutePath
        val values = ContentValues(1)
        values.put(MediaStore.Images.Media.DATA, capturedPath)
        /**
         * The MediaStore row is inserted before launch so the camera can write into it through
         * EXTRA_OUTPUT.
         */
        captureUri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
        if (DurationFormatter.isAvailable(context, intent)) {
            (context as Activity).startActivityForResult(intent, 257)
        } else {
            // Deletes the row inserted above when no app can take the intent, so no empty entry is
            // left behind.
            captureUri?.let { context.contentResolver.delete(it, null, null) }
            captureUri = null
            Toast.makeText(context, context.getString(R.string.vw_no_photo_app), Toast.LENGTH_SHORT).show()
        }
    }

    private fun openImage(holder: ImageViewHolder, view: View) {
        try {
            // The viewer gets the whole list through FileConstant but only the tapped image's path
            // as the "imagePath" extra.
            FileConstant.setImageList(items)
            val intent = Intent(holder.itemView.context, ViewImageActivity::class.java)
            // adapterPosition is read at click time, not at bind time, so it follows later moves
            // in the list.
            val index = if (showCameraTile) holder.adapterPosition - 1 else holder.adapterPosition
            val imageFile = items[index]
            intent.putExtra("imagePath", imageFile.path)
            holder.itemView.context.startActivity(intent)
        } catch (e: Exception) {
            // Any failure, such as an index of -1 or -2 when the holder is no longer bound, is
            // printed and the tap is ignored.
            e.printStackTrace()
        }
    }
}
