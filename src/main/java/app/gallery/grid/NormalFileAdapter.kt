/*
 * Shows a list of NormalFile entries as RecyclerView rows, each with the file name, an icon picked
 * from the ending of its path, and a check mark when the entry is checked. The rows come from the
 * base class's items list, which setFiles replaces before redrawing every row. onBindViewHolder
 * fills a row and attaches click and long-click handlers. Each handler wraps the row's path and
 * name in a new MediaFile and passes it to the ItemClickListener. selectionMode is set from
 * outside and blocks long clicks while it is true.
 */
package app.gallery.grid

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NormalFilePickItemBinding
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.MediaFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.NormalFile
import files.fileName
import listeners.ItemClickListener
import java.util.Locale

/**
 * The list is forced non-null here, so passing null throws at construction; the secondary
 * constructor supplies an empty list instead.
 */
class NormalFileAdapter(context: Context, list: ArrayList<NormalFile>?, type: Int, private val onItemClick: ItemClickListener) :
    BaseItemAdapter<NormalFile, NormalFileAdapter.FileViewHolder>(context, list!!) {

    /**
     * While true, long clicks are consumed without reaching the listener; plain clicks are
     * unaffected.
     */
    var selectionMode: Boolean = false

    /**
     * Hands out the adapter's own items reference, so edits made through it show on screen only
     * after a notify call.
     */
    val mFile: ArrayList<NormalFile>
        get() = items


    @SuppressLint("NotifyDataSetChanged")
    fun setFiles(files: ArrayList<NormalFile>) {
        // Keeps the caller's list itself rather than a copy, then redraws all rows at once.
        items = files
        notifyDataSetChanged()
    }

        override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
            val binding = holder.binding

            // Hidden on every bind; the checked state is shown through ivCheck instead.
            binding.cbx.visibility = View.GONE

            val fileData = items[position]

            binding.tvFileTitle.text = fileData.path.fileName()

            // The checks test the end of the path, its extension, and the first match wins. So the
            // order of these branches decides the icon.
            when {
                // The path is lowercased first, so "Report.PDF" becomes "report.pdf" and gets the
                // PDF icon; a null path throws here.
                fileData.path!!.lowercase(Locale.getDefault()).endsWith("xls") -> {
                    binding.icFile.setImageResource(R.drawable.vw_ic_excel)
                }

                fileData.path!!.lowercase(Locale.getDefault()).endsWith("xlsx") -> {
                    binding.icFile.setImageResource(R.drawable.vw_ic_excel)
                }

                fileData.path!!.lowercase(Locale.getDefault()).endsWith("doc") -> {
                    binding.icFile.setImageResource(R.drawable.vw_ic_word)
                }

                fileData.path!!.lowercase(Locale.getDefault()).endsWith("docx") -> {
                    binding.icFile.setImageResource(R.drawable.vw_ic_word)
                }

                fileData.path!!.lowercase(Locale.getDefault()).endsWith("ppt") -> {
                    binding.icFile.setImageResource(R.drawable.vw_ic_ppt)
                }

                fileData.path!!.lowercase(Locale.getDefault()).endsWith("pptx") -> {
                    binding.icFile.setImageResource(R.drawable.vw_ic_ppt)
                }

                fileData.path!!.lowercase(Locale.getDefault()).endsWith("pdf") -> {
                    binding.icFile.setImageResource(R.drawable.vw_ic_pdf)
                }

                fileData.path!!.lowercase(Locale.getDefault()).endsWith("txt") -> {
                    binding.icFile.setImageResource(R.drawable.vw_ic_txt)
                }

                fileData.path!!.lowercase(Locale.getDefault()).endsWith("apk") -> {
                    binding.icFile.setImageResource(R.drawable.vw_ic_apk)
                }

                else -> {
                    binding.icFile.setImageResource(R.drawable.ic_documents)
                }
            }

            // Both branches are needed because recycled views keep the visibility from the row
            // they showed before.
            if (fileData.isChecked) {
                binding.ivCheck.visibility = View.VISIBLE
            } else {
                binding.ivCheck.visibility = View.GONE
            }

            // The position is read when the click happens, not at bind time, so a row that has
            // moved reports its current item; size and the other MediaFile fields are fixed
            // values.
            holder.itemView.setOnClickListener {
                onItemClick.onItemClick(
                    holder,
                    MediaFile(
                        items[holder.adapterPosition].path!!,
                        items[holder.adapterPosition].name!!,
                        0L,
                        0,
                        false
                    )
                )
            }

            holder.itemView.setOnLongClickListener(object : View.OnLongClickListener{
                override fun onLongClick(v: View): Boolean {

                    // Returning true in every case consumes the long press, so no ordinary click
                    // fires after it.
                    if (selectionMode || holder.adapterPosition == RecyclerView.NO_POSITION) {
                        return true
                    } else {
                        onItemClick.onItemLongClick(
                            holder,
                            MediaFile(
                                items[holder.adapterPosition].path!!,
                                items[holder.adapterPosition].name!!,
                                0L,
                                0,
                                false
                            ),
                            holder.adapterPosition
                        )
                        return true
                    }
                }
            })
        }




    override fun getItemCount(): Int {
        return items.size
    }

    inner class FileViewHolder(val binding: NormalFilePickItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Starts with an empty list; rows appear once setFiles is called.
     */
    constructor(ctx: Context, type: Int, onItemClick: ItemClickListener) : this(ctx, arrayListOf(), type, onItemClick)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        /**
         * The parent is passed only for layout parameters, and RecyclerView attaches the view
         * itself.
         */
        val binding = NormalFilePickItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return FileViewHolder(binding)
    }

}
