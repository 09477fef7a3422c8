/*
 * Lists the audio files found by DirectoryLoader as one divider-separated list, and opens
 * AudioPlayerActivity for a tapped item. For users without the premium flag it first shows an
 * interstitial ad, if one has loaded. Loading waits until FileBaseActivity reports storage access
 * through onStoragePermissionGranted. The adapter's click callback either toggles checks in
 * multi-select mode or opens the player, while its selection callback can preview a track through
 * one shared MediaPlayer that is created lazily and freed on pause. Leaving the screen sets an
 * app-wide flag that the next onResume turns into an unlock screen.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.grid.AudioPickAdapter
import app.ui.binding.ActivityAudioPickBinding
import applock.support.AppLockHelper
import applock.support.PreferencesManager
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.AudioFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.Directory
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.MediaFile
import files.DirectoryLoader
import ads.AdCallback
import ads.AdManager
import ads.model.AdError
import ads.model.InterstitialAd
import listeners.ItemClickListener
import listeners.OnSelectionChangedListener

class AudioListActivity : FileBaseActivity() {
    private lateinit var binding: ActivityAudioPickBinding
    /**
     * Gates both the in-list preview in onSelectionChanged and the player release in onPause;
     * while false, a selection only updates selectedAudioFiles.
     */
    private var isPlayEnabled = false
    /**
     * While true, item taps toggle checks instead of opening the player, and back clears every
     * check instead of leaving the screen.
     */
    private var isMultiSelectMode = false
    private var adapter: AudioPickAdapter? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Files toggled in multi-select mode; contains and remove compare entries by equals, so
     * tapping an equal file twice removes it again.
     */
    private val selectedMediaFiles = ArrayList<MediaFile>()

    private var interstitialAd: InterstitialAd? = null
    /**
     * Holds at most one entry, the file from the latest onSelectionChanged call; loadAudioFiles
     * uses it to mark that file as selected again.
     */
    private val selectedAudioFiles = ArrayList<AudioFile>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioPickBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The banner is hidden only when the stored premium flag is true; the flag defaults to
        // false, so the banner shows when it was never stored.
        binding.bannerView.visibility = if (PreferencesManager.get()!!
                .getBooleanOrDefault("is_premium_purchased", false)
        ) View.GONE else View.VISIBLE


        loadInterstitialAd()
        binding.bannerView.loadBanner(this, "YOUR_BANNER_AD_UNIT_ID")
        setupRecyclerView()
    }

    /**
     * Double-checked creation: the outer null test avoids taking the lock once a player exists,
     * and the inner test under the lock stops a second MediaPlayer from being built by a caller
     * that passed the first test at the same time.
     */
    private val orCreateMediaPlayer: MediaPlayer?
        get() {
            if (mediaPlayer == null) {
                synchronized(this) {
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer()
                    }
                }
            }
            return mediaPlayer
        }


    /**
     * Runs only after FileBaseActivity has confirmed storage access, so the audio query never
     * starts without it.
     */
    override fun onStoragePermissionGranted() {
        loadAudioFiles()
        binding.toolbar.backBtn.setOnClickListener { finish() }
    }

    private fun setupRecyclerView() {
        binding.toolbar.tvToolbarName.text = getString(R.string.music)
        binding.rvImagePick.layoutManager = LinearLayoutManager(this)
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val colorRes = ContextCompat.getColor(this, R.color.viewColor)
        val divider = ColorDrawable(colorRes)
        dividerItemDecoration.setDrawable(divider)
        binding.rvImagePick.addItemDecoration(dividerItemDecoration)
        adapter = AudioPickAdapter(this, binding.rvImagePick, object : ItemClickListener {
            override fun onItemClick(holder: RecyclerView.ViewHolder?, file: MediaFile?) {
                try {
                       if (isMultiSelectMode) {
                            // Toggle selection
                            if (!selectedMediaFiles.contains(file)) {
                                selectedMediaFiles.add(file!!)
                            } else {
                                selectedMediaFiles.remove(file)
                            }
                            // Flips isChecked on the row at the tapped adapter position and passes
                            // the whole list back so the row redraws; an unchecked row becomes
                            // checked on the first tap and unchecked on the next.
                            val currentList = adapter!!.getAudioFiles()
                            val isSelected = currentList[holder!!.adapterPosition].isChecked
                            currentList[holder.adapterPosition].isChecked = !isSelected
                            adapter!!.updateItems(currentList)
                        } else {
                            // Start AudioPlayerActivity
                            val intent = Intent(this@AudioListActivity, AudioPlayerActivity::class.java)
                            intent.putExtra("audioPath", file!!.path)
                            intent.putExtra("audioName", file.name)

                           // The ad is shown only when one has finished loading; onAdClosed and
                           // onAdFailedToShow both start the same intent, so the player opens
                           // whether or not the ad appears.
                           if (!PreferencesManager.get()!!
                                   .getBooleanOrDefault("is_premium_purchased", false)
                           ) {
                               if (interstitialAd != null && interstitialAd!!.isLoaded()) {
                                   AdManager.getInstance().showInterstitial(
                                       this@AudioListActivity,
                                       interstitialAd, object : AdCallback() {
                                           override fun onAdClosed() {
                                               super.onAdClosed()
                                               startActivity(intent)
                                           }

                                           override fun onAdFailedToShow(error: AdError?) {
                                               super.onAdFailedToShow(error)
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
                        }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onItemLongClick(holder: RecyclerView.ViewHolder?, file: MediaFile?, i: Int) {

            }
        })
        binding.rvImagePick.adapter = adapter


        adapter!!.listener = object : OnSelectionChangedListener<AudioFile> {
            override fun onSelectionChanged(isChecked: Boolean, imageFile: AudioFile?) {
                if (isPlayEnabled) {
                    // Unchecking stops playback if a track is playing and returns before
                    // selectedAudioFiles is updated, so the previous selection is kept.
                    if (!isChecked) {
                        if (mediaPlayer!!.isPlaying) {
                            mediaPlayer!!.stop()
                            mediaPlayer!!.reset()
                        }
                        return
                    }
                    val mediaPath = Uri.parse(imageFile!!.path)
                    mediaPlayer = orCreateMediaPlayer
                    mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    // A playing player is stopped and reset to the idle state, because MediaPlayer
                    // accepts a new data source only in that state.
                    if (mediaPlayer!!.isPlaying) {
                        mediaPlayer!!.stop()
                        mediaPlayer!!.reset()
                    }
                    try {
                        mediaPlayer!!.setDataSource(this@AudioListActivity, mediaPath)
                        // prepareAsync returns at once; playback starts only in the prepared
                        // listener, once the source is ready.
                        mediaPlayer!!.prepareAsync()
                        mediaPlayer!!.setOnPreparedListener { mediaPlayer ->
                            this@AudioListActivity.mediaPlayer = mediaPlayer
                            this@AudioListActivity.mediaPlayer!!.start()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Attached after the try block, so it is set even when setDataSource or
                    // prepareAsync throws.
                    mediaPlayer!!.setOnCompletionListener { mediaPlayer!!.release() }
                }
                // Cleared first so the list holds only the newest selection.
                selectedAudioFiles.clear()
                selectedAudioFiles.add(imageFile!!)
            }
        }
    }

    private fun loadInterstitialAd() {

        // The returned ad is kept in the field so that onItemClick can check isLoaded before it
        // shows the ad.
        interstitialAd = AdManager.getInstance()
            .loadInterstitial(this, "YOUR_INTERSTITIAL_AD_UNIT_ID")
    }

    private fun loadAudioFiles() {
        // The callback flattens every directory into one list, so two folders with 3 and 2 files
        // give 5 rows. It marks files that match an entry of selectedAudioFiles by equals as
        // selected, then replaces the adapter's contents.
        DirectoryLoader.loadAudio(this
        ) { directories: List<Directory<AudioFile>> ->
            binding.pbFilePick.visibility = View.GONE
            val audioFiles = ArrayList<AudioFile>()
            for (directory in directories) {
                audioFiles.addAll(directory.files)
            }

            for (audioFile in selectedAudioFiles) {
                val index = audioFiles.indexOf(audioFile)
                if (index != -1) {
                    audioFiles[index].isSelected = true
                }
            }


            adapter!!.replaceItems(audioFiles)

        }
    }

    override fun onBackPressed() {
        // Back first leaves multi-select mode and unchecks every row; only a press outside that
        // mode leaves the screen.
        if (isMultiSelectMode) {
            isMultiSelectMode = false
            val currentList = adapter!!.getAudioFiles()
            for (i in currentList.indices) {
                currentList[i].isChecked = false
            }
            adapter!!.updateItems(currentList)
        } else {
            super.onBackPressed()
        }
    }


    override fun onResume() {
        super.onResume()
        // The flag set in onUserLeaveHint is cleared before the unlock screen opens, so it
        // launches once per return.
        if (AppLockApplication.getInstance()!!.isSkipNextSplash()) {
            AppLockApplication.getInstance()!!.setSkipNextSplash(false)
            AppLockHelper.launchUnlockScreen(this)
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Marks that the next onResume must show the unlock screen.
        AppLockApplication.getInstance()!!.setSkipNextSplash(true)
        }
    override fun onPause() {
        super.onPause()
        if (isPlayEnabled) {
            releasePlayer()
        }
    }

    /**
     * Stops, resets and releases the player, then clears the field so that orCreateMediaPlayer
     * builds a new one next time; any exception is printed and swallowed.
     */
    private fun releasePlayer() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer!!.stop()
                mediaPlayer!!.reset()
                mediaPlayer!!.release()
                mediaPlayer = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
