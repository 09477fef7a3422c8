/*
 * Bottom sheet that confirms leaving: a single click handler serves both buttons, dismissing the
 * sheet for the no button and finishing the host activity together with its task for the yes
 * button.
 */
package app.lock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ExitDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dravalor.applock.gallerylocker.hide.photo.video.R

class ExitConfirmDialog : BottomSheetDialogFragment(), View.OnClickListener {
    private var binding: ExitDialogBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ExitDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClickListeners()
    }

    private fun setClickListeners() {
        binding!!.yesButton.setOnClickListener(this)
        binding!!.noButton.setOnClickListener(this)
    }

    /**
     * Dispatches on view id; an id matching neither branch is ignored.
     */
    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.btnNo) {
            dialog!!.dismiss()
        } else if (id == R.id.btnYes) {
            // finishAndRemoveTask also removes the task from the recent-apps list.
            requireActivity().finishAndRemoveTask()
        }
    }
}
