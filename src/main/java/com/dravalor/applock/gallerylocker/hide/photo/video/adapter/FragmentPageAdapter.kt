package com.dravalor.applock.gallerylocker.hide.photo.video.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages are children of the hosting fragment. fragmentList holds one factory per position, so
 * createFragment makes a new page each time the pager asks for one.
 */
class FragmentPageAdapter(fragment: Fragment, var fragmentList: List<() -> Fragment>) :
    FragmentStateAdapter(
        fragment
    ) {
    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]()
    }
}
