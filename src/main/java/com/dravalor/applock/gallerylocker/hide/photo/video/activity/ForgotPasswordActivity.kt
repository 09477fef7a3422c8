/*
 * Lets a user recover access by answering the security question chosen earlier, then opens
 * ChangePasswordActivity to set a new passcode. onCreate loads the saved try count, and setupViews
 * then reads which question key is stored under PrefKeys.selectedQuestion, loads the answer kept
 * under that same key and shows the matching question. Each wrong answer lowers and saves the
 * count, turns the warning red when one or two tries remain, and closes the task at zero.
 * onUserLeaveHint and onResume together bring up the unlock screen when the user returns from
 * outside.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.base.BaseActivity
import constants.PrefKeys
import app.ui.binding.ActivityForgotPasswordBinding
import applock.support.AppLockHelper
import applock.support.PreferencesManager
import applock.support.ShakeAnimator
import java.util.Locale

class ForgotPasswordActivity : BaseActivity() {

    private lateinit var binding: ActivityForgotPasswordBinding
    private var securityAnswer: String = ""
    /**
     * Wrong answers left. The count is saved, so reopening the screen does not start it at five
     * again; only a right answer, or a newly saved answer, sets it back to five.
     */
    private var triesLeft = 5

    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before setupViews, which needs it to show the exhausted message straight away; 5 is
        // used when nothing is saved yet.
        triesLeft = PreferencesManager.get()!!.getIntAsLong(PrefKeys.SECURITY_ANSWER_TRIES_LEFT, 5).toInt()

        setupViews()

        binding.bannerView.loadBanner(this, "YOUR_BANNER_AD_UNIT_ID")
        // A missing premium flag counts as not purchased, so the banner shows.
        binding.bannerView.setVisibility(if (PreferencesManager.get()!!.getBooleanOrDefault("is_premium_purchased", false)) View.GONE else View.VISIBLE)
    }

    private fun setupViews() {

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        // The button handler below also requires triesLeft above zero, so at zero every answer is
        // ignored.
        if (triesLeft <= 0) {
            binding.textChancesLeft.text = getString(R.string.all_tries_exhausted)
            binding.textChancesLeft.visibility = View.VISIBLE
        }

        // An empty or unknown value matches no branch, leaving securityAnswer empty and the
        // question text unset; the button then ignores all input.
        val questionNumber = PreferencesManager.get()!!.getStringOrDefault(PrefKeys.selectedQuestion, "")

        // The selected question's key also stores its answer
        when (questionNumber) {
            PrefKeys.questionOne -> {
                this.securityAnswer = (PreferencesManager.get()!!.getString(PrefKeys.questionOne)).toString()
                binding.securityQuestion.text = getString(R.string.que_1)
            }

            PrefKeys.questionTwo -> {
                this.securityAnswer = (PreferencesManager.get()!!.getString(PrefKeys.questionTwo)).toString()
                binding.securityQuestion.text = getString(R.string.que_2)
            }

            PrefKeys.questionThree -> {
                this.securityAnswer = (PreferencesManager.get()!!.getString(PrefKeys.questionThree)).toString()
                binding.securityQuestion.text = getString(R.string.que_3)
            }

            PrefKeys.questionFour -> {
                this.securityAnswer = (PreferencesManager.get()!!.getString(PrefKeys.questionFour)).toString()
                binding.securityQuestion.text = getString(R.string.que_4)
            }
        }

        binding.btnRecoverNow.setOnClickListener {

            if (triesLeft > 0) {
                // Empty input, or an empty stored answer, returns without using up a try.
                val enteredAnswer = binding.securityQuestionAns.text!!
                if (enteredAnswer.isNotEmpty()) {
                    if (securityAnswer.isNotEmpty()) {
                        // Only the entered text is lower-cased, using the device locale, before an
                        // exact compare; for example, "Rex" becomes "rex" and matches a stored
                        // "rex".
                        if (securityAnswer == "${binding.securityQuestionAns.text}".lowercase(
                                Locale.getDefault()
                            )
                        ) {
                            // The full count is stored again before leaving, and the extra marks
                            // the ChangePasswordActivity launch as coming from recovery.
                            PreferencesManager.get()!!.putInt(PrefKeys.SECURITY_ANSWER_TRIES_LEFT, 5)
                            startActivity(
                                Intent(this, ChangePasswordActivity::class.java)
                                    .putExtra("from_forgot_passcode", true)
                            )
                            finish()
                        } else {
                            // Saved at once, so closing the screen cannot win back a lost try; for
                            // example, 5 drops to 4, and the screen then shows "4" followed by the
                            // tries_left text.
                            triesLeft -= 1
                            PreferencesManager.get()!!.putInt(PrefKeys.SECURITY_ANSWER_TRIES_LEFT, triesLeft)
                            // From 3 upward the count keeps its normal colour, at 2 and 1 it turns
                            // red, and at 0 the text changes and finishAffinity closes this
                            // activity along with those below it in the task.
                            if (triesLeft > 2) {
                                binding.textChancesLeft.text =
                                    "${triesLeft} ${getString(R.string.tries_left)}"
                            } else if (triesLeft > 0) {
                                binding.textChancesLeft.text =
                                    "${triesLeft} ${getString(R.string.tries_left)}"
                                binding.textChancesLeft.setTextColor(Color.parseColor("#ED0A3F"))
                            } else {
                                binding.textChancesLeft.text =
                                    getString(R.string.all_tries_exhausted)
                                finishAffinity()
                            }

                            binding.textChancesLeft.visibility = View.VISIBLE
                            // Every wrong answer shakes the answer field, the last one included.
                            ShakeAnimator.shake(
                                binding.securityQuestionAns,
                                3F,
                                2F,
                                20F,
                                ShakeFinishedCallback()
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Passed to ShakeAnimator.shake as the end-of-shake callback; it does nothing.
     */
    class ShakeFinishedCallback : () -> Unit {
        override fun invoke() {

        }
    }

    override fun onBackPressed() {
        // The lock screen closed when it opened this one, so leaving without recovering closes
        // what lies below too, as back on the lock screen does.
        finishAffinity()
    }

    override fun onResume() {
        super.onResume()

        // Lock again when coming back after the user left the screen
        if (AppLockApplication.getInstance()!!.isSkipNextSplash()) {
            // Cleared first so that the following resume does not open the unlock screen a second
            // time.
            AppLockApplication.getInstance()!!.setSkipNextSplash(false)
            AppLockHelper.launchUnlockScreen(this)
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Set when the user leaves through Home or a similar action, so the next onResume knows to
        // lock again.
        AppLockApplication.getInstance()!!.setSkipNextSplash(true)
    }
}
