/*
 * Shows the unlocked and locked app lists as two pages of a ViewPager2, each a ShowAppListFragment
 * child built by FragmentPageAdapter, with TabLayoutMediator keeping the tabs in step.
 * onViewCreated stores the root view, publishes the tab layout through the companion, and then
 * calls setupViewPager. setupViewPager wires the pager, counts a daily use in preferences,
 * observes HomeViewModel.goToUnlockList so requests can switch tabs, and either shows
 * SecurityQuestionDialog or sets permissionDialogState. rootView acts as the "view exists" check
 * for the lazy view model and for tab switching. The companion LiveData fields are shared by every
 * instance, and pendingPackage is cleared on each resume.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fragment

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.MainActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.adapter.FragmentPageAdapter
import com.dravalor.applock.gallerylocker.hide.photo.video.enums.AppListOperationType
import com.dravalor.applock.gallerylocker.hide.photo.video.viewmodels.HomeViewModel
import constants.PrefKeys
import app.ui.binding.FragmentProtectBinding
import app.lock.SecurityQuestionDialog
import applock.support.PreferencesManager
import java.text.SimpleDateFormat
import java.util.Date
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.FileBaseActivity

/**
 * Fragment that shows the unlocked and locked app lists in two tabs.
 */
class ProtectFragment : Fragment() {

    /**
     * Set in onCreateView; getBinding() asserts it is non-null, so it throws if called before the
     * view is inflated.
     */
    private var binding: FragmentProtectBinding? = null
    /**
     * Set in onViewCreated and cleared in onDestroy.
     */
    private var rootView: View? = null

    /**
     * Evaluated once on first access; whatever it yields then, including null, is kept for the
     * rest of the fragment's life. Its getter is renamed on the JVM, where getViewModel() below
     * has the same signature.
     */
    @get:JvmName("lazyViewModel")
    private val viewModel: HomeViewModel? by lazy {
        // Scoped to the activity, so other fragments of the same activity get this same
        // HomeViewModel instance.
        if (rootView != null) ViewModelProvider(requireActivity())[HomeViewModel::class.java]
        else null
    }

    //region Lifecycle Overrides

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProtectBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        // From here on, handleOperation skips tab selection.
        rootView = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is read, and only while the fragment is attached (context is
        // non-null).
        if (requestCode == FileBaseActivity.RC_READ_STORAGE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && context != null) {
            PreferencesManager.get()!!.putBoolean(PrefKeys.storagePermissionKey(), false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Every observer of this shared LiveData sees the empty string each time this fragment
        // resumes.
        pendingPackage.value = ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        tabLayout = getBinding().tabLayout

        // Both static references must be non-null, and the button is only ever made visible here,
        // never hidden.
        if (MainActivity.mainLayout != null && MainActivity.searchButton != null) {
            if (MainActivity.mainLayout!!.visibility == View.VISIBLE) {
                MainActivity.searchButton!!.visibility = View.VISIBLE
            }
        }

        // Must run after rootView is set, because setupViewPager reads the lazy view model, which
        // caches null if rootView is still null at first access.
        setupViewPager()
    }

    //endregion

    //region Public API

    fun getBinding(): FragmentProtectBinding = binding!!

    /**
     * second.first is the operation type and second.second the permission-dialog flag.
     * (UNLOCKED_APPS.type, true) selects tab 0 and sets shouldShowPermissionDialog to true.
     * (LOCKED_APPS.type, x) selects tab 1 and ignores x. Any other type sets goToUnlockList back
     * to null.
     */
    fun handleOperation(homeViewModel: HomeViewModel, second: Pair<Int, Boolean>?) {
        if (second == null) {
            return
        }
        val type: Int? = second.first
        val unlockedType = AppListOperationType.UNLOCKED_APPS.type
        if (type != null && type == unlockedType) {
            if (rootView != null) {
                getBinding().tabLayout.getTabAt(0)?.select()
                homeViewModel.shouldShowPermissionDialog.value = second.second
            }
            // Returns even when rootView is null, so the request is dropped and goToUnlockList is
            // left unchanged.
            return
        }
        val lockedType = AppListOperationType.LOCKED_APPS.type
        if (type != null && type == lockedType) {
            if (rootView != null) {
                getBinding().tabLayout.getTabAt(1)!!.select()
            }
            return
        }
        // The observer fires again with null, which returns at the null check above instead of
        // looping.
        homeViewModel.goToUnlockList.value = null
    }

    /**
     * Returns null while detached; once initialized, the cached instance is returned whenever an
     * activity is attached.
     */
    fun getViewModel(): HomeViewModel? {
        return if (activity != null) viewModel else null
    }

    //endregion

    //region Private Helpers

    private fun setupViewPager() {
        // Captured here and used below to skip the dialog if the activity is finishing.
        val activity: FragmentActivity? = getActivity()
        // Order matters: configureTab and handleOperation treat position 0 as unlocked and 1 as
        // locked. The pages are created by the adapter, as children of this fragment.
        val tabFragments: List<() -> Fragment> = listOf(
            { ShowAppListFragment.newInstance(AppListOperationType.UNLOCKED_APPS.type) },
            { ShowAppListFragment.newInstance(AppListOperationType.LOCKED_APPS.type) }
        )

        // The adapter creates the pages from the factories in list order.
        val adapter = FragmentPageAdapter(this, tabFragments)
        // Asks the pager's parents not to intercept its touch events.
        getBinding().viewpager.requestDisallowInterceptTouchEvent(true)
        getBinding().viewpager.adapter = adapter

        // The adapter must already be set, because TabLayoutMediator.attach throws
        // IllegalStateException when the ViewPager2 has none.
        TabLayoutMediator(getBinding().tabLayout, getBinding().viewpager) { tab: TabLayout.Tab, position: Int ->
            configureTab(tab, position)
        }.attach()

        getBinding().viewpager.registerOnPageChangeCallback(PageChangeListener())
        // Runs on every view creation, so each recreation of the view counts one more use.
        updateDailyUsage()

        val homeViewModel = getViewModel()
        if (homeViewModel != null) {
            // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed.
            homeViewModel.goToUnlockList?.observe(viewLifecycleOwner) { pair ->
                handleOperation(homeViewModel, pair)
            }
        }

        // With a lock count above 1 and no saved answer, the dialog is shown and
        // permissionDialogState is left untouched. With a saved answer, or a lock count of 0 or 1,
        // permissionDialogState becomes true.
        if (PreferencesManager.get()!!.getIntAsLong(PrefKeys.lockCountKey(), 0).toInt() > 1) {
            val answer =
                PreferencesManager.get()!!.getStringOrDefault(PrefKeys.securityAnswerKey(), "").toString()
            if (answer == "") {
                if (activity != null && !activity.isFinishing) {
                    SecurityQuestionDialog().show(requireActivity().supportFragmentManager, null)
                }
            } else {
                permissionDialogState.value = true
            }
        } else {
            permissionDialogState.value = true
        }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Any position other than 0 gets the locked label.
        when (position) {
            0 -> tab.text = getString(R.string.unlock_app)
            else -> tab.text = getString(R.string.locked_app)
        }
    }

    /**
     * Compares today's "dd/M/yyyy" string with the stored date. On the first call of a new day,
     * the count is reset to 0 and then written as 1, and the three reset flags are cleared. A
     * second call on the same day writes 2.
     */
    private fun updateDailyUsage() {
        val prefs = PreferencesManager.get()!!
        val currentDate =
            SimpleDateFormat("dd/M/yyyy").format(Date()) // Get the current date as a string
        if (currentDate != prefs.getStringOrDefault(PrefKeys.dateKey(), "")) { // If it's a new day
            prefs.putInt(PrefKeys.usageCountKey(), 0) // Reset the usage count to 0
            prefs.putString(PrefKeys.dateKey(), currentDate) // Set the current date
            prefs.putBoolean(
                PrefKeys.lockedAppsResetKey(),
                false
            ) // Reset locked apps reset flag
            prefs.putBoolean(
                PrefKeys.unlockedAppsResetKey(),
                false
            ) // Reset unlocked apps reset flag
            prefs.putBoolean(PrefKeys.intruderResetKey(), false) // Reset intruder reset flag
        }
        // Reads the count back after any reset, so a new day always starts at 1.
        PreferencesManager.get()!!.putInt(
            PrefKeys.usageCountKey(),
            PreferencesManager.get()!!.getIntAsLong(PrefKeys.usageCountKey(), 0).toInt() + 1
        )
    }

    //endregion

    //region Nested Types

    private class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        /**
         * Only delegates to super; page changes trigger nothing else.
         */
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
        }
    }

    companion object {
        /**
         * Written only in onViewCreated of this class.
         */
        var tabLayout: TabLayout? = null
            private set
        /**
         * Starts false and is set true by setupViewPager.
         */
        val permissionDialogState: MutableLiveData<Boolean> = MutableLiveData(false)
        /**
         * JvmStatic gives Java callers a static getter.
         */
        @JvmStatic
        val pendingPackage: MutableLiveData<String> = MutableLiveData("")
    }

    //endregion
}
