/*
 * Shows the auto-lock delay options as rows, with a check icon on the one whose model is flagged
 * as selected. Tapping an unselected row makes it the only selected item. The tap also saves that
 * item's title and time into PreferencesManager, sets the "lock_auto_screen_time" flag from
 * whether the time is nonzero, and redraws the whole list. The selection state lives on the shared
 * items' isSelected flags, which binding reads and clicks and updateItems change.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import applock.support.PreferencesManager
import app.ui.binding.RowScreenLockTimeBinding
import com.dravalor.applock.gallerylocker.hide.photo.video.model.AutoLockTimeModel

class AutoLockTimeAdapter : RecyclerView.Adapter<AutoLockTimeAdapter.AutoLockTimeViewHolder>() {

    /**
     * Clicks and updateItems mutate this list in place, so the isSelected flags on its models are
     * the only record of which row is checked.
     */
    var items = ArrayList<AutoLockTimeModel>()

    inner class AutoLockTimeViewHolder(val binding: RowScreenLockTimeBinding) : RecyclerView.ViewHolder(binding.root) {
        var timeValue: TextView = binding.tvTimerValue
        var checkIcon: ImageView = binding.ivCheck
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoLockTimeViewHolder {
        val binding = RowScreenLockTimeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AutoLockTimeViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: AutoLockTimeViewHolder, position: Int) {
        holder.timeValue.text = items[position].title
        
        // The selected row gets a null listener because choosing the current option again has
        // nothing to change. Setting null also clears a listener left over on a recycled holder.
        if (items[position].isSelected) {
            holder.checkIcon.visibility = View.VISIBLE
            holder.itemView.setOnClickListener(null)
        } else {
            holder.checkIcon.visibility = View.GONE
            holder.itemView.setOnClickListener { onTimeOptionClicked(position, it) }
        }
    }

    private fun onTimeOptionClicked(position: Int, view: View) {
        // This repeats the binding rule in case a stale listener fires for a row that is already
        // selected.
        if (items[position].isSelected) return

        // Reset all to unselected
        for (item in items) {
            // Clearing every flag before setting one keeps at most one item selected.
            item.isSelected = false
        }

        // Select clicked item
        items[position].isSelected = true

        // Update preferences
        PreferencesManager.get()!!.putString("lock_apart_title", items[position].title)
        // The title and the time are written as a pair, so the stored title always describes the
        // stored time.
        PreferencesManager.get()!!.putLong("lock_apart_milliseconds", items[position].time)
        
        // Update auto screen lock time preference
        if (items[position].time.toInt() != 0) {
            // A nonzero time such as 30000 stores true, while a time of 0 reaches the else branch
            // and stores false.
            PreferencesManager.get()!!.putBoolean("lock_auto_screen_time", true)
        } else {
            PreferencesManager.get()!!.putBoolean("lock_auto_screen_time", false)
        }

        // Notify data changed
        notifyDataSetChanged()
    }

    /**
     * Copying into the existing list keeps the same list object that the click handler and binding
     * read, and then the whole list is redrawn.
     */
    fun updateItems(newItems: ArrayList<AutoLockTimeModel>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
