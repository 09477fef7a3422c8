/*
 * Keeps one stored on/off flag, "fake_error_dialog", in step with a switch, and shows the
 * llAnimation block only while the flag is on. Each onResume copies the stored flag into the
 * switch and the block. Each toggle updates the block and saves the new value. The back icon opens
 * SettingsActivity and closes this screen.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.base.BaseActivity
import app.ui.binding.ActivityFakeErrorDialogBinding
import applock.support.PreferencesManager

class FakeErrorDialogActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigns the field the other methods use as well as returning it, so binding is only usable
     * once this has run.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        binding = ActivityFakeErrorDialogBinding.inflate(layoutInflater)
        return binding
    }

    lateinit var binding: ActivityFakeErrorDialogBinding

    override fun initListeners() {
        setupListeners()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ivBack -> {
                startActivity(Intent(this@FakeErrorDialogActivity, SettingsActivity::class.java))
                finish()
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // If the change listener is already attached, setting isChecked here can fire it, which
        // just saves the same value again.
        val isEnabled = PreferencesManager.get()!!.getBoolean("fake_error_dialog")
        binding.switchButton.isChecked = isEnabled
        binding.llAnimation.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

    private fun setupListeners() {
        binding.ivBack.setOnClickListener(this)

        binding.switchButton.setOnCheckedChangeListener { _, isChecked ->
            binding.llAnimation.visibility = if (isChecked) View.VISIBLE else View.GONE
            PreferencesManager.get()!!.putBoolean("fake_error_dialog", isChecked)
        }
    }
}
