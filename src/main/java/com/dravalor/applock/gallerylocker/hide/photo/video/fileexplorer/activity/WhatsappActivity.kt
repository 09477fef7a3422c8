/*
 * Hosts a tabbed media pager, shares a list of media files and asks for the unlock screen again
 * after the user leaves the app. onCreate inflates the layout, sets the seven tab titles, wires
 * the toolbar back and send buttons and shows a banner ad unless a premium flag is stored.
 * onStoragePermissionGranted builds the pager adapter and attaches a TabLayoutMediator whose
 * callback labels each tab from tabTitles, so the titles must already be set when it runs.
 * onUserLeaveHint raises a flag that the next onResume clears before launching the unlock screen.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity

import app.gallery.grid.VideoTabsAdapter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.MediaFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.SharableMediaFile
import app.ui.binding.ActivityWhatsappBinding
import share.SharingHelper
import applock.support.AppLockHelper
import applock.support.PreferencesManager

class WhatsappActivity : FileBaseActivity() {

    private lateinit var binding: ActivityWhatsappBinding
    var pagerAdapter: VideoTabsAdapter? = null
    private var tabMediator: TabLayoutMediator? = null
    var tabTitles: Array<String>? = null
    var showingTabs = false
    val mediaFiles = ArrayList<MediaFile>()

    fun onBackClicked(view: View?) {
        onBackPressed()
    }


    fun onShareClicked(view: View?) {
        val sharableMediaFiles = ArrayList<SharableMediaFile>()
        // Copies only each file's path and name into the share list; an empty mediaFiles list is
        // passed on as an empty list.
        for (mediaFile in mediaFiles) sharableMediaFiles.add(
            SharableMediaFile(
                mediaFile.path,
                mediaFile.name
            )
        )
        SharingHelper.getInstance().share(this, sharableMediaFiles)
    }

    fun onTabConfigured(tab: TabLayout.Tab, position: Int) {
        // Positions index straight into the seven titles, so position 7 or higher would throw.
        tab.text = tabTitles!![position]
        // Runs once per tab while the mediator builds the tab bar.
        binding.pager.setCurrentItem(tab.position, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWhatsappBinding.inflate(layoutInflater)
        setContentView(binding.root)

        tabTitles = arrayOf(
            getString(R.string.status),
            getString(R.string.images),
            getString(R.string.videos),
            getString(R.string.documents),
            getString(R.string.gifs),
            getString(R.string.audios),
            "Voice Notes"
        );

        binding.toolbarLayout.backBtn.setOnClickListener { onBackClicked(it) }
        // A whatsapp string resource of "0" switches the title to the storage label; any other
        // value is shown as the title itself.
        if(getString(R.string.whatsapp) == "0"){
            binding.toolbarLayout.tvToolbarName.text = getString(R.string.storage)
        }else {
            binding.toolbarLayout.tvToolbarName.text = getString(R.string.whatsapp)
        }
        binding.toolbarLayout.ivSend.setOnClickListener { onShareClicked(it) }

        val adView = binding.bannerAd
        val prefs = PreferencesManager.get()!!
        adView.visibility =
            if (prefs.getBooleanOrDefault("is_premium_purchased", false)) View.GONE else View.VISIBLE
        adView.loadBanner(this, "ca-app-pub-0000000000000000/0000000000")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Sends the home item through onBackPressed so the tab reset below applies.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    fun onMediaFileSelected(mediaFile: MediaFile) {

    }

    override fun onBackPressed() {
        // While tabs are showing, back rebuilds the pager and hides the send button instead of
        // closing the activity.
        if (showingTabs) {
            onStoragePermissionGranted()
            showingTabs = false
            binding.toolbarLayout.ivSend?.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Each call builds a fresh adapter and replaces the mediator. The adapter's page count must
     * not exceed the seven tab titles, or onTabConfigured indexes past the array.
     */
    override fun onStoragePermissionGranted() {
        pagerAdapter = VideoTabsAdapter(this)
        binding.pager.adapter = pagerAdapter
        // Detaches the previous mediator before a new one is made so two mediators never drive the
        // same TabLayout.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            onTabConfigured(
                tab,
                position
            )
        }
        // Attaching populates the tabs, calling onTabConfigured for each page.
        tabMediator!!.attach()
    }


    override fun onResume() {
        super.onResume()
        // Clearing the flag before launching the unlock screen stops the resume after unlocking
        // from launching it a second time.
        if (AppLockApplication.getInstance()!!.isSkipNextSplash()) {
            AppLockApplication.getInstance()!!.setSkipNextSplash(false)
            AppLockHelper.launchUnlockScreen(this)
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Marks that the user left, for example with Home, so the next onResume requires
        // unlocking.
        AppLockApplication.getInstance()!!.setSkipNextSplash(true)
    }


}
