package adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.alldownloader.activity.ShowStatusMediaActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.alldownloader.model.WhatsappStatusModel
import files.UriPathResolver
import statussaver.StorageDirs
import java.io.File

/**
 * Grid of the live WhatsApp statuses. A tap opens the status in ShowStatusMediaActivity, which can
 * save it into the status folder.
 */
class StatusGridAdapter(private val context: Context, private val models: ArrayList<WhatsappStatusModel>) :
    RecyclerView.Adapter<StatusGridAdapter.StatusViewHolder>() {

    class StatusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.thumbnail)
        val videoIcon: ImageView = itemView.findViewById(R.id.ivVideoPlay)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusViewHolder {
        return StatusViewHolder(LayoutInflater.from(context).inflate(R.layout.item_whatsapp_status, parent, false))
    }

    override fun getItemCount(): Int {
        return models.size
    }

    override fun onBindViewHolder(holder: StatusViewHolder, position: Int) {
        val model = models[position]
        val type = UriPathResolver.getMimeType(File(model.path)) ?: ""
        Glide.with(context).load(model.uri).into(holder.thumbnail)
        holder.videoIcon.visibility = if (type.contains("video")) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            val intent = Intent(context, ShowStatusMediaActivity::class.java)
            intent.putExtra("uri", model.uri.toString())
            intent.putExtra("type", type)
            intent.putExtra("mode", "Status")
            intent.putExtra("filePath", model.path)
            intent.putExtra("saveFilePath", StorageDirs.getStatusDir().toString() + "/")
            context.startActivity(intent)
        }
    }
}
