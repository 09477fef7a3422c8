/*
 * Lets the user create either an unlock pattern or a four-digit passcode, entering it twice to
 * confirm, then saves it and starts the lock service. On the pattern path, LockPatternView reports
 * gestures through LockPatternListener to PatternPresenter, which calls back through the
 * PatternCallback methods to update the stage, the stored cells and the messages, and finally
 * calls onPatternComplete. On the passcode path, the on-screen number pad fills four
 * single-character fields in focus order, and handlePasscodeInput compares the second entry with
 * the first. The shared state is stage, patternCells, firstInputDone and firstPasscode. Both paths
 * end by writing lock preferences, starting LockService and opening MainActivity.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.base.BaseActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.model.LockStageModel
import com.dravalor.applock.gallerylocker.hide.photo.video.services.LockService
import com.dravalor.applock.gallerylocker.hide.photo.video.widget.LockPatternListener
import com.dravalor.applock.gallerylocker.hide.photo.video.widget.LockPatternView
import controller.ServiceController
import constants.PrefKeys
import app.ui.binding.ActivityCreatePasswordBinding
import lockpattern.PatternCallback
import lockpattern.PatternPresenter
import applock.support.GestureKeyManager
import applock.support.PreferencesManager
import applock.support.ShakeAnimator

/**
 * Acts as its own click, long-click and pattern-callback listener, so every callback reads and
 * writes the same fields.
 */
class CreatePasswordActivity : BaseActivity(),
    View.OnClickListener, View.OnLongClickListener, PatternCallback {
    /**
     * Assigned in inflateBinding, which must run before initView or any other member touches the
     * views.
     */
    private lateinit var binding: ActivityCreatePasswordBinding
    /**
     * The latest cells reported through onPatternCellsChanged; they are null until the first
     * report, are passed back into handlePattern alongside each new gesture, and are what
     * onPatternComplete saves.
     */
    private var patternCells: List<LockPatternView.PatternCell>? = null
    /**
     * Created in setupViews; the pattern listener and onSwitchClicked dereference it with !!.
     */
    private var presenter: PatternPresenter? = null
    private var type = 0
    /**
     * Becomes true once a first four-digit entry is held in firstPasscode; onSwitchClicked and
     * showWrongPasscode set it back to false, so the next entry counts as a new first entry.
     */
    private var firstInputDone: Boolean = false
    /**
     * Changed only through setStage and read when each pattern is detected.
     */
    private var stage: LockStageModel = LockStageModel.Introduction
    /**
     * The first passcode entry, kept until the confirming entry is compared against it.
     */
    private var firstPasscode = ""
    /**
     * One filter array shared by all four fields: a one-character length limit, then digitFilter.
     */
    private var inputFilters: Array<InputFilter?>? = null
    /**
     * Created in setupPatternView; onPatternComplete uses it to save the pattern.
     */
    private var gestureKeyManager: GestureKeyManager? = null
    private var patternListener: LockPatternListener? = null


    /**
     * Creates the presenter and prepares the four passcode fields; the screen starts in pattern
     * mode, which is why the switch label reads switch_to_passcode.
     */
    private fun setupViews() {
        presenter = PatternPresenter(this, this)
        // A missing theme id reads as -1, so the background image is shown only when a stored id
        // is zero or more.
        val themeId = PreferencesManager.get()!!.getIntAsLong(PrefKeys.themeIdKey(), -1).toInt()
        if (themeId >= 0) binding.ivBackground.visibility = View.VISIBLE
        // Filters run in array order, so the length limit applies before digitFilter sees the
        // text.
        inputFilters = arrayOfNulls(2)
        inputFilters!![0] = InputFilter.LengthFilter(1)
        inputFilters!![1] = digitFilter
        setupPasscodeField(binding.editOne)
        setupPasscodeField(binding.editTwo)
        setupPasscodeField(binding.editThree)
        setupPasscodeField(binding.editFour)
        setClickListeners()
        binding.tvInputTip.setText(R.string.create_your_pattern)
        binding.txtSwitchToPattern.text = getString(R.string.switch_to_passcode)
    }

    /**
     * TYPE_NULL keeps the soft keyboard from editing the field, so digits arrive only through
     * onClick, and the password transformation masks them.
     */
    private fun setupPasscodeField(field: EditText) {
        field.inputType = InputType.TYPE_NULL
        field.filters = inputFilters
        field.setOnTouchListener(touchListener)
        field.transformationMethod = PasswordTransformationMethod.getInstance()
    }

    /**
     * The backspace key gets both listeners: a short press deletes one digit and a long press
     * clears all four fields.
     */
    private fun setClickListeners() {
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
        binding.numberB.setOnLongClickListener(this)
    }

    // Update colors for title text
    private fun updateTitleColors(active: TextView, inactive: TextView) {
        active.setTextColor(ContextCompat.getColor(this, R.color.black))
        inactive.setTextColor(ContextCompat.getColor(this, R.color.white))
        active.setBackgroundResource(R.drawable.layout_selector)
        inactive.setBackgroundResource(R.drawable.layout_selector_tran)
    }

    // Setup pattern view listener

    private fun setupPatternView() {
        // Every finished gesture is handed to the presenter, and the results arrive back through
        // the PatternCallback overrides below.
        gestureKeyManager = GestureKeyManager(this)
        patternListener = LockPatternListener(binding.lockPatternView)
        binding.lockPatternView.setLineColorRight(Color.parseColor("#4093D334"))
        patternListener!!.setPatternListener(object :
            LockPatternListener.PatternCompleteListener {
            // The gesture is passed with the previously stored cells and the current stage; stage
            // is read again after handlePattern returns, so a setStage call made during it is
            // reflected in the step labels.
            override fun onPatternDetected(patternList: List<LockPatternView.PatternCell>?) {
                presenter!!.handlePattern(patternList, patternCells, stage)
                if (stage == LockStageModel.NeedToConfirm) {
                    updateTitleColors(binding.tvStepTwo, binding.tvStepOne)
                }
            }
        })
        binding.lockPatternView.setOnPatternListener(patternListener)
        // Enable tactile feedback
        binding.lockPatternView.setTactileFeedbackEnabled(true)
    }


    /**
     * handle passcode input
     */
    private fun handlePasscodeInput() {
        val keyManager = GestureKeyManager(this)
        val inputPasscode =
            binding.editOne.text.toString() + binding.editTwo.text.toString() + binding.editThree.text.toString() + binding.editFour.text.toString()

        // The fields are cleared and editOne is refocused before the outcome is chosen, so every
        // branch leaves an empty form ready for the next entry.
        binding.editOne.setText("")
        binding.editTwo.setText("")
        binding.editThree.setText("")
        binding.editFour.setText("")

        binding.editOne.requestFocus()
        // type 1 checks an existing passcode, type 0 sets a new one
        when {
            type == 1 && TextUtils.isEmpty(inputPasscode) -> throw RuntimeException("must set localPasscode when type is TYPE_CHECK_PASSCODE")
            // Reached from onClick only when all four one-character fields are filled, so the
            // length is normally 4; the message and shake cover any other length.
            inputPasscode.length != 4 -> {
                binding.tvInputTip.text = getString(R.string.wrongLengthTip)
                shakeInput()
            }

            // First entry: it is kept as firstPasscode and the form moves to step two.
            type == 0 && !firstInputDone -> {
                binding.tvInputTip.text = getString(R.string.secondInputTip)
                firstPasscode = inputPasscode
                resetPasscodeFields()
                firstInputDone = true
                updateTitleColors(binding.tvStepTwo, binding.tvStepOne)
                setEditBackgrounds(
                    binding.editOne,
                    binding.editTwo,
                    binding.editThree,
                    binding.editFour
                )
            }

            // Second entry: for example, a first entry of 1234 and a second of 1234 saves 1234,
            // while a second of 1243 goes to showWrongPasscode, which forces a fresh first entry.
            isPasscodeCorrect(inputPasscode) -> {
                showCorrectInput()
                keyManager.savePasscode(inputPasscode)
                // The preference writes, the service start and the navigation run 50 ms later on
                // the Handler's looper, after the "correct" feedback has been applied to the
                // views.
                Handler().postDelayed({
                    // Only this path records Passcode as the lock system; the pattern path records
                    // Pattern in onPatternComplete.
                    PreferencesManager.get()!!.putString("LockSystem", "Passcode")
                    PreferencesManager.get()!!.putString(
                        "lock_apart_title",
                        "Immediately"
                    )
                    PreferencesManager.get()!!.putLong("lock_apart_milliseconds", 0L)
                    PreferencesManager.get()!!.putBoolean("lock_auto_screen_time", true)
                    FirebaseCrashlytics.getInstance().log("This is a Firebase log message 2 ")
                    ServiceController.getInstance()
                        .with(this@CreatePasswordActivity).startService(LockService::class.java)
                    PreferencesManager.get()!!.putBoolean("is_lock", false)
                    navigateToMain()
                    finish()
                }, 50)
            }

            else -> showWrongPasscode()
        }
    }

    /**
     * Applies the same lock settings as the passcode success path, except LockSystem, which
     * onPatternComplete writes before calling this.
     */
    private fun completeSetup() {
        PreferencesManager.get()!!.putString(
            "lock_apart_title",
            "Immediately"
        )
        PreferencesManager.get()!!.putLong("lock_apart_milliseconds", 0L)
        PreferencesManager.get()!!.putBoolean("lock_auto_screen_time", true)
        FirebaseCrashlytics.getInstance().log("This is a Firebase log message 3 ")
        ServiceController.getInstance().with(this).startService(LockService::class.java)
        PreferencesManager.get()!!.putBoolean("is_lock", false)
        navigateToMain()
        finish()
    }

    // Navigate to MainActivity
    private fun navigateToMain() {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP removes any activities above an existing MainActivity instance in the task
        // instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    // Reset passcode fields
    private fun resetPasscodeFields() {
        setEditBackgrounds(binding.editOne, binding.editTwo, binding.editThree, binding.editFour)
        binding.editOne.setText("")
        binding.editTwo.setText("")
        binding.editThree.setText("")
        binding.editFour.setText("")
        binding.editOne.postDelayed({ binding.editOne.requestFocus() }, 200)
    }

    /* for passcode */
    private val digitFilter =
        InputFilter { source, _, _, _, _, _ ->
            val i = source.length
            // An InputFilter returns null to accept the text and an empty string to reject it. For
            // example, "7" passes as "7", "a" fails toInt and is dropped, and "12" is dropped for
            // being longer than one character.
            return@InputFilter when {
                i > 1 -> ""
                // Empty source means a deletion, which is let through unchanged.
                source.isEmpty() -> null
                else -> {
                    try {
                        val d = source.toString().toInt()
                        if (d < 0 || d >= 10) "" else d.toString()
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                        ""
                    }
                }
            }
        }

    /**
     * Kept as one instance so removeCallbacks can cancel a pending clear before another is posted.
     */
    private val clearRunnable = Runnable {
        binding.lockPatternView.clearPattern()
    }

    /**
     * Touching any field clears all four and restarts from editOne; returning false lets the
     * view's default touch handling still run.
     */
    private val touchListener = View.OnTouchListener { v, _ ->
        v.performClick()
        resetPasscodeFields()
        false
    }

    /**
     * The presenter pushes the current cells here; they are later used for comparison and saving.
     */
    override fun onPatternCellsChanged(mPatternList: List<LockPatternView.PatternCell>?) {
        patternCells = mPatternList
    }

    /**
     * LockSystem is written and the cells are saved before the view is cleared and completeSetup
     * navigates away.
     */
    override fun onPatternComplete() {
        PreferencesManager.get()!!.putString("LockSystem", "Pattern")
        gestureKeyManager!!.savePattern(patternCells)
        clearPattern()
        completeSetup()
    }

    override fun showMessage(msg: String?, isError: Boolean) {
        binding.tvInputTip.text = msg
    }

    override fun showMessageResId(resId: Int) {
        binding.tvInputTip.setText(resId)
    }

    override fun setStage(stage: LockStageModel?) {
        // A null stage throws here because of !!.
        this.stage = stage!!
    }

    /**
     * Shows the wrong state and shakes the input, then clears the pattern after 500 ms; removing
     * the pending runnable first restarts the delay when errors come in quick succession.
     */
    override fun onPatternError() {
        shakeInput()
        binding.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong)
        binding.lockPatternView.removeCallbacks(clearRunnable)
        binding.lockPatternView.postDelayed(clearRunnable, 500L)
    }

    /**
     * Success re-enables drawing and failure blocks it; either way the presenter's display mode is
     * applied.
     */
    override fun onPatternResult(success: Boolean, mode: LockPatternView.DisplayMode?) {
        if (success) binding.lockPatternView.enableInput()
        else binding.lockPatternView.disableInput()
        binding.lockPatternView.setDisplayMode(mode)
    }

    override fun onPatternIdle2() {
        clearPattern()
    }

    override fun clearPattern() {
        binding.lockPatternView.clearPattern()
    }

    /**
     * The base class uses the returned binding as the content view.
     */
    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        binding = ActivityCreatePasswordBinding.inflate(inflater)
        return binding
    }

    /**
     * setupViews must run before setupPatternView because the pattern listener dereferences the
     * presenter created there.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setupViews()
        setupPatternView()
        binding.bannerAd.loadBanner(this, "ca-app-pub-0000000000000000/0000000000")
        // The banner is hidden only when the premium flag is stored as true; it is visible when
        // the flag is missing.
        binding.bannerAd.visibility =
            if (PreferencesManager.get()!!.getBooleanOrDefault("is_premium_purchased", false)) View.GONE else View.VISIBLE
    }

    /**
     * After the default back handling, finishAffinity also finishes the other activities below
     * this one in the same task affinity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finishAffinity()
    }

    /**
     * A digit is taken from the pressed button's text and written into the focused field, then
     * focus moves to the next field, which is emptied and highlighted.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.number0, R.id.number1, R.id.number2, R.id.number3, R.id.number4, R.id.number5,
            R.id.number6, R.id.number7, R.id.number8, R.id.number9 -> {
                val num = when (v.id) {
                    R.id.number0 -> binding.number0.text.toString()
                    R.id.number1 -> binding.number1.text.toString()
                    R.id.number2 -> binding.number2.text.toString()
                    R.id.number3 -> binding.number3.text.toString()
                    R.id.number4 -> binding.number4.text.toString()
                    R.id.number5 -> binding.number5.text.toString()
                    R.id.number6 -> binding.number6.text.toString()
                    R.id.number7 -> binding.number7.text.toString()
                    R.id.number8 -> binding.number8.text.toString()
                    R.id.number9 -> binding.number9.text.toString()
                    else -> "-1"
                }

                when {
                    binding.editOne.isFocused -> {
                        binding.editOne.setText(num)
                        binding.editTwo.requestFocus()
                        binding.editTwo.setText("")
                        setEditBackgrounds(
                            binding.editTwo,
                            binding.editOne,
                            binding.editThree,
                            binding.editFour
                        )
                    }

                    binding.editTwo.isFocused -> {
                        binding.editTwo.setText(num)
                        binding.editThree.requestFocus()
                        binding.editThree.setText("")
                        setEditBackgrounds(
                            binding.editThree,
                            binding.editTwo,
                            binding.editOne,
                            binding.editFour
                        )
                    }

                    binding.editThree.isFocused -> {
                        binding.editThree.setText(num)
                        binding.editFour.requestFocus()
                        binding.editFour.setText("")
                        setEditBackgrounds(
                            binding.editFour,
                            binding.editTwo,
                            binding.editThree,
                            binding.editOne
                        )
                    }

                    // The last field keeps focus, and the completeness check below handles the
                    // full entry.
                    binding.editFour.isFocused -> {
                        binding.editFour.setText(num)
                    }
                }

                // Once all four fields hold a digit, the entry is evaluated; handlePasscodeInput
                // clears them again.
                if (binding.editFour.getText()!!.isNotEmpty() && binding.editThree.getText()!!
                        .isNotEmpty()
                    && binding.editTwo.getText()!!.isNotEmpty() && binding.editOne.getText()!!
                        .isNotEmpty()
                ) {
                    handlePasscodeInput()
                }
            }

            R.id.numberB -> {
                onBackspace()
            }

            R.id.txt_switchtopattern -> {
                onSwitchClicked()
            }
        }
    }

    /**
     * The focused field is always empty, so backspace clears the previous field and moves focus
     * back to it; nothing happens in editOne.
     */
    private fun onBackspace() {
        when {
            binding.editOne.isFocused -> {
                // Do nothing, we can't remove anything.
            }
            binding.editTwo.isFocused -> {
                binding.editOne.requestFocus()
                binding.editOne.setText("")
                setEditBackgrounds(
                    binding.editOne,
                    binding.editTwo,
                    binding.editThree,
                    binding.editFour
                )
            }
            binding.editThree.isFocused -> {
                binding.editTwo.requestFocus()
                binding.editTwo.setText("")
                setEditBackgrounds(
                    binding.editTwo,
                    binding.editOne,
                    binding.editThree,
                    binding.editFour
                )
            }
            binding.editFour.isFocused -> {
                binding.editThree.requestFocus()
                binding.editThree.setText("")
                setEditBackgrounds(
                    binding.editThree,
                    binding.editTwo,
                    binding.editOne,
                    binding.editFour
                )
            }
        }
    }

    /**
     * A hardware delete key acts like the on-screen backspace and is consumed; every other key
     * goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DEL -> {
                onBackspace()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Returning true consumes the long press, so no click follows it.
     */
    override fun onLongClick(v: View): Boolean {
        if (v.id == R.id.numberB) {
            resetPasscodeFields()
            return true
        }
        return false
    }

    /**
     * switch between pattern and passcode lock
     */
    private fun onSwitchClicked() {
        updateTitleColors(binding.tvStepOne, binding.tvStepTwo)
        firstInputDone = false
        when {
           // The label switch_to_pattern means passcode mode is showing, so this branch hides the
           // keypad and fields and shows the pattern view.
           binding.txtSwitchToPattern.text == getString(R.string.switch_to_pattern) -> {
                firstPasscode = ""
                binding.groupEditText.visibility = View.GONE
                binding.groupNumPad.visibility = View.GONE
                binding.lockPatternView.visibility = View.VISIBLE
                binding.tvInputTip.setText(R.string.create_your_pattern)
                binding.txtSwitchToPattern.text = getString(R.string.switch_to_passcode)
                binding.editOne.setText("")
                binding.editTwo.setText("")
                binding.editThree.setText("")
                binding.editFour.setText("")
            }

           // Entering passcode mode also returns the presenter to its Introduction stage.
           binding.txtSwitchToPattern.text == getString(R.string.switch_to_passcode) -> {
                presenter!!.updateStage(LockStageModel.Introduction)
                binding.groupEditText.visibility = View.VISIBLE
                binding.groupNumPad.visibility = View.VISIBLE
                binding.lockPatternView.visibility = View.GONE
                binding.tvInputTip.setText(R.string.create_your_passcode)
                binding.txtSwitchToPattern.text = getString(R.string.switch_to_pattern)
                binding.editOne.requestFocus()
                setEditBackgrounds(
                    binding.editOne,
                    binding.editTwo,
                    binding.editThree,
                    binding.editFour
                )
            }
        }
        // Restores the normal tip color, which showWrongPasscode may have changed.
        binding.tvInputTip.setTextColor(ContextCompat.getColor(this, R.color.white))
    }

    private fun shakeInput() {
        ShakeAnimator.shake(binding.llLayout,
            3.0F, 2.0F, 55.0F) { }
    }

    /**
     * Shown for a matching confirmation, just before the delayed save in handlePasscodeInput.
     */
    private fun showCorrectInput() {
        binding.tvInputTip.text = getString(R.string.correctInputTip)
        binding.tvInputTip.setTextColor(ContextCompat.getColor(
            this, R.color.darkgrey
        ))
        binding.editOne.setBackgroundResource(R.drawable.rect_bg_noradius)
        binding.editTwo.setBackgroundResource(R.drawable.rect_bg_noradius)
        binding.editThree.setBackgroundResource(R.drawable.rect_bg_noradius)
        binding.editFour.setBackgroundResource(R.drawable.rect_bg_noradius)
    }


    /**
     * Gives the active field the highlighted background and every other field the plain one.
     */
    private fun setEditBackgrounds(
        activeEdit: EditText,
        vararg inactiveEdits: EditText
    ) {
        activeEdit.setBackgroundResource(R.drawable.dilog_btn)
        for (edit in inactiveEdits) {
            edit.setBackgroundResource(R.drawable.rect_bg_noradius)
        }
    }

    /**
     * Same wrong-state display and delayed clear as onPatternError, but without the shake.
     */
    override fun onPatternFailed() {
        binding.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong)
        binding.lockPatternView.removeCallbacks(clearRunnable)
        binding.lockPatternView.postDelayed(clearRunnable, 500L)
    }

    override fun onPatternIdle() {
    }

    override fun onPatternReset() {
    }

    /**
     * Shakes the input, shows the wrong-input tip and resets to step one; after the red fill,
     * setEditBackgrounds leaves editOne highlighted for a new first entry.
     */
    private fun showWrongPasscode() {
        shakeInput()
        binding.tvInputTip.text = getString(R.string.wrongInputTip)
        if (firstInputDone) firstInputDone = false
        binding.tvInputTip.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.color_wrong_passcode
            )
        )
        binding.editOne.setBackgroundResource(R.drawable.rect_bg_noradius_red)
        binding.editTwo.setBackgroundResource(R.drawable.rect_bg_noradius_red)
        binding.editThree.setBackgroundResource(R.drawable.rect_bg_noradius_red)
        binding.editFour.setBackgroundResource(R.drawable.rect_bg_noradius_red)
        updateTitleColors(
            binding.tvStepOne,
            binding.tvStepTwo
        )
        setEditBackgrounds(binding.editOne, binding.editTwo, binding.editThree, binding.editFour)
    }

    /**
     * Exact string equality with the first entry, so the digits must match in the same order.
     */
    private fun isPasscodeCorrect(passcode: String): Boolean {
        return this.firstPasscode == passcode
    }
}
