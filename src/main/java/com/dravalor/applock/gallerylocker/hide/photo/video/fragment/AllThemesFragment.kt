/*
 * Shows a fixed set of nine themes in a list and saves the one the user picks. onViewCreated hides
 * MainActivity's search widgets and checks the network. Without a connection, a non-cancelable
 * dialog loops through onDialogClick, reopening itself until a check passes. Then showThemes fills
 * themes from loadThemes and attaches a ThemeAdapter that reports picks back to onThemeSelected. A
 * pick writes the theme's image URL, color and id under PrefKeys entries in PreferencesManager,
 * where any screen reading those keys finds the new theme.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.ui.binding.ActivityAllThemesBinding
import applock.support.NetworkUtils
import applock.support.PreferencesManager
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.MainActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.adapter.ThemeAdapter
import com.dravalor.applock.gallerylocker.hide.photo.video.model.ThemeModel
import constants.PrefKeys

class AllThemesFragment : Fragment(), ThemeAdapter.ThemeClickListener {

    private var _binding: ActivityAllThemesBinding? = null
    /**
     * Throws if read before onCreateView sets _binding.
     */
    private val binding get() = _binding!!
    /**
     * Null until showThemes runs; onThemeSelected is reached only through this adapter, which is
     * what the !! there relies on.
     */
    private var adapter: ThemeAdapter? = null
    /**
     * The adapter receives this same list instance, so clearing and refilling it changes what the
     * adapter holds.
     */
    private val themes = ArrayList<ThemeModel>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ActivityAllThemesBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each of these views belongs to MainActivity and may be null, in which case the ?. call
        // skips it.
        MainActivity.searchButton?.visibility = View.GONE
        MainActivity.mainLayout?.visibility = View.VISIBLE
        MainActivity.searchLayout?.visibility = View.GONE
        if (!NetworkUtils.isInternetAvailable()) {
            showNoInternetDialog()
        } else {
            showThemes()
        }
    }

    override fun onThemeSelected(theme: ThemeModel, view: ImageView?) {
        // All three values are written together, so URL, color and id describe the same theme;
        // picking theme 2 saves color "#FF06AAE6" and id 2.
        PreferencesManager.get()!!.putString(PrefKeys.themeImageUrlKey(), theme.imageUrl)
        PreferencesManager.get()!!.putString(PrefKeys.themeColorKey(), theme.color)
        PreferencesManager.get()!!.putInt(PrefKeys.themeIdKey(), theme.id)


        Toast.makeText(
            requireActivity(),
            getString(R.string.theme_set_successfully),
            Toast.LENGTH_SHORT
        ).show()

        // Rebinds every row, because the fragment keeps no record of which row held the previous
        // choice.
        adapter!!.notifyDataSetChanged()

    }

    /**
     * themes is cleared first, so each call leaves exactly nine entries in the list.
     */
    private fun showThemes() {
        themes.clear()
        loadThemes()
        // A new adapter is built on each call and replaces the one already on the list.
        adapter = ThemeAdapter(themes, this)
        binding.themesList.adapter = adapter
        // The progress bar is hidden only here, so it keeps the visibility the layout gives it
        // until themes are shown.
        binding.progressBar.visibility = View.GONE
    }


    private fun showNoInternetDialog() {
        // Nothing is shown if the fragment has no context.
        context?.let {
            if (!NetworkUtils.isInternetAvailable()) {
                // Non-cancelable, so the OK button, which re-runs the network check, is the only
                // way to close the dialog.
                AlertDialog.Builder(it)
                    .setTitle(getString(R.string.no_internet))
                    .setMessage(getString(R.string.no_internet_msg))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                        onDialogClick(dialog)
                    }
                    .show()
            }
        }
    }

    private fun onDialogClick(dialog: DialogInterface) {
        // Each branch dismisses first, so a retry shows a fresh dialog instead of stacking one on
        // top.
        if (NetworkUtils.isInternetAvailable()) {
            dialog.dismiss()
            showThemes()
        } else {
            dialog.dismiss()
            showNoInternetDialog()
        }
    }

    /**
     * Ids run 1 to 9 in list order. Colors are hex strings, mostly #RRGGBB with one #AARRGGBB, and
     * onThemeSelected stores them as text without parsing.
     */
    private fun loadThemes() {
        themes.add(
            ThemeModel(
                1,
                "https://pixelz.cc/wp-content/uploads/2019/03/gradiant-blue-green-wqhd-1440p-wallpaper.jpg",
                "#ffffff"
            )
        )
        themes.add(
            ThemeModel(
                2,
                "https://pixelz.cc/wp-content/uploads/2019/03/gradiant-blue-wqhd-1440p-wallpaper.jpg",
                "#FF06AAE6"
            )
        )
        themes.add(
            ThemeModel(
                3,
                "https://pixelz.cc/wp-content/uploads/2019/03/gradient-green-blue-wqhd-1440p-wallpaper.jpg",
                "#044F61"
            )
        )
        themes.add(
            ThemeModel(
                4,
                "https://images.unsplash.com/photo-1604079681864-c6fbd7eb109c?ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D&auto=format&fit=crop&w=387&q=80",
                "#000000"
            )
        )
        themes.add(
            ThemeModel(
                5,
                "https://images.unsplash.com/photo-1541254569240-fcb109199524?ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D&auto=format&fit=crop&w=388&q=80",
                "#000000"
            )
        )
        themes.add(
            ThemeModel(
                6,
                "https://images.unsplash.com/photo-1662473991701-c69c3b6bf6fb?ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D&auto=format&fit=crop&w=893&q=80",
                "#FFFFFF"
            )
        )
        themes.add(
            ThemeModel(
                7,
                "https://images.unsplash.com/photo-1530569673472-307dc017a82d?ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D&auto=format&fit=crop&w=388&q=80",
                "#04283D"
            )
        )
        themes.add(
            ThemeModel(
                8,
                "https://images.unsplash.com/photo-1561677069-f2db86a1cae5?ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D&auto=format&fit=crop&w=870&q=80",
                "#FFFFFF"
            )
        )
        themes.add(
            ThemeModel(
                9,
                "https://images.unsplash.com/photo-1553356084-58ef4a67b2a7?ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D&auto=format&fit=crop&w=387&q=80",
                "#FFFFFF"
            )
        )
    }


}
