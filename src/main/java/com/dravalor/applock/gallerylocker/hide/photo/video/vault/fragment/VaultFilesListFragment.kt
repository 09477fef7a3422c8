/*
 * Lists the files of one category so the user can move a batch into the vault or, when opened
 * inside the vault, move a batch back out. onCreate reads the category and mode from the
 * arguments. onViewCreated builds the adapter and loads the list, either synchronously from the
 * vault or asynchronously from a storage scan. The adapter reports taps and selection changes
 * through the FileCallbacks overrides, which keep selectedFiles in step. The move button starts
 * MoveFileService with the chosen paths, and showMoveDialog watches the service's LiveData until
 * it reports the moved paths, which removeMovedFiles then drops from files.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.vault.fragment

import android.Manifest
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
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.TextReaderActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.NormalFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.pdfviewer.PdfViewerActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.vault.activity.VaultActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.vault.service.MoveFileService
import com.willy.ratingbar.BaseRatingBar
import com.willy.ratingbar.ScaleRatingBar
import adapters.FileAdapter
import app.ui.binding.VaultFilesListBinding
import app.ui.binding.VaultMoveFileDialogBinding
import applock.support.AppConfig
import applock.support.AppLockHelper
import applock.support.PreferencesManager
import files.DirectoryLoader
import files.FileOpener
import files.DurationFormatter
import ads.AdCallback
import ads.AdManager
import ads.model.AdError
import ads.model.InterstitialAd
import media.MediaFileUtils
import constants.PrefKeys
import pub.devrel.easypermissions.EasyPermissions
import java.io.File

class VaultFilesListFragment : Fragment(), FileAdapter.FileCallbacks {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: VaultFilesListBinding?=null

    /**
     * Throws a NullPointerException if read outside that window, for example from a callback that
     * arrives after the view is destroyed.
     */
    private val viewBinding get() = binding!!

    /**
     * Category code from the arguments, with 3 as the default. It selects the scan extensions, the
     * path filter in loadFiles and the destination folder in getDirPath.
     */
    private var fileType:Int=0
    /**
     * True lists vault contents and moves them out. False scans device storage and moves files
     * into the vault.
     */
    private var inVault:Boolean=false
    private lateinit var adapter: FileAdapter
    /**
     * Lets files be filled only once. After the first load, later loader callbacks are ignored.
     */
    private var firstLoad=true
    /**
     * Holds the full list given to the adapter. selectedFiles below holds the user's picks, and
     * removing a pick relies on NormalFile equality.
     */
    private val files=ArrayList<NormalFile>()
    private val selectedFiles=ArrayList<NormalFile>()
    /**
     * Copied from the selection size when a move starts. It serves as the progress bar maximum and
     * the denominator of the "n/total" text.
     */
    private var selectedTotal=0
    /**
     * Once the cancel button sets it, the rating dialog is not offered again for the life of this
     * fragment instance.
     */
    private var ratingDismissed=false
    private lateinit var reviewManager: ReviewManager
    /**
     * Stays null until requestReviewFlow succeeds. While it is null, a 5-star rating falls back to
     * the store page.
     */
    private var reviewInfo: ReviewInfo? = null
    private var interstitialAd: InterstitialAd? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both keys match those written by newInstance. Missing keys mean storage mode and
        // category 3.
        inVault=requireArguments().getBoolean("isInVault",false)
        fileType=requireArguments().getInt("fileType",3)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VaultFilesListBinding.inflate(inflater,container,false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released before the activity is told to refresh, so no view reference
        // outlives the view.
        binding = null
        VaultActivity.refreshVaultItems()
    }


    /**
     * Order matters. The adapter must exist before loadFiles, because the vault branch calls
     * refreshAdapter at once. In storage mode the list is still empty when refreshAdapter runs
     * below and fills in later from the loader callback.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadInterstitialAd()
        try{
            // Failures in the store check or the review request are swallowed so that the rest of
            // the view setup still runs.
            if (DurationFormatter.isPlayStoreInstalled(requireActivity()))
                requestInAppReview()
        }catch (e:Exception){
            e.printStackTrace()
        }
        viewBinding.backBtn.setOnClickListener {
            VaultActivity.refreshVaultItems()
            requireActivity().onBackPressed()
        }
        viewBinding.tvMove.text= if (inVault) getString(R.string.move_to_gallery)
                                    else getString(R.string.move_to_vault)
        viewBinding.tvToolbarTitle.text=getString(R.string.files)
        // In the vault, selection starts off and the toolbar icon toggles it. In storage mode,
        // selection is always on, so the select and unselect controls show immediately.
        if (inVault){
            viewBinding.ivToolbarActionEnd.visibility=View.VISIBLE
            viewBinding.llSelectUnselect.visibility=View.GONE
            viewBinding.ivToolbarActionEnd.setImageResource(R.drawable.ic_toolbar_more)
        }
        else{
            viewBinding.llSelectUnselect.visibility=View.VISIBLE
            viewBinding.ivToolbarActionEnd.visibility=View.GONE
            Toast.makeText(requireActivity(),getString(R.string.long_press_for_preview),Toast.LENGTH_SHORT).show()
        }
        viewBinding.recyclerView.layoutManager=LinearLayoutManager(requireContext())
        adapter= FileAdapter(this@VaultFilesListFragment,fileType, inVault)
        viewBinding.recyclerView.adapter=adapter
        // Context.getColor(int) needs API 23, which is why the divider is only added from that
        // level up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // if version of device is >= Marshmallow
            val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            itemDecoration.setDrawable(ColorDrawable(requireContext().getColor(R.color.viewColor)))
            viewBinding.recyclerView.addItemDecoration(itemDecoration)
        }
        loadFiles()
        refreshAdapter()
        setClickListeners()
    }




    private fun setClickListeners(){
        viewBinding.tvMove.setOnClickListener{
            // The move proceeds if either the runtime storage permissions or all-files access is
            // granted. Otherwise it asks for permissions with request code 1536 and stops, so the
            // user has to tap again after granting.
            if (!EasyPermissions.hasPermissions(
                    requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) && !AppConfig.hasAllFilesAccess()
            ) {
                EasyPermissions.requestPermissions(requireActivity(), getString(R.string.hippo_rationale_storage), 1536,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                return@setOnClickListener
            }
            if (selectedFiles.isNotEmpty()) {
                // Example: with 201 picks the toast shows and nothing moves. Select-all never
                // picks more than 200.
                if (selectedFiles.size>200){
                    Toast.makeText(requireActivity(),getString(R.string.image_selection),Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // Must be set before showMoveDialog runs, because the dialog reads it for its
                // maximum and counter.
                selectedTotal=selectedFiles.size
                // Both LiveData values are reset before the dialog observes them. Otherwise the
                // observer would at once receive the previous run's non-empty moved list and close
                // the new dialog.
                requireActivity().runOnUiThread {
                    MoveFileService.progressLiveData.value = 0
                    MoveFileService.movedFilesLiveData.value = ArrayList()
                    showMoveDialog()
                }
                // Both branches send the same path list and destination. Only the vault branch
                // adds IS_FROM_VAULT. A null path throws inside the try, and the service is then
                // not started.
                val sourcePathList = ArrayList<String>()
                if (inVault) {
                    val destinationPath= getDirPath()
                    // Makes sure the destination exists before the service writes to it. A folder
                    // that already exists is left as is.
                    destinationPath.mkdirs()
                    try {
                        for (file in selectedFiles) {
                            sourcePathList.add(file.path!!)
                        }
                        val intent = Intent(requireActivity(), MoveFileService::class.java)
                        intent.putExtra("SOURCE_PATH_LIST", sourcePathList)
                        intent.putExtra("DIRECTORY_PATH", destinationPath.path.toString()) // destination path
                        intent.putExtra("IS_FROM_VAULT", true) // notify that move from vault
                        requireActivity().startService(intent) // start service to move the files
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    val destinationPath= getDirPath()
                    destinationPath.mkdirs()
                    try {
                        for (file in selectedFiles) {
                            sourcePathList.add(file.path!!)
                        }
                        val intent = Intent(requireActivity(), MoveFileService::class.java)
                        intent.putExtra("SOURCE_PATH_LIST", sourcePathList) // give list of filepaths to move
                        intent.putExtra("DIRECTORY_PATH", destinationPath.path.toString()) // destination path
                        requireActivity().startService(intent) // start service to hide the files
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Only the picks are cleared here. The shown list is pruned later, when the
                // service reports which paths actually moved.
                selectedFiles.clear()
                requireActivity().runOnUiThread { viewBinding.tvMove.visibility = View.GONE}
            }
        }




        // Passes the adapter's current mode before flipping it. Example: when selection is off,
        // setSelectionMode(false) shows the select and unselect bar and hides the toolbar icon,
        // and then the adapter switches selection on.
        viewBinding.ivToolbarActionEnd.setOnClickListener{
            setSelectionMode(adapter.isSelectionMode)
            adapter.updateSelectionMode(!adapter.isSelectionMode)
        }



        // Clears every item's flag and gives the list back to the adapter so rows redraw
        // unchecked. The label loses its count and the move button is hidden.
        viewBinding.ivUnSelectAll.setOnClickListener {
            for (file in files) file.setSelected(false)
            adapter.setFiles(files, selectionMode = true)
            selectedFiles.clear()
            if (inVault) viewBinding.tvMove.text=getString(R.string.move_to_files)
            else viewBinding.tvMove.text=getString(R.string.move_to_vault)
            viewBinding.tvMove.visibility=View.GONE
        }



        // Takes the first 200 files in list order. Example: with 350 files, items 0 to 199 are
        // picked and the label reads "(200)".
        viewBinding.ivSelectAll.setOnClickListener {
            val list=ArrayList<NormalFile>()
            if (files.size>200){
                for (i in 0 until 200){
                    list.add(files[i])
                }
            }else{
                list.addAll(files)
            }
            // All flags are reset first so that items beyond the first 200, picked earlier by
            // hand, are not left marked while missing from selectedFiles.
            files.forEach { it.setSelected(false) }
            for (file in list) file.setSelected(true)
            adapter.setFiles(files, selectionMode = true)
            selectedFiles.clear()
            selectedFiles.addAll(list)
            if (inVault) viewBinding.tvMove.text=getString(R.string.move_to_files) + " (" + selectedFiles.size + ")"
            else viewBinding.tvMove.text=getString(R.string.move_to_vault) + " (" + selectedFiles.size + ")"
            viewBinding.tvMove.visibility=View.VISIBLE
        }
    }







    /**
     * The destination depends on fileType and mode: 3 maps to APKs, 4 to audio, 5 to documents,
     * and any other value to notes. In the vault the recovered directory is used. Otherwise the
     * type's folder under appLockDirectory is used.
     */
    private fun getDirPath():File{
        // Only builds the File object. Callers create the folder with mkdirs before use.
        val destinationPath = when (fileType){
            3 -> {
                if (inVault) {
                    File(AppLockHelper.recoveredApksDirectory)
                } else {
                    File(AppLockHelper.appLockDirectory,AppLockHelper.apksFolderName)
                }
            }
            4 -> {
                if (inVault) {
                    File(AppLockHelper.recoveredAudioDirectory)
                } else {
                    File(AppLockHelper.appLockDirectory,AppLockHelper.audiosFolderName)
                }
            }
            5 -> {
                if (inVault) {
                    File(AppLockHelper.recoveredDocumentsDirectory)
                } else {
                    File(AppLockHelper.appLockDirectory,AppLockHelper.documentsFolderName)
                }
            }
            else -> {
                if (inVault) {
                    File(AppLockHelper.recoveredNotesDirectory)
                } else {
                    File(AppLockHelper.appLockDirectory,AppLockHelper.notesFolderName)
                }
            }
        }
        return destinationPath
    }




    /**
     * Shows a non-cancellable bottom sheet that follows the move. Progress and completion come
     * only from MoveFileService's LiveData, and the sheet closes when the moved-path list arrives
     * or when the user cancels.
     */
    private fun showMoveDialog(){
        val moveDialog= BottomSheetDialog(requireContext())
        // This local binding is for the dialog layout and shadows the fragment's viewBinding
        // inside this method.
        val viewBinding= VaultMoveFileDialogBinding.inflate(layoutInflater)
        moveDialog.setContentView(viewBinding.root)
        moveDialog.setCanceledOnTouchOutside(false)
        moveDialog.setCancelable(false)
        if (inVault){
            viewBinding.dialogHeading.text= getString(R.string.move_to_files)
        }
        // Example: for 12 files the text starts at "0/12", and a progress value of 5 shows "5/12"
        // with the bar at 5 of 12.
        viewBinding.progressBar.max=selectedTotal
        viewBinding.filesCount.text= "0/$selectedTotal"
        // Stop is requested by sending the service another start intent with the STOP_SERVICE
        // extra. The observers stay attached until the next showMoveDialog call or until the view
        // is destroyed.
        viewBinding.cancelTransfer.setOnClickListener{
            val intent = Intent(activity, MoveFileService::class.java) // notify to stop service
            intent.putExtra("STOP_SERVICE", "STOP_SERVICE")
            requireActivity().startService(intent)
            moveDialog.dismiss()
        }
        // Observers left by an earlier, cancelled move are dropped first, so they can't remove these.
        MoveFileService.progressLiveData.removeObservers(viewLifecycleOwner)
        MoveFileService.movedFilesLiveData.removeObservers(viewLifecycleOwner)
        // A non-empty moved list marks completion. Both observers are removed before dismissing,
        // so later emissions no longer touch this dialog. Both are tied to viewLifecycleOwner and
        // stop when the view goes away.
        MoveFileService.movedFilesLiveData.observe(viewLifecycleOwner, Observer {
            if (!it.isNullOrEmpty()){
                removeMovedFiles(it)
                MoveFileService.progressLiveData.removeObservers(viewLifecycleOwner)
                MoveFileService.movedFilesLiveData.removeObservers(viewLifecycleOwner)
                moveDialog.dismiss()
            }
        })
        MoveFileService.progressLiveData.observe(viewLifecycleOwner, Observer {
            viewBinding.progressBar.progress= it
            viewBinding.filesCount.text= "$it/$selectedTotal"
        })
        moveDialog.show()
    }



    /**
     * The request runs asynchronously. Only a successful result is kept in reviewInfo, and a
     * failed task leaves it null.
     */
    private fun requestInAppReview() {
        try {
            reviewManager = ReviewManagerFactory.create(requireContext())
            val request = reviewManager.requestReviewFlow()
            request.addOnCompleteListener {
                if (it.isSuccessful) {
                    Log.e("CHECKREVIEW", "initReview: task result==>${it.result}")
                    reviewInfo = it.result
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun openPlayStoreForRating() {
        // Opens the app's store listing through the market scheme. If no app handles that URI, a
        // toast is shown instead.
        val uri = Uri.parse("market://details?id=" + requireActivity().packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), " unable to find market app", Toast.LENGTH_LONG).show()
        }
    }



    private fun loadInterstitialAd(){
        // Starts loading an ad and keeps the returned object. onFileClick checks isLoaded before
        // showing it, because loading may not have finished.
        interstitialAd = AdManager.getInstance().loadInterstitial(requireContext(),"ca-app-pub-0000000000000000/0000000000")
    }




    /**
     * The vault branch loads synchronously through MediaFileUtils. The storage branch scans
     * asynchronously through DirectoryLoader with an extension list, and its callback fills files
     * only if nothing has been loaded yet.
     */
    private fun loadFiles(){
        if (inVault){
            if (firstLoad) {
                firstLoad=false
                files.clear()
                val loadedFiles= MediaFileUtils.loadCategoryItems(fileType, requireContext())
                files.addAll(loadedFiles.fileList)
                refreshAdapter()
            }
        }else {
            // Category 3 scans APKs, 6 scans text files, and every other code scans the document
            // extension list.
            val extensions = when(fileType){
                3 -> {  arrayOf("apk") }
                6 -> { arrayOf("txt") }
                else -> {
                    arrayOf("xlsx","xls","doc","docX","ppt",".pptx","pdf","ODT","CSV","SQL","PSD")
                }
            }
            DirectoryLoader.loadDirectories(
                requireActivity(),
                {
                    val filesList=ArrayList<NormalFile>()
                    // Directories are skipped, as are files already inside the vault's own folder
                    // for the category. Example: for type 3, any path containing
                    // "<appLockDirectory>/<apksFolderName>/" is left out. Types other than 3, 5
                    // and 6 add nothing here.
                    it.forEach { directory ->
                        directory.getFiles().forEach { file ->
                            if (!File(file.path).isDirectory){
                                when(fileType){
                                    3 ->{ if (!file.path!!.contains("${AppLockHelper.appLockDirectory}/${AppLockHelper.apksFolderName}/")) filesList.add(file) }
                                    5 ->{ if (!file.path!!.contains("${AppLockHelper.appLockDirectory}/${AppLockHelper.documentsFolderName}/")) filesList.add(file) }
                                    6 ->{ if (!file.path!!.contains("${AppLockHelper.appLockDirectory}/${AppLockHelper.notesFolderName}/")) filesList.add(file) }
                                }
                            }
                        }
                    }
                    // Only the first delivery is used. If the loader calls back again, its results
                    // are dropped.
                    if (firstLoad) {
                        firstLoad=false
                        files.clear()
                        files.addAll(filesList)
                        refreshAdapter()
                    }
                },
                extensions
            )
        }
    }


    /**
     * In the vault the list opens without checkboxes until the toolbar toggle is used. In storage
     * mode selection is always on.
     */
    private fun refreshAdapter(){
        if (inVault){
            adapter.setFiles(files, selectionMode = false)
        }
        else{
            adapter.setFiles(files, selectionMode = true)
        }
    }



    /**
     * Logs an analytics event and shows a rating dialog. A rating from 1 to 4 opens a feedback
     * email, a rating of 5 opens the in-app review or the store page, and 0 only shows a toast.
     */
    private fun showRatingDialog(){
        val bundle=Bundle()
        bundle.putString("RATE_HOME_BACK","1")
        FirebaseAnalytics.getInstance(requireContext()).logEvent("SAMSUNG_UNLOCK_APP",bundle)
        val builder = AlertDialog.Builder(requireContext())
        val view = layoutInflater.inflate(R.layout.dialog_rate,null)
        builder.setView(view)
        val alert = builder.create()
        alert.setCanceledOnTouchOutside(false)

        // Each lookup asserts non-null, so a layout without one of these ids throws as the dialog
        // is built.
        val srbRate: ScaleRatingBar = view.findViewById(R.id.srbRate)!!
        val ivFaceImage: ImageView = view.findViewById(R.id.ivFaceImage)!!
        val tvExpression: TextView = view.findViewById(R.id.tvExpression)!!
        val tvFeedbackTitle: TextView = view.findViewById(R.id.tvFeedbackTitle)!!
        val tvCancel: TextView = view.findViewById(R.id.tvCancel)!!
        val btnRate: Button = view.findViewById(R.id.btnRate)!!

        // The rating is truncated to an Int for choosing the face. Example: 3.5 shows the
        // three-star face, and 0 falls to the else branch.
        srbRate.setOnRatingChangeListener { _: BaseRatingBar?, rating1: Float, _: Boolean ->
            val rating = rating1.toInt()
            when (rating) {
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
                    tvExpression.text =getString(R.string.we_like_you_too)
                    tvFeedbackTitle.text =getString(R.string.thanks_for_feedback)
                }
                5 -> {
                    ivFaceImage.setImageResource(R.drawable.ic_face_five_star)
                    tvExpression.text = getString(R.string.we_like_you_too)
                    tvFeedbackTitle.text = getString(R.string.thanks_for_feedback)
                }
                else -> {
                    ivFaceImage.setImageResource(R.drawable.ic_face_one_star)
                    tvExpression.text =getString(R.string.oh_no)
                    tvFeedbackTitle.text = getString(R.string.please_give_us_some_feedback)
                }
            }
        }

        btnRate.setOnClickListener{
            // Example: a rating of 2 marks the app as rated and opens the email. A value such as
            // 4.5, if the bar allows it, matches neither range and reaches the final toast.
            if (srbRate.rating > 0f && srbRate.rating <= 4f) {
                PreferencesManager.get()!!.putString(PrefKeys.getRatedKey(), "1")
                // setPackage ties the intent to one mail app. If that app is missing,
                // startActivity throws, and the catch shows the no-client toast. The dialog is
                // dismissed before the attempt either way.
                val email = Intent(Intent.ACTION_SEND).apply {
                    // set the type to 'email'
                    type = "message/rfc822"
                    val recipients = arrayOf("support@mail.example")
                    putExtra(Intent.EXTRA_EMAIL, recipients)
                    putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback))
                    setPackage("com.google.android.gm")
                }

                try {
                    alert.dismiss()
                    startActivity(email)
                }catch (ex: Exception) {
                    Toast.makeText(requireContext(),getString(R.string.no_email_client), Toast.LENGTH_SHORT).show()
                    ex.printStackTrace()
                }

            }else if (srbRate.rating == 5f){
                alert.dismiss()
                // showing in-app rating first
                if (reviewInfo!=null){
                    val flow = reviewManager.launchReviewFlow(requireActivity(), reviewInfo!!)
                    flow.addOnCompleteListener {
                        PreferencesManager.get()!!.putString(PrefKeys.getRatedKey(), "1")
                    }
                }else{
                    openPlayStoreForRating()
                }
            }else{
                Toast.makeText(requireContext(), getString(R.string.give_rate), Toast.LENGTH_SHORT)
                    .show()
            }
        }
        tvCancel.setOnClickListener {
            // This flag keeps removeMovedFiles from reopening the dialog in this fragment
            // instance.
            ratingDismissed=true
            alert.dismiss()
        }
        // The second call replaces the first, so the window ends up with the shape drawable as its
        // background.
        alert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alert.window!!.setBackgroundDrawableResource(R.drawable.premium_bg_shape)
        alert.show()
    }








    // remove moved files from the list
    private fun removeMovedFiles(movedFilesList: ArrayList<String>) {
        // Keeps each file whose path is not in the moved list and clears its selection flag.
        // Example: of 10 files with 3 moved, 7 remain unchecked. The rating dialog follows only
        // after moves into the vault, and only when the store app is present, the app is not rated
        // and the dialog was not cancelled.
        val filesRemaining=ArrayList<NormalFile>()
        for (file in files) {
            if (!movedFilesList.contains(file.path)){
                file.setSelected(false)
                filesRemaining.add(file)
            }
        }
        files.clear()
        files.addAll(filesRemaining)
        refreshAdapter()
        if (!inVault){
            if (DurationFormatter.isPlayStoreInstalled(requireActivity())){
                // Any stored value other than "1" counts as not yet rated.
                if (!PreferencesManager.get()!!.getString(PrefKeys.getRatedKey()).equals("1") && !ratingDismissed){
                    showRatingDialog() // show rating if not already done
                }
            }
        }
    }



    // set selection mode
    private fun setSelectionMode(isSelectable: Boolean){
        // isSelectable is the adapter's mode before the toggle flips it. Picks are always dropped
        // and the move button is hidden, so no stale selection survives a mode change.
        selectedFiles.clear()
        viewBinding.tvMove.visibility=View.GONE
        if (!isSelectable){
            if (inVault) viewBinding.ivToolbarActionEnd.visibility=View.GONE
            viewBinding.llSelectUnselect.visibility=View.VISIBLE
        }else{
            if (inVault) viewBinding.ivToolbarActionEnd.visibility=View.VISIBLE
            viewBinding.llSelectUnselect.visibility=View.GONE
        }
    }



    /**
     * Files ending in .txt (in any case, so "NOTE.TXT" too) open in TextReaderActivity, .pdf files
     * open in PdfViewerActivity, and all others go to FileOpener. For the first two, users without
     * premium see a loaded interstitial first, and the viewer opens when the ad closes or fails to
     * show. Otherwise the viewer opens at once. A null file or path throws.
     */
    override fun onFileClick(file: NormalFile?) {
        if (file!!.getPath()!!.endsWith(".txt", ignoreCase = true)){
            val intent= Intent(activity, TextReaderActivity::class.java)
            intent.putExtra("txtPath", file.path)
            if (!PreferencesManager.get()!!.getBooleanOrDefault("is_premium_purchased",false)){
                if(interstitialAd!=null) {
                    if (interstitialAd!!.isLoaded()) {
                        AdManager.getInstance().showInterstitial(requireContext(),interstitialAd, object: AdCallback() {
                            override fun onAdFailedToShow(error: AdError?) {
                                super.onAdFailedToShow(error)
                                startActivity(intent)
                            }
                            override fun onAdClosed() {
                                super.onAdClosed()
                                startActivity(intent)
                            }
                        },true )
                    }else{
                        startActivity(intent)
                    }
                }else{
                    startActivity(intent)
                }
            }else{
                startActivity(intent)
            }
        }else if (file.getPath()!!.endsWith(".pdf", ignoreCase = true)){
            if (!PreferencesManager.get()!!.getBooleanOrDefault("is_premium_purchased", false)){
                if(interstitialAd!=null) {
                    if (interstitialAd!!.isLoaded()) {
                        AdManager.getInstance().showInterstitial(requireContext(),interstitialAd, object: AdCallback() {
                            override fun onAdFailedToShow(error: AdError?) {
                                super.onAdFailedToShow(error)
                                startActivity(PdfViewerActivity.newIntent(requireContext(), file.getPath()))
                            }
                            override fun onAdClosed() {
                                super.onAdClosed()
                                startActivity(PdfViewerActivity.newIntent(requireContext(), file.getPath()))
                            }
                        },true )
                    }else{
                        startActivity(PdfViewerActivity.newIntent(requireContext(), file.getPath()))
                    }
                }else{
                    startActivity(PdfViewerActivity.newIntent(requireContext(), file.getPath()))
                }
            }else{
                startActivity(PdfViewerActivity.newIntent(requireContext(), file.getPath()))
            }
        } else {
            FileOpener.openFile(requireContext(), File(file.getPath()))
        }
    }





    /**
     * Example: picking three files and then unpicking one leaves "(2)" on the label. The button
     * hides once the count reaches 0.
     */
    override fun onSelectionChanged(file: NormalFile?, isSelected: Boolean) {
        if (isSelected) {
            selectedFiles.add(file!!)
        } else {
            selectedFiles.remove(file)
        }
        if (inVault) viewBinding.tvMove.text=getString(R.string.move_to_files) + " (" + selectedFiles.size + ")"
        else viewBinding.tvMove.text=getString(R.string.move_to_vault) + " (" + selectedFiles.size + ")"
        viewBinding.tvMove.visibility=if (selectedFiles.isNotEmpty()) View.VISIBLE else View.GONE
    }





    companion object {
        /**
         * Writes the argument keys that onCreate reads back, so the category and mode survive
         * fragment recreation.
         */
        fun newInstance(fileType: Int, isFileVault: Boolean): VaultFilesListFragment {
            val fragment= VaultFilesListFragment()
            val bundle=Bundle()
            bundle.putInt("fileType",fileType)
            bundle.putBoolean("isInVault",isFileVault)
            fragment.arguments=bundle
            return fragment
        }
    }
}
