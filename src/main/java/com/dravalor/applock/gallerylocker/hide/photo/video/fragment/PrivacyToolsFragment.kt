/*
 * Hosts the privacy tools screen, where five tiles lead to the vault, the permission manager, the
 * file manager, a browser sheet and the status downloader, all dispatched through onClick. Tiles
 * that need storage check the legacy write permission or all-files access. When both are missing
 * they set showPermissionPrompt and openFileManagerAfterGrant to mark which tile asked, then call
 * requestStorage. Whatever screen requestStorage opens reports back through
 * onRequestPermissionsResult or onActivityResult, which call openAfterGrant to reopen the marked
 * tile. For users without the premium flag, the interstitial loaded in onViewCreated is shown
 * before the permission manager and the status downloader, and each ad callback then continues to
 * the destination.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fragment

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.ui.binding.FragmentPrivacyToolsBinding
import applock.support.AppConfig
import applock.support.PermissionHelper
import applock.support.PreferencesManager
import browser.BrowserFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.MainActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.alldownloader.activity.WhatsappStatusDownloaderActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.FileManagerActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.permission.activity.PermissionManagerActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.vault.activity.VaultActivity
import files.DurationFormatter
import ads.AdCallback
import ads.AdManager
import ads.model.AdError
import ads.model.InterstitialAd
import constants.PrefKeys
import pub.devrel.easypermissions.EasyPermissions
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity.FileBaseActivity

class PrivacyToolsFragment : Fragment(), View.OnClickListener {
    /**
     * Holds the layout inflated in onCreateView; read it through binding, whose getter asserts
     * non-null and so throws if used before the view exists.
     */
    var _binding: FragmentPrivacyToolsBinding? = null

    /**
     * Filled by loadInterstitialAd during onViewCreated; while it is null or not yet loaded, the
     * ad-gated tiles navigate straight away.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * Together with openFileManagerAfterGrant, records which tile started a storage request so
     * openAfterGrant can reopen it; both start true, a pair that openAfterGrant routes to the
     * vault.
     */
    var showPermissionPrompt = true
    var openFileManagerAfterGrant = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentPrivacyToolsBinding.inflate(inflater, container, false)
        return binding.root
    }

    val binding: FragmentPrivacyToolsBinding
        get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The search and main views are static fields on MainActivity; when all three are null the
        // activity is recreated instead of touching them, otherwise the search controls are hidden
        // and the main layout shown.
        if (MainActivity.searchButton == null && MainActivity.searchLayout == null && MainActivity.mainLayout == null) {
            requireActivity().recreate()
        } else {
            MainActivity.searchButton!!.visibility = View.GONE
            MainActivity.mainLayout!!.visibility = View.VISIBLE
            MainActivity.searchLayout!!.visibility = View.GONE
        }
        // Listeners and the ad load run in both branches, even after recreate() was requested.
        setClickListeners()
        loadInterstitialAd()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.llPermission -> {
                // Premium users skip the ad; the flag is read with a false default, so a missing
                // key counts as not premium.
                if (!PreferencesManager.get()!!
                        .getBooleanOrDefault("is_premium_purchased", false)
                ) {
                    if (interstitialAd != null) {
                        if (interstitialAd!!.isLoaded()) {
                            // Every override below ends in openPermissionManager, so the manager
                            // opens whether the ad fails to load, fails to show, or reaches its
                            // next action.
                            AdManager.getInstance().showInterstitial(requireContext(), interstitialAd,
                                object : AdCallback() {
                                    override fun onAdFailedToLoad(adError: AdError?) {
                                        super.onAdFailedToLoad(adError)
                                        openPermissionManager()
                                    }

                                    override fun onAdFailedToShow(adError: AdError?) {
                                        super.onAdFailedToShow(adError)
                                        openPermissionManager()
                                    }

                                    override fun onNextAction() {
                                        super.onNextAction()
                                        openPermissionManager()
                                    }
                                }, true)
                        } else openPermissionManager()
                    } else openPermissionManager()
                } else openPermissionManager()
            }

            R.id.llVault -> {
                openVault()
            }

            R.id.llFile -> {
                openFileManager()
            }

            R.id.llBrowser -> {
                // Shown through childFragmentManager, so the browser sheet belongs to this
                // fragment rather than to a new activity.
                BrowserFragment().show(childFragmentManager, BrowserFragment().tag)
            }

            else -> {
                // Any view id not matched above lands here and leads to the status downloader.
                // Storage counts as available with either the legacy write permission or all-files
                // access; only when both are missing is a request made, with the flags set to
                // (false, true) so openAfterGrant returns to the status downloader.
                if (!EasyPermissions.hasPermissions(
                        requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) && !AppConfig.hasAllFilesAccess()
                ) {
                    showPermissionPrompt = false
                    openFileManagerAfterGrant = true
                    requestStorage()

                } else {
                    openWhatsappStatus()
                }
            }
        }
    }

    /**
     * Opens the file manager when storage is available, else requests it with flags (true, false).
     * Because && binds tighter than ||, all-files access alone passes even when context is null:
     * with no write permission but all-files access granted, the test is false || true, so the
     * activity starts.
     */
    fun openFileManager() {
        if (context != null && EasyPermissions.hasPermissions(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            || AppConfig.hasAllFilesAccess()
        ) {
            val intent = Intent(activity, FileManagerActivity::class.java)
            startActivity(intent)
        } else {
            showPermissionPrompt = true
            openFileManagerAfterGrant = false
            requestStorage()
        }

    }

    fun openPermissionManager() {
        val intent = Intent(activity, PermissionManagerActivity::class.java)
        startActivity(intent)
    }

    /**
     * Checks the legacy write permission through PermissionHelper, taking any non-zero result as
     * not granted, and still passes if all-files access is present; a request uses flags (false,
     * false), which openAfterGrant maps to the vault.
     */
    fun openVault() {
        (if (PermissionHelper.checkSelfPermission(
                requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != 0
            && !AppConfig.hasAllFilesAccess()
        ) {
            showPermissionPrompt = false
            openFileManagerAfterGrant = false
            requestStorage()
        } else {
            requireActivity().startActivity(
                Intent(
                    requireActivity(),
                    VaultActivity::class.java
                )
            )
        })
    }

    fun openWhatsappStatus() {
        // When neither of the two listed packages is installed, a long toast is shown and nothing
        // opens; storage is not checked here, since both callers, onClick and openAfterGrant,
        // check it before calling.
        if (!DurationFormatter.isPackageInstalled(
                "com.whatsapp",
                requireActivity().packageManager
            ) && !DurationFormatter.isPackageInstalled(
                "com.whatsapp.w4b",
                requireActivity().packageManager
            )
        ) {
            Toast.makeText(context, getString(R.string.wp_not_install), Toast.LENGTH_LONG)
                .show()
        } else {
            if (!PreferencesManager.get()!!
                    .getBooleanOrDefault("is_premium_purchased", false)
            ) {
                if (interstitialAd != null) {
                    if (interstitialAd!!.isLoaded()) {

                        // Same ad gate as the permission tile: each callback below starts
                        // WhatsappStatusDownloaderActivity, as do the not-loaded, no-ad and
                        // premium branches, so every path past the install check ends in the same
                        // activity.
                        AdManager.getInstance().showInterstitial(requireContext(), interstitialAd,
                            object : AdCallback() {
                                override fun onAdFailedToLoad(adError: AdError?) {
                                    super.onAdFailedToLoad(adError)
                                    startActivity(
                                        Intent(
                                            activity,
                                            WhatsappStatusDownloaderActivity::class.java
                                        )
                                    )
                                }

                                override fun onAdFailedToShow(adError: AdError?) {
                                    super.onAdFailedToShow(adError)
                                    startActivity(
                                        Intent(
                                            activity,
                                            WhatsappStatusDownloaderActivity::class.java
                                        )
                                    )
                                }

                                override fun onNextAction() {
                                    super.onNextAction()
                                    startActivity(
                                        Intent(
                                            activity,
                                            WhatsappStatusDownloaderActivity::class.java
                                        )
                                    )

                                }
                            }, true)
                    } else {
                        startActivity(
                            Intent(
                                activity,
                                WhatsappStatusDownloaderActivity::class.java
                            )
                        )
                    }
                } else {
                    startActivity(
                        Intent(
                            activity,
                            WhatsappStatusDownloaderActivity::class.java
                        )
                    )
                }
            } else {
                startActivity(
                    Intent(
                        activity,
                        WhatsappStatusDownloaderActivity::class.java
                    )
                )
            }

        }
    }

    fun loadInterstitialAd() {
        // The returned object is kept and checked with isLoaded at click time, so a tap before
        // loading finishes skips the ad.
        interstitialAd = AdManager.getInstance().loadInterstitial(
            requireContext(),
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        )
    }

    /**
     * All five sections share this fragment as listener; onClick tells them apart by view id.
     */
    fun setClickListeners() {
        binding.vaultSection.setOnClickListener(this)
        binding.permissionSection.setOnClickListener(this)
        binding.fileSection.setOnClickListener(this)
        binding.browserSection.setOnClickListener(this)
        binding.statusSection.setOnClickListener(this)
    }

    /**
     * On API 30 and above, and only while the app is not yet the external storage manager, opens
     * the per-app all-files access screen; pendingPackage is set to the settings package before
     * leaving. Any failure to start it is printed and swallowed, so the user stays on this screen.
     */
    fun openAllFilesAccessSettings() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                ProtectFragment.pendingPackage.value = "com.android.settings"
                val intent = Intent(
                    Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                )
                intent.data =
                    Uri.fromParts("package", requireContext().packageName, null)
                startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun requestStorage() {
        // Chooses among three paths. If Android says to show a rationale (the user denied once), a
        // dialog explains and OK issues the runtime request; the asked flag is then saved. If no
        // rationale is due but the flag is saved, the earlier denial is treated as permanent and a
        // dialog offers the app details screen. Otherwise it is the first ask: API 30 and above
        // goes to all-files settings, older versions get the runtime request. Example on API 29:
        // the first tap requests, a denial makes the next tap show the rationale, and after
        // don't-ask-again taps reach settings.
        if (PermissionHelper.shouldShowRationale(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {

            // The dialogs need a context, so a detached fragment shows nothing, though the asked
            // flag below is still written.
            if (context != null) {
                MaterialDialog(
                    requireContext(),
                    MaterialDialog.DEFAULT_BEHAVIOR
                ).show {
                    title(text = getString(R.string.permission_required))
                    message(text = getString(R.string.storage_permissin))


                    // The request is issued from this fragment, so its result comes back to
                    // onRequestPermissionsResult here.
                    positiveButton(text = getString(R.string.ok)) { dialog ->
                        requestPermissions(
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            FileBaseActivity.RC_READ_STORAGE
                        )
                        dialog.dismiss()


                    }
                    negativeButton(text = getString(R.string.cancel)) { dialog ->
                        dialog.dismiss()
                    }
                }
            }
            (PreferencesManager.get()!!
                .putBoolean(PrefKeys.askedStoragePermissionKey(), true))
        } else {
            if (PreferencesManager.get()!!
                    .getBooleanOrDefault(PrefKeys.askedStoragePermissionKey(), false)
            ) {
                //user denied with don't ask again
                if (context != null) {
                    MaterialDialog(
                        requireContext(),
                        MaterialDialog.DEFAULT_BEHAVIOR
                    ).show {
                        title(text = getString(R.string.need_permission))
                        message(text = getString(R.string.storage_permission_hint))

                        // pendingPackage is set to the settings package before leaving, as in
                        // openAllFilesAccessSettings; returning from app details arrives in
                        // onActivityResult under RC_READ_STORAGE.
                        positiveButton(text = getString(R.string.goto_settings)) { dialog ->
                            ProtectFragment.pendingPackage.value = "com.android.settings"

                            startActivityForResult(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + requireActivity().packageName)
                                ), FileBaseActivity.RC_READ_STORAGE
                            )
                            dialog.dismiss()
                        }
                        negativeButton(text = getString(R.string.cancel)) { dialog ->
                            dialog.dismiss()

                        }
                    }
                }
            }
            // user is asked for permission for the 1st time
            else {
                // On API 30 and above the request goes to the all-files settings screen instead of
                // a runtime dialog, with code 2296 so onActivityResult can recognise the return.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {


                    try {
                        val intent: Intent = Intent(
                            Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                        )
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.data = Uri.parse(
                            String.format(
                                "package:%s",
                                requireActivity().packageName
                            )
                        )
                        startActivityForResult(intent, 2296)
                    } catch (e: Exception) {
                        // If the per-app screen cannot be started, falls back to the general
                        // all-files list under the same code, where the user must find the app.
                        val intent: Intent = Intent()

                        intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                        startActivityForResult(intent, 2296)
                    }


                } else {
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ),
                        FileBaseActivity.RC_READ_STORAGE
                    )
                }
            }
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Runs openAfterGrant for the storage request code without reading grantResults;
        // openAfterGrant rechecks access itself, so a denial just returns there.
        if (requestCode == FileBaseActivity.RC_READ_STORAGE) {
            openAfterGrant()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the app details screen (RC_READ_STORAGE) and the all-files screen (2296) return
        // here; resultCode is ignored and openAfterGrant rechecks access instead.
        if (requestCode == FileBaseActivity.RC_READ_STORAGE || requestCode == 2296) {
            openAfterGrant()
        }
    }

    /**
     * Back from the storage request or a settings screen: with storage access now there, the tile
     * that asked opens. Its flags tell which: status (false, true), file manager (true, false),
     * vault (false, false).
     */
    private fun openAfterGrant() {
        // Does nothing unless a context exists and either form of storage access is now granted,
        // so cancelling a dialog or settings screen leaves the user here.
        if (context == null || !(EasyPermissions.hasPermissions(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) || AppConfig.hasAllFilesAccess())
        ) return
        // Any pair other than the two tested here, including the initial (true, true), falls
        // through to the vault.
        if (!showPermissionPrompt && openFileManagerAfterGrant) {
            openWhatsappStatus()
        } else if (showPermissionPrompt && !openFileManagerAfterGrant) {
            openFileManager()
        } else {
            openVault()
        }
    }
}
