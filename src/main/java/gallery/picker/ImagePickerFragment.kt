/*
 * Shows either the device's images or its videos in a three-column grid, with a date header row
 * before each new day. The position argument decides which. The loader callback builds the
 * header-and-media list once, gives it to the matching adapter and plays a bottom-up layout
 * animation. One shared listener handles taps: it either toggles selection, or removes the
 * headers, publishes the media-only list through FileConstant and opens the viewer or player. For
 * users without the premium flag it first shows the interstitial if one is loaded. The listLoaded
 * flag links onResume and both callbacks so the list is built only once.
 */
package gallery.picker

import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.grid.ImageGridAdapter
import app.gallery.grid.VideoPickAdapter
import app.ui.binding.FragmentFilesBinding
import applock.support.PreferencesManager
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.VideoPlayerActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.ViewImageActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.interfaces.FileConstant
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.ImageFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.MediaFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.VideoFile
import files.DirectoryLoader
import files.FileOpener
import ads.AdCallback
import ads.AdManager
import ads.model.AdError
import ads.model.InterstitialAd
import listeners.ItemClickListener
import java.io.File
import java.util.Calendar
import java.util.Locale

/**
 * The host activity must be an AppCompatActivity when the image grid is shown, because loadMedia
 * casts it.
 */
class ImagePickerFragment : Fragment() {
    private val paramKey = "param1"
    /**
     * 0 selects images and any other value selects videos, both for loading and for which adapter
     * the click listener updates in selection mode.
     */
    private var argPosition: Int = 0
    lateinit var binding: FragmentFilesBinding
    /**
     * Set by the first list callback and never cleared, so later resumes and repeated loader
     * callbacks do nothing.
     */
    private var listLoaded: Boolean = false
    /**
     * When true, taps toggle isSelected on the tapped row instead of opening it.
     */
    private var selectionMode = false
    private var imageAdapter: ImageGridAdapter? = null
    private var videoAdapter: VideoPickAdapter? = null
    /**
     * Reused for every tap; if it is null, taps open the viewer directly.
     */
    private var interstitialAd: InterstitialAd? = null

    companion object {

        /**
         * Stores the position under paramKey so onCreate can read it back when the framework
         * recreates the fragment from its arguments.
         */
        fun newInstance(position: Int) =
            ImagePickerFragment().apply {

                arguments = Bundle().apply {
                    putInt(paramKey, position)

                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, argPosition stays 0 and the fragment shows images.
        arguments?.let {
            argPosition = it.getInt(paramKey)

        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding= FragmentFilesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This check stops the grid from being reloaded and rebuilt when the user comes back from
        // another screen.
        if (listLoaded){
            return
        }
        loadMedia()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before any list arrives, so the grid has its layout manager before an adapter is
        // attached.
        binding.imageList.layoutManager = GridLayoutManager(context, 3)
        // Loading starts with the view, so an ad may already be ready by the first tap.
        loadInterstitialAd()
    }

    private fun animateRecyclerView(container: RecyclerView) {
        val controller =
            AnimationUtils.loadLayoutAnimation(
                container.context,
                R.anim.hippo_layout_animation_from_bottom
            )
        container.layoutAnimation = controller
        // The adapter must already be attached, hence the non-null assertion; the full refresh
        // plus scheduleLayoutAnimation replays the animation over every visible row.
        container.adapter!!.notifyDataSetChanged()
        container.scheduleLayoutAnimation()
    }

    // Media dates are stored in seconds
    private fun formatDate(date: Long): String {
        val cal = Calendar.getInstance(Locale.ENGLISH)
        // Multiplying by 1000 gives milliseconds, so 1,700,000,000 becomes 1,700,000,000,000; only
        // the locale is fixed, so the printed day follows the device time zone.
        cal.timeInMillis = date * 1000
        // Only the day is kept, so two items compare equal whenever they fall on the same calendar
        // day.
        return DateFormat.format("dd-MM-yyyy", cal).toString()
    }

    private fun loadInterstitialAd() {
        // The returned ad is only shown later, from the click listener, after isLoaded is checked.
        interstitialAd = AdManager.getInstance().loadInterstitial(
            requireActivity(),
            "YOUR_INTERSTITIAL_AD_UNIT_ID"
        )

    }


    private fun loadMedia() {
        if (argPosition == 0)
            DirectoryLoader.loadImages(activity as AppCompatActivity) {
                onImageListLoaded(
                    it
                )
            }
        else
            DirectoryLoader.loadVideos(activity) { onVideoListLoaded(it) }
    }

    // Builds the grid list with a date header (type 1) before each new day
    private fun onImageListLoaded(arrayList: List<ImageFile>) {
        // Drops any second delivery from the loader once the grid is built.
        if (listLoaded) return
        // The adapter is built with the raw loader list and then given the list with headers
        // below; the cast needs the loader to pass an ArrayList.
        imageAdapter = ImageGridAdapter(requireActivity(), arrayList as ArrayList<ImageFile>, binding.imageList, itemClickListener)
        listLoaded = true
        val filesList = arrayListOf<ImageFile>()
        for (i in arrayList.indices) {
            // Every item's date must be non-null or the assertion throws. A header is added only
            // when the day differs from the previous item's day. If days are not grouped in the
            // input, the same date can get several headers.
            if (i > 0 && formatDate(arrayList[i].date!!) != formatDate(arrayList[i - 1].date!!)) {
                val fileModel = ImageFile()
                fileModel.dateTime = formatDate(arrayList[i].date!!)
                fileModel.type = 1
                filesList.add(fileModel)
            }
            // The first item always gets a header. For example, days 3 Jan, 3 Jan, 4 Jan give:
            // header 03-01, item, item, header 04-01, item. An empty list gives no rows.
            if (i == 0) {
                val fileModel = ImageFile()
                fileModel.dateTime = formatDate(arrayList[i].date!!)
                fileModel.type = 1
                filesList.add(fileModel)
            }
            filesList.add(arrayList[i])

        }
        // The loading animation is hidden only here, so it stays visible until a callback arrives.
        binding.animationView.visibility = View.GONE
        binding.imageList.adapter = imageAdapter
        // Rows are set after the adapter is attached, and animateRecyclerView then refreshes them.
        imageAdapter?.images = filesList
        animateRecyclerView(binding.imageList)

    }
    /**
     * Works like onImageListLoaded, but with VideoFile rows and the video adapter.
     */
    private fun onVideoListLoaded(arrayList: List<VideoFile>) {
        if (listLoaded) return
        videoAdapter = VideoPickAdapter(requireActivity(), arrayList as ArrayList<VideoFile>, binding.imageList, itemClickListener)
        listLoaded = true
        val filesList = arrayListOf<VideoFile>()
        for (i in arrayList.indices) {
            if (i > 0 && formatDate(arrayList[i].date!!) != formatDate(arrayList[i - 1].date!!)) {
                val fileModel = VideoFile()
                fileModel.dateTime = formatDate(arrayList[i].date!!)
                fileModel.type = 1
                filesList.add(fileModel)
            }
            if (i == 0) {
                val fileModel = VideoFile()
                fileModel.dateTime = formatDate(arrayList[i].date!!)
                fileModel.type = 1
                filesList.add(fileModel)
            }
            filesList.add(arrayList[i])

        }
        binding.animationView.visibility = View.GONE
        binding.imageList.adapter = videoAdapter
        videoAdapter?.videos = filesList
        animateRecyclerView(binding.imageList)

    }

    /**
     * Shared by both adapters; outside selection mode it tells images from videos by the holder
     * type.
     */
    private val itemClickListener = object : ItemClickListener {
        override fun onItemClick(holder: RecyclerView.ViewHolder?, item: MediaFile?) {
            // Ignores taps that arrive after the fragment is detached, where requireContext and
            // startActivity would fail.
            if (!isAdded || activity==null) return
            if (selectionMode){
                if (argPosition == 0){
                    // The adapter position indexes the header-and-media list, so a header row can
                    // be toggled too; only that one row is redrawn.
                    imageAdapter?.images?.get(holder!!.adapterPosition)?.isSelected = !imageAdapter?.images?.get(holder!!.adapterPosition)?.isSelected!!
                    imageAdapter!!.notifyItemChanged(holder!!.adapterPosition)
                }else {
                    videoAdapter?.videos?.get(holder!!.adapterPosition)?.isSelected = !videoAdapter?.videos?.get(holder!!.adapterPosition)?.isSelected!!
                    (videoAdapter as VideoPickAdapter).notifyItemChanged(holder!!.adapterPosition)
                }
                return
            }
            // Only these two holder types react to a tap; any other holder is ignored.
            if (holder is ImageGridAdapter.ImageViewHolder) {
                try {
                    // Header rows before the clicked position shift the index in the image-only list
                    val images = arrayListOf<ImageFile>()
                    // pos counts header rows at or before the tapped position; subtracting it
                    // turns the adapter position into an index in the media-only list.
                    var pos = 0
                    for ((index, item) in imageAdapter?.images?.withIndex()!!) {
                        // Type 0 rows are media and any other type counts as a header. For
                        // example, with rows H, A, B, H, C and a tap on C at 4, pos is 2 and the
                        // index is 2, which is C in A, B, C.
                        if (item.type == 0)images.add(item) else if (index <= holder.adapterPosition )pos++
                    }
                    // The viewer reads the whole media-only list from FileConstant; the extra only
                    // chooses the starting file.
                    FileConstant.setImageList(images)
                    val intent = Intent(requireContext(), ViewImageActivity::class.java)
                    intent.putExtra("imagePath", images[holder.adapterPosition - pos].path)
                    // The flag is read on every tap, so a premium purchase takes effect at once;
                    // PreferencesManager.get() must not return null.
                    if (!PreferencesManager.get()!!.getBooleanOrDefault("is_premium_purchased", false)) {
                        interstitialAd?.let { ad ->
                            if (ad.isLoaded) {
                                AdManager.getInstance().showInterstitial(
                                    requireContext(),
                                    ad,
                                    object : AdCallback() {
                                        override fun onAdFailedToShow(error: AdError?) {
                                            super.onAdFailedToShow(error)
                                            startActivity(intent)
                                        }

                                        override fun onAdClosed() {
                                            super.onAdClosed()
                                            startActivity(intent)
                                        }
                                    },
                                    true
                                )
                            } else {
                                startActivity(intent)
                            }
                        } ?: run {
                            startActivity(intent)
                        }
                    } else {
                        startActivity(intent)
                    }
                } catch (e: Exception) {
                    // Any failure above, such as an index out of range, falls back to opening the
                    // tapped file by path with FileOpener; this needs item to be non-null.
                    e.printStackTrace()
                    FileOpener.openFile(activity!!, File(item!!.path))
                }
            } else if (holder is VideoPickAdapter.MediaViewHolder) {
                try {
                    // Builds the media-only video list with the same header-offset mapping as the
                    // image branch.
                    val videos = arrayListOf<VideoFile>()
                    var pos = 0
                    for ((index, i) in videoAdapter?.videos?.withIndex()!!) {
                        if (i.type == 0)videos.add(i) else if (index <= holder.adapterPosition )pos++
                    }
                    FileConstant.setVideoList(videos)
                    val intent = Intent(requireActivity(), VideoPlayerActivity::class.java)
                    // The player gets an index into the list set just above, not a path.
                    intent.putExtra("pos", holder.adapterPosition - pos)
                    if (!PreferencesManager.get()!!.getBooleanOrDefault("is_premium_purchased", false)) {
                        interstitialAd?.let { ad ->
                            if (ad.isLoaded) {
                                AdManager.getInstance().showInterstitial(
                                    requireContext(),
                                    ad,
                                    object : AdCallback() {
                                        override fun onAdFailedToShow(error: AdError?) {
                                            super.onAdFailedToShow(error)
                                            startActivity(intent)
                                        }

                                        override fun onAdClosed() {
                                            super.onAdClosed()
                                            startActivity(intent)
                                        }
                                    },
                                    true
                                )
                            } else {
                                startActivity(intent)
                            }
                        } ?: run {
                            startActivity(intent)
                        }
                    } else {
                        startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    FileOpener.openFile(activity!!, File(item!!.path))
                }
            }
        }

        // Long presses are accepted and ignored.
        override fun onItemLongClick(holder: RecyclerView.ViewHolder?, item: MediaFile?, pos: Int) {
        }
    }

}
