/*
 * Supplies the onboarding ViewPager with one fragment per page. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import fragments.OnBoardingFirstFragment
import fragments.OnBoardingFourthFragment
import fragments.OnBoardingSecondFragment
import fragments.OnBoardingThirdFragment

/**
 * Pager adapter for the four onboarding pages.
 */
class OnBoardingPagerAdapter(fm: FragmentManager?) :
    FragmentPagerAdapter(fm!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Builds a new fragment per call, but FragmentPagerAdapter calls this only when no fragment
     * exists for that position; indices outside 0..3 fall back to the first page.
     */
    override fun getItem(position: Int): Fragment {
        var frag: Fragment?
        frag = when (position) {
            0 -> {
                OnBoardingFirstFragment()
            }
            1 -> {
                OnBoardingSecondFragment()
            }
            2 -> {
                OnBoardingThirdFragment()
            }
            3 -> {
                OnBoardingFourthFragment()
            }
            else -> {
                OnBoardingFirstFragment()
            }
        }
        return frag
    }

    override fun getCount(): Int {
        // OnBoardingActivity treats index 3 as the last page, so that check must change with this
        // count.
        return 4
    }
}
