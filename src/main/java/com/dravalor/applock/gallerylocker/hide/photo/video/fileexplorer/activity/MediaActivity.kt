/*
 * Shows a two-tab pager of media pickers for images or videos, chosen by the "type" intent extra.
 * The pager and tab mediator are built only when FileBaseActivity calls
 * onStoragePermissionGranted. Page 0 hosts ImagePickerFragment and page 1 hosts MediaPickFragment,
 * which gets this activity as its ShouldFinishListener. Back handling leaves selection mode by
 * rebuilding the pager, closes from page 0, and otherwise hands off to the static backListener.
 * The onUserLeaveHint and onResume callbacks share a skip-next-splash flag on the application, so
 * returning to this screen shows the unlock screen once.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import listeners.OnBackListener
import listeners.ShouldFinishListener
import share.SharingHelper
import applock.support.AppLockHelper
import applock.support.PreferencesManager
import app.ui.binding.MediaActivityBinding
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.MediaFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.SharableMediaFile
import gallery.picker.ImagePickerFragment
import gallery.picker.MediaPickFragment

class MediaActivity: FileBaseActivity(), ShouldFinishListener {
    lateinit var binding : MediaActivityBinding
    private var type = 0
    private var pagerAdapter: TabPagerAdapter? = null
    private var tabMediator: TabLayoutMediator? = null
    private var tabTitles: Array<String>? = null
    /**
     * This is public and never set to true here; while it is true, back ends selection by
     * rebuilding the pager instead of navigating.
     */
    var selectionMode = false
    /**
     * This is public and filled elsewhere; shareFiles sends every entry, and nothing here clears
     * it.
     */
    val mediaFiles = ArrayList<MediaFile>()
    companion object {
        // Static, so it keeps the last listener set across activity instances; it must be set
        // before back is pressed off page 0, or the !! throws.
        private var backListener: OnBackListener? = null

        fun setOnBackListener(onBackListener: OnBackListener) {
            backListener = onBackListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MediaActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        tabTitles = arrayOf(getString(R.string.files), getString(R.string.folder))
        // The banner is hidden only when the premium flag is stored as true;
        // PreferencesManager.get() must not be null.
        binding.bannerView.visibility = if (!PreferencesManager.get()!!.getBooleanOrDefault("is_premium_purchased", false)) View.VISIBLE else View.GONE
        binding.bannerView.loadBanner(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
        // A type of 0 gives the images title, and any other value gives the videos title; the same
        // value is passed to both pages.
        type = intent.getIntExtra("type", 0)
        if (type == 0) {
            binding.toolbar.tvToolbarName.setToolbarTitle(getString(R.string.images))
        } else {
            binding.toolbar.tvToolbarName.setToolbarTitle(getString(R.string.videos))
        }

        binding.toolbar.backBtn.setOnClickListener { finishOnClick(it) }
        binding.toolbar.ivSend.setOnClickListener { shareFiles(it) }
    }

    /**
     * A title of exactly "0" is replaced by the storage string; the receiver must not be null.
     */
    fun TextView?.setToolbarTitle(title:String){
        if(title=="0")
            this!!.text = getString(R.string.storage)
        else
            this!!.text = title
    }


    private fun finishOnClick(view: View) {
        finish()
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // This mirrors onBackPressed without the selection-mode case.
            if (binding.viewPager.currentItem == 0) {
                super.onBackPressed()
            } else {
                backListener!!.onBack(true)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun shareFiles(view: View) {
        val sharableFiles: MutableList<SharableMediaFile> = ArrayList()
        for (file in mediaFiles) {
            sharableFiles.add(SharableMediaFile(file.path, file.name))
        }
        SharingHelper.getInstance().share(this, sharableFiles)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before launching, so one trip away from the app triggers the unlock
        // screen only once.
        if (AppLockApplication.getInstance()!!.isSkipNextSplash()) {
            AppLockApplication.getInstance()!!.setSkipNextSplash(false)
            AppLockHelper.launchUnlockScreen(this)
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        AppLockApplication.getInstance()!!.setSkipNextSplash(true)
    }

    override fun onStoragePermissionGranted() {
        // A new adapter recreates both fragments, which drops any in-progress selection.
        pagerAdapter = TabPagerAdapter(this, type, this)
        binding.viewPager.adapter = pagerAdapter

        // The previous mediator is detached first so that two mediators never drive the same
        // TabLayout and ViewPager.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position: Int -> configureTab(tab, position) }
        tabMediator!!.attach()
    }

    /**
     * A false value is ignored; only true closes the screen.
     */
    override fun onShouldFinish(shouldFinish: Boolean) {
        if (shouldFinish) {
            super.onBackPressed()
        }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = tabTitles!![position]
        // This runs for each tab as the mediator fills the TabLayout, and it scrolls the pager to
        // that tab's position.
        binding.viewPager.setCurrentItem(tab.position, true)
    }
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        if (selectionMode){
            onStoragePermissionGranted()
            selectionMode = false
            binding.toolbar.ivSend.visibility = View.GONE
        }
        else if (binding.viewPager.currentItem == 0) {
            super.onBackPressed()
        } else {
            backListener!!.onBack(true)
        }
    }

    class TabPagerAdapter(
        fragmentActivity: FragmentActivity, var type: Int,
        private var shouldFinish: ShouldFinishListener
    ) : FragmentStateAdapter(fragmentActivity) {

        /**
         * The count is fixed at two to match the two entries in tabTitles, which configureTab
         * indexes by position.
         */
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                ImagePickerFragment.newInstance(type)
            } else {
                MediaPickFragment.newInstance(type, shouldFinish)
            }
        }
    }
}
