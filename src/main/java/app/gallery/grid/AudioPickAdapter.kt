/*
 * Shows a list of audio entries, each with its title, a formatted duration and a check mark that
 * appears only when the entry is checked. A tap on a row's layout goes from the view holder to
 * onItemSelected, which makes that row the only selected one, flips its playing flag, clears every
 * other row, redraws the list and reports the new playing state to the base class's listener. Taps
 * and long presses on the whole item view instead build a MediaFile from the entry's path and name
 * and pass it to onItemClick. The entries live in the base class's items, which updateItems can
 * swap for a new list.
 */
package app.gallery.grid

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.AudioFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.MediaFile
import files.DurationFormatter
import listeners.ItemClickListener
import listeners.ItemSelectListener

/**
 * Context and list are force-unwrapped, so passing null for either throws NullPointerException
 * during construction.
 */
class AudioPickAdapter(
    context: Context?,
    list: ArrayList<AudioFile>?,
    private val rcv: RecyclerView,
    val onItemClick: ItemClickListener
) : BaseItemAdapter<AudioFile, AudioPickAdapter.AudioViewHolder>(context!!, list!!), ItemSelectListener {

    /**
     * Clicks go to the given ItemSelectListener, which onCreateViewHolder sets to this adapter.
     */
    inner class AudioViewHolder(
        itemView: View,
        itemClickListener: ItemSelectListener
    ) : RecyclerView.ViewHolder(itemView) {

        val checkBox: ImageView = itemView.findViewById(R.id.cbx)
        val titleView: TextView = itemView.findViewById(R.id.tv_audio_title)
        val checkIcon: ImageView = itemView.findViewById(R.id.ivCheck)
        val durationView: TextView = itemView.findViewById(R.id.tv_duration)
        val mainLayout: RelativeLayout = itemView.findViewById(R.id.main_layout)

        init {
            checkBox.setOnClickListener {
                // Both handlers pass mainLayout, not the clicked view, so the main_layout id check
                // in onItemSelected matches for checkbox taps as well as layout taps.
                onCheckBoxClick(itemClickListener, this, itemView, it)
            }
            mainLayout.setOnClickListener {
                onLayoutClick(itemClickListener, this, itemView, it)
            }
        }

        private fun onLayoutClick(
            itemClickListener: ItemSelectListener,
            holder: AudioViewHolder,
            itemView: View,
            view: View
        ) {
            itemClickListener.onItemSelected(holder.mainLayout, itemView)
        }

        private fun onCheckBoxClick(
            itemClickListener: ItemSelectListener,
            holder: AudioViewHolder,
            itemView: View,
            v: View
        ) {
            itemClickListener.onItemSelected(holder.mainLayout, itemView)
        }
    }

    /**
     * Starts with a new empty mutable list.
     */
    constructor(context: Context?, rcv: RecyclerView, onItemClick: ItemClickListener) : this(context, ArrayList(), rcv, onItemClick)

    /**
     * While true, long presses are consumed without calling onItemLongClick.
     */
    private var selectionMode = false

    override fun getItemCount(): Int = items.size

    /**
     * Returns the adapter's own backing list, so changes to it change what the adapter shows.
     */
    fun getAudioFiles() : ArrayList<AudioFile>{
        return items
    }

    override fun onItemSelected(view: View, itemView: View) {
        // NO_POSITION means the row is not bound to an adapter position, so nothing is changed.
        val k = rcv.getChildAdapterPosition(itemView)
        if (k != RecyclerView.NO_POSITION) {
            when (view.id) {
                R.id.main_layout -> {
                    // Example with three entries where index 1 is playing: tapping index 1 keeps
                    // it selected with isPlaying false, and indices 0 and 2 end up unselected and
                    // not playing.
                    for (i in items.indices) {
                        if (i == k) {
                            // select this item and toggle its playback
                            items[i].isSelected = true
                            items[i].isPlaying = !items[i].isPlaying
                        } else {
                            items[i].isSelected = false
                            items[i].isPlaying = false
                        }
                    }
                    // A full refresh is used because any entry's flags may have changed.
                    notifyDataSetChanged()
                    // Sends the tapped entry's new playing state; if no listener is set, nothing
                    // is reported.
                    listener?.onSelectionChanged(items[k].isPlaying,items[k])
                }
            }
        }
    }

    override fun onBindViewHolder(holder: AudioViewHolder, position: Int) {
        val file = items[position]
        holder.titleView.text = file.name
        // The checkbox is hidden on every bind.
        holder.checkBox.visibility = View.INVISIBLE
        holder.durationView.text = DurationFormatter.formatDuration(file.duration)

        if (file.isChecked) {
            holder.checkIcon.visibility = View.VISIBLE
        } else {
            holder.checkIcon.visibility = View.GONE
        }

        // The position is read from the holder when the click happens, not captured here, so it
        // stays correct after the list shifts.
        holder.itemView.setOnClickListener {view -> handleItemClick(holder,view) }

        holder.itemView.setOnLongClickListener(object :View.OnLongClickListener{
            override fun onLongClick(v: View): Boolean {
                if (selectionMode)
                  {
                      return true
                  }
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return true
                // A null path or name throws here, and this path has no catch.
                val fileList= MediaFile(items[holder.adapterPosition].path!!,items[holder.adapterPosition].name!!,0L,0,false)
                onItemClick.onItemLongClick(holder,fileList, holder.adapterPosition)
                // Returning true consumes the long press, so no ordinary click follows it.
                return true
            }

        })
    }
    private fun handleItemClick(holder: AudioViewHolder, view: View) {
        try {
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return
            onItemClick.onItemClick(holder,MediaFile(items[holder.adapterPosition].path!!,items[holder.adapterPosition].name!!,0L,0,false))
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_audio_pick, parent, false)
        return  AudioViewHolder(view,this)
    }

    fun updateItems(newList: ArrayList<AudioFile>) {
        // Replaces the list reference, unlike replaceItems, which refills the existing list, so
        // getAudioFiles returns newList afterwards.
        items = newList
        notifyDataSetChanged()
    }
}
