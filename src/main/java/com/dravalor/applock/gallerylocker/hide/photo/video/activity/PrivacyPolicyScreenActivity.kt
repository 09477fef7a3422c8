/*
 * Shows the privacy policy in a WebView, with a progress bar visible while a page loads and hidden
 * when it finishes. The back control behaves like the system back key.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ActivityPrivacyPolicyScreenBinding

class PrivacyPolicyScreenActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPrivacyPolicyScreenBinding

    private fun onBackClick(view: View) { onBackPressed() }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityPrivacyPolicyScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backButton.setOnClickListener { onBackClick(it) }
        // The client is set before loadUrl so the very first page load also toggles the progress
        // bar.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(webView: WebView?, str: String?) {
                binding.progressBar.visibility = View.GONE
                super.onPageFinished(webView, str)
            }
            override fun onPageStarted(webView: WebView?, str: String?, bitmap: Bitmap?) {
                binding.progressBar.visibility = View.VISIBLE
                super.onPageStarted(webView, str, bitmap)
            }
        }
        binding.webView.loadUrl("https://app-vendor.example/privacy")
    }
}
