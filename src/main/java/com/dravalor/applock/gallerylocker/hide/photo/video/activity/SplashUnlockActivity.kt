/*
 * Shows an unlock screen that takes a four-digit passcode from an on-screen keypad, a drawn
 * pattern or, when the "touchId" preference is on, a fingerprint. Stored preferences decide which
 * input is visible, whether the keypad is shuffled, the theme colors, and whether each wrong
 * attempt sends an "unlock_wrong" broadcast to PhoneUnlockedReceiver. Keypad presses reach
 * onClick, which fills four single-character fields while moving focus forward, and verifyPasscode
 * checks them once all four hold a digit. Patterns pass from LockPatternView through
 * LockPatternListener to PatternCallback. On a correct input the screen starts MainActivity and
 * finishes, or only finishes, depending on lockFrom; authFailed and wrongAttempts carry failure
 * state from one attempt to the next.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.text.InputFilter
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.TextViewCompat
import app.ui.binding.SplashUnlockBinding
import applock.support.GestureKeyManager
import applock.support.PreferencesManager
import applock.support.ShakeAnimator
import com.bumptech.glide.Glide
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.base.BaseActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.receiver.PhoneUnlockedReceiver
import com.dravalor.applock.gallerylocker.hide.photo.video.widget.LockPatternListener
import com.dravalor.applock.gallerylocker.hide.photo.video.widget.LockPatternView
import androidx.viewbinding.ViewBinding
import constants.PrefKeys
import androidx.core.content.ContextCompat

/**
 * Registers itself as the click listener for the ten digit buttons, backspace and the
 * forgot-password text, and as the long-click listener for backspace only, so both callbacks must
 * tell their sources apart by view id.
 */
class SplashUnlockActivity : BaseActivity(), View.OnClickListener, View.OnLongClickListener {
    private lateinit var binding: SplashUnlockBinding
    /**
     * Assigned in initView before setupInputField reads it; reading it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var digitFilters: Array<InputFilter>

    /**
     * Created in setupPatternView. PatternCallback dereferences it with !!, so setupPatternView
     * must run before any pattern is reported.
     */
    private var lockChecker: GestureKeyManager? = null
    /**
     * Counts wrong patterns of four or more cells. Only PatternCallback changes it, and only by
     * incrementing, so once it reaches 4 the later steps of that callback are skipped on every
     * wrong pattern after that.
     */
    private var wrongAttempts = 0
    /**
     * Delay in milliseconds before clearPatternTask wipes a wrong pattern from the view.
     */
    private val resetDelayMs = 500L

    /**
     * Starts false and becomes true after a failed attempt. Its value at send time goes out as the
     * retryKey extra, so the first alert broadcast carries false and later ones carry true.
     */
    private var authFailed = false

    private lateinit var patternController: LockPatternListener

    /**
     * "lock_from_lock_main_activity" opens MainActivity on success, and
     * "lock_from_lock_other_activity" only finishes. This is replaced from the intent in
     * initData.
     */
    private var lockFrom: String? = "lock_from_lock_main_activity"
    /**
     * Set in initData only on API 23 or later and only when the "touchId" preference is on.
     */
    private var fingerprintManager: FingerprintManager? = null
    /**
     * Kept so onDestroy can cancel a fingerprint scan that is still listening.
     */
    private var fingerprintCancel: CancellationSignal? = null
    /**
     * Built only on API 23 or later and null below it. initData calls authenticate under the same
     * version check, so the !! there never meets null.
     */
    private val authCallback: FingerprintManager.AuthenticationCallback? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            object : FingerprintManager.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    // Appends the prompt to use the password or pattern to the system's error
                    // text, so the user knows which input still works once the sensor has stopped.
                    binding.unlockFailText.text = errString.toString() + " " + getString(R.string.please_use_you_security_password_or_pattern)
                    binding.unlockFailText.setTextColor(ContextCompat.getColor(
                        this@SplashUnlockActivity,
                        R.color.color_wrong_passcode
                    ))
                }

                /**
                 * Help messages are ignored; the sensor keeps listening.
                 */
                override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {}
                /**
                 * Fingerprint success opens MainActivity or just finishes, according to lockFrom.
                 */
                override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult) {
                    if (lockFrom == "lock_from_lock_main_activity") {
                        val i = Intent(this@SplashUnlockActivity, MainActivity::class.java)
                        startActivity(i)
                    }
                    finish()
                }

                override fun onAuthenticationFailed() {
                    // Sends the alert only when the wrong-unlock alert preference is on.
                    // authFailed is read before it is set to true, so the first failed touch sends
                    // false and each later one sends true.
                    val prefs = PreferencesManager.get()!!
                    if (prefs.getBooleanOrDefault(PrefKeys.wrongUnlockAlertKey(),false)) {
                        val intent = Intent(
                            this@SplashUnlockActivity,
                            PhoneUnlockedReceiver::class.java
                        )
                        intent.action = "unlock_wrong"
                        intent.putExtra(retryKey, authFailed)
                        // The receiver is addressed directly by class, and the extras give it the
                        // retry flag and this app's package name.
                        intent.putExtra("packageName", this@SplashUnlockActivity.packageName)
                        this@SplashUnlockActivity.sendBroadcast(intent)
                    }
                    authFailed = true

                    Toast.makeText(
                        this@SplashUnlockActivity,
                        this@SplashUnlockActivity.getString(R.string.authentication_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } else {
            null
        }

    /**
     * Wires the pattern path: lockPatternView reports to patternController, which forwards
     * finished patterns to a new PatternCallback. It also creates the lockChecker that
     * PatternCallback uses.
     */
    private fun setupPatternView() {
        lockChecker = GestureKeyManager(this)
        patternController = LockPatternListener(binding.lockPatternView)
        patternController.setPatternListener(PatternCallback())
        binding.lockPatternView.setOnPatternListener(patternController)
        binding.lockPatternView.setTactileFeedbackEnabled(true)
    }

    /**
     * Writes a random arrangement of 0 to 9 onto the ten buttons, each digit once. onClick reads
     * the button's label rather than its id, so if shuffling puts "7" on zeroButton, pressing it
     * enters 7.
     */
    private fun shuffleKeypad() {
        val numbers: MutableList<Int> = ArrayList()

        for (i in 0..9) {
            numbers.add(i)
        }

        numbers.shuffle()

        val buttons = listOf(
            binding.zeroButton,
            binding.oneButton,
            binding.twoButton,
            binding.threeButton,
            binding.fourButton,
            binding.fiveButton,
            binding.sixButton,
            binding.sevenButton,
            binding.eightButton,
            binding.nineButton
        )

        for (i in 0..9) {
            buttons[i].text = numbers[i].toString()
        }
    }

    /**
     * Joins the four fields into one string, clears them and checks the result against the stored
     * passcode through a new GestureKeyManager. On success it starts MainActivity or only
     * finishes, following lockFrom. On failure it shakes the layout, may reshuffle the keypad,
     * marks the fields red and may send the alert broadcast.
     */
    private fun verifyPasscode() {
        val gestureKeyManager = GestureKeyManager(this)
        val inputCode= StringBuilder()
            .append(binding.pinOneEdit.text)
            .append(binding.pinTwoEdit.text)
            .append(binding.pinThreeEdit.text)
            .append(binding.pinFourEdit.text)
            .toString()


        // Clear fields
        binding.pinOneEdit.setText("")
        // The fields are emptied before the length check, so a short entry such as "1", "2", "",
        // "4" (joined as "124") is cleared and dropped without any error shown.
        binding.pinTwoEdit.setText("")
        binding.pinThreeEdit.setText("")
        binding.pinFourEdit.setText("")
        // Focus goes back to the first field because onClick uses the focused field to decide
        // where the next digit lands.
        binding.pinOneEdit.requestFocus()

        // Exit early if input is not complete
        if (inputCode.length != 4) return

        // Both branches below show the same success styling. The only difference is whether
        // MainActivity is started before finishing.
        if (gestureKeyManager.verifyPasscode(inputCode)) {

            when(lockFrom){
                "lock_from_lock_main_activity" -> {
                    binding.unlockFailText.setText(R.string.correctInputTip)
                    binding.unlockFailText.setTextColor(ContextCompat.getColor(this,R.color.white))
                    binding.pinOneEdit.setBackgroundResource(R.drawable.rect_bg_noradius)
                    binding.pinTwoEdit.setBackgroundResource(R.drawable.rect_bg_noradius)
                    binding.pinThreeEdit.setBackgroundResource(R.drawable.rect_bg_noradius)
                    binding.pinFourEdit.setBackgroundResource(R.drawable.rect_bg_noradius)
                    val intent = Intent(this, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                }
                "lock_from_lock_other_activity" -> {
                    binding.unlockFailText.setText(R.string.correctInputTip)
                    binding.unlockFailText.setTextColor(ContextCompat.getColor(this,R.color.white))
                    binding.pinOneEdit.setBackgroundResource(R.drawable.rect_bg_noradius)
                    binding.pinTwoEdit.setBackgroundResource(R.drawable.rect_bg_noradius)
                    binding.pinThreeEdit.setBackgroundResource(R.drawable.rect_bg_noradius)
                    binding.pinFourEdit.setBackgroundResource(R.drawable.rect_bg_noradius)
                    finish()
                }
            }
        } else {
            // Wrong-code path: the shake runs first, then a reshuffle if enabled, so the next
            // entry uses a new key layout.
            ShakeAnimator.shake(binding.contentLayout, 3f, 2f, 20f, SplashUnlockAction())
            val statedata = PreferencesManager.get()!!
            // Reshuffling happens only when the shuffle-keypad preference is on, the same
            // preference initView checks before the first shuffle.
            if(statedata.getBooleanOrDefault(PrefKeys.shuffleKeypadKey(),false)){
                shuffleKeypad()
            }
            binding.unlockFailText.setText(R.string.wrong_passcode_Tip)
            binding.unlockFailText.setTextColor(ContextCompat.getColor(
                this,
                R.color.color_wrong_passcode
            ))
            binding.pinOneEdit.setBackgroundResource(R.drawable.rect_bg_noradius_red)
            binding.pinTwoEdit.setBackgroundResource(R.drawable.rect_bg_noradius_red)
            binding.pinThreeEdit.setBackgroundResource(R.drawable.rect_bg_noradius_red)
            binding.pinFourEdit.setBackgroundResource(R.drawable.rect_bg_noradius_red)

            val prefs = PreferencesManager.get()!!
            // Unlike the fingerprint and pattern paths, authFailed is set only inside this branch.
            // With the alert preference off, authFailed stays false after a wrong passcode.
            if (prefs.getBooleanOrDefault(PrefKeys.wrongUnlockAlertKey(),false)) {
                val intent = Intent(this, PhoneUnlockedReceiver::class.java)
                intent.action = "unlock_wrong"
                intent.putExtra(retryKey, authFailed)
                intent.putExtra("packageName", this.packageName)
                this.sendBroadcast(intent)

                authFailed = true
            }



        }
    }

    /**
     * Highlights the first field, empties all four and moves focus to the first field. Touching
     * any field and long-pressing backspace both lead here.
     */
    private fun resetInputs() {
        setFieldBackgrounds(
            binding.pinOneEdit,
            binding.pinTwoEdit,
            binding.pinThreeEdit,
            binding.pinFourEdit
        )

        // Clear fields and focus the first one
        binding.pinOneEdit.setText("")
        binding.pinTwoEdit.setText("")
        binding.pinThreeEdit.setText("")
        binding.pinFourEdit.setText("")
        // Focus is requested 200 ms later rather than at once. When a touch triggers the reset,
        // the touched field then takes focus first and this delayed request moves focus back to
        // the first field.
        binding.pinOneEdit.postDelayed(Runnable { this.focusFirstField() }, 200L)
    }

    private fun focusFirstField() {
        binding.pinOneEdit.requestFocus()

    }

    private fun clearPattern() {
        binding.lockPatternView.clearPattern()
    }

    /**
     * Posted with resetDelayMs after a wrong pattern, so the wrong pattern stays visible briefly
     * before it is cleared.
     */
    private val clearPatternTask = Runnable { clearPattern() }


    /**
     * Second filter after LengthFilter(1) in digitFilters. Returning "" rejects the change and
     * returning null keeps it unchanged. For example, "7" becomes "7", "12" is rejected by the
     * length check, and "a" throws NumberFormatException and is rejected.
     */
    private val digitFilter: InputFilter =
        InputFilter { source, sourceStart, sourceEnd, dest, destStart, destEnd ->
            // Reject multiple characters; leave empty input as is
            if (source!!.length > 1) return@InputFilter ""
            // Empty input passes through untouched, so setText("") can still clear a field.
            if (source.isEmpty()) return@InputFilter null

            try {
                val number = source.toString().toInt()
                // Accept only single-digit 0-9
                if (number in 0..9) {
                    number.toString()
                } else ""
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                ""
            }
        }
    /**
     * Any touch on a PIN field resets all four. Returning false does not consume the event, so the
     * field still receives the touch after the reset.
     */
    private val touchClearListener = View.OnTouchListener { view: View, motionEvent: MotionEvent ->
        view.performClick()
        this.resetInputs()
        false
    }

    /**
     * Backspace moves focus to the previous field and clears that field's digit, then highlights
     * it. When the first field has focus nothing happens. For example, with focus on the third
     * field, the second field is emptied and becomes the active one.
     */
    private fun deleteDigit() {
        val firstFocused = binding.pinOneEdit.isFocused
        val secondFocused = binding.pinTwoEdit.isFocused
        val thirdFocused = binding.pinThreeEdit.isFocused
        val fourthFocused = binding.pinFourEdit.isFocused

        when {
            firstFocused -> return
            secondFocused -> {
                binding.pinOneEdit.requestFocus()
                binding.pinOneEdit.setText("")
                setFieldBackgrounds(
                    binding.pinOneEdit,
                    binding.pinTwoEdit,
                    binding.pinThreeEdit,
                    binding.pinFourEdit
                )
            }

            thirdFocused -> {
                binding.pinTwoEdit.requestFocus()
                binding.pinTwoEdit.setText("")
                setFieldBackgrounds(
                    binding.pinTwoEdit,
                    binding.pinOneEdit,
                    binding.pinThreeEdit,
                    binding.pinFourEdit
                )
            }

            fourthFocused -> {
                binding.pinThreeEdit.requestFocus()
                binding.pinThreeEdit.setText("")
                setFieldBackgrounds(
                    binding.pinThreeEdit,
                    binding.pinTwoEdit,
                    binding.pinOneEdit,
                    binding.pinFourEdit
                )
            }
        }
    }

    /**
     * Gives the first argument the highlighted drawable and the other three the plain one. Callers
     * pass the field that should receive the next digit first.
     */
    private fun setFieldBackgrounds(
        active: View,
        inactive1: View,
        inactive2: View,
        inactive3: View
    ) {
        val activeDrawable = R.drawable.dilog_btn
        val inactiveDrawable = R.drawable.rect_bg_noradius

        active.setBackgroundResource(activeDrawable)
        inactive1.setBackgroundResource(inactiveDrawable)
        inactive2.setBackgroundResource(inactiveDrawable)
        inactive3.setBackgroundResource(inactiveDrawable)
    }

    /**
     * Registers the listeners that onClick and onLongClick tell apart by id; only backspace gets a
     * long-click listener.
     */
    private fun bindClickListeners() {
        binding.zeroButton .setOnClickListener(this)
        binding.oneButton  .setOnClickListener(this)
        binding.twoButton  .setOnClickListener(this)
        binding.threeButton.setOnClickListener(this)
        binding.fourButton .setOnClickListener(this)
        binding.fiveButton .setOnClickListener(this)
        binding.sixButton  .setOnClickListener(this)
        binding.sevenButton.setOnClickListener(this)
        binding.eightButton.setOnClickListener(this)
        binding.nineButton .setOnClickListener(this)
        binding.backspaceButton.setOnClickListener(this)
        binding.backspaceButton.setOnLongClickListener(this)
        binding.forgotPasswordText.setOnClickListener(this)
    }

    /**
     * A theme id of 0 or more means a custom theme. Its stored color string goes to
     * Color.parseColor, which throws IllegalArgumentException on text it cannot parse. An id of
     * -1, the default when nothing is stored, keeps the default look.
     */
    private fun applyThemeColor() {
        val themeData = PreferencesManager.get()!!
        val currentTheme = themeData.getIntAsLong(
            PrefKeys.themeIdKey(),
            -1
        )

        if (currentTheme >= 0) {
            val customBackground =  themeData.getString(PrefKeys.themeBackgroundKey())
            val customColor = Color.parseColor(
                themeData.getString(
                    PrefKeys.themeColorKey()
                )
            )

            // Apply text color to keypad buttons
            val backspaceColor = if (
                currentTheme == 3L ||
                currentTheme == 4L ||
                currentTheme == 5L ||
                currentTheme == 7L
            ) Color.WHITE else customColor

            listOf(
                binding.zeroButton, binding.oneButton, binding.twoButton,
                binding.threeButton, binding.fourButton, binding.fiveButton,
                binding.sixButton, binding.sevenButton, binding.eightButton,
                binding.nineButton
            ).forEach { view ->
                (view as TextView).setTextColor(backspaceColor)
            }

            // Set backspace color
            binding.backspaceButton.imageTintList =
                ColorStateList.valueOf(backspaceColor)

            // Apply UI theming
            binding.forgotPasswordText.setTextColor(customColor)
            binding.fingerprintText.setTextColor(customColor)
            binding.dividerLine.setBackgroundColor(customColor)
            TextViewCompat.setCompoundDrawableTintList(
                binding.forgotPasswordText,
                ColorStateList.valueOf(customColor)
            )
            binding.pinOneEdit.setTextColor(customColor)
            binding.pinTwoEdit.setTextColor(customColor)
            binding.pinThreeEdit.setTextColor(customColor)
            binding.pinFourEdit.setTextColor(customColor)

            // Apply background drawable
            val background = GradientDrawable().apply {
                setStroke(1, customColor)
            }

            binding.pinOneEdit.background   =   background
            binding.pinTwoEdit.background   =   background
            binding.pinThreeEdit.background =   background
            binding.pinFourEdit.background  =   background
            // The background image is made visible before Glide loads the stored theme background
            // into it.
            binding.backgroundImage.visibility = View.VISIBLE
            binding.unlockFailText.setTextColor(customColor)

            Glide.with(this)
                .load(customBackground)
                .into(binding.backgroundImage)

            // Apply pattern colors
            binding.lockPatternView.setPointColor(customColor)
            binding.lockPatternView.setLineColorRight(customColor)

        } else {
            // Default theme
            binding.lockPatternView.setLineColorRight(Color.parseColor("#4093D334"))

            val normalBackground = R.drawable.rect_bg_noradius

            binding.pinOneEdit.setBackgroundResource(normalBackground)
            binding.pinTwoEdit.setBackgroundResource(normalBackground)
            binding.pinThreeEdit.setBackgroundResource(normalBackground)
            binding.pinFourEdit.setBackgroundResource(normalBackground)
        }
    }

    /**
     * Null fields are skipped. Each field gets no keyboard input type, the two digit filters, the
     * touch-to-reset listener and masked display. Digits therefore arrive only through onClick's
     * setText calls, and each one shows as a dot.
     */
    private fun setupInputField(input: EditText?) {
        if (input != null) {
            input.inputType = InputType.TYPE_NULL
            input.filters = digitFilters
            input.setOnTouchListener(touchClearListener)
            input.transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        binding = SplashUnlockBinding.inflate(inflater)
        return binding

    }

    override fun initData() {
        // Takes "lock_from" from the intent. A missing value, or one that contains the text
        // "null", becomes "lock_from_lock_main_activity"; any other value is kept as given.
        lockFrom = intent.getStringExtra("lock_from")
        if (intent.getStringExtra("lock_from") != null) {
            if (intent.getStringExtra("lock_from")!!
                    .contains("null")
            ) {
                lockFrom = "lock_from_lock_main_activity"
            }
        } else {
            lockFrom = "lock_from_lock_main_activity"
        }
        setupPatternView()
        val statedata = PreferencesManager.get()!!
        // The fingerprint label stays visible only when all four checks pass: the "touchId"
        // preference is on, the device runs API 23 or later, the sensor hardware is present, and
        // at least one fingerprint is enrolled.
        if (statedata.getBooleanOrDefault("touchId",false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fingerprintManager =
                    getSystemService(FINGERPRINT_SERVICE) as FingerprintManager?
                if (fingerprintManager?.isHardwareDetected != true) {
                    binding.fingerprintText.visibility = View.GONE
                } else {
                    if (!fingerprintManager!!.hasEnrolledFingerprints()) {
                        Toast.makeText(
                            this,
                            getString(R.string.no_enroll_fingerprint),
                            Toast.LENGTH_SHORT
                        ).show()
                        binding.fingerprintText.visibility = View.GONE
                    } else {
                        val cancellationSignal = CancellationSignal()
                        fingerprintCancel = cancellationSignal
                        // Starts listening with no crypto object, flags 0 and no handler. Results
                        // arrive at authCallback until the scan ends or onDestroy cancels the
                        // stored signal.
                        fingerprintManager!!.authenticate(
                            null,
                            cancellationSignal,
                            0,
                            authCallback!!,
                            null
                        )
                        binding.fingerprintText.visibility = View.VISIBLE
                    }
                }
            } else {
                binding.fingerprintText.visibility = View.GONE
            }
        } else {
            binding.fingerprintText.visibility = View.GONE
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        Log.e("CHECKSCREEN", "onCreate: ", )
        binding.bannerAd.loadBanner(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
        val prefs = PreferencesManager.get()!!
        binding.bannerAd.visibility =
            if (prefs.getBooleanOrDefault("is_premium_purchased", false))
                View.GONE
            else
                View.VISIBLE


        // Portrait orientation is forced on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // The length filter comes first, so digitFilter only sees changes the one-character limit
        // has already allowed.
        digitFilters = arrayOf<InputFilter>(InputFilter.LengthFilter(1), digitFilter)
        setupInputField(binding.pinOneEdit)
        setupInputField(binding.pinTwoEdit)
        setupInputField(binding.pinThreeEdit)
        setupInputField(binding.pinFourEdit)
        binding.lockPatternView.setLineColorRight(Color.parseColor("#4093D334"))
        binding.pinOneEdit.setBackgroundResource(R.drawable.rect_bg_noradius)
        binding.pinTwoEdit.setBackgroundResource(R.drawable.rect_bg_noradius)
        binding.pinThreeEdit.setBackgroundResource(R.drawable.rect_bg_noradius)
        binding.pinFourEdit.setBackgroundResource(R.drawable.rect_bg_noradius)


        val statedata = PreferencesManager.get()!!
        // The forgot-password link appears only when a recovery value is stored, meaning the
        // stored string is not empty.
        if (statedata.getStringOrDefault(PrefKeys.passwordRecoveryKey(), "")=="") {
            binding.forgotPasswordText.visibility = View.GONE
        } else {
            binding.forgotPasswordText.visibility = View.VISIBLE
        }
        val prefsMgr = PreferencesManager.get()!!
        if (prefsMgr.getBooleanOrDefault(PrefKeys.shuffleKeypadKey(),false)) {
            shuffleKeypad()
        }
        // Order matters here: listeners first, then theme colors, then the lock type, then the
        // first field is highlighted as the active one.
        bindClickListeners()
        applyThemeColor()
        applyLockSystem()
        setFieldBackgrounds(binding.pinOneEdit, binding.pinTwoEdit, binding.pinThreeEdit, binding.pinFourEdit)
        // The divider is shown only when both the fingerprint label and the forgot-password link
        // are visible; in every other case it is hidden.
        if (binding.fingerprintText.visibility == View.VISIBLE) {
            if (binding.forgotPasswordText.visibility == View.VISIBLE) {
                binding.dividerLine.visibility = View.VISIBLE
            } else {
                binding.dividerLine.visibility = View.GONE
            }
        } else {
            binding.dividerLine.visibility = View.GONE
        }
    }

    /**
     * Back closes this activity and the ones below it in the task that share its affinity, so back
     * does not lead to the screens this one covers.
     */
    override fun onBackPressed() {
        finishAffinity()
    }

    override fun onDestroy() {
        // Cancelling stops a pending fingerprint scan so authCallback is not called after the
        // activity is gone.
        fingerprintCancel?.cancel()
        fingerprintCancel = null
        super.onDestroy()
    }

    override fun onClick(v: View) {
        // The forgot-password screen replaces this one: it is started and this activity finishes.
        if (v.id == R.id.tvForgotPassword) {
            val intent = Intent(this, ForgotPasswordActivity::class.java)
            startActivity(intent)
            finish()
        } else when (v.id) {
            R.id.number0, R.id.number1, R.id.number2, R.id.number3, R.id.number4,
            R.id.number5, R.id.number6, R.id.number7, R.id.number8, R.id.number9 -> {
                // The digit is read from the button's label, not derived from its id, so a
                // shuffled keypad still enters the number the user sees. The "-1" fallback cannot
                // be reached, because the outer branch admits only the ten digit ids.
                val number = when(v.id) {
                    R.id.number0 -> binding.zeroButton.text.toString()
                    R.id.number1 -> binding.oneButton.text.toString()
                    R.id.number2 -> binding.twoButton.text.toString()
                    R.id.number3 -> binding.threeButton.text.toString()
                    R.id.number4 -> binding.fourButton.text.toString()
                    R.id.number5 -> binding.fiveButton.text.toString()
                    R.id.number6 -> binding.sixButton.text.toString()
                    R.id.number7 -> binding.sevenButton.text.toString()
                    R.id.number8 -> binding.eightButton.text.toString()
                    R.id.number9 -> binding.nineButton.text.toString()
                    else -> "-1"
                }

                val first = binding.pinOneEdit.isFocused
                val second = binding.pinTwoEdit.isFocused
                val third = binding.pinThreeEdit.isFocused
                val fourth = binding.pinFourEdit.isFocused

                // The digit goes into whichever field has focus. Focus then moves to the next
                // field, which is emptied and highlighted so a leftover digit cannot carry over.
                // The fourth field only receives the digit, and the check below then runs
                // verifyPasscode.
                when {
                    first -> {
                        binding.pinOneEdit.setText(number)
                        binding.pinTwoEdit.requestFocus()
                        binding.pinTwoEdit.setText("")
                        setFieldBackgrounds(binding.pinTwoEdit, binding.pinOneEdit, binding.pinThreeEdit, binding.pinFourEdit)
                    }
                    second -> {
                        binding.pinTwoEdit.setText(number)
                        binding.pinThreeEdit.requestFocus()
                        binding.pinThreeEdit.setText("")
                        setFieldBackgrounds(binding.pinThreeEdit, binding.pinTwoEdit, binding.pinOneEdit, binding.pinFourEdit)
                    }
                    third -> {
                        binding.pinThreeEdit.setText(number)
                        binding.pinFourEdit.requestFocus()
                        binding.pinFourEdit.setText("")
                        setFieldBackgrounds(binding.pinFourEdit, binding.pinTwoEdit, binding.pinThreeEdit, binding.pinOneEdit)
                    }
                    fourth -> binding.pinFourEdit.setText(number)
                }

                // Checks all four fields rather than only the fourth, so verification runs only
                // when every field holds a digit.
                val allFilled = binding.pinOneEdit.text.isNotEmpty() &&
                        binding.pinThreeEdit.text.isNotEmpty() &&
                        binding.pinTwoEdit.text.isNotEmpty() &&
                        binding.pinFourEdit.text.isNotEmpty()

                if (allFilled) {
                    verifyPasscode()
                }
            }

            R.id.numberB -> deleteDigit()
        }
    }

    override fun onLongClick(v: View): Boolean {
        // A long press on backspace clears every field and returns true to consume the event, so
        // no click is delivered as well. Other views return false.
        if (v.id == R.id.numberB) {
            resetInputs()
            return true
        }
        return false
    }

    /**
     * Reads the "LockSystem" preference. "Pattern" hides both PIN groups and shows the pattern
     * view, while "Passcode" does the reverse and focuses the first field. Any other value,
     * including the empty default, changes no visibility and keeps the layout's own settings.
     */
    private fun applyLockSystem() {
        val statedata = PreferencesManager.get()!!
        val lockSystem = statedata.getStringOrDefault("LockSystem", "")
        val pattern = lockSystem == "Pattern"

        if (pattern) {
            binding.pinOneEdit.setText("")
            binding.pinTwoEdit.setText("")
            binding.pinThreeEdit.setText("")
            binding.pinFourEdit.setText("")
            binding.unlockFailText.text = getString(R.string.please_enter_pattern)
            binding.editGroup.visibility = View.GONE
            binding.numPadGroup.visibility = View.GONE
            binding.lockPatternView.visibility = View.VISIBLE
        }

        if (lockSystem == "Passcode") {
            binding.editGroup.visibility = View.VISIBLE
            binding.numPadGroup.visibility = View.VISIBLE
            binding.lockPatternView.visibility = View.GONE
            binding.pinOneEdit.requestFocus()
            binding.unlockFailText.text = getString(R.string.please_enter_passcode)
        }
    }

    /**
     * Receives finished patterns and checks them with lockChecker. A correct pattern marks the
     * view Correct and leaves the screen, following lockFrom like the passcode path. A wrong one
     * shows an error, and patterns of at least four cells also count toward wrongAttempts and may
     * send the alert broadcast.
     */
    inner class PatternCallback :
        LockPatternListener.PatternCompleteListener {
        override fun onPatternDetected(cells: List<LockPatternView.PatternCell>?) {
            val isValid = lockChecker!!.verifyPattern(cells)

            if (isValid) {
                // The Correct mode and success text are set around the finish call; the method
                // then returns so none of the failure steps run.
                binding.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct)
                if (lockFrom == "lock_from_lock_main_activity") {
                    val intent = Intent(this@SplashUnlockActivity, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                } else {
                    finish()
                }
                binding.unlockFailText.setText(R.string.correctPatternInputTip)
                binding.unlockFailText.setTextColor(
                    ContextCompat.getColor(
                        this@SplashUnlockActivity,
                        R.color.white
                    )
                )
                binding.pinOneEdit.setBackgroundResource(R.drawable.rect_bg_noradius)
                binding.pinTwoEdit.setBackgroundResource(R.drawable.rect_bg_noradius)
                binding.pinThreeEdit.setBackgroundResource(R.drawable.rect_bg_noradius)
                binding.pinFourEdit.setBackgroundResource(R.drawable.rect_bg_noradius)
                return
            }

            ShakeAnimator.shake(binding.contentLayout, 3f, 2f, 20f, SplashUnlockCallback())
            // Wrong path: the view switches to Wrong mode and the four PIN fields turn red even
            // though they are hidden in pattern mode.
            binding.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong)
            binding.unlockFailText.setText(R.string.wrong_pattern_Tip)
            binding.unlockFailText.setTextColor(
                ContextCompat.getColor(
                    this@SplashUnlockActivity,
                    R.color.color_wrong_passcode
                )
            )
            binding.pinOneEdit.setBackgroundResource(R.drawable.rect_bg_noradius_red)
            binding.pinTwoEdit.setBackgroundResource(R.drawable.rect_bg_noradius_red)
            binding.pinThreeEdit.setBackgroundResource(R.drawable.rect_bg_noradius_red)
            binding.pinFourEdit.setBackgroundResource(R.drawable.rect_bg_noradius_red)

            // cells is dereferenced with !!, so a null list would throw here. Patterns of fewer
            // than four cells still shake and are cleared, but they neither count as an attempt
            // nor send the alert.
            if (cells!!.size >= 4) {
                wrongAttempts++

                val prefs = PreferencesManager.get()!!
                if (prefs.getBooleanOrDefault(PrefKeys.wrongUnlockAlertKey(),false)) {
                    val intent = Intent(
                        this@SplashUnlockActivity,
                        PhoneUnlockedReceiver::class.java
                    )
                    intent.action = "unlock_wrong"
                    intent.putExtra(retryKey, authFailed)
                    intent.putExtra("packageName", this@SplashUnlockActivity.packageName)
                    sendBroadcast(intent)
                }
            }

            if (wrongAttempts >= 3) {
                val prefs = PreferencesManager.get()!!
                prefs.getBooleanOrDefault("AutoRecordPic",false)
            }

            // From the fourth counted wrong pattern on, the method returns here, so authFailed is
            // not set and clearPatternTask is not posted; the wrong pattern stays on screen until
            // the next touch.
            if (wrongAttempts >= 4) {
                return
            }
            authFailed = true
            // Posting on the pattern view delays the clear by resetDelayMs, 500 ms, so the Wrong
            // display stays visible for that long.
            binding.lockPatternView.postDelayed(clearPatternTask, resetDelayMs)
        }
    }
    
    companion object {
        /**
         * Name of the boolean extra that every "unlock_wrong" broadcast in this class uses to
         * carry authFailed.
         */
        var  retryKey = "isRetry"
    }
}
