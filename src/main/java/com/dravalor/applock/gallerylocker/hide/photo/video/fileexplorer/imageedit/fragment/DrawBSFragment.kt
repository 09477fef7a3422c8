/*
 * Shows a bottom sheet where the user sets brush opacity, size and color and reports each change
 * through the Properties callback given to setPropertiesChangeListener. onCreateView inflates the
 * binding; onViewCreated then registers this fragment on both seek bars, hooks the color slider
 * and fills a horizontal list of preset colors. The callback must be set before the user moves the
 * opacity bar or the color slider, since those paths dereference it without a null check. Size
 * changes and preset taps do nothing when it is absent.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.imageedit.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import colorpicker.ColorPickerAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import app.ui.binding.BottomPropertiesDialogBinding

class DrawBSFragment : BottomSheetDialogFragment(), SeekBar.OnSeekBarChangeListener {
    /**
     * Receives raw values: opacity and size come straight from seek bar progress.
     */
    interface Properties {
        fun setOpacity(opacity: Int)
        fun setSize(size: Int)

        fun setColor(color: Int)
    }

    private lateinit var binding: BottomPropertiesDialogBinding

    private var properties: Properties? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomPropertiesDialogBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // The two bars share this listener and are told apart by view id; any other id is ignored.
        if (seekBar!!.id == R.id.sbOpacity) {
            properties!!.setOpacity(progress)
        } else if (seekBar.id == R.id.sbSize) {
            if (properties != null) {
                properties!!.setSize(progress)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.sbOpacity.setOnSeekBarChangeListener(this)
        binding.sbSize.setOnSeekBarChangeListener(this)
        // The alpha bar (0-255) is inverted and scaled to the editor's 0-100 opacity: position 0
        // gives 100, and position 255 gives 0.
        binding.colorSlider.setOnColorChangeListener { _, alphaBarPosition, color ->
            properties!!.setColor(color)
            properties!!.setOpacity((255 - alphaBarPosition) * 100 / 255)
        }
        // Starting the alpha bar at 100 maps to opacity (255 - 100) * 100 / 255 = 60 through the
        // listener above.
        binding.colorSlider.colorBarPosition = 25
        binding.colorSlider.alphaBarPosition = 100
        val activity = getActivity()
        binding.rvColors.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.rvColors.setHasFixedSize(true)
        val activity2 = requireActivity()
        val colorPickerAdapter = ColorPickerAdapter(activity2)
        colorPickerAdapter.setColorSelectListener(object : ColorPickerAdapter.ColorSelectListener {
            override fun onColorSelected(color: Int) {
                if (properties != null) {
                    // Picking a preset closes the sheet and then reports the color.
                    dismiss()
                    properties!!.setColor(color)
                }
            }
        })
        binding.rvColors.adapter = colorPickerAdapter
    }

    fun setPropertiesChangeListener(properties: Properties) {
        this.properties = properties
    }
}
