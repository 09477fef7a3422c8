package adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.WhatsappSavedItemBinding
import com.bumptech.glide.Glide
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.alldownloader.activity.ShowStatusMediaActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.alldownloader.model.WhatsappStatusModel
import files.UriPathResolver
import java.io.File

/**
 * List of the saved statuses: a tap shows one, the share icon sends it to another app, the delete
 * icon removes the file and its row.
 */
class SavedStatusAdapter(private val context: Context, private val models: ArrayList<WhatsappStatusModel>) :
    RecyclerView.Adapter<SavedStatusAdapter.SavedViewHolder>() {

    class SavedViewHolder(val binding: WhatsappSavedItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedViewHolder {
        return SavedViewHolder(WhatsappSavedItemBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getItemCount(): Int {
        return models.size
    }

    override fun onBindViewHolder(holder: SavedViewHolder, position: Int) {
        val model = models[position]
        val type = UriPathResolver.getMimeType(File(model.path)) ?: ""
        val binding = holder.binding
        binding.name.text = model.filename
        binding.date.text = model.date
        binding.ivVideoPlay.visibility = if (type.contains("video")) View.VISIBLE else View.GONE
        Glide.with(context).load(model.uri).into(binding.thumbnail)
        holder.itemView.setOnClickListener {
            val intent = Intent(context, ShowStatusMediaActivity::class.java)
            intent.putExtra("uri", model.uri.toString())
            intent.putExtra("type", type)
            intent.putExtra("mode", "Saved")
            intent.putExtra("filePath", model.path)
            context.startActivity(intent)
        }
        binding.shareStatus.setOnClickListener {
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(model.path))
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = if (type.isEmpty()) "*/*" else type
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_via)))
        }
        binding.deleteStatus.setOnClickListener {
            val index = holder.adapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            if (File(models[index].path).delete()) {
                models.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }
}
