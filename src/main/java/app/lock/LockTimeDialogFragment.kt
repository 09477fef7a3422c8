/*
 * Shows a full-screen dialog that lists auto-lock delays and marks the one matching the stored
 * preference. The view binding is created in onCreateView and read through bindings, so it must
 * exist before onViewCreated runs. Titles from a string array are paired by index with a fixed
 * millisecond table to build the models. The models go to the adapter only after the list has its
 * layout manager and divider. The back button dismisses the dialog.
 */
package app.lock

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ScreenLockTimerBinding
import applock.support.PreferencesManager
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.adapter.AutoLockTimeAdapter
import com.dravalor.applock.gallerylocker.hide.photo.video.model.AutoLockTimeModel

class LockTimeDialogFragment : DialogFragment() {

    var binding: ScreenLockTimerBinding? = null
    /**
     * Non-null accessor that throws NullPointerException if it is read before onCreateView assigns
     * binding.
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
        binding = ScreenLockTimerBinding.inflate(inflater, container, false)
        return bindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindings.tvToolbarTitle.text = getString(R.string.screen_lock_time)
        bindings.backBtn.setOnClickListener {
            dialog!!.dismiss()
        }
        // Throws NullPointerException if get returns null.
        val preferencesManager = PreferencesManager.get()!!
        // Defaults to 0 when nothing is stored, so the first, zero-delay row is selected.
        val lockApartMilliseconds =
            preferencesManager.getLong("lock_apart_milliseconds", 0)
        val items = ArrayList<AutoLockTimeModel>()

        val titleArray: Array<String> = this.resources.getStringArray(R.array.app_lock_time_array)

        // Values in milliseconds are 0, 15 s, 30 s, 1 min, 3 min (180000), 5 min, 10 min and 30
        // min; the title array must have no more than these eight entries, because index i is used
        // in both arrays.
        val times =
            longArrayOf(0, 15000, 30000, 60000, (60 * 3) * 1000, (60 * 5) * 1000, (60 * 10) * 1000, (60 * 30) * 1000);

        for (i in titleArray.indices) {
            val model = AutoLockTimeModel()
            model.title = titleArray[i]
            model.time = times[i]

            // Selection needs an exact match, so a stored 180000 selects the 3-minute row, and a
            // value not in the table leaves every row unselected.
            model.isSelected = times[i] == lockApartMilliseconds
            items.add(model)
        }

        adapter = AutoLockTimeAdapter()
        bindings.recyclerView.layoutManager = LinearLayoutManager(context)
        val itemDecoration = DividerItemDecoration(
            requireContext(),
            LinearLayoutManager.VERTICAL
        )
        itemDecoration.setDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.viewColor
                )
            )
        )
        bindings.recyclerView.addItemDecoration(itemDecoration)
        bindings.recyclerView.adapter = adapter
        // The items are handed over after the adapter is attached to the RecyclerView.
        adapter!!.updateItems(items)
    }

    var adapter: AutoLockTimeAdapter? = null
}
