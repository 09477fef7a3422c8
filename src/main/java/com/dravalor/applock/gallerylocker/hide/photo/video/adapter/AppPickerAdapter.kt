/*
 * Shows installed apps as list rows with a label and an icon, and hands the picked app's package
 * name and label to an AppSelectionListener when a row is clicked. The adapter keeps its own
 * reference to the list and answers getItem and getCount from it, so the rows follow that list.
 * Each getView call binds one row and installs its click handler.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.adapter

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.dravalor.applock.gallerylocker.hide.photo.video.R

/**
 * A null app list throws at construction, through the non-null assertion passed to the superclass.
 */
class AppPickerAdapter(
    context: Context,
    resource: Int,
    apps: List<ApplicationInfo>?,
    btnlistener: AppSelectionListener
) : ArrayAdapter<ApplicationInfo>(context, resource, apps!!) {

    private var apps = apps
    private val packageManager = context.packageManager
    private val listener: AppSelectionListener

    interface AppSelectionListener {
        fun onAppSelected(packageName: String, appName: String)
    }

    init {
        this.listener = btnlistener
    }

    override fun getItem(position: Int): ApplicationInfo? {
        return apps?.get(position)
    }

    override fun getCount(): Int {
        // Gives zero rows when the list is null.
        return if (apps != null) apps!!.size else 0
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        // Reuses a recycled row when one is given, and inflates a new row only when there is none.
        if (convertView == null) {
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.list_item_app, null)
        }

        val applicationInfo = apps!![position]
        if (applicationInfo != null) {
            val appNameTextView = convertView!!.findViewById<TextView>(R.id.app_name)!!
            val appIconImageView = convertView.findViewById<ImageView>(R.id.app_icon)!!
            appNameTextView.text = applicationInfo.loadLabel(packageManager)
            appIconImageView.setImageDrawable(applicationInfo.loadIcon(packageManager))
        }

        // The handler is set again on every bind, so a recycled row reports the app now at its
        // position, not the one it showed before.
        convertView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Log.e("CHECKSELECTED", "test--")
                // Each click goes to the listener given to this adapter.
                listener.onAppSelected(
                    applicationInfo.packageName,
                    applicationInfo.loadLabel(packageManager).toString()
                )
            }
        })

        return convertView!!
    }
}
