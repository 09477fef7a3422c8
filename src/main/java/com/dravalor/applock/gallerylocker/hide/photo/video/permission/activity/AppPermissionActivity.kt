/*
 * Shows permission status as one of two lists: the tracked permissions a single app requests, or
 * the non-system installed apps that request one permission, each sorted with granted entries
 * first. onCreate reads the mode and target from intent extras and builds the matching adapter. It
 * then fills that adapter either from a list passed in the intent or from PackageManager through
 * loadPermissionData. Both adapter callbacks open the system app-details screen, and onPause marks
 * the data stale so onResume rebuilds it when the user comes back. onUserLeaveHint and onResume
 * share a flag on the application object that sends the user through the unlock screen on return.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.permission.activity

import app.permissions.ui.AppPermissionAdapter
import app.permissions.ui.TypePermissionAppAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravalor.applock.gallerylocker.hide.photo.video.AppLockApplication
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.fragment.ProtectFragment
import com.dravalor.applock.gallerylocker.hide.photo.video.permission.model.AppPerm
import com.dravalor.applock.gallerylocker.hide.photo.video.permission.model.TypePermissionApp
import constants.PrefKeys
import app.ui.binding.ActivityAppPermissionsBinding
import applock.support.AppLockHelper
import applock.support.PreferencesManager

/**
 * Serves as listener for both adapter types; which adapter is attached to rvPermissions follows
 * from listMode.
 */
class AppPermissionActivity : AppCompatActivity(), AppPermissionAdapter.PermissionListener,
    TypePermissionAppAdapter.PackageListener {

    private lateinit var binding: ActivityAppPermissionsBinding
    /**
     * Holds one of the PrefKeys mode constants and selects the branch taken in onCreate and in
     * loadPermissionData.
     */
    private var listMode: String?=null
    private var title:String?=null
    /**
     * In permission-apps mode this is a manifest permission name; in app-permissions mode
     * loadPermissionData and onToggle pass it where a package name is expected.
     */
    private var permissionName:String?=null
    private var appAdapter: TypePermissionAppAdapter?=null
    private var permissionAdapter: AppPermissionAdapter?= null
    /**
     * True when the intent carried a non-empty ready-made list for the current mode.
     */
    private var hasPreset: Boolean = false
    /**
     * Set in onPause and checked in onResume, so the list is rebuilt only after the activity has
     * actually gone to the background.
     */
    private var needsReload: Boolean = false
        override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 1) Inflate the ViewBinding layout
        binding = ActivityAppPermissionsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // banner ad, hidden for premium users
        binding.bannerView.visibility =
            if (PreferencesManager.get()!!
                    .getBooleanOrDefault("is_premium_purchased", false)
            ) View.GONE
            else View.VISIBLE
        binding.bannerView.loadBanner(
            this@AppPermissionActivity,
            "ca-app-pub-0000000000000000/0000000000"
        )
        // 2) Read list mode, title and permission from extras (either via "type" or the intent keys)
        val typeExtra = intent.getStringExtra("type")
        if (typeExtra == null) {
            listMode=intent.getStringExtra(PrefKeys.keyListMode)
            title = intent.getStringExtra(PrefKeys.keyTitle)
            permissionName = intent.getStringExtra(PrefKeys.keyPermissionName)
        } else {
            // The shortcut always means permission-apps mode; any value other than camera or mic
            // falls through to fine location.
            listMode = PrefKeys.modePermissionApps
            when (typeExtra) {
                "permissionscamera" -> {title=getString(R.string.camera)
                    permissionName=android.Manifest.permission.CAMERA}
                "permissionsmic"    -> {title=getString(R.string.mic)
                    permissionName=android.Manifest.permission.RECORD_AUDIO}
                else                -> {title=getString(R.string.location)
                    permissionName=android.Manifest.permission.ACCESS_FINE_LOCATION}
            }
            val context: Context = this
            val packageManager: PackageManager = context.packageManager
            appAdapter = TypePermissionAppAdapter(packageManager,this)
            binding.rvPermissions.layoutManager=LinearLayoutManager(context)
            binding.rvPermissions.adapter=appAdapter
            binding.rvPermissions.addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    setDrawable(ColorDrawable(ContextCompat.getColor(context,R.color.viewColor)))
                }
            )
        // Fills the list from PackageManager at once; if the intent also holds a keyPermissionApps
        // list, the preset branch below replaces this adapter.
        loadPermissionData()
        }

        binding.tvTitle.text = title
        binding.ivBack.setOnClickListener { finish() }


        // 3) Show a list passed in through the intent, if any
        when (listMode) {
            PrefKeys.modeAppPermissions -> {
                val preset = intent
                    .getParcelableArrayListExtra<AppPerm>(PrefKeys.keyAppPerms)
                // A missing extra and an empty list both count as no preset.
                hasPreset=preset.isNullOrEmpty().not()
                if (hasPreset) {
                    permissionAdapter=AppPermissionAdapter(this)
                    binding.rvPermissions.layoutManager=LinearLayoutManager(this)
                    binding.rvPermissions.addItemDecoration(
                        DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
                            setDrawable(ColorDrawable(ContextCompat.getColor(this@AppPermissionActivity,R.color.viewColor)))
                        }
                    )
                    binding.rvPermissions.adapter=permissionAdapter
                    // Granted entries sort first because true compares greater than false, e.g.
                    // [denied, granted] becomes [granted, denied].
                    preset!!.sortWith { first, second -> second.isGranted.compareTo(first.isGranted) }
                    permissionAdapter!!.perms = preset
                }
            }

            PrefKeys.modePermissionApps -> {
                val preset = intent
                    .getParcelableArrayListExtra<TypePermissionApp>(PrefKeys.keyPermissionApps)
                    hasPreset=preset.isNullOrEmpty().not()
                if (hasPreset) {
                    val context: Context = this
                    appAdapter= TypePermissionAppAdapter(context.packageManager, this)
                    binding.rvPermissions.layoutManager=LinearLayoutManager(context)
                    binding.rvPermissions.addItemDecoration(
                        DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                            setDrawable(ColorDrawable(ContextCompat.getColor(context,R.color.viewColor)))
                        }
                    )
                    binding.rvPermissions.adapter=appAdapter
                    preset!!.sortWith { first, second -> second.isGranted.compareTo(first.isGranted) }
                    appAdapter!!.types = preset
                }
            }

            PrefKeys.modeOther -> {
            }
        }
    }

    /**
     * Ignores which row was toggled and opens settings for permissionName, which in this mode
     * names the app.
     */
    override fun onToggle(perm: AppPerm) {
        openAppSettings(permissionName!!)
    }

    fun loadPermissionData(){
        try{
            if (listMode==PrefKeys.modeAppPermissions){
                val packageManager= packageManager
                // Throws NameNotFoundException if no such package is installed; the catch below
                // absorbs it and leaves the adapter unchanged.
                val packageInfo:PackageInfo= packageManager.getPackageInfo(permissionName!!,
                    PackageManager.GET_PERMISSIONS)

                val permList = mutableListOf<AppPerm>()
                val trackedPerms = listOf(
                    AppPerm(android.Manifest.permission.CAMERA, getString(R.string.camera),R.drawable.ic_camera),
                    AppPerm(android.Manifest.permission.RECORD_AUDIO, getString(R.string.mic),R.drawable.ic_mic),
                    AppPerm(android.Manifest.permission.CALL_PHONE, getString(R.string.phone),R.drawable.ic_phone),
                    AppPerm(android.Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.location),R.drawable.ic_location),
                    AppPerm(android.Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.gallery),R.drawable.ic_images),
                    AppPerm(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.storage),R.drawable.ic_storage),
                    AppPerm(android.Manifest.permission.READ_CONTACTS, getString(R.string.contact),R.drawable.ic_contacts),
                    AppPerm(android.Manifest.permission.BLUETOOTH, getString(R.string.bluetooth),R.drawable.ic_bluetooth_logo))
                // requestedPermissions is null for an app that requests nothing, and
                // requestedPermissionsFlags is read at the same index because the two arrays run
                // in parallel.
                packageInfo.requestedPermissions?.let { requestedList ->
                    for ((index, requestedPerm) in requestedList.withIndex()) {
                        for (tracked in trackedPerms) {
                            // Each requested permission is compared against all eight tracked
                            // ones, so the rows follow the app's manifest order until the sort
                            // below.
                            if (tracked.name.equals(requestedPerm)) {
                                val granted=isGrantedFlag(packageInfo.requestedPermissionsFlags!![index])
                                permList.add(
                                    AppPerm(tracked.name,tracked.title,tracked.icon,granted)
                                )
                            }
                        }
                    }
                }
                // Same granted-first ordering as the preset lists.
                permList.sortWith { first, second -> second.isGranted.compareTo(first.isGranted) }
                permissionAdapter!!.perms = permList
                permissionAdapter!!.notifyDataSetChanged()
            }
            else if (listMode==PrefKeys.modePermissionApps){
                val packageManager= packageManager
                val installedPackages:List<PackageInfo> = packageManager.getInstalledPackages(
                    PackageManager.GET_PERMISSIONS)
                val permList = mutableListOf<TypePermissionApp>()
                for (packageInfo in installedPackages) {
                    // Skips system apps and apps with no requested permissions before paying for
                    // the getApplicationInfo lookup.
                    if (!isSystemApp(packageInfo) &&
                        packageInfo.requestedPermissions?.isNotEmpty()==true &&
                        packageInfo.requestedPermissionsFlags!!.isNotEmpty())
                    {
                        val applicationInfo: ApplicationInfo =
                            packageManager.getApplicationInfo(packageInfo.packageName, PackageManager.GET_META_DATA)
                        packageInfo.requestedPermissions?.let { requestedList ->
                            for ((index, requestedPerm) in requestedList.withIndex()) {
                                // Calls equals on the nullable String, so a null permissionName
                                // matches nothing rather than throwing.
                                if (permissionName.equals(requestedPerm)) {
                                    val appName = packageManager.getApplicationLabel(applicationInfo).toString()
                                    val packageName=packageInfo.packageName!!
                                    // The index from withIndex selects the grant flag belonging to
                                    // this exact permission entry.
                                    val granted=isGrantedFlag(packageInfo.requestedPermissionsFlags!![index])
                                    permList.add(
                                        TypePermissionApp(appName, packageName, granted)
                                    )
                                }
                            }
                        }
                    }}
                permList.sortWith { first, second -> second.isGranted.compareTo(first.isGranted) }
                appAdapter!!.types = permList
                appAdapter!!.notifyDataSetChanged()
            }
        }
        catch (e: Exception) {e.printStackTrace()}
        // Cleared whether or not loading succeeded, so a failed load is not retried until the next
        // pause.
        needsReload=false

    }

    fun isGrantedFlag(flag: Int): Boolean {
        // Tests a single bit, e.g. a flags value of 3 has the granted bit (2) set and yields true,
        // while 1 yields false.
        return (flag and PackageInfo.REQUESTED_PERMISSION_GRANTED) == PackageInfo.REQUESTED_PERMISSION_GRANTED
    }

    fun isSystemApp(packageInfo: PackageInfo): Boolean {
        // Only FLAG_SYSTEM is tested here.
        return (packageInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM) != 0
    }

    fun openAppSettings(packageName:String) {
        // Sets pendingPackage to the settings package before launching; onResume resets it to an
        // empty string.
        ProtectFragment.pendingPackage.value = "com.android.settings"
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The "package:" scheme URI tells the details screen which app to show.
            data=Uri.parse("package:$packageName")
            addCategory(Intent.CATEGORY_DEFAULT)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // NO_HISTORY keeps the settings screen from staying on the back stack once the user
            // leaves it, and EXCLUDE_FROM_RECENTS hides it from the recents list.
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        }
        startActivity(intent)
    }

    override fun onPause() {
        super.onPause()
        // Any trip away, including to the settings screen, triggers a fresh read of grant states
        // on return.
        needsReload=true
    }
    override fun onResume() {
        super.onResume()
        ProtectFragment.pendingPackage.value = ""
        if (needsReload) {loadPermissionData()
            needsReload = false
        }
        // Set by onUserLeaveHint; the flag is cleared before the unlock screen is launched, so the
        // unlock screen appears once per leave rather than on every resume.
        if (AppLockApplication.getInstance()!!.isSkipNextSplash()) {
            AppLockApplication.getInstance()!!.setSkipNextSplash(false)
            AppLockHelper.launchUnlockScreen(this)
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Runs when the user leaves the activity by their own choice, such as pressing Home, and
        // arms the unlock check in onResume.
        AppLockApplication.getInstance()!!.setSkipNextSplash(true)
    }
    /**
     * Opens settings for the package named in the tapped row.
     */
    override fun onPackageSelected(packageName:String) {
        openAppSettings(packageName)
    }
}
