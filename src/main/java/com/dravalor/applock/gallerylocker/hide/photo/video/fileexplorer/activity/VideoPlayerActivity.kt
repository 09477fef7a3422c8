/*
 * Pages sideways through the list from FileConstant.getVideos(), one item per swipe, starting at
 * the "pos" intent extra. setupViews wires the back button, the title, the layout manager, the
 * snap helper and the banner. It also adds the activity to the application object, which onDestroy
 * undoes. Each onResume attaches a fresh adapter and runs the same app lock check as the other
 * viewers, where a flag raised in onUserLeaveHint makes the next resume open the unlock screen.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import applock.support.AppLockHelper
import app.ui.binding.ImagePagerBinding
import app.gallery.grid.VideoPagerAdapter
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.interfaces.FileConstant

class VideoPlayerActivity : AppCompatActivity() {
    lateinit var binding: ImagePagerBinding
    fun onBackClick(view: View) {
        onBackPressed()
    }

    fun setupViews() {
        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.toolbarTitle.setText(getString(R.string.videos))
        AppLockApplication.getInstance()!!.addActivity(this)
        binding.imagesList.layoutManager = LinearLayoutManager(
                this, RecyclerView.HORIZONTAL, false)
        // PagerSnapHelper settles the horizontal list on one whole item after each fling, so the
        // list acts as a pager.
        val pageSnapHelper: SnapHelper = PagerSnapHelper()
        pageSnapHelper.attachToRecyclerView(binding.imagesList)
        binding.bannerView.loadBanner(this, "YOUR_AD_UNIT_ID")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImagePagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()

    }

    override fun onDestroy() {
        super.onDestroy()
        AppLockApplication.getInstance()!!.removeActivity(this)
    }

    override fun onResume() {
        super.onResume()
        // The adapter is rebuilt and the list scrolls back to "pos" (0 if the extra is absent) on
        // every resume. Coming back from the background therefore shows the item first opened, not
        // the last one swiped to.
        this.binding.imagesList.setAdapter(VideoPagerAdapter(FileConstant.getVideos()))
        this.binding.imagesList.scrollToPosition(getIntent().getIntExtra("pos", 0))
        // Handle App lock
        if (AppLockApplication.getInstance()!!.isSkipNextSplash()) {
            AppLockApplication.getInstance()!!.setSkipNextSplash(false)
            AppLockHelper.launchUnlockScreen(this)
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        AppLockApplication.getInstance()!!.setSkipNextSplash(true)
    }
}
