/*
 * Plays the video at the "videoPath" intent extra in a VideoView, with a media controller, a back
 * button and a banner. Playback follows the lifecycle: onPause pauses it and onResume starts it
 * again. onDestroy stops playback before the activity is removed from the application object.
 * onUserLeaveHint and onResume share the app lock flag, so returning from the background opens the
 * unlock screen.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.MediaController
import androidx.appcompat.app.AppCompatActivity
import applock.support.AppLockHelper
import app.ui.binding.VideoViewBinding
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication

class VideoViewActivity : AppCompatActivity() {
    lateinit var binding : VideoViewBinding
    /**
     * Starting again on completion loops the video until the activity is left.
     */
    fun onVideoCompletion(mediaPlayer: MediaPlayer) {
        binding.videoView.start()
    }

    fun onBackClick(view: View){
        onBackPressed()
    }
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = VideoViewBinding.inflate(layoutInflater)
        setContentView(this.binding.root)
        this.binding.bannerView.loadBanner(this, "YOUR_AD_UNIT_ID")
        var intent: Intent = getIntent()
        binding.videoView.setVideoPath(intent.getStringExtra("videoPath"))
        binding.videoView.start()
        binding.videoView.setOnCompletionListener { onVideoCompletion(it) }
        binding.videoView.setMediaController(MediaController(this))
        binding.ivBack.setOnClickListener { onBackClick(it) }
        AppLockApplication.getInstance()!!.addActivity(this)
    }
    override fun onDestroy() {
        binding.videoView.stopPlayback()
        AppLockApplication.getInstance()!!.removeActivity(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        // This also runs right after onCreate's own start call, so the first resume starts
        // playback a second time.
        binding.videoView.start()
        // Handle App lock
        if (AppLockApplication.getInstance()!!.isSkipNextSplash()) {
            // The flag is cleared before the unlock screen opens, so the resume that follows when
            // that screen closes does not open it again.
            AppLockApplication.getInstance()!!.setSkipNextSplash(false)
            AppLockHelper.launchUnlockScreen(this)
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        AppLockApplication.getInstance()!!.setSkipNextSplash(true)
    }
}
