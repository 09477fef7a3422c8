package com.dravalor.applock.gallerylocker.hide.photo.video.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import app.ui.binding.RandomKeyboardDialogBinding
import com.dravalor.applock.gallerylocker.hide.photo.video.base.BaseActivity

class RandomKeyboardActivity : BaseActivity() {
    private lateinit var binding: RandomKeyboardDialogBinding


    private fun onBackClick(view: View) {
        finish()
    }


    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        return RandomKeyboardDialogBinding.inflate(inflater).also { binding = it }
    }

    override fun initListeners() {

    }

    override fun initData() {

    }

    /**
     * Listeners are set here, not in initListeners. The stopAnimation view is the only control
     * and it just finishes the activity.
     */
    override fun initView(savedInstanceState: Bundle?) {
        binding.stopAnimation.setOnClickListener { onBackClick(it) }
    }
}
