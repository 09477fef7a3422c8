/*
 * Lists the device's image or video directories as a vertical list and opens a grid of one
 * directory's media when a row is tapped. An integer list type decides which media is shown.
 * newInstance puts the type into the arguments and onCreate reads it back. onViewCreated sets up
 * the toolbar and an empty adapter, and every onResume reloads directories asynchronously into
 * that adapter. Leaving through the back button, or destroying the view, asks VaultActivity to
 * refresh its vault items.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.vault.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import applock.support.AppLockHelper
import app.ui.binding.FragmentDirectoriesListBinding
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.Directory
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.ImageFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.VideoFile
import files.DirectoryLoader
import adapters.DirectoryAdapter
import com.dravalor.applock.gallerylocker.hide.photo.video.vault.activity.VaultActivity

class DirectoriesListFragment : Fragment(), DirectoryAdapter.DirectoryClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView, so loader callbacks check it before
     * touching any view.
     */
    private var _binding: FragmentDirectoriesListBinding? = null
    /**
     * Throws if read outside that window, so it is safe to use only while the view exists.
     */
    val binding: FragmentDirectoriesListBinding get() = _binding!!

    /**
     * 0 selects images and any other value selects videos. This one value picks the title, the
     * loader, the excluded folder and the grid fragment.
     */
    private var listType = 0
    private var adapter: DirectoryAdapter? = null
    /**
     * Set by the first loader result, so the progress bar is hidden and the entry animation plays
     * once per fragment instance rather than on every resume.
     */
    private var dataLoaded = false

    companion object {
        /**
         * The type travels in the arguments bundle under the key listType, so it is restored when
         * the system recreates the fragment.
         */
        fun newInstance(listType: Int): DirectoriesListFragment {
            val fragment = DirectoriesListFragment()
            val args = Bundle()
            args.putInt("listType", listType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key falls back to 0, so an instance created without newInstance lists
            // images.
            listType = it.getInt("listType", 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDirectoriesListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, including a system back gesture, not only the toolbar
        // button.
        VaultActivity.refreshVaultItems()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Loading on each resume means the list is rebuilt every time the fragment returns to the
        // foreground.
        loadDirectories()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarTitle.text = getString(if (listType == 0) R.string.image_gallery else R.string.video_gallery)


        binding.backButton.setOnClickListener {
            handleBackClick()
        }

        // Set up the RecyclerView with a linear layout
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)

        // Divider between rows
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.viewColor)))
        binding.recyclerView.addItemDecoration(dividerItemDecoration)

        // Adapter (empty initially, filled when the directories are loaded)
        adapter = DirectoryAdapter(this)
        // Kept in a field so the asynchronous loader callbacks can fill it later.
        binding.recyclerView.adapter = adapter
    }

    private fun handleBackClick() {
        // The refresh is requested before popping, so the vault screen is updated when it becomes
        // visible.
        VaultActivity.refreshVaultItems()
        requireActivity().onBackPressed()

    }

    /**
     * The loader delivers directories through a callback. Each result is filtered and then
     * replaces the adapter's whole list. Only the first result hides the spinner and animates the
     * rows in.
     */
    fun loadDirectories() {
        if (listType == 0) {
            DirectoryLoader.loadImageDirectories(requireActivity()) { directories ->
                if (_binding == null) return@loadImageDirectories
                // A fresh list is built on each result, so repeated resumes never accumulate
                // duplicates.
                val updatedDirectories = ArrayList<Directory<*>>()
                if (!dataLoaded) {
                    binding.progressBar.visibility = View.GONE
                    dataLoaded = true
                    binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
                    for (directory in directories) {
                        // Substring match on the app-lock directory followed by the photos folder
                        // name. This drops that folder, and any directory beneath it, from the
                        // list.
                        if (!directory.path.contains("${AppLockHelper.appLockDirectory}/${AppLockHelper.photosFolderName}"))
                            updatedDirectories.add(directory)
                    }
                    adapter!!.setDirectories(updatedDirectories)
                    runLayoutAnimation(binding.recyclerView)
                } else {
                    for (directory in directories) {
                        if (!directory.path.contains("${AppLockHelper.appLockDirectory}/${AppLockHelper.photosFolderName}"))
                            updatedDirectories.add(directory)
                    }
                    // Later results swap the data in silently, with no animation.
                    adapter!!.setDirectories(updatedDirectories)
                }
            }
        } else {
            DirectoryLoader.loadVideoDirectories(requireActivity()) { directories ->
                if (_binding == null) return@loadVideoDirectories
                val updatedDirectories = ArrayList<Directory<*>>()
                if (!dataLoaded) {
                    binding.progressBar.visibility = View.GONE
                    dataLoaded = true
                    binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
                    for (directory in directories) {
                        // Same filtering as for images, using the videos folder name instead.
                        if (!directory.path.contains("${AppLockHelper.appLockDirectory}/${AppLockHelper.videosFolderName}"))
                            updatedDirectories.add(directory)
                    }
                    adapter!!.setDirectories(updatedDirectories)
                    runLayoutAnimation(binding.recyclerView)
                } else {
                    for (directory in directories) {
                        if (!directory.path.contains("${AppLockHelper.appLockDirectory}/${AppLockHelper.videosFolderName}"))
                            updatedDirectories.add(directory)
                    }
                    adapter!!.setDirectories(updatedDirectories)
                }


            }
        }
    }

    fun refresh() {
        loadDirectories()
    }

    override fun onDirectoryClick(directory: Directory<*>?) {
        if (listType == 0) {
            // Guards against a tap arriving after the fragment has detached from its activity.
            if (activity != null && requireActivity().supportFragmentManager != null) {
                val t: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
                // add rather than replace keeps this list underneath the grid. addToBackStack lets
                // back remove the grid and reveal the list again.
                t.add(
                    R.id.flFragContainer,
                    VaultImagesGridFragment.newInstance(directory as Directory<ImageFile>),
                    "VaultImagesGridFragment"
                ).addToBackStack(null).commit()
            }
        } else {
            if (activity != null && requireActivity().supportFragmentManager != null) {
                val t: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
                t.add(
                    R.id.flFragContainer,
                    VaultVideosGridFragment.newInstance(directory as Directory<VideoFile>),
                    "VaultVideosGridFragment"
                ).addToBackStack(null).commit()
            }
        }
    }

    /**
     * Loads the slide-from-bottom layout animation and schedules it, so the rows animate on the
     * next layout pass.
     */
    fun runLayoutAnimation(recyclerView: RecyclerView?) {
        recyclerView!!.layoutAnimation =
            AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.hippo_layout_animation_from_bottom)
        recyclerView.scheduleLayoutAnimation()
    }
}
