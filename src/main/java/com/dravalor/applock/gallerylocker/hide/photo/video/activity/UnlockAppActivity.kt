/*
 * Shows a lock screen over another app and unlocks it by a 4-digit passcode, a drawn pattern or a
 * fingerprint, as chosen in PreferencesManager. onCreate runs setupViews, which reads the target
 * package and origin from the intent, wires the number pad, pattern view, fingerprint sensor and
 * finish receiver, and then applyTheme recolours the views. Number pad taps fill four
 * single-character fields left to right, and checkPasscode runs once all four hold a digit;
 * pattern and fingerprint checks run from their own callbacks. Passcode and fingerprint success go
 * through unlockApp, and pattern success repeats the same steps inline: broadcast UNLOCK_ACTION,
 * mark the package unlocked, log the time and finish. Between onStart and onStop the activity
 * stays bound to LockService, so the service knows this screen is displayed for packName.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.activity

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageItemInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.IBinder
import android.os.RemoteException
import android.provider.Settings
import android.text.InputFilter
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.base.BaseActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.db.LockManager
import com.dravalor.applock.gallerylocker.hide.photo.video.enums.LockState
import com.dravalor.applock.gallerylocker.hide.photo.video.fragment.ProtectFragment
import com.dravalor.applock.gallerylocker.hide.photo.video.model.LockScreenStateModel
import com.dravalor.applock.gallerylocker.hide.photo.video.receiver.PhoneUnlockedReceiver
import com.dravalor.applock.gallerylocker.hide.photo.video.services.LockService
import com.dravalor.applock.gallerylocker.hide.photo.video.widget.LockPatternListener
import com.dravalor.applock.gallerylocker.hide.photo.video.widget.LockPatternView
import app.ui.binding.ActivityUnlockAppBinding
import app.dao.UnlockLogger
import applock.support.DateFormatter
import applock.support.GestureKeyManager
import applock.support.LockNavigator
import applock.support.PreferencesManager
import applock.support.ShakeAnimator
import constants.PrefKeys
import java.util.Calendar

/**
 * Implements View.OnClickListener so that every number pad button and the backspace share the
 * single onClick dispatcher.
 */
class UnlockAppActivity : BaseActivity(), View.OnClickListener {

    /**
     * LOCK_PACKAGE_NAME and LOCK_FROM are the intent extra keys this screen reads,
     * LOCK_FROM_FINISH is the origin value that changes back-button handling, and
     * ACTION_FINISH_UNLOCK_THIS_APP is the broadcast action that closes the screen.
     */
    companion object {
        const val LOCK_PACKAGE_NAME = "lock_package_name"
        const val LOCK_FROM = "lock_from"
        const val LOCK_FROM_FINISH = "lock_from_finish"
        const val ACTION_FINISH_UNLOCK_THIS_APP = "finish_unlock_this_app"
    }

    /**
     * onCreate reads this right after super.onCreate, so inflateBinding must already have set it
     * by then.
     */
    private lateinit var binding: ActivityUnlockAppBinding

    /**
     * Created in setupViews with this activity's lifecycle; markUnlocked is called on it after
     * every successful unlock.
     */
    private var lockManager: LockManager? = null

    /**
     * False until the first failed attempt, then true; each "unlock_wrong" broadcast carries its
     * current value, so the receiver can tell a first failure from later ones.
     */
    private var isRetry: Boolean = false

    /**
     * Only pattern failures with at least four cells increase this, and nothing shown resets it,
     * so it counts for the life of the activity.
     */
    private var wrongAttempts = 0 // Variable to track wrong attempts

    /**
     * Package being unlocked. It is set from LOCK_PACKAGE_NAME, replaced by onNewIntent, and sent
     * in broadcasts, the service state, the unlock log and markUnlocked.
     */
    private var packName: String = ""

    /**
     * Compared with LOCK_FROM_FINISH in onBackPressed to pick between closing the lock screen and
     * opening MainActivity.
     */
    private var from: String = ""

    private var startTime: Long = 0

    /**
     * Captured once in setupViews, so the unlock log records the time the screen was created, not
     * the moment of unlocking.
     */
    private var calendar: Calendar? = null

    /**
     * Shared by all four PIN fields: index 0 limits each field to one character, and index 1 then
     * runs digitFilter.
     */
    private var inputFilters: MutableList<InputFilter> = mutableListOf()

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected.
     */
    private var lockService: LockService? = null

    /**
     * True only after onServiceConnected runs; onStop uses it to decide whether to reset the
     * service's lock state.
     */
    private var isServiceBound = false

    /**
     * Holds bindService's return value, so unbindService is called only for a bind the system
     * accepted.
     */
    private var isBindRequested = false

    /**
     * Registered in setupViews and unregistered in onDestroy.
     */
    private var gestureUnlockReceiver: GestureUnlockReceiver? = null

    // Verifies the entered pattern
    private var gestureKeyManager: GestureKeyManager? = null

    // FingerprintManager class need the API Version >= 23
    private var fingerprintManager: FingerprintManager? = null

    // CancellationSignal is used to cancel the fingerPrint Manager work.
    private var cancellationSignal: CancellationSignal? = null

    /**
     * Wraps lockPatternView and forwards a finished pattern to the completion callback set in
     * setupPatternView.
     */
    private var patternListener: LockPatternListener? = null

    /**
     * Keeps the inflated binding in the field so every later method can reach the views directly.
     */
    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        binding = ActivityUnlockAppBinding.inflate(inflater)
        return binding
    }

    /**
     * Builds the screen in a fixed order; when an intent is present, both LOCK_PACKAGE_NAME and
     * LOCK_FROM must be set, or the !! throws.
     */
    private fun setupViews() {
        val preferencesManager = PreferencesManager.get()!!

        val securityQuestion = preferencesManager.getStringOrDefault(PrefKeys.SECURITY_QUESTION_KEY, "")

        // Forgot password logic
        if (securityQuestion.equals("")) {
            binding.btnForgotPassword.visibility = View.GONE
        } else {
            binding.btnForgotPassword.visibility = View.VISIBLE
        }

        binding.btnForgotPassword.setOnClickListener {
            val intent = Intent(this, ForgotPasswordActivity::class.java)
            startActivity(intent)
        }

        val intent = intent
        if (intent != null) {
            packName = intent.getStringExtra(LOCK_PACKAGE_NAME)!!
            from = intent.getStringExtra(LOCK_FROM)!!
        } else {
            packName = ""
            from = ""
        }

        binding.ivLock.visibility = View.VISIBLE
        // loadAppIcon returns null for a package that isn't installed, which leaves the lock icon
        // empty.
        binding.ivLock.setImageDrawable(loadAppIcon(packName))

        lockManager = LockManager(this, lifecycle)

        calendar = Calendar.getInstance()
        startTime = System.currentTimeMillis()

        // Filters are inserted at fixed indices, so the length limit always runs before
        // digitFilter.
        inputFilters.add(0, InputFilter.LengthFilter(1))
        inputFilters.add(1, digitFilter)

        setupEditText(binding.editOne)
        setupEditText(binding.editTwo)
        setupEditText(binding.editThree)
        setupEditText(binding.editFour)

        // Shuffling only rewrites the button labels; onClick reads those labels, so input follows
        // what the user sees.
        if (preferencesManager.getBooleanOrDefault(PrefKeys.SHUFFLE_PASSCODE, false)) {
            shuffleNumberPad()
        }

        binding.digit0.setOnClickListener(this)
        binding.digit1.setOnClickListener(this)
        binding.digit2.setOnClickListener(this)
        binding.digit3.setOnClickListener(this)
        binding.digit4.setOnClickListener(this)
        binding.digit5.setOnClickListener(this)
        binding.digit6.setOnClickListener(this)
        binding.digit7.setOnClickListener(this)
        binding.digit8.setOnClickListener(this)
        binding.digit9.setOnClickListener(this)
        binding.backspace.setOnClickListener(this)

        // A long press on backspace wipes all four fields instead of stepping back one.
        binding.backspace.setOnLongClickListener {
            clearPinInput()
            true
        }

        // setupLockType must run after setupPatternView, since it toggles the pattern view that
        // the earlier call configures.
        setupPatternView()

        setupLockType()

        registerGestureReceiver()

        // Must come before the divider check below, because setupFingerprint decides
        // fingerPrintView's visibility.
        setupFingerprint()

        // The divider shows only when both the fingerprint hint and the forgot-password button are
        // visible.
        if (binding.fingerPrintView.visibility == View.VISIBLE && binding.btnForgotPassword.visibility == View.VISIBLE) {
            binding.view.visibility = View.VISIBLE
        } else {
            binding.view.visibility = View.GONE
        }
    }

    /**
     * Highlights the first field, empties all four and posts the focus request to run 200 ms
     * later.
     */
    private fun clearPinInput() {
        setEditBackgrounds(binding.editOne, binding.editTwo, binding.editThree, binding.editFour)

        binding.editOne.text = null
        binding.editTwo.text = null
        binding.editThree.text = null
        binding.editFour.text = null

        binding.editOne.postDelayed(
            Runnable {
                binding.editOne.requestFocus()
            }, 200
        )
    }

    /**
     * Backspace handler: moves focus one field left and clears the field it lands on. With focus
     * on editThree, editTwo is emptied and focused; with focus on editOne, nothing changes.
     */
    private fun moveFocusBack() {
        if (binding.editTwo.isFocused) {
            binding.editOne.requestFocus()
            binding.editOne.text = null
            setEditBackgrounds(
                binding.editOne,
                binding.editTwo,
                binding.editThree,
                binding.editFour
            )
        } else if (binding.editThree.isFocused) {
            binding.editTwo.requestFocus()
            binding.editTwo.text = null
            setEditBackgrounds(
                binding.editTwo,
                binding.editOne,
                binding.editThree,
                binding.editFour
            )
        } else if (binding.editFour.isFocused) {
            binding.editThree.requestFocus()
            binding.editThree.text = null
            setEditBackgrounds(
                binding.editThree,
                binding.editTwo,
                binding.editOne,
                binding.editFour
            )
        }
    }

    /**
     * The first view gets the highlighted background and every view in otherEdits gets the plain
     * one, so callers pass the newly focused field first.
     */
    private fun setEditBackgrounds(
        focusedEdit: View,
        vararg otherEdits: View,
    ) {
        focusedEdit.setBackgroundResource(R.drawable.dilog_btn)
        otherEdits.forEach { it.setBackgroundResource(R.drawable.rect_bg_noradius) }
    }

    /**
     * Reads "LockSystem". "Pattern" hides both PIN groups and shows the pattern view, "Passcode"
     * does the reverse, and any other value, including the empty default, leaves the layout's own
     * visibility unchanged.
     */
    private fun setupLockType() {
        val preferencesManager = PreferencesManager.get()!!

        val lockType = preferencesManager.getStringOrDefault("LockSystem", "")

        val isPatternLock = lockType.toString() == "Pattern"

        if (isPatternLock) {
            // Clear the fields and hide key pads for pattern lock
            binding.editOne.setText("")
            binding.editTwo.setText("")
            binding.editThree.setText("")
            binding.editFour.setText("")

            binding.unlockFailTip.text = getString(R.string.please_enter_pattern)

            // Hide Edit Texts or Key Pads for Pattern Lock
            binding.groupEditText.visibility = View.GONE
            binding.groupNumPad.visibility = View.GONE
            binding.lockPatternView.visibility = View.VISIBLE
        }

        // Check if the passcode lock type is set
        if (PreferencesManager.get()!!.getStringOrDefault("LockSystem", "")
                .toString() == "Passcode"
        ) {
            // Show EditText fields and Key Pads for passcode lock
            binding.groupEditText.visibility = View.VISIBLE
            binding.groupNumPad.visibility = View.VISIBLE
            binding.lockPatternView.visibility = View.GONE

            // Focus Into First One When this Activity popUp
            binding.editOne.requestFocus()

            binding.unlockFailTip.text = getString(R.string.please_enter_passcode)
        }
    }

    /**
     * Runs after setupViews, so the tip text set here replaces the prompt chosen in setupLockType.
     * A THEME_COLOR_EVENT of 0 or more means a theme was chosen, and THEME_COLOR must then hold a
     * string Color.parseColor accepts, or it throws.
     */
    private fun applyTheme() {
        val preferencesManager = PreferencesManager.get()!!
        binding.run {
            unlockFailTip.text = getString(R.string.password_gesture_tips)

            if (preferencesManager.getIntAsLong(PrefKeys.THEME_COLOR_EVENT, -1) >= 0) {
                val textColor = Color.parseColor(
                    preferencesManager.getString(PrefKeys.THEME_COLOR)
                )
                preferencesManager.getIntAsLong(PrefKeys.THEME_COLOR_EVENT, -1).toInt().let { event ->
                    if (event == 3 || event == 4 || event == 5 || event == 7) {
                        digit0.setTextColor(Color.WHITE)
                        digit1.setTextColor(Color.WHITE)
                        digit2.setTextColor(Color.WHITE)
                        digit3.setTextColor(Color.WHITE)
                        digit4.setTextColor(Color.WHITE)
                        digit5.setTextColor(Color.WHITE)
                        digit6.setTextColor(Color.WHITE)
                        digit7.setTextColor(Color.WHITE)
                        digit8.setTextColor(Color.WHITE)
                        digit9.setTextColor(Color.WHITE)
                        backspace.imageTintList = ColorStateList.valueOf(Color.WHITE)
                    } else {
                        digit0.setTextColor(textColor)
                        digit1.setTextColor(textColor)
                        digit2.setTextColor(textColor)
                        digit3.setTextColor(textColor)
                        digit4.setTextColor(textColor)
                        digit5.setTextColor(textColor)
                        digit6.setTextColor(textColor)
                        digit7.setTextColor(textColor)
                        digit8.setTextColor(textColor)
                        digit9.setTextColor(textColor)
                        backspace.imageTintList = ColorStateList.valueOf(textColor)
                    }
                }
                editOne.setTextColor(textColor)
                editTwo.setTextColor(textColor)
                editThree.setTextColor(textColor)
                editFour.setTextColor(textColor)

                // A single GradientDrawable with a 1-pixel theme-coloured border is shared by all
                // four fields. The next setEditBackgrounds call, such as after the first digit,
                // replaces it with the drawable resources.
                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.setStroke(1, textColor)

                editOne.background = drawable
                editTwo.background = drawable
                editThree.background = drawable
                editFour.background = drawable

                unlockFailTip.setTextColor(textColor)
                lockPatternView.setLineColorRight(textColor)
                lockPatternView.setPointColor(textColor)
                view.setBackgroundColor(textColor)
                btnForgotPassword.setTextColor(textColor)
                fingerPrintView.setTextColor(textColor)

                backgroundRes(
                    preferencesManager.getString(PrefKeys.THEME)
                )
            } else {
                // Without a theme, only the pattern's correct-line colour changes, to a fixed ARGB
                // constant.
                lockPatternView.setLineColorRight(Color.parseColor("#4093D334"))
            }
        }
    }

    /**
     * Makes the background image visible and has Glide load the stored theme string as its source.
     */
    private fun backgroundRes(uri: String?) {
        binding.ivBackground.visibility = View.VISIBLE
        Glide.with(this)
            .load(uri)
            .into(binding.ivBackground)
    }

    /**
     * Maps the tapped button's id to the text currently on that button, so a shuffled pad still
     * enters the digit shown. After a shuffle that labels digit3 "7", tapping it enters "7". "-1"
     * marks any view that isn't a digit, such as backspace.
     */
    override fun onClick(v: View?) {

        val resId =
            if (v?.id == R.id.number0) {
                binding.digit0.text.toString()
            } else {
                when (v?.id) {
                    R.id.number1 -> binding.digit1.text.toString()
                    R.id.number2 -> binding.digit2.text.toString()
                    R.id.number3 -> binding.digit3.text.toString()
                    R.id.number4 -> binding.digit4.text.toString()
                    R.id.number5 -> binding.digit5.text.toString()
                    R.id.number6 -> binding.digit6.text.toString()
                    R.id.number7 -> binding.digit7.text.toString()
                    R.id.number8 -> binding.digit8.text.toString()
                    R.id.number9 -> binding.digit9.text.toString()
                    else -> "-1"
                }
            }

        if (resId != "-1") {
            // Four separate input fields with focus moving forward on each digit
            if (binding.editOne.isFocused) {
                binding.editOne.setText(resId)
                binding.editTwo.requestFocus()
                binding.editTwo.text = null
                setEditBackgrounds(
                    binding.editTwo,
                    binding.editOne,
                    binding.editThree,
                    binding.editFour
                )
            } else if (binding.editTwo?.isFocused == true) {
                binding.editTwo.setText(resId)
                binding.editThree.requestFocus()
                binding.editThree.text = null
                setEditBackgrounds(
                    binding.editThree,
                    binding.editTwo,
                    binding.editOne,
                    binding.editFour
                )
            } else if (binding.editThree.isFocused) {
                binding.editThree.setText(resId)
                binding.editFour.requestFocus()
                binding.editFour.text = null
                setEditBackgrounds(
                    binding.editFour,
                    binding.editTwo,
                    binding.editThree,
                    binding.editOne
                )
            } else if (binding.editFour.isFocused) {
                binding.editFour.setText(resId)
            }

            // The check runs only when all four fields hold a character; checkPasscode then clears
            // them, so the next digit starts a new attempt.
            val fourLen = binding.editFour.text.toString().length
            val threeLen = binding.editThree.text.toString().length
            val twoLen = binding.editTwo.text.toString().length
            val oneLen = binding.editOne.text.toString().length

            if (fourLen != 0 && threeLen != 0 && twoLen != 0 && oneLen != 0) {
                checkPasscode()
            }
        }

        if (v?.id == R.id.numberB) {
            moveFocusBack()
        }
    }

    /**
     * TYPE_NULL stops the soft keyboard from typing into the fields, so digits arrive only through
     * onClick. The password transformation masks each stored digit.
     */
    private fun setupEditText(editText: EditText) {
        editText.inputType = InputType.TYPE_NULL
        editText.filters = inputFilters.toTypedArray()
        editText.setOnTouchListener(touchListener)
        val transMethod = PasswordTransformationMethod.getInstance()
        editText.transformationMethod = transMethod
    }

    // Accepts only a single digit from 0 to 9
    private val digitFilter = InputFilter { source, _, _, _, _, _ ->
        if (source.length > 1) ""
        else if (source.isEmpty()) null
        else {
            try {
                val digit = source.toString().toInt()
                if (digit in 0..9) digit.toString()
                else ""
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                ""
            }
        }
    }

    /**
     * Touching any PIN field clears all four and moves focus back to the first. Returning false
     * lets the field still handle the touch itself.
     */
    private val touchListener = View.OnTouchListener { v, event ->
        v.performClick()
        clearPinInput()
        false
    }

    /**
     * Order matters here: setupViews builds the state, setEditBackgrounds highlights the first
     * field, and applyTheme runs last so its colours and shared border take effect.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Closes the running MainActivity, if getActivity returns one, so it doesn't sit behind
        // this screen.
        MainActivity.getActivity()?.finish()

        // AdMob: Banner Ad
        binding.bannerView.loadBanner(this@UnlockAppActivity, "ca-app-pub-0000000000000000/0000000000")

        val preferencesManager = PreferencesManager.get()!!
        // The banner is hidden once the "is_premium_purchased" flag is stored as true.
        binding.bannerView.visibility = when {
            preferencesManager.getBooleanOrDefault("is_premium_purchased", false) -> View.GONE
            else -> View.VISIBLE
        }

        setupViews()

        setEditBackgrounds(
            binding.editOne,
            binding.editTwo,
            binding.editThree,
            binding.editFour
        )

        applyTheme()
    }

    /**
     * Clears ProtectFragment.pendingPackage, removes the receiver registered in setupViews and
     * cancels any fingerprint listening still in progress.
     */
    override fun onDestroy() {
        super.onDestroy()
        ProtectFragment.pendingPackage.value = ""

        unregisterReceiver(gestureUnlockReceiver)

        cancellationSignal?.cancel()
    }

    /**
     * The cast to LockService.LocalBinder means the service must return that local binder type.
     * Once connected, the service is told the lock screen is DISPLAYED for packName.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // We've bound to the service and can now call methods on it
            val binder = service as LockService.LocalBinder
            lockService = binder.service
            lockService?.setLockStateModel(
                LockScreenStateModel(LockState.DISPLAYED, packName)
            )
            isServiceBound = true
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            isServiceBound = false
            lockService = null
        }
    }

    /**
     * super.onBackPressed finishes this screen first. Then, with the LOCK_FROM_FINISH origin,
     * LockNavigator closes the lock activity and any exception is only printed; any other origin
     * opens MainActivity.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        if (from == LOCK_FROM_FINISH) {
            try {
                LockNavigator.closeCurrentLockActivity(this)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val mainIntent = Intent(this, MainActivity::class.java)
            startActivity(mainIntent)
        }
    }

    /**
     * singleTask: a new lock request reaches the running screen here and replaces its package.
     */
    override fun onNewIntent(intent: Intent?) {
        // setIntent makes later getIntent calls return the new request. A missing extra keeps the
        // previous value through the elvis fallback.
        super.onNewIntent(intent)
        setIntent(intent)
        packName = intent?.getStringExtra(LOCK_PACKAGE_NAME) ?: packName
        from = intent?.getStringExtra(LOCK_FROM) ?: from
        binding.ivLock.setImageDrawable(loadAppIcon(packName))
    }

    override fun onResume() {
        super.onResume()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.canDrawOverlays(this)
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fingerprint is used only when the "touchId" preference is true, the API level is 23 or
     * higher, the sensor exists and at least one finger is enrolled. In every other case
     * fingerPrintView is hidden, and an unenrolled sensor also shows a toast.
     */
    private fun setupFingerprint() {
        val preferencesManager = PreferencesManager.get()!!

        val fingerPrintAuth = preferencesManager.getBooleanOrDefault("touchId", false)

        if (fingerPrintAuth) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fingerprintManager = getSystemService(FINGERPRINT_SERVICE) as FingerprintManager?

                fingerprintManager?.let {
                    if (!it.isHardwareDetected) {
                        binding.fingerPrintView.visibility = View.GONE
                        return
                    }

                    if (!it.hasEnrolledFingerprints()) {
                        Toast.makeText(
                            this,
                            getString(R.string.no_enroll_fingerprint),
                            Toast.LENGTH_SHORT
                        ).show()
                        binding.fingerPrintView.visibility = View.GONE
                        return
                    }

                    // Start the authentication
                    cancellationSignal = CancellationSignal()
                    // Authenticates without a crypto object. authCallback is non-null here because
                    // it is built for the same API level check that guards this block.
                    it.authenticate(null, cancellationSignal, 0, authCallback!!, null)
                    binding.fingerPrintView.visibility = View.VISIBLE
                } ?: run {
                    binding.fingerPrintView.visibility = View.GONE
                }
            } else {
                binding.fingerPrintView.visibility = View.GONE
            }
        } else {
            binding.fingerPrintView.visibility = View.GONE
        }
    }

    /**
     * BIND_AUTO_CREATE starts LockService if needed; the result is kept so onStop knows whether to
     * unbind.
     */
    override fun onStart() {
        super.onStart()

        val intent = Intent(this, LockService::class.java)
        isBindRequested = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onStop() {
        super.onStop()

        // isServiceBound only turns true in onServiceConnected, so the state reset is skipped if
        // the connection never came up.
        if (isServiceBound) {
            // The lock screen is gone, so the service may show it again for this package.
            lockService?.setLockStateModel(LockScreenStateModel())
            isServiceBound = false
        }
        // unbindService is called only when bindService returned true.
        if (isBindRequested) {
            unbindService(serviceConnection)
            isBindRequested = false
        }
    }

    /**
     * Wires the pattern view to GestureKeyManager verification, with the result handling in
     * onPatternDetected.
     */
    private fun setupPatternView() {
        binding.lockPatternView.setLineColorRight(Color.BLACK)

        gestureKeyManager = GestureKeyManager(this)

        patternListener = LockPatternListener(binding.lockPatternView)
        patternListener?.setPatternListener(object : LockPatternListener.PatternCompleteListener {
            override fun onPatternDetected(pattern: List<LockPatternView.PatternCell>?) {
                // Correct pattern: repeats unlockApp's steps inline (record the package, broadcast
                // UNLOCK_ACTION to this app only, mark unlocked, log, finish). The tip changes
                // after finish() still run, since finishing doesn't stop the current callback.
                if (gestureKeyManager != null && gestureKeyManager!!.verifyPattern(pattern)) {
                    binding.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct)

                    val preferencesManager = PreferencesManager.get()!!

                    preferencesManager.putString("last_load_package_name", packName)

                    val intent = Intent("UNLOCK_ACTION")
                    intent.setPackage(this@UnlockAppActivity.packageName)
                    intent.putExtra("LOCK_SERVICE_LASTTIME", System.currentTimeMillis())
                    intent.putExtra("LOCK_SERVICE_LASTAPP", packName)
                    sendBroadcast(intent)

                    lockManager?.markUnlocked(packName)

                    val unlockLogger = UnlockLogger(this@UnlockAppActivity)
                    unlockLogger.logUnlock(packName, DateFormatter.formatDate(calendar!!))

                    finish()
                    binding.unlockFailTip.setText(R.string.correctPatternInputTip)
                    binding.unlockFailTip.setTextColor(
                        ContextCompat.getColor(
                            this@UnlockAppActivity,
                            R.color.white
                        )
                    )
                    return
                }
                // Every wrong pattern shakes the keypad and shows the wrong-pattern tip, whatever
                // its length.
                ShakeAnimator.shake(
                    binding.keypad,
                    3.0f, 2.0f, 20.0f,
                    UnlockAppFirstAction()
                )
                binding.unlockFailTip.setText(R.string.wrong_pattern_Tip)
                binding.unlockFailTip.setTextColor(
                    ContextCompat.getColor(
                        this@UnlockAppActivity,
                        R.color.color_wrong_passcode
                    )
                )
                // Only patterns of four or more cells count as attempts. With attemptsLeft = 4 -
                // wrongAttempts, the third counted failure leaves 1 and the fifth gives -1, so the
                // second shake, lock tip and snapshot broadcast happen only for the first four
                // counted failures.
                if (pattern!!.size >= 4) {
                    wrongAttempts++ // Increment wrong attempt count
                    val attemptsLeft = 4 - wrongAttempts
                    if (attemptsLeft >= 0) {
                        ShakeAnimator.shake(
                            binding.keypad,
                            3.0f, 2.0f, 20.0f,
                            UnlockAppSecondAction()
                        )
                        binding.unlockFailTip.text =
                            getString(R.string.lock_need_to_unlock_wrong)
                        val preferencesManager = PreferencesManager.get()!!
                        // When FALSE_SNAPSHOT is enabled, PhoneUnlockedReceiver gets an explicit
                        // "unlock_wrong" broadcast with the package and isRetry; isRetry is still
                        // false on the first failure.
                        if (preferencesManager.getBooleanOrDefault(
                                PrefKeys.FALSE_SNAPSHOT,
                                false
                            )
                        ) {
                            val intent = Intent(
                                this@UnlockAppActivity,
                                PhoneUnlockedReceiver::class.java
                            )
                            intent.action = "unlock_wrong"
                            intent.putExtra("isRetry", isRetry)
                            intent.putExtra("packageName", packName)
                            sendBroadcast(intent)
                        }
                    }
                } else {
                    binding.lockPatternView.postDelayed(
                        {
                            binding.lockPatternView.clearPattern()
                        },
                        500
                    )
                }
                // All three branches below schedule the same clearPattern 500 ms later, so a wrong
                // pattern stays on screen for half a second.
                if (wrongAttempts >= 3) {
                    binding.lockPatternView.postDelayed(
                        {
                            binding.lockPatternView.clearPattern()
                        },
                        500
                    )
                }
                if (wrongAttempts >= 4) {
                    binding.lockPatternView.postDelayed(
                        {
                            binding.lockPatternView.clearPattern()
                        },
                        500
                    )
                } else {
                    binding.lockPatternView.postDelayed(
                        {
                            binding.lockPatternView.clearPattern()
                        },
                        500
                    )
                }
                // Any failed pattern, counted or not, makes later snapshot broadcasts report a
                // retry.
                isRetry = true
            }
        })

        // Hands completed patterns to patternListener and turns on haptic feedback while drawing.
        binding.lockPatternView.setOnPatternListener(patternListener)
        binding.lockPatternView.setTactileFeedbackEnabled(true)
    }

    /**
     * Randomly reorders 0–9 and writes them onto the ten buttons in order, so each digit appears
     * exactly once.
     */
    private fun shuffleNumberPad() {
        val numbers = mutableListOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9)
        numbers.shuffle()

        val textViews: Array<TextView> = arrayOf(
            binding.digit0,
            binding.digit1,
            binding.digit2,
            binding.digit3,
            binding.digit4,
            binding.digit5,
            binding.digit6,
            binding.digit7,
            binding.digit8,
            binding.digit9
        )

        for (i in textViews.indices) {
            textViews[i].text = numbers[i].toString()
        }
    }

    /**
     * Null below API 23. As a property initializer it is built when the activity is constructed,
     * so it exists before onCreate calls setupFingerprint.
     */
    private val authCallback: FingerprintManager.AuthenticationCallback? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) object :
        FingerprintManager.AuthenticationCallback() {
        // Shows the system's error text followed by a prompt to use the passcode or pattern
        // instead; fingerprint listening isn't restarted in this activity.
        override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
            binding.unlockFailTip.text =
                errString.toString() + " " + getString(R.string.please_use_you_security_password_or_pattern)
            binding.unlockFailTip.setTextColor(
                ContextCompat.getColor(
                    this@UnlockAppActivity,
                    R.color.color_wrong_passcode
                )
            )
        }

        override fun onAuthenticationHelp(
            helpMsgId: Int,
            helpString: CharSequence
        ) {
        }

        // Sends the same snapshot broadcast as the other failure paths when FALSE_SNAPSHOT is on,
        // marks later failures as retries and shows a toast.
        override fun onAuthenticationFailed() {
            val preferencesManager = PreferencesManager.get()!!
            if (preferencesManager.getBooleanOrDefault(PrefKeys.FALSE_SNAPSHOT, false)) {
                val intent = Intent(this@UnlockAppActivity, PhoneUnlockedReceiver::class.java)
                intent.action = "unlock_wrong"
                intent.putExtra("isRetry", isRetry)
                intent.putExtra("packageName", packName)
                sendBroadcast(intent)
            }
            isRetry = true
            Toast.makeText(
                this@UnlockAppActivity,
                getString(R.string.authentication_failed),
                Toast.LENGTH_SHORT
            ).show()
        }

        // cancellationSignal was set just before authenticate was called, so it is non-null here.
        // Listening stops before unlockApp finishes the screen.
        override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult) {
            cancellationSignal!!.cancel()
            unlockApp()
        }
    } else null

    /**
     * Joins the four fields in order, so "1","2","3","4" becomes "1234". The fields are cleared
     * and the first refocused before verifying, so either outcome starts the next attempt empty.
     * The length check drops anything other than four characters.
     */
    private fun checkPasscode() {
        val key = GestureKeyManager(this)

        val passwordTyped =
            (binding.editOne.text.toString() + binding.editTwo.text.toString()
                    + binding.editThree.text.toString() + binding.editFour.text.toString())

        binding.editOne.text = null
        binding.editTwo.text = null
        binding.editThree.text = null
        binding.editFour.text = null
        binding.editOne.requestFocus()

        if (passwordTyped.length != 4) return

        if (key.verifyPasscode(passwordTyped)) {
            unlockApp()
        } else {
            // Wrong passcode: reshuffles the pad if enabled, shakes, shows the wrong tip and
            // paints all four fields red. Unlike the pattern path, isRetry becomes true here only
            // when a snapshot broadcast is sent.
            val preferencesManager = PreferencesManager.get()!!

            if (preferencesManager.getBooleanOrDefault(PrefKeys.SHUFFLE_PASSCODE, false)) {
                shuffleNumberPad()
            }

            ShakeAnimator.shake(
                binding.keypad,
                3.0f, 2.0f, 20.0f,
                UnlockAppThirdAction()
            )

            binding.unlockFailTip.setText(R.string.wrong_passcode_Tip)
            binding.unlockFailTip.setTextColor(
                ContextCompat.getColor(
                    this@UnlockAppActivity,
                    R.color.color_wrong_passcode
                )
            )

            binding.editOne.setBackgroundResource(R.drawable.rect_bg_noradius_red)
            binding.editTwo.setBackgroundResource(R.drawable.rect_bg_noradius_red)
            binding.editThree.setBackgroundResource(R.drawable.rect_bg_noradius_red)
            binding.editFour.setBackgroundResource(R.drawable.rect_bg_noradius_red)

            if (preferencesManager.getBooleanOrDefault(PrefKeys.FALSE_SNAPSHOT, false)) {
                val intent = Intent(this, PhoneUnlockedReceiver::class.java)
                intent.action = "unlock_wrong"
                intent.putExtra("isRetry", isRetry)
                intent.putExtra("packageName", packName)
                sendBroadcast(intent)
                isRetry = true
            }
        }
    }

    /**
     * Shared success path for passcode and fingerprint. It stores the package as
     * "last_load_package_name", sends UNLOCK_ACTION with setPackage so only this app receives it,
     * marks the package unlocked, logs it with the time from calendar and closes the screen.
     */
    private fun unlockApp() {
        binding.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct)

        val preferencesManager = PreferencesManager.get()!!

        preferencesManager.putString("last_load_package_name", packName)

        val intent = Intent("UNLOCK_ACTION")
        intent.setPackage(packageName)
        intent.putExtra("LOCK_SERVICE_LASTAPP", packName)
        intent.putExtra("LOCK_SERVICE_LASTTIME", System.currentTimeMillis())
        sendBroadcast(intent)

        lockManager?.markUnlocked(packName)

        val unlockLogger = UnlockLogger(this)

        unlockLogger.logUnlock(packName, DateFormatter.formatDate(calendar!!))

        finish()
    }

    /**
     * Returns the installed app's icon, or null when the package isn't found.
     */
    private fun loadAppIcon(packageName: String): Drawable? {
        return try {
            val packageManager: PackageManager = packageManager
            val applicationInfo: PackageItemInfo = packageManager.getApplicationInfo(packageName, 0)
            applicationInfo.loadIcon(packageManager)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * From API 34, a context-registered receiver needs an export flag; RECEIVER_NOT_EXPORTED lets
     * it receive only broadcasts from this app.
     */
    private fun registerGestureReceiver() {
        gestureUnlockReceiver = GestureUnlockReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_FINISH_UNLOCK_THIS_APP)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(
                gestureUnlockReceiver, intentFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(gestureUnlockReceiver, intentFilter)
        }
    }

    /**
     * Finishes the screen on ACTION_FINISH_UNLOCK_THIS_APP and ignores any other action, including
     * a null one.
     */
    inner class GestureUnlockReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == null) {
                return
            }
            when (intent.action!!) {
                ACTION_FINISH_UNLOCK_THIS_APP -> finish()
            }
        }
    }
}
