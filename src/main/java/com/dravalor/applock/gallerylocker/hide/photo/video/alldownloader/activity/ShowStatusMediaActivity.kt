/*
 * Shows one status item (image, video or audio) named by intent extras, and can copy it to a save
 * folder or share it. onCreate reads the "uri", "type", "saveFilePath" and "mode" extras. It
 * chooses which views and buttons are visible and starts playback for video or audio. The download
 * button copies the file from the "filePath" extra into savePath, asks the media scanner to index
 * the copy, and shows a toast. Share wraps mediaUri's path in a FileProvider URI, grants read
 * access, and opens a chooser. The lifecycle hooks pause and restart the video view and use the
 * application's skip-next-splash flag to show the unlock screen after the user leaves and returns.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.alldownloader.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.MediaController
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.base.BaseActivity
import applock.support.AppLockHelper
import applock.support.PreferencesManager
import statussaver.StorageDirs
import org.apache.commons.io.FileUtils
import app.ui.binding.ShowMediaActivityBinding
import java.io.File
import java.io.IOException

class ShowStatusMediaActivity : BaseActivity() {
    private lateinit var binding: ShowMediaActivityBinding
    /**
     * Parsed once from the "uri" extra and used to display the item, to guess its MIME type when
     * scanning or sharing, and as the file to share.
     */
    private var mediaUri: Uri? = null
    /**
     * Target folder for downloads; it stays empty when there is no "saveFilePath" extra, and then
     * the download button is hidden and gets no listener.
     */
    private var savePath = ""

    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        binding = ShowMediaActivityBinding.inflate(layoutInflater)
        return binding
    }

    override fun initListeners() = Unit
    override fun initView(savedInstanceState: Bundle?) = Unit
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.bannerView.loadBanner(this, "ca-app-pub-0000000000000000/0000000000")
        // The banner is hidden only when the premium flag is true; a missing flag defaults to
        // false, so the banner shows.
        binding.bannerView.visibility = if(
            PreferencesManager.get()!!.getBooleanOrDefault("is_premium_purchased", false)
        )
            View.GONE
         else  View.VISIBLE

        // Paired with removeActivity in onDestroy, so the application's activity list holds this
        // screen only while it exists.
        AppLockApplication.getInstance()!!.addActivity(this)
        mediaUri = Uri.parse(intent.getStringExtra("uri"))
        if (intent.hasExtra("saveFilePath")) {
            // Any mode other than "Saved" shows download, while "Saved" hides share; for example,
            // mode "Status" shows both buttons. With no mode extra, neither visibility is changed
            // here.
            if(intent.hasExtra("mode") && !intent.getStringExtra("mode").equals("Saved")) {
                binding!!.download.visibility = View.VISIBLE
            }
            if(intent.hasExtra("mode") && intent.getStringExtra("mode").equals("Saved")) {
                binding!!.share.visibility = View.GONE
            }
            savePath = intent.getStringExtra("saveFilePath").toString()
            binding.download.setOnClickListener { v: View -> onDownloadClick(v) }
        } else {
            // The share listener below is still attached, but the hidden button cannot be tapped.
            binding!!.download.visibility = View.GONE
            binding!!.share.visibility = View.GONE
        }
        binding.share.setOnClickListener { v: View -> onShareClick(v) }
        val type = intent.getStringExtra("type")
        // Matched by substring in the order image, video, audio, so "image/jpeg" takes the first
        // branch; a type matching none leaves the layout's default visibility.
        if (type!!.contains("image")) {
            binding!!.mediaImage.visibility = View.VISIBLE
            binding!!.videoView.visibility = View.GONE
            binding!!.musicIcon.visibility = View.GONE
            Glide.with(this@ShowStatusMediaActivity).load(mediaUri)
                .into(binding!!.mediaImage)
        } else if (type.contains("video")) {
            binding!!.mediaImage.visibility = View.GONE
            binding!!.videoView.visibility = View.VISIBLE
            binding!!.musicIcon.visibility = View.GONE
            // MediaController's own back handling only hides the controller, so back is
            // intercepted to hide it and also close the screen in one press.
            val mediaController: MediaController = object : MediaController(this@ShowStatusMediaActivity) {
                override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
                    if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
                        super.hide()
                        this@ShowStatusMediaActivity.finish()
                        return true
                    }
                    return super.dispatchKeyEvent(event)
                }
            }
            mediaController.setAnchorView(binding!!.videoView)
            binding!!.videoView.setMediaController(mediaController)
            binding!!.videoView.setVideoURI(mediaUri)
            binding!!.videoView.requestFocus()
            binding!!.videoView.start()
        } else if (type.contains("audio")) {
            // Audio plays through the VideoView's player, with the music icon shown in its place.
            binding!!.mediaImage.visibility = View.GONE
            binding!!.videoView.visibility = View.GONE
            binding!!.musicIcon.visibility = View.VISIBLE
            val mediaController = MediaController(this@ShowStatusMediaActivity)
            mediaController.setAnchorView(binding!!.videoView)
            binding!!.videoView.setMediaController(mediaController)
            binding!!.videoView.setVideoURI(mediaUri)
            binding!!.videoView.requestFocus()
            binding!!.videoView.start()
        }
    }

    override fun onDestroy() {
        // Playback is stopped before the activity is torn down so the player does not outlive the
        // screen.
        binding.videoView.stopPlayback()
        AppLockApplication.getInstance()!!.removeActivity(this)
        super.onDestroy()
    }

    override fun onPause() {
        binding.videoView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.videoView.start()
        // The flag is set in onUserLeaveHint; clearing it before launching the unlock screen means
        // the lock shows once per time the user leaves.
        if (AppLockApplication.getInstance()!!.isSkipNextSplash()) {
            AppLockApplication.getInstance()!!.setSkipNextSplash(false)
            AppLockHelper.launchUnlockScreen(this)
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        AppLockApplication.getInstance()!!.setSkipNextSplash(true)
    }

    fun onDownloadClick(view: View) {
        val filePath = intent.getStringExtra("filePath").toString()
        saveToGallery(this, mediaUri!!, filePath, savePath)
    }

    fun saveToGallery(context: Context, uri: Uri, filePath: String, savePath: String) {
        // The save folders are created before the copy so the destination directory exists.
        StorageDirs.Instance.createDirectories()
        // The copy keeps the status file's own name inside the saved folder.
        val dst = File(savePath, File(filePath).name)
        // A failed copy is only logged. The scan and toast then do not run.
        try {
            FileUtils.copyFileToDirectory(File(filePath), File(savePath))
        } catch (e: IOException) {
            e.printStackTrace()
            return
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
            return
        }
        MediaScannerConnection.scanFile(
            this,
            arrayOf(dst.absolutePath), arrayOf(if (intent.getStringExtra("type")?.contains("audio") == true) "audio/*" else if (uri.toString().endsWith(".mp4")) "video/*" else "image/*"),
            MediaScanListener()
        )
        // The toast text is the save_to string followed by the copy's absolute path.
        Toast.makeText(context, getString(R.string.save_to) + dst.absolutePath, Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * Both callbacks are empty, so the scan result is not used.
     */
    internal class MediaScanListener : MediaScannerConnection.MediaScannerConnectionClient {
        override fun onMediaScannerConnected() {
        }

        override fun onScanCompleted(path: String?, uri: Uri?) {
        }
    }

    fun onShareClick(view: View) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        // The authority is the package name plus ".fileprovider"; FileProvider throws
        // IllegalArgumentException if the file lies outside its configured roots.
        val photoURI = FileProvider.getUriForFile(
            this,
            this.packageName + ".fileprovider",
            File(mediaUri!!.path!!)
        )
        shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
        // The same MIME rule as the scan in saveToGallery, applied to mediaUri.
        shareIntent.type = if (intent.getStringExtra("type")?.contains("audio") == true) "audio/*" else if (mediaUri.toString().endsWith(".mp4")) "video/*" else "image/*"
        val resInfoList: List<ResolveInfo> =
            packageManager.queryIntentActivities(
                Intent.createChooser(shareIntent, getString(R.string.share_via)),
                PackageManager.MATCH_DEFAULT_ONLY
            )
        // Read access to photoURI is granted to each package returned by the query before the
        // chooser is started.
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            grantUriPermission(
                packageName,
                photoURI,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        startActivity(
            Intent.createChooser(
                shareIntent,
                getString(R.string.share_via)
            )
        )
    }
}
