/*
 * Lists the non-hidden files of one folder in a three-column grid, newest first, and opens a
 * tapped entry in a viewer chosen by the adapter's view holder type and the file's extension.
 * newInstance packs the folder path and a type code into the arguments, and onCreate reads them
 * back. onViewCreated builds the grid and its adapter and requests an interstitial, then the first
 * onResume scans the folder and hands the result to the adapter. Taps go through itemListener. For
 * users without the premium flag, it shows the interstitial when it is ready and starts the viewer
 * after the ad closes or fails to show.
 */
package gallery.picker

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.grid.MediaFileAdapter
import app.ui.binding.FragmentStatusBinding
import applock.support.PreferencesManager
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.AudioPlayerActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.TextReaderActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.VideoPlayerActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.ViewImageActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.WhatsappActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.interfaces.FileConstant
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.BaseFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.ImageFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.MediaFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.VideoFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.pdfviewer.PdfViewerActivity
import files.FileOpener
import files.UriPathResolver
import ads.AdCallback
import ads.AdManager
import ads.model.AdError
import ads.model.InterstitialAd
import listeners.ItemClickListener
import org.apache.commons.io.comparator.LastModifiedFileComparator
import java.io.File
import java.util.Arrays
import java.util.Locale

/**
 * Create instances through newInstance so that BASE_PATH and TYPE are in the arguments. The fields
 * below are plain members, so they are not written to savedInstanceState.
 */
class MediaListFragment : Fragment() {

    companion object {
        /**
         * The keys written here must match the ones onCreate reads. The type is passed unchanged
         * as the fourth argument of every MediaFile that scanFiles builds.
         */
        fun newInstance(basePath: String, type: Int): MediaListFragment {
            val fragment = MediaListFragment()
            val args = Bundle()
            args.putString("BASE_PATH", basePath)
            args.putInt("TYPE", type)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: FragmentStatusBinding
    private var basePath: String = ""
    private var mediaType: Int = 0
    /**
     * When true, a tap toggles the item's isSelected flag and notifies the host activity instead
     * of opening a viewer.
     */
    private var selectionMode: Boolean = false
    private lateinit var adapter: MediaFileAdapter
    /**
     * Only onFilesLoaded sets this. Once it is true, onResume skips scanFiles, so later resumes
     * keep showing the first listing.
     */
    private var dataLoaded = false
    /**
     * Stays null until loadAd runs. Every click path checks it for null and for isLoaded() before
     * trying to show it.
     */
    private var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Calling toString on a nullable value turns a missing entry into the text "null", so
            // basePath is never null here.
            basePath = it.getString("BASE_PATH").toString()
            mediaType = it.getInt("TYPE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        binding =
            FragmentStatusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The early return keeps a resume, such as coming back from a viewer, from rescanning the
        // folder and resetting the adapter's list.
        dataLoaded.let { value ->
            if (value) return
            else {
                scanFiles()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Three columns per row. The adapter starts empty and is filled later by onFilesLoaded.
        binding.rvMediaType.layoutManager = GridLayoutManager(requireActivity(), 3)
        adapter =
            MediaFileAdapter(requireActivity(), arrayListOf(), binding.rvMediaType, itemListener)
        // The adapter must exist before onResume runs scanFiles, because onFilesLoaded calls
        // adapter.setMediaFiles. The fragment lifecycle runs onViewCreated before onResume, which
        // guarantees this order.
        binding.rvMediaType.adapter = adapter
        // The interstitial is requested as the view is built so that a later click can show it
        // once isLoaded() is true.
        loadAd()
    }

    /**
     * Keeps whatever AdManager returns. The ad may still be loading, which is why each click tests
     * isLoaded() instead of showing it directly.
     */
    private fun loadAd() {
        interstitialAd = AdManager.getInstance().loadInterstitial(
            requireContext(),
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        )
    }
    /**
     * Reads one level of basePath, turns each visible regular file into a MediaFile and passes the
     * list to onFilesLoaded. onResume calls it on the main thread, so runOnUiThread at the end
     * runs onFilesLoaded right away.
     */
    private fun scanFiles() {
        // listFiles returns null when basePath is not a readable directory. In that case the empty
        // array still reaches onFilesLoaded, which hides the progress bar and shows an empty grid.
        val files = if (File(basePath).listFiles() != null) {
            File(basePath).listFiles()!!
        } else arrayOf()

        val mediaFiles = arrayListOf<MediaFile>()
        // The reverse comparator puts the most recently modified file first, and the grid keeps
        // that order. For example, files changed at 10:00 and 12:00 appear as 12:00 then 10:00.
        Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE)
        for (recoveryStatusEntity in files) {
            // Names starting with a dot are skipped, so hidden files never reach the adapter.
            if (!recoveryStatusEntity.name.startsWith(".")) {
                // Subdirectories are dropped. The check rebuilds the path from basePath's absolute
                // form plus the entry name.
                if (!File(File(basePath).absolutePath + "/" + recoveryStatusEntity.name).isDirectory) {
                    val mediaFile = MediaFile(
                        recoveryStatusEntity.absolutePath,
                        recoveryStatusEntity.name,
                        recoveryStatusEntity.length(),
                        mediaType
                    )
                    // Only a MIME type that contains "video" changes the entry, and it sets type
                    // to 1. Any other MIME type, or none, leaves type as the constructor set it.
                    // Image clicks later select type 0 entries, and video clicks select type 1
                    // entries.
                    val mime = UriPathResolver.getMimeType(recoveryStatusEntity)
                    if (mime != null) {
                        if (mime.contains("video")) {
                            mediaFile.type = 1
                        }

                    }
                    mediaFiles.add(mediaFile)
                }
            }

        }
        requireActivity().runOnUiThread {
            onFilesLoaded(mediaFiles)
        }

    }

    /**
     * Runs once per scan. It hides the spinner, marks the data as loaded so onResume stops
     * rescanning, and replaces the adapter's contents.
     */
    private fun onFilesLoaded(files: ArrayList<MediaFile>) {
        binding.progressBar.visibility = View.GONE
        dataLoaded = true
        adapter.setMediaFiles(files)
    }

    /**
     * Built when the fragment is constructed, so it already exists when onViewCreated passes it to
     * the adapter.
     */
    private val itemListener = object : ItemClickListener {

        // Long presses are ignored.
        override fun onItemLongClick(holder: RecyclerView.ViewHolder?, file: MediaFile?, position: Int) {

        }

        // Sends a tap to selection handling or to one viewer per holder type. Any exception thrown
        // on the way is caught at the bottom and only printed, so the tap then does nothing. This
        // covers a null PreferencesManager, a null file or a host activity of the wrong type.
        override fun onItemClick(holder: RecyclerView.ViewHolder?, file: MediaFile?) {
            try {
                // A tap can arrive after the fragment is detached. Returning here keeps
                // requireActivity and requireContext from throwing.
                if (!isAdded || activity == null) return

                if (selectionMode) {
                    // Flips the selection of the row at the holder's current adapter position and
                    // redraws only that row. The host activity is cast and told which file was
                    // tapped, so this branch needs that specific activity as host.
                    if (adapter.getMediaFiles()[holder!!.getAdapterPosition()] != null)
                        adapter.getMediaFiles()[holder.getAdapterPosition()].isSelected =
                            !adapter.getMediaFiles()[holder.getAdapterPosition()].isSelected
                    adapter.notifyItemChanged(holder.getAdapterPosition())
                    (requireActivity() as WhatsappActivity).onMediaFileSelected(file!!)
                } else if (holder is MediaFileAdapter.ImageViewHolder) {
                    // Collects every type 0 entry in grid order as an ImageFile. j counts the
                    // other entries at or before the tapped position. For example, with grid
                    // [image, video, image], a tap at position 2 gives j = 1 and list index 2 - 1
                    // = 1, which is the second image.
                    val list = arrayListOf<ImageFile>()
                    // j counts the non-image entries up to the clicked one, mapping its position into the image list
                    var j: Int = 0
                    for ((i,value) in adapter.getMediaFiles().withIndex()) {
                        if (value.type == 0) {
                            val file: ImageFile = ImageFile()
                            file.path = value.path;
                            list.add(file)
                        } else  if (i <= holder.getAdapterPosition()) {
                            j++
                        }
                    }

                    // The whole image list is stored in FileConstant before the viewer starts. The
                    // tapped image is identified by its path in the imagePath extra.
                    FileConstant.setImageList(list)
                    val i = Intent(requireActivity(), ViewImageActivity::class.java)
                    // This index is only valid because the tapped entry is itself type 0. If it
                    // were not, position minus j could point at a different image or fall out of
                    // range.
                    i.putExtra("imagePath", list[holder.getAdapterPosition() - j].getPath())


                    // Non-premium users may see the interstitial first. A missing flag counts as
                    // not purchased.
                    val pref = PreferencesManager.get()!!
                    if (!(pref.getBooleanOrDefault("is_premium_purchased", false))) {
                        val adm = interstitialAd
                        if (adm != null) {
                            // Both callbacks start the same intent, so the viewer opens whether
                            // the ad is dismissed or fails to appear. Nothing starts while the ad
                            // is on screen.
                            if (adm.isLoaded()) {
                                AdManager.getInstance()
                                    .showInterstitial(
                                        requireContext(),
                                        adm,
                                        object : AdCallback() {
                                            override fun onAdFailedToShow(adError: AdError) {
                                                super.onAdFailedToShow(adError)
                                                activity!!.startActivity(i)
                                            }

                                            override fun onAdClosed() {
                                                super.onAdClosed()
                                                activity!!.startActivity(i)
                                            }
                                        },
                                        true
                                    )
                            } else {
                                // The ad exists but has not finished loading, so the viewer opens
                                // with no ad.
                                activity!!.startActivity(i)
                            }
                        } else {
                            // No ad object was created, so the viewer opens directly.
                            activity!!.startActivity(i)
                        }
                    } else {
                        // Premium users always skip the ad.
                        activity!!.startActivity(i)
                    }
                } else if (holder is MediaFileAdapter.VideoViewHolder) {
                    // Mirrors the image branch for type 1 entries. For example, with grid [video,
                    // image, video], a tap at position 2 counts j = 1 and sends pos = 1, the
                    // second video.
                    val list = arrayListOf<VideoFile>()
                    // j counts the non-video entries up to the clicked one, mapping its position into the video list
                    var j: Int = 0
                    for ((i,value) in adapter.getMediaFiles().withIndex()) {
                        if (value.type == 1) {
                            val file: VideoFile = VideoFile()
                            file.path = value.path;
                            list.add(file)
                        } else  if (i <= holder.getAdapterPosition()) {
                            j++
                        }
                    }
                    FileConstant.setVideoList(list)
                    val i = Intent(requireActivity(), VideoPlayerActivity::class.java)
                    // pos is an index into the video list stored in FileConstant, not the grid
                    // position.
                    i.putExtra("pos", (holder.getAdapterPosition() - j))


                    val pref = PreferencesManager.get()!!
                    if (!(pref.getBooleanOrDefault("is_premium_purchased", false))) {
                        val adm = interstitialAd
                        if (adm != null) {
                            if (adm.isLoaded()) {
                                AdManager.getInstance()
                                    .showInterstitial(
                                        requireContext(),
                                        adm,
                                        object : AdCallback() {
                                            override fun onAdFailedToShow(adError: AdError) {
                                                super.onAdFailedToShow(adError)
                                                activity!!.startActivity(i)
                                            }

                                            override fun onAdClosed() {
                                                super.onAdClosed()
                                                activity!!.startActivity(i)
                                            }
                                        },
                                        true
                                    )
                            } else {
                                activity!!.startActivity(i)
                            }
                        } else {
                            activity!!.startActivity(i)
                        }
                    } else {
                        activity!!.startActivity(i)
                    }
                } else if (holder is MediaFileAdapter.DirectoryViewHolder) {
                    // Files in this holder are routed by extension. PDFs and text files get in-app
                    // viewers behind the same ad gate, and anything else goes to FileOpener.
                    if (!selectionMode) {
                        // The path is lowercased with the default locale, so ".PDF" and ".pdf"
                        // both match.
                        if (file!!.path.lowercase(Locale.getDefault()).endsWith(".pdf")) {

                            val pref = PreferencesManager.get()!!
                            if (!(pref.getBooleanOrDefault("is_premium_purchased", false))) {
                                val adm = interstitialAd
                                if (adm != null) {
                                    if (adm.isLoaded()) {
                                        AdManager.getInstance()
                                            .showInterstitial(
                                                requireContext(),
                                                adm,
                                                object : AdCallback() {
                                                    override fun onAdFailedToShow(adError: AdError) {
                                                        super.onAdFailedToShow(adError)
                                                        // The fragment's own startActivity is used here,
                                                        // while other branches call
                                                        // activity!!.startActivity. Either way the fragment
                                                        // must still be attached when the ad callback fires.
                                                        startActivity(

                                                            PdfViewerActivity.newIntent(requireContext(), file.path)
                                                        )
                                                    }

                                                    override fun onAdClosed() {
                                                        super.onAdClosed()
                                                        startActivity(

                                                            PdfViewerActivity.newIntent(requireContext(), file.path)
                                                        )
                                                    }
                                                },
                                                true
                                            )
                                    } else {
                                        startActivity(

                                            PdfViewerActivity.newIntent(requireContext(), file.path)
                                        )
                                    }
                                } else {
                                    startActivity(

                                        PdfViewerActivity.newIntent(requireContext(), file.path)
                                    )
                                }
                            } else {
                                startActivity(

                                    PdfViewerActivity.newIntent(requireContext(), file.path)
                                )
                            }

                            // Returning stops a PDF from also reaching the text check or
                            // FileOpener below.
                            return
                        }

                        // Text files are opened by TextReaderActivity, which receives the file
                        // path in the txtPath extra.
                        if (file.path.lowercase(Locale.getDefault()).endsWith(".txt")) {
                            val i = Intent(requireActivity(), TextReaderActivity::class.java)
                            i.putExtra("txtPath", file.path)

                            val pref = PreferencesManager.get()!!
                            if (!(pref.getBooleanOrDefault("is_premium_purchased", false))) {
                                val adm = interstitialAd
                                if (adm != null) {
                                    if (adm.isLoaded()) {
                                        AdManager.getInstance()
                                            .showInterstitial(
                                                requireContext(),
                                                adm,
                                                object : AdCallback() {
                                                    override fun onAdFailedToShow(adError: AdError) {
                                                        super.onAdFailedToShow(adError)
                                                        activity!!.startActivity(i)
                                                    }

                                                    override fun onAdClosed() {
                                                        super.onAdClosed()
                                                        activity!!.startActivity(i)
                                                    }
                                                },
                                                true
                                            )
                                    } else {
                                        activity!!.startActivity(i)
                                    }
                                } else {
                                    activity!!.startActivity(i)
                                }
                            } else {
                                activity!!.startActivity(i)
                            }

                            // Same as the PDF branch: returning keeps the generic opener from also
                            // running.
                            return
                        }

                        // Any other extension is handed to FileOpener with a File built from the
                        // stored path.
                        FileOpener.openFile(requireActivity(), File(file.path))
                        return
                    }

                    FileOpener.openFile(requireActivity(), File(file!!.path))
                } else if (holder is MediaFileAdapter.AudioViewHolder) {

                    // Audio gets both the path and the display name in extras. It goes through the
                    // same premium and ad checks before the player starts.
                    val activity = requireActivity()
                    val intent = Intent(activity, AudioPlayerActivity::class.java)
                    intent.putExtra("audioPath", file!!.path)
                    intent.putExtra("audioName", file.name)

                    val pref = PreferencesManager.get()!!
                    if (!(pref.getBooleanOrDefault("is_premium_purchased", false))) {
                        val adm = interstitialAd
                        if (adm != null) {
                            if (adm.isLoaded()) {
                                AdManager.getInstance()
                                    .showInterstitial(
                                        requireContext(),
                                        adm,
                                        object : AdCallback() {
                                            override fun onAdFailedToShow(adError: AdError) {
                                                super.onAdFailedToShow(adError)
                                                startActivity(intent)
                                            }

                                            override fun onAdClosed() {
                                                super.onAdClosed()
                                                // Both the close and the failure callbacks start the
                                                // player, so the tap always ends in playback once
                                                // the ad is gone.
                                                startActivity(intent)
                                            }
                                        },
                                        true
                                    )
                            } else {
                                startActivity(intent)
                            }
                        } else {
                            startActivity(intent)
                        }
                    } else {
                        startActivity(intent)
                    }
                } else FileOpener.openFile(requireActivity(), File(file!!.path))
            } catch (e: Exception) {
                // The exception is only logged, and no message is shown to the user.
                e.printStackTrace()
            }
        }


    }

}
