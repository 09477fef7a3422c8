/*
 * Shows a list of status media files in one of two modes chosen by the "mode" argument. One mode
 * reads fresh statuses from four fixed directories under external storage into a two-column grid;
 * the other reads saved statuses from StorageDirs.getStatusDir() into a dated, divided vertical
 * list. newInstance stores the mode, onCreate reads it, and onStart clears the shared models list
 * and reloads it on every start. Both loaders fill models, then either attach an adapter over it
 * or hide the list and show the empty-result view.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.alldownloader.fragment

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.alldownloader.model.WhatsappStatusModel
import app.ui.binding.FragmentWhatsappStatusBinding
import adapters.SavedStatusAdapter
import adapters.StatusGridAdapter
import androidx.core.content.ContextCompat
import statussaver.StorageDirs
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class WhatsappStatusFragment : Fragment() {
    /**
     * Any value other than "Status", including the text "null" from a missing argument, selects
     * saved mode.
     */
    private var mode: String = "Status"
    private var _binding: FragmentWhatsappStatusBinding? = null

    private val models = ArrayList<WhatsappStatusModel>()
    /**
     * Holds the last sorted listing of the saved directory; models are built from it by index.
     */
    private var saved: Array<File?> = arrayOfNulls(0)

    private val binding: FragmentWhatsappStatusBinding
        get() = _binding!!

    // Orders files newest first
    fun compareByLastModified(file1: File, file2: File): Int {
        // Example: modification times 2000 and 1000 give -1, so the file modified at 2000 sorts
        // ahead.
        if (file1.lastModified() > file2.lastModified())
            return -1
        else if (file1.lastModified() < file2.lastModified())
            return 1
        else
            return 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The string template turns a null value into the text "null", so mode is never null.
            mode = "${requireArguments().getString("mode")}"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWhatsappStatusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Clearing first keeps repeated starts, such as returning from another screen, from
        // appending duplicate entries.
        models.clear()
        if (mode == "Status") {
            binding.text.text = getString(R.string.no_status_found)
            loadWhatsAppStatuses()
        } else {
            binding.text.text = getString(R.string.no_saved_found)
            loadSavedStatuses()
        }
    }

    private fun loadWhatsAppStatuses() {
        // Each call appends to models, so the result is the four directories concatenated, each
        // sorted newest first on its own rather than in one merged order.
        loadStatusFiles(
            Environment.getExternalStorageDirectory().absolutePath
                    + "/WhatsApp/Media/.Statuses",
            "WhatsStatus: "
        )

        loadStatusFiles(
            Environment.getExternalStorageDirectory().absolutePath
                    + "/WhatsApp Business/Media/.Statuses",
            "WhatsStatusB: "
        )

        loadStatusFiles(
            Environment.getExternalStorageDirectory().absolutePath
                    + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses",
            "WhatsStatus: "
        )

        loadStatusFiles(
            Environment.getExternalStorageDirectory().absolutePath
                    + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses",
            "WhatsStatusB: "
        )



        if (models.size != 0) {
            binding.rvPosts.visibility = View.VISIBLE
            binding.rvPosts.layoutManager = GridLayoutManager(context, 2)
            binding.tvNoResult.visibility = View.GONE
            binding.rvPosts.adapter = StatusGridAdapter(
                requireContext(),
                models
            )

        } else {
            binding.rvPosts.visibility = View.GONE
            binding.tvNoResult.visibility = View.VISIBLE
        }
    }

    private fun loadStatusFiles(path: String, name: String) {

        // A missing or unreadable directory gives null and is skipped, adding nothing.
        if (File(path).listFiles() != null) {
            val totalPosts = File(path).listFiles()!!
            try {

                totalPosts.sortWith(Comparator { file1, file2 ->
                    compareByLastModified(file1, file2)
                })
                for (model in totalPosts) {
                    // Entries whose name contains ".nomedia" in any letter case are left out; all
                    // other entries, directories included, are kept.
                    if (!model.name.contains(".nomedia", ignoreCase = true)) {
                        models.add(
                            WhatsappStatusModel(
                                name, Uri.fromFile(model), model.absolutePath, model.name
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Storing the mode in the arguments bundle rather than a field lets it survive the system
         * recreating the fragment.
         */
        fun newInstance(mode: String?): WhatsappStatusFragment {
            val fragment = WhatsappStatusFragment()
            val arguments = Bundle()
            arguments.putString("mode", mode)
            fragment.arguments = arguments
            return fragment
        }
    }

    private fun loadSavedStatuses() {
        try {
            // If the directory is missing, listFiles returns null and !! throws inside the try,
            // leaving models empty so the empty view is shown.
            saved = File(StorageDirs.getStatusDir().toString()).listFiles()!!
            saved.sortWith { a: File?, b: File? ->
                compareByLastModified(
                    a!!, b!!
                )
            }
            // The pattern puts two spaces between the date and a 12-hour time with an AM/PM
            // marker.
            val sdf = SimpleDateFormat("dd-MMM-yyyy  hh:mm a")
            for (index in saved.indices) {
                val model = WhatsappStatusModel(
                    "WhatsStatus: " + (index + 1),
                    Uri.fromFile(saved[index]!!),
                    saved[index]!!.absolutePath,
                    saved[index]!!.name
                )
                model.date = sdf.format(Date(saved[index]!!.lastModified()))
                models.add(model)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (models.size > 0) {
            binding.rvPosts.visibility = View.VISIBLE
            binding.rvPosts.layoutManager = LinearLayoutManager(context)
            // This runs again on every start; the count check keeps dividers from stacking on the
            // same RecyclerView.
            if (binding.rvPosts.itemDecorationCount == 0) binding.rvPosts.addItemDecoration(
                DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL).apply {setDrawable(ColorDrawable(ContextCompat.getColor(requireActivity(), R.color.viewColor)))})
            binding.tvNoResult.visibility = View.GONE
            binding.rvPosts.adapter = SavedStatusAdapter(
                requireContext(),
                models
            )
        } else {
            binding.rvPosts.visibility = View.GONE
            binding.tvNoResult.visibility = View.VISIBLE
        }
    }
}
