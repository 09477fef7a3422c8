/*
 * Shows usage statistics as RecyclerView rows, each with an app's label and icon looked up from
 * its package name, plus its count. Callers push data through updateList, which replaces the whole
 * internal list and redraws every row. Binding then reads from that internal copy.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.adapter

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RowMostUsedAppsBinding
import com.dravalor.applock.gallerylocker.hide.photo.video.model.PojoStatsReturnApps

class AppStatsAdapter(private val mContext: Context) :
    RecyclerView.Adapter<AppStatsAdapter.StatsViewHolder>() {

    private val apps = ArrayList<PojoStatsReturnApps>()

    override fun onBindViewHolder(holder: StatsViewHolder, position: Int) {
        Log.e("CHECKRECYCLERVIEWSIZE", "position: $position")
        val item = apps[position]
        var icon: Drawable? = null
        var name = ""
        // Any lookup failure, such as a package that is no longer installed or a null package
        // name, is caught here. The row then shows an empty name and no icon, but the count is
        // still set.
        try {
            val pm: PackageManager = mContext.packageManager
            name = pm.getApplicationLabel(
                mContext.packageManager.getApplicationInfo(
                    item.packageName!!,
                    PackageManager.GET_META_DATA
                )
            ).toString()
            // Runs only if the label lookup succeeded, since a throw there jumps straight to the
            // catch.
            icon = mContext.packageManager.getApplicationIcon(item.packageName!!)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        holder.binding.appName.text = name
        holder.binding.unlockCount.text = item.count.toString()
        holder.binding.appIcon.setImageDrawable(icon)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StatsViewHolder {
        val binding =
            RowMostUsedAppsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StatsViewHolder(binding)
    }

    override fun getItemCount(): Int {
        Log.e("CHECKRECYCLERVIEWSIZE", "getItemCount: ${apps.size}")

        return apps.size

    }

    class StatsViewHolder(val binding: RowMostUsedAppsBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * A null list throws at the non-null assertion before the current rows are cleared.
     */
    fun updateList(appList: List<PojoStatsReturnApps>?) {
        Log.e("CHECKRECYCLERVIEWSIZE", "updateList: ${appList!!.size}")

        apps.clear()
        apps.addAll(appList)
        notifyDataSetChanged()
    }
}
