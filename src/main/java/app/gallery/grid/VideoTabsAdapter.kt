/*
 * Supplies the pages of a ViewPager2, each one a MediaListFragment for a subfolder under a
 * statuses base path, paired by index with a media type code. createFragment picks the base path
 * by Android version and appends the folder at the page's position.
 */
package app.gallery.grid

import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.interfaces.FileConstant
import gallery.picker.MediaListFragment

class VideoTabsAdapter : FragmentStateAdapter {

    private val whatsAppFolders: Array<String> = arrayOf(
        ".Statuses/",
        "WhatsApp Images/",
        "WhatsApp Video/",
        "WhatsApp Documents/",
        "WhatsApp Animated Gifs/",
        "WhatsApp Audio/",
        "WhatsApp Voice Notes/"
    )
var defaultType=0
    private val imagesType = 1
    private val videosType = 2
    private val audioType = 3
    /**
     * Matched by index with the folder array: position 2 pairs an image folder with type 1 and
     * position 5 pairs an audio folder with type 3.
     */
    private val tabTypes = arrayOf(
        defaultType,
        defaultType,
        imagesType,
        videosType,
        imagesType,
        audioType,
        audioType
    )



    /**
     * The activity must not be null, or construction throws.
     */
    constructor(activity: FragmentActivity?) : super(activity!!)

    // Only the first six folders get a tab
    override fun getItemCount(): Int {
        return 6
    }

    override fun createFragment(position: Int): Fragment {
        var baseFolder: String
        try {
            // On API 30 (VERSION_CODES.R) and above the scoped path is used, and if the lookup
            // throws, the scoped path is tried as well.
            baseFolder =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) FileConstant.getStatusesPathScoped()
                else FileConstant.getStatusesPath()
        } catch (e: Exception) {
            e.printStackTrace()
            baseFolder = FileConstant.getStatusesPathScoped()
        }
        return MediaListFragment.newInstance(
            baseFolder + whatsAppFolders[position],
            tabTypes[position]
        )
    }

}
