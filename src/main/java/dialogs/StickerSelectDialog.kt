/*
 * Shows a full-screen text field that starts from the arguments set by open or openForEdit. While
 * the user types, colorCode follows every pick from the swatch list or the slider. On done the
 * text and that colour go to the listener. The binding exists only between onCreateView and
 * onDestroyView. The listener is held only in a field, set through setOnDoneListener on the
 * instance that open returns.
 */
package dialogs

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.AddTextDialogBinding
import colorpicker.ColorPickerAdapter
import com.dravalor.applock.gallerylocker.hide.photo.video.R

/**
 * Full-screen dialog for typing a text and picking its colour. Done hands both to the Listener;
 * close dismisses without telling it.
 */
class StickerSelectDialog : DialogFragment() {

    interface Listener {
        fun onDone(text: String?, colorCode: Int)
    }

    private var _binding: AddTextDialogBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!
    private var listener: Listener? = null
    /**
     * Starts white and is replaced from the arguments in onViewCreated; done sends whatever value
     * it holds last.
     */
    private var colorCode = Color.WHITE

    fun setOnDoneListener(listener: Listener) {
        this.listener = listener
    }

    override fun getTheme(): Int = R.style.FullScreenDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AddTextDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are required, so a dialog made without open or openForEdit throws here; a
        // missing colour falls back to white.
        colorCode = requireArguments().getInt(EXTRA_COLOR_CODE, Color.WHITE)
        binding.addTextEditText.setText(requireArguments().getString(EXTRA_INPUT_TEXT))
        binding.addTextEditText.setTextColor(colorCode)
        binding.addTextEditText.requestFocus()
        // Asks the window to show the keyboard, so typing can begin at once in the focused field.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        binding.addTextColorPickerRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.addTextColorPickerRecyclerView.setHasFixedSize(true)
        val colorPickerAdapter = ColorPickerAdapter(requireContext())
        // Swatches and slider both go through setTextColor, which keeps colorCode equal to the
        // colour the field shows.
        colorPickerAdapter.setColorSelectListener(object : ColorPickerAdapter.ColorSelectListener {
            override fun onColorSelected(color: Int) {
                setTextColor(color)
            }
        })
        binding.addTextColorPickerRecyclerView.adapter = colorPickerAdapter
        binding.colorSlider.setOnColorChangeListener { _, _, color -> setTextColor(color) }

        binding.ivClose.setOnClickListener { dismiss() }
        binding.ivDone.setOnClickListener { done() }
        binding.addTextDoneTv.setOnClickListener { done() }
    }

    private fun setTextColor(color: Int) {
        colorCode = color
        binding.addTextEditText.setTextColor(color)
    }

    private fun done() {
        val text = binding.addTextEditText.text.toString()
        // Dismissal comes before the emptiness check, so done closes the dialog even when nothing
        // was typed.
        dismiss()
        // An empty text adds nothing.
        if (text.isNotEmpty()) listener?.onDone(text, colorCode)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view hierarchy be released while the fragment object may
        // still live on.
        _binding = null
    }

    companion object {
        private const val TAG = "StickerSelectDialog"
        private const val EXTRA_INPUT_TEXT = "extra_input_text"
        private const val EXTRA_COLOR_CODE = "extra_color_code"

        /**
         * Shows the dialog empty, in white.
         */
        fun open(activity: AppCompatActivity): StickerSelectDialog? {
            return openForEdit(activity, "", Color.WHITE)
        }

        /**
         * Shows the dialog with a text and colour to change.
         */
        fun openForEdit(activity: AppCompatActivity, inputText: String, colorCode: Int): StickerSelectDialog? {
            // The initial text and colour travel in the arguments bundle, and onViewCreated reads
            // them back; for example openForEdit(a, "Hi", Color.RED) shows "Hi" in red.
            val args = Bundle()
            args.putString(EXTRA_INPUT_TEXT, inputText)
            args.putInt(EXTRA_COLOR_CODE, colorCode)
            val dialog = StickerSelectDialog()
            dialog.arguments = args
            dialog.show(activity.supportFragmentManager, TAG)
            return dialog
        }
    }
}
