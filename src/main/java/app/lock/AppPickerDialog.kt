/*
 * Shows a full-screen list of installed apps that have a launcher entry and saves the package name
 * of the tapped one under "selected_flip_app". onViewCreated fetches the PackageManager and then
 * starts LoadAppsTask, so the field is set before the background thread reads it. The task hides
 * the list behind a progress layout and then, off the main thread, queries and filters the
 * applications and builds the adapter. Back on the main thread it swaps the progress layout for
 * the list and attaches the adapter. AppSelectCallback, handed to the adapter, writes the choice
 * and dismisses the dialog.
 */
package app.lock

import android.app.Dialog
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.ui.binding.FragmentAppDialogBinding
import applock.support.PreferencesManager
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.adapter.AppPickerAdapter

class AppPickerDialog : DialogFragment() {
    private var packageManager: PackageManager? = null
    private var apps: List<ApplicationInfo> = ArrayList()
    private var adapter: AppPickerAdapter? = null
    /**
     * Set in onCreateView and dereferenced with !! everywhere, including the task callbacks, so
     * those must run while the view exists.
     */
    private var binding: FragmentAppDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Window features must be requested before content is set on the dialog, so this runs
        // here, before the view is returned.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setCanceledOnTouchOutside(false)
        binding = FragmentAppDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        packageManager = requireContext().packageManager
        LoadAppsTask().execute()
        binding!!.closeDialogButton.setOnClickListener { dismiss() }
    }

    // Keeps only the apps that have a launcher entry
    private fun filterLaunchable(list: List<ApplicationInfo>): List<ApplicationInfo> {
        val launchable: MutableList<ApplicationInfo> = ArrayList()
        for (ai in list) {
            try {
                // getLaunchIntentForPackage gives null for packages without a launcher activity,
                // and an exception for one package is printed and drops only that package; for
                // example, three apps where one has no launcher yield a list of two.
                if (packageManager!!.getLaunchIntentForPackage(ai.packageName) != null) {
                    launchable.add(ai)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return launchable
    }

    private fun setListAdapter(adapter: AppPickerAdapter) {
        binding!!.listView.adapter = adapter
    }

    private inner class LoadAppsTask : AsyncTask<Void?, Void?, Void?>() {
        override fun onPreExecute() {
            binding!!.listView.visibility = View.GONE
            binding!!.progressLayout.visibility = View.VISIBLE
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): Void? {
            val all = packageManager!!.getInstalledApplications(PackageManager.GET_META_DATA)
            apps = filterLaunchable(all)
            // If the fragment has lost its context, the task returns early and adapter stays null.
            adapter = AppPickerAdapter(context ?: return null, R.layout.list_item_app, apps, AppSelectCallback())
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            binding!!.listView.visibility = View.VISIBLE
            binding!!.progressLayout.visibility = View.GONE
            // With no adapter, the list is still made visible but is left without one.
            setListAdapter(adapter ?: return)
            super.onPostExecute(aVoid)
        }

        private inner class AppSelectCallback : AppPickerAdapter.AppSelectionListener {
            override fun onAppSelected(packageName: String, appName: String) {
                PreferencesManager.get()?.getIntAsLong("selected_flip_action", 1)
                PreferencesManager.get()!!.putString("selected_flip_app", packageName)
                getDialog()!!.dismiss()
            }
        }
    }
}
