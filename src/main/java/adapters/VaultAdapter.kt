/*
 * Shows one RecyclerView row per vault collection, with an icon and a count of hidden items, and
 * passes a tapped collection to a VaultCallbacks owner. Each row's category is found by comparing
 * the collection name, ignoring case, with localized resource strings. The category decides both
 * the icon and which list is counted. addItems appends without removing old rows, so refreshing
 * the list needs clearItems first.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RowVaultItemBinding
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.vault.model.VaultItemModel
import media.MediaFileUtils

class VaultAdapter(mVaultAdapterCallbacks: VaultCallbacks) : RecyclerView.Adapter<VaultAdapter.VaultViewHolder>() {
    private val callbacks: VaultCallbacks
    private val items: ArrayList<VaultItemModel>

    init {
        items = ArrayList()
        callbacks = mVaultAdapterCallbacks
    }

    class VaultViewHolder(binding: RowVaultItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val icon: ImageView
        val totalText: TextView
        val typeText: TextView

        init {
            typeText = binding.tvCollectionType
            icon = binding.ivIcon
            totalText = binding.tvTotalFile
        }
    }

    interface VaultCallbacks {
        fun onVaultItemClick(vaultItem: VaultItemModel?)
    }

    private fun handleItemClick(vaultItem: VaultItemModel?) {
        if (callbacks != null) callbacks.onVaultItemClick(vaultItem)
    }

    /**
     * Appends to the existing rows, so calling this twice with the same list shows each collection
     * twice.
     */
    fun addItems(item: List<VaultItemModel>) {
        items.addAll(item)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * The checks run in the order APKs, videos, notes, documents, audios; any name that matches
     * none of them is shown as images, with the size of the images list.
     */
    override fun onBindViewHolder(holder: VaultViewHolder, position: Int) {
        val vaultItem: VaultItemModel = items.get(position)
        holder.typeText.text = vaultItem.collectionName
        holder.itemView.setOnClickListener(View.OnClickListener { handleItemClick(vaultItem) })
        // APKs, notes and documents all count fileList, videos count videosList, and images count
        // imagesList.
        if (vaultItem.collectionName.equals(holder.itemView.context.getString(R.string.apks), ignoreCase = true)) {
            holder.icon.setImageResource(R.drawable.ic_apk_new)
            holder.totalText.text = vaultItem.fileList.size.toString() + " " + holder.itemView.context.getString(R.string.hide)
        } else if (vaultItem.collectionName.equals(holder.itemView.context.getString(R.string.videos), ignoreCase = true)) {
            holder.icon.setImageResource(R.drawable.video)
            holder.totalText.text = vaultItem.videosList.size.toString() + " " + holder.itemView.context.getString(R.string.hide)
        } else if (vaultItem.collectionName.equals(holder.itemView.context.getString(R.string.notes), ignoreCase = true)) {
            holder.icon.setImageResource(R.drawable.ic_notes_new)
            holder.totalText.text = vaultItem.fileList.size.toString() + " " + holder.itemView.context.getString(R.string.hide)
        } else if (vaultItem.collectionName.equals(holder.itemView.context.getString(R.string.documents), ignoreCase = true)) {
            holder.icon.setImageResource(R.drawable.ic_files_new)
            holder.totalText.text = vaultItem.fileList.size.toString() + " " + holder.itemView.context.getString(R.string.hide)
        }  else if (vaultItem.collectionName.equals(holder.itemView.context.getString(R.string.audios), ignoreCase = true)) {
            holder.icon.setImageResource(R.drawable.ic_audio_new)
            // Audio ignores the item's own lists and reloads the audio items through
            // MediaFileUtils each time this row is bound, so the count reflects what that call
            // finds at that moment.
            holder.totalText.text = MediaFileUtils.loadAudioItems(holder.itemView.context).audioList.size.toString() + " " + holder.itemView.context.getString(R.string.hide)
        } else {
            // For example, a collection with the images name, or with any unknown name, that has 4
            // entries in imagesList shows "4 " followed by the hide string.
            holder.icon.setImageResource(R.drawable.images)
            holder.totalText.text = vaultItem.imagesList.size.toString() + " " + holder.itemView.context.getString(R.string.hide)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VaultViewHolder {
        val binding: RowVaultItemBinding = RowVaultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VaultViewHolder(binding)
    }
}
