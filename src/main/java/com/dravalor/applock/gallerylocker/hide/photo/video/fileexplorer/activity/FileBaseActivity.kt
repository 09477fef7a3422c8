/*
 * Base for the file screens: it checks storage access and then hands control to the subclass's
 * onStoragePermissionGranted. The check starts in onPostCreate, after the subclass's onCreate has
 * built its views, and goes through EasyPermissions. Request results reach onPermissionsGranted or
 * onPermissionsDenied, and the annotation runs readExternalStorage again once all requested
 * permissions are granted. A denial finishes the activity, unless a permission is permanently
 * denied, in which case the app settings dialog opens instead. Each instance also registers itself
 * with AppLockApplication in onCreate and removes itself in onDestroy.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication

abstract class FileBaseActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {
    private var allFilesMode = false
    /**
     * EasyPermissions calls this method again once every permission requested under
     * RC_READ_STORAGE has been granted.
     */
    @AfterPermissionGranted(RC_READ_STORAGE)
    private fun readExternalStorage() {
        // On Android R and later, emulated external storage counts as enough, and
        // MANAGE_EXTERNAL_STORAGE is requested only otherwise; below R, read and write access are
        // both needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageEmulated()) {
                onStoragePermissionGranted()
            } else {
                // request for all files access
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.hippo_rationale_storage),
                    RC_READ_STORAGE,
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                )
            }
        } else if (!EasyPermissions.hasPermissions(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.hippo_rationale_storage),
                RC_READ_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        } else {
            onStoragePermissionGranted()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        onStoragePermissionGranted()
    }

    protected abstract fun onStoragePermissionGranted()
    protected val isAllFilesMode: Boolean
        get() = allFilesMode

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // When a permission is permanently denied, the app settings dialog is shown and the
        // activity stays open; any other denial finishes it.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        } else {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for RC_ALL_FILES_MODE are handled here; read and write access are checked
        // again before content loads.
        if (requestCode == RC_ALL_FILES_MODE) {
            if (EasyPermissions.hasPermissions(
                    this, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                onStoragePermissionGranted()
            } else {
                // If permission denied then silently finish
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is paired with the removal in onDestroy.
        AppLockApplication.getInstance()!!.addActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLockApplication.getInstance()!!.removeActivity(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after the subclass's onCreate, so views such as the adapter exist before
        // onStoragePermissionGranted can use them.
        readExternalStorage()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted, onPermissionsDenied
        // and the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Request codes that tell these results apart; RC_READ_STORAGE also links the requests to the
     * annotated method.
     */
    companion object {
        const val RC_ALL_FILES_MODE = 16061
        const val RC_READ_STORAGE = 1536
    }
}
