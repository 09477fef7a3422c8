/*
 * Bottom sheet for choosing a flip action, stored as an int under "selected_flip_action":
 * btnCloseApp maps to 1, btnOpenOtherApp to 2 and btnOpenWebsite to 3. Each option tap checks only
 * its own button and writes its value at once. The save button later reads that stored value, not
 * the buttons, to decide what follows: 2 opens AppPickerDialog, and 3 opens a URL dialog that
 * stores a valid URL under "edit_text_value", each after this sheet is dismissed. The close icon
 * writes 1 back. The binding is inflated in onCreateView and must exist before onViewCreated wires
 * listeners and restores the checked state.
 */
package app.lock

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.EnterUrlDialogBinding
import app.ui.binding.FlipActionDialogBinding
import applock.support.PreferencesManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import android.view.Gravity
import android.graphics.Color

class FlipActionDialog : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * The three option handlers keep exactly one button checked and persist its number, so the
     * save button sees the choice without reading the views.
     */
    private infix fun onOptionOneClick(view: View) {
        binding.btnCloseApp.isChecked = true
        binding.btnOpenOtherApp.isChecked = false
        binding.btnOpenWebsite.isChecked = false
        saveFlipAction(1)
    }

    private infix fun onOptionTwoClick(view: View) {
        binding.btnOpenOtherApp.isChecked = true
        binding.btnCloseApp.isChecked = false
        binding.btnOpenWebsite.isChecked = false
        saveFlipAction(2)
    }

    private infix fun onOptionThreeClick(view: View) {
        binding.btnOpenWebsite.isChecked = true
        binding.btnCloseApp.isChecked = false
        binding.btnOpenOtherApp.isChecked = false
        saveFlipAction(3)
    }

    private infix fun onDismissClick(dialog: Dialog) {
        dialog.dismiss()
    }

    private fun onUrlSaveClick(etUrl: EditText, dialog: Dialog, context: Context) {
        if (URLUtil.isValidUrl(etUrl.text.toString()) && etUrl.text.length > 0) {
            PreferencesManager.get()!!.putString("edit_text_value", etUrl.text.toString())
            dialog.dismiss()
        } else {
            Toast.makeText(context, "Enter proper website url", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FlipActionDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        restoreSelection()
        bindOptionClicks()
    }

    private fun bindClickListeners() {
        binding.btnSaveLockStyle.setOnClickListener(this)
        binding.ivFlipActionClose.setOnClickListener(this)
    }

    private fun restoreSelection() {
        // Anything other than 1, 2 or 3, including null when no PreferencesManager instance
        // exists, falls to the last branch and checks the close-app button without writing a
        // value.
        val action = PreferencesManager.get()?.getInt("selected_flip_action")
        if (action == 1) {
            binding.btnCloseApp.isChecked = true
            binding.btnOpenOtherApp.isChecked = false
            binding.btnOpenWebsite.isChecked = false
        } else if (action == 2) {
            binding.btnOpenOtherApp.isChecked = true
            binding.btnCloseApp.isChecked = false
            binding.btnOpenWebsite.isChecked = false
        } else if (action == 3) {
            binding.btnOpenWebsite.isChecked = true
            binding.btnCloseApp.isChecked = false
            binding.btnOpenOtherApp.isChecked = false
        } else {
            binding.btnCloseApp.isChecked = true
            binding.btnOpenOtherApp.isChecked = false
            binding.btnOpenWebsite.isChecked = false
        }
    }

    private fun bindOptionClicks() {
        binding.btnCloseApp.setOnClickListener { onOptionOneClick(it) }
        binding.btnOpenOtherApp.setOnClickListener { onOptionTwoClick(it) }
        binding.btnOpenWebsite.setOnClickListener { onOptionThreeClick(it) }
    }

    private fun showAppPicker() {
        val dialog = AppPickerDialog()
        // The host activity must be an AppCompatActivity for this cast to succeed.
        dialog.show((activity as AppCompatActivity).supportFragmentManager, dialog.getTag())
    }

    private fun showUrlDialog(context: Context) {
        val dialog = Dialog(requireContext())
        val enterUrlDialogBinding = EnterUrlDialogBinding.inflate(layoutInflater)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so only the close and save buttons dismiss it.
        dialog.setCancelable(false)
        dialog.setContentView(enterUrlDialogBinding.root)
        // Full width, wrapped height, centered
        val layoutParams = WindowManager.LayoutParams()
        // copyFrom keeps the window's existing attributes, so only size and gravity are
        // overridden.
        layoutParams.copyFrom(dialog.window!!.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        dialog.window!!.attributes = layoutParams
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Keeps the soft keyboard hidden when the dialog first appears.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val etUrl = enterUrlDialogBinding.etUrl
        enterUrlDialogBinding.closeButton.setOnClickListener { view: android.view.View? ->
            onDismissClick(dialog)
        }
        enterUrlDialogBinding.saveButton.setOnClickListener { view: android.view.View? ->
            onUrlSaveClick(etUrl, dialog, context)
        }
        dialog.show()
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.btnSaveLockStyle) {
            val selectedFlipAction =
                PreferencesManager.get()?.getInt("selected_flip_action")
            if (selectedFlipAction == 1) {
                this.dismiss()
            } else if (selectedFlipAction == 2) {
                this.dismiss()
                showAppPicker()
            } else if (selectedFlipAction == 3) {
                this.dismiss()
                // dismiss() commits the removal as a fragment transaction that executes later, so
                // the fragment is still attached when its context is read here.
                val context = requireContext()
                showUrlDialog(context)
            } else {
                this.dismiss()
            }
        } else if (id == R.id.ivFLipActionClose) {
            // The close icon discards any tapped choice by storing 1.
            PreferencesManager.get()?.putInt("selected_flip_action", 1)
            dialog!!.dismiss()
        }
    }

    private fun saveFlipAction(action: Int) {
        // Unlike the reads above, this write uses !!, so a missing PreferencesManager instance
        // throws.
        PreferencesManager.get()!!.putInt("selected_flip_action", action)
    }

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FlipActionDialogBinding
}
