/*
 * Opens the file named by the "path" extra in PdfRendererView and shows its name in the toolbar.
 * The activity registers itself with the application on create and unregisters on destroy. A flag
 * set when the user leaves makes the next resume open the unlock screen.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.pdfviewer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.PdfActivityBinding
import applock.support.AppLockHelper
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication
import java.io.File

/**
 * Shows the PDF named by the "path" extra page by page, with its file name as the title.
 */
class PdfViewerActivity : AppCompatActivity() {
    private lateinit var binding: PdfActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PdfActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Paired with removeActivity in onDestroy.
        AppLockApplication.getInstance()!!.addActivity(this)

        // A missing extra becomes the text "null"; that file cannot be opened, so the page list
        // stays empty.
        val file = File(intent.getStringExtra(EXTRA_PATH).toString())
        binding.toolbar.tvToolbarName.text = file.name
        binding.toolbar.backBtn.setOnClickListener { finish() }
        binding.pdfView.initWithFile(file)
    }

    override fun onDestroy() {
        // Stops the render thread and closes the document before the view goes away.
        binding.pdfView.closePdfRenderer()
        AppLockApplication.getInstance()!!.removeActivity(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before launching, so each return asks for unlock once.
        if (AppLockApplication.getInstance()!!.isSkipNextSplash()) {
            AppLockApplication.getInstance()!!.setSkipNextSplash(false)
            AppLockHelper.launchUnlockScreen(this)
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Set when the user leaves for another task, so the next onResume asks for unlock.
        AppLockApplication.getInstance()!!.setSkipNextSplash(true)
    }

    companion object {
        private const val EXTRA_PATH = "path"

        fun newIntent(context: Context, path: String?): Intent {
            // A null path is stored as is and handled by onCreate.
            return Intent(context, PdfViewerActivity::class.java).putExtra(EXTRA_PATH, path)
        }
    }
}
