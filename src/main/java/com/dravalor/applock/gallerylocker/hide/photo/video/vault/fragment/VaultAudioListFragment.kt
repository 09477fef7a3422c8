/*
 * Shows a list of audio files in one of two modes chosen by the "isInVault" argument: device
 * files, minus those already in the hidden audio folder, to move into the vault, or vault files to
 * move out to a recovered folder. AudioAdapter callbacks fill selectedFiles, and the move button
 * turns that list into paths handed to MoveFileService. A bottom sheet observes the service's
 * shared LiveData for progress and the final moved-path list, then removeMovedFiles prunes
 * audioList and refreshes the adapter. Tapping a file opens AudioPlayerActivity, after an
 * interstitial ad for non-premium users when one is loaded, and a finished move into the vault may
 * open a rating dialog.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.vault.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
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
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.AudioPlayerActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.AudioFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.Directory
import com.dravalor.applock.gallerylocker.hide.photo.video.vault.activity.VaultActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.vault.service.MoveFileService
import com.willy.ratingbar.BaseRatingBar
import com.willy.ratingbar.ScaleRatingBar

import adapters.AudioAdapter
import app.ui.binding.VaultFilesListBinding
import app.ui.binding.VaultMoveFileDialogBinding
import applock.support.AppConfig
import applock.support.AppLockHelper
import applock.support.PreferencesManager
import files.DirectoryLoader
import files.DurationFormatter
import ads.AdCallback
import ads.AdManager
import ads.model.AdError
import ads.model.InterstitialAd
import media.MediaFileUtils
import constants.PrefKeys

import pub.devrel.easypermissions.EasyPermissions

import java.io.File

/**
 * Create it through newInstance, because onCreate calls requireArguments(), which throws when no
 * arguments bundle was set.
 */
class   VaultAudioListFragment : Fragment(), AudioAdapter.AudioCallbacks
{
    // Read once in onCreate, it picks the labels, toolbar layout, data source and move destination
    // for the fragment's whole life.
    private var isInVault = false

    // Set by requestReview. reviewInfo stays null if the request fails or never ran, and
    // onRateClick then falls back to openMarket.
    private var reviewManager: ReviewManager? = null
    private var reviewInfo: ReviewInfo? = null
    private var adapter: AudioAdapter? = null
    private var interstitialAd: InterstitialAd? = null
    // Valid only between onCreateView and onDestroyView. The binding getter's !! throws outside
    // that window, so code running after the view is gone must not touch it.
    private var _binding: VaultFilesListBinding? = null
    private val binding: VaultFilesListBinding
        get() = _binding!!
    // The full list shown by the adapter. selectedFiles holds the same AudioFile objects, so
    // isSelected flags changed here reach the rows on the next setAudioFiles call.
    private val audioList = ArrayList<AudioFile>()
    private val selectedFiles = ArrayList<AudioFile>()
    // Only the first load result fills audioList. The field outlives the view, so a recreated view
    // keeps the existing list instead of loading it again.
    private var firstLoad = true
    // Holds the selection size at the moment a move starts, because selectedFiles is cleared right
    // after the service starts while the dialog still needs the total.
    private var selectedCount = 0
    // Kept only in memory, so "later" silences the rate dialog for this fragment instance only,
    // not across launches.
    private var rateLaterChosen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isInVault = requireArguments().getBoolean("isInVault", false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = VaultFilesListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Asks the vault screen to refresh its items before the binding is dropped, so the counts
        // catch up after leaving this list.
        VaultActivity.refreshVaultItems()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ad starts loading first, so it has the most time to be ready by the first tap on a
        // file.
        loadAd()
        try {
            // Any failure in the review setup is caught and only printed, so view setup carries
            // on.
            if (DurationFormatter.isPlayStoreInstalled(requireActivity())) {
                requestReview()
            }
        } catch (e1: java.lang.Exception) {
            e1.printStackTrace()
        }
        binding.backBtn.setOnClickListener { onBackClick(it) }
        binding.tvToolbarTitle.text = getString(R.string.audios)
        if (isInVault) {
            binding.tvMove.text = getString(R.string.move_to_gallery)
            binding.ivToolbarActionEnd.visibility = View.VISIBLE
            binding.llSelectUnselect.visibility = View.GONE
            binding.ivToolbarActionEnd.setImageResource(R.drawable.ic_toolbar_more)
        } else {
            binding.tvMove.text = getString(R.string.move_to_vault)
            binding.llSelectUnselect.visibility = View.VISIBLE
            binding.ivToolbarActionEnd.visibility = View.GONE
            Toast.makeText(requireContext(),getString(R.string.long_press_for_preview),Toast.LENGTH_SHORT).show()
        }
        // The adapter must exist before loadAudios and refreshAdapter run, since both dereference
        // it with !!.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = AudioAdapter(this, isInVault)
        // Context.getColor(int) needs API 23, so older devices get no divider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val itemDecor = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            val colorDrawable = ColorDrawable(requireContext().getColor(R.color.viewColor))
            itemDecor.setDrawable(colorDrawable)
            binding.recyclerView.addItemDecoration(itemDecor)
        }
        binding.recyclerView.adapter = adapter
        setClickListeners()
        loadAudios()
        // Also shows the list when loadAudios skipped its own refresh, for example after view
        // recreation when firstLoad is already false.
        refreshAdapter()
    }

    private fun loadAd() {
        interstitialAd= AdManager.getInstance().loadInterstitial(requireContext(), "YOUR_INTERSTITIAL_AD_UNIT_ID")
    }

    // Vault mode reads items straight from MediaFileUtils. Device mode gets them through a
    // DirectoryLoader callback that flattens the directories.
    private fun loadAudios() {
        if (isInVault) {
            if (firstLoad) {
                firstLoad = false
                audioList.clear()
                audioList.addAll(MediaFileUtils.loadAudioItems(requireContext()).audioList)
                refreshAdapter()
            }
        } else {
            DirectoryLoader.loadAudioDirectories(requireActivity()) { directories: List<Directory<AudioFile>> ->
                onAudioListLoaded(
                    directories
                )
            }
        }
    }

    // Skips files that already live in the app's hidden audio folder
    private fun onAudioListLoaded(directories: List<Directory<AudioFile>>) {
        // Flattens every directory into one list. song.path!! throws if a file has no path.
        val filterAudioList = ArrayList<AudioFile>()
        for (audio in directories) {
            for (file in audio.files) {
                val song = file as AudioFile
                // This is a substring test. A path such as
                // ".../<appLockDirectory>/<audiosFolderName>/a.mp3" is dropped, and every other
                // path is kept.
                if (!song.path!!.contains("${AppLockHelper.appLockDirectory}/${AppLockHelper.audiosFolderName}/")) {
                    filterAudioList.add(song)
                }
            }
        }
        // If the loader calls back more than once, only the first result is used.
        if (firstLoad) {
            firstLoad = false
            audioList.clear()
            audioList.addAll(filterAudioList)
            refreshAdapter()
        }
    }

    // The second argument is the negation of isInVault. Its meaning belongs to AudioAdapter.
    private fun refreshAdapter() {
        if (isInVault) {
            adapter!!.setAudioFiles(audioList, false)
        } else {
            adapter!!.setAudioFiles(audioList, true)
        }
    }

    // Every path ends in starting the same player intent. The ad is shown only for non-premium
    // users with a loaded interstitial, and both its failure and close callbacks open the player.
    override fun onAudioClick(audioFile: AudioFile?, songName: String?) {
        val intent = Intent(requireContext(), AudioPlayerActivity::class.java)
        intent.putExtra("audioPath", audioFile!!.path)
        intent.putExtra("audioName", songName)
        val appPreferences = PreferencesManager.get()!!
        val isPurchased = appPreferences.getBooleanOrDefault("is_premium_purchased", false)
        if (!isPurchased) {

            if(interstitialAd!=null) {
                if(interstitialAd!!.isLoaded()) {
                    AdManager.getInstance().showInterstitial(requireContext(), interstitialAd, object : AdCallback() {
                        override fun onAdFailedToShow(adError: AdError?) {
                            super.onAdFailedToShow(adError)
                            startActivity(intent)
                        }

                        override fun onAdClosed() {
                            super.onAdClosed()
                            startActivity(intent)
                        }
                    }, true)
                }else{
                    startActivity(intent)
                }
            }else{
                startActivity(intent)
            }
        } else {
            startActivity(intent)
        }
    }

    // Adds or removes the reported file, then rewrites the move label with the new count. The
    // button shows only while at least one file is selected.
    override fun onSelectionChanged(audioFile: AudioFile?, isSelected: Boolean) {
        if (isSelected) {
            selectedFiles.add(audioFile!!)
        } else {
            selectedFiles.remove(audioFile)
        }
        if (isInVault) {
            binding.tvMove.text = getString(R.string.move_to_audio) + " (" + selectedFiles.size + ")"
        } else {
            binding.tvMove.text = getString(R.string.move_to_vault) + " (" + selectedFiles.size + ")"
        }
        if (selectedFiles.isNotEmpty()) {
            binding.tvMove.visibility = View.VISIBLE
        } else {
            binding.tvMove.visibility = View.GONE
        }
    }

    private fun setClickListeners() {
        // Both toolbar select buttons and the end action share the same selectedFiles and adapter
        // state.
        binding.tvMove.setOnClickListener { v: View? -> onMoveClick(v)}
       binding.ivToolbarActionEnd.setOnClickListener { v: View? ->onSelectToggleClick(v) }
        binding.ivUnSelectAll.setOnClickListener { v: View? ->onDeselectAllClick(v) }
        binding.ivSelectAll.setOnClickListener { v: View? ->onSelectAllClick(v)  }
    }

    private fun hideMoveText() {
        binding.tvMove.visibility = View.GONE
    }

    private fun onBackClick(view: View) {
        // Refreshes the vault items before the activity handles the back press, so the screen
        // underneath is current.
        VaultActivity.refreshVaultItems()
        requireActivity().onBackPressed()
    }

    private fun onMoveClick(view: View?) {
        // The permission request runs only when both storage permissions are missing and all-files
        // access is also absent. No move starts on this tap; the user taps again once access is
        // granted.
        if (!EasyPermissions.hasPermissions(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) && !AppConfig.hasAllFilesAccess()
        ) {
            EasyPermissions.requestPermissions(
                requireActivity(),
                getString(R.string.hippo_rationale_storage),
                1536,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        } else {
            if (selectedFiles.size >0) {
                // Caps a single move at 200 files, the same limit onSelectAllClick applies.
                if (selectedFiles.size > 200){
                    Toast.makeText(requireActivity(), getString(R.string.image_selection), Toast.LENGTH_SHORT).show()
                    return
                }
                // Must be set before resetMoveProgress, because showMoveDialog reads it: with 3
                // files the bar max is 3 and the text starts at "0/3".
                selectedCount = selectedFiles.size
                // LiveData.setValue must run on the main thread, which is why the reset and the
                // dialog go through runOnUiThread.
                requireActivity().runOnUiThread { resetMoveProgress() }
                val sourcePathList = ArrayList<String>()
                // Vault files go to the recovered audio directory with IS_FROM_VAULT set to true.
                // Device files go to appLockDirectory/audiosFolderName without that extra.
                if (isInVault) {
                    val recoveredDir =
                        File(AppLockHelper.recoveredAudioDirectory)
                    // The mkdirs result is ignored. It returns false when the folder already
                    // exists, which is fine here.
                    recoveredDir.mkdirs()
                    try {
                        for (item in selectedFiles) sourcePathList.add(item.path!!)
                        val intent = Intent(requireActivity(), MoveFileService::class.java)
                        intent.putExtra("SOURCE_PATH_LIST", sourcePathList)
                        intent.putExtra("DIRECTORY_PATH", recoveredDir.path.toString())
                        intent.putExtra("IS_FROM_VAULT", true)
                        requireActivity().startService(intent)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } else {
                    val myAudioDirectory =
                        File(AppLockHelper.appLockDirectory, AppLockHelper.audiosFolderName)

                    myAudioDirectory.mkdirs()
                    try {
                        for (item in selectedFiles) sourcePathList.add(item.path!!)
                        val intent = Intent(requireActivity(), MoveFileService::class.java)
                        intent.putExtra("SOURCE_PATH_LIST", sourcePathList)
                        intent.putExtra("DIRECTORY_PATH", myAudioDirectory.path.toString())
                        requireActivity().startService(intent)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                // Selection is cleared as soon as the service starts. audioList itself shrinks
                // only when the service posts the moved paths.
                selectedFiles.clear()
                requireActivity().runOnUiThread { hideMoveText() }
            }
        }
    }

    // Fetches ReviewInfo when the view is created, so it is ready by the time a 5-star rating is
    // given.
    private fun requestReview() {
        try {
            reviewManager = ReviewManagerFactory.create(requireContext())
            val request = reviewManager!!.requestReviewFlow()
            request.addOnCompleteListener { t: Task<ReviewInfo?> ->
                this.onReviewTaskComplete(t)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    // Only a successful task stores its result. On failure reviewInfo keeps its earlier value.
    private fun onReviewTaskComplete(t: Task<ReviewInfo?>) {
        if (t.isSuccessful) {
            Log.e("CHECKREVIEW", "initReview: task result==>" + t.result)
            reviewInfo = t.result
        }
    }

    private fun openMarket()
    {
        // Uses the market: scheme with this package's id. If no app handles it, a toast is shown
        // instead of a crash.
        val uri: Uri = Uri.parse("market://details?id=" + requireActivity().packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                requireContext(),
                " unable to find market app",
                Toast.LENGTH_LONG
            ).show()
        }
    }


    @SuppressLint("SetTextI18n")
    private fun resetMoveProgress() {
        // LiveData hands its last value to each new observer. Without this reset, a non-empty
        // moved list from an earlier move would fire removeMovedFiles and dismiss the new dialog
        // at once.
        MoveFileService.progressLiveData.value = 0
        MoveFileService.movedFilesLiveData.value = ArrayList<String>()
        showMoveDialog()
    }


    @SuppressLint("SetTextI18n")
    private fun showMoveDialog() {
        // The sheet cannot be dismissed by touching outside or by back. It closes only through
        // cancelTransfer or when the move completes.
        val materialDialog = BottomSheetDialog(requireContext())
        val dialogBinding: VaultMoveFileDialogBinding = VaultMoveFileDialogBinding.inflate(
            layoutInflater
        )
        materialDialog.setContentView(dialogBinding.root)
        materialDialog.setCanceledOnTouchOutside(false)
        materialDialog.setCancelable(false)
        if (isInVault) {
            dialogBinding.dialogHeading.text = getString(R.string.move_to_audio)
        }
        dialogBinding.progressBar.max = selectedCount
        dialogBinding.filesCount.text = "0/$selectedCount"
        // Cancelling only tells the service to stop and closes the sheet. The observers stay
        // attached until the next showMoveDialog removes them.
        dialogBinding.cancelTransfer.setOnClickListener { v ->
            stopMoveService(
                materialDialog,
                v
            )
        }
        // Observers left by an earlier, cancelled move are dropped first, so they can't remove these.
        MoveFileService.progressLiveData.removeObservers(viewLifecycleOwner)
        MoveFileService.movedFilesLiveData.removeObservers(viewLifecycleOwner)
        // The service posts the moved paths once it is done
        MoveFileService.movedFilesLiveData.observe(viewLifecycleOwner) { filesPathList ->
            if (filesPathList != null && !filesPathList.isEmpty()) {
                removeMovedFiles(filesPathList)
                MoveFileService.progressLiveData.removeObservers(
                    viewLifecycleOwner
                )
                MoveFileService.movedFilesLiveData.removeObservers(
                    viewLifecycleOwner
                )
                materialDialog.dismiss()
            }
        }
        // Each progress value updates both the bar and the text: progress 2 with selectedCount 5
        // shows "2/5".
        MoveFileService.progressLiveData.observe(viewLifecycleOwner) { progress ->
            dialogBinding.progressBar.progress = progress
            dialogBinding.filesCount.text = progress.toString() + "/" + selectedCount
        }
        materialDialog.show()
    }



    // Keeps only the files whose paths were not moved
    fun removeMovedFiles(pathList: ArrayList<String>) {
        val unmovedFiles = ArrayList<AudioFile>()
        for (item in audioList) {
            var isMissing = true
            for (path in pathList) {
                if(path == item.path) {
                    isMissing=false
                    break
                }
            }
            if (isMissing) {
                item.isSelected = false
                unmovedFiles.add(item)
            }
        }
        audioList.clear()
        audioList.addAll(unmovedFiles)
        refreshAdapter()
        // The rate prompt follows only moves into the vault. It also needs the Play Store, a rated
        // key other than "1", and no "later" tap in this instance.
        if (!isInVault) {
            if (DurationFormatter.isPlayStoreInstalled(requireActivity())) {
                val appPreferences = PreferencesManager.get()!!
                if (!appPreferences.getString(PrefKeys.getRatedKey()).equals("1") && !rateLaterChosen) {
                    showRateDialog()
                }
            }
        }

    }

    // Sends a STOP_SERVICE intent to the running service instead of calling stopService, then
    // closes the sheet.
    private fun stopMoveService(materialDialog: BottomSheetDialog, view: View) {
        val intent = Intent(activity, MoveFileService::class.java)
        intent.putExtra("STOP_SERVICE", "STOP_SERVICE")
        requireActivity().startService(intent)
        materialDialog.dismiss()
    }

    // updateSelectionUi gets the mode from before the flip. If selection mode was on, true hides
    // the select-all row and shows the end action in vault mode, and only then is the mode
    // switched off.
    private fun onSelectToggleClick(view: View?) {
        updateSelectionUi(adapter!!.isSelectionMode)
        adapter!!.updateSelectionMode(!adapter!!.isSelectionMode)
    }

    // Each toggle empties selectedFiles and hides the move button, but it leaves the items'
    // isSelected flags alone.
    private fun updateSelectionUi(isSelectionModeOn: Boolean) {
        selectedFiles.clear()
        hideMoveText()
        if (isSelectionModeOn) {
            if (isInVault) {
                binding.ivToolbarActionEnd.visibility = View.VISIBLE
            }
            binding.llSelectUnselect.visibility = View.GONE
        } else {
            if (isInVault) {
                binding.ivToolbarActionEnd.visibility = View.GONE
            }
            binding.llSelectUnselect.visibility = View.VISIBLE
        }
    }

    // Clears every flag and pushes the list back to the adapter with true, whatever the mode, then
    // resets the label without a count.
    private fun onDeselectAllClick(view: View?) {
        for (audio in audioList) {
            audio.isSelected = false
        }
        adapter!!.setAudioFiles(audioList, true)
        selectedFiles.clear()
        if (isInVault) {
            binding.tvMove.text = getString(R.string.move_to_audio)
        } else {
            binding.tvMove.text = getString(R.string.move_to_vault)
        }
        binding.tvMove.visibility = View.GONE
    }

    // Selects at most the first 200 items, matching the move limit. With 250 files, indices 0 to
    // 199 are selected and the rest are not.
    private fun onSelectAllClick(view: View?) {
        val selectedItems: MutableList<AudioFile> = ArrayList()
        if (audioList.size>200){
            for(i in 0 until 200){
                selectedItems.add(audioList[i])
            }
        }else {
            selectedItems.addAll(audioList)
        }
        // Clears every flag first, so items past 200 that were selected earlier do not stay
        // marked.
        audioList.forEach { it.isSelected = false }
        for (item in selectedItems) {
            item.isSelected = true
        }
        adapter!!.setAudioFiles(audioList, true)
        selectedFiles.clear()
        selectedFiles.addAll(selectedItems)
        if (isInVault) {
            binding.tvMove.text = getString(R.string.move_to_audio) + " (" + selectedFiles.size + ")"
        } else {
            binding.tvMove.text = getString(R.string.move_to_vault) + " (" + selectedFiles.size + ")"
        }
        binding.tvMove.visibility = View.VISIBLE
    }

    private fun showRateDialog() {
        val bundle = Bundle()
        bundle.putString("RATE_HOME_BACK", "1")
        // Logs an analytics event with RATE_HOME_BACK set to "1" each time the dialog opens.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        firebaseAnalytics.logEvent("SAMSUNG_UNLOCK_APP", bundle)
        val builder = AlertDialog.Builder(
            requireContext()
        )
        val inflater = layoutInflater
        val rateView: View = inflater.inflate(R.layout.dialog_rate, null)
        builder.setView(rateView)
        val alert = builder.create()
        // Only outside touches are blocked, so back can still close the dialog without setting
        // rateLaterChosen.
        alert.setCanceledOnTouchOutside(false)
        val rateScaleRatingBar: ScaleRatingBar =
            rateView.findViewById(R.id.srbRate)
        val smileImage = rateView.findViewById<ImageView>(R.id.ivFaceImage)
        val expressionText = rateView.findViewById<TextView>(R.id.tvExpression)
        val feedbackTitle = rateView.findViewById<TextView>(R.id.tvFeedbackTitle)
        val rateLaterBtn = rateView.findViewById<TextView>(R.id.tvCancel)
        val rateNow: Button = rateView.findViewById(R.id.btnRate)
        // Each rating change updates the face, headline and feedback title through
        // onRatingChanged.
        rateScaleRatingBar.setOnRatingChangeListener { ratingBar: BaseRatingBar, v: Float, b: Boolean ->
            onRatingChanged(
                smileImage,
                expressionText,
                feedbackTitle,
                ratingBar,
                v,
                b
            )
        }
        rateNow.setOnClickListener { it: View ->
            onRateClick(
                rateScaleRatingBar,
                alert,
                it
            )
        }
        rateLaterBtn.setOnClickListener { it: View ->
            onRateLaterClick(
                alert,
                it
            )
        }
        alert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alert.window!!.setBackgroundDrawableResource(R.drawable.premium_bg_shape)
        alert.show()
    }

    // Only sets the in-memory flag. Nothing is written to preferences, so a new fragment instance
    // can prompt again.
    private fun onRateLaterClick(alert: AlertDialog, it: View) {
        rateLaterChosen = true
        alert.dismiss()
    }

    private fun onRateClick(ratingBar: ScaleRatingBar, alert: AlertDialog, view: View){
        // Ratings above 0 and up to 4 are marked as rated before the mail intent, so the dialog
        // stays away even if no mail client opens. A rating of exactly 5 goes to review. Anything
        // else, such as 0, only shows a toast.
        if (ratingBar.rating > 0 && ratingBar.rating <= 4) {
            val appPreferences = PreferencesManager.get()!!
            appPreferences.putString(PrefKeys.getRatedKey(),  "1")
            val openGmailIntent = Intent(Intent.ACTION_SEND)
            openGmailIntent.type = "message/rfc822"
            openGmailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
            openGmailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback))
            // The intent is limited to one mail app package. If that app is missing, startActivity
            // throws and the no_email_client toast appears.
            openGmailIntent.setPackage("com.google.android.gm")
            try {
                alert.dismiss()
                startActivity(openGmailIntent)
            } catch (ex: Exception) {
                Toast.makeText(requireContext(), getString(R.string.no_email_client), Toast.LENGTH_SHORT).show()
                ex.printStackTrace()
            }
        } else if (ratingBar.rating == 5.toFloat()) {
            alert.dismiss()
            if (reviewInfo != null) {
                // The rated key is set only after this flow completes. The openMarket fallback
                // never sets it.
                val flow = reviewManager!!.launchReviewFlow(requireActivity(), reviewInfo!!)
                flow.addOnCompleteListener { v: Task<Void?>? -> onReviewFlowDone(v) }
            } else {
                openMarket()
            }
        }else {
            Toast.makeText(requireContext(), getString(R.string.give_rate), Toast.LENGTH_SHORT).show()
        }

    }

    private fun onRatingChanged(smileImage: ImageView,expressionText:TextView,feedbackTitle:TextView,ratingBar: BaseRatingBar, v: Float, b: Boolean) {
        // The rating is cut to an integer, so 3.5 shows the 3-star face. Ratings 1 to 3 and the
        // else branch share the "oh no" texts, while 4 and 5 share the thank-you texts.
        when (v.toInt()) {
            1 -> {
                smileImage.setImageResource(R.drawable.ic_face_one_star)
                expressionText.text = getString(R.string.oh_no)
                feedbackTitle.text = getString(R.string.please_give_us_some_feedback)
            }
            2 -> {
                smileImage.setImageResource(R.drawable.ic_face_two_star)
                expressionText.text = getString(R.string.oh_no)
                feedbackTitle.text = getString(R.string.please_give_us_some_feedback)
            }
            3 -> {
                smileImage.setImageResource(R.drawable.ic_face_three_star)
                expressionText.text = getString(R.string.oh_no)
                feedbackTitle.text = getString(R.string.please_give_us_some_feedback)
            }
            4 -> {
                smileImage.setImageResource(R.drawable.ic_face_four_star)
                expressionText.text = getString(R.string.we_like_you_too)
                feedbackTitle.text = getString(R.string.thanks_for_feedback)
            }
            5 -> {
                smileImage.setImageResource(R.drawable.ic_face_five_star)
                expressionText.text = getString(R.string.we_like_you_too)
                feedbackTitle.text = getString(R.string.thanks_for_feedback)
            }
            else -> {
                smileImage.setImageResource(R.drawable.ic_face_one_star)
                expressionText.text = getString(R.string.oh_no)
                feedbackTitle.text = getString(R.string.please_give_us_some_feedback)
            }
        }
    }

    // Marks the app as rated whether or not the review task succeeded.
    private fun onReviewFlowDone(v: Task<Void?>?) {
        val appPreferences = PreferencesManager.get()!!
        appPreferences.putString(PrefKeys.getRatedKey(), "1")

    }


    companion object {
        /**
         * Puts isInVault into the arguments bundle that onCreate reads with requireArguments.
         */
        fun newInstance(isInVault: Boolean): VaultAudioListFragment {
            val fragment = VaultAudioListFragment()
            val args = Bundle()
            args.putBoolean("isInVault", isInVault)
            fragment.arguments = args
            return fragment
        }
    }
}
