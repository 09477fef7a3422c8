/*
 * Shows a file manager screen with a four-column grid of eight category tiles and size totals for
 * images, videos, audio, documents and a storage folder tree. onCreate first compares the entry
 * count of the hidden .Statuses folder with the count saved in preferences, so the WhatsApp tile
 * can be built with a changed flag. It then builds the tiles, starts the size loading and wires
 * the row click handlers. Each size is gathered through a loader callback or a background thread,
 * summed, and posted to the main thread, where that row's progress indicator is hidden and the
 * formatted size is shown.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager

import app.gallery.grid.MediaTypeAdapter
import app.ui.binding.FileManagerBinding

import applock.support.AppLockHelper
import applock.support.PreferencesManager

import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.interfaces.FileConstant
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.interfaces.FileConstant.MediaTypes
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.AudioFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.BaseFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.Directory
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.ImageFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.MediaType
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.NormalFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.VideoFile

import files.DirectoryLoader
import files.DurationFormatter
import files.UriPathResolver

import java.io.File


import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import media.GridSpacingDecoration


/**
 * Registers itself as the adapter's tile listener, so taps on grid tiles arrive in
 * onMediaTypeSelected.
 */
class FileManagerActivity : AppCompatActivity(), MediaTypeAdapter.OnMediaTypeClickListener {
    private lateinit var binding: FileManagerBinding
    private var prefs: PreferencesManager? = null
    /**
     * Set only in onCreate when the saved status count differs from the current one, and read once
     * by populateMediaTypes to mark the WhatsApp tile.
     */
    private var statusChanged: Boolean = false
    private lateinit var adapter: MediaTypeAdapter
    private val mediaTypes = ArrayList<MediaType>()
    /**
     * Stays null when the status folder cannot be listed, because the exception skips the
     * assignment.
     */
    private var statusCount: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FileManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Ads
        val isPremium = PreferencesManager.get()!!.getBooleanOrDefault("is_premium_purchased", false)
        // The banner is hidden only when the premium flag is stored as true; a missing key counts
        // as not premium.
        binding.bannerView.visibility = if (!isPremium) View.VISIBLE else View.GONE
        binding.bannerView.loadBanner(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX") // Banner ad

        binding.myToolbar.tvToolbarName.text = getString(R.string.file_manager)
        binding.myToolbar.backBtn.setOnClickListener {
            onBackClicked(it)
        }

        prefs = PreferencesManager.get()
        // prefs must be initialised here before the status-count read and write below use it.
        prefs!!.init(this)

        try {
            // From Android R on, the status folder is looked up under the scoped storage path, and
            // on older versions under the legacy path.
            statusCount = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // If the folder is missing, list() returns null and the !! throws; the catch below
                // swallows it, so statusChanged stays false and nothing is stored.
                File(FileConstant.getScopedStoragePath() + "/.Statuses").list()!!.size
            } else {
                File(FileConstant.getLegacyStoragePath() + "/.Statuses").list()!!.size
            }

            val statusKey = FileConstant.getStatusCountKey()
            val savedCount = prefs!!.getIntAsLong(statusKey, 0).toInt()
            // Example: the saved count is 3 and the folder now holds 5 entries, so statusChanged
            // becomes true and 5 is saved. The next launch finds 5 again and sets no flag.
            if (savedCount != statusCount) {
                statusChanged = true
                prefs!!.putInt(statusKey, statusCount!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This must run after the status check, because the WhatsApp tile copies statusChanged
        // when it is created.
        populateMediaTypes()
        setupRecyclerView()
        loadFileSizes()
        setupClickListeners()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Returning after the user left the app: ask to unlock again
        if (AppLockApplication.getInstance()!!.isSkipNextSplash()) {
            AppLockApplication.getInstance()!!.setSkipNextSplash(false)
            AppLockHelper.launchUnlockScreen(this)
        }
    }

    /**
     * Called when the user leaves the app; remembers it for the next onResume().
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        AppLockApplication.getInstance()!!.setSkipNextSplash(true)
    }

    private fun loadFileSizes() {
        // The four loaders report through callbacks, and each sum method posts its own UI update,
        // so the rows fill in independently and in any order.
        DirectoryLoader.loadImages(this) { images -> sumImageSizes(images) }
        DirectoryLoader.loadVideos(this) { videos -> sumVideoSizes(videos) }
        DirectoryLoader.loadAudio(this) { audio -> sumAudioSizes(audio) }
        // The document callback's list is forced non-null; this suffix list matches the one
        // openDocumentPicker passes to the picker.
        DirectoryLoader.loadDirectories(this, { docs -> sumDocumentSizes(docs!!) },
            arrayOf("txt", "xlsx", "xls", "doc", "docX", "ppt", ".pptx", "pdf", "ODT", "apk", "CSV", "SQL", "PSD")
        )

        // Directory size calculation
        Thread {
            var size = 0L
            var readableSize = ""
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                runBlocking {
                    val folder = File(FileConstant.getScopedStoragePath())
                    size = getDirectorySize(folder)
                    readableSize = UriPathResolver.formatFileSize(size)
                }
            } else {
                val folder = File(FileConstant.getLegacyStoragePath())
                runBlocking {
                    size = getDirectorySize(folder)
                    readableSize = UriPathResolver.formatFileSize(size)
                }
            }
            // View updates must happen on the main thread, so the formatted size is handed back
            // through runOnUiThread.
            runOnUiThread { showWhatsappSize(readableSize) }
        }.start()
    }

    private fun sumImageSizes(images: List<ImageFile>) {
        var totalSize = 0L
        // Each file is treated as a BaseFile so its getSize() can be added up; an empty list
        // yields 0.
        for (file: BaseFile in images) {
            totalSize += file.getSize()
        }
        // runOnUiThread makes the view update run on the main thread, whichever thread delivered
        // the loader callback.
        runOnUiThread { showImageSize(totalSize) }
    }
    private fun showImageSize(totalSize: Long) {
        binding.progressImages.visibility = View.GONE
        binding.tvImageSize.visibility = View.VISIBLE
        binding.tvImageSize.text = UriPathResolver.formatFileSize(totalSize)
    }

    private fun sumVideoSizes(videos: List<VideoFile>) {
        var totalSize = 0L
        for (file: BaseFile in videos) {
            totalSize += file.getSize()
        }
        runOnUiThread { showVideoSize(totalSize) }
    }
    private fun showVideoSize(totalSize: Long) {
        binding.progressVideos.visibility = View.GONE
        binding.tvVideoSize.visibility = View.VISIBLE
        binding.tvVideoSize.text = UriPathResolver.formatFileSize(totalSize)
    }


    /**
     * This and the four handlers below ignore their View argument and delegate, so rows and tiles
     * that share a target open the same screen.
     */
    fun onBackClicked(v: View?) {
        finish()
    }

    fun onMediaButtonClick(v: View?) {
        openMediaList()
    }

    fun onMediaTypeClick(v: View?) {
        openMediaListOfType()
    }

    fun onAudioClick(v: View?) {
        openAudioList()
    }

    fun onDocumentsClick(v: View?) {
        openDocumentPicker()
    }

    fun onWhatsappClick(v: View?) {
        openWhatsapp()
    }


    //====================Audio==============
    private fun sumAudioSizes(groupedAudio: List<Directory<AudioFile>>) {
        var totalSize = 0L
        // Audio arrives grouped by directory, so the sizes of every file in every group are
        // summed; an empty grouping shows 0.
        for (directory in groupedAudio) {
            for (file: BaseFile in directory.files) {
                totalSize += file.getSize()
            }
        }
        runOnUiThread { showAudioSize(totalSize) }
    }
    private fun showAudioSize(totalSize: Long) {
        binding.progressAudios.visibility = View.GONE
        binding.tvAudioSize.visibility = View.VISIBLE
        binding.tvAudioSize.text = UriPathResolver.formatFileSize(totalSize)
    }


    //==========================Document==========
    private fun sumDocumentSizes(groupedDocuments: List<Directory<NormalFile>>) {
        var totalSize = 0L
        // Documents also arrive grouped by directory and are summed the same way as audio.
        for (directory in groupedDocuments) {
            for (file: BaseFile in directory.files) {
                totalSize += file.getSize()
            }
        }
        runOnUiThread { showDocumentSize(totalSize) }
    }
    private fun showDocumentSize(totalSize: Long) {
        binding.progressDocs.visibility = View.GONE
        binding.tvDocumentSize.visibility = View.VISIBLE
        binding.tvDocumentSize.text = UriPathResolver.formatFileSize(totalSize)
    }


    //================WhatsApp==================
    private fun showWhatsappSize(readableSize: String) {
        binding.progressWhatsapp.visibility = View.GONE
        binding.tvWhatsappSize.visibility = View.VISIBLE
        // The size comes in already formatted by the background thread in loadFileSizes.
        binding.tvWhatsappSize.text = readableSize
    }
    

    override fun onMediaTypeSelected(type: MediaType?) {
        // A null type throws here. Types not listed in the branches are ignored.
        when (type!!.mediaTypes) {
            MediaTypes.DOWNLOADS -> openDownloads()
            MediaTypes.WHATSAPP -> openWhatsapp()
            MediaTypes.VIDEOS -> openMediaListOfType()
            MediaTypes.MUSIC -> openAudioList()
            MediaTypes.IMAGES -> openMediaList()
            MediaTypes.DOCUMENTS -> openDocumentPicker()
            MediaTypes.ARCHIVES -> openZipPicker()
            MediaTypes.STORAGE -> openStorage()
            else -> {}
        }
    }

    private fun openZipPicker() {
        val intent = Intent(this, NormalFilePickActivity::class.java)
        // The "Suffix" extra gives the picker the extensions to offer. This picker and the
        // document picker share request code 1024.
        intent.putExtra("Suffix", arrayOf("zip"))
        startActivityForResult(intent, 1024)
    }

    private fun openAudioList() {
        startActivityForResult(
            Intent(this, AudioListActivity::class.java),
            768
        )
    }

    private fun openDocumentPicker() {
        val intent = Intent(this, NormalFilePickActivity::class.java)
        // Uses the same suffix array as the document size loader, so the picker and the Documents
        // size row cover the same extensions.
        intent.putExtra(
            "Suffix", arrayOf(
                "txt", "xlsx", "xls", "doc", "docX", "ppt", ".pptx", "pdf", "ODT", "apk", "CSV",
                "SQL", "PSD"
            )
        )
        startActivityForResult(intent, 1024)
    }

    private fun openDownloads() {
        val downloadIntent = Intent(this, StorageActivity::class.java)
        // The same StorageActivity as openStorage, with the "downloads" extra set to true.
        downloadIntent.putExtra("downloads", true)
        startActivity(downloadIntent)
    }

    private fun openMediaList() {
        startActivityForResult(
            Intent(
                this,
                MediaActivity::class.java
            ), 256
        )
    }

    private fun openStorage() {
        val storageIntent = Intent(this, StorageActivity::class.java)
        startActivity(storageIntent)
    }

    /**
     * Launches the same activity and request code as openMediaList, and differs only by the "type"
     * extra of 1.
     */
    private fun openMediaListOfType() {
        startActivityForResult(
            Intent(
                this,
                MediaActivity::class.java
            ).putExtra("type", 1), 256
        )
    }

    private fun openWhatsapp() {
        // Either of the two package names counts as installed. In both branches WhatsappActivity
        // opens; the only difference is a long toast when neither package is found.
        if (DurationFormatter.isAppInstalled("com.whatsapp", this.packageManager) ||
            DurationFormatter.isAppInstalled("com.whatsapp.w4b", this.packageManager)
        ) {
            val whatsappIntent = Intent(this, WhatsappActivity::class.java)
            startActivity(whatsappIntent)
        } else {
            Toast.makeText(this, getString(R.string.wp_not_install), Toast.LENGTH_LONG).show()

            val whatsappIntent = Intent(this, WhatsappActivity::class.java)
            startActivity(whatsappIntent)
        }
    }

    private fun setupRecyclerView() {
        adapter = MediaTypeAdapter(mediaTypes, this)
        // The span of 4 matches the column count given to the spacing decoration on the next line.
        binding.rvMediaType.layoutManager = GridLayoutManager(this, 4)
        binding.rvMediaType.addItemDecoration(GridSpacingDecoration(20, 4))
        binding.rvMediaType.adapter = adapter
    }

    /**
     * The tiles appear in the order they are added, eight in all. Only the WhatsApp tile receives
     * the statusChanged flag.
     */
    private fun populateMediaTypes() {
        mediaTypes.add(
            MediaType(
                R.drawable.downloads,
                getString(R.string.downloads),
                0,
                MediaTypes.DOWNLOADS
            )
        )
        mediaTypes.add(
            MediaType(
                R.drawable.whatsapp,
                getString(R.string.whatsapp),
                0,
                MediaTypes.WHATSAPP,
                statusChanged
            )
        )
        mediaTypes.add(
            MediaType(
                R.drawable.videos,
                getString(R.string.videos),
                0,
                MediaTypes.VIDEOS
            )
        )
        mediaTypes.add(
            MediaType(
                R.drawable.music,
                getString(R.string.music),
                0,
                MediaTypes.MUSIC
            )
        )
        mediaTypes.add(
            MediaType(
                R.drawable.ic_images,
                getString(R.string.images),
                0,
                MediaTypes.IMAGES
            )
        )
        mediaTypes.add(
            MediaType(
                R.drawable.documents,
                getString(R.string.documents),
                0,
                MediaTypes.DOCUMENTS
            )
        )
        mediaTypes.add(
            MediaType(
                R.drawable.arcive,
                getString(R.string.archive),
                0,
                MediaTypes.ARCHIVES
            )
        )
        mediaTypes.add(
            MediaType(
                R.drawable.storage,
                getString(R.string.storage),
                0,
                MediaTypes.STORAGE
            )
        )
    }

    /**
     * Adds up file lengths under folder by recursing into subfolders. The work runs on
     * Dispatchers.IO, and a missing folder gives 0.
     */
    private suspend fun getDirectorySize(folder: File): Long {
        return withContext(Dispatchers.IO) {
            var size = 0L
            if (!folder.exists()) return@withContext size

            // listFiles() returns null when the folder cannot be read, and that folder then counts
            // as 0 instead of failing.
            val files = folder.listFiles() ?: return@withContext 0
            for (file in files) {
                if (file.isDirectory) {
                    // Each recursive call enters withContext again. Since it is already on the IO
                    // dispatcher, only the nested sizes are added in.
                    size += getDirectorySize(file) // Recursively calculate folder size
                } else {
                    size += file.length() // Get file size
                }
            }
            return@withContext size
        }
    }

    /**
     * Five fixed rows get click handlers here. The grid tiles go through onMediaTypeSelected
     * instead.
     */
    private fun setupClickListeners() {
        binding.rlImages.setOnClickListener(this::onMediaButtonClick)
        binding.rlVideos.setOnClickListener(this::onMediaTypeClick)
        binding.rlAudios.setOnClickListener(this::onAudioClick)
        binding.rlDocuments.setOnClickListener(this::onDocumentsClick)
        binding.rlWhatsapp.setOnClickListener(this::onWhatsappClick)
    }
}
