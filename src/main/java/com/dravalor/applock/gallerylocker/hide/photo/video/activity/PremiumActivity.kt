package com.dravalor.applock.gallerylocker.hide.photo.video.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ActivityPremiumBinding
import applock.support.PreferencesManager
import com.dravalor.applock.gallerylocker.hide.photo.video.R

class PremiumActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityPremiumBinding

    private fun onPrivacyClick(view: View) {
        startActivity(Intent(this, PrivacyPolicyScreenActivity::class.java))
        finish()
    }

    private fun setupClickListeners() {
        binding.backButton.setOnClickListener(this)
        binding.buyPremiumButton.setOnClickListener(this)
    }

    /**
     * Only the back button leads to settings. The buy button calls H with the premium product id,
     * and any other id just returns.
     */
    override fun onClick(view: View) {
        val id = view.id
        if (id != R.id.btnBack) {
            if (id == R.id.btnBuyPremium) {
                n3.a_2.C().H(this, "com.app.lock.remove.ads.premium", true)
            }
            return
        }
        startActivity(Intent(this, SettingsActivity::class.java))
        finish()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityPremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupClickListeners()
        binding.privacyPolicyLayout.setOnClickListener { onPrivacyClick(it) }
        // The label appends the text D returns for the same product id that the buy button uses.
        binding.buyPremiumButton.text =
            getString(R.string.buy_now) + " - " + n3.a_2.C().D("com.app.lock.remove.ads.premium") + " only"
        n3.a_2.C().J(object : r3.d_2 {
            override fun a(str: String?, str2: String?) {
                // Only the premium product id sets is_premium_purchased and opens the main screen.
                // Any other id is ignored.
                if (str == "com.app.lock.remove.ads.premium") {
                    PreferencesManager.get()!!.putBoolean("is_premium_purchased", true)
                    startActivity(Intent(this@PremiumActivity, MainActivity::class.java))
                }
            }

            override fun b(str: String?) {}
            override fun c() {}
        })
    }
}
