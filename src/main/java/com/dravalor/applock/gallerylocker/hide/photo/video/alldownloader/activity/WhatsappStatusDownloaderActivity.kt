/*
 * Hosts a two-tab pager of status items, with the first tab labelled status and every other tab
 * labelled saved. onCreate sets up the storage folders, registers the screen with the application,
 * sets the pager adapter, and then links the tabs through TabLayoutMediator. It also sets up the
 * toolbar back button and the banner. Like the media viewer, it sets the skip-next-splash flag
 * when the user leaves and shows the unlock screen on return.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.alldownloader.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.base.BaseActivity
import applock.support.AppLockHelper
import applock.support.PreferencesManager
import statussaver.StorageDirs
import adapters.StatusPagerAdapter
import app.ui.binding.WhatsappDownloaderBinding

class WhatsappStatusDownloaderActivity : BaseActivity() {

    private lateinit var binding: WhatsappDownloaderBinding

    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        binding = WhatsappDownloaderBinding.inflate(layoutInflater)
        return binding
    }

    override fun initListeners() = Unit
    override fun initView(savedInstanceState: Bundle?) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // StorageDirs is built with this context before its folders are created and before the
        // pager adapter is created.
        StorageDirs(this)
        StorageDirs.Instance.createDirectories()
        AppLockApplication.getInstance()!!.addActivity(this)
        // The adapter must be set before TabLayoutMediator.attach, which throws if the pager has
        // no adapter.
        binding.viewPager.adapter = StatusPagerAdapter(this)
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()

        binding.myToolbar.backBtn.setOnClickListener { v: View -> onBackClick(v) }
        binding.myToolbar.tvToolbarName.text = getString(R.string.status_downloader)


        binding.bannerView.loadBanner(this, "ca-app-pub-0000000000000000/0000000000")
        // The banner shows unless the premium flag is true; a missing flag counts as false.
        binding.bannerView.visibility = if (PreferencesManager.get()!!.getBooleanOrDefault("is_premium_purchased", false)
        )
            View.GONE
        else  View.VISIBLE

    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Position 0 is labelled status; any other position, such as 1, is labelled saved.
        if (position == 0) {
            tab.text = getString(R.string.status)
        }else {
            tab.text = getString(R.string.saved)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this screen from the application's activity list added to in onCreate.
        AppLockApplication.getInstance()!!.removeActivity(this)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the unlock screen launches, so the lock appears once per time
        // the user leaves.
        if (AppLockApplication.getInstance()!!.isSkipNextSplash()) {
            AppLockApplication.getInstance()!!.setSkipNextSplash(false)
            AppLockHelper.launchUnlockScreen(this)
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        AppLockApplication.getInstance()!!.setSkipNextSplash(true)
    }

    /**
     * The back button closes this screen.
     */
    fun onBackClick(view: View) {
        finish()
    }
}
