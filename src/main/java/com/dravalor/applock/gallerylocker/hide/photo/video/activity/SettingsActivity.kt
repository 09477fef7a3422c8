package com.dravalor.applock.gallerylocker.hide.photo.video.activity

import android.content.Context
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.base.BaseActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.dialog.ChangeAppIconDialogFragment
import com.dravalor.applock.gallerylocker.hide.photo.video.fragment.AllThemesFragment
import constants.PrefKeys
import app.ui.binding.SettingActivityBinding
import app.lock.FlipActionDialog
import app.lock.LockTimeDialogFragment
import app.lock.SecurityQuestionDialog
import applock.support.AppLockHelper
import applock.support.PreferencesManager

class SettingsActivity : BaseActivity() {

	// create an object of SettingActivityBinding
	lateinit var binding: SettingActivityBinding


	override fun initView() {

	}

	override fun initData() {

	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The binding is read right after super.onCreate, so inflateBinding must already have
		// assigned it by this point.
		binding.bannerView.loadBanner(this@SettingsActivity, "ca-app-pub-0000000000000000/0000000000")

		// A purchased premium flag hides both the banner and the buy button. When the key is
		// missing it defaults to false, so both stay visible.
		if (PreferencesManager.get()!!.getBooleanOrDefault("is_premium_purchased", false)) {
			binding.bannerView.visibility = View.GONE
		} else {
			binding.bannerView.visibility = View.VISIBLE
		}

		if (PreferencesManager.get()!!.getBooleanOrDefault("is_premium_purchased", false)) {
			binding.btnBuyPremium.visibility = View.GONE
		} else {
			binding.btnBuyPremium.visibility = View.VISIBLE
		}

		setupSettingRows()
		initSwitches()
		setupClickListeners()

		// The flip action row appears only when flip-down is on. The flip-down switch listener
		// keeps this row in step afterwards.
		if (PreferencesManager.get()!!.getBoolean("flip_down_phone")) {
			binding.rlFlipDownLock.clCard.visibility = View.VISIBLE
		}
	}

	override fun onResume() {
		super.onResume()
		// A missing key reads as the empty string, so "no question set" and "empty question" are
		// treated the same.
		val showSecurityQuestion = PreferencesManager.get()!!.getStringOrDefault(PrefKeys.SECURITY_QUESTION_KEY, "") != ""
		// check if security question been set
		if (!showSecurityQuestion)
			// With no stored question, the method returns here, and the row, its divider and the
			// unlock check below are all left untouched.
			return
		binding.rlChangeSecurityQuestion.clCard.visibility = View.VISIBLE
		binding.view.visibility = View.VISIBLE

		// when the user comes back after leaving the app, show the unlock screen
		if (AppLockApplication.getInstance()!!.isSkipNextSplash) {
			// The flag is cleared before launching, so each leave hint triggers at most one unlock
			// screen.
			AppLockApplication.getInstance()!!.isSkipNextSplash = false

			AppLockHelper.launchUnlockScreen(this@SettingsActivity)
		}
	}

	override fun onUserLeaveHint() {
		super.onUserLeaveHint()

		// This is consumed by onResume, which clears it and launches the unlock screen.
		AppLockApplication.getInstance()!!.isSkipNextSplash = true
	}

	fun setupSettingRows() {
		binding.changeIconText.text = getString(R.string.change_app_icon)
		binding.changeIcon.setImageResource(R.drawable.ic_change_app_icon)

		binding.rlChangeSecurityQuestion.title.text = getString(R.string.change_security_question)
		binding.rlChangeSecurityQuestion.icon.setImageResource(R.drawable.ic_change_security_question)

		binding.rlIntrude.title.text = getString(R.string.intruder_selfie)
		binding.rlIntrude.icon.setImageResource(R.drawable.ic_intruder_selfie)

		binding.rlNewApp.title.text = getString(R.string.suggest_apps_to_lock_on_install)
		binding.rlNewApp.icon.setImageResource(R.drawable.ic_suggest_appstolock)

		binding.rlPasscode.title.text = getString(R.string.change_password)
		binding.rlPasscode.icon.setImageResource(R.drawable.ic_change_password)

		binding.rlPattern.title.text = getString(R.string.passcode)
		binding.rlPattern.icon.setImageResource(R.drawable.ic_change_password)

		binding.rlRandomKeyboard.title.text = getString(R.string.random_keyboard)
		binding.rlRandomKeyboard.icon.setImageResource(R.drawable.ic_random_keyboard)

		binding.rlRecovery.title.text = getString(R.string.recovery_backup)
		binding.rlRecovery.icon.setImageResource(R.drawable.ic_recovery_backup)

		binding.rlScreenLockTime.title.text = getString(R.string.screen_lock_time)
		binding.rlScreenLockTime.icon.setImageResource(R.drawable.ic_screen_lock_time)

		binding.rlScreenOff.title.text = getString(R.string.lock_apps_after_sleep)
		binding.rlScreenOff.icon.setImageResource(R.drawable.ic_lock_app_after_sleep)

		binding.rlTouchId.title.text = getString(R.string.touch_id)
		binding.rlTouchId.icon.setImageResource(R.drawable.ic_touch_id)

		binding.rlFakeErrorDialog.title.text = getString(R.string.fake_error)
		binding.rlFakeErrorDialog.icon.setImageResource(R.drawable.ic_fake_error)

		binding.rlShakePhone.title.text = getString(R.string.shake_phone)
		binding.rlShakePhone.icon.setImageResource(R.drawable.ic_shake_phone)

		binding.rlFlipDown.title.text = getString(R.string.flip_phone)
		binding.rlFlipDown.icon.setImageResource(R.drawable.ic_flip_down_phone)

		binding.rlFlipDownLock.title.text = getString(R.string.flip_down_action)
		binding.rlFlipDownLock.icon.setImageResource(R.drawable.ic_flip_down_action)

		binding.rlRate.clCard.visibility = View.GONE
		binding.rlShare.clCard.visibility = View.GONE
		binding.rlRecovery.clCard.visibility = View.GONE

		// Touch ID row is shown only with fingerprint hardware and enrolled fingerprints
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// The service is checked for null first, because casting null to FingerprintManager
			// would throw.
			if (getSystemService(Context.FINGERPRINT_SERVICE) != null) {
				val fingerprintManager = getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager
				binding.rlTouchId.clCard.visibility = if (fingerprintManager.isHardwareDetected && fingerprintManager.hasEnrolledFingerprints()) View.VISIBLE else View.GONE
			} else {
				binding.rlTouchId.clCard.visibility = View.GONE
			}
		} else {
			binding.rlTouchId.clCard.visibility = View.GONE
		}

		// The divider follows the Touch ID row, so this must run after that row's visibility is
		// decided.
		binding.view2.visibility = if (binding.rlTouchId.clCard.visibility != View.VISIBLE) View.GONE else View.VISIBLE
	}

	fun initSwitches() {
		// These rows stay hidden, so the click listeners set on them later cannot be reached.
		binding.rlPattern.clCard.visibility = View.GONE
		binding.rlThemes.clCard.visibility = View.GONE

		val showSecurityQuestion = PreferencesManager.get()!!.getStringOrDefault(PrefKeys.SECURITY_QUESTION_KEY, "") != ""
		if (!showSecurityQuestion) {
			binding.rlChangeSecurityQuestion.clCard.visibility = View.GONE
			binding.view.visibility = View.GONE
		}

		// Each switch gets its stored state before its listener is attached, so loading the state
		// does not write it back. Touch ID defaults to off.
		binding.rlTouchId.switchButton.isChecked = PreferencesManager.get()!!.getBooleanOrDefault("touchId", false)
		binding.rlTouchId.switchButton.setOnCheckedChangeListener { buttonView, isChecked ->
			PreferencesManager.get()!!.putBoolean("touchId", isChecked)
		}

		binding.rlRandomKeyboard.switchButton.isChecked = PreferencesManager.get()!!.getBooleanOrDefault(PrefKeys.RANDOM_KEYBOARD, false)
		binding.rlRandomKeyboard.switchButton.setOnCheckedChangeListener { buttonView, isChecked ->
			PreferencesManager.get()!!.putBoolean(PrefKeys.RANDOM_KEYBOARD, isChecked)

			// Open random keyboard preview when user turns on button
			// for the first time
			if (!PreferencesManager.get()!!.getBoolean("first_enabled_random_keyboard")) {
				// The flag is stored before the preview starts, so the preview opens only once.
				PreferencesManager.get()!!.putBoolean("first_enabled_random_keyboard", true)
				startActivity(Intent(this@SettingsActivity, RandomKeyboardActivity::class.java))
			}
		}

		binding.rlShakePhone.switchButton.isChecked = PreferencesManager.get()!!.getBooleanOrDefault("shake_phone_exit", false)
		binding.rlShakePhone.switchButton.setOnCheckedChangeListener { buttonView, isChecked ->
			PreferencesManager.get()!!.putBoolean("shake_phone_exit", isChecked)
		}

		binding.rlFlipDown.switchButton.isChecked = PreferencesManager.get()!!.getBooleanOrDefault("flip_down_phone", false)
		binding.rlFlipDown.switchButton.setOnCheckedChangeListener { buttonView, isChecked ->
			PreferencesManager.get()!!.putBoolean("flip_down_phone", isChecked)
			// Turning flip-down off hides the flip action row, and turning it on shows it again.
			binding.rlFlipDownLock.clCard.visibility = if (isChecked) View.VISIBLE else View.GONE
		}

		// Locking after sleep defaults to on when nothing has been stored.
		binding.rlScreenOff.switchButton.isChecked = PreferencesManager.get()!!.getBooleanOrDefault("lock_auto_screen", true)
		binding.rlScreenOff.switchButton.setOnCheckedChangeListener { buttonView, isChecked ->
			PreferencesManager.get()!!.putBoolean("lock_auto_screen", isChecked)
		}

		// Suggesting apps on install defaults to on when nothing has been stored.
		binding.rlNewApp.switchButton.isChecked = PreferencesManager.get()!!.getBooleanOrDefault(PrefKeys.SUGGEST_APPS_KEY, true)
		binding.rlNewApp.switchButton.setOnCheckedChangeListener { buttonView, isChecked ->
			PreferencesManager.get()!!.putBoolean(PrefKeys.SUGGEST_APPS_KEY, isChecked)
		}
	}

	fun setupClickListeners() {
		binding.btnBuyPremium.setOnClickListener {
			startActivity(Intent(this@SettingsActivity, PremiumActivity::class.java))
		}

		binding.rlPattern.clCard.setOnClickListener {
			startActivity(Intent(this@SettingsActivity, ChangePasswordActivity::class.java))
		}

		binding.rlPasscode.clCard.setOnClickListener {
			startActivity(Intent(this@SettingsActivity, ChangePasswordActivity::class.java))
		}

		binding.rlChangeSecurityQuestion.clCard.setOnClickListener {
			SecurityQuestionDialog().show(supportFragmentManager, null)
		}

		binding.rlThemes.clCard.setOnClickListener {
			startActivity(Intent(this@SettingsActivity, AllThemesFragment::class.java))
		}

		binding.rlIntrude.clCard.setOnClickListener {
			startActivity(Intent(this@SettingsActivity, IntruderSelfieActivity::class.java))
		}

		binding.rlScreenLockTime.clCard.setOnClickListener {
			val fragment = LockTimeDialogFragment()
			fragment.show(supportFragmentManager, null)
		}

		binding.clCard.setOnClickListener {
			val fragment = ChangeAppIconDialogFragment()
			fragment.show(supportFragmentManager, null)
		}

		binding.rlFakeErrorDialog.clCard.setOnClickListener {
			startActivity(Intent(this@SettingsActivity, FakeErrorDialogActivity::class.java))
		}

		binding.rlFlipDownLock.clCard.setOnClickListener {
			val dialog = FlipActionDialog()
			// The dialog is not shown yet, so this tag comes from a fresh instance.
			dialog.show(supportFragmentManager, dialog.tag)
		}

		binding.ivBack.setOnClickListener {
			// Back starts MainActivity again and then closes this screen.
			startActivity(Intent(this@SettingsActivity, MainActivity::class.java))
			finish()
		}
	}

	override fun initExtras(intent: Bundle?) {

	}

	override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
		// The binding is kept in the lateinit field here, which every other method reads.
		binding = SettingActivityBinding.inflate(layoutInflater)
		return binding
	}

}
