/*
 * Shows one directory's videos in a three-column grid and lets the user select up to 200 of them.
 * It passes the selected paths to MoveFileService, which moves them out of the vault into a
 * recovered-videos folder or into the vault's videos folder. The directory comes from the
 * companion's shared currentDirectory, so newInstance must set it before this fragment's view is
 * created. Selection is kept both on each VideoFile's flag and in selectedVideos. During a move, a
 * bottom sheet follows the service's LiveData, then prunes the moved files and redraws the grid;
 * moves into the vault may then offer a rating dialog.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.vault.fragment

import android.Manifest
import android.content.ActivityNotFoundException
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
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.VideoPlayerActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.Directory
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.VideoFile
import com.dravalor.applock.gallerylocker.hide.photo.video.vault.activity.VaultActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.vault.service.MoveFileService
import com.willy.ratingbar.ScaleRatingBar
import pub.devrel.easypermissions.EasyPermissions
import java.io.File
import adapters.VaultVideoGridAdapter
import applock.support.AppConfig
import applock.support.AppLockHelper
import applock.support.PreferencesManager
import constants.PrefKeys
import ads.AdManager
import ads.AdCallback
import ads.model.AdError
import ads.model.InterstitialAd
import files.DurationFormatter
import app.ui.binding.FragmentVaultImageGridBinding
import app.ui.binding.VaultMoveFileDialogBinding

/**
 * The grid adapter calls back into this fragment through onVideoSelected when a tile's selection
 * changes and through onVideoOpened when a video is to be played.
 */
class VaultVideosGridFragment : Fragment(), VaultVideoGridAdapter.VaultVideoClickCallback {

    companion object {
        /**
         * Shared by every instance, since it lives in the companion; it holds whichever directory
         * was passed to newInstance last.
         */
        var currentDirectory: Directory<VideoFile> = Directory()

        /**
         * The directory goes into the companion field rather than into the fragment's arguments,
         * so the returned fragment carries no state of its own.
         */
        fun newInstance(list: Directory<VideoFile>): VaultVideosGridFragment {
            val fragment = VaultVideosGridFragment()
            currentDirectory = list
            return fragment
        }
    }

    /**
     * Set in onCreateView; every later access goes through requireBinding.
     */
    private var binding: FragmentVaultImageGridBinding? = null
    private var adapter: VaultVideoGridAdapter? = null
    /**
     * Number of videos in the move in progress; showTransferDialog uses it as the progress bar
     * maximum and as the denominator of the "n/total" label.
     */
    private var totalCount: Int = 0
    /**
     * Copied from currentDirectory.isInVault() in onViewCreated; it chooses between the "move to
     * gallery" and "move to vault" labels and gates the rating prompt after a move.
     */
    var isVault: Boolean = false
    /**
     * Set when the user taps cancel in the rating dialog, so no further rating dialog opens for
     * the rest of this fragment instance.
     */
    private var rateLater: Boolean = false
    private var reviewManager: ReviewManager? = null
    /**
     * Filled in asynchronously by requestReviewInfo and stays null if that request fails or never
     * ran; a null value makes a five-star rating open the store listing instead of the in-app
     * review.
     */
    private var reviewInfo: ReviewInfo? = null
    private var interstitialAd: InterstitialAd? = null
    /**
     * The videos the move button acts on, kept in step with the adapter by onVideoSelected and the
     * select-all and unselect-all buttons.
     */
    private val selectedVideos = mutableListOf<VideoFile>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVaultImageGridBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    /**
     * Refreshes the directory list fragment, if it is in the back stack under that tag, and the
     * vault items, so their counts reflect any files moved here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val fragment = requireActivity().supportFragmentManager
            .findFragmentByTag("DirectoriesListFragment") as DirectoriesListFragment?
        fragment?.refresh()
        VaultActivity.refreshVaultItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ad is requested as soon as the view exists so it has time to finish loading before
        // the user opens a video.
        loadInterstitialAd()
        try {
            // The review request runs only when the Play Store is installed; any exception is
            // printed and swallowed so the rest of the view setup still runs.
            val isAvailable = DurationFormatter.isPlayStoreInstalled(requireActivity())
            if (isAvailable) {
                requestReviewInfo()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Does the same refresh as onDestroyView before going back.
        requireBinding().backBtn.setOnClickListener {
            val fragment = requireActivity().supportFragmentManager
                .findFragmentByTag("DirectoriesListFragment") as DirectoriesListFragment?
            fragment?.refresh()
            VaultActivity.refreshVaultItems()
            requireActivity().onBackPressed()
        }
        requireBinding().recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        adapter = VaultVideoGridAdapter(this)
        requireBinding().recyclerView.adapter = adapter

        // Every file's flag is cleared first so a selection left from an earlier visit to this
        // directory does not show; the adapter's second argument is true only for a directory
        // outside the vault.
        currentDirectory?.let { directory ->
            directory.getFiles().forEach { it.setSelected(false) }
            adapter!!.setVideos(directory.getFiles(), !directory.isInVault())
            requireBinding().tvMove.text =
                getString(if (currentDirectory.isInVault()) R.string.move_to_gallery else R.string.move_to_vault)
            isVault = currentDirectory.isInVault()
            requireBinding().tvToolbarTitle.text = getString(R.string.video_gallery)
            // A vault directory starts with the toolbar "more" action and no select row, so
            // selection mode must be entered through that action; a gallery directory shows the
            // select row at once.
            if (currentDirectory.isInVault()) {
                requireBinding().ivToolbarActionEnd.visibility = View.VISIBLE
                requireBinding().llSelectUnselect.visibility = View.GONE
                requireBinding().ivToolbarActionEnd.setImageResource(R.drawable.ic_toolbar_more)
            } else {
                requireBinding().llSelectUnselect.visibility = View.VISIBLE
                requireBinding().ivToolbarActionEnd.visibility = View.GONE
                Toast.makeText(
                    requireContext(),
                    getString(R.string.long_press_for_preview),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        setupClickListeners()
    }

    /**
     * The request completes asynchronously; only a successful task stores reviewInfo, and a
     * failure leaves it null.
     */
    private fun requestReviewInfo() {
        try {
            reviewManager = ReviewManagerFactory.create(requireContext())
            val request: Task<ReviewInfo> = reviewManager!!.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.e("CHECKREVIEW", "initReview: task result==>${task.result}")
                    reviewInfo = task.result
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupClickListeners() {
        // Starts a move of selectedVideos. It first checks storage access, then applies the
        // 200-item cap, opens the progress dialog, starts the service and clears the selection.
        requireBinding().tvMove.setOnClickListener {
            // hasPermissions is true only when both permissions are granted. If either is missing
            // and all-files access is not held, the move is replaced by a permission request.
            if (!EasyPermissions.hasPermissions(
                    requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) && !AppConfig.hasAllFilesAccess()
            ) {
                // This tap only asks for the permissions and moves nothing; the user has to tap
                // move again once access is granted.
                EasyPermissions.requestPermissions(
                    requireActivity(),
                    getString(R.string.hippo_rationale_storage),
                    1536,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            } else {
                if (selectedVideos.isNotEmpty()) {

                    // For example, 201 hand-picked videos show a toast and nothing moves;
                    // select-all never picks more than 200, so the cap only stops manual
                    // selections.
                    if (selectedVideos.size > 200) {
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.image_selection),
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }
                    // Must be set before showTransferDialog, which reads it for the progress bar
                    // maximum and the label.
                    totalCount = selectedVideos.size
                    requireActivity().runOnUiThread {
                        // Both LiveData values are reset before the dialog observes them, so it
                        // starts at 0 and does not act on the previous move's result; the empty
                        // list is ignored by the observer's isNotEmpty check.
                        MoveFileService.progressLiveData.value = 0
                        MoveFileService.movedFilesLiveData.value = ArrayList()
                        showTransferDialog()
                    }
                    val paths = mutableListOf<String>()
                    // Moving out of the vault targets the recovered-videos directory and sets
                    // IS_FROM_VAULT; moving into the vault targets the videos folder under the
                    // app-lock directory and sends no such flag.
                    if (currentDirectory!!.isInVault()) {
                        val newFolder = File(
                            AppLockHelper.recoveredVideosDirectory
                        )
                        newFolder.mkdirs() //create folder inside Base Folder
                        try {
                            selectedVideos.forEach {
                                paths.add(it.getPath())
                            }
                            val moveFileService = Intent(
                                requireActivity(),
                                MoveFileService::class.java
                            )
                            // The service receives the source paths and the target directory as
                            // extras.
                            moveFileService.putExtra(
                                "SOURCE_PATH_LIST", paths as java.util.ArrayList<String>
                            )
                            moveFileService.putExtra(
                                "DIRECTORY_PATH",
                                newFolder.path.toString()
                            )
                            moveFileService.putExtra("IS_FROM_VAULT", true)
                            requireActivity().startService(moveFileService)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        val newFolder = File(
                            AppLockHelper.appLockDirectory,
                            AppLockHelper.videosFolderName
                        )
                        newFolder.mkdirs() //create folder inside Base Folder
                        try {
                            selectedVideos.forEach {
                                paths.add(it.getPath())
                            }
                            val moveFileService = Intent(
                                requireActivity(),
                                MoveFileService::class.java
                            )
                            moveFileService.putExtra(
                                "SOURCE_PATH_LIST", paths as java.util.ArrayList<String>
                            )
                            moveFileService.putExtra(
                                "DIRECTORY_PATH",
                                newFolder.path.toString()
                            )
                            requireActivity().startService(moveFileService)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Only the list is cleared here; each file's own selected flag stays set until
                    // updateDirectoryAfterMove rebuilds the list.
                    selectedVideos.clear()
                    requireActivity().runOnUiThread {
                        requireBinding().tvMove.visibility = View.GONE
                    }

                }
            }
        }
        // The adapter's current mode is passed before it is flipped. For example, if the mode is
        // false, updateSelectionState(false) shows the select row and hides the vault's toolbar
        // action, and then the mode becomes true.
        requireBinding().ivToolbarActionEnd.setOnClickListener {
            updateSelectionState(adapter!!.isSelectionMode())
            adapter!!.setSelectionMode(!adapter!!.isSelectionMode())

        }
        // Clears every flag and the list, resets the button text without a count, and hides the
        // move button.
        requireBinding().ivUnSelectAll.setOnClickListener {
            currentDirectory?.let { directory ->
                directory.getFiles().forEach { it.setSelected(false) }
                adapter!!.setVideos(directory.getFiles(), true)
            }
            selectedVideos.clear()
            if (isVault) {
                requireBinding().tvMove.text = getString(R.string.move_to_gallery)
            } else {
                requireBinding().tvMove.text = getString(R.string.move_to_vault)
            }
            requireBinding().tvMove.visibility = View.GONE
        }
        // Picks the first 200 files in list order. For example, with 350 files, files 0 to 199 are
        // selected and the button reads "(200)".
        requireBinding().ivSelectAll.setOnClickListener {
            currentDirectory?.let { directory ->
                val fileList = directory.getFiles()
                val newList = mutableListOf<VideoFile>()
                if(fileList.size>200){
                    for (i in 0 until 200) {
                        newList.add(fileList[i])
                    }
                }
                else {
                    newList.addAll(fileList)
                }
                // All flags are cleared before the chosen ones are set, so a file past index 199
                // that was selected by hand does not stay flagged.
                fileList.forEach { it.setSelected(false) }
                newList.forEach { it.setSelected(true) }
                adapter!!.setVideos(directory.getFiles(), true)
                selectedVideos.clear()
                selectedVideos.addAll(newList)
                if (isVault) {
                    requireBinding().tvMove.text =
                        getString(R.string.move_to_gallery) + " (" + selectedVideos.size.toString() + ")"
                } else {
                    requireBinding().tvMove.text =
                        getString(R.string.move_to_vault) + " (" + selectedVideos.size.toString() + ")"
                }
            }
            requireBinding().tvMove.visibility = View.VISIBLE
        }
    }

    /**
     * Takes the selection mode as it was before the toggle and shows the controls for the opposite
     * mode; any current selection is dropped and the move button is hidden.
     */
    fun updateSelectionState(isSelectionMode: Boolean) {
        selectedVideos.clear()
        requireBinding().tvMove.visibility = View.GONE
        if (!isSelectionMode) {
            requireBinding().llSelectUnselect.visibility = View.VISIBLE
            if (isVault) requireBinding().ivToolbarActionEnd.visibility = View.GONE
        } else {
            requireBinding().llSelectUnselect.visibility = View.GONE
            if (isVault) requireBinding().ivToolbarActionEnd.visibility = View.VISIBLE
        }
    }

    /**
     * A selection needs a non-null file because of the !!, while removing a null or absent file
     * leaves the list unchanged.
     */
    override fun onVideoSelected(file: VideoFile?, isSelected: Boolean) {
        if (isSelected) {
            selectedVideos.add(file!!)
        } else {
            selectedVideos.remove(file)
        }
        // Deselecting the last video hides the move button; selection mode stays on.
        if (selectedVideos.isEmpty()) {
            requireBinding().tvMove.visibility = View.GONE
        } else {
            requireBinding().tvMove.visibility = View.VISIBLE
            // The button text carries the count. For example, three selected gallery videos give
            // the "move to vault" text followed by " (3)".
            if (isVault) {
                requireBinding().tvMove.text =
                    getString(R.string.move_to_gallery) + " (" + selectedVideos.size.toString() + ")"
            } else {
                requireBinding().tvMove.text =
                    getString(R.string.move_to_vault) + " (" + selectedVideos.size.toString() + ")"
            }
        }
    }

    /**
     * Only the tapped position goes to the player, under the "pos" extra. A non-premium user with
     * a loaded ad sees the ad first, and the player starts after the ad closes or fails to show;
     * in every other case the player starts at once.
     */
    override fun onVideoOpened(position: Int) {
        val videoPreviewIntent = Intent(requireContext(), VideoPlayerActivity::class.java)
        videoPreviewIntent.putExtra("pos", position)
        if (!PreferencesManager.get()!!.getBooleanOrDefault("is_premium_purchased", false)){
            interstitialAd?.let { ad ->
                if (ad.isLoaded) {
                    AdManager.getInstance().showInterstitial(
                        requireContext(), ad, object : AdCallback() {
                            override fun onAdFailedToShow(adError: AdError) {
                                super.onAdFailedToShow(adError)
                                startActivity(videoPreviewIntent)
                            }

                            override fun onAdClosed() {
                                super.onAdClosed()
                                startActivity(videoPreviewIntent)
                            }
                        }, true
                    )
                } else {
                    startActivity(videoPreviewIntent)
                }
            } ?: run {
                startActivity(videoPreviewIntent)
            }
        }
        else{
            startActivity(videoPreviewIntent)
        }
    }

    /**
     * The sheet ignores outside taps and back presses, so it closes only when moved paths arrive
     * or when the cancel button sends STOP_SERVICE to the service.
     */
    private fun showTransferDialog() {

        val materialDialog = BottomSheetDialog(requireContext())
        val dialogBind = VaultMoveFileDialogBinding.inflate(layoutInflater)
        materialDialog.setContentView(dialogBind.root)
        materialDialog.setCanceledOnTouchOutside(false)
        materialDialog.setCancelable(false)
        if (isVault) {
            dialogBind.dialogHeading.text = getString(R.string.move_to_gallery)
        }
        dialogBind.progressBar.max = totalCount
        dialogBind.filesCount.text = "0/${totalCount}"
        dialogBind.cancelTransfer.setOnClickListener {
            val moveFileService =
                Intent(
                    requireContext(), MoveFileService::class.java
                )
            moveFileService.putExtra("STOP_SERVICE", "STOP_SERVICE")
            requireActivity().startService(moveFileService)
            materialDialog.dismiss()
        }
        // Observers left by an earlier, cancelled move are dropped first, so they can't remove these.
        MoveFileService.progressLiveData.removeObservers(viewLifecycleOwner)
        MoveFileService.movedFilesLiveData.removeObservers(viewLifecycleOwner)
        // A non-empty list of moved paths marks the end of the move: the directory is pruned, both
        // observers are removed and the sheet closes.
        MoveFileService.movedFilesLiveData.observe(viewLifecycleOwner) {
            it?.let { list ->
                if (list.isNotEmpty()) {
                    updateDirectoryAfterMove(list)
                    MoveFileService.progressLiveData.removeObservers(viewLifecycleOwner)
                    MoveFileService.movedFilesLiveData.removeObservers(viewLifecycleOwner)
                    materialDialog.dismiss()
                }
            }
        }
        // For example, a count of 3 with totalCount 10 sets the bar to 3 and the label to "3/10".
        MoveFileService.progressLiveData.observe(viewLifecycleOwner) { count ->
            dialogBind.progressBar.progress = count
            dialogBind.filesCount.text = "$count/${totalCount}"
        }
        materialDialog.show()
    }

    /**
     * Keeps only files whose path is not in the moved list, comparing exact strings, and clears
     * their flags. For example, files a, b and c with b moved leave a and c, both unselected. Each
     * file is checked against the whole moved list.
     */
    fun updateDirectoryAfterMove(arrayList: ArrayList<String>) {
        val newList = mutableListOf<VideoFile>()
        currentDirectory?.let { directory ->
            directory.getFiles().forEach { it1 ->
                var flag = true
                arrayList.forEach {
                    if (it == it1!!.getPath()) {
                        flag = false
                    }
                }
                if (flag) {
                    it1.setSelected(false)
                    newList.add(it1)
                }
            }
            directory.setFiles(newList)
            adapter!!.setVideos(directory.getFiles(), true)
            // Only a move into the vault can prompt for a rating, and only when the Play Store is
            // installed, the stored rate value does not contain "1" and the user has not tapped
            // cancel.
            if (!isVault) {
                val isAvailable = DurationFormatter.isPlayStoreInstalled(requireActivity())
                if (isAvailable) {
                    val rateStatus =
                        PreferencesManager.get()!!.getString(PrefKeys.getRateKey())
                    if (rateStatus?.contains("1") != true && !rateLater) {
                        showRateDialog()
                    }
                }

            }
        }
    }

    /**
     * Logs an analytics event and then shows a custom rating dialog. Stars 1 to 4 send the user to
     * email feedback, five stars start the in-app review or the store listing, and zero stars only
     * shows a hint toast.
     */
    private fun showRateDialog() {
        val bundle = Bundle()
        bundle.putString("RATE_HOME_BACK", "1")
        FirebaseAnalytics.getInstance(requireContext()).logEvent("SAMSUNG_UNLOCK_APP", bundle)
        val rateDialogBuilder = AlertDialog.Builder(requireContext())
        val view = layoutInflater.inflate(R.layout.dialog_rate, null)
        rateDialogBuilder.setView(view)
        val alert = rateDialogBuilder.create()
        alert.setCanceledOnTouchOutside(false)
        val rate = view.findViewById<ScaleRatingBar>(R.id.srbRate)
        val faceImage = view.findViewById<ImageView>(R.id.ivFaceImage)
        val expression = view.findViewById<TextView>(R.id.tvExpression)
        val feedback = view.findViewById<TextView>(R.id.tvFeedbackTitle)
        val cancel = view.findViewById<TextView>(R.id.tvCancel)
        val btnRate = view.findViewById<Button>(R.id.btnRate)
        // Partial ratings are truncated by toInt; for example, 3.5 shows the three-star face, and
        // zero falls to the else branch.
        rate.setOnRatingChangeListener { baseRatingBar, fl, b ->
            when (fl.toInt()) {
                1 -> {
                    faceImage.setImageResource(R.drawable.ic_face_one_star)
                    expression.text = getString(R.string.oh_no)
                    feedback.text = getString(R.string.please_give_us_some_feedback)
                }

                2 -> {
                    faceImage.setImageResource(R.drawable.ic_face_two_star)
                    expression.text = getString(R.string.oh_no)
                    feedback.text = getString(R.string.please_give_us_some_feedback)
                }

                3 -> {
                    faceImage.setImageResource(R.drawable.ic_face_three_star)
                    expression.text = getString(R.string.oh_no)
                    feedback.text = getString(R.string.please_give_us_some_feedback)
                }

                4 -> {
                    faceImage.setImageResource(R.drawable.ic_face_four_star)
                    expression.text = getString(R.string.we_like_you_too)
                    feedback.text = getString(R.string.thanks_for_feedback)
                }

                5 -> {
                    faceImage.setImageResource(R.drawable.ic_face_five_star)
                    expression.text = getString(R.string.we_like_you_too)
                    feedback.text = getString(R.string.thanks_for_feedback)
                }

                else -> {
                    faceImage.setImageResource(R.drawable.ic_face_one_star)
                    expression.text = getString(R.string.oh_no)
                    feedback.text = getString(R.string.please_give_us_some_feedback)
                }
            }
        }
        btnRate.setOnClickListener {
            // The rating is recorded as done before the mail app is launched, so it stays recorded
            // even if that launch fails.
            if (rate.rating > 0 && rate.rating <= 4f) {
                PreferencesManager.get()!!.putString(PrefKeys.getRateKey(), "1")
                val feedbackIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "message/rfc822"
                    putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                    putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback))
                    // The intent is limited to one mail app package; if that app is absent,
                    // startActivity throws and a toast appears, and the dialog is already
                    // dismissed by then.
                    setPackage("com.google.android.gm")
                }
                try {
                    alert.dismiss()
                    startActivity(feedbackIntent)
                } catch (e: Exception) {
                    Toast.makeText(
                        requireContext(), getString(R.string.no_email_client), Toast.LENGTH_SHORT
                    ).show()
                    e.printStackTrace()
                }
            } else if (rate.rating == 5f) {
                alert.dismiss()
                if (reviewInfo != null) {
                    val flow = reviewManager!!.launchReviewFlow(
                        requireActivity(), reviewInfo!!
                    )
                    // The rating is recorded whenever the flow completes, whatever the user did in
                    // it.
                    flow.addOnCompleteListener {
                        PreferencesManager.get()!!
                            .putString(PrefKeys.getRateKey(), "1")
                    }
                } else {
                    // Opening the store listing does not record the rating, so the prompt can
                    // appear again after a later move.
                    openPlayStore()
                }
            } else {
                Toast.makeText(
                    requireContext(), getString(R.string.give_rate), Toast.LENGTH_SHORT
                ).show()
            }
        }
        cancel.setOnClickListener {
            rateLater = true
            alert.dismiss()
        }
        alert.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        // Set after the transparent drawable, so this shape is the background the window keeps.
        alert.window!!.setBackgroundDrawableResource(R.drawable.premium_bg_shape)
        alert.show()
    }

    private fun openPlayStore() {
        // A market URI opens the store app directly; if no app handles it, the toast is shown
        // instead.
        val uri = Uri.parse("market://details?id=" + requireActivity().packageName)
        val googlePlayIntent = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(googlePlayIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), " unable to find market app", Toast.LENGTH_LONG).show()
        }
    }

    private fun loadInterstitialAd() {
        val adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        // The returned ad may still be loading; onVideoOpened checks isLoaded before showing it.
        interstitialAd = AdManager.getInstance().loadInterstitial(requireContext(), adUnitId)
    }

    /**
     * Throws if called before onCreateView has set the binding.
     */
    private fun requireBinding(): FragmentVaultImageGridBinding {
        return binding!!
    }
}
