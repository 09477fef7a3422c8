/*
 * Lists local files that match the requested suffixes, then either returns the one the user picks
 * or opens a file for viewing. onCreate reads "MaxNumber" and "Suffix" from the intent, starts
 * loading ads and builds the list in initViews. onStoragePermissionGranted later schedules
 * loadFiles, whose callback flattens the loaded directories into the adapter through
 * showDirectories. A file reported by the adapter, or one chosen through the system picker, is
 * appended to selectedFiles and returned under "ResultPickFILE", and the activity then finishes.
 * onResume and onUserLeaveHint share the application's skip-next-splash flag so that an unlock is
 * required after the user leaves.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.gallery.grid.NormalFileAdapter
import ads.model.AdError
import ads.model.InterstitialAd
import ads.AdCallback
import ads.AdManager
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.Directory
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.MediaFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.NormalFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.pdfviewer.PdfViewerActivity
import androidx.core.content.ContextCompat
import app.ui.binding.NormalFilePickBinding
import files.DirectoryLoader
import files.DurationFormatter
import files.FileOpener
import files.UriPathResolver
import listeners.ItemClickListener
import listeners.OnSelectionChangedListener
import applock.support.AppLockHelper
import applock.support.PreferencesManager

import java.io.File
import java.util.Locale

class NormalFilePickActivity : FileBaseActivity() {

    lateinit var binding: NormalFilePickBinding

    /**
     * Passed to the adapter when it is built; it defaults to 9 when the intent has no "MaxNumber"
     * extra.
     */
    private var maxNumber = 0
    /**
     * Read from the "Suffix" extra. initViews and loadFiles dereference it with !!, so the caller
     * must supply it or both throw.
     */
    private var suffixes: Array<String>? = null
    private var adapter: NormalFileAdapter? = null
    /**
     * While true, a tap toggles a file's check instead of opening it, and back clears all checks
     * instead of closing.
     */
    private var selectionMode = false
    var interstitialAd: InterstitialAd? = null

    /**
     * Holds the files toggled in selection mode. It is kept apart from selectedFiles, which is the
     * list returned to the caller.
     */
    private val selectedMediaFiles: ArrayList<MediaFile> = ArrayList()
    /**
     * Accumulates the files returned to the caller. showDirectories also uses it to restore
     * selected flags after a reload.
     */
    private val selectedFiles: ArrayList<NormalFile> = ArrayList()

    /**
     * Matched in onActivityResult to recognise the result coming back from the system picker.
     */
    private val PICK_REQUEST_CODE = 6384

    /**
     * Loading waits 2000 ms. Handler() with no looper argument posts to the looper of the calling
     * thread.
     */
    override fun onStoragePermissionGranted() {
        Handler().postDelayed(Runnable { loadFiles() }, 2000)
    }

    fun initViews() {
        // The title depends on the suffix list: for example, ["zip", "rar"] gives the archive
        // title and ["pdf"] gives the file picker title.
        if (suffixes!!.contains("zip")) {
            binding.toolbar.tvToolbarName.setText(getString(R.string.archive))
        } else {
            binding.toolbar.tvToolbarName.setText(getString(R.string.file_picker))
        }

        binding.toolbar.backBtn.setOnClickListener({ finish() })

        // The progress bar stays visible until showDirectories hides it.
        binding.pbFilePick.setVisibility(View.VISIBLE)
        binding.rvImagePick.setLayoutManager(LinearLayoutManager(this))
        val decoration = DividerItemDecoration(this, LinearLayoutManager.VERTICAL)
        decoration.setDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    this,
                    R.color.viewColor
                )
            )
        )
        binding.rvImagePick.addItemDecoration(decoration)
        adapter = NormalFileAdapter(
            this, maxNumber, object : ItemClickListener {
                override fun onItemLongClick(
                    holder: RecyclerView.ViewHolder?,
                    file: MediaFile?,
                    position: Int
                ) {
                }

                // In selection mode a tap flips the file's membership in selectedMediaFiles and
                // its isChecked flag, then resubmits the list so the row redraws. Otherwise the
                // file extension chooses how the file opens.
                override fun onItemClick(holder: RecyclerView.ViewHolder?, files: MediaFile?) {
                    try {
                        if (selectionMode) {
                            if (!selectedMediaFiles.contains(files)) {
                                selectedMediaFiles.add(files!!)
                            } else {
                                selectedMediaFiles.remove(files!!)
                            }
                            val list = adapter!!.mFile
                            // The row is found through holder.adapterPosition. A stale holder at
                            // position -1 would throw, and the catch below would swallow the
                            // error.
                            list!![holder!!.adapterPosition].isChecked =
                                !list[holder.adapterPosition].isChecked
                            adapter!!.setFiles(list)
                            return
                        }

                        // The extension check ignores case, so "Report.PDF" also opens in
                        // PdfViewerActivity.
                        if (files!!.path!!.lowercase(Locale.getDefault())
                                .endsWith(".pdf")
                        ) {
                            val isPremium =
                                PreferencesManager.get()!!
                                    .getBooleanOrDefault(
                                        "is_premium_purchased",
                                        false
                                    )
                            // Non-premium users see the interstitial only when one has already
                            // loaded. The viewer starts from both the closed callback and the
                            // failed-to-show callback, so the file opens either way.
                            if (!isPremium) {
                                if (interstitialAd != null && interstitialAd!!.isLoaded) {
                                    AdManager.getInstance()
                                        .showInterstitial(
                                            this@NormalFilePickActivity, interstitialAd,
                                            object : AdCallback() {
                                                override fun onAdFailedToShow(error: AdError?) {
                                                    super.onAdFailedToShow(error)
                                                    this@NormalFilePickActivity.startActivity(
                                                        PdfViewerActivity.newIntent(
                                                            this@NormalFilePickActivity,
                                                            files.path
                                                        )
                                                    )
                                                }

                                                override fun onAdClosed() {
                                                    super.onAdClosed()
                                                    this@NormalFilePickActivity.startActivity(
                                                        PdfViewerActivity.newIntent(
                                                            this@NormalFilePickActivity,
                                                            files.path
                                                        )
                                                    )
                                                }
                                            }, true
                                        )
                                } else {
                                    this@NormalFilePickActivity.startActivity(
                                        PdfViewerActivity.newIntent(
                                            this@NormalFilePickActivity,
                                            files.path
                                        )
                                    )
                                }
                            } else {
                                this@NormalFilePickActivity.startActivity(
                                    PdfViewerActivity.newIntent(
                                        this@NormalFilePickActivity,
                                        files.path
                                    )
                                )
                            }
                        } else if (files.path!!.lowercase(Locale.getDefault()).endsWith(".txt")) {
                            // The intent is built before the premium and ad branches, so every
                            // path launches the same TextReaderActivity carrying "txtPath".
                            val newIntent = Intent(
                                this@NormalFilePickActivity,
                                TextReaderActivity::class.java
                            )
                            newIntent.putExtra("txtPath", files.path)
                            val isPremium =
                                PreferencesManager.get()!!
                                    .getBooleanOrDefault(
                                        "is_premium_purchased",
                                        false
                                    )
                            if (!isPremium) {
                                if (interstitialAd != null && interstitialAd!!.isLoaded) {
                                    AdManager.getInstance()
                                        .showInterstitial(
                                            this@NormalFilePickActivity, interstitialAd,
                                            object : AdCallback() {
                                                override fun onAdFailedToShow(error: AdError?) {
                                                    super.onAdFailedToShow(error)
                                                    this@NormalFilePickActivity.startActivity(
                                                        newIntent
                                                    )
                                                }

                                                override fun onAdClosed() {
                                                    super.onAdClosed()
                                                    this@NormalFilePickActivity.startActivity(
                                                        newIntent
                                                    )
                                                }
                                            }, true
                                        )
                                } else {
                                    this@NormalFilePickActivity.startActivity(newIntent)
                                }
                            } else {
                                this@NormalFilePickActivity.startActivity(newIntent)
                            }
                        } else {
                            // Any other extension is handed to FileOpener as a File built from the
                            // path.
                            FileOpener.openFile(this@NormalFilePickActivity, File(files.path))
                        }
                    } catch (ignore: Exception) {
                        // Every failure is only logged, including a null file or path hitting !!.
                        // The tap then simply does nothing.
                        ignore.printStackTrace()
                    }
                }
            })

        binding.rvImagePick.adapter = adapter
        // A null file means the adapter is asking for the system picker. Otherwise the file is
        // appended and the whole list is returned at once, so one selection ends the activity. The
        // selected flag is not consulted.
        adapter!!.listener = object : OnSelectionChangedListener<NormalFile> {
            override fun onSelectionChanged(selected: Boolean, file: NormalFile?) {
                if (file == null) {
                    openSystemFilePicker()
                    return
                }
                selectedFiles.add(file)
                val intent = Intent()
                intent.putParcelableArrayListExtra("ResultPickFILE", selectedFiles)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * The interstitial is stored for later taps on PDF and text files. The banner loads even when
     * onCreate has hidden it for premium users.
     */
    fun loadAds() {
        interstitialAd = AdManager.getInstance().loadInterstitial(
            this,
            "YOUR_INTERSTITIAL_AD_UNIT_ID"
        )
        binding.bannerView.loadBanner(this, "YOUR_BANNER_AD_UNIT_ID")
    }

    /**
     * Loads the directories that hold files matching the suffixes. The callback's directories!!
     * throws if it delivers null.
     */
    fun loadFiles() {
        DirectoryLoader.loadDirectories(
            this,
            DirectoryLoader.DirectoriesLoadCallback<NormalFile> { directories ->
                showDirectories(directories!!)
            }, suffixes!!
        )
    }

    /**
     * The chooser has an empty title. If no app can handle the get-content intent, the
     * ActivityNotFoundException is only logged and nothing opens.
     */
    fun openSystemFilePicker() {
        try {
            startActivityForResult(
                Intent.createChooser(UriPathResolver.createGetContentIntent(), ""),
                PICK_REQUEST_CODE
            )
        } catch (exception: ActivityNotFoundException) {
            exception.printStackTrace()
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        super.onActivityResult(requestCode, resultCode, result)
        // Only a result for this request code, with RESULT_OK and a data URI, goes on; a cancelled
        // pick leaves this activity open.
        if (requestCode == PICK_REQUEST_CODE && resultCode == RESULT_OK && result != null && result.data != null) {
            try {
                val fileUri: Uri = result.data!!
                var filePath = UriPathResolver.getPath(this, fileUri)
                // Falls back to content-URI resolution when the direct path lookup gives null or
                // an empty string.
                if (TextUtils.isEmpty(filePath)) {
                    filePath = UriPathResolver.getPathFromContentUri(this, fileUri)
                }

                val file: NormalFile = NormalFile()
                val name = DurationFormatter.extractFileNameWithoutSuffix(filePath)

                file.path = filePath
                file.name = name
                // File.length returns 0 when nothing exists at the resolved path, so the size can
                // be 0.
                file.size = File(filePath).length()
                selectedFiles.add(file)

                val intent = Intent()
                intent.putParcelableArrayListExtra("ResultPickFILE", selectedFiles)
                setResult(RESULT_OK, intent)
                finish()
            } catch (e: Exception) {
                // On failure nothing is returned and the activity stays open.
                e.printStackTrace()
            }
        }
    }

    /**
     * In selection mode, back unchecks every file and leaves selection mode without closing; a
     * later back press closes normally.
     */
    override fun onBackPressed() {
        if (selectionMode) {
            selectionMode = false
            val files = adapter!!.mFile
            for (file in files) {
                file.isChecked = false
            }
            adapter!!.setFiles(files)
            return
        }

        super.onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NormalFilePickBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The banner is hidden for users who bought premium.
        val isPremium =
            PreferencesManager.get()!!.getBooleanOrDefault("is_premium_purchased", false)
        binding.bannerView.visibility = if (isPremium) View.GONE else View.VISIBLE

        loadAds()
        maxNumber = getIntent().getIntExtra("MaxNumber", 9)
        suffixes = getIntent().getStringArrayExtra("Suffix")
        // initViews must run after suffixes is read, because it dereferences that field.
        initViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onResume() {
        super.onResume()
        // onUserLeaveHint sets this flag, so the next resume shows the unlock screen once and
        // clears the flag.
        if (AppLockApplication.getInstance()!!.isSkipNextSplash()) {
            AppLockApplication.getInstance()!!.setSkipNextSplash(false)
            AppLockHelper.launchUnlockScreen(this)
        }
    }

    public override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        AppLockApplication.getInstance()!!.setSkipNextSplash(true)
    }

    /**
     * Files from all directories are merged into one flat list. An entry is marked selected when
     * indexOf finds an equal file in selectedFiles, so NormalFile equality decides the match. The
     * result replaces the adapter's items and hides the progress bar.
     */
    fun showDirectories(directories: List<Directory<NormalFile>>) {
        binding.pbFilePick.setVisibility(View.GONE)

        val allFiles : MutableList<NormalFile> = ArrayList<NormalFile>()
        for (directory in directories)
            allFiles.addAll(directory.files)

        for (file in selectedFiles) {
            val index = allFiles.indexOf(file)
            if (index != -1) {
                allFiles[index].setSelected(true)
            }
        }

        adapter!!.replaceItems(allFiles)
    }


}
