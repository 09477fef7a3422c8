/*
 * Shows a screen about a battery permission. Its close button, wired in initView, first tells
 * AppConfig the screen was closed and then finishes the activity.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.dravalor.applock.gallerylocker.hide.photo.video.base.BaseActivity
import app.ui.binding.MiuiBatteryPermBinding
import androidx.viewbinding.ViewBinding
import applock.support.AppConfig

class MIUIBatteryPermissionActivity : BaseActivity() {

    /**
     * Assigned in inflateBinding, and initView reads it, so inflateBinding must run before
     * initView.
     */
    lateinit var binding: MiuiBatteryPermBinding

    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        binding = MiuiBatteryPermBinding.inflate(layoutInflater)
        return binding
    }

    override fun initListeners() {
    }

    private fun onCloseClicked(v: View) {
        // AppConfig is told of the close before finish, within the same click.
        AppConfig.onBatteryPermissionScreenClosed()
        finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.stopAnimation.setOnClickListener { onCloseClicked(it) }
    }
}
