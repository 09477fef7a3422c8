/*
 * Shows a four-page onboarding pager with a dot indicator and sends the user to
 * CreatePasswordActivity on Skip, or on Next from the last page. onCreate inflates the binding,
 * then startSlideshow schedules a polling Runnable on a Handler, attaches the adapter and links
 * the indicator. refreshNavigation toggles the two buttons from the current page index and reposts
 * itself. startSlideshow must run before openCreatePassword or onDestroy, because both read the
 * lateinit runnable.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.onboarding

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.OnBoardingBinding
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.CreatePasswordActivity

class OnBoardingActivity : AppCompatActivity(), View.OnClickListener {

    lateinit var binding: OnBoardingBinding

    /**
     * Created during construction, so it posts to the UI thread's looper and the runnable can
     * touch views directly.
     */
    val handler = Handler()

    lateinit var autoAdvanceRunnable: Runnable
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnBoardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startSlideshow()
        bindClickListeners()
    }

    fun startSlideshow() {
        // Checks the current page every 500 ms to update the skip/next buttons.
        autoAdvanceRunnable = Runnable { refreshNavigation() }
        handler.postDelayed(autoAdvanceRunnable, 500)
        setupAdapter()
        // Linked after setupAdapter so the indicator can read the pager's pages.
        binding.wormDotsIndicator.setViewPager(binding.viewPager)
    }

    fun bindClickListeners() {
        binding.btnSkip.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)
    }

    fun setupAdapter() {
        val adapter = OnBoardingPagerAdapter(supportFragmentManager)
        binding.viewPager.adapter = adapter
    }

    fun refreshNavigation() {
        // Only the last page shows "Next"; the others show "Skip".
        if (binding.viewPager.currentItem == 3) {
            binding.btnSkip.setVisibility(View.GONE)
            binding.btnNext.setVisibility(View.VISIBLE)
        } else {
            binding.btnSkip.setVisibility(View.VISIBLE)
            binding.btnNext.setVisibility(View.GONE)
        }
        // Reposting here makes the check repeat every 500 ms until openCreatePassword or onDestroy
        // removes it.
        handler.postDelayed(autoAdvanceRunnable, 500)
    }

    fun openCreatePassword() {
        // Stopping the loop first keeps refreshNavigation from running against a finished
        // activity.
        handler.removeCallbacks(autoAdvanceRunnable)
        startActivity(Intent(this, CreatePasswordActivity::class.java))
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Closes every activity in this task's affinity, so Back leaves the app instead of
        // returning to an earlier screen.
        finishAffinity()
    }

    override fun onDestroy() {
        handler.removeCallbacks(autoAdvanceRunnable)
        super.onDestroy()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnNext -> {
                // Index 3 is the last of the adapter's four pages; on any earlier page Next
                // smooth-scrolls one page forward.
                if (binding.viewPager.currentItem == 3) {
                    openCreatePassword()
                } else {
                    binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
                }
            }
            R.id.btnSkip -> openCreatePassword()
        }
    }
}
