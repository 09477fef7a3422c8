/*
 * Shows the images in FileConstant.images as a horizontal list that snaps page by page, starting
 * at the "pos" extra, which defaults to 0. The activity registers with the application in
 * initViews and unregisters in onDestroy. onUserLeaveHint sets the skip-next-splash flag, and the
 * next onResume clears it and launches the unlock screen.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper

import app.gallery.grid.ImagePagerAdapter
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.interfaces.FileConstant
import app.ui.binding.ImagePagerBinding
import applock.support.AppLockHelper

class ShowImagePagerActivity : AppCompatActivity() {

    lateinit var binding: ImagePagerBinding

    fun initViews() {
        binding.imagesList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The adapter reads the shared FileConstant.images list, so "pos" is an index into that
        // list.
        binding.imagesList.adapter = ImagePagerAdapter(FileConstant.images)
        binding.imagesList.scrollToPosition(getIntent().getIntExtra("pos", 0))

        // PagerSnapHelper makes each fling settle on exactly one full image, so the list behaves
        // like a pager.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.imagesList)

        // This registration is paired with removeActivity in onDestroy.
        AppLockApplication.getInstance()!!.addActivity(this)

        binding.backButton.setOnClickListener({ onBackPressed() })
        binding.toolbarTitle.setText(getString(R.string.images))

        binding.bannerView.loadBanner(this, "YOUR_BANNER_AD_UNIT_ID")
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImagePagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    public override fun onDestroy() {
        super.onDestroy()

        AppLockApplication.getInstance()!!.removeActivity(this)
    }

    public override fun onResume() {
        super.onResume()
        if (AppLockApplication.getInstance()!!.isSkipNextSplash()) {
            AppLockApplication.getInstance()!!.setSkipNextSplash(false)
            AppLockHelper.launchUnlockScreen(this)
        }
    }

    public override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        AppLockApplication.getInstance()!!.setSkipNextSplash(true)
    }
}
