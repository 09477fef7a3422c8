package com.dravalor.applock.gallerylocker.hide.photo.video.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * activity must be non-null. Pages are the prebuilt fragments in fragmentList, so createFragment
 * hands back the same instance for a given position.
 */
class FragmentPageAdapter(activity: FragmentActivity?, var fragmentList: List<Fragment>) :
    FragmentStateAdapter(
        activity!!
    ) {
    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }
}
