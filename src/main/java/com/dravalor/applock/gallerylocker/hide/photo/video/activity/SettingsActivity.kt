/*
 * Builds the app-lock settings screen: each row of the inflated binding gets a label and icon,
 * each switch is loaded from PreferencesManager and writes every change back, and row taps open
 * activities, dialogs or a themes fragment. onCreate depends on binding already being assigned by
 * inflateBinding, because it reads binding right after super.onCreate. It then sets the
 * premium-dependent views and runs row setup, switch setup and click wiring in that order.
 * onUserLeaveHint and onResume share a skip-splash flag on the application object: leaving sets
 * it, and the next resume clears it and opens the unlock screen. The security-question row is
 * hidden in initSwitches when no question is stored and shown again in onResume once one is.
 */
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


	/**
	 * Empty override; all setup for this screen runs from onCreate.
	 */
	override fun initData() {

	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// binding is a lateinit field assigned only in inflateBinding, so that call must already
		// have happened or this line throws.
		binding.bannerView.loadBanner(this@SettingsActivity, "ca-app-pub-0000000000000000/0000000000")

		// A missing flag reads as false, so a user with no stored purchase sees the banner.
		if (PreferencesManager.get()!!.getBooleanOrDefault("is_premium_purchased", false)) {
			binding.bannerView.visibility = View.GONE
		} else {
			binding.bannerView.visibility = View.VISIBLE
		}

		// The same premium flag controls the buy button, so banner and button are always shown or
		// hidden together.
		if (PreferencesManager.get()!!.getBooleanOrDefault("is_premium_purchased", false)) {
			binding.btnBuyPremium.visibility = View.GONE
		} else {
			binding.btnBuyPremium.visibility = View.VISIBLE
		}

		// setupSettingRows decides Touch ID visibility, initSwitches then hides the pattern,
		// themes and possibly security-question rows, and only after that are click handlers
		// attached.
		setupSettingRows()
		initSwitches()
		setupClickListeners()

		// Shows the flip-action row only when the flag is set; when it is not, the row keeps the
		// visibility the layout gives it.
		if (PreferencesManager.get()!!.getBoolean("flip_down_phone")) {
			binding.rlFlipDownLock.mainLayout.visibility = View.VISIBLE
		}
	}

	override fun onResume() {
		super.onResume()
		// when the user comes back after leaving the app, show the unlock screen
		if (AppLockApplication.getInstance()!!.isSkipNextSplash()) {
			// The flag is cleared before launching, so the unlock screen opens once per return
			// rather than on every later resume.
			AppLockApplication.getInstance()!!.setSkipNextSplash(false)

			AppLockHelper.launchUnlockScreen(this@SettingsActivity)
		}

		// An empty string is treated as no question set; a question stored after onCreate makes
		// the row visible on the next resume.
		val showSecurityQuestion = PreferencesManager.get()!!.getStringOrDefault(PrefKeys.SECURITY_QUESTION_KEY, "") != ""
		// check if security question been set
		if (!showSecurityQuestion)
			// With no stored question, the method returns here, and the row and its divider are
			// left untouched.
			return
		binding.rlChangeSecurityQuestion.mainLayout.visibility = View.VISIBLE
		binding.spacerView.visibility = View.VISIBLE
	}

	override fun onUserLeaveHint() {
		super.onUserLeaveHint()

		// onUserLeaveHint runs when the user leaves by choice, for example with Home, so only that
		// kind of exit makes the next onResume demand unlocking.
		AppLockApplication.getInstance()!!.setSkipNextSplash(true)
	}

	/**
	 * Switch rows expose textView1, imageView1 and switchId, while tap rows expose textView and
	 * imageView, so each row must use the names of its own layout.
	 */
	fun setupSettingRows() {
		binding.changeIconText.text = getString(R.string.change_app_icon)
		binding.changeIcon.setImageResource(R.drawable.ic_change_app_icon)

		binding.rlChangeSecurityQuestion.textView.text = getString(R.string.change_security_question)
		binding.rlChangeSecurityQuestion.imageView.setImageResource(R.drawable.ic_change_security_question)

		binding.rlIntrude.textView.text = getString(R.string.intruder_selfie)
		binding.rlIntrude.imageView.setImageResource(R.drawable.ic_intruder_selfie)

		binding.rlNewApp.textView1.text = getString(R.string.suggest_apps_to_lock_on_install)
		binding.rlNewApp.imageView1.setImageResource(R.drawable.ic_suggest_appstolock)

		binding.rlPasscode.textView.text = getString(R.string.change_password)
		binding.rlPasscode.imageView.setImageResource(R.drawable.ic_change_password)

		binding.rlPattern.textView.text = getString(R.string.passcode)
		binding.rlPattern.imageView.setImageResource(R.drawable.ic_change_password)

		binding.rlRandomKeyboard.textView1.text = getString(R.string.random_keyboard)
		binding.rlRandomKeyboard.imageView1.setImageResource(R.drawable.ic_random_keyboard)

		binding.rlRecovery.textView.text = getString(R.string.recovery_backup)
		binding.rlRecovery.imageView.setImageResource(R.drawable.ic_recovery_backup)

		binding.rlScreenLockTime.textView.text = getString(R.string.screen_lock_time)
		binding.rlScreenLockTime.imageView.setImageResource(R.drawable.ic_screen_lock_time)

		binding.rlScreenOff.textView1.text = getString(R.string.lock_apps_after_sleep)
		binding.rlScreenOff.imageView1.setImageResource(R.drawable.ic_lock_app_after_sleep)

		binding.rlTouchId.textView1.text = getString(R.string.touch_id)
		binding.rlTouchId.imageView1.setImageResource(R.drawable.ic_touch_id)

		binding.rlFakeErrorDialog.textView.text = getString(R.string.fake_error)
		binding.rlFakeErrorDialog.imageView.setImageResource(R.drawable.ic_fake_error)

		binding.rlShakePhone.textView1.text = getString(R.string.shake_phone)
		binding.rlShakePhone.imageView1.setImageResource(R.drawable.ic_shake_phone)

		binding.rlFlipDown.textView1.text = getString(R.string.flip_phone)
		binding.rlFlipDown.imageView1.setImageResource(R.drawable.ic_flip_down_phone)

		binding.rlFlipDownLock.textView.text = getString(R.string.flip_down_action)
		binding.rlFlipDownLock.imageView.setImageResource(R.drawable.ic_flip_down_action)

		// These three rows are hidden regardless of any preference, and nothing else in this class
		// shows them again.
		binding.rlRate.mainLayout.visibility = View.GONE
		binding.rlShare.mainLayout.visibility = View.GONE
		binding.rlRecovery.mainLayout.visibility = View.GONE

		// Touch ID row is shown only with fingerprint hardware and enrolled fingerprints
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// The system can return null for this service, in which case the Touch ID row is
			// hidden instead of casting.
			if (getSystemService(Context.FINGERPRINT_SERVICE) != null) {
				val fingerprintManager = getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager
				// Both checks must pass: a device with a sensor but no enrolled fingerprint hides
				// the row, while the stored touchId value stays unchanged.
				binding.rlTouchId.mainLayout.visibility = if (fingerprintManager.isHardwareDetected && fingerprintManager.hasEnrolledFingerprints()) View.VISIBLE else View.GONE
			} else {
				binding.rlTouchId.mainLayout.visibility = View.GONE
			}
		} else {
			binding.rlTouchId.mainLayout.visibility = View.GONE
		}

		// The divider follows the Touch ID row, so a hidden row leaves no stray spacer.
		binding.spacerView2.visibility = if (binding.rlTouchId.mainLayout.visibility != View.VISIBLE) View.GONE else View.VISIBLE
	}

	/**
	 * Each switch gets its stored value with a default, lock_auto_screen and the suggest-apps key
	 * defaulting to true and the rest to false, and then gets a listener that saves every toggle
	 * at once.
	 */
	fun initSwitches() {
		binding.rlPattern.mainLayout.visibility = View.GONE
		binding.rlThemes.mainLayout.visibility = View.GONE

		// Same test as onResume, but here it only hides the row; showing it again is left to
		// onResume.
		val showSecurityQuestion = PreferencesManager.get()!!.getStringOrDefault(PrefKeys.SECURITY_QUESTION_KEY, "") != ""
		if (!showSecurityQuestion) {
			binding.rlChangeSecurityQuestion.mainLayout.visibility = View.GONE
			binding.spacerView.visibility = View.GONE
		}

		// isChecked is set before the listener is attached, so loading the stored state neither
		// writes it back nor opens the keyboard preview.
		binding.rlTouchId.switchId.isChecked = PreferencesManager.get()!!.getBooleanOrDefault("touchId", false)
		binding.rlTouchId.switchId.setOnCheckedChangeListener { buttonView, isChecked ->
			PreferencesManager.get()!!.putBoolean("touchId", isChecked)
		}

		binding.rlRandomKeyboard.switchId.isChecked = PreferencesManager.get()!!.getBooleanOrDefault(PrefKeys.RANDOM_KEYBOARD, false)
		binding.rlRandomKeyboard.switchId.setOnCheckedChangeListener { buttonView, isChecked ->
			PreferencesManager.get()!!.putBoolean(PrefKeys.RANDOM_KEYBOARD, isChecked)

			// Open random keyboard preview when user turns on button
			// for the first time
			if (!PreferencesManager.get()!!.getBoolean("first_enabled_random_keyboard")) {
				// The marker is saved before the activity starts, so the preview opens only once;
				// the test ignores isChecked, so the first change, on or off, is the one that
				// opens it.
				PreferencesManager.get()!!.putBoolean("first_enabled_random_keyboard", true)
				startActivity(Intent(this@SettingsActivity, RandomKeyboardActivity::class.java))
			}
		}

		binding.rlShakePhone.switchId.isChecked = PreferencesManager.get()!!.getBooleanOrDefault("shake_phone_exit", false)
		binding.rlShakePhone.switchId.setOnCheckedChangeListener { buttonView, isChecked ->
			PreferencesManager.get()!!.putBoolean("shake_phone_exit", isChecked)
		}

		binding.rlFlipDown.switchId.isChecked = PreferencesManager.get()!!.getBooleanOrDefault("flip_down_phone", false)
		binding.rlFlipDown.switchId.setOnCheckedChangeListener { buttonView, isChecked ->
			PreferencesManager.get()!!.putBoolean("flip_down_phone", isChecked)
			// Keeps the flip-action row in step with the switch, both hiding and showing it on
			// every toggle.
			binding.rlFlipDownLock.mainLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
		}

		binding.rlScreenOff.switchId.isChecked = PreferencesManager.get()!!.getBooleanOrDefault("lock_auto_screen", true)
		binding.rlScreenOff.switchId.setOnCheckedChangeListener { buttonView, isChecked ->
			PreferencesManager.get()!!.putBoolean("lock_auto_screen", isChecked)
		}

		binding.rlNewApp.switchId.isChecked = PreferencesManager.get()!!.getBooleanOrDefault(PrefKeys.SUGGEST_APPS_KEY, true)
		binding.rlNewApp.switchId.setOnCheckedChangeListener { buttonView, isChecked ->
			PreferencesManager.get()!!.putBoolean(PrefKeys.SUGGEST_APPS_KEY, isChecked)
		}
	}

	/**
	 * Both rlPattern and rlPasscode open ChangePasswordActivity.
	 */
	fun setupClickListeners() {
		binding.btnBuyPremium.setOnClickListener {
			startActivity(Intent(this@SettingsActivity, PremiumActivity::class.java))
		}

		binding.rlPattern.mainLayout.setOnClickListener {
			startActivity(Intent(this@SettingsActivity, ChangePasswordActivity::class.java))
		}

		binding.rlPasscode.mainLayout.setOnClickListener {
			startActivity(Intent(this@SettingsActivity, ChangePasswordActivity::class.java))
		}

		binding.rlChangeSecurityQuestion.mainLayout.setOnClickListener {
			SecurityQuestionDialog().show(supportFragmentManager, null)
		}

		binding.rlThemes.mainLayout.setOnClickListener {
			// Adding over android.R.id.content covers the whole screen, and the back-stack entry
			// lets Back remove the fragment rather than finishing the activity.
			supportFragmentManager.beginTransaction().add(android.R.id.content, AllThemesFragment()).addToBackStack(null).commit()
		}

		binding.rlIntrude.mainLayout.setOnClickListener {
			startActivity(Intent(this@SettingsActivity, IntruderSelfieActivity::class.java))
		}

		binding.rlScreenLockTime.mainLayout.setOnClickListener {
			val fragment = LockTimeDialogFragment()
			fragment.show(supportFragmentManager, null)
		}

		binding.clCard.setOnClickListener {
			val fragment = ChangeAppIconDialogFragment()
			fragment.show(supportFragmentManager, null)
		}

		binding.rlFakeErrorDialog.mainLayout.setOnClickListener {
			startActivity(Intent(this@SettingsActivity, FakeErrorDialogActivity::class.java))
		}

		binding.rlFlipDownLock.mainLayout.setOnClickListener {
			val dialog = FlipActionDialog()
			// A fragment's tag is null until it has been added, so this shows the dialog with a
			// null tag just like the other dialogs.
			dialog.show(supportFragmentManager, dialog.tag)
		}

		binding.ivBack.setOnClickListener {
			// MainActivity is started explicitly and this activity is then finished, so it does
			// not stay on the back stack.
			startActivity(Intent(this@SettingsActivity, MainActivity::class.java))
			finish()
		}
	}

	override fun initView(savedInstanceState: Bundle?) {

	}

	/**
	 * Assigns the field that every other method reads and returns the same object typed as
	 * ViewBinding.
	 */
	override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
		binding = SettingActivityBinding.inflate(layoutInflater)
		return binding
	}

}
