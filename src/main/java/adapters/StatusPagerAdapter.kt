package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dravalor.applock.gallerylocker.hide.photo.video.alldownloader.fragment.WhatsappStatusFragment

/**
 * The two pages of the status downloader: live statuses first, then the saved ones.
 */
class StatusPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            WhatsappStatusFragment.newInstance("Status")
        } else {
            WhatsappStatusFragment.newInstance("Saved")
        }
    }
}
