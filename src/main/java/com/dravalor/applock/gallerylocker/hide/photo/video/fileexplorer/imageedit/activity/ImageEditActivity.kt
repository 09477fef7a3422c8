/*
 * Lets the user mark up the image named by the "imagePath" extra with text, emoji and brush
 * strokes through a PhotoEditor bound to the layout's editor view, then writes the result as a
 * JPEG into the public Downloads directory. onCreate wires the toolbar buttons to the editor, the
 * text/emoji dialog, the brush bottom sheet and the sticker dialog, and the activity itself
 * receives their callbacks and forwards them to the shared photoEditor field. Saving first checks
 * all-files access on Android R and later, or WRITE_EXTERNAL_STORAGE below R, and otherwise goes
 * through requestStoragePermission. startSaving hides the controls, shows a progress dialog and
 * one second later calls saveImageToDownloads, whose SaveCallback re-encodes and rescans the file
 * and enables sharing, or restores the controls on failure. onUserLeaveHint and onResume together
 * bring back the unlock screen after the user leaves and returns.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.imageedit.activity

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.MainActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.imageedit.fragment.DrawBSFragment
import com.dravalor.applock.gallerylocker.hide.photo.video.fragment.ProtectFragment
import ads.AdManager
import constants.PrefKeys
import app.ui.binding.ActivityImageEditBinding
import dialogs.StickerSelectDialog
import dialogs.TextEditorDialogFragment
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.ViewType
import java.io.File
import java.io.FileOutputStream
import pub.devrel.easypermissions.EasyPermissions
import applock.support.AppLockHelper
import applock.support.PermissionHelper
import applock.support.PreferencesManager
import applock.support.AppConfig
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.FileBaseActivity

class ImageEditActivity : AppCompatActivity(), OnPhotoEditorListener, DrawBSFragment.Properties, TextEditorDialogFragment.TextEditorListener {
    private lateinit var binding: ActivityImageEditBinding
    private var drawBSFragment: DrawBSFragment? = null
    private var textEditorFragment: TextEditorDialogFragment? = null
    private var photoEditor: PhotoEditor? = null
    /**
     * Becomes true as soon as startSaving runs and is never reset in this class; onBackPressed
     * uses it to decide whether to report RESULT_OK.
     */
    private var saved = false
    private var imagePath = ""
    /**
     * The leading slash joins the prefix straight onto the Downloads path, e.g. ".../Download" +
     * "/IMG_" + "-" + "1712345678901" + ".jpg" gives ".../Download/IMG_-1712345678901.jpg".
     */
    private val filePrefix = "/IMG_"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.bannerView.loadBanner(
            this,
            "ca-app-pub-0000000000000000/0000000000"
        )
        // The activity cannot start without an "imagePath" string extra, because a missing one
        // makes the !! throw here.
        imagePath = intent.getStringExtra("imagePath")!!
        binding.photoEditorView.source.setImageURI(imagePath.toUri())
        textEditorFragment = TextEditorDialogFragment()
        textEditorFragment!!.setListener(this)
        drawBSFragment = DrawBSFragment()
        drawBSFragment!!.setPropertiesChangeListener(this)
        // Pinch scaling lets text added to the canvas be resized with two fingers as well as
        // moved.
        photoEditor = PhotoEditor.Builder(this, binding.photoEditorView)
            .setPinchTextScalable(true)
            .build()
        // Registering the activity as the listener is what lets onAddViewListener reveal the
        // undo/redo row.
        if (photoEditor != null) photoEditor!!.setOnPhotoEditorListener(this)
        binding.ivUndo.setOnClickListener { v ->  photoEditor!!.undo() }
        binding.ivRedo.setOnClickListener { v -> photoEditor!!.redo() }
        // The dialog's emoji picks come back through onEmojiSelected, because onCreate set this
        // activity as its listener.
        binding.ivEmoji.setOnClickListener { v ->
            if (textEditorFragment != null) {
                textEditorFragment!!.show(
                    supportFragmentManager,
                    textEditorFragment!!.tag
                )
            }
        }

        binding.ivBack.setOnClickListener { v -> onBackPressed() }
        // Brush mode is switched on before the sheet opens, so strokes can be drawn at once;
        // colour, opacity and size changes from the sheet arrive through setColor, setOpacity and
        // setSize.
        binding.ivEdit.setOnClickListener { v ->
            if (photoEditor != null) photoEditor!!.setBrushDrawingMode(true)
            if (drawBSFragment != null) {
                drawBSFragment!!.show(supportFragmentManager, drawBSFragment!!.tag)
            }
        }
        // The !! throws if StickerSelectDialog.open returns null, and ShareCallback then puts the
        // confirmed text onto the canvas.
        binding.ivText.setOnClickListener { v ->
            val sticker = StickerSelectDialog.open(this@ImageEditActivity)!!
            sticker.setOnDoneListener(ShareCallback(this@ImageEditActivity))
        }
        // The check depends on the API level: from R onward saving needs all-files access, while
        // older releases need only WRITE_EXTERNAL_STORAGE; in both cases a missing grant leads to
        // requestStoragePermission instead of a save.
        binding.tvSave.setOnClickListener { v ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (AppConfig.hasAllFilesAccess()) {
                    startSaving()
                } else requestStoragePermission()
            } else {
                if (EasyPermissions.hasPermissions(
                        this@ImageEditActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    startSaving()
                } else {
                    requestStoragePermission()
                }
            }
        }
    }

    /**
     * After a save it sets RESULT_OK and finishes without calling super; otherwise it finishes and
     * then calls super, leaving whatever result was already set.
     */
    override fun onBackPressed() {
        if (saved) {
            setResult(Activity.RESULT_OK)
            finish()
            return
        }
        finish()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ads held for this activity are released when it is destroyed.
        AdManager.getInstance()!!.destroyAds(this)
    }

    override fun onResume() {
        super.onResume()
        // Show the lock screen again when the user comes back after leaving the app
        if (AppLockApplication.getInstance()!!.isSkipNextSplash()) {
            AppLockApplication.getInstance()!!.setSkipNextSplash(false)
            AppLockHelper.launchUnlockScreen(this)
        }
    }

    /**
     * Any departure through Home or Recents sets the flag, and onResume clears it before launching
     * the unlock screen, so each departure triggers exactly one unlock prompt.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        AppLockApplication.getInstance()!!.setSkipNextSplash(true)
    }

    /**
     * Any added view (text, emoji or stroke) shows the undo/redo row, and removals never hide it
     * again.
     */
    override fun onAddViewListener(viewType: ViewType, numberOfAddedViews: Int) {
        binding.llUndoRedo.visibility = View.VISIBLE
    }

    override fun onRemoveViewListener(viewType: ViewType, numberOfAddedViews: Int) {}
    override fun onStartViewChangeListener(viewType: ViewType) {}
    override fun onStopViewChangeListener(viewType: ViewType) {}
    override fun onTouchSourceImage(event: MotionEvent) {}
    /**
     * Property setters from the brush sheet do nothing until photoEditor has been built in
     * onCreate.
     */
    override fun setColor(color: Int) {
        if (photoEditor == null) return
        photoEditor!!.brushColor = color
    }

    override fun setOpacity(opacity: Int) {
        if (photoEditor == null) return
        photoEditor!!.setOpacity(opacity)
    }

    /**
     * The editor takes the brush size as a float, so the sheet's integer value is converted, e.g.
     * 25 becomes 25.0f.
     */
    override fun setSize(i: Int) {
        if (photoEditor == null) return
        photoEditor!!.brushSize = i.toFloat()
    }

    /**
     * Tapping existing text reopens the sticker dialog prefilled with its text and colour; when
     * the dialog returns null text the old text is kept and only the colour changes.
     */
    override fun onEditTextChangeListener(rootView: View, text: String, colorCode: Int) {
        val sticker = StickerSelectDialog.openForEdit(this@ImageEditActivity, text, colorCode)!!
        sticker.setOnDoneListener(object : StickerSelectDialog.Listener {
            override fun onDone(inputText: String?, newColorCode: Int) {
                if (photoEditor != null) {
                    photoEditor!!.editText(rootView, inputText ?: text, newColorCode)
                }
            }
        })
    }

    override fun onEmojiSelected(emojiUnicode: String) {
        if (photoEditor == null) return
        photoEditor!!.addEmoji(emojiUnicode)
    }

    /**
     * The order matters: the save button and edit rows are hidden and brush mode is turned off
     * before the progress dialog appears, and the actual save is posted to the main looper to run
     * 1000 ms later.
     */
    fun startSaving() {
        saved = true
        binding.llEdit.visibility = View.GONE
        binding.llUndoRedo.visibility = View.GONE
        // Hiding the save button keeps startSaving from running again while a save is in progress.
        // This keeps the timestamped file name unique for this activity.
        binding.tvSave.visibility = View.GONE
        photoEditor!!.setBrushDrawingMode(false)
        val progress = ProgressDialog(this)
        progress.setCancelable(false)
        progress.setCanceledOnTouchOutside(false)
        progress.setMessage(getString(R.string.please_wait))
        // The dialog cannot be cancelled by the user, so only SaveCallback.onSuccess or onFailure
        // dismisses it.
        if (!progress.isShowing) progress.show()
        Handler(Looper.getMainLooper()).postDelayed({
            saveImageToDownloads(
                this@ImageEditActivity,
                progress
            )
        }, 1000)
    }

    /**
     * Exceptions thrown directly by saveAsFile are only printed, while failures the editor reports
     * later arrive in SaveCallback.onFailure.
     */
    private fun saveImageToDownloads(activity: ImageEditActivity, progress: ProgressDialog) {
        val file = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .absolutePath + filePrefix + "-" + System.currentTimeMillis() + ".jpg"
        )
        try {
            if (photoEditor != null) {
                photoEditor!!.saveAsFile(file.path, SaveCallback(file, activity, progress))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Three paths are possible: if a rationale is due, an explanation dialog leads to the request;
     * if the user was asked before, a dialog offers the app-details settings screen; otherwise the
     * first request goes to the all-files-access screen on R and later or asks for
     * WRITE_EXTERNAL_STORAGE below R. The rationale check and the runtime requests use
     * MainActivity.getActivity() rather than this activity.
     */
    fun requestStoragePermission() {
        val permissionHelper = PermissionHelper
        if (permissionHelper.shouldShowRationale(
                MainActivity.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            val dialog = MaterialDialog(this, MaterialDialog.DEFAULT_BEHAVIOR)
            dialog.title(text = getString(R.string.permission_required))
            dialog.message(text = getString(R.string.storage_permissin))
            dialog.positiveButton(text = getString(R.string.ok)) { _ ->
                permissionHelper.requestPermissions(
                    MainActivity.getActivity(),
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    FileBaseActivity.RC_READ_STORAGE
                )
                dialog.dismiss()
            }
            dialog.negativeButton(text = getString(R.string.cancel)) { _ ->
                dialog.dismiss()
            }
            dialog.show()
            val prefs = PreferencesManager.get()!!
            // The flag is stored when the rationale dialog is shown, so a later call where no
            // rationale is due takes the settings branch instead of asking again.
            prefs.putBoolean(PrefKeys.askedStoragePermissionKey(), true)
        } else {
            val prefs = PreferencesManager.get()!!
            if (prefs.getBooleanOrDefault(PrefKeys.askedStoragePermissionKey(), false)) {
                val dialog = MaterialDialog(this, MaterialDialog.DEFAULT_BEHAVIOR)
                dialog.title(text = getString(R.string.need_permission))
                dialog.message(text = getString(R.string.storage_permission_hint))
                dialog.positiveButton(
                    text = getString(R.string.goto_settings)
                ) { _ ->
                    ProtectFragment.pendingPackage.value = "com.android.settings"
                    startActivityForResult(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:$packageName")
                        ), FileBaseActivity.RC_READ_STORAGE
                    )
                    dialog.dismiss()
                }
                dialog.negativeButton(text = getString(R.string.cancel)) { _ ->
                    dialog.dismiss()
                }
                dialog.show()
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    try {
                        val intentToGrantPermission =
                            Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                        intentToGrantPermission.addCategory(Intent.CATEGORY_DEFAULT)
                        val packageUri = String.format("package:%s", packageName)
                        intentToGrantPermission.data = Uri.parse(packageUri)
                        startActivityForResult(
                            intentToGrantPermission, 2296
                        )
                    } catch (e: Exception) {
                        // If the per-app all-files-access screen cannot be started, the generic
                        // list screen is opened without package data, under the same request code.
                        val intentToGrantPermission = Intent()
                        intentToGrantPermission.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                        startActivityForResult(
                            intentToGrantPermission,
                            2296
                        )
                    }
                } else {
                    permissionHelper.requestPermissions(
                        MainActivity.getActivity(),
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        FileBaseActivity.RC_READ_STORAGE
                    )
                }
            }
        }
    }

    /**
     * Does nothing below Android R or when all-files access is already granted; a missing settings
     * activity or any other exception is only printed.
     */
    fun openAllFilesAccessSettings() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) return
                ProtectFragment.pendingPackage.value = "com.android.settings"
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.data = Uri.fromParts("package", packageName, null)
                startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds the confirmed sticker text as a new text view in the chosen colour; a null text makes
     * the !! throw.
     */
    class ShareCallback(private val activity: ImageEditActivity) :
        StickerSelectDialog.Listener {
        override fun onDone(text: String?, colorCode: Int) {
            if (activity.photoEditor != null) {
                activity.photoEditor!!.addText(text!!, colorCode)
            }
        }
    }

    /**
     * Receives the editor's save result for one file and holds the activity and progress dialog it
     * must update afterwards.
     */
    class SaveCallback(
        private val file: File,
        private val activity: ImageEditActivity,
        private val dialog: ProgressDialog
    ) : PhotoEditor.OnSaveListener {
        override fun onSuccess(path: String) {
            // The saved image is decoded into memory before the output stream is opened, because
            // opening a FileOutputStream on the same path truncates the file.
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            val contentResolver = activity.contentResolver
            val input = contentResolver.openInputStream(
                FileProvider.getUriForFile(
                    activity,
                    activity.packageName + ".fileprovider", File(path)
                )
            )
            // compress then rewrites the same path as a JPEG at quality 100 from the decoded
            // bitmap.
            val output = FileOutputStream(File(path))
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
            val buffer = ByteArray(1024)
            var count = input!!.read(buffer)
            // Only drains the input; the image itself was written by compress()
            while (count > -1) {
                count = input.read(buffer)
                output.write(buffer, 0, 0)
            }
            output.close()
            input.close()
            // The preview is switched to the file just written, so it shows the merged edits
            // rather than the original source.
            if (activity.binding.photoEditorView != null) {
                activity.binding.photoEditorView.source.setImageURI(path.toUri())
            }
            // Both the scan broadcast and MediaScannerConnection are used so gallery apps index
            // the new file; a DeadObjectException from the scanner service is printed and ignored.
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            mediaScanIntent.data = Uri.fromFile(File(path))
            activity.sendBroadcast(mediaScanIntent)
            try {
                MediaScannerConnection.scanFile(activity, arrayOf(path), null, null)
            } catch (e: DeadObjectException) {
                e.printStackTrace()
            }
            Snackbar.make(
                activity.binding.llEdit,
                activity.getString(R.string.image_save_downloads),
                Snackbar.LENGTH_SHORT
            ).show()
            dialog.dismiss()
            // The share button appears only after a successful save and is bound to that saved
            // path.
            activity.binding.ivShare.setOnClickListener { v -> activity.shareImage(activity, path) }
            activity.binding.ivShare.visibility = View.VISIBLE
        }

        /**
         * The callback may arrive off the main thread, so the UI work runs through runOnUiThread;
         * it restores the edit row and save button but leaves the undo/redo row hidden and saved
         * still true.
         */
        override fun onFailure(exception: Exception) {
            exception.printStackTrace()
            activity.runOnUiThread {
                dialog.dismiss()
                activity.binding.llEdit.visibility = View.VISIBLE
                activity.binding.tvSave.visibility = View.VISIBLE
            }
        }

    }

    /**
     * The MIME type depends on a ".mp4" substring, e.g. ".../IMG_-1712345678901.jpg" gives
     * "image/jpeg"; the read-URI grant lets the receiving app open the FileProvider content URI,
     * and any exception, such as no app handling ACTION_SEND, is only printed.
     */
    fun shareImage(context: Context, path: String?) {
        try {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(
                Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    context, "$packageName.fileprovider", File(path)
                )
            )
            if (path!!.contains(".mp4")) {
                shareIntent.type = "video/*"
            } else {
                shareIntent.type = "image/jpeg"
            }
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(shareIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
