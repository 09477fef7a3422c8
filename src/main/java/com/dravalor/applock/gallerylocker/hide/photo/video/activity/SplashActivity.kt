/*
 * Decides the first screen after launch and starts background services. initData starts
 * LoadAppListService and, when app_lock_state is true, starts LockService after stopping any
 * running instance. initView then either waits on an interstitial ad, whose onNextAction callback
 * calls routeNextScreen, or goes straight to the unlock screen. routeNextScreen sends a first run
 * to onboarding, next to password creation while is_lock holds, and otherwise to the unlock
 * screen. That screen may be hidden behind a full-screen error-style dialog.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import ads.AdCallback
import ads.AdManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActivitySplashBinding
import app.ui.binding.FakeErrorDialogBinding
import applock.support.PreferencesManager
import controller.ServiceController
import com.dravalor.applock.gallerylocker.hide.photo.video.base.BaseActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.onboarding.OnBoardingActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.services.LoadAppListService
import com.dravalor.applock.gallerylocker.hide.photo.video.services.LockService

class SplashActivity : BaseActivity() {
    private lateinit var binding: ActivitySplashBinding

    private val requestCode = 1001
    /**
     * The same callback object is handed to the initial load and to the resume call in onResume.
     */
    private val adCallback = object : AdCallback() {
        // The override of onNextAction routes to the next screen, so navigation after the splash
        // is driven from this callback.
        override fun onNextAction() {
            super.onNextAction()
            onAdDismissed(this@SplashActivity)
        }
    }

    private fun onAdDismissed(activity: SplashActivity) {
        activity.routeNextScreen()
    }

    private fun showInterstitialAd(activity: SplashActivity) {
        AdManager.getInstance().loadSplashInterstitial(
            activity, "YOUR_AD_UNIT_ID",
            30000L, 5000L, true, activity.adCallback
        )
    }

    /**
     * finishAffinity closes every activity in this task, not just the splash.
     */
    private fun onExitClick(dialog: Dialog, activity: SplashActivity, view: View) {
        dialog.dismiss()
        activity.finishAffinity()
    }

    /**
     * Copies the launching intent's extras and adds lock_package_name and lock_from, matching
     * openUnlockScreen's normal path. Returning true consumes the long press, so the tap handler
     * does not also run and close the app.
     */
    private fun onUnlockLongClick(activity: SplashActivity, view: View): Boolean {
        try {
            val intent = Intent(activity, SplashUnlockActivity::class.java)
            val extras = activity.getIntent().extras
            if (extras != null) intent.putExtras(extras)
            intent.putExtra("lock_package_name", activity.getPackageName())
            intent.putExtra("lock_from", "lock_from_lock_main_activity")
            activity.startActivity(intent)
            activity.finish()
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        return ActivitySplashBinding.inflate(inflater).also { binding = it }
    }

    override fun initListeners() {

    }

    override fun initData() {

        FirebaseCrashlytics.getInstance().log("This is a Firebase log message 5 ")

        ServiceController.getInstance().attach(this).startService(LoadAppListService::class.java)

        // LockService is touched only when app_lock_state is true. Otherwise only the app-list
        // service is started.
        if (PreferencesManager.get()!!.getBooleanOrDefault("app_lock_state", false)) {

            // Restart the lock service if it is already running
            if (ServiceController.getInstance().attach(this).isServiceRunning(LockService::class.java)) {
                ServiceController.getInstance().stopService(LockService::class.java)
            }

            FirebaseCrashlytics.getInstance().log("This is a Firebase log message 1 ")

            ServiceController.getInstance().attach(this).startService(LockService::class.java)

        }
    }

    /**
     * isAppLocked defaults to true, so a fresh install with no saved keys takes the ad path.
     */
    override fun initView(savedInstanceState: Bundle?) {

        if (isAppLocked()) {
            loadAd()
        } else {
            openUnlockScreen()
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including the first one after creation.
        AdManager.getInstance().resumeSplashInterstitial(this, adCallback, 1000)
    }

    fun openUnlockScreen() {
        val prefs = PreferencesManager.get()!!
        // With fake_error_dialog set, the unlock screen is reached only by a long press on the
        // dialog's button.
        if (prefs.getBoolean("fake_error_dialog")) {
            showFakeErrorDialog()
        } else {
            try {
                val intent = Intent(this, SplashUnlockActivity::class.java)
                // Extras from whatever started the splash are forwarded, so the unlock screen
                // receives them as well.
                if (getIntent().extras != null) {
                    val extras = getIntent().extras
                    intent.putExtras(extras!!)
                }
                intent.putExtra("lock_package_name", getPackageName())
                intent.putExtra("lock_from", "lock_from_lock_main_activity")
                startActivity(intent)
                finish()
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun openCreatePassword() {
        try {
            startActivity(Intent(this, CreatePasswordActivity::class.java))
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Worked trace for a fresh install: show_onboarding defaults to false, so the first pass
     * stores true and opens onboarding. On the next launch, if is_lock has not been written, it
     * defaults to true, so app_lock_state is set to false and password creation opens. Only once
     * is_lock is false does routing reach the unlock screen.
     */
    fun routeNextScreen() {
        if (!PreferencesManager.get()!!.getBooleanOrDefault("show_onboarding", false)) {
            PreferencesManager.get()!!.putBoolean("show_onboarding", true)
            startActivity(Intent(this, OnBoardingActivity::class.java))
            finish()
        } else if (isAppLocked()) {
            // Clearing app_lock_state means the next initData does not start LockService until
            // something sets the flag again.
            PreferencesManager.get()!!.putBoolean("app_lock_state", false)
            openCreatePassword()
        } else {
            openUnlockScreen()
        }
    }

    fun isAppLocked(): Boolean {
        return PreferencesManager.get()!!.getBooleanOrDefault("is_lock", true)
    }

    fun loadAd() {
        AdManager.getInstance().runWhenReady { showInterstitialAd(this@SplashActivity) }
    }

    /**
     * Builds a non-cancelable dialog that fills the window on a black background. Back presses and
     * outside taps cannot dismiss it, and the app behind it stays hidden.
     */
    fun showFakeErrorDialog() {
        val dialog = Dialog(this)
        val errorBinding = FakeErrorDialogBinding.inflate(layoutInflater)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(errorBinding.root)

        // Copies the window's current attributes first so that only width and height change.
        val params = WindowManager.LayoutParams().apply {
            copyFrom(dialog.window!!.attributes)
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
        dialog.window!!.apply {
            attributes = params
            setBackgroundDrawable(ColorDrawable(Color.BLACK))
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }

        // A tap closes the app, a long press opens the unlock screen
        errorBinding.btnOk.setOnClickListener { onExitClick(dialog, this@SplashActivity, it) }
        errorBinding.btnOk.setOnLongClickListener {
            dialog.dismiss()
            onUnlockLongClick(this@SplashActivity, it)
        }

        dialog.show()
    }
}
