/*
 * Shows one list of installed apps, either the locked apps or the unlocked apps, chosen by the
 * "mode" argument, and lets the user toggle each app's lock through the adapter callback. Lists
 * come from CommonLockInfoManager, are posted into the activity-scoped HomeViewModel, and reach
 * the adapter through the observers set up in onViewCreated. Search text typed into the static
 * search field of MainActivity is filtered through the same manager and posted into the same
 * LiveData. On the unlocked list, a full-screen permission dialog tracks overlay, usage and, in
 * extended mode, three further permissions using fields shared across calls. Once all are in
 * place, it re-syncs locked packages, turns the lock on in preferences and starts LockService.
 * onCreate must set homeViewModel, appConfig and alertBuilder, and onViewCreated must build the
 * adapter, before observeData runs.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fragment

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.MIUIBatteryPermissionActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.MIUIDisplayPopupPermissionActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.MainActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.adapter.MainPageAdapter
import com.dravalor.applock.gallerylocker.hide.photo.video.db.CommonLockInfoManager
import com.dravalor.applock.gallerylocker.hide.photo.video.enums.AppListOperationType.LOCKED_APPS
import com.dravalor.applock.gallerylocker.hide.photo.video.enums.AppListOperationType.UNLOCKED_APPS
import com.dravalor.applock.gallerylocker.hide.photo.video.model.CommonLockInfoModel
import com.dravalor.applock.gallerylocker.hide.photo.video.services.LoadAppListService
import com.dravalor.applock.gallerylocker.hide.photo.video.services.LockService
import com.dravalor.applock.gallerylocker.hide.photo.video.viewmodels.HomeViewModel
import app.ui.binding.FragmentShowAppListBinding
import listener.SafeClickListener
import applock.support.AppConfig
import utils.Event
import applock.support.PreferencesManager
import utils.setOnSafeClickListener

/**
 * Implements LockToggleListener so the adapter, once setLockListener(this) is called, can report
 * through onLockChanged; this fragment uses that to swap the list for the empty-state panel.
 */
class ShowAppListFragment : Fragment(), MainPageAdapter.LockToggleListener {

    companion object {
        /**
         * The mode goes into the arguments Bundle under "mode" rather than a field, so it is
         * restored with the fragment and read back in onCreate.
         */
        fun newInstance(mode: Int): ShowAppListFragment {
            val fragment = ShowAppListFragment()
            val args = Bundle()
            args.putInt("mode", mode)
            fragment.arguments = args
            return fragment
        }
    }

    private var lastMode: Int? = null

    // View Binding
    private var _binding: FragmentShowAppListBinding? = null
    /**
     * Kept so onDestroyView can remove this exact watcher from MainActivity.searchInput, a field
     * that is not tied to this fragment's view; without removal, an old watcher would keep posting
     * search results after its view is gone.
     */
    private var searchWatcher: TextWatcher? = null
    /**
     * Throws when used between onDestroyView and the next onCreateView, so only view callbacks and
     * observers bound to viewLifecycleOwner may use it.
     */
    private val binding get() = _binding!!

    // Dependencies
    private var appConfig: AppConfig? = null
    /**
     * Built in onViewCreated; stays null if there is no activity or if the constructor throws,
     * which refreshLists does not tolerate because it dereferences it with !!.
     */
    private var adapter: MainPageAdapter? = null
    /**
     * Created once in onCreate with the full-screen style and reused; each showPermissionDialog
     * call creates a new dialog from it and overwrites this reference.
     */
    private var alertBuilder: AlertDialog.Builder? = null
    private var dialog: androidx.appcompat.app.AlertDialog? = null
    /**
     * True from show() until dismissDialog; onResume uses it to decide whether to re-check
     * permissions after the user returns from a settings screen.
     */
    private var dialogShowing = false

    // Permission state
    private var overlayShown = false
    private var usageShown = false
    /**
     * Unlike overlay and usage, autoStartGranted and displayPopupGranted become true when their
     * button is tapped or when isAllGranted holds in onViewCreated, and are never read back from
     * the system here; batteryGranted latches from appConfig.isBatteryGranted.
     */
    private var autoStartGranted = false
    private var batteryGranted = false
    private var displayPopupGranted = false
    /**
     * Guards the completion block in updateUnlockedViews and updateAllViews so the sync,
     * preference write and service start run once per fragment instance.
     */
    private var allPermissionGiven = false

    // ViewModel and state
    private var homeViewModel: HomeViewModel? = null
    /**
     * Defaults to the unlocked list; replaced in onCreate by the "mode" argument when arguments
     * exist.
     */
    private var mode = UNLOCKED_APPS.type
    /**
     * Empty means no active search; onLockChanged picks "no result found" instead of the per-list
     * empty message when it is not empty.
     */
    private var searchText = ""

    /**
     * Lazy because requireContext throws before the fragment is attached; the first use must come
     * from onResume, onViewCreated or a callback that runs after them.
     */
    private val lockManager: CommonLockInfoManager by lazy {
        CommonLockInfoManager(requireContext(), lifecycle)
    }


    /**
     * Each one is set to true by its launcher callback or by onResume; the observers added in
     * showPermissionDialog redraw the current dialog whenever any of them becomes true.
     */
    private val overlayResult = MutableLiveData<Boolean>()
    private val autoStartResult = MutableLiveData<Boolean>()
    private val batteryResult = MutableLiveData<Boolean>()

    /**
     * Launchers are registered in field initializers because the Activity Result API requires
     * registration before the fragment is started. The result code is ignored: any return sets the
     * flag, and the redraw queries the real state.
     */
    private val launcherOverlay = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        overlayResult.value = true
    }

    private val launcherAutoStart = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        autoStartResult.value = true
    }

    private val launcherBattery = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        batteryResult.value = true
    }

    /**
     * Scoped to the activity, so the instance is shared with whatever else uses HomeViewModel in
     * that activity. It yields null if the first access happens with no activity, and the cast in
     * loadHomeViewModel then throws, so the first call must come while attached.
     */
    private val homeViewModelLazy: Lazy<HomeViewModel?> = lazy {
        activity?.let { ViewModelProvider(it).get(HomeViewModel::class.java) }
    }

    private fun loadHomeViewModel(): HomeViewModel = homeViewModelLazy.value as HomeViewModel

    private fun getMode(): Int = mode

    /**
     * The flag is cleared before dismissing so that onResume stops pushing permission re-checks
     * into the result LiveData.
     */
    private fun dismissDialog() {
        dialogShowing = false
        dialog?.dismiss()
    }



    /**
     * Loads the current list for this mode, observes dialog requests from the ViewModel and posts
     * a refresh request. It is called at the end of onViewCreated, after the adapter exists.
     */
    private fun observeData() {
        if (homeViewModel == null) return

        homeViewModel?.let { viewModel ->
            // Refresh lists
            refreshLists()

            // Observe permission dialog request
            viewModel.shouldShowPermissionDialog.observe(viewLifecycleOwner, Observer<Boolean> {
                // Only the unlocked list shows the dialog, and only while appConfig reports some
                // permission missing.
                if (it!!) {
                    if (mode == UNLOCKED_APPS.type && !appConfig!!.isAllGranted) {
                        if (appConfig != null) {
                            showPermissionDialog()
                        }
                    }
                    // Resetting the request to false consumes it; LiveData replays its last value
                    // to new observers, so a stale true would reopen the dialog when the view is
                    // recreated.
                    homeViewModel!!.shouldShowPermissionDialog.value = false
                }
            })

            // Trigger initial refresh event
            if (activity != null) {
                // Posts a refresh request wrapped in Event into the ViewModel; nothing in this
                // class observes shouldRefreshList.
                viewModel.shouldRefreshList.postValue(Event(true))
            }
        }
    }

    /**
     * Queries the manager synchronously and posts the result, so the list reaches the adapter
     * later through the observer's setItems on the main thread. notifyDataSetChanged here redraws
     * only the rows the adapter already holds.
     */
    private fun refreshLists() {

        // Fetch from CommonLockInfoManager
        if (mode == LOCKED_APPS.type) {
            // The !! throws if the manager returns null instead of a list.
            val lockedList = lockManager.getInstalledLockedApps()!!

            homeViewModel!!.readLocked.postValue(lockedList)
        } else {
            val unlockedList = lockManager.getInstalledUnLockedApps()!!
            homeViewModel!!.readUnLocked.postValue(unlockedList)
        }
        adapter!!.notifyDataSetChanged()
    }
    
    
    /**
     * Re-marks as locked every stored locked app whose package also appears in
     * LoadAppListService.getCurrentApps(). Example: stored locked packages a, b and a blank name,
     * current apps a and c; only a gets setAppLockState(a, true), b is left unchanged and the
     * blank name is skipped. The loop runs over a private copy of the manager's list.
     */
    private fun syncLockedPackages() {
        // Re-apply the locked state to stored apps that the service still lists
        val potentClone = ArrayList<CommonLockInfoModel>()
        potentClone.addAll(lockManager.getLockedApps())
        
        for (app in potentClone) {
            val pkg = app.packageName
            if (pkg != null && pkg.isNotEmpty()) {
                if (LoadAppListService.getCurrentApps().contains(pkg)) {
                     lockManager.setAppLockState(pkg, true)
                }
            }
        }
    }

    /**
     * Returns without showing anything if there is no activity, the activity is finishing, or
     * onCreate could not build the builder.
     */
    private fun showPermissionDialog() {
        if (activity == null || requireActivity().isFinishing) return
        if (alertBuilder == null) return

        // The layout resource is set on every call, so each created dialog inflates its own fresh
        // set of views.
        alertBuilder!!.setView(R.layout.dialog_fragment_permissions)
        alertBuilder!!.setCancelable(false)
        dialog = alertBuilder?.create()

        // A dialog just returned by create() is never showing, so this block runs once for each
        // new dialog.
        dialog?.apply {
            if (!isShowing) {
                show()

                window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )


                dialogShowing = true
                // Views are looked up only after show(), because an AlertDialog installs its
                // content view when it is first shown, so findViewById before that returns null.
                val ui = initializeFields(this)

                // Extended mode shows five permission rows; otherwise only the overlay and usage
                // rows are handled.
                if (appConfig!!.isExtendedMode) {
                    showExtendedUIElements(this)
                    updateAllViews(
                        ui.btnOverlay, ui.btnUsage, ui.btnAutoStart,
                        ui.btnDisplayPopup, ui.btnBattery,
                        ui.ivOverlay, ui.ivUsage, ui.ivAutoStart,
                        ui.ivDisplayPopup, ui.ivBattery
                    )
                    // There is no query for auto-start here, so the row is marked granted as soon
                    // as the request is made, and the redraw shows its tick straight away.
                    ui.btnAutoStart.setOnSafeClickListener(object : SafeClickListener() {
                        override fun onSafeClick(view: View) {
                            appConfig!!.requestAutoStart()
                            autoStartGranted = true
                            updateAllViews(
                                ui.btnOverlay, ui.btnUsage, ui.btnAutoStart,
                                ui.btnDisplayPopup, ui.btnBattery,
                                ui.ivOverlay, ui.ivUsage, ui.ivAutoStart,
                                ui.ivDisplayPopup, ui.ivBattery
                            )
                        }
                    })
                    // Opens the system popup setting and then starts the helper activity on top of
                    // it. As with auto-start, the tap itself sets displayPopupGranted.
                    ui.btnDisplayPopup.setOnSafeClickListener(object : SafeClickListener() {
                        override fun onSafeClick(view: View) {
                            appConfig!!.openDisplayPopupSettings()
                            startActivity(
                                Intent(
                                    dialog!!.context,
                                    MIUIDisplayPopupPermissionActivity::class.java
                                )
                            )
                            displayPopupGranted = true
                            updateAllViews(
                                ui.btnOverlay, ui.btnUsage, ui.btnAutoStart,
                                ui.btnDisplayPopup, ui.btnBattery,
                                ui.ivOverlay, ui.ivUsage, ui.ivAutoStart,
                                ui.ivDisplayPopup, ui.ivBattery
                            )
                        }
                    })
                    // Only opens the helper activity. batteryGranted is decided later from
                    // appConfig.isBatteryGranted inside updateAllViews, so the redraw right after
                    // the tap still shows the old state. The batteryResult flag or onResume
                    // updates it once the user returns.
                    ui.btnBattery.setOnSafeClickListener(object : SafeClickListener() {
                        override fun onSafeClick(view: View) {
                            startActivity(
                                Intent(
                                    dialog!!.context,
                                    MIUIBatteryPermissionActivity::class.java
                                )
                            )
                            updateAllViews(
                                ui.btnOverlay, ui.btnUsage, ui.btnAutoStart,
                                ui.btnDisplayPopup, ui.btnBattery,
                                ui.ivOverlay, ui.ivUsage, ui.ivAutoStart,
                                ui.ivDisplayPopup, ui.ivBattery
                            )
                        }
                    })
                } else {
                    updateUnlockedViews(ui.btnOverlay, ui.btnUsage, ui.ivOverlay, ui.ivUsage)
                }

                // The overlay and usage buttons are wired in both modes and set no local flag;
                // their rows change only when a later redraw finds appConfig reporting the
                // permission granted.
                ui.btnOverlay.setOnSafeClickListener(object : SafeClickListener() {
                    override fun onSafeClick(view: View) {
                        appConfig!!.requestOverlay()
                    }
                })

                ui.btnUsage.setOnSafeClickListener(object : SafeClickListener() {
                    override fun onSafeClick(view: View) {
                        appConfig!!.requestUsage()
                    }
                })

                // Each call observes with lambdas that capture this dialog's views. Removing
                // earlier observers first keeps old ones from updating views of a dismissed
                // dialog. Because observe replays a current true value, the new dialog is redrawn
                // at once if a result already arrived.
                overlayResult.removeObservers(viewLifecycleOwner)
                autoStartResult.removeObservers(viewLifecycleOwner)
                batteryResult.removeObservers(viewLifecycleOwner)
                overlayResult.observe(viewLifecycleOwner, Observer<Boolean> {
                    applyPermissionState(
                        ui.btnOverlay, ui.btnUsage, ui.btnAutoStart,
                        ui.btnDisplayPopup, ui.btnBattery,
                        ui.ivOverlay, ui.ivUsage, ui.ivAutoStart, ui.ivDisplayPopup,
                        ui.ivBattery, it!!
                    )
                })
                autoStartResult.observe(viewLifecycleOwner, Observer<Boolean> {
                    applyPermissionState(
                        ui.btnOverlay, ui.btnUsage, ui.btnAutoStart,
                        ui.btnDisplayPopup, ui.btnBattery,
                        ui.ivOverlay, ui.ivUsage, ui.ivAutoStart, ui.ivDisplayPopup,
                        ui.ivBattery, it!!
                    )
                })
                batteryResult.observe(viewLifecycleOwner, Observer<Boolean> {
                    applyPermissionState(
                        ui.btnOverlay, ui.btnUsage, ui.btnAutoStart,
                        ui.btnDisplayPopup, ui.btnBattery,
                        ui.ivOverlay, ui.ivUsage, ui.ivAutoStart, ui.ivDisplayPopup,
                        ui.ivBattery, it!!
                    )
                })

            }
        }
    }


    /**
     * Holds the views of one dialog instance. Every field is nullable because findViewById may
     * return null, but the update methods dereference them with !!, so the dialog layout must
     * contain each id that the chosen mode touches.
     */
    data class DialogUi(
        val btnOverlay: AppCompatButton?,
        val btnUsage: AppCompatButton?,
        val btnAutoStart: AppCompatButton?,
        val btnDisplayPopup: AppCompatButton?,
        val btnBattery: AppCompatButton?,
        val ivOverlay: ImageView?,
        val ivUsage: ImageView?,
        val ivAutoStart: ImageView?,
        val ivDisplayPopup: ImageView?,
        val ivBattery: ImageView?
    )

    private fun initializeFields(dialog: androidx.appcompat.app.AlertDialog): DialogUi {
        return DialogUi(
            btnOverlay = dialog.findViewById(R.id.btnPermitOverlay),
            btnAutoStart = dialog.findViewById(R.id.btnPermitAutoStart),
            btnBattery = dialog.findViewById(R.id.btnPermitBattery),
            btnDisplayPopup = dialog.findViewById(R.id.btnPermitDisplayPopup),
            btnUsage = dialog.findViewById(R.id.btnPermitUsage),
            ivOverlay = dialog.findViewById(R.id.ivPermissionGrantedOverlay),
            ivAutoStart = dialog.findViewById(R.id.ivPermissionGrantedAutoStart),
            ivDisplayPopup = dialog.findViewById(R.id.ivPermissionGrantedDisplayPopup),
            ivUsage = dialog.findViewById(R.id.ivPermissionGrantedUsage),
            ivBattery = dialog.findViewById(R.id.ivPermissionGrantedBattery)
        )
    }

    /**
     * Makes the auto-start, display-popup and battery rows and their dividers visible; a missing
     * id throws on the !!.
     */
    private fun showExtendedUIElements(dialog: androidx.appcompat.app.AlertDialog) {
        dialog.findViewById<ConstraintLayout>(R.id.clAutoStart)!!.visibility = View.VISIBLE
        dialog.findViewById<ConstraintLayout>(R.id.clDisplayPopup)!!.visibility = View.VISIBLE
        dialog.findViewById<ConstraintLayout>(R.id.clBattery)!!.visibility = View.VISIBLE
        dialog.findViewById<View>(R.id.dividerAutoStart)!!.visibility = View.VISIBLE
        dialog.findViewById<View>(R.id.dividerDisplayPopup)!!.visibility = View.VISIBLE
        dialog.findViewById<View>(R.id.dividerBattery)!!.visibility = View.VISIBLE
    }

    /**
     * Redraws the dialog only for true values; false is ignored. It picks the five-row or two-row
     * update by appConfig.isExtendedMode.
     */
    private fun applyPermissionState(
        btnOverlay: AppCompatButton?,
        btnUsage: AppCompatButton?,
        btnAutoStart: AppCompatButton?,
        btnDisplayPopup: AppCompatButton?,
        btnBattery: AppCompatButton?,
        ivOverlay: ImageView?,
        ivUsage: ImageView?,
        ivAutoStart: ImageView?,
        ivDisplayPopup: ImageView?,
        ivBattery: ImageView?, it: Boolean
    ) {
        if (it) {
            if (appConfig!!.isExtendedMode) {
                updateAllViews(
                    btnOverlay, btnUsage, btnAutoStart, btnDisplayPopup, btnBattery,
                    ivOverlay, ivUsage, ivAutoStart, ivDisplayPopup, ivBattery
                )
            } else {
                updateUnlockedViews(btnOverlay, btnUsage, ivOverlay, ivUsage)
            }
        }
    }

    /**
     * Two-row check used when not in extended mode. Example: on the first call overlay is granted
     * and usage is not, so the overlay tick shows, overlayShown becomes true and the usage button
     * stays. When usage is later granted, usageShown turns true and the completion block below
     * runs once.
     */
    private fun updateUnlockedViews(
        btnOverlay: AppCompatButton?,
        btnUsage: AppCompatButton?,
        ivOverlay: ImageView?,
        ivUsage: ImageView?
    ) {
        // Without appConfig no state can be queried, so the views are left as they are.
        if (appConfig == null) return

        // Overlay
        if (!overlayShown) {
            if (appConfig!!.isOverlayGranted) {
                ivOverlay!!.visibility = View.VISIBLE
                btnOverlay!!.visibility = View.GONE
                overlayShown = true
            } else {
                ivOverlay!!.visibility = View.GONE
                btnOverlay!!.visibility = View.VISIBLE
            }
        } else {
            ivOverlay!!.visibility = View.VISIBLE
            btnOverlay!!.visibility = View.GONE
        }

        // Usage
        if (!usageShown) {
            if (appConfig!!.isUsageGranted) {
                ivUsage!!.visibility = View.VISIBLE
                btnUsage!!.visibility = View.GONE
                usageShown = true
            } else {
                ivUsage!!.visibility = View.GONE
                btnUsage!!.visibility = View.VISIBLE
            }
        } else {
            ivUsage!!.visibility = View.VISIBLE
            btnUsage!!.visibility = View.GONE
        }
        // The completion step runs at most once: it enables adapter animations, re-syncs locked
        // packages, stores the lock-on preference, starts LockService with state true and closes
        // the dialog.
        if (usageShown && overlayShown && !allPermissionGiven) {
            allPermissionGiven = true
            homeViewModel?.isAllPermissionGiven = true
            adapter?.setAnimationEnabled(true)
            if (homeViewModel != null) {
                 syncLockedPackages()
            }
            PreferencesManager.get()!!.putBoolean("app_lock_state", true)
            // The running LockService read app_lock_state when it was created: switch it on now.
            requireContext().startService(Intent(requireContext(), LockService::class.java).putExtra("state", true))
            dismissDialog()
        }
    }

    /**
     * Five-row check for extended mode. Overlay and usage follow the same latches as
     * updateUnlockedViews. Battery latches from appConfig, while auto-start and display popup
     * follow only their tap flags.
     */
    private fun updateAllViews(
        btnOverlay: AppCompatButton?,
        btnUsage: AppCompatButton?,
        btnAutoStart: AppCompatButton?,
        btnDisplayPopup: AppCompatButton?,
        btnBattery: AppCompatButton?,
        ivOverlay: ImageView?,
        ivUsage: ImageView?,
        ivAutoStart: ImageView?,
        ivDisplayPopup: ImageView?,
        ivBattery: ImageView?
    ) {
        if (appConfig == null) return

        // Overlay
        if (!overlayShown) {
            if (appConfig!!.isOverlayGranted) {
                ivOverlay!!.visibility = View.VISIBLE
                btnOverlay!!.visibility = View.GONE
                overlayShown = true
            } else {
                ivOverlay!!.visibility = View.GONE
                btnOverlay!!.visibility = View.VISIBLE
            }
        } else {
            ivOverlay!!.visibility = View.VISIBLE
            btnOverlay!!.visibility = View.GONE
        }

        // Usage
        if (!usageShown) {
            if (appConfig!!.isUsageGranted) {
                ivUsage!!.visibility = View.VISIBLE
                btnUsage!!.visibility = View.GONE
                usageShown = true
            } else {
                ivUsage!!.visibility = View.GONE
                btnUsage!!.visibility = View.VISIBLE
            }
        } else {
            ivUsage!!.visibility = View.VISIBLE
            btnUsage!!.visibility = View.GONE
        }

        if (autoStartGranted) {
            ivAutoStart!!.visibility = View.VISIBLE
            btnAutoStart!!.visibility = View.GONE
        } else {
            ivAutoStart!!.visibility = View.GONE
            btnAutoStart!!.visibility = View.VISIBLE
        }

        if (batteryGranted) {
            ivBattery!!.visibility = View.VISIBLE
            btnBattery!!.visibility = View.GONE
        } else {
            if (appConfig!!.isBatteryGranted) {
                ivBattery!!.visibility = View.VISIBLE
                btnBattery!!.visibility = View.GONE
                batteryGranted = true
            } else {
                ivBattery!!.visibility = View.GONE
                btnBattery!!.visibility = View.VISIBLE
            }
        }

        if (displayPopupGranted) {
            ivDisplayPopup!!.visibility = View.VISIBLE
            btnDisplayPopup!!.visibility = View.GONE
        } else {
            ivDisplayPopup!!.visibility = View.GONE
            btnDisplayPopup!!.visibility = View.VISIBLE
        }

        // If all permissions are granted, dismiss dialog
        if (usageShown && overlayShown && autoStartGranted && batteryGranted && displayPopupGranted && !allPermissionGiven) {
            allPermissionGiven = true
            homeViewModel?.isAllPermissionGiven = true
            adapter?.setAnimationEnabled(true)
            
            if (homeViewModel != null) {
                 syncLockedPackages()
            }
            PreferencesManager.get()!!.putBoolean("app_lock_state", true)
            requireContext().startService(Intent(requireContext(), LockService::class.java).putExtra("state", true))
            dismissDialog()
        }
    }

    /**
     * Called by the adapter through setLockListener. Whatever isLocked is, it hides the list and
     * shows the empty panel; type picks the message when no search is active, and a non-empty
     * searchText always gives "no result found".
     */
    override fun onLockChanged(isLocked: Boolean, type: Int) {
        if (searchText == "") {
            if (type == UNLOCKED_APPS.type) {
                // The button text is set even though the button is hidden on this branch.
                binding.appListEmpty.btnEmptyAction.text = getString(R.string.go_to_locked_apps)
                binding.appListEmpty.btnEmptyAction.visibility = View.GONE
                binding.appListEmpty.emptyIcon.visibility = View.VISIBLE
                binding.appListEmpty.emptyIconSecondary.visibility = View.GONE
                binding.appListEmpty.tvEmptyMessage.text = getString(R.string.no_apps_to_lock_as_every_app_is_locked_now)

            } else {

                binding.appListEmpty.emptyIconSecondary.visibility = View.GONE
                binding.appListEmpty.emptyIcon.visibility = View.VISIBLE
                binding.appListEmpty.btnEmptyAction.visibility = View.VISIBLE
                binding.appListEmpty.btnEmptyAction.text = getString(R.string.lock_apps_now)
                binding.appListEmpty.tvEmptyMessage.text = getString(R.string.empty_lock)
            }
            binding.appListEmpty.emptyContainer.visibility = View.VISIBLE
            // These are static views owned by MainActivity; the !! requires MainActivity to have
            // assigned them before this runs.
            MainActivity.searchButton!!.visibility = View.VISIBLE
            MainActivity.searchLayout!!.visibility = View.VISIBLE
            MainActivity.mainLayout!!.visibility = View.VISIBLE
            binding.userAppsList.visibility = View.GONE
        } else {
            binding.appListEmpty.btnEmptyAction.visibility = View.GONE
            binding.appListEmpty.emptyIcon.visibility = View.VISIBLE
            binding.appListEmpty.emptyIconSecondary.visibility = View.GONE
            binding.appListEmpty.tvEmptyMessage.text = getString(R.string.no_result_found)

            MainActivity.searchButton!!.visibility = View.VISIBLE
            MainActivity.searchLayout!!.visibility = View.VISIBLE
            binding.appListEmpty.emptyContainer.visibility = View.VISIBLE
            binding.userAppsList.visibility = View.GONE
        }

    }


    /**
     * Order matters: the ViewModel, mode, appConfig and alertBuilder are all set here, before
     * onViewCreated and the adapter callback read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Obtain ViewModel from parent activity scope
        homeViewModel = loadHomeViewModel()

        arguments?.let {
            // A Bundle without the "mode" key gives 0 from getInt.
            mode = requireArguments().getInt("mode")
        }

        // Initialize dependencies
        appConfig =
            activity?.let { AppConfig(requireActivity(), launcherOverlay, launcherAutoStart, launcherBattery) }
        alertBuilder = context?.let { AlertDialog.Builder(requireContext(), R.style.myFullscreenAlertDialogStyle) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentShowAppListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The watcher is removed before the binding is cleared, so no search callback can reach the
     * binding after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        searchWatcher?.let { MainActivity.searchInput?.removeTextChangedListener(it) }
        searchWatcher = null
        _binding = null
    }

    /**
     * Each resume clears the search. setText on an EditText fires afterTextChanged, so the watcher
     * also posts a fresh result for the selected tab, and refreshLists then posts this fragment's
     * unfiltered list.
     */
    override fun onResume() {
        super.onResume()
        lastMode = mode
        // Reset search UI
        MainActivity.searchInput!!.clearFocus()
        searchText = ""
        MainActivity.searchInput!!.setText(searchText)
        refreshLists()

        // Returns the same lazily created instance that onCreate already stored.
        homeViewModel = loadHomeViewModel()
        if (homeViewModel != null && adapter != null) {
            // Row animations are enabled only once all permissions have been recorded as given.
            adapter!!.setAnimationEnabled(homeViewModel!!.isAllPermissionGiven)
        }
        // Re-check permissions if dialog is showing
        if (dialogShowing && appConfig != null) {
            // Trigger updates based on current state
             if (appConfig!!.isUsageGranted) {
                overlayResult.value = true
            }
            if (appConfig!!.isOverlayGranted) {
                autoStartResult.value = true
            }
            
            if (appConfig!!.isBatteryGranted) {
                batteryResult.value = true
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup RecyclerView
        binding.userAppsList.layoutManager = LinearLayoutManager(activity)
        // Context.getColor(int) exists only from API 23, so the divider is added only on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val itemDecorator =
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            itemDecorator.setDrawable(ColorDrawable(requireContext().getColor(R.color.viewColor)))
            binding.userAppsList.addItemDecoration(itemDecorator)
        }

        // Setup adapter
        try {
            adapter = if (activity != null) {
                // Callback for a toggle: without permission, it opens the dialog. With permission,
                // it locks the app only when isLocked is true and this is the unlocked list, and
                // otherwise unlocks it. On the locked list, every granted callback therefore takes
                // the unlock branch, whatever isLocked is.
                MainPageAdapter(activity, mode) { selectedItem, isLocked, isGranted ->
                    if (!isGranted!!) {
                        if (appConfig != null) {
                            showPermissionDialog()
                        }
                    }else{
                        if (isLocked!! && getMode() == UNLOCKED_APPS.type) {

                            selectedItem!!.setLocked(true)
                            lockManager.lockApp(selectedItem.packageName)
                            if (homeViewModel != null) {
                                // Records which list the latest change came from, for readers of
                                // HomeViewModel.
                                homeViewModel!!.isItemLockedOrUnLockedType = getMode()
                            }
                        } else {
                            selectedItem!!.setLocked(false)
                            lockManager.unlockApp(selectedItem.packageName)
                            // On unlock, the stored map data for the package is deleted and a
                            // preference keyed by the package name itself is set to true.
                            lockManager.deleteStoredMapDataForPackage(selectedItem.packageName)

                            PreferencesManager.get()!!.putBoolean(selectedItem.packageName, true)

                            if (homeViewModel != null) {
                                homeViewModel!!.isItemLockedOrUnLockedType = getMode()
                            }
                        }
                    }


                }
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Without this, onLockChanged is never called.
        adapter?.setLockListener(this)
        binding.userAppsList.adapter = adapter

        // Set initial UI state
        binding.loadingLayout.progressBar.visibility = View.VISIBLE
        binding.appListEmpty.emptyContainer.visibility = View.GONE

        // Observe lock data
        if (mode == UNLOCKED_APPS.type) {
            homeViewModel!!.getReadUnLocked.observe(viewLifecycleOwner, Observer<List<CommonLockInfoModel>>{
                // A non-blank search means the empty list is a filter result, so the search
                // controls stay visible. Otherwise they are hidden. The progress bar is hidden
                // once the list arrives, empty or not.
                if (it.isEmpty()) {
                    if (MainActivity.searchInput!!.text != null && !MainActivity.searchInput!!.text!!
                            .isBlank()
                    ) {
                        binding.appListEmpty.btnEmptyAction.visibility = View.GONE
                        binding.appListEmpty.emptyIcon.visibility = View.VISIBLE
                        binding.appListEmpty.emptyIconSecondary.visibility = View.GONE
                        binding.appListEmpty.tvEmptyMessage.text = getString(R.string.no_result_found)
                        MainActivity.searchButton!!.visibility = View.VISIBLE

                    } else {
                        binding.appListEmpty.btnEmptyAction.text = getString(R.string.go_to_locked_apps)
                        binding.appListEmpty.btnEmptyAction.visibility = View.GONE
                        binding.appListEmpty.emptyIcon.visibility = View.VISIBLE
                        binding.appListEmpty.emptyIconSecondary.visibility = View.GONE
                        binding.appListEmpty.tvEmptyMessage.text =
                            getString(R.string.no_apps_to_lock_as_every_app_is_locked_now)
                        // With no search active, an empty list leaves nothing to search, so the
                        // search button and layout are hidden while the main layout stays visible.
                        MainActivity.searchButton!!.visibility = View.GONE
                        MainActivity.searchLayout!!.visibility = View.GONE
                        MainActivity.mainLayout!!.visibility = View.VISIBLE
                    }
                    binding.loadingLayout.progressBar.visibility = View.GONE
                    binding.appListEmpty.emptyContainer.visibility = View.VISIBLE
                    binding.userAppsList.visibility = View.GONE
                } else {
                    MainActivity.searchButton!!.visibility = View.VISIBLE
                    binding.loadingLayout.progressBar.visibility = View.GONE
                    binding.appListEmpty.emptyContainer.visibility = View.GONE
                    binding.userAppsList.visibility = View.VISIBLE
                }
                // Called for empty lists too, so the adapter drops rows left over from an earlier
                // list or search.
                adapter?.setItems(it)
            })
        } else {
            // Same handling as the unlocked observer, with the locked-list empty message; both
            // branches leave the action button hidden.
            homeViewModel!!.getReadLocked.observe(viewLifecycleOwner, Observer<List<CommonLockInfoModel>>{
                if (it.isEmpty()) {
                    if (MainActivity.searchInput!!.text != null && !MainActivity.searchInput!!.text!!
                            .isBlank()
                    ) {
                        binding.appListEmpty.btnEmptyAction.visibility = View.GONE
                        binding.appListEmpty.emptyIcon.visibility = View.VISIBLE
                        binding.appListEmpty.emptyIconSecondary.visibility = View.GONE
                        binding.appListEmpty.tvEmptyMessage.text = getString(R.string.no_result_found)
                        MainActivity.searchButton!!.visibility = View.VISIBLE

                    } else {
                        binding.appListEmpty.btnEmptyAction.text = getString(R.string.lock_apps_now)
                        binding.appListEmpty.btnEmptyAction.visibility = View.GONE
                        binding.appListEmpty.emptyIcon.visibility = View.VISIBLE
                        binding.appListEmpty.emptyIconSecondary.visibility = View.GONE
                        binding.appListEmpty.tvEmptyMessage.text = getString(R.string.empty_lock)
                        MainActivity.searchButton!!.visibility = View.GONE
                        MainActivity.searchLayout!!.visibility = View.GONE
                        MainActivity.mainLayout!!.visibility = View.VISIBLE
                    }
                    binding.loadingLayout.progressBar.visibility = View.GONE
                    binding.appListEmpty.emptyContainer.visibility = View.VISIBLE
                    binding.userAppsList.visibility = View.GONE
                } else {
                    MainActivity.searchButton!!.visibility = View.VISIBLE
                    binding.loadingLayout.progressBar.visibility = View.GONE
                    binding.appListEmpty.emptyContainer.visibility = View.GONE
                    binding.userAppsList.visibility = View.VISIBLE
                }
                adapter?.setItems(it)
            })
        }


        // Only afterTextChanged acts. It chooses the target list from the tab selected in
        // ProtectFragment.tabLayout, not from this fragment's mode. Example: with tab 0 selected
        // and text "ca", searchLockedApps("ca", false) is posted to readUnLocked. If tabLayout is
        // null, the locked branch is used.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int,
            ) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                searchText = editable.toString()
                val tabLayout = ProtectFragment.tabLayout
                if (tabLayout != null && tabLayout.selectedTabPosition == 0) {
                    // Unlocked tab - filter via CommonLockInfoManager
                    val filteredList = lockManager.searchLockedApps(editable.toString(), false)
                    // ViewModel update
                     homeViewModel!!.readUnLocked.postValue(filteredList)
                } else {
                    // Locked tab - filter via CommonLockInfoManager
                    val filteredList = lockManager.searchLockedApps(editable.toString(), true)
                    // ViewModel update
                    homeViewModel!!.readLocked.postValue(filteredList)
                }

            }
        }
        // Stored so onDestroyView can detach it; each fragment instance adds its own watcher to
        // the shared field.
        searchWatcher = watcher
        MainActivity.searchInput!!.addTextChangedListener(watcher)

        // The dialog state is set up only for the unlocked list, and only when appConfig could be
        // built in onCreate.
        if (mode == UNLOCKED_APPS.type) {
            // Permissions are only checked for the unlocked apps list
            if (appConfig != null) {
                if (appConfig!!.isAllGranted) {
                    // With everything granted, the tap-only flags are also set true, so any later
                    // five-row redraw counts them as granted.
                    autoStartGranted = true
                    batteryGranted = true
                    displayPopupGranted = true
                    homeViewModel?.isAllPermissionGiven = true
                    adapter?.setAnimationEnabled(true)
                    
                    // Re-sync locked apps after a destructive database migration
                    if (PreferencesManager.get()!!.getBooleanOrDefault("DB_DESTRUCTIVE_MIGRATION", false)) {
                         if (homeViewModel != null) {
                             syncLockedPackages()
                         }
                         // Reset flag after sync
                         PreferencesManager.get()!!.putBoolean("DB_DESTRUCTIVE_MIGRATION", false)
                    }

                } else {

                    autoStartGranted = false
                    batteryGranted = false
                    displayPopupGranted = false
                    homeViewModel?.isAllPermissionGiven = false
                    adapter?.setAnimationEnabled(false)
                    // Forwards dialog requests from ProtectFragment into the ViewModel, where the
                    // observer in observeData turns them into showPermissionDialog. Resetting the
                    // flag to false keeps LiveData replay from re-posting the request when this
                    // view is recreated.
                    ProtectFragment.permissionDialogState.observe(viewLifecycleOwner, Observer<Boolean>{shouldShow ->
                        if (shouldShow!!) {
                            if (homeViewModel != null && getMode() == UNLOCKED_APPS.type) {
                                homeViewModel!!.shouldShowPermissionDialog.postValue(true)
                             }
                            // Reset the LiveData flag
                            ProtectFragment.permissionDialogState.value = false
                        }
                    })
                }
            }
        }
        // Must follow the adapter setup above, because refreshLists dereferences the adapter with
        // !!.
        observeData()

        // Asks, through the ViewModel, to switch to the other list: the unlocked list points to
        // the locked list and the locked list to the unlocked one, each paired with false. Any
        // other mode value posts nothing.
        binding.appListEmpty.btnEmptyAction.setOnSafeClickListener(object : SafeClickListener() {
            override fun onSafeClick(view: View) {
                if (homeViewModel != null) {
                    if (mode == UNLOCKED_APPS.type) {
                        homeViewModel!!.goToUnlockList.postValue(
                            Pair(
                                LOCKED_APPS.type,
                                false
                            )
                        )
                    } else if (mode == LOCKED_APPS.type) {
                        homeViewModel!!.goToUnlockList.postValue(
                            Pair(
                                UNLOCKED_APPS.type,
                                false
                            )
                        )
                    }
                }
            }
        })
    }
}
