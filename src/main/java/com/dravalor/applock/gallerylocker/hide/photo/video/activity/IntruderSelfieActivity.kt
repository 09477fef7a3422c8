/*
 * Shows the list of stored intruder photos and a switch that turns intruder capture on or off,
 * gated by camera and storage permissions. setupCameraSwitch, called from onCreate, restores the
 * switch from preferences, attaches its listener and loads the photo list from the database.
 * Turning the switch on goes to enableCamera, which saves the on state only when
 * hasCameraAndStoragePermission passes. Otherwise it flips the switch back off and starts
 * requestStoragePermission, whose dialogs and system requests can end in
 * onRequestPermissionsResult turning the switch on again. onUserLeaveHint and onResume share a
 * flag on the application object so that coming back after leaving brings up the unlock screen.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.activity

import android.Manifest
import android.app.ActivityManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.adapter.IntruderAdapter
import com.dravalor.applock.gallerylocker.hide.photo.video.base.BaseActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.db.CommonLockDB
import com.dravalor.applock.gallerylocker.hide.photo.video.fragment.ProtectFragment
import com.dravalor.applock.gallerylocker.hide.photo.video.model.IntruderModel
import com.dravalor.applock.gallerylocker.hide.photo.video.services.CameraService
import constants.PrefKeys
import app.dao.IntruderRepository
import app.ui.binding.IntruderSelfieBinding
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import applock.support.AppLockHelper
import applock.support.PermissionHelper
import applock.support.PreferencesManager
import android.provider.Settings

class IntruderSelfieActivity : BaseActivity() {

    /**
     * Assigned in inflateBinding, and every view access below reads it, so that call must have run
     * first; reading an unassigned lateinit property throws.
     */
    private lateinit var binding: IntruderSelfieBinding
    private var adapter: IntruderAdapter? = null
    /**
     * Set true after a full grant, after a successful enableCamera or when CameraService is found
     * running. Set false when the switch is turned off.
     */
    private var cameraGranted = false
    /**
     * Stored switch preference, read in setupCameraSwitch and shown on the switch only while the
     * camera permission is held.
     */
    private var cameraSwitchSaved = false

    companion object {
        /**
         * One request code is shared by every runtime permission request in this class, and
         * onRequestPermissionsResult checks it.
         */
        private const val REQUEST_CAMERA_PERMISSION = 101
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads binding, which is lateinit, so inflateBinding must already have assigned it at
        // this point or this line throws.
        binding.bannerView.loadBanner(this, "YOUR_BANNER_AD_UNIT_ID")

        // Hides the banner when the stored premium flag is true. A missing flag counts as false,
        // so the banner shows.
        binding.bannerView.visibility = if (PreferencesManager.get()!!.getBooleanOrDefault("is_premium_purchased", false)) View.GONE else View.VISIBLE

        setupCameraSwitch()

        binding.backButton.setOnClickListener { onBackClicked(it) }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Acts only when every result for this request code is granted: camera alone on API 30+,
        // camera and storage below. Any other code or a partial grant goes to super.
        if (requestCode == REQUEST_CAMERA_PERMISSION &&
            grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) {
            // Permissions granted: turning the switch on runs enableCamera through its listener
            binding.itemSwitch.setChecked(true)
            cameraGranted = true
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        binding = IntruderSelfieBinding.inflate(layoutInflater)
        return binding
    }

    override fun initListeners() {}

    override fun initView(savedInstanceState: Bundle?) {}

    override fun onResume() {
        super.onResume()
        ProtectFragment.pendingPackage.value = ""
        // Paired with onUserLeaveHint. The flag set when the user left is cleared before the
        // unlock screen launches, so each return after leaving prompts once, not on every later
        // resume.
        if (AppLockApplication.getInstance()!!.isSkipNextSplash()) {
            AppLockApplication.getInstance()!!.setSkipNextSplash(false)

            AppLockHelper.launchUnlockScreen(this)
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Runs when the user leaves by their own action, such as pressing Home, and marks that the
        // next onResume must show the unlock screen.
        AppLockApplication.getInstance()!!.setSkipNextSplash(true)
    }

    /**
     * Below API 30 this needs the read, write and camera runtime grants. From API 30 it checks
     * storage as all-files access through isExternalStorageManager, plus the camera grant. For
     * example, on API 30 with camera granted but no all-files access, it returns false.
     */
    fun hasCameraAndStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val cameraPermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            Environment.isExternalStorageManager() && cameraPermission == PackageManager.PERMISSION_GRANTED
        } else {
            val readPermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            val writePermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val cameraPermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            readPermission == PackageManager.PERMISSION_GRANTED &&
                    writePermission == PackageManager.PERMISSION_GRANTED &&
                    cameraPermission == PackageManager.PERMISSION_GRANTED
        }
    }

    fun setupCameraSwitch() {
        cameraSwitchSaved =
            PreferencesManager.get()!!.getBooleanOrDefault(PrefKeys.cameraSwitchKey(), false)

        // Check permission status
        val cameraPermission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)

        if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
            // Permission exists - use saved state
            binding.itemSwitch.setChecked(cameraSwitchSaved)
        } else {
            // No permission - force switch OFF
            binding.itemSwitch.setChecked(false)
        }

        // The switch is set before the listener is attached, so restoring its state triggers
        // neither enableCamera nor a preference write. For example, a saved true with camera
        // denied shows the switch off while the stored true is kept.
        binding.itemSwitch.setOnCheckedChangeListener(::onCameraSwitchChanged)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Check whether the camera service is already running
        cameraGranted = isCameraServiceRunning()
        // Each call builds a fresh adapter and adds one more divider decoration to the list.
        loadIntruderPhotos()
    }

    /**
     * Runs for user taps and for programmatic setChecked calls alike. So when enableCamera turns
     * the switch off, the else branch here also runs and stores false.
     */
    private fun onCameraSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            enableCamera()
        } else {
            PreferencesManager.get()!!.putBoolean(PrefKeys.cameraSwitchKey(), false)
            cameraGranted = false
        }
    }

    fun isCameraServiceRunning(): Boolean {
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Compares the fully qualified class name with every running service the system reports;
        // Int.MAX_VALUE removes the limit on how many are returned.
        return am.getRunningServices(Int.MAX_VALUE).any {
            CameraService::class.java.name == it.service.className
        }
    }

    fun loadIntruderPhotos() {
        try {
            // A null database throws here, and the catch below only prints the stack trace. A null
            // DAO returns silently, leaving the list unset.
            val db = CommonLockDB.getDatabase(this)!!
            val dao = db.intruderDao() ?: return

            IntruderRepository(dao).load(object :
                IntruderRepository.IntruderCallback<ArrayList<IntruderModel>> {
                // An empty list shows the no-data text and still installs an empty adapter.
                override fun onResult(list: ArrayList<IntruderModel>) {

                    binding.tvNoDataText.visibility =
                        if (list.isEmpty()) View.VISIBLE else View.GONE

                    adapter = IntruderAdapter(list, this@IntruderSelfieActivity)

                    binding.intruderList.layoutManager =
                        LinearLayoutManager(this@IntruderSelfieActivity)

                    val divider = DividerItemDecoration(
                        this@IntruderSelfieActivity,
                        LinearLayoutManager.VERTICAL
                    )
                    divider.setDrawable(
                        ColorDrawable(
                            ContextCompat.getColor(this@IntruderSelfieActivity, R.color.viewColor)
                        )
                    )

                    binding.intruderList.addItemDecoration(divider)
                    binding.intruderList.adapter = adapter
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onBackClicked(v: View) {
        finish()
    }

    fun requestStoragePermission() {
        // Each API band follows the same three steps. If the system says a rationale is due, a
        // dialog asks before requesting. If it was asked before and no rationale is due, it sends
        // the user to app settings. Otherwise it requests directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30+, all-files access is handled first; camera is asked for in the other
            // branch only when that access is already held.
            if (!Environment.isExternalStorageManager()) {
                try {
                    val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.data = Uri.parse(String.format("package:%s", applicationContext.packageName))
                    // Opens the all-files access screen for this package. If that throws, the
                    // catch opens the general all-files access screen instead.
                    startActivityForResult(intent, 2296)
                } catch (ex: Exception) {
                    val intent2 = Intent()
                    intent2.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                    startActivityForResult(intent2, 2296)
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Storage granted, now check camera
                if (PermissionHelper.shouldShowRationale(this, Manifest.permission.CAMERA)) {
                    // The camera request is sent only when OK is tapped. Cancel just dismisses,
                    // leaving the switch off.
                    MaterialDialog(this).show {
                        title(R.string.permission_required)
                        message(R.string.camera_permission_hint)
                        positiveButton(R.string.ok) {
                            PermissionHelper.requestPermissions(
                                this@IntruderSelfieActivity,
                                arrayOf(Manifest.permission.CAMERA),
                                REQUEST_CAMERA_PERMISSION
                            )
                            it.dismiss()
                        }
                        negativeButton(R.string.cancel) { it.dismiss() }
                        cornerRadius(16f)
                    }
                    // Recorded as soon as the rationale dialog is shown, whether or not OK is
                    // tapped. A later call with no rationale due reads this flag as a permanent
                    // denial.
                    PreferencesManager.get()!!.putBoolean(PrefKeys.permissionAskedKey(), true)
                } else {
                    if (PreferencesManager.get()!!
                            .getBooleanOrDefault(PrefKeys.permissionAskedKey(), false)
                    ) {
                        // Permanently denied
                        MaterialDialog(this).show {
                            title(R.string.need_permission)
                            message(R.string.storage_permission_hint)
                            positiveButton(R.string.goto_settings) {
                                // Opens this app's system details page, where the user can grant
                                // the permission by hand.
                                this@IntruderSelfieActivity.startActivity(
                                    Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:" + this@IntruderSelfieActivity.packageName)
                                    )
                                )
                                it.dismiss()
                            }
                            negativeButton(R.string.cancel) { it.dismiss() }
                            cornerRadius(16f)
                        }
                    } else {
                        // First time request
                        PermissionHelper.requestPermissions(
                            this@IntruderSelfieActivity,
                            arrayOf(Manifest.permission.CAMERA),
                            REQUEST_CAMERA_PERMISSION
                        )
                    }
                }
            }
        } else {
            // For below Android 11 (< API 30)
            if (PermissionHelper.shouldShowRationale(this, Manifest.permission.CAMERA) ||
                PermissionHelper.shouldShowRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                // Below API 30, one rationale dialog covers both camera and write storage and is
                // shown if either needs a rationale.
                MaterialDialog(this).show {
                    title(R.string.permission_required)
                    message(R.string.camera_storage_permission_hint)
                    positiveButton(R.string.ok) {
                        PermissionHelper.requestPermissions(
                            this@IntruderSelfieActivity,
                            arrayOf(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ),
                            REQUEST_CAMERA_PERMISSION
                        )
                        it.dismiss()
                    }
                    negativeButton(R.string.cancel) { it.dismiss() }
                    cornerRadius(16f)
                }
                // Set when the dialog is shown, as on the API 30+ path, so a later call with no
                // rationale due takes the settings route.
                PreferencesManager.get()!!.putBoolean(PrefKeys.permissionAskedKey(), true)
            } else {
                if (PreferencesManager.get()!!
                        .getBooleanOrDefault(PrefKeys.permissionAskedKey(), false)
                ) {
                    // Permanently denied
                    MaterialDialog(this).show {
                        title(R.string.need_permission)
                        message(R.string.storage_permission_hint)
                        positiveButton(R.string.goto_settings) {
                            this@IntruderSelfieActivity.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + this@IntruderSelfieActivity.packageName)
                                )
                            )
                            it.dismiss()
                        }
                        negativeButton(R.string.cancel) { it.dismiss() }
                        cornerRadius(16f)
                    }
                } else {
                    // First time request
                    PermissionHelper.requestPermissions(
                        this@IntruderSelfieActivity,
                        arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        REQUEST_CAMERA_PERMISSION
                    )
                }
            }
        }
    }

    fun enableCamera() {
        // Keep the switch ON only if we already have permission
        if (!hasCameraAndStoragePermission()) {
            // Unchecking here runs onCameraSwitchChanged again, which stores false and clears
            // cameraGranted before the permission flow starts.
            binding.itemSwitch.setChecked(false) // enforce OFF
            requestStoragePermission()
            return
        }

        // Save switch state
        PreferencesManager.get()!!.putBoolean(PrefKeys.cameraSwitchKey(), true)
        cameraGranted = true
    }
}
