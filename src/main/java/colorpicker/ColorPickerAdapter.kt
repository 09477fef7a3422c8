package colorpicker

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dravalor.applock.gallerylocker.hide.photo.video.R

/**
 * A row of round colour swatches. Tapping one reports its colour to the ColorSelectListener.
 */
class ColorPickerAdapter(private val context: Context) :
    RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder>() {

    interface ColorSelectListener {
        fun onColorSelected(color: Int)
    }

    private var colorSelectListener: ColorSelectListener? = null

    private val colors: List<Int> = listOf(
        R.color.black_color_picker,
        R.color.white_color_picker,
        R.color.red_color_picker,
        R.color.orange_color_picker,
        R.color.yellow_color_picker,
        R.color.green_color_picker,
        R.color.sky_blue_color_picker,
        R.color.blue_color_picker,
        R.color.violet_color_picker,
        R.color.brown_color_picker
    ).map { ContextCompat.getColor(context, it) }

    fun setColorSelectListener(colorSelectListener: ColorSelectListener) {
        this.colorSelectListener = colorSelectListener
    }

    class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val colorView: View = itemView.findViewById<View>(R.id.colorPickerView)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        return ColorViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_color_picker, parent, false)
        )
    }

    override fun getItemCount(): Int = colors.size

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val swatch = GradientDrawable()
        swatch.shape = GradientDrawable.OVAL
        swatch.setColor(colors[position])
        swatch.setStroke(2, ContextCompat.getColor(context, R.color.viewColor))
        holder.colorView.background = swatch
        holder.itemView.setOnClickListener {
            colorSelectListener?.onColorSelected(colors[holder.adapterPosition])
        }
    }
}
