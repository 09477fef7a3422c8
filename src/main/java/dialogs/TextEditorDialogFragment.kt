/*
 * Lists a fixed set of emoji, built from code points in the companion, in a five-column grid
 * inside a bottom sheet. A tap on a cell sends that emoji's string to the listener given to
 * setListener, then dismisses the sheet. The adapter is an inner class, so its click handler can
 * reach the fragment's listener and dismiss directly.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet grid of emoji. Tapping one hands it to the TextEditorListener and closes the sheet.
 */
class TextEditorDialogFragment : BottomSheetDialogFragment() {

    interface TextEditorListener {
        fun onEmojiSelected(emojiUnicode: String)
    }

    /**
     * Optional: with no listener set, a tap only closes the sheet.
     */
    private var listener: TextEditorListener? = null

    fun setListener(listener: TextEditorListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_emoji_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The inflated layout must contain rvEmoji, otherwise the non-null assertion throws.
        val emojiList: RecyclerView = view.findViewById<RecyclerView>(R.id.rvEmoji)!!
        // With five columns the 60 entries fill 12 rows.
        emojiList.layoutManager = GridLayoutManager(requireContext(), 5)
        emojiList.setHasFixedSize(true)
        emojiList.adapter = EmojiAdapter(getEmojis())
    }

    inner class EmojiAdapter(private val emojis: List<String>) :
        RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder>() {

        inner class EmojiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The item layout must contain tvEmoji, or creating the holder throws.
             */
            val emojiText: TextView = itemView.findViewById<TextView>(R.id.tvEmoji)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
            return EmojiViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_emoji, parent, false)
            )
        }

        override fun getItemCount(): Int = emojis.size

        override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
            holder.emojiText.text = emojis[position]
            holder.itemView.setOnClickListener {
                // The position is read at click time from the holder, not captured at bind time,
                // so the emoji sent matches the cell's current place.
                listener?.onEmojiSelected(emojis[holder.adapterPosition])
                dismiss()
            }
        }
    }

    companion object {
        /**
         * Faces, hands and a few symbols, as Unicode code points.
         */
        private val EMOJI_CODE_POINTS = intArrayOf(
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A,
            0x1F60B, 0x1F60D, 0x1F60E, 0x1F618, 0x1F61C, 0x1F61D, 0x1F622, 0x1F62D, 0x1F631,
            0x1F633, 0x1F637, 0x1F642, 0x1F643, 0x1F644, 0x1F914, 0x1F923, 0x1F929, 0x1F970,
            0x1F973, 0x1F60F, 0x1F612, 0x1F620, 0x1F621, 0x1F634, 0x1F44D, 0x1F44E, 0x1F44F,
            0x1F64C, 0x1F64F, 0x1F4AA, 0x270C, 0x1F44C, 0x2764, 0x1F494, 0x1F525, 0x2B50,
            0x1F31F, 0x1F389, 0x1F381, 0x1F382, 0x1F339, 0x1F33B, 0x1F308, 0x2600, 0x1F319,
            0x1F436, 0x1F431, 0x1F43C, 0x1F98B, 0x1F355, 0x2615
        )

        /**
         * Character.toChars gives one char for a code point below 0x10000 and a surrogate pair
         * above it, so each entry becomes a complete string; the list is rebuilt on every call.
         */
        fun getEmojis(): List<String> = EMOJI_CODE_POINTS.map { String(Character.toChars(it)) }
    }
}
