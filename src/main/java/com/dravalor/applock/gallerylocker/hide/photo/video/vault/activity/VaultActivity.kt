/*
 * Shows the vault's hidden items as a two-column grid of category cards and lets the user add more
 * through a bottom sheet of six source options. loadVaultItems, and its static twin
 * refreshVaultItems that other screens can reach through the companion, ask MediaFileUtils for
 * images, videos and four numbered categories, keep only the non-empty models and switch the
 * empty-state views. The companion holds the current activity, the adapter and three views as
 * shared state, set in initView and cleared in onDestroy. Tapping a card opens a viewer fragment
 * with the in-vault flag true, while an add option checks storage access, may show an
 * interstitial, then opens a picker fragment with the flag false.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.vault.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActivityVaultBinding
import app.ui.binding.VaultDialogBinding
import adapters.VaultAdapter
import applock.support.AppConfig
import applock.support.AppLockHelper
import applock.support.PreferencesManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.base.BaseActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.Directory
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.ImageFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.VideoFile
import com.dravalor.applock.gallerylocker.hide.photo.video.vault.fragment.VaultAudioListFragment
import com.dravalor.applock.gallerylocker.hide.photo.video.vault.fragment.VaultFilesListFragment
import com.dravalor.applock.gallerylocker.hide.photo.video.vault.fragment.DirectoriesListFragment
import com.dravalor.applock.gallerylocker.hide.photo.video.vault.fragment.VaultImagesGridFragment
import com.dravalor.applock.gallerylocker.hide.photo.video.vault.fragment.VaultVideosGridFragment
import com.dravalor.applock.gallerylocker.hide.photo.video.vault.model.VaultItemModel
import ads.AdCallback
import ads.AdManager
import ads.model.AdError
import ads.model.InterstitialAd
import media.GridSpacingDecoration
import media.MediaFileUtils
import pub.devrel.easypermissions.EasyPermissions
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.FileBaseActivity
import android.Manifest

/**
 * Acts as the adapter's VaultCallbacks so card taps reach onVaultItemClick, and as the click
 * listener for the two add buttons and the back button.
 */
class VaultActivity : BaseActivity(), VaultAdapter.VaultCallbacks, View.OnClickListener {
    /**
     * Assigned in inflateBinding, and every later use of binding in this class assumes that
     * assignment has already happened.
     */
    private lateinit var binding : ActivityVaultBinding
    /**
     * Stays null until loadAds runs, and stays null if the loader returns nothing, in which case
     * openFragmentWithAd opens the fragment without an ad.
     */
    private var interstitialAd: InterstitialAd?= null

    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        binding = ActivityVaultBinding.inflate(layoutInflater)
        return binding
    }

    /**
     * currentActivity and adapter must be set here before refreshVaultItems or loadVaultItems run,
     * because both dereference them with !!.
     */
    override fun initView(savedInstanceState: Bundle?) {
        currentActivity = this
        adapter = VaultAdapter(this)

        // The span count here and the one given to GridSpacingDecoration are both 2, and they must
        // change together or the spacing will not match the columns.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        val spacing = 20
        binding.recyclerView.addItemDecoration(GridSpacingDecoration(spacing, 2))

        binding.recyclerView.adapter = adapter


        // These views are copied into the companion so refreshVaultItems can update this screen
        // without holding an instance; onDestroy clears them again.
        sharedCardView = binding.cardView
        sharedGroup = binding.groupNoData
        sharedImageView = binding.fabAdd1
        
        // Setup SwipeRefreshLayout
        binding.swipeRefresh.setColorSchemeResources(
            R.color.red_color_picker,
            R.color.colorAccent,
            R.color.red_color_picker,
            R.color.colorAccent
        )
        // The refresh runs loadVaultItems on the spot, then onRefreshRequested stops the spinner
        // once it returns.
        binding.swipeRefresh.setOnRefreshListener {
            onRefreshRequested(this)
        }

        // Load ads
        loadAds()

        // Runs after the adapter and shared fields are set, because loadVaultItems dereferences
        // currentActivity and adapter with !!.
        loadVaultItems()

    }

    override fun initListeners() {
        binding.fabAdd.setOnClickListener(this)
        binding.fabAdd1.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Only the three views registered in initListeners reach here, so v is never null in
        // practice. Both add buttons open the same sheet.
        when (v!!.id) {
            R.id.fabAdd, R.id.fabAdd1 -> {
            showAddBottomSheet()
        }
            R.id.ivBack -> {
            onBackPressed()
        }
        }
    }


    /**
     * Static state shared between the activity and callers that have no instance, such as
     * fragments that call refreshVaultItems when they close.
     */
    companion object {
        /**
         * Typed as Context, so only context work such as the MediaFileUtils queries is done
         * through it.
         */
        @SuppressLint("StaticFieldLeak")
        private var currentActivity: Context? = null

        /**
         * Returns null before any initView has run and after the owning activity's onDestroy.
         */
        fun getAdapter() = adapter

        /**
         * Holds the last VaultActivity whose initView ran, and is null before that or once that
         * activity is destroyed.
         */
        fun getCurrentActivity(): Context? {
            return currentActivity
        }
        // Adapter
        private var adapter: VaultAdapter? = null

        // Static members to hold references to views
        private var sharedCardView: CardView? = null
        /**
         * Holds the no-data views, which are shown only when every category is empty.
         */
        private var sharedGroup: Group? = null
        private var sharedImageView: ImageView? = null

        fun getSharedCardView(): CardView? {
            return sharedCardView
        }

        fun getSharedImageView(): ImageView? {
            return sharedImageView
        }

        fun getSharedGroup(): Group? {
            return sharedGroup
        }

        /**
         * Same counting and view switching as loadVaultItems, but it works through the companion's
         * shared views instead of an activity binding, so it can be called without an instance.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun refreshVaultItems() {
            val items = mutableListOf<VaultItemModel>()

            // A child fragment closing before any VaultActivity is set up has nothing to refresh.
            val context = getCurrentActivity() ?: return

            // Each call returns one VaultItemModel per category, and the category numbers passed
            // here are the same ones loadVaultItems uses.
            val imageList = MediaFileUtils.loadImageItems(context)
            val videoList = MediaFileUtils.loadVideoItems(context)
            val filesList = MediaFileUtils.loadCategoryItems(3,context)
            val docsList = MediaFileUtils.loadCategoryItems(5,context)
            val otherDocsList = MediaFileUtils.loadCategoryItems(6,context)
            val audioList = MediaFileUtils.loadCategoryItems(4,context)

            items.add(imageList)
            items.add(videoList)
            items.add(filesList)
            items.add(docsList)
            items.add(otherDocsList)
            items.add(audioList)

            // Clearing before adding makes the refresh replace the grid; without it, every call
            // would append a second copy of each card.
            getAdapter()!!.clearItems()

            // Add non-empty items to the list
            val itemList = mutableListOf<VaultItemModel>()
            // fileCount adds up all four lists of every non-empty model, so a model is counted by
            // its total contents and not as one card.
            var fileCount = 0
            var shouldShowFilesRV = false
            // Example: images has 2 entries, audio has 1, and the other four models are empty.
            // Then itemList holds 2 models, fileCount is 3, shouldShowFilesRV is true, and the
            // card is hidden.
            for (item in items) {
                if (item.imagesList.isNotEmpty()
                    || item.videosList.isNotEmpty()
                    || item.audioList.isNotEmpty()
                    || item.fileList.isNotEmpty()
                ) {
                    shouldShowFilesRV = true
                    itemList.add(item)
                    fileCount += item.imagesList.size
                    fileCount += item.videosList.size
                    fileCount += item.audioList.size
                    fileCount += item.fileList.size
                }
            }

            // Use addItems to add multiple items
            if (itemList.isNotEmpty()) {
                getAdapter()!!.addItems(itemList)
            }

            // The card is only ever hidden here, and nothing in this file sets it visible again,
            // so it stays gone for the life of that activity.
            if (fileCount >= 3) {
                sharedCardView!!.visibility = View.GONE
            }
            // When all six models are empty, the adapter has already been cleared and no items are
            // added, so only the no-data group shows and the second add button is hidden.
            if (!shouldShowFilesRV) {
                sharedGroup!!.visibility = View.VISIBLE
                sharedImageView!!.visibility = View.GONE
            } else {
                sharedGroup!!.visibility = View.GONE
                sharedImageView!!.visibility = View.VISIBLE
            }


        }



        /**
         * Used by the interstitial callbacks, which run inside an anonymous AdCallback and reach
         * the activity through the instance passed in.
         */
        @SuppressLint("CommitTransaction")
        private fun showFragmentForType(baseActivity: VaultActivity, itemType: Int) {
            baseActivity.showFragment(itemType)
        }

        /**
         * Setting isRefreshing to false right after loadVaultItems returns stops the spinner that
         * the pull gesture started.
         */
        private fun onRefreshRequested(activity: VaultActivity) {
            activity.loadVaultItems()
            activity.binding.swipeRefresh.isRefreshing = false
        }

        private fun onAudioOptionClicked(
            activity: VaultActivity,
            dialog: BottomSheetDialog,
            v: View
        ) {
            val permissions: Array<String> = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // Either the runtime permission check or AppConfig.hasAllFilesAccess() is enough to
            // proceed. RC_READ_STORAGE is the request code passed to EasyPermissions. When permission
            // is requested, the sheet stays open and nothing is opened, so the user must tap the
            // option again.
            if (!EasyPermissions.hasPermissions(activity, *permissions) && !AppConfig.hasAllFilesAccess()) {
                EasyPermissions.requestPermissions(
                    activity,
                    activity.getString(R.string.hippo_rationale_storage), FileBaseActivity.RC_READ_STORAGE, *permissions
                )
            } else {
                dialog.dismiss()
                // Audio uses type 4, which showFragment maps to
                // VaultAudioListFragment.newInstance(false).
                activity.openFragmentWithAd(4)
            }
        }

        private fun onVideoOptionClicked(
            activity: VaultActivity,
            dialog: BottomSheetDialog,
            v: View
        ) {
            val permissions: Array<String> = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // This check works the same way as the one in onAudioOptionClicked: either permission
            // route lets the option go ahead.
            if (!EasyPermissions.hasPermissions(activity, *permissions) && !AppConfig.hasAllFilesAccess()) {
                EasyPermissions.requestPermissions(
                    activity,
                    activity.getString(R.string.hippo_rationale_storage), FileBaseActivity.RC_READ_STORAGE, *permissions
                )
            } else {
                dialog.dismiss()
                // Video option uses type 2, which showFragment maps to
                // DirectoriesListFragment.newInstance(1).
                activity.openFragmentWithAd(2)
            }
        }

        private fun onImageOptionClicked(
            activity: VaultActivity,
            dialog: BottomSheetDialog,
            v: View
        ) {
            val permissions: Array<String> = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // This is the same storage check as in the other option handlers.
            if (!EasyPermissions.hasPermissions(activity, *permissions) && !AppConfig.hasAllFilesAccess()) {
                EasyPermissions.requestPermissions(
                    activity,
                    activity.getString(R.string.hippo_rationale_storage), FileBaseActivity.RC_READ_STORAGE, *permissions
                )
            } else {
                dialog.dismiss()
                // Image option uses type 1, which showFragment maps to
                // DirectoriesListFragment.newInstance(0).
                activity.openFragmentWithAd(1)
            }
        }

        private fun onFileOptionClicked(
            activity: VaultActivity,
            dialog: BottomSheetDialog,
            v: View
        ) {
            val permissions: Array<String> = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (!EasyPermissions.hasPermissions(activity, *permissions) && !AppConfig.hasAllFilesAccess()) {
                EasyPermissions.requestPermissions(
                    activity,
                    activity.getString(R.string.hippo_rationale_storage), FileBaseActivity.RC_READ_STORAGE, *permissions
                )
            } else {
                dialog.dismiss()
                // The file row uses type 5, which opens VaultFilesListFragment with 5 and false.
                activity.openFragmentWithAd(5)
            }
        }

        private fun onDocumentOptionClicked(
            activity: VaultActivity,
            dialog: BottomSheetDialog,
            v: View
        ) {
            val permissions: Array<String> = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (!EasyPermissions.hasPermissions(activity, *permissions) && !AppConfig.hasAllFilesAccess()) {
                EasyPermissions.requestPermissions(
                    activity,
                    activity.getString(R.string.hippo_rationale_storage), FileBaseActivity.RC_READ_STORAGE, *permissions
                )
            } else {
                dialog.dismiss()
                // The apk row reaches this handler and uses type 3, which opens
                // VaultFilesListFragment with 3 and false.
                activity.openFragmentWithAd(3)
            }
        }

        private fun onOtherOptionClicked(
            activity: VaultActivity,
            dialog: BottomSheetDialog,
            v: View
        ) {
            val permissions: Array<String> = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (!EasyPermissions.hasPermissions(activity, *permissions) && !AppConfig.hasAllFilesAccess()) {
                EasyPermissions.requestPermissions(
                    activity,
                    activity.getString(R.string.hippo_rationale_storage), FileBaseActivity.RC_READ_STORAGE, *permissions
                )
            } else {
                dialog.dismiss()
                // The notes row reaches this handler and uses type 6, which opens
                // VaultFilesListFragment with 6 and false.
                activity.openFragmentWithAd(6)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onUserLeaveHint sets this flag when the user leaves through the home button or a similar
        // action, so coming back shows the unlock screen once. The flag is cleared before the
        // launch, so a later onResume without another leave hint does not launch it again.
        if (AppLockApplication.getInstance()!!.isSkipNextSplash()) {
            AppLockApplication.getInstance()!!.setSkipNextSplash(false)
            AppLockHelper.launchUnlockScreen(this)
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // The flag is read and reset in onResume.
        AppLockApplication.getInstance()!!.setSkipNextSplash(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only clear the shared references if a newer instance has not replaced them.
        if (currentActivity === this) {
            // adapter and the shared views are cleared together with currentActivity, so
            // refreshVaultItems returns early instead of touching views from a destroyed screen.
            currentActivity = null
            adapter = null
            sharedCardView = null
            sharedGroup = null
            sharedImageView = null
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadVaultItems() {
        // Initialize the list of all items
        val allVaultItems = mutableListOf<VaultItemModel>()

        // currentActivity is set in initView, so calling this before initView throws.
        val context = currentActivity!!

        val imagesList = MediaFileUtils.loadImageItems(context) // For Images
        val videosList = MediaFileUtils.loadVideoItems(context) // For Videos
        val filesList = MediaFileUtils.loadCategoryItems(3,context)
        val docsList = MediaFileUtils.loadCategoryItems(5, context)
        val otherOrZipFilesList = MediaFileUtils.loadCategoryItems(6, context)
        val audioList = MediaFileUtils.loadCategoryItems(4, context) // For Audio Files

        // Add items directly to allVaultItems list
        allVaultItems.add(imagesList)
        allVaultItems.add(videosList)
        allVaultItems.add(filesList)
        allVaultItems.add(docsList)
        allVaultItems.add(otherOrZipFilesList)
        allVaultItems.add(audioList)

        // Clearing first means each reload replaces the cards instead of appending to them, which
        // matters because swipe-to-refresh calls this again.
        adapter!!.clearItems() // Clear existing items before adding new items

        // Add non-empty items to the list
        val itemList = mutableListOf<VaultItemModel>()
        var fileCount = 0
        var shouldShowFilesRV = false
        // The rule for which models are kept and how fileCount is summed is the same as in
        // refreshVaultItems; for example, six empty models leave itemList empty and fileCount at
        // 0.
        for (item in allVaultItems) {
            if (item.imagesList.isNotEmpty()
                || item.videosList.isNotEmpty()
                || item.audioList.isNotEmpty()
                || item.fileList.isNotEmpty()
            ) {
                shouldShowFilesRV = true
                itemList.add(item)
                fileCount += item.imagesList.size
                fileCount += item.videosList.size
                fileCount += item.audioList.size
                fileCount += item.fileList.size
            }
        }

        // Use addItems to add multiple items
        if (itemList.isNotEmpty()) {
            adapter!!.addItems(itemList)
        }

        // A total of three or more vault entries hides the card. With 2 entries it keeps whatever
        // visibility it already had.
        if (fileCount >= 3) {
            binding.cardView.visibility = View.GONE
        }
        // groupNoData and fabAdd1 always have opposite visibility: the group shows only when
        // nothing is stored, and the second add button shows only when something is.
        if (!shouldShowFilesRV) {
            binding.groupNoData.visibility = View.VISIBLE
            binding.fabAdd1.visibility = View.GONE
        } else {
            binding.groupNoData.visibility = View.GONE
            binding.fabAdd1.visibility = View.VISIBLE
        }
    }

    /**
     * Called by the adapter when a card is tapped. A null item throws at the !!, and the fragment
     * that opens depends on the item's collectionType.
     */
    override fun onVaultItemClick(vaultItem: VaultItemModel?) {
        val vaultDirectory = Directory<ImageFile>()

        vaultDirectory.files = vaultItem!!.imagesList
        vaultDirectory.setInVault(true)

        // Type 1 wraps imagesList and type 2 wraps videosList in a Directory marked as in the
        // vault. Types 3, 5 and 6 open VaultFilesListFragment with that number and true, and type
        // 4 opens the audio list with true. Any other value does nothing.
        when (vaultItem.collectionType) {
            1 -> {
                val vaultImageDirectory = Directory<ImageFile>()

                vaultImageDirectory.files = vaultItem.imagesList
                vaultImageDirectory.setInVault(true)
                // add plus addToBackStack puts the fragment over the grid, so the back button pops
                // it and the grid is still there underneath.
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.flFragContainer,
                        VaultImagesGridFragment.newInstance(vaultImageDirectory),
                        "VaultImagesGridFragment"
                    )
                    .addToBackStack(null)
                    .commit()
            }

            2 -> {
                val vaultVideoDirectory = Directory<VideoFile>()

                vaultVideoDirectory.files = vaultItem.videosList
                vaultVideoDirectory.setInVault(true)
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.flFragContainer,
                        VaultVideosGridFragment.newInstance(vaultVideoDirectory),
                        "VaultVideosGridFragment"
                    )
                    .addToBackStack(null)
                    .commit()
            }

            // The true flag marks these fragments as vault viewers, while the add path in
            // showFragment passes false for the same fragment classes.
            3 -> {
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.flFragContainer,
                        VaultFilesListFragment.newInstance(3, true),
                        "VaultFilesListFragment"
                    )
                    .addToBackStack(null)
                    .commit()
            }

            // Audio cards go to the vault audio list in viewer mode.
            4 -> {
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.flFragContainer,
                        VaultAudioListFragment.newInstance(true),
                        "VaultAudioListFragment"
                    )
                    .addToBackStack(null)
                    .commit()
            }

            5 -> {
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.flFragContainer,
                        VaultFilesListFragment.newInstance(5, true),
                        "VaultFilesListFragment"
                    )
                    .addToBackStack(null)
                    .commit()
            }

            6 -> {
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.flFragContainer,
                        VaultFilesListFragment.newInstance(6, true),
                        "VaultFilesListFragment"
                    )
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    /**
     * A new binding and a new dialog are made on each tap. Every row handler gets this dialog so
     * it can dismiss the sheet only when it goes ahead.
     */
    private fun showAddBottomSheet() {
        val dialogBinding = VaultDialogBinding.inflate(layoutInflater)

        val dialog = BottomSheetDialog(this)

        dialog.setContentView(dialogBinding.root)


        // Get references to layouts
        val audioLayout = dialogBinding.llAudio
        val videoLayout = dialogBinding.llVideos
        val imageLayout = dialogBinding.llPhotos
        val fileLayout = dialogBinding.llFile
        // The apk row calls onDocumentOptionClicked and the notes row calls onOtherOptionClicked,
        // so the row names do not match the handler names.
        val apkLayout = dialogBinding.llApk
        val notesLayout = dialogBinding.llNotes

        // Captured here because the companion handlers are static and need the activity passed to
        // them explicitly.
        val activity = this

        // Set click listeners
        audioLayout.setOnClickListener {
            onAudioOptionClicked(
                activity,
                dialog, it
            )
        }
        videoLayout.setOnClickListener {
            onVideoOptionClicked(
                activity,
                dialog, it
            )
        }
        imageLayout.setOnClickListener {
            onImageOptionClicked(
                activity,
                dialog, it
            )
        }
        fileLayout.setOnClickListener {
            onFileOptionClicked(
                activity,
                dialog, it
            )
        }
        apkLayout.setOnClickListener {
            onDocumentOptionClicked(
                activity,
                dialog, it
            )
        }
        notesLayout.setOnClickListener {
            onOtherOptionClicked(
                activity,
                dialog, it
            )
        }

        // Show the dialog
        dialog.show()
    }

    private fun showFragment(fragmentType: Int) {
        // Types come from the bottom-sheet handlers. Image (1) and video (2) map to
        // DirectoriesListFragment arguments 0 and 1, and types 3 to 6 map to the picker fragments with
        // false. Unlisted values do nothing.
        when (fragmentType) {
            // Every case adds a fragment over the grid in flFragContainer and puts it on the back
            // stack, the same way onVaultItemClick does.
            1 -> {
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.flFragContainer,
                        DirectoriesListFragment.newInstance(0),
                        "DirectoriesListFragment"
                    )
                    .addToBackStack(null)
                    .commit()
            }

            2 -> {
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.flFragContainer,
                        DirectoriesListFragment.newInstance(1),
                        "DirectoriesListFragment"
                    )
                    .addToBackStack(null)
                    .commit()
            }

            4 -> {
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.flFragContainer,
                        VaultAudioListFragment.newInstance(false), "VaultAudioListFragment"
                    )
                    .addToBackStack(null)
                    .commit()
            }

            6 -> {
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.flFragContainer,
                        VaultFilesListFragment.newInstance(6, false),
                        "VaultFilesListFragment"
                    )
                    .addToBackStack(null)
                    .commit()
            }

            3 -> {
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.flFragContainer,
                        VaultFilesListFragment.newInstance(3, false),
                        "VaultFilesListFragment"
                    )
                    .addToBackStack(null)
                    .commit()
            }

            5 -> {
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.flFragContainer,
                        VaultFilesListFragment.newInstance(5, false),
                        "VaultFilesListFragment"
                    )
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    private fun loadAds() {
        // The interstitial is requested once, when the view is set up, and openFragmentWithAd
        // reuses the same object for every option chosen later.
        interstitialAd= AdManager.getInstance().loadInterstitial(this, "<INTERSTITIAL_AD_UNIT_ID>")

        binding.bannerView.loadBanner(this, "<BANNER_AD_UNIT_ID>")
        // The banner is requested even for premium users and is then hidden when the
        // is_premium_purchased preference is true. That preference defaults to false, so the
        // banner shows if it was never set.
        binding.bannerView.visibility = if (PreferencesManager.get()!!.getBooleanOrDefault("is_premium_purchased",false)) View.GONE else View.VISIBLE
    }

    private fun openFragmentWithAd(itemType: Int) {
        // There are four paths: premium, no ad object, an ad that has not loaded, or a loaded ad.
        // Only a loaded ad for a non-premium user puts the interstitial in front of the fragment,
        // and every path ends up opening the fragment.
        if (!PreferencesManager.get()!!.getBooleanOrDefault("is_premium_purchased",false)) {
            if (interstitialAd != null) {
                if (interstitialAd!!.isLoaded()) {
                    // The fragment opens only from one of these callbacks: after the ad finishes
                    // (onNextAction), or when loading or showing the ad fails. So the user is
                    // never left without the fragment.
                    AdManager.getInstance().showInterstitial(this@VaultActivity,interstitialAd,
                        object : AdCallback() {
                            override fun onNextAction() {
                                super.onNextAction()
                                showFragmentForType(this@VaultActivity,itemType)
                            }

                            override fun onAdFailedToLoad(adError: AdError?) {
                                super.onAdFailedToLoad(adError)
                                showFragmentForType(this@VaultActivity,itemType)
                            }

                            override fun onAdFailedToShow(adError: AdError?) {
                                super.onAdFailedToShow(adError)
                                showFragmentForType(this@VaultActivity,itemType)
                            }
                        },
                        true
                    )
                }
                else{
                    // The ad has not loaded yet, so the fragment opens at once rather than waiting
                    // for the ad.
                    showFragment(itemType)

                }
            } else {
                showFragment(itemType)
            }
        } else {
            showFragment(itemType)
        }
    }

}
