/*
 * Shows the images of one Directory in a three-column grid and moves a selection of them through
 * MoveFileService, either from the gallery into the app's photos folder or out of the vault into
 * the recovered-images folder. The directory is held in the companion object, so newInstance must
 * run before the view is created, and every instance of this fragment reads the same value.
 * Adapter callbacks fill selectedFiles, the move button sends their paths to the service, and a
 * bottom sheet watches the service's progress and moved-files LiveData before dropping the moved
 * entries from the grid. After a move out of the gallery a rating dialog may open, backed by an
 * in-app review prepared in onViewCreated, and opening an image may first show an interstitial ad.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.vault.fragment

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.ViewImageActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.Directory
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.ImageFile
import com.dravalor.applock.gallerylocker.hide.photo.video.vault.activity.VaultActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.vault.service.MoveFileService
import com.willy.ratingbar.ScaleRatingBar
import ads.AdCallback
import ads.AdManager
import ads.model.AdError
import ads.model.InterstitialAd
import app.ui.binding.FragmentVaultImageGridBinding
import app.ui.binding.VaultMoveFileDialogBinding
import applock.support.AppConfig
import applock.support.AppLockHelper
import applock.support.PreferencesManager
import constants.PrefKeys
import adapters.VaultImageGridAdapter
import files.DurationFormatter
import pub.devrel.easypermissions.EasyPermissions
import java.io.File

/**
 * Serves as the adapter's click callback: VaultImageGridAdapter is built with this in
 * onViewCreated and reports taps through onImageSelected and onImageOpened.
 */
class VaultImagesGridFragment() : Fragment(), VaultImageGridAdapter.VaultImageClickCallback {
    /**
     * Set only when the review request succeeds; showRatingDialog checks isInitialized and opens
     * the Play Store page when it was never set.
     */
    private lateinit var reviewInfo: ReviewInfo
    private lateinit var reviewManager: ReviewManager
    private lateinit var adapter: VaultImageGridAdapter
    /**
     * Stays null until loadInterstitialAd runs; onImageOpened shows it only when it is non-null
     * and reports isLoaded.
     */
    private var interstitialAd: InterstitialAd?=null
    lateinit var binding: FragmentVaultImageGridBinding
    /**
     * Count captured when a move starts, because selectedFiles is cleared right after the service
     * is started; e.g. 12 files gives a progress bar max of 12 and the text "0/12".
     */
    private var selectionTotal = 0
    /**
     * Copied from directory.isInVault in onViewCreated; it chooses the move-to-gallery or
     * move-to-vault labels and the toolbar visibility rules.
     */
    private var inVault = false
    /**
     * Set when the user cancels the rating dialog; it keeps the dialog from reopening for the rest
     * of this fragment's life without writing the rated preference.
     */
    private var ratingDismissed = false

    /**
     * Starts the review request early so a ReviewInfo is usually ready by the time a five-star
     * rating is given; failures are only logged, which leaves reviewInfo uninitialized.
     */
    private fun requestInAppReview() {
        try {
            reviewManager = ReviewManagerFactory.create(requireContext())
            val request = reviewManager.requestReviewFlow()
            request.addOnCompleteListener { task: Task<ReviewInfo> ->
                if (task.isSuccessful) {
                    Log.e("CHECKREVIEW", "initReview: task result==>" + task.result)
                    reviewInfo = task.result
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a market URI from this app's package name; if no installed app handles it, a toast
     * appears instead of a crash.
     */
    private fun openPlayStore() {
        val uri = Uri.parse("market://details?id=" + requireActivity().packageName)
        val i = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(i)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), " unable to find market app", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The returned ad object may still be loading; onImageOpened checks isLoaded before showing
     * it.
     */
    private fun loadInterstitialAd(){
        interstitialAd=AdManager.getInstance()
            .loadInterstitial(
                requireContext(),
                "YOUR_INTERSTITIAL_AD_UNIT_ID"
            );
    }

    private fun setClickListeners() {

        // Needs either both legacy storage permissions or all-files access; otherwise the
        // permission request below is made and no move starts.
        binding.tvMove.setOnClickListener {
            // Either the legacy storage permissions or AppConfig.hasAllFilesAccess is enough to
            // move files.
            if (EasyPermissions.hasPermissions(
                    requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) || AppConfig.hasAllFilesAccess()
            ) {
                val list: ArrayList<String?> = ArrayList()
                if (selectedFiles.isNotEmpty()) {
                    // Selections over 200 are refused with a toast; select-all picks at most 200
                    // files, so it never reaches this branch.
                    if (selectedFiles.size > 200) {
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.image_selection),
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }
                    // Must be set before showMoveProgressDialog, which reads it for the progress
                    // bar max and the count text.
                    selectionTotal = selectedFiles.size
                    requireActivity().runOnUiThread {
                        // Both LiveData values are reset before the dialog attaches its observers,
                        // so values left by an earlier move don't show up; the empty list is
                        // skipped by the moved-files observer.
                        MoveFileService.progressLiveData.value = 0
                        MoveFileService.movedFilesLiveData.value = arrayListOf()
                        showMoveProgressDialog()
                    }
                    // Files in the vault go to the recovered-images folder, and IS_FROM_VAULT
                    // tells the service about that direction.
                    if (directory!!.isInVault) {
                        val dir =
                            File(AppLockHelper.recoveredImagesDirectory)
                        dir.mkdirs()
                        try {
                            for (file in selectedFiles) {
                                list.add(file.path)
                            }
                            val startServiceIntent =
                                Intent(
                                    requireActivity(),
                                    MoveFileService::class.java
                                )
                            startServiceIntent.putExtra("SOURCE_PATH_LIST", list)
                            startServiceIntent.putExtra("DIRECTORY_PATH", dir.path.toString())
                            startServiceIntent.putExtra("IS_FROM_VAULT", true)
                            requireActivity().startService(
                                startServiceIntent
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // Gallery files go to the photos folder inside the app lock directory;
                        // IS_FROM_VAULT is left off in this direction.
                        val dir =
                            File(
                                AppLockHelper.appLockDirectory,
                                AppLockHelper.photosFolderName
                            )
                        dir.mkdirs()
                        try {
                            for (file in selectedFiles) {
                                list.add(file.path)
                            }
                            val startServiceIntent =
                                Intent(
                                    requireActivity(),
                                    MoveFileService::class.java
                                )
                            startServiceIntent.putExtra("SOURCE_PATH_LIST", list)
                            startServiceIntent.putExtra("DIRECTORY_PATH", dir.path.toString())
                            requireActivity().startService(
                                startServiceIntent
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // The service works from the path list in its intent, so the selection can be
                    // cleared here at once and the move button hidden.
                    selectedFiles.clear()
                    requireActivity().runOnUiThread {
                        binding.tvMove.visibility = View.GONE
                    }
                }
            } else {
                // The activity is passed as the host, so the permission result arrives there; the
                // move is not retried from this fragment.
                EasyPermissions.requestPermissions(
                    this@VaultImagesGridFragment.requireActivity(),
                    getString(R.string.hippo_rationale_storage),
                    1536,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )

            }
        }
        binding.ivToolbarActionEnd.setOnClickListener {
            // The old mode is passed before the adapter flips it: leaving mode false (entering
            // selection) shows the select and unselect buttons and, in the vault, hides this
            // toolbar action.
            setSelectionMode(adapter.isSelectionMode())
            adapter.setSelectionMode(!adapter.isSelectionMode())
        }

        // Marks up to the first 200 files of the directory as selected; e.g. with 350 files,
        // indexes 0 to 199 are selected and the other 150 are not.
        binding.ivSelectAll.setOnClickListener {
            directory?.let { directory ->
                val vaultFiles = directory.files
                val imagesList = arrayListOf<ImageFile>()
                // At most 200 files can be selected at once
                if (vaultFiles.size > 200) {
                    for (i in 0 until 200) {
                        imagesList.add(vaultFiles[i])
                    }
                } else {
                    imagesList.addAll(vaultFiles)
                }
                // All flags are cleared first so a file selected earlier past index 199 doesn't
                // stay marked while it is missing from selectedFiles.
                vaultFiles.forEach { it.isSelected = false }
                imagesList.forEach {
                    it.isSelected = true
                }
                adapter.updateImages(vaultFiles,true)
                selectedFiles.apply {
                    clear()
                    addAll(imagesList)
                }
            }

            if (inVault) {
                binding.tvMove.text =
                    getString(R.string.move_to_gallery) + " (" + selectedFiles.size + ")"
            } else {
                binding.tvMove.text =
                    getString(R.string.move_to_vault) + " (" + selectedFiles.size + ")"
            }
            binding.tvMove.visibility = View.VISIBLE

        }
        // Clears every selection flag and the selected list, restores the button label without a
        // count and hides the move button.
        binding.ivUnSelectAll.setOnClickListener {
            directory?.let { directory ->
                val vaultFiles = directory.files
                vaultFiles.forEach { it.isSelected = false }
                adapter.updateImages(vaultFiles,true)
            }
            selectedFiles.clear()
            if (inVault) {
                binding.tvMove.text = getString(R.string.move_to_gallery)
            } else {
                binding.tvMove.text = getString(R.string.move_to_vault)
            }
            binding.tvMove.visibility = View.GONE

        }
    }


    /**
     * Logs an analytics event, then shows a rating dialog whose face image and texts follow the
     * chosen star count; the buttons store the rated flag, send feedback, start a review or close.
     */
    private fun showRatingDialog() {
        val b = Bundle()
        b.putString("RATE_HOME_BACK", "1")
        FirebaseAnalytics.getInstance(requireContext())
            .logEvent("SAMSUNG_UNLOCK_APP", b)
        val context: Context = requireContext()
        val builder = AlertDialog.Builder(context)
        val view = layoutInflater.inflate(R.layout.dialog_rate, null)
        builder.setView(view)
        val alert = builder.create()
        alert.setCanceledOnTouchOutside(false)
        val srbRate = view.findViewById<ScaleRatingBar>(R.id.srbRate)
        val ivFaceImage = view.findViewById<ImageView>(R.id.ivFaceImage)
        val tvExpression = view.findViewById<TextView>(R.id.tvExpression)
        val tvFeedbackTitle = view.findViewById<TextView>(R.id.tvFeedbackTitle)
        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
        val btnRate = view.findViewById<Button>(R.id.btnRate)
        srbRate.setOnRatingChangeListener { _, rating, _ ->
            when (rating.toInt()) {
                1 -> {
                    ivFaceImage.setImageResource(R.drawable.ic_face_one_star)
                    tvExpression.text = getString(R.string.oh_no)
                    tvFeedbackTitle.text = getString(R.string.please_give_us_some_feedback)
                }
                2 -> {
                    ivFaceImage.setImageResource(R.drawable.ic_face_two_star)
                    tvExpression.text = getString(R.string.oh_no)
                    tvFeedbackTitle.text = getString(R.string.please_give_us_some_feedback)
                }
                3 -> {
                    ivFaceImage.setImageResource(R.drawable.ic_face_three_star)
                    tvExpression.text = getString(R.string.oh_no)
                    tvFeedbackTitle.text = getString(R.string.please_give_us_some_feedback)
                }
                4 -> {
                    ivFaceImage.setImageResource(R.drawable.ic_face_four_star)
                    tvExpression.text = getString(R.string.we_like_you_too)
                    tvFeedbackTitle.text = getString(R.string.thanks_for_feedback)
                }
                5 -> {
                    ivFaceImage.setImageResource(R.drawable.ic_face_five_star)
                    tvExpression.text = getString(R.string.we_like_you_too)
                    tvFeedbackTitle.text =
                        getString(R.string.thanks_for_feedback)
                }
                else -> {
                    ivFaceImage.setImageResource(R.drawable.ic_face_one_star)
                    tvExpression.text = getString(R.string.oh_no)
                    tvFeedbackTitle.text = getString(R.string.please_give_us_some_feedback)
                }
            }
        }
        btnRate.setOnClickListener {
            // A rating from 1 to 4 leads to a feedback email; the rated flag is stored first, so
            // the dialog won't show again even when no mail app opens.
            if (srbRate.rating > 0 && srbRate.rating <= 4) {

                PreferencesManager.get()!!.putString(
                    PrefKeys.getRatedKey(),
                    "1"
                )
                val mail = "support@vendor.example"
                val addressArray = arrayOf(mail)
                val emailIntent = Intent(Intent.ACTION_SEND)
                emailIntent.type = "message/rfc822"
                emailIntent.putExtra(Intent.EXTRA_EMAIL, addressArray)
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback))
                // The email intent is tied to a single mail app package; if that app is missing,
                // startActivity throws and the no-email-client toast appears, while the dialog is
                // already dismissed.
                emailIntent.setPackage("com.google.android.gm")
                try {
                    alert.dismiss()
                    startActivity(emailIntent)
                } catch (e: Exception) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.no_email_client),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    e.printStackTrace()
                }
            } else if (srbRate.rating == 5f) {
                alert.dismiss()
                // The in-app review is used only when requestInAppReview succeeded; otherwise the
                // Play Store page opens and the rated flag is not written.
                if (::reviewInfo.isInitialized){
                    val flow: Task<Void> = reviewManager.launchReviewFlow(
                        requireActivity(),
                        reviewInfo
                    )
                    // The rated flag is written whenever the review flow finishes, whether or not
                    // a review was actually left.
                    flow.addOnCompleteListener {

                        PreferencesManager
                            .get()!!.putString(
                                PrefKeys.getRatedKey(),
                                "1"
                            )
                    }
                }else{
                    openPlayStore()
                }

            } else {
                // Reached with a rating of 0, so the dialog stays open until stars are chosen.
                Toast.makeText(
                    requireContext(),
                    getString(R.string.give_rate),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        tvCancel.setOnClickListener {
            ratingDismissed = true
            alert.dismiss()
        }
        // The transparent background set here is then replaced by the rounded premium shape
        // resource.
        alert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alert.window!!.setBackgroundDrawableResource(R.drawable.premium_bg_shape)
        alert.show()
    }

    companion object {
        /**
         * Static, so it outlives the fragment and is shared; newInstance overwrites it, and the
         * grid, select-all and removeMovedFiles all read it.
         */
        private var directory: Directory<ImageFile>? = Directory()
        fun newInstance(list: Directory<ImageFile>): VaultImagesGridFragment {
            val fragment = VaultImagesGridFragment()
            directory = list
            return fragment
        }
    }

    /**
     * Holds the currently selected ImageFile objects in the order they were tapped; its size
     * drives the move button label and visibility.
     */
    private val selectedFiles: ArrayList<ImageFile> = arrayListOf()
    /**
     * Shows a non-cancelable bottom sheet that tracks the running move and closes itself once the
     * service reports which files moved.
     */
    private fun showMoveProgressDialog() {
        val materialDialog = BottomSheetDialog(requireContext())
        val bBinding: VaultMoveFileDialogBinding =
            VaultMoveFileDialogBinding.inflate(layoutInflater)
        materialDialog.setContentView(bBinding.root)
        val tvCancelTransfer = bBinding.cancelTransfer
        materialDialog.setCanceledOnTouchOutside(false)
        materialDialog.setCancelable(false)
        if (inVault) {
            bBinding.dialogHeading.text =
                getString(R.string.move_to_gallery)
        }
        bBinding.progressBar.max = selectionTotal
        bBinding.filesCount.text = "0/$selectionTotal"
        // Sends a STOP_SERVICE extra to the same service and closes the sheet; the observers stay
        // attached until the next move removes them.
        tvCancelTransfer.setOnClickListener {
            val intent2 = Intent(activity, MoveFileService::class.java)
            intent2.putExtra("STOP_SERVICE", "STOP_SERVICE")
            requireActivity().startService(intent2)
            materialDialog.dismiss()
        }
        // Observers left by an earlier, cancelled move are dropped first, so they can't remove these.
        MoveFileService.progressLiveData.removeObservers(viewLifecycleOwner)
        MoveFileService.movedFilesLiveData.removeObservers(viewLifecycleOwner)
        // Once the service reports the moved files, refresh the grid and stop observing
        MoveFileService.movedFilesLiveData.observe(viewLifecycleOwner, Observer { list ->
            if (list.isNullOrEmpty()) {
                return@Observer
            }
            // Runs once per move: the moved paths are removed from the grid, then both observers
            // are detached before the sheet closes.
            removeMovedFiles(list)
            MoveFileService.progressLiveData.removeObservers(viewLifecycleOwner)
            MoveFileService.movedFilesLiveData.removeObservers(viewLifecycleOwner)
            materialDialog.dismiss()
        })
        // Each progress value moves the bar and the count text, e.g. 5 with a total of 12 shows
        // "5/12".
        MoveFileService.progressLiveData.observe(viewLifecycleOwner, Observer {
            bBinding.progressBar.progress = it
            bBinding.filesCount.text = it.toString() + "/" + selectionTotal
        })
        materialDialog.show()
    }

    /**
     * Rebuilds directory.files without any file whose path is in the given list and clears the
     * selection flag on the rest; e.g. 10 files with 3 moved paths leave 7, all unselected.
     */
    fun removeMovedFiles(arrayList: ArrayList<String>) {
        val list = arrayListOf<ImageFile>()
        directory?.let { directory ->
            val previousMovedList: List<ImageFile> = directory.files
            // Keep only the files whose paths were not moved
            for (baseFileModel in previousMovedList) {
                var isExist = true
                for (j in arrayList) {
                    if (j == baseFileModel.path) {
                        isExist = false
                        break
                    }
                }
                if (isExist) {
                    baseFileModel.isSelected = false
                    list.add(baseFileModel)
                }
            }
            directory.files = list
            adapter.updateImages(directory.files,true)
            // The rating prompt appears only after a move out of the gallery, only when the Play
            // Store is installed, and only when the rated preference lacks "1" and the dialog was
            // not cancelled earlier.
            if (!inVault) {
                val playStoreInstalled:Boolean =DurationFormatter.isPlayStoreInstalled(requireActivity())
                if (playStoreInstalled){
                    if (PreferencesManager.get()!!.getString(
                            PrefKeys.getRatedKey())?.contains(
                        "1"
                    ) != true && !ratingDismissed
                    ) {
                        showRatingDialog()
                    }

                }

            }
        }

    }

    /**
     * Called by the adapter for each toggle; a select requires a non-null file, while a deselect
     * of a file not in the list changes nothing.
     */
    override fun onImageSelected(file: ImageFile?, isSelected: Boolean) {
        if (isSelected) {
            selectedFiles.add(file!!)
        } else {
            selectedFiles.remove(file)
        }

        if (inVault) {
            binding.tvMove.text =
                getString(R.string.move_to_gallery) + " (" + selectedFiles.size + ")"
        } else {
            binding.tvMove.text =
                getString(R.string.move_to_vault)+ " (" + selectedFiles.size + ")"
        }
        // The button is visible only while at least one file is selected; its label shows the
        // count, e.g. "(3)".
        binding.tvMove.visibility = if (selectedFiles.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Opens the image viewer for the tapped file; users without premium first see the interstitial
     * when one is loaded and the activity is not finishing.
     */
    override fun onImageOpened(position: Int, imageFile: ImageFile) {
        val intent = Intent(requireContext(), ViewImageActivity::class.java)
        intent.putExtra(
            "imagePath", imageFile.path
        )
        val isPremiumPurchased =PreferencesManager.get()!!.getBooleanOrDefault("is_premium_purchased", false)
        if (!isPremiumPurchased) {
            if (interstitialAd != null &&  !requireActivity().isFinishing && interstitialAd!!.isLoaded) {
                AdManager.getInstance().showInterstitial(
                    requireContext(),
                    interstitialAd,
                    object : AdCallback() {
                        // The viewer still opens when the ad fails to show, and isAdded keeps it
                        // from starting after the fragment is detached.
                        override fun onAdFailedToShow(adError: AdError) {
                            super.onAdFailedToShow(adError)
                            if (isAdded) {
                                startActivity(intent)
                            }
                        }

                        override fun onAdClosed() {
                            super.onAdClosed()
                            if (isAdded) {
                                startActivity(intent)
                            }
                        }
                    }, true
                )
            } else if (isAdded) {
                startActivity(intent)
            }
        } else {
            if (isAdded) {
                startActivity(intent)
            }
        }

    }

    /**
     * Clears any selection and hides the move button; value is the mode being left, so false means
     * entering selection mode, which shows the select and unselect buttons.
     */
    private fun setSelectionMode(value: Boolean) {
        selectedFiles.clear()
        binding.tvMove.visibility = View.GONE
        if (!value) {
            if (inVault) {
                binding.ivToolbarActionEnd.visibility = View.GONE
            }
            binding.llSelectUnselect.visibility = View.VISIBLE
        } else {
            if (inVault) {
                binding.ivToolbarActionEnd.visibility = View.VISIBLE
            }
            binding.llSelectUnselect.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept in a lateinit field that the listeners and removeMovedFiles use
        // after the view exists.
        binding = FragmentVaultImageGridBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * When the grid view goes away, the directories list found by tag and the vault items are
     * refreshed so their counts reflect any moves.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val fragment =
            requireActivity().supportFragmentManager.findFragmentByTag("DirectoriesListFragment")
        fragment?.let { fragmentNative ->
            val directoriesListFragment = fragmentNative as DirectoriesListFragment
            directoriesListFragment.refresh()
        }
        VaultActivity.refreshVaultItems()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // The in-app review is prepared only when the Play Store is installed; any exception
            // there is logged so the grid still loads.
            val isPlayStoreInstalled:Boolean =DurationFormatter.isPlayStoreInstalled(requireContext())
            if (isPlayStoreInstalled){
                requestInAppReview()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        loadInterstitialAd()
        // The back button runs the same refresh as onDestroyView before handing the press to the
        // activity.
        binding.backBtn.setOnClickListener {
            val fragment =
                requireActivity().supportFragmentManager.findFragmentByTag(
                    "DirectoriesListFragment"
                )
            fragment?.let { fragmentNative ->
                val directoriesListFragment = fragmentNative as DirectoriesListFragment?
                directoriesListFragment?.refresh()
            }
            VaultActivity.refreshVaultItems()
            requireActivity().onBackPressed()
        }
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        adapter = VaultImageGridAdapter(this)
        binding.recyclerView.adapter = adapter
        directory?.let { directory ->
            val vaultFiles = directory.files
            vaultFiles.forEach { it.isSelected = false }
            // Vault directories pass false as the second argument and gallery directories pass
            // true; the select-all, unselect-all and removal paths always pass true.
            adapter.updateImages(vaultFiles,!directory.isInVault)
            if (directory.isInVault) {
                binding.tvMove.text = getString(R.string.move_to_gallery)
            } else {
                binding.tvMove.text = getString(R.string.move_to_vault)
            }
            inVault = directory.isInVault
            binding.tvToolbarTitle.text = getString(R.string.image_gallery)
            // In the vault, the toolbar more action is shown and the select buttons stay hidden
            // until selection mode is entered; in the gallery, the select buttons are shown at
            // once.
            if (directory.isInVault) {
                binding.ivToolbarActionEnd.visibility = View.VISIBLE
                binding.llSelectUnselect.visibility = View.GONE
                binding.ivToolbarActionEnd.setImageResource(R.drawable.ic_toolbar_more)
            } else {
                binding.llSelectUnselect.visibility = View.VISIBLE
                binding.ivToolbarActionEnd.visibility = View.GONE
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.long_press_for_preview),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
        // Registered last, after adapter and inVault are set, which the listeners read when
        // tapped.
        setClickListeners()
    }

}
