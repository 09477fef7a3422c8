/*
 * Shows the image at the "imagePath" intent extra using Glide, and its edit button opens
 * ImageEditActivity on the same path and waits for a result. When the editor returns RESULT_OK for
 * that request, the viewer closes too, so the user lands on the screen before it. The activity
 * adds itself to the application object on create and removes itself on destroy. It uses the same
 * app lock flag as the other viewers.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import applock.support.AppLockHelper
import app.ui.binding.ActivityViewImageBinding
import com.bumptech.glide.Glide
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.imageedit.activity.ImageEditActivity

class ViewImageActivity : AppCompatActivity() {
    lateinit var binding : ActivityViewImageBinding
    fun finishOnClick(view: View){
        finish()
    }

    /**
     * Tags the editor request so that onActivityResult can tell the editor's reply apart from
     * other results.
     */
    val requestCode = 20001
    fun openEditor(view: View) {
        val intent = Intent(this, ImageEditActivity::class.java)
        intent.putExtra("imagePath", getIntent().getStringExtra("imagePath"))
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // this.requestCode picks the field, because the parameter of the same name shadows it. Any
        // other result code, such as a cancel, leaves the viewer open.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.bannerAd.loadBanner(this, "YOUR_AD_UNIT_ID")
        Glide.with(this).load(getIntent().getStringExtra("imagePath"))
                .into(binding.ivImage)
        binding.ivBack.setOnClickListener { finishOnClick(it) }
        binding.ivEdit.setOnClickListener { openEditor(it) }

        AppLockApplication.getInstance()!!.addActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLockApplication.getInstance()!!.removeActivity(this)
    }

    override fun onResume() {
        super.onResume()
        // Handle App lock
        if (AppLockApplication.getInstance()!!.isSkipNextSplash()) {
            AppLockApplication.getInstance()!!.setSkipNextSplash(false)
            AppLockHelper.launchUnlockScreen(this)
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        AppLockApplication.getInstance()!!.setSkipNextSplash(true)
    }
}
