/*
 * Lists recorded intruder entries, one row each, with a date header above the first entry of each
 * day. The header is found by comparing a row's date with the previous row's date, so entries of
 * one day group only when they sit next to each other. For each row, the adapter looks up the
 * app's label and icon through PackageManager and loads the captured photo from its file path with
 * Glide. It also writes the time and attempt count. Tapping the photo opens it in a dialog, and
 * the delete button removes the entry from the database, then from the list, and redraws.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.adapter

import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dao.IntruderRepository
import applock.support.DateFormatter
import app.ui.binding.IntruderListItemBinding
import com.bumptech.glide.Glide
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.db.CommonLockDB
import com.dravalor.applock.gallerylocker.hide.photo.video.model.IntruderModel
import de.hdodenhof.circleimageview.CircleImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * The caller's list is used directly, and deletes remove entries from it.
 */
class IntruderAdapter(
    val intruderList: ArrayList<IntruderModel>,
    val context: Context
) : RecyclerView.Adapter<IntruderAdapter.IntruderViewHolder>() {
    
    class IntruderViewHolder(val binding: IntruderListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val headerSeparator: TextView = binding.headerSeparator
        val titleText: TextView = binding.itemIntruder.txtTitleintrude
        val timeText: TextView = binding.itemIntruder.txtTime
        val iconImage: ImageView = binding.itemIntruder.imgIcon
        val intruderImage: CircleImageView = binding.itemIntruder.imgIntrudeimage
        val deleteButton: ImageView = binding.itemIntruder.ivDelete
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntruderViewHolder {
        val binding = IntruderListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IntruderViewHolder(binding)
    }
    
    override fun getItemCount(): Int {
        return intruderList.size
    }
    
    override fun onBindViewHolder(holder: IntruderViewHolder, position: Int) {
        // One Calendar built from dateTime feeds both the header text and the time text.
        val calendar = DateFormatter.toCalendar(intruderList[position].dateTime)
        // Only the first entry of each day shows the date header
        if (position <= 0 || intruderList[position].date != intruderList[position - 1].date) {
            holder.headerSeparator.text = DateFormatter.formatHeaderDate(context, calendar)
            holder.headerSeparator.visibility = View.VISIBLE
        } else {
            holder.headerSeparator.visibility = View.GONE
        }

        // If the package lookup fails, the name stays empty and the icon stays null, so the row
        // shows a blank title and no icon. The inner try keeps the label even when only the icon
        // lookup fails.
        var appName = ""
        var appIcon: Drawable? = null
        try {
            val appInfo = context.packageManager.getApplicationInfo(intruderList[position].packageName!!, PackageManager.GET_META_DATA)
            appName = context.packageManager.getApplicationLabel(appInfo).toString()
            try {
                appIcon = context.packageManager.getApplicationIcon(intruderList[position].packageName!!)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        holder.titleText.text = appName
        // For example, a count of 3 picks R.string.times and a count of 1 picks R.string.time,
        // after the formatted time and a comma.
        holder.timeText.text = String.format("%s , %d %s",
            DateFormatter.formatTime(calendar, context),
            intruderList[position].count,
            if (intruderList[position].count >= 2) context.getString(R.string.times) else context.getString(R.string.time)
        )
        holder.iconImage.setImageDrawable(appIcon)
        // Skipping both the disk and memory caches makes Glide read the file at filePath again on
        // each bind, so a changed file at the same path is shown fresh.
        Glide.with(context).load(intruderList[position].filePath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.intruderImage)
        
        // Listeners are set again on every bind so a recycled holder acts on the position it now
        // shows.
        holder.intruderImage.setOnClickListener { showImageDialogFromHolder(position, it) }
        holder.deleteButton.setOnClickListener { deleteIntruder(position, it) }
    }
    
    private fun showImageDialogFromHolder(position: Int, view: View) {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_image)
        // The layout must contain img_intruder_full, and the full-size image is loaded into it
        // with the same cache settings as the thumbnail.
        val imageView: ImageView = dialog.findViewById(R.id.img_intruder_full)!!
        Glide.with(context).load(intruderList[position].filePath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView)
        dialog.setCancelable(true)
        dialog.show()
    }

    private fun deleteIntruder(position: Int, view: View) {
        // The entry is deleted from the database and the list together. The whole list is then
        // redrawn, not just one row, because later positions shift and the next row's header
        // depends on its neighbour.
        IntruderRepository(CommonLockDB.getDatabase(context)!!.intruderDao()!!).delete(intruderList[position])
        intruderList.remove(intruderList[position])
        notifyDataSetChanged()
    }
}
