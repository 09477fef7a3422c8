/*
 * Lets the user browse media folders, then the images or videos inside one, using a single
 * RecyclerView for both levels. The pick type from the arguments decides whether DirectoryLoader
 * fetches image or video directories. Its callback fills the directory adapter, and the loaded
 * flag guards it. Choosing a directory swaps in a three-column grid with a fresh file adapter. A
 * back press routed from MediaActivity either restores and reloads the directory list or asks the
 * ShouldFinishListener to finish, with directorySelected recording which level is shown.
 */
package gallery.picker

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.grid.DirectoryAdapter
import app.gallery.grid.ImageGridAdapter2
import app.gallery.grid.VideoPickAdapter2
import app.ui.binding.FragmentFilesBinding
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.MediaActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.Directory
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.ImageFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.VideoFile
import files.DirectoryLoader
import listeners.OnBackListener
import listeners.OnSelectionChangedListener
import listeners.ShouldFinishListener

/**
 * Implements OnBackListener so MediaActivity can route back presses into showList.
 */
class MediaPickFragment : Fragment(), OnBackListener {

    /**
     * Created in onViewCreated and kept so showList can put it back on the list after a file grid
     * replaced it.
     */
    private var adapter: DirectoryAdapter? = null
    /**
     * Three columns for a directory's files, while the linear manager shows the directory rows.
     */
    private var gridLayoutManager: GridLayoutManager? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Only one of these is built, chosen by mediaType, and each opened directory builds a new one.
     */
    private var imageAdapter: ImageGridAdapter2? = null
    private var videoAdapter: VideoPickAdapter2? = null

    /**
     * 0 means images and any other value means videos, read from the arguments in onCreate.
     */
    private var mediaType = 0
    private lateinit var binding: FragmentFilesBinding

    private var listener: ShouldFinishListener? = null
    private var directory: Directory<*>? = null
    /**
     * True while a directory's files are shown, and it decides whether back returns to the list or
     * finishes.
     */
    private var directorySelected: Boolean = false
    /**
     * An instance val, so newInstance reads it through the fragment it just made.
     */
    private val argumentKey: String = "param1"
    /**
     * Set by the first loader callback so later callbacks are dropped, and checked by onResume to
     * skip reloading; showList clears it before reloading.
     */
    private var loaded: Boolean = false

    companion object {
        fun newInstance(pickType: Int, shouldFinishValue: ShouldFinishListener): MediaPickFragment {
            val mediaPickFragment = MediaPickFragment()
            val args = Bundle()
            args.putInt(mediaPickFragment.argumentKey, pickType)
            mediaPickFragment.arguments = args
            // The listener is set on the instance rather than in the bundle, so onCreate falls
            // back to the host activity when it is missing.
            mediaPickFragment.listener = shouldFinishValue
            return mediaPickFragment
        }
    }

    /**
     * The flag is not used, so every back press goes through showList.
     */
    override fun onBack(hasSelectedItems: Boolean) {
        showList()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        arguments?.let {
            mediaType = it.getInt(argumentKey)
        }
        // A fragment restored after a rotation was not made by newInstance, so its host listens.
        listener = listener ?: activity as? ShouldFinishListener
        // Registers this fragment so MediaActivity's back handling reaches onBack.
        MediaActivity.setOnBackListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so every method touching the list assumes onCreateView has already
        // run.
        binding = FragmentFilesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the foreground, and without this check the directories
        // would reload each time.
        if (loaded) {
            return
        }
        loadMedia()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        gridLayoutManager = GridLayoutManager(requireActivity(), 3)
        linearLayoutManager = LinearLayoutManager(requireActivity())
        binding.imageList.layoutManager = linearLayoutManager
        binding.imageList.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                RecyclerView.VERTICAL
            ).apply {
                setDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.viewColor)))
            }
        )
        adapter = DirectoryAdapter(requireActivity())
        binding.imageList.adapter = adapter

        // Opening a directory switches the list to a grid of its files
        adapter?.listener = object : OnSelectionChangedListener<Directory<*>> {
            // Receives the tapped directory, which the !! below assumes is non-null. Its files are
            // cast to the element type that mediaType implies.
            override fun onSelectionChanged(hasSelectedItems: Boolean, selectedItem: Directory<*>?) {
                this@MediaPickFragment.directory = selectedItem
                this@MediaPickFragment.directorySelected = true
                binding.imageList.layoutManager = gridLayoutManager
                if (binding.imageList.itemDecorationCount == 0) binding.imageList.addItemDecoration(
                    DividerItemDecoration(
                        requireContext(),
                        RecyclerView.VERTICAL
                    ).apply {
                        setDrawable(
                            ColorDrawable(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.viewColor
                                )
                            )
                        )
                    }
                )

                // With pick type 0 and a folder of 12 images, the files fill 4 rows of the
                // 3-column grid, and any other type uses the video adapter.
                if (mediaType == 0) {
                    imageAdapter =
                        ImageGridAdapter2(requireActivity(), ArrayList(), false, false, 5)
                    binding.imageList.adapter = imageAdapter
                    imageAdapter?.replaceItems(selectedItem!!.files as List<ImageFile>)
                    runLayoutAnimation(binding.imageList)
                } else {
                    videoAdapter = VideoPickAdapter2(requireActivity(), false)
                    binding.imageList.adapter = videoAdapter
                    videoAdapter?.replaceItems(selectedItem!!.files as List<VideoFile>)
                    runLayoutAnimation(binding.imageList)
                }

            }
        }
    }

    /**
     * Image loader callback, where the loaded check drops any result that arrives after one is
     * already shown.
     */
    private fun onImageListLoaded(list: MutableList<Directory<ImageFile>>) {
        if (loaded) {
            return
        }
        binding.animationView.visibility = View.GONE
        loaded = true
        // Restores the row layout in case a file grid was showing.
        binding.imageList.layoutManager = linearLayoutManager
        if (binding.imageList.itemDecorationCount == 0) binding.imageList.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                RecyclerView.VERTICAL
            ).apply {
                setDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.viewColor)))
            }
        )
        fillImages(list)
        runLayoutAnimation(binding.imageList)
    }

    /**
     * Video counterpart that leaves the layout manager as it is, relying on onViewCreated or
     * showList to have set a linear one.
     */
    private fun onVideoListLoaded(list: MutableList<Directory<VideoFile>>) {
        if (loaded) return

        binding.animationView.visibility = View.GONE
        loaded = true
        fillVideos(list)
        runLayoutAnimation(binding.imageList)
    }

    fun fillImages(allItems: List<Directory<ImageFile>>) {
        // Copies into a new ArrayList, so the adapter receives its own list rather than the
        // caller's.
        val list = ArrayList<Directory<ImageFile>>()
        list.addAll(allItems)
        adapter?.replaceItems(list)
    }

    fun fillVideos(allVideos: List<Directory<VideoFile>>) {
        val list = ArrayList<Directory<VideoFile>>()
        list.addAll(allVideos)
        adapter!!.replaceItems(list)
    }

    // Goes back from a directory's files to the directory list, or lets the host finish
    fun showList() {
        // At the directory level, back asks the host to finish.
        if (!directorySelected) {
            listener?.onShouldFinish(true)
            return
        }

        // Cleared so the reload's callback gets past the loaded guard.
        loaded = false
        directorySelected = false
        // Makes a new LinearLayoutManager here instead of reusing the stored one.
        binding.imageList.layoutManager = LinearLayoutManager(requireActivity())
        if (binding.imageList.itemDecorationCount == 0) binding.imageList.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                RecyclerView.VERTICAL
            ).apply {
                setDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.viewColor
                        )
                    )
                )
            }
        )
        // Puts the directory adapter back, and it shows its previous rows until the loadMedia
        // callback replaces them.
        binding.imageList.adapter = adapter
        loadMedia()
    }

    /**
     * The result comes back through a function reference whose body touches binding, so this
     * should only run while the view exists.
     */
    fun loadMedia() {
        if (mediaType == 0) {
            DirectoryLoader.loadImageDirectories(requireActivity(), ::onImageListLoaded)
        } else {
            DirectoryLoader.loadVideoDirectories(requireActivity(), ::onVideoListLoaded)
        }
    }

    fun runLayoutAnimation(recyclerView: RecyclerView) {
        val controller: LayoutAnimationController =
            AnimationUtils.loadLayoutAnimation(
                recyclerView.context, R.anim.hippo_layout_animation_from_bottom
            )

        recyclerView.layoutAnimation = controller
        // Requires an adapter to be set, and rebinding every row lets the newly scheduled layout
        // animation play over all of them.
        recyclerView.adapter!!.notifyDataSetChanged()
        recyclerView.scheduleLayoutAnimation()
    }
}
