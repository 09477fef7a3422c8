/*
 * Bottom sheet where the user picks one of four security questions and saves an answer to it. The
 * four option buttons act as a single-choice group by hand: each click handler checks its own
 * button and clears the other three. onViewCreated preselects the button whose key matches the
 * stored selected-question key. Saving writes the chosen question key, the lowercased answer under
 * that key and a fresh tries count, then hides the keyboard and dismisses. The binding is set in
 * onCreateView and must exist before onViewCreated touches it.
 */
package app.lock

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.ui.binding.ForgotPasswordDialogBinding
import applock.support.PreferencesManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fragment.ProtectFragment
import java.util.Locale
import constants.PrefKeys
import android.graphics.Color

class SecurityQuestionDialog : BottomSheetDialogFragment() {
    private infix fun onFirstFilmClick(view: View) {
        binding.btnSchoolTeacher.isChecked = false
        binding.btnFirstFilm.isChecked = true
        binding.btnFirstPet.isChecked = false
        binding.btnMagicKeyword.isChecked = false
    }

    private infix fun onFirstPetClick(view: View) {
        binding.btnSchoolTeacher.isChecked = false
        binding.btnFirstFilm.isChecked = false
        binding.btnFirstPet.isChecked = true
        binding.btnMagicKeyword.isChecked = false
    }

    private infix fun onMagicKeywordClick(view: View) {
        binding.btnSchoolTeacher.isChecked = false
        binding.btnFirstFilm.isChecked = false
        binding.btnFirstPet.isChecked = false
        binding.btnMagicKeyword.isChecked = true
    }

    /**
     * The close icon uses this too: it dismisses the dialog and posts true to
     * ProtectFragment.permissionDialogState.
     */
    private infix fun onSkipClick(view: View) {
        this.dismiss()
        ProtectFragment.permissionDialogState.value = true
    }

    private infix fun onSaveAnswerClick(view: View) {
        // Only an empty field is rejected; an answer made only of spaces passes and is saved as
        // typed.
        if (binding.securityQuestionAns.text!!.length == 0) {
            Toast.makeText(requireContext(), getString(R.string.please_enter_security_answer), Toast.LENGTH_SHORT).show()
            return
        }
        // Lowercasing with the default locale stores "Rex" and "REX" alike as "rex"; under a
        // Turkish locale "I" becomes a dotless i instead.
        val answer = binding.securityQuestionAns.text.toString().lowercase(Locale.getDefault())
        // Stays empty when no option button is checked.
        var selectedKey = ""
        if (binding.btnSchoolTeacher.isChecked) {
            selectedKey = PrefKeys.schoolTeacherKey()
        } else if (binding.btnFirstFilm.isChecked) {
            selectedKey = PrefKeys.firstFilmKey()
        } else if (binding.btnFirstPet.isChecked) {
            selectedKey = PrefKeys.firstPetKey()
        } else if (binding.btnMagicKeyword.isChecked) {
            selectedKey = PrefKeys.magicKeywordKey()
        }
        // With no button checked nothing is written, while the toast, keyboard hiding and dismiss
        // below still run.
        if (selectedKey.length > 0) {
            PreferencesManager.get()!!.putString(PrefKeys.selectedQuestionKey(), selectedKey)
            // Each answer lives under its own question's key, so after switching questions the
            // earlier answer remains under its old key.
            PreferencesManager.get()!!.putString(selectedKey, answer)
            // The tries counter is reset to 5 on every save that reaches this block.
            PreferencesManager.get()!!.putInt(PrefKeys.SECURITY_ANSWER_TRIES_LEFT, 5)
        }
        Toast.makeText(requireContext(), getString(R.string.security_Snswer_saved_Successfully), Toast.LENGTH_SHORT).show()
        val inputManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard opened for the answer field before the sheet closes.
        inputManager.hideSoftInputFromWindow(
            binding.securityQuestionAns.windowToken,
            InputMethodManager.RESULT_UNCHANGED_SHOWN
        )
        this.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ForgotPasswordDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.ivClose.setOnClickListener { onSkipClick(it) }
        // When the stored key matches none of the four, no branch runs and the buttons keep their
        // layout defaults.
        val savedKey =
            PreferencesManager.get()!!.getStringOrDefault(PrefKeys.selectedQuestionKey(), "")
        if (savedKey == PrefKeys.schoolTeacherKey()) {
            binding.btnSchoolTeacher.isChecked = true
            binding.btnFirstFilm.isChecked = false
            binding.btnFirstPet.isChecked = false
            binding.btnMagicKeyword.isChecked = false
        } else if (savedKey == PrefKeys.firstFilmKey()) {
            binding.btnSchoolTeacher.isChecked = false
            binding.btnFirstFilm.isChecked = true
            binding.btnFirstPet.isChecked = false
            binding.btnMagicKeyword.isChecked = false
        } else if (savedKey == PrefKeys.firstPetKey()) {
            binding.btnSchoolTeacher.isChecked = false
            binding.btnFirstFilm.isChecked = false
            binding.btnFirstPet.isChecked = true
            binding.btnMagicKeyword.isChecked = false
        } else if (savedKey == PrefKeys.magicKeywordKey()) {
            binding.btnSchoolTeacher.isChecked = false
            binding.btnFirstFilm.isChecked = false
            binding.btnFirstPet.isChecked = false
            binding.btnMagicKeyword.isChecked = true
        }
        binding.btnSaveSecurityAns.setOnClickListener { onSaveAnswerClick(it) }
        bindOptionClicks()
    }

    private fun bindOptionClicks() {
        // Each option button checks its own question.
        binding.btnSchoolTeacher.setOnClickListener { onSchoolTeacherClick(it) }
        binding.btnFirstFilm.setOnClickListener { onFirstFilmClick(it) }
        binding.btnFirstPet.setOnClickListener { onFirstPetClick(it) }
        binding.btnMagicKeyword.setOnClickListener { onMagicKeywordClick(it) }
    }

    /**
     * Checks the school-teacher button and clears the rest, matching the first preselection branch
     * in onViewCreated.
     */
    private fun onSchoolTeacherClick(view: View) {
        binding.btnSchoolTeacher.isChecked = true
        binding.btnFirstFilm.isChecked = false
        binding.btnFirstPet.isChecked = false
        binding.btnMagicKeyword.isChecked = false
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ForgotPasswordDialogBinding
}
