/*
 * Lets the user browse a folder tree on external storage as a list of folders and files, step into
 * folders, step back up, and open images, videos, PDFs, text files and MP3s in the app's own
 * viewers. Other files go to FileOpener. setupData, setupViews and setupAds run in that order from
 * onCreate. loadFiles then rebuilds a DirectoryAdapter2 from currentDir each time the folder
 * changes. The shared click listener picks an action from the view holder type. For non-premium
 * users a ready interstitial ad is shown first, and the chosen viewer is started from the ad's
 * callbacks. onBackPressed walks currentDir up to a root chosen by the launching intent's extras,
 * and onResume re-shows the unlock screen after the user has left through the Home key.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.gallery.grid.DirectoryAdapter2
import app.ui.binding.ActivityStorageBinding

import applock.support.AppLockHelper
import applock.support.PreferencesManager

import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.interfaces.FileConstant
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.BaseFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.Directory
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.NormalFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.pdfviewer.PdfViewerActivity

import org.apache.commons.io.FilenameUtils
import files.FileOpener
import files.UriPathResolver

import ads.AdCallback
import ads.AdManager

import ads.model.AdError
import ads.model.InterstitialAd

import listeners.OnItemClickListener

import java.io.File
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale

import org.apache.commons.io.comparator.LastModifiedFileComparator

/**
 * Screen state is held in mutable fields that the click listener, onBackPressed and loadFiles all
 * read and replace, so every call runs on the main thread.
 */
class StorageActivity : FileBaseActivity() {

    private lateinit var binding: ActivityStorageBinding
    /**
     * The type codes below are passed to Directory.setType during classification; folders use 0
     * and loadFiles compares against it to decide list placement.
     */
    private var folderType = 0
    private val imageType = 1
    private val videoType = 2
    private val documentType = 3
    private val otherType = 4
    private val audioType = 5
    /**
     * The folder whose contents are listed. It starts at the external storage root in setupData,
     * setupViews may swap it for the Downloads or WhatsApp folder, and clicks and back presses
     * move it down and up.
     */
    private var currentDir: File? = null
    /**
     * Replaced by a new DirectoryAdapter2 on every loadFiles call, so code holding an older
     * reference would update a list that is no longer attached.
     */
    private var adapter: DirectoryAdapter2? = null
    private var listener: OnItemClickListener? = null
    /**
     * Exact MIME strings treated as images before any broader MIME matching in loadFiles.
     */
    private var imageMimeTypes: ArrayList<String>? = null
    /**
     * Extensions used only when no MIME type can be resolved; they are compared
     * case-insensitively, so "ODT" also matches ".odt".
     */
    private var documentExtensions: Array<String>? = null
    private var selectionMode = false

    /**
     * Set when an image is opened so the listing is reloaded on return, picking up any change the
     * viewer made to the folder.
     */
    private var refreshOnResume = false
    /**
     * Holds the items toggled in selection mode; membership is tracked separately from each item's
     * isSelected flag.
     */
    private var selectedDirectories: ArrayList<Directory<*>>? = null
    /**
     * Set to this activity in onCreate and used as the Context for intents and FileOpener, so the
     * listener must not fire before onCreate has run.
     */
    private var activity: Activity? = null
    private var interstitialAd: InterstitialAd? = null

    /**
     * Must run before setupViews, which dereferences listener with !! when building the first
     * adapter.
     */
    private fun setupData() {
        currentDir = Environment.getExternalStorageDirectory()
        imageMimeTypes = ArrayList(listOf("image/jpeg", "image/png", "image/jpg", "image/gif"))
        documentExtensions = arrayOf(
            "txt",
            "xlsx",
            "xls",
            "doc",
            "docx",
            "ppt", "pptx",
            "pdf",
            "ODT",
            "apk",
            "CSV",
            "SQL",
            "PSD"
        )
        selectedDirectories = ArrayList()
        // One listener serves every row. The branch is chosen by the concrete view holder class
        // that DirectoryAdapter2 created for the item.
        listener = object : OnItemClickListener {
            override fun onItemClick(holder: RecyclerView.ViewHolder?, directory: Directory<*>?) {
                // Folder rows navigate and are ignored while selection mode is on.
                if (holder is DirectoryAdapter2.DirectoryViewHolder) {
                    if (selectionMode) return
                    // Folder items carry no path, so the target is rebuilt from currentDir plus
                    // the item name.
                    val targetDir = File("${currentDir!!.getAbsoluteFile()}/${directory!!.getName()}")
                    // list() returns null for unreadable entries and for non-directories; such
                    // taps leave the current folder and title unchanged.
                    if (targetDir.list() == null) return
                    binding.toolbar.tvToolbarName.text = directory.name
                    currentDir = targetDir
                    loadFiles()
                } else if (holder is DirectoryAdapter2.ImageViewHolder) {
                    if (selectionMode) {
                        toggleSelection(holder, directory)
                        return
                    }
                    // Set before any ad is shown, so the folder reloads on return even if the
                    // viewer is only started later from an ad callback.
                    refreshOnResume = true
                    val intent = Intent(activity, ViewImageActivity::class.java)
                    intent.putExtra("imagePath", directory!!.getPath())

                    // Non-premium users with a loaded, ready interstitial reach the viewer from
                    // the ad's failed-to-show or closed callback. In every other case the viewer opens
                    // at once.
                    val prefsManager = PreferencesManager.get()!!
                    if (!prefsManager.getBooleanOrDefault("is_premium_purchased", false)) {
                        if (interstitialAd != null) {
                            if (interstitialAd!!.isLoaded()) {
                                AdManager.getInstance().showInterstitial(
                                    this@StorageActivity,
                                    interstitialAd,
                                    object : AdCallback() {
                                        override fun onAdFailedToShow(error: AdError) {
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
                        } else {
                            startActivity(intent)
                        }
                    } else {
                        startActivity(intent)
                    }
                } else if (holder is DirectoryAdapter2.VideoViewHolder) {
                    if (selectionMode) {
                        toggleSelection(holder, directory)
                        return
                    }
                    val intent = Intent(activity, VideoViewActivity::class.java)
                    intent.putExtra("videoPath", directory!!.getPath())

                    val prefsManager = PreferencesManager.get()!!
                    if (!prefsManager.getBooleanOrDefault("is_premium_purchased", false)) {
                        if (interstitialAd != null) {
                            if (interstitialAd!!.isLoaded()) {
                                AdManager.getInstance().showInterstitial(
                                    this@StorageActivity,
                                    interstitialAd,
                                    object : AdCallback() {
                                        override fun onAdFailedToShow(error: AdError) {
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
                        } else {
                            startActivity(intent)
                        }
                    } else {
                        startActivity(intent)
                    }
                } else if (holder is DirectoryAdapter2.FileViewHolder) {
                    if (selectionMode) {
                        toggleSelection(holder, directory)
                        return
                    }
                    // A name such as "Report.PDF" lowercases to "report.pdf" and takes this
                    // branch.
                    if (directory!!.getPath()!!.lowercase(Locale.getDefault()).endsWith(".pdf")) {
                        val prefsManager = PreferencesManager.get()!!
                        if (!prefsManager.getBooleanOrDefault("is_premium_purchased", false)) {
                            if (interstitialAd != null) {
                                if (interstitialAd!!.isLoaded()) {
                                    AdManager.getInstance().showInterstitial(
                                        this@StorageActivity,
                                        interstitialAd,
                                        object : AdCallback() {
                                            override fun onAdFailedToShow(error: AdError) {
                                                super.onAdFailedToShow(error)
                                                startActivity(
                                                    PdfViewerActivity.newIntent(
                                                        this@StorageActivity,
                                                        directory.getPath()
                                                    )
                                                )
                                            }

                                            override fun onAdClosed() {
                                                super.onAdClosed()
                                                startActivity(
                                                    PdfViewerActivity.newIntent(
                                                        this@StorageActivity,
                                                        directory.getPath()
                                                    )
                                                )
                                            }
                                        },
                                        true
                                    )
                                } else {
                                    startActivity(
                                        PdfViewerActivity.newIntent(
                                            this@StorageActivity,
                                            directory.getPath()
                                        )
                                    )
                                }
                            } else {
                                startActivity(
                                    PdfViewerActivity.newIntent(
                                        this@StorageActivity,
                                        directory.getPath()
                                    )
                                )
                            }
                        } else {
                            startActivity(
                                PdfViewerActivity.newIntent(this@StorageActivity, directory.getPath())
                            )
                        }
                    } else if (directory.getPath()!!.lowercase(Locale.getDefault()).endsWith(".txt")) {
                        val intent = Intent(activity, TextReaderActivity::class.java)
                        intent.putExtra("txtPath", directory.getPath())

                        val prefsManager = PreferencesManager.get()!!
                        if (!prefsManager.getBooleanOrDefault("is_premium_purchased", false)) {
                            if (interstitialAd != null) {
                                if (interstitialAd!!.isLoaded()) {
                                    AdManager.getInstance().showInterstitial(
                                        this@StorageActivity,
                                        interstitialAd,
                                        object : AdCallback() {
                                            override fun onAdFailedToShow(error: AdError) {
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
                            } else {
                                startActivity(intent)
                            }
                        } else {
                            startActivity(intent)
                        }
                    } else {
                        // Other file rows, for example ".docx", skip the ad and open through
                        // FileOpener.
                        val file = File(directory.getPath())
                        FileOpener.openFile(activity!!, file)
                    }
                } else {
                    // Rows from any other holder type end up here. Failures while opening are
                    // caught and printed, so a bad path does not crash the screen.
                    try {
                        if (selectionMode) {
                            toggleSelection(holder!!, directory)
                        } else {
                            // Unlike the pdf and txt checks, this suffix is compared as-is, so
                            // "song.MP3" goes to FileOpener rather than AudioPlayerActivity.
                            if (directory!!.path!!.endsWith(".mp3")) {
                                val intent = Intent(activity, AudioPlayerActivity::class.java)
                                intent.putExtra("audioPath", directory.getPath())
                                intent.putExtra("audioName", directory.getName())

                                val prefsManager = PreferencesManager.get()!!
                                if (!prefsManager.getBooleanOrDefault("is_premium_purchased", false)) {
                                    if (interstitialAd != null) {
                                        if (interstitialAd!!.isLoaded()) {
                                            AdManager.getInstance().showInterstitial(
                                                this@StorageActivity,
                                                interstitialAd,
                                                object : AdCallback() {
                                                    override fun onAdFailedToShow(error: AdError) {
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
                                    } else {
                                        startActivity(intent)
                                    }
                                } else {
                                    startActivity(intent)
                                }
                            } else {
                                // Non-MP3 items in this branch open through FileOpener with no ad.
                                val file = File(directory.getPath())
                                FileOpener.openFile(activity!!, file)
                            }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }

            // Long presses do nothing on this screen.
            override fun onItemLongClick(
                holder: RecyclerView.ViewHolder?,
                directory: Directory<*>?,
                position: Int
            ) {
            }
        }

    }

    /**
     * Posted to the main looper so the listing and views are updated on the UI thread after the
     * current callback returns.
     */
    override fun onStoragePermissionGranted() {
        Handler(Looper.getMainLooper()).post {
            loadFiles()
        }
    }

    /**
     * Keeps two records in step: the item is added to or removed from selectedDirectories, and the
     * adapter item at the holder's position has its isSelected flag flipped.
     */
    private fun toggleSelection(holder: RecyclerView.ViewHolder, directory: Directory<*>?) {
        // The !! means a null directory throws here, before either record is changed.
        if (!selectedDirectories!!.contains(directory!!)) {
            selectedDirectories!!.add(directory)
        } else {
            selectedDirectories!!.remove(directory)
        }
        // The adapter row is looked up by holder.adapterPosition, so it must still match the item
        // the user tapped.
        if (adapter != null && adapter!!.directoryList != null) {
            val file = adapter!!.directoryList
                .get(holder.adapterPosition)
            file?.isSelected = !adapter!!.directoryList
                .get(holder.adapterPosition).isSelected
        }
        // Re-submits the same list so the adapter redraws the changed selection state.
        adapter!!.updateDirectories(adapter!!.directoryList)
    }

    /**
     * Runs after setupData, because it needs listener and may replace the currentDir set there.
     */
    private fun setupViews() {
        binding.toolbar.tvToolbarName.text = getString(R.string.storage)
        binding.toolbar.backBtn.setOnClickListener {
            onBackPressed()
        }
        binding.toolbar.tvToolbarName.setTextColor(resources.getColor(R.color.white))
        // The "downloads" extra roots the browser at the public Downloads folder; onBackPressed
        // uses the same folder as its exit point.
        if (intent.getBooleanExtra("downloads", false)) {
            if (getString(R.string.downloads) == "0") {
                binding.toolbar.tvToolbarName.text = getString(R.string.downloads)
            } else {
                binding.toolbar.tvToolbarName.text = getString(R.string.downloads)
            }
            currentDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        } else if (intent.getBooleanExtra("whatsapp", false)) {
            if (getString(R.string.whatsapp) == "0") {
                binding.toolbar.tvToolbarName.text = getString(R.string.whatsapp)
            } else {
                binding.toolbar.tvToolbarName.text = getString(R.string.whatsapp)
            }
            // The "whatsapp" extra roots the browser at FileConstant.getWhatsAppPath();
            // onBackPressed compares against the same File.
            currentDir = File(FileConstant.getWhatsAppPath())
        }
        // Starts with an empty list; rows appear only once loadFiles runs, from the
        // storage-permission callback or a later refresh.
        val directories: ArrayList<Directory<*>> = ArrayList()
        adapter = DirectoryAdapter2(directories, listener!!)
        binding.imagePickList.setLayoutManager(LinearLayoutManager(this))
        val dividerItemDecoration =
            DividerItemDecoration(this, LinearLayoutManager.VERTICAL)
        dividerItemDecoration.setDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    this,
                    R.color.viewColor
                )
            )
        )
        binding.imagePickList.addItemDecoration(dividerItemDecoration)
        binding.imagePickList.setAdapter(adapter)
    }

    /**
     * The interstitial is requested once per activity creation, and every viewer launch reuses
     * that same instance.
     */
    private fun setupAds() {
        interstitialAd = AdManager.getInstance().loadInterstitial(this, "YOUR_INTERSTITIAL_AD_UNIT_ID")

        // Premium users get a hidden banner, but loadBanner is still called in both cases.
        binding.bannerAd.visibility = if (PreferencesManager.get()!!.getBooleanOrDefault("is_premium_purchased", false)) View.GONE else View.VISIBLE
        binding.bannerAd.loadBanner(this, "YOUR_BANNER_AD_UNIT_ID")
    }

    /**
     * Runs in a fixed order: first leave selection mode if it is on, otherwise move currentDir one
     * level up. super.onBackPressed is called only when currentDir already equals the root for the
     * current mode.
     */
    override fun onBackPressed() {
        try {
            // Leaving selection mode clears every item's isSelected flag and hides the send icon,
            // but selectedDirectories keeps its contents.
            if (selectionMode) {
                selectionMode = false
                binding.toolbar.ivSend.visibility = View.GONE
                adapter!!.selectionMode = false
                if (adapter!!.directoryList != null) {
                    for (file in adapter!!.directoryList) {
                        file!!.isSelected = false
                    }
                    adapter!!.updateDirectories(adapter!!.directoryList)
                }
            } else if (intent.getBooleanExtra("downloads", false)) {
                // File equality compares paths, so the root check holds only when currentDir's
                // path matches the Downloads path exactly.
                if (currentDir == Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)) {
                    super.onBackPressed()
                    return
                }
                // Moves up one level. For example, .../Download/Docs becomes .../Download, and the
                // title shows "Download".
                currentDir = File(currentDir!!.getParent())
                binding.toolbar.tvToolbarName.text = currentDir!!.name
                loadFiles()
            } else if (intent.getBooleanExtra("whatsapp", false)) {
                if (currentDir == File(FileConstant.getWhatsAppPath())) {
                    super.onBackPressed()
                    return
                }
                currentDir = File(currentDir!!.getParent())
                binding.toolbar.tvToolbarName.text = currentDir!!.name
                loadFiles()
            } else {
                // With neither extra present, the exit point is the external storage root set in
                // setupData.
                if (currentDir == Environment.getExternalStorageDirectory()) {
                    super.onBackPressed()
                    return
                }
                currentDir = File(currentDir!!.getParent())
                binding.toolbar.tvToolbarName.text = currentDir!!.name
                loadFiles()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The binding must be inflated before the setup calls, since all three touch views through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStorageBinding.inflate(layoutInflater)
        activity = this
        setContentView(binding.root)

        setupData()
        setupViews()
        setupAds()
    }

    /**
     * The home button reuses the back logic, and the event is still passed to super, so its return
     * value is what the caller receives.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reloads the folder after an image viewer returns, then checks the lock flag.
     */
    override fun onResume() {
        super.onResume()
        if (refreshOnResume) {
            refreshOnResume = false
            loadFiles()
        }
        // The flag is set in onUserLeaveHint. Returning after leaving through Home therefore
        // clears it and shows the unlock screen once.
        if (AppLockApplication.getInstance()!!.isSkipNextSplash()) {
            AppLockApplication.getInstance()!!.setSkipNextSplash(false)
            AppLockHelper.launchUnlockScreen(this)
        }
    }

    /**
     * Called when the user leaves on their own, for example with the Home key; it marks the next
     * onResume to require unlocking.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        AppLockApplication.getInstance()!!.setSkipNextSplash(true)
    }

    /**
     * Builds a fresh Directory list for currentDir and installs it in a new adapter. Each entry is
     * classified by its MIME type, with an extension fallback; folders are placed before files and
     * hidden entries are skipped.
     */
    private fun loadFiles() {
        // An unreadable or missing folder leaves the current list on screen untouched.
        if (currentDir!!.list() == null) return

        val baseFileList: ArrayList<Directory<*>> = ArrayList()
        val files = currentDir!!.listFiles()

        // Newest-first ordering applies only from API 28 up; below that, entries keep whatever
        // order listFiles returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE)
        }

        // i counts the non-folder entries added so far and gives the insertion point for the next
        // folder.
        var i = 0
        for (file in files!!) {
            // Names starting with "." are treated as hidden and left out of the list.
            if (!file!!.name.startsWith(".")) {
                var baseFile: BaseFile = NormalFile()
                baseFile.setName(file.getName())
                val directory = Directory<Any>()
                directory.setName(baseFile.name)
                // Only folders get no path; the click handler rebuilds their path from currentDir
                // and the name.
                if (File("${currentDir!!.absolutePath}/${file.getName()}").isDirectory) {
                    directory.setType(folderType)
                } else if (imageMimeTypes!!.contains(UriPathResolver.getMimeType(file))) {
                    directory.setType(imageType)
                    directory.setPath(file.absolutePath)
                } else if (UriPathResolver.getMimeType(file) != null) {
                    // Matching is by substring in this order, so a type containing both "video"
                    // and "application" counts as video.
                    if (UriPathResolver.getMimeType(file)!!.contains("video")) {
                        directory.setType(videoType)
                        directory.setPath(file.absolutePath)
                    } else if (UriPathResolver.getMimeType(file)!!.contains("audio")) {
                        directory.setType(audioType)
                        directory.setPath(file.absolutePath)
                    } else if (UriPathResolver.getMimeType(file)!!.contains("application")) {
                        directory.setType(documentType)
                        directory.setPath(file.absolutePath)
                    } else if (UriPathResolver.getMimeType(file)!!.contains("text")) {
                        directory.setType(documentType)
                        directory.setPath(file.absolutePath)
                    } else if (UriPathResolver.getMimeType(file)!!.startsWith("image/")) {
                        directory.setType(imageType)
                        directory.setPath(file.absolutePath)
                    } else {
                        // Any other resolvable MIME type falls back to the audio type code.
                        directory.setType(audioType)
                        directory.setPath(file.absolutePath)
                    }
                } else if (UriPathResolver.getMimeType(file) == null) {
                    // For example, "report.CSV" with no resolvable MIME type matches "CSV" and
                    // becomes a document; an unmatched extension falls back to the audio type
                    // code.
                    if (documentExtensions!!.any { it.equals(FilenameUtils.getExtension(file.absolutePath), ignoreCase = true) }) {
                        directory.setType(documentType)
                        directory.setPath(file.absolutePath)
                    } else {
                        directory.setType(audioType)
                        directory.setPath(file.absolutePath)
                    }
                } else {
                    directory.setType(audioType)
                    directory.setPath(file.absolutePath)
                }
                // Non-null only for readable directories, so only folders get a child count, and
                // hidden children are included in it.
                if (File("${currentDir!!.absolutePath}/${file.getName()}").list() != null) {
                    val numberOfFiles =
                        File("${currentDir!!.absolutePath}/${file.getName()}").list()!!.size
                    directory.setNumberOfFiles(numberOfFiles)
                }
                // Folders are inserted ahead of the files collected so far
                if (directory.getType() == folderType) {
                    // Example: entries a.jpg, Docs, b.mp3, Music give [a.jpg] with i=1, then Docs
                    // at index 0, then b.mp3 with i=2, then Music at index 4-2-1=1. The result is
                    // [Docs, Music, a.jpg, b.mp3], and each group keeps its sorted order.
                    baseFileList.add(baseFileList.size - i, directory)
                } else {
                    i++
                    baseFileList.add(directory)
                }
            }
        }

        // Hides the loading animation once the first listing is ready.
        binding.animationView.visibility = View.GONE
        // A new adapter replaces the old one, so selection flags from the previous folder are
        // dropped.
        adapter = DirectoryAdapter2(baseFileList, listener!!)
        binding.imagePickList.setAdapter(adapter)
        binding.imagePickList.setLayoutManager(LinearLayoutManager(this@StorageActivity))
        val dividerItemDecoration =
            DividerItemDecoration(this@StorageActivity, LinearLayoutManager.VERTICAL)
        dividerItemDecoration.setDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    this@StorageActivity,
                    R.color.viewColor
                )
            )
        )
        // Every existing decoration is removed before adding one, so repeated loads do not stack
        // dividers.
        while (binding.imagePickList.itemDecorationCount > 0) {
            binding.imagePickList.removeItemDecorationAt(0)
        }
        binding.imagePickList.addItemDecoration(dividerItemDecoration)
        runLayoutAnimation(binding.imagePickList)
    }

    /**
     * Plays the bottom-up entry animation over the rows that were just bound.
     */
    private fun runLayoutAnimation(recyclerView: RecyclerView) {
        val context = recyclerView.context
        val controller =
            AnimationUtils.loadLayoutAnimation(
                context,
                R.anim.hippo_layout_animation_from_bottom
            )

        recyclerView.setLayoutAnimation(controller)
        // The data is re-announced so the rows are laid out again and the scheduled animation has
        // rows to run on.
        recyclerView.adapter!!.notifyDataSetChanged()
        recyclerView.scheduleLayoutAnimation()
    }
}
