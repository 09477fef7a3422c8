/*
 * Hosts two tabs of AnalyticsFragment in a ViewPager2: the first page is built with
 * newInstance(false) under the all-apps title, the second with newInstance(true) under the
 * locked-app title. onViewCreated first sets MainActivity's shared views, or recreates the
 * activity when none are set. Then setupViewPager attaches the adapter, links the tabs through
 * TabLayoutMediator and registers the page callback that onDestroyView later removes.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.FragmentAnalyticsMainBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.MainActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.adapter.FragmentPageAdapter

class AnalysisMainFragment : Fragment() {
    private var _binding: FragmentAnalyticsMainBinding? = null
    private val binding get() = _binding!!

    /**
     * One instance, so the callback registered in setupViewPager is the one unregistered in
     * onDestroyView.
     */
    private val pageChangeCallback by lazy { createPageChangeCallback() }

    private fun createPageChangeCallback(): ViewPager2.OnPageChangeCallback {
        return object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        }
    }

    private fun createPagerAdapter(): FragmentPageAdapter {
        // Factories rather than instances, so FragmentPageAdapter decides when each page's
        // fragment is created.
        val arrayOfFragment = arrayOf<() -> AnalyticsFragment>(
            { AnalyticsFragment.newInstance(false) },
            { AnalyticsFragment.newInstance(true) }
        )
        return FragmentPageAdapter(this, listOf(*arrayOfFragment))
    }

    private fun setupViewPager() {
        // With only two pages, a limit of 2 keeps the unselected page alive.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.setAdapter(this.createPagerAdapter())
        // The two flags are autoRefresh and smoothScroll; attach() must run before any tabs
        // appear.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            true,
            true,
        ) { tab: TabLayout.Tab, position: Int ->
            setTabTitle(
                tab,
                position
            )
        }.attach()
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    private fun setTabTitle(tab: TabLayout.Tab, position: Int) {
        // Any position other than 0 gets the locked-app title, matching the newInstance(true) page
        // at index 1.
        tab.text = (
            when (position) {
                0 -> {
                    getString(R.string.all_apps)
                }

                else -> {
                    getString(R.string.locked_app)
                }
            }
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAnalyticsMainBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Runs while _binding is still set, and removes the same lazy instance that setupViewPager
        // registered.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity is recreated only when all three views are null; setupViewPager still runs
        // on this view in either case.
        if (MainActivity.searchButton == null && MainActivity.searchLayout == null && MainActivity.mainLayout == null) {
            requireActivity().recreate()
        } else {
            MainActivity.searchButton!!.visibility = View.GONE
            MainActivity.mainLayout!!.visibility = View.VISIBLE
            MainActivity.searchLayout!!.visibility = View.GONE
        }
        setupViewPager()


    }


}
