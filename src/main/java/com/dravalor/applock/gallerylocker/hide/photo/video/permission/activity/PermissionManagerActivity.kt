/*
 * Shows which installed non-system apps request each of eight tracked permissions, both grouped by
 * permission type in a grid and listed per app. On every resume a background LoadPermissionsTask
 * scans the installed packages. It builds one TypePermissions bucket per tracked permission, fills
 * those buckets with apps holding the permission, and collects a per-app AppPermissions list. Its
 * post-execute step stores the per-app list on the activity and installs both adapters. The search
 * box filters that stored list by app label and swaps the visible layouts, while tapping an app or
 * a type opens AppPermissionActivity with the selection passed as intent extras.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.permission.activity

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.permissions.ui.AppListAdapter
import app.permissions.ui.PermissionTypeAdapter
import app.ui.binding.ActivityPermissionManagerBinding
import applock.support.AppLockHelper
import applock.support.PreferencesManager
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.permission.model.AppPerm
import com.dravalor.applock.gallerylocker.hide.photo.video.permission.model.AppPermissions
import com.dravalor.applock.gallerylocker.hide.photo.video.permission.model.TypePermissionApp
import com.dravalor.applock.gallerylocker.hide.photo.video.permission.model.TypePermissions
import media.GridSpacingDecoration
import constants.PrefKeys
import androidx.core.content.ContextCompat
import java.util.Locale

/**
 * Serves as the click listener for both adapters, so every adapter built here receives the
 * activity itself as its listener.
 */
class PermissionManagerActivity : AppCompatActivity(), AppListAdapter.AppClickListener,
    PermissionTypeAdapter.TypeClickListener {

    private lateinit var binding: ActivityPermissionManagerBinding
    /**
     * Per-app results of the last finished scan; the search filter reads it, and setAppPermissions
     * replaces the whole reference rather than adding to it.
     */
    private var appPermissions = ArrayList<AppPermissions>()
    /**
     * The running scan, kept so it can be cancelled and its dialog dismissed before a new one
     * starts or when the activity is destroyed.
     */
    private var loadTask: LoadPermissionsTask? = null

    /**
     * Inner so it can reach the activity's package manager, strings and binding; doInBackground
     * returns the type buckets and fills scannedApps as a side effect, and onPostExecute publishes
     * both.
     */
    inner class LoadPermissionsTask : AsyncTask<Void, Void, ArrayList<TypePermissions>>() {

        /**
         * Not private because stopLoadTask dismisses it from outside the task.
         */
        var progressDialog: ProgressDialog? = null
        /**
         * Created fresh with each task instance, so every scan starts from an empty per-app list.
         */
        private val scannedApps = ArrayList<AppPermissions>()

        // Groups the installed non-system apps by the tracked permissions they request.
        override fun doInBackground(vararg params: Void?): ArrayList<TypePermissions>? {

            var i: Int
            val activity = this@PermissionManagerActivity

            // The order of this table matters: buildTypePermissions keeps it, and the match loop
            // uses the 1-based position i to index typePermissions[i - 1]. For example, a package
            // requesting RECORD_AUDIO matches at i = 2 and lands in bucket index 1.
            var externalCam = arrayOf(

                AppPerm(
                    Manifest.permission.CAMERA,
                    activity.getString(R.string.camera),
                    R.drawable.ic_camera
                ),

                AppPerm(
                    Manifest.permission.RECORD_AUDIO,
                    activity.getString(R.string.mic),
                        R.drawable.ic_mic
                ),

                AppPerm(
                    Manifest.permission.CALL_PHONE,
                    activity.getString(R.string.phone),
                        R.drawable.ic_phone
                ),

                AppPerm(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    activity.getString(R.string.location),
                    R.drawable.ic_location
                ),

                AppPerm(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    activity.getString(R.string.gallery),
                    R.drawable.ic_images
                ),

                AppPerm(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    activity.getString(R.string.storage),
                    R.drawable.ic_storage
                ),

                AppPerm(
                    Manifest.permission.READ_CONTACTS,
                    activity.getString(R.string.contact),
                    R.drawable.ic_contacts
                ),

                AppPerm(
                    Manifest.permission.BLUETOOTH,
                    activity.getString(R.string.bluetooth),
                    R.drawable.ic_bluetooth_logo
                )
            ).asList()

            val typePermissions = ArrayList<TypePermissions>()
            // One empty bucket per tracked permission, index-aligned with externalCam.
            typePermissions.addAll(activity.buildTypePermissions(externalCam))

            // GET_PERMISSIONS is needed so that requestedPermissions and requestedPermissionsFlags
            // are filled in.
            val packs = activity.packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS)
            // Counts every package visited, skipped ones included, since it is incremented after
            // the try block.
            var p = 0

            for (pack in packs) {
                try {
                    if (!activity.isSystemApp(pack)) {
                        if (pack.requestedPermissions != null) {
                            // The two arrays are read in parallel: flag k describes requested
                            // permission k.
                            if (pack.requestedPermissions!!.isNotEmpty() && pack.requestedPermissionsFlags!!.isNotEmpty()) {
                                // Runs 1-based, so permPos - 1 below is the flags index of the
                                // current permission.
                                var permPos = 0
                                val perms = ArrayList<AppPerm>()
                                // getApplicationInfo can throw NameNotFoundException, which the
                                // generic catch absorbs, and the package is skipped.
                                val app = activity.packageManager
                                    .getApplicationInfo(pack.packageName, PackageManager.GET_META_DATA)

                                for (permission in pack.requestedPermissions ?: emptyArray()) {
                                    permPos++
                                    i = 0
                                    // Compares each requested permission with every tracked entry;
                                    // the eight names are distinct, so a permission matches at
                                    // most one entry.
                                    for (perm in externalCam) {
                                        i++
                                        if (perm.name.equals(permission)) {

                                            val permApps: MutableList<TypePermissionApp> = typePermissions[i - 1].apps

                                            val appLabel: CharSequence =
                                                activity.packageManager.getApplicationLabel(app)
                                            val name = appLabel.toString()
                                            val packName = pack.packageName
                                            // Reads the grant bit for this permission from the
                                            // parallel flags array.
                                            val granted =
                                                activity.isFlagSet(pack.requestedPermissionsFlags!![permPos - 1])
                                            // Only granted apps go into the type bucket, so a type
                                            // screen lists apps currently holding that permission.
                                            if (granted) {
                                                permApps.add(
                                                    TypePermissionApp(
                                                        appName = name,
                                                        packageName = packName!!,
                                                        isGranted = granted
                                                    )
                                                )
                                            }

                                            // Every matched permission is added to the per-app
                                            // list whether granted or not, carrying its grant
                                            // state, so the per-app screen can show denied ones
                                            // too.
                                            perms.add(
                                                AppPerm(
                                                    name = perm.name,
                                                    title = perm.title,
                                                    icon = perm.icon,
                                                    isGranted = granted
                                                )
                                            )

                                        }
                                    }
                                }

                                // Apps that request none of the tracked permissions are left out
                                // of the per-app list.
                                if (p < packs.size && perms.isNotEmpty()) {
                                    // Each run fills its own list, which replaces the held one
                                    // when the scan finishes, so apps are not added twice.
                                    scannedApps.add(
                                        AppPermissions(
                                            name = activity.packageManager
                                                .getApplicationLabel(app).toString(),
                                            packageName = pack.packageName,
                                            permissions = perms
                                        )
                                    )
                                }

                            }
                        }
                    }
                } catch (e: ArrayIndexOutOfBoundsException) {
                    // A failure on one package is printed and the loop moves on to the next
                    // package.
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                p++
            }

            // All eight buckets are returned even when empty, and the type grid shows each of
            // them.
            return typePermissions
        }

        override fun onPostExecute(result: ArrayList<TypePermissions>?) {
            super.onPostExecute(result)

            try {

                // Hands the task's own list to the activity, replacing whatever the search filter
                // was reading.
                this@PermissionManagerActivity.setAppPermissions(scannedApps)
                // The adapters receive copies of the lists rather than the task's own lists.
                val appPermissions = scannedApps.toList()

                // doInBackground never returns null, and a cancelled task does not reach
                // onPostExecute, so the !! holds.
                val typePermissions = result!!.toList()

                runOnUiThread {

                    updateAdapters(
                        activity = this@PermissionManagerActivity,
                        apps = appPermissions,
                        types = typePermissions
                    )

                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Runs even if updating the adapters threw, because that exception is caught above, so
            // the wait dialog is always dismissed.
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }

        }

        /**
         * Builds new adapters rather than updating existing ones, so a rescan fully replaces both
         * lists.
         */
        private fun updateAdapters(
            activity: PermissionManagerActivity,
            apps: List<AppPermissions>,
            types: List<TypePermissions>
        ) {

            val b = activity.binding

            b.permByAppsList.adapter = AppListAdapter(
                listener = activity,
                apps = apps,
                packageManager = activity.packageManager
            )

            b.permTypeList.adapter = PermissionTypeAdapter(
                listener = activity, types = types
            )

        }

        override fun onPreExecute() {
            super.onPreExecute()

            // Neither back nor outside touches close the dialog, so the screen stays blocked until
            // onPostExecute or stopLoadTask dismisses it.
            progressDialog = ProgressDialog(this@PermissionManagerActivity)
            progressDialog!!.setCancelable(false)
            progressDialog!!.setCanceledOnTouchOutside(false)
            progressDialog!!.setMessage(this@PermissionManagerActivity.getString(R.string.please_wait))

            if (!progressDialog!!.isShowing) {
                progressDialog!!.show()
            }

        }

    }

    private fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    private fun openSearch(view: View) {
        binding.mainLayout.visibility = View.GONE
        binding.searchLayout.visibility = View.VISIBLE
    }

    /**
     * Clearing the input fires afterTextChanged with empty text, which hides the search results
     * and shows the type and per-app sections again.
     */
    private fun closeSearch(view: View) {
        binding.searchLayout.visibility = View.GONE
        binding.mainLayout.visibility = View.VISIBLE
        binding.searchInput.setText("")
        binding.searchInput.clearFocus()
    }

    /**
     * Sends the app's label, package name and its matched permissions with their grant states; the
     * cast relies on the scan storing perms as an ArrayList.
     */
    override fun onAppSelected(permissions: AppPermissions) {

        startActivity(
            Intent(this@PermissionManagerActivity, AppPermissionActivity::class.java)
                .putExtra(PrefKeys.extraOpenType, PrefKeys.openTypeApp)
                .putExtra(PrefKeys.extraTitle, permissions.name)
                .putExtra(PrefKeys.extraName, permissions.packageName)
                .putParcelableArrayListExtra(
                    PrefKeys.extraPermissions,
                    permissions.permissions as ArrayList<AppPerm>
                )
        )

    }

    /**
     * Returns the live list, not a copy; onResume clears it in place through this getter.
     */
    fun getAppPermissions(): ArrayList<AppPermissions> {
        return appPermissions
    }

    /**
     * A cancelled AsyncTask skips onPostExecute, so the dialog must be dismissed here or it would
     * stay on screen.
     */
    private fun stopLoadTask() {
        loadTask?.let {
            it.cancel(true)
            if (it.progressDialog?.isShowing == true) {
                it.progressDialog?.dismiss()
            }
        }
        loadTask = null
    }

    /**
     * Produces one empty TypePermissions per input entry, in input order; a null name or title
     * makes the !! throw.
     */
    fun buildTypePermissions(list: List<AppPerm>): List<TypePermissions> {

        val permTypes = ArrayList<TypePermissions>()
        for (perm in list) {

            permTypes.add(
                TypePermissions(
                    name = perm.name!!,
                    icon = perm.icon,
                    title = perm.title!!
                )
            )

        }

        return permTypes

    }

    fun setupViews() {

        binding.backButton.setOnClickListener { onBackButtonClick(it) }
        binding.searchButton.setOnClickListener { openSearch(it) }

        binding.closeButton.setOnClickListener { closeSearch(it) }

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {

                val b = binding

                // Non-empty text does a case-insensitive substring match on the app label in the
                // default locale, so typing "CAM" matches a label such as "Camera".
                if (editable!!.isNotEmpty()) {

                    setAppPermissions(getAppPermissions().mapNotNull { it }.toCollection(ArrayList()))

                    val filteredAppPermissions = getAppPermissions().filter { permissions ->
                        permissions.name!!.lowercase(Locale.getDefault())
                            .contains(editable.toString().lowercase(Locale.getDefault()))
                    }

                    // Matches replace both main sections with a fresh search adapter over the
                    // filtered list.
                    if (filteredAppPermissions.toList().isNotEmpty()) {

                        b.searchList.visibility = View.VISIBLE
                        b.permTypeLayout.visibility = View.GONE
                        b.permByAppsLayout.visibility = View.GONE
                        b.emptyText.visibility = View.GONE

                        b.searchList.adapter =
                            AppListAdapter(
                                listener = this@PermissionManagerActivity,
                                apps = filteredAppPermissions.toList(),
                                packageManager = this@PermissionManagerActivity.packageManager
                            )

                    } else {
                        // With no match, every list is hidden and only the empty text is shown.
                        b.emptyText.visibility = View.VISIBLE
                        b.searchList.visibility = View.GONE
                        b.permTypeLayout.visibility = View.GONE
                        b.permByAppsLayout.visibility = View.GONE
                    }

                } else {
                    // Empty text restores the normal two-section view and hides both search
                    // results and the empty text.
                    b.emptyText.visibility = View.GONE
                    b.searchList.visibility = View.GONE
                    b.permTypeLayout.visibility = View.VISIBLE
                    b.permByAppsLayout.visibility = View.VISIBLE
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Four columns for the type grid; GridSpacingDecoration receives the same column count.
        binding.permTypeList.layoutManager = GridLayoutManager(this, 4)
        binding.permTypeList.addItemDecoration(GridSpacingDecoration(20, 4))
        binding.permByAppsList.layoutManager = LinearLayoutManager(this)
        val deco = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // One divider instance is shared by the per-app list and the search results.
        deco.setDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.viewColor)))
        binding.permByAppsList.addItemDecoration(deco)
        binding.searchList.addItemDecoration(deco)

    }

    // Checks the REQUESTED_PERMISSION_GRANTED bit of a requested permission's flags.
    fun isFlagSet(flags: Int): Boolean {
        // For example, flags with only REQUESTED_PERMISSION_GRANTED set give true, and flags of 0
        // give false; other bits are ignored.
        return flags and PackageInfo.REQUESTED_PERMISSION_GRANTED == PackageInfo.REQUESTED_PERMISSION_GRANTED
    }

    fun isSystemApp(packageInfo: PackageInfo): Boolean {
        // Only the FLAG_SYSTEM bit is tested; a package with a null applicationInfo throws here,
        // and during the scan that exception is caught and the package is skipped.
        return packageInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM != 0
    }

    fun setAppPermissions(list: ArrayList<AppPermissions>) {
        this.appPermissions = list
    }

    /**
     * Sends the type's title, its permission name and the apps the scan found holding it.
     */
    override fun onTypeSelected(typePermissions: TypePermissions) {

        startActivity(
            Intent(
                this@PermissionManagerActivity,
                AppPermissionActivity::class.java
            ).putExtra(PrefKeys.extraOpenType, PrefKeys.openTypePermission)
                .putExtra(PrefKeys.extraTitle, typePermissions.title)
                .putExtra(PrefKeys.extraName, typePermissions.name)
                .putParcelableArrayListExtra(
                    PrefKeys.extraApps,
                    typePermissions.apps as ArrayList<TypePermissionApp>
                )
        )

    }

    /**
     * With search text present, back only clears the text and focus, leaving the search view open;
     * a second back then leaves the screen.
     */
    override fun onBackPressed() {

        if (binding.searchInput.text.toString().isNotEmpty()) {
            binding.searchInput.setText("")
            binding.searchInput.clearFocus()
        } else {
            super.onBackPressed()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()

        // The banner is hidden for premium purchases, but loadBanner is still called in either
        // case.
        val prefs = PreferencesManager.get()!!
        val isPurchased = prefs.getBooleanOrDefault("is_premium_purchased", false)
        binding.bannerView.visibility = if (isPurchased) View.GONE else View.VISIBLE

        binding.bannerView.loadBanner(this, "ca-app-pub-0000000000000000/0000000000")
    }

    /**
     * Permissions are rescanned on every resume so that changes made elsewhere show up; the list
     * is cleared first and replaced when the new scan finishes.
     */
    override fun onResume() {
        super.onResume()
        // Clears the list in place through the getter before the new scan replaces the reference.
        getAppPermissions().clear()
        // Any earlier scan is stopped first so two tasks never race to set the adapters.
        stopLoadTask()
        loadTask = LoadPermissionsTask()
        loadTask!!.execute()

        // The flag set in onUserLeaveHint means the user came back from elsewhere, so the unlock
        // screen is shown; resetting it first makes this happen once per leave.
        if (AppLockApplication.getInstance()!!.isSkipNextSplash()) {
            AppLockApplication.getInstance()!!.setSkipNextSplash(false)
            AppLockHelper.launchUnlockScreen(this)
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Marks that the user left through home or a similar action, so the next onResume asks for
        // unlocking.
        AppLockApplication.getInstance()!!.setSkipNextSplash(true)
    }

    override fun onDestroy() {
        // Cancels a scan still in progress and dismisses its dialog before the activity goes away.
        stopLoadTask()
        super.onDestroy()
    }

}
