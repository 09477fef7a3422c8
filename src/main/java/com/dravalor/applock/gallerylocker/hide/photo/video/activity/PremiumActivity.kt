/*
 * Sells the premium product: the buy button's label shows its price, and tapping it starts a
 * purchase through BillingManager. A listener registered in onCreate records a successful purchase
 * and opens MainActivity. The back button opens SettingsActivity and the privacy row opens the
 * privacy screen, and both finish this activity.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ActivityPremiumBinding
import applock.support.PreferencesManager
import billing.BillingManager
import com.dravalor.applock.gallerylocker.hide.photo.video.R

class PremiumActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityPremiumBinding

    /**
     * Finishes after starting the privacy screen, so going back from there does not return to this
     * screen.
     */
    private fun onPrivacyClick(view: View) {
        startActivity(Intent(this, PrivacyPolicyScreenActivity::class.java))
        finish()
    }

    /**
     * Both buttons share this activity's onClick, which tells them apart by view id.
     */
    private fun setupClickListeners() {
        binding.backButton.setOnClickListener(this)
        binding.buyPremiumButton.setOnClickListener(this)
    }

    /**
     * Only the back button leads to settings. The buy button calls purchase with the premium product id,
     * and any other id just returns.
     */
    override fun onClick(view: View) {
        val id = view.id
        if (id != R.id.btnBack) {
            if (id == R.id.btnBuyPremium) {
                BillingManager.getInstance().purchase(this, "com.app.lock.remove.ads.premium", true)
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
        // The label appends the price getPrice returns for the same product id that the buy button uses.
        binding.buyPremiumButton.text =
            getString(R.string.buy_now) + " - " + BillingManager.getInstance().getPrice("com.app.lock.remove.ads.premium") + " only"
        // Only a purchase of the premium id counts. It sets is_premium_purchased to true and opens
        // MainActivity without finishing this screen. Errors and cancellations are ignored.
        BillingManager.getInstance().setPurchaseListener(object : BillingManager.PurchaseListener {
            override fun onPurchased(str: String?, str2: String?) {
                if (str == "com.app.lock.remove.ads.premium") {
                    PreferencesManager.get()!!.putBoolean("is_premium_purchased", true)
                    startActivity(Intent(this@PremiumActivity, MainActivity::class.java))
                }
            }

            override fun onPurchaseError(str: String?) {}
            override fun onPurchaseCancelled() {}
        })
    }
}
