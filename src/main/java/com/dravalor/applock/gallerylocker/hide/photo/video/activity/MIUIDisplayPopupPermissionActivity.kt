package com.dravalor.applock.gallerylocker.hide.photo.video.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.dravalor.applock.gallerylocker.hide.photo.video.base.BaseActivity
import app.ui.binding.MiuiDisplayPopupPermBinding
import androidx.viewbinding.ViewBinding

/**
 * Information screen for the popup permission. Its close listener is set in initView, and closing
 * only finishes, with no notification.
 */
class MIUIDisplayPopupPermissionActivity : BaseActivity() {

    lateinit var binding: MiuiDisplayPopupPermBinding

    override fun initListeners() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.stopAnimation.setOnClickListener { onCloseClicked(it) }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        binding = MiuiDisplayPopupPermBinding.inflate(layoutInflater)
        return binding
    }

    private fun onCloseClicked(v: View) {
        finish()
    }
}
