package com.dravalor.applock.gallerylocker.hide.photo.video.dialog

import android.app.Dialog
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.FragmentChangeIconBinding
import applock.support.PreferencesManager
import com.dravalor.applock.gallerylocker.hide.photo.video.R

/**
 * Lets the user disguise the launcher icon: picking one of the four choices enables the matching
 * activity-alias of the launcher activity and disables the other three.
 */
class ChangeAppIconDialogFragment : DialogFragment() {

    var binding: FragmentChangeIconBinding? = null
    /**
     * Non-null only from onCreateView on; reading it earlier throws NullPointerException.
     */
    val bindings get() = binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentChangeIconBinding.inflate(inflater, container, false)
        return bindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindings.tvToolbarTitle.text = getString(R.string.change_app_icon)
        bindings.backBtn.setOnClickListener {
            dialog!!.dismiss()
        }
        showSelected(PreferencesManager.get()!!.getIntAsLong(SELECTED_ICON_KEY, 0).toInt())

        bindings.flAppLocker.setOnClickListener { selectIcon(0) }
        bindings.flCalc.setOnClickListener { selectIcon(1) }
        bindings.flCompass.setOnClickListener { selectIcon(2) }
        bindings.flRecorder.setOnClickListener { selectIcon(3) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * DONT_KILL_APP keeps the app running while the launcher swaps the icon.
     */
    private fun selectIcon(index: Int) {
        val context = requireContext()
        for (i in ALIASES.indices) {
            context.packageManager.setComponentEnabledSetting(
                ComponentName(context.packageName, context.packageName + ALIASES[i]),
                if (i == index) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
        }
        PreferencesManager.get()!!.putInt(SELECTED_ICON_KEY, index)
        showSelected(index)
    }

    private fun showSelected(index: Int) {
        bindings.ivAppLockerSelected.visibility = if (index == 0) View.VISIBLE else View.GONE
        bindings.ivCalcSelected.visibility = if (index == 1) View.VISIBLE else View.GONE
        bindings.ivCompassSelected.visibility = if (index == 2) View.VISIBLE else View.GONE
        bindings.ivRecorderSelected.visibility = if (index == 3) View.VISIBLE else View.GONE
    }

    companion object {
        private const val SELECTED_ICON_KEY = "selected_app_icon"

        /**
         * The launcher activity-aliases in the manifest, in the order of the four choices.
         */
        private val ALIASES = arrayOf(".AppLocker", ".Calculator", ".Compass", ".Recorder")
    }
}
