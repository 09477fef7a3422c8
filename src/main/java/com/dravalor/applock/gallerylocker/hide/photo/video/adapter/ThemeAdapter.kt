/*
 * Shows theme thumbnails in a grid or list, loading each image from its imageUrl with Glide. A
 * check mark appears on the theme whose id equals the int stored under PrefKeys.getThemeKey().
 * Tapping a row only passes that theme and its thumbnail view to the ThemeClickListener. The
 * adapter never writes the preference itself, so the check moves only after the caller saves the
 * new id and the list is bound again.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import applock.support.PreferencesManager
import app.ui.binding.ThemeItemBinding
import com.bumptech.glide.Glide
import com.dravalor.applock.gallerylocker.hide.photo.video.model.ThemeModel
import constants.PrefKeys

class ThemeAdapter(val themes: List<ThemeModel>, val listener: ThemeClickListener) : RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {
    interface ThemeClickListener {
        /**
         * The ImageView is passed along with the model, so the receiver can work with the
         * thumbnail that is already on screen.
         */
        fun onThemeSelected(theme: ThemeModel, view: ImageView?)
    }

    inner class ThemeViewHolder(val binding: ThemeItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val themeImage: ImageView
        val checkImage: ImageView

        init {
            themeImage = binding.ivTheme
            checkImage = binding.ivCheck
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        val binding: ThemeItemBinding = ThemeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        return ThemeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        Glide.with(holder.itemView.getContext()).load((themes.get(position)).imageUrl).into(holder.themeImage)
        // The click changes neither the preference nor the check mark, and all selection handling
        // is left to the listener.
        holder.itemView.setOnClickListener(View.OnClickListener { v: View? ->
            if (listener != null) {
                listener.onThemeSelected(
                    themes.get(
                        position
                    ), holder.themeImage
                )
            }
        })
        // The check mark shows on the theme stored as the current one
        holder.checkImage.setVisibility(if ((PreferencesManager.get()!!.getInt(PrefKeys.getThemeKey()) == themes.get(position).id)) View.VISIBLE else View.GONE)
    }

    override fun getItemCount(): Int {
        return themes.size
    }
}
