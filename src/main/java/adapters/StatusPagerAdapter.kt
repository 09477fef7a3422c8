package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dravalor.applock.gallerylocker.hide.photo.video.alldownloader.fragment.WhatsappStatusFragment

/**
 * The two tabs of the status downloader: page 0 the live statuses, page 1 the saved ones.
 */
class StatusPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) WhatsappStatusFragment.newInstance("Status")
        else WhatsappStatusFragment.newInstance("Saved")
    }
}
