/*
 * Shows a text file, read from the path in the "txtPath" intent extra, in the activity's text
 * field, with a back button and a banner. onCreate inflates the binding before it calls loadText,
 * because loadText writes into it. The activity adds itself to the application object on create
 * and removes itself on destroy. It shares the app lock handshake with the other viewers:
 * onUserLeaveHint raises the skip-next-splash flag, and the next onResume clears the flag and
 * opens the unlock screen.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import applock.support.AppLockHelper
import app.ui.binding.ActivityTextReaderBinding
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

class TextReaderActivity : AppCompatActivity() {
    lateinit var binding : ActivityTextReaderBinding
    fun finishOnClick(view: View){
        finish()
    }

    /**
     * Reads the file line by line and appends '\n' after each line, so "a\nb" with no final
     * newline shows as "a\nb\n" and an empty file shows as empty text. If reading throws, the
     * lines read so far are still shown.
     */
    fun loadText(file: File) {
        val sb = StringBuilder()
        try {
            val br: BufferedReader = BufferedReader(FileReader(file))
            var line: String?
            while ((br.readLine().also { line = it }) != null) {
                sb.append(line)
                sb.append('\n')
            }
            br.close()
        } catch (e: Exception) {
            /* ignore */
        }
        binding.textFile.setText(sb.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTextReaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.bannerView.loadBanner(this, "YOUR_AD_UNIT_ID")

        binding.toolbar.tvToolbarName.text = getString(R.string.text_reader)
        binding.toolbar.backBtn.setOnClickListener { finishOnClick(it) }

        AppLockApplication.getInstance()!!.addActivity(this)

        loadText(File(intent.getStringExtra("txtPath")!!))

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()

        // The home item triggers a back press, and the call still passes on to super afterwards.
        if (id == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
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
