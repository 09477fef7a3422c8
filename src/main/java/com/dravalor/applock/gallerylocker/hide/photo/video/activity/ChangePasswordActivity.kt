/*
 * Lets the user set a new app lock, either a four-digit passcode typed on an on-screen keypad into
 * four single-digit boxes, or a drawn pattern of at least four cells. Either kind must be entered
 * twice and match before it is saved through GestureKeyManager, and the "LockSystem" preference
 * records which kind is active. The fields mode, firstInputDone, firstPattern and
 * firstInputPassword track progress through the two entries, and the switch label's text records
 * whether the keypad or the pattern view is showing. onUserLeaveHint and onResume work as a pair,
 * so returning after leaving the app opens the unlock screen.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import applock.support.AppLockHelper
import applock.support.GestureKeyManager
import applock.support.PreferencesManager
import applock.support.ShakeAnimator
import app.ui.binding.ChangePasswordBinding
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.base.BaseActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.widget.LockPatternListener
import com.dravalor.applock.gallerylocker.hide.photo.video.widget.LockPatternView

class ChangePasswordActivity : BaseActivity(), View.OnClickListener {
    /**
     * lateinit, so any use before inflateBinding assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ChangePasswordBinding
    
    /**
     * 0 runs the two-entry create flow; 1 first checks an entry against the stored lock through
     * gestureKeyManager and then switches to 0. The shown code only ever sets it to 0.
     */
    private var mode = 0
    /**
     * True once the first of the two matching entries has been taken, for both the passcode and
     * the pattern flow.
     */
    private var firstInputDone = false
    private var gestureKeyManager: GestureKeyManager? = null
    private var patternHelper : LockPatternListener? = null
    /**
     * False hides the switch label, so the user can only set the lock type already showing.
     */
    private var switchTypeEnable = true
    /**
     * One shared filter array for all four boxes: a length limit of one character, then
     * digitFilter.
     */
    private val digitFilters = arrayOfNulls<InputFilter>(2)
    /**
     * First pattern entry, compared with the second entry; it is overwritten each time a new first
     * entry is taken.
     */
    private var firstPattern = ArrayList<LockPatternView.PatternCell>()
    private val passwordLength = 4
    /**
     * First four-digit entry, compared as a string with the second entry.
     */
    private var firstInputPassword: String = ""

    /**
     * Clears the drawn pattern; callers remove any pending copy before posting it, so only one
     * clear is ever queued.
     */
    private val resetPatternRunnable = Runnable { binding.lockPatternView.clearPattern() }

    /**
     * Assigns binding, which every other method reads.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        binding = ChangePasswordBinding.inflate(layoutInflater)
        return binding
    }

    /**
     * Routes every keypad button, the switch label and the back arrow to onClick.
     */
    fun setupClickListeners() {
        binding.number0.setOnClickListener(this)
        binding.number1.setOnClickListener(this)
        binding.number2.setOnClickListener(this)
        binding.number3.setOnClickListener(this)
        binding.number4.setOnClickListener(this)
        binding.number5.setOnClickListener(this)
        binding.number6.setOnClickListener(this)
        binding.number7.setOnClickListener(this)
        binding.number8.setOnClickListener(this)
        binding.number9.setOnClickListener(this)
        binding.txtSwitchToPattern.setOnClickListener(this)
        binding.numberB.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        // Returning true consumes the long press, so a long press on backspace clears all four
        // boxes without also running the single-step backspace.
        binding.numberB.setOnLongClickListener {
            clearInputFields()
            true
        }
    }

    override fun initData() {
        val extras = intent.extras
        if (extras != null) {
            // Bundle.getBoolean returns false for a missing key, so switching stays enabled unless
            // the extra is present and true.
            switchTypeEnable = extras.getBoolean("from_forgot_passcode") == false
        }
        setupClickListeners()
        binding.bannerView.loadBanner(this, "YOUR_BANNER_AD_UNIT_ID")

        // The banner is hidden when the premium flag is set and shown when it is unset or false.
        binding.bannerView.visibility =
            if (PreferencesManager.get()!!.getBooleanOrDefault("is_premium_purchased", false)) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Filters run in array order, so the length limit applies before digitFilter sees the
        // text.
        digitFilters[0] = InputFilter.LengthFilter(1)
        digitFilters[1] = this.digitFilter
        setupInputField(binding.editOne)
        setupInputField(binding.editTwo)
        setupInputField(binding.editThree)
        setupInputField(binding.editFour)
        // Chooses the starting input from the saved lock type; the pattern listener is attached in
        // the next call.
        updateLockType()
        setupPatternView()
        highlightFocusedBox(binding.editOne, binding.editTwo, binding.editThree, binding.editFour)

        binding.txtSwitchToPattern.visibility = if (!switchTypeEnable) View.GONE else View.VISIBLE
        // Runs after setupPatternView, so this colour replaces the dark grey set there.
        binding.lockPatternView.setLineColorRight(Color.parseColor("#4093D334"))
    }

    private fun setupPatternView() {
        binding.lockPatternView.setLineColorRight(ContextCompat.getColor(this, R.color.darkgrey))
        gestureKeyManager = GestureKeyManager(this)
        patternHelper = LockPatternListener(binding.lockPatternView)
        patternHelper!!.setPatternListener(object : LockPatternListener.PatternCompleteListener {
            // Called with each completed pattern. In mode 0 the first valid pattern is stored and
            // the second is compared with it; a match saves it, and a mismatch starts over at step
            // one.
            override fun onPatternDetected(pattern: List<LockPatternView.PatternCell>?) {
                // A pattern of fewer than 4 cells is rejected without touching mode, firstInputDone or
                // firstPattern, so the user stays on the same step.
                if (pattern!!.size < 4) {
                    binding.tvInputTip.text = getString(R.string.pattern_length_too_short)
                    binding.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong)
                    // Dropping the pending clear first restarts the 500 ms delay, so a pattern
                    // drawn within that window does not get cleared early.
                    binding.lockPatternView.removeCallbacks(resetPatternRunnable)
                    binding.lockPatternView.postDelayed(resetPatternRunnable, 500)
                    return
                }

                // The drawn pattern is checked against the stored one; on success mode becomes 0,
                // so the next two patterns create the new lock.
                if (mode == 1) {
                    if (gestureKeyManager!!.verifyPattern(pattern)) {
                        mode = 0
                        binding.tvInputTip.text = getString(R.string.enter_new_password)
                        binding.txtSwitchToPattern.visibility = View.VISIBLE
                        binding.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct)
                        binding.lockPatternView.removeCallbacks(resetPatternRunnable)
                        binding.lockPatternView.postDelayed(resetPatternRunnable, 500)

                        showCorrectState()
                    } else {
                        binding.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong)
                        binding.lockPatternView.removeCallbacks(resetPatternRunnable)
                        binding.lockPatternView.postDelayed(resetPatternRunnable, 500)
                        showWrongInput()
                    }
                } else if (mode == 0) {
                    if (!firstInputDone) {
                        firstInputDone = true
                        // Keeps its own list rather than the one passed in.
                        firstPattern = ArrayList(pattern)
                        binding.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct)
                        binding.lockPatternView.removeCallbacks(resetPatternRunnable)
                        binding.lockPatternView.postDelayed(resetPatternRunnable, 500)
                        binding.tvInputTip.text = getString(R.string.secondInputTipPattern)
                        highlightStepTabs(binding.tvStepTwo, binding.tvStepOne)
                    } else {
                        // List equality compares cell by cell in order, so the same cells drawn in
                        // a different order count as a mismatch.
                        if (firstPattern != null && firstPattern == pattern) {
                            showCorrectState()
                            // Replaces the generic tip that showCorrectState just set.
                            binding.tvInputTip.text = getString(R.string.correctPatternInputTip)
                            val preferencesManager = PreferencesManager.get()!!
                            // The lock type is recorded and the pattern is saved before finish;
                            // unlike the passcode path, there is no delay.
                            preferencesManager.putString("LockSystem", "Pattern")
                            gestureKeyManager!!.savePattern(firstPattern)
                            binding.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct)
                            binding.lockPatternView.removeCallbacks(resetPatternRunnable)
                            binding.lockPatternView.postDelayed(resetPatternRunnable, 500)
                            finish()
                        } else {
                            // A mismatch throws away the first pattern, so the next pattern
                            // becomes a new first entry.
                            firstPattern = ArrayList()
                            firstInputDone = false
                            binding.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong)
                            binding.lockPatternView.removeCallbacks(resetPatternRunnable)
                            binding.lockPatternView.postDelayed(resetPatternRunnable, 500)
                            showWrongInput()
                            // Must follow showWrongInput, which sets its own tip text that this
                            // line replaces.
                            binding.tvInputTip.text = getString(R.string.password_did_not_match)
                            highlightStepTabs(binding.tvStepOne, binding.tvStepTwo)
                        }
                    }
                }
            }
        })

        binding.lockPatternView.setOnPatternListener(patternHelper)

        binding.lockPatternView.apply {
            setTactileFeedbackEnabled(true)
        }
    }

    /**
     * Reads the saved lock type and shows the matching input. If the value is empty or anything
     * else, neither branch runs and the layout keeps its defaults.
     */
    private fun updateLockType() {
        val lockType = PreferencesManager.get()!!
            .getStringOrDefault("LockSystem", "")!!
        if (lockType == "Pattern") {
            binding.groupEditText.visibility = View.GONE
            binding.groupNumPad.visibility = View.GONE
            binding.lockPatternView.visibility = View.VISIBLE
            binding.tvInputTip.text = getString(R.string.please_create_your_security_pattern)
            binding.txtSwitchToPattern.text = getString(R.string.switch_to_passcode)

            // Clears any digits left from the passcode view so they cannot be counted once the
            // keypad is shown again.
            binding.editOne.setText("")
            binding.editTwo.setText("")
            binding.editThree.setText("")
            binding.editFour.setText("")
            
            highlightStepTabs(binding.tvStepOne, binding.tvStepTwo)
        }
        if (lockType == "Passcode") {
            binding.groupEditText.visibility = View.VISIBLE
            binding.groupNumPad.visibility = View.VISIBLE
            binding.lockPatternView.visibility = View.GONE
            binding.tvInputTip.text = getString(R.string.please_create_your_security_pass)
            binding.txtSwitchToPattern.text = getString(R.string.switch_to_pattern)

            binding.editOne.requestFocus()
            highlightFocusedBox(binding.editOne, binding.editTwo, binding.editThree, binding.editFour)
            highlightStepTabs(binding.tvStepOne, binding.tvStepTwo)
        }
    }

    private fun setupInputField(editText: EditText) {
        // With no input type, the soft keyboard is not the input path; digits arrive only through
        // the number buttons in onClick.
        editText.inputType = InputType.TYPE_NULL
        editText.filters = digitFilters
        // Touching a box clears all four and sends focus back to the first one, so entry always
        // starts from the first digit.
        editText.setOnTouchListener(touchListener)
        editText.transformationMethod = PasswordTransformationMethod.getInstance()
    }

    /**
     * Handles the back arrow, the keypad or pattern switch, the ten digits and backspace. Each
     * digit fills the focused box and moves focus forward, and a full set of four is passed to
     * handlePasscodeInput.
     */
    override fun onClick(view: View?) {
        val viewId = view!!.id

        if (viewId == R.id.ivBack) {
            finish()
            return
        }

        if (viewId == R.id.txt_switchtopattern) {
            highlightStepTabs(binding.tvStepOne, binding.tvStepTwo)
            // The label's current text is the only record of which input is showing; if it matches
            // neither string, only the step tabs change.
            if (binding.txtSwitchToPattern.text.toString() ==
                (getString(R.string.switch_to_pattern))
            ) {
                binding.groupEditText.visibility = View.GONE
                binding.groupNumPad.visibility = View.GONE
                binding.lockPatternView.visibility = View.VISIBLE
                binding.tvInputTip.text = getString(R.string.please_create_your_security_pattern)
                binding.txtSwitchToPattern.text = getString(R.string.switch_to_passcode)

                // Restarts the create flow. firstPattern and firstInputPassword are left as they
                // are, but they are overwritten on the next first entry because firstInputDone is
                // false.
                mode = 0
                firstInputDone = false

                binding.editOne.setText("")
                binding.editTwo.setText("")
                binding.editThree.setText("")
                binding.editFour.setText("")
            } else if (binding.txtSwitchToPattern.text.toString() ==
                (getString(R.string.switch_to_passcode))) {
                binding.groupEditText.visibility = View.VISIBLE
                binding.groupNumPad.visibility = View.VISIBLE
                binding.lockPatternView.visibility = View.GONE
                mode = 0
                firstInputDone = false
                binding.tvInputTip.text = getString(R.string.please_create_your_security_pass)
                binding.txtSwitchToPattern.text = getString(R.string.switch_to_pattern)

                binding.editOne.requestFocus()
                highlightFocusedBox(binding.editOne, binding.editTwo, binding.editThree, binding.editFour)
            }
            return
        }
        
        if (viewId == R.id.number0 || viewId == R.id.number1 ||
            viewId == R.id.number2 || viewId == R.id.number3 ||
            viewId == R.id.number4 || viewId == R.id.number5 ||
            viewId == R.id.number6 || viewId == R.id.number7 ||
            viewId == R.id.number8 || viewId == R.id.number9
        ) {
            // Maps the button id to its digit; the -1 branch cannot be reached after the id check
            // above.
            val input = when (view.id) {
                R.id.number0 -> 0
                R.id.number1 -> 1
                R.id.number2 -> 2
                R.id.number3 -> 3
                R.id.number4 -> 4
                R.id.number5 -> 5
                R.id.number6 -> 6
                R.id.number7 -> 7
                R.id.number8 -> 8
                R.id.number9 -> 9
                else -> -1
            }

            when {
                // Focus moves one box to the right per digit, and the next box is emptied as it
                // gains focus. Example: tapping 7 then 3 leaves "7" and "3" in the first two
                // boxes, with focus on an empty third box. The fourth box keeps focus and is
                // simply overwritten.
                binding.editOne.isFocused -> {
                    binding.editOne.setText(input.toString())
                    highlightFocusedBox(binding.editTwo, binding.editOne, binding.editThree, binding.editFour)
                    binding.editTwo.requestFocus()
                    binding.editTwo.setText("")
                }
                binding.editTwo.isFocused -> {
                    binding.editTwo.setText(input.toString())
                    highlightFocusedBox(binding.editThree, binding.editTwo, binding.editOne, binding.editFour)
                    binding.editThree.requestFocus()
                    binding.editThree.setText("")
                }
                binding.editThree.isFocused -> {
                    binding.editThree.setText(input.toString())
                    highlightFocusedBox(binding.editFour, binding.editTwo, binding.editThree, binding.editOne)
                    binding.editFour.requestFocus()
                    binding.editFour.setText("")
                }
                binding.editFour.isFocused -> {
                    binding.editFour.setText(input.toString())
                }
            }

            // Checked after every digit; only when all four boxes hold a digit is the entry
            // submitted.
            if (binding.editFour.text.toString().isNotEmpty()
                && binding.editThree.text.toString().isNotEmpty()
                && binding.editTwo.text.toString().isNotEmpty()
                && binding.editOne.text.toString().isNotEmpty()
            ) {
                handlePasscodeInput()
            }
        } else if (viewId == R.id.numberB) {
            handleBackspace()
        }
    }

    /**
     * Builds the entry from the four boxes in order, so boxes holding 1, 2, 3 and 4 give "1234".
     * It then runs the current step of the create or check flow.
     */
    private fun handlePasscodeInput() {
        val input = StringBuilder()
        input.append(binding.editOne.text)
        input.append(binding.editTwo.text)
        input.append(binding.editThree.text)
        input.append(binding.editFour.text)

        // Clearing before any check means every exit below leaves the boxes empty.
        binding.editOne.setText("")
        binding.editTwo.setText("")
        binding.editThree.setText("")
        binding.editFour.setText("")

        if (mode == 1 && input.isEmpty()) {
            throw RuntimeException("must set localPasscode when type is TYPE_CHECK_PASSCODE")
        }

        // The boxes hold one digit each and the caller requires all four to be filled, so a normal
        // entry always has length 4.
        if (input.length != passwordLength) {
            binding.tvInputTip.text = getString(R.string.wrongLengthTip)
            return
        }

        if (mode == 1) {
            if (gestureKeyManager!!.verifyPasscode(input.toString())) {
                showWrongInput()
                clearInputFields()
            } else {
                mode = 0
                clearInputFields()
                binding.tvInputTip.text = getString(R.string.enter_new_password)
                binding.txtSwitchToPattern.visibility = View.VISIBLE
                showCorrectState()
            }
        } else if (mode == 0) {
            // First entry: it is stored, the boxes are cleared and the second step tab is
            // highlighted; the second entry is compared with the stored one.
            if (!firstInputDone) {
                binding.tvInputTip.text = getString(R.string.secondInputTip)
                firstInputPassword = input.toString()
                clearInputFields()
                firstInputDone = true
                highlightStepTabs(binding.tvStepTwo, binding.tvStepOne)
                highlightFocusedBox(binding.editOne, binding.editTwo, binding.editThree, binding.editFour)
            } else {
                // showWrongInput clears firstInputDone, so the next four digits become a new first
                // entry.
                if (firstInputPassword != input.toString()) {
                    showWrongInput()
                } else {
                    showCorrectState()
                    // The passcode is saved at once, but the lock type is recorded and the screen
                    // closed only 1000 ms later, after the correct state has been shown.
                    gestureKeyManager!!.savePasscode(input.toString())

                    Handler().postDelayed({
                        val preferencesManager = PreferencesManager.get()!!
                        preferencesManager.putString("LockSystem", "Passcode")
                        finish()
                    }, 1000)
                }
            }
        }
    }

    /**
     * Moves focus back one box and empties that box, which holds the last digit typed because the
     * focused box was emptied when it gained focus. Example: after "1" and "2", focus is on box
     * three; backspace empties box two and leaves "1". Nothing happens on the first box.
     */
    private fun handleBackspace() {
        when {
            binding.editOne.isFocused -> {
                // Do nothing
            }
            binding.editTwo.isFocused -> {
                binding.editOne.requestFocus()
                binding.editOne.setText("")
                highlightFocusedBox(binding.editOne, binding.editTwo, binding.editThree, binding.editFour)
            }
            binding.editThree.isFocused -> {
                binding.editTwo.requestFocus()
                binding.editTwo.setText("")
                highlightFocusedBox(binding.editTwo, binding.editOne, binding.editThree, binding.editFour)
            }
            binding.editFour.isFocused -> {
                binding.editThree.requestFocus()
                binding.editThree.setText("")
                highlightFocusedBox(binding.editThree, binding.editTwo, binding.editOne, binding.editFour)
            }
        }
    }

    /**
     * The focus request runs 200 ms later, so a focus check made right after this call may still
     * see the previous box.
     */
    private fun clearInputFields() {
        binding.editOne.setText("")
        binding.editTwo.setText("")
        binding.editThree.setText("")
        binding.editFour.setText("")
        binding.editOne.postDelayed({ binding.editOne.requestFocus() }, 200)
        highlightFocusedBox(binding.editOne, binding.editTwo, binding.editThree, binding.editFour)
    }

    /**
     * Shakes the input area, shows the wrong-input tip in the error colour, and moves back to the
     * first box and step one. Clearing firstInputDone makes the next entry a new first entry.
     */
    private fun showWrongInput() {
        ShakeAnimator.shake(binding.llLayout, 3.0f, 2.0f, 55f, EmptyCallback())
        binding.tvInputTip.text = getString(R.string.wrongInputTip)

        if (firstInputDone) {
            firstInputDone = false
        }

        binding.tvInputTip.setTextColor(ContextCompat.getColor(this, R.color.color_wrong_passcode))
        binding.editOne.setBackgroundResource(R.drawable.rect_bg_noradius_red)
        binding.editTwo.setBackgroundResource(R.drawable.rect_bg_noradius_red)
        binding.editThree.setBackgroundResource(R.drawable.rect_bg_noradius_red)
        binding.editFour.setBackgroundResource(R.drawable.rect_bg_noradius_red)

        binding.editOne.requestFocus()
        highlightFocusedBox(binding.editOne, binding.editTwo, binding.editThree, binding.editFour)
        highlightStepTabs(binding.tvStepOne, binding.tvStepTwo)
    }

    /**
     * Restores the normal tip colour and box backgrounds that showWrongInput changed; it does not
     * touch firstInputDone or mode.
     */
    private fun showCorrectState() {
        binding.tvInputTip.text = getString(R.string.correctInputTip)
        binding.tvInputTip.setTextColor(ContextCompat.getColor(this, R.color.white))

        binding.editOne.setBackgroundResource(R.drawable.rect_bg_noradius)
        binding.editTwo.setBackgroundResource(R.drawable.rect_bg_noradius)
        binding.editThree.setBackgroundResource(R.drawable.rect_bg_noradius)
        binding.editFour.setBackgroundResource(R.drawable.rect_bg_noradius)
    }

    /**
     * Only the first argument gets the focused background; the other three get the plain one, so
     * their order does not matter.
     */
    private fun highlightFocusedBox(
        focused: EditText,
        box2: EditText, box3: EditText, box4: EditText
    ) {
        focused.setBackgroundResource(R.drawable.dilog_btn)
        box2.setBackgroundResource(R.drawable.rect_bg_noradius)
        box3.setBackgroundResource(R.drawable.rect_bg_noradius)
        box4.setBackgroundResource(R.drawable.rect_bg_noradius)
    }

    /**
     * The first argument becomes the active step tab and the second the inactive one.
     */
    private fun highlightStepTabs(step1: TextView, step2:TextView) {
        step1.setTextColor(ContextCompat.getColor(this, R.color.black))
        step2.setTextColor(ContextCompat.getColor(this, R.color.white))
        step1.setBackgroundResource(R.drawable.layout_selector)
        step2.setBackgroundResource(R.drawable.layout_selector_tran)
    }

    /**
     * Returning false lets the normal touch handling go on after the fields have been cleared.
     */
    private val touchListener = View.OnTouchListener { view, motionEvent ->
        view.performClick()
        clearInputFields()
        false
    }

    // Accepts only a single digit 0-9
    private val digitFilter: InputFilter = InputFilter { source, start, end, dest, dstart, dend ->
        if (source.isNotEmpty()) {
            if (source.length > 1) {
                return@InputFilter ""
            }
            try {
                val input = source.toString().toInt()
                if (input in 0..9) {
                    return@InputFilter input.toString()
                }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            return@InputFilter ""
        }
        null
    }

    // Shake-finished callback that does nothing
    internal class EmptyCallback : () -> Unit {
        private fun doNothing() {
        }

        override fun invoke() {
            doNothing()
        }
    }

    /**
     * The flag is cleared before the unlock screen opens, so it fires once for each time the user
     * leaves.
     */
    override fun onResume() {
        super.onResume()
        if (AppLockApplication.getInstance()!!.isSkipNextSplash()) {
            AppLockApplication.getInstance()!!.setSkipNextSplash(false)
            AppLockHelper.launchUnlockScreen(this)
        }
    }

    /**
     * Marks that the user left this screen, for example with the home button, so onResume asks for
     * an unlock on return.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        AppLockApplication.getInstance()!!.setSkipNextSplash(true)
    }
}
