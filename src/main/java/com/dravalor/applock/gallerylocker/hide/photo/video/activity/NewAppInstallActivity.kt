/*
 * Shows a full-screen overlay window about a newly installed package and lets the user lock it,
 * launch it, close the prompt, or turn these prompts off. initView reads the package name from the
 * "appName" extra and resolves its ApplicationInfo. It then adds the overlay through WindowManager
 * and fills in the label and icon. Every button path ends in removeOverlay followed by finish,
 * except when launching fails. The LockManager is built lazily and is used only when locking.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import constants.PrefKeys
import app.ui.binding.NewAppActivityBinding
import applock.support.PreferencesManager
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.base.BaseActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.db.LockManager

class NewAppInstallActivity : BaseActivity() {
    private lateinit var binding: NewAppActivityBinding
    private var windowManager: WindowManager? = null
    private var overlayView: View? = null

    /**
     * Stays null when the package lookup in initView fails. In that case the label and icon are
     * left unset, and lockSelectedApp throws at its !!.
     */
    private var appInfo: ApplicationInfo? = null
    /**
     * Wrapped in Lazy so LockManager is constructed only on the first getDatabase call. It stays
     * null until initData runs.
     */
    private var database: Lazy<LockManager>? = null
    /**
     * Holds a package name taken from the launching intent. A missing extra becomes the string
     * "null" through toString, and the lookup below then fails and is caught.
     */
    private var appName = ""
    private fun onCloseClick(view: View) {
        removeOverlay()
        finish()
    }

    private fun onLockClick(view: View) {
        lockSelectedApp()
    }

    private fun onOpenClick(view: View) {
        launchApp()
    }

    private fun onDontAskClick(view: View) {
        PreferencesManager.get()!!.putBoolean(PrefKeys.NEW_APP_INSTALL_ALERT, false)
        removeOverlay()
        finish()
    }

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        return NewAppActivityBinding.inflate(inflater).also { binding = it }
    }

    override fun initListeners() {
        binding.close.setOnClickListener { onCloseClick(it) }
        binding.btnLock.setOnClickListener { onLockClick(it) }
        binding.btnOpen.setOnClickListener { onOpenClick(it) }
        binding.DoNotAskAgain.setOnClickListener { onDontAskClick(it) }
    }

    override fun initData() {
        database = lazy { LockManager(this, lifecycle) }
    }

    override fun initView(savedInstanceState: Bundle?) {

        appName = intent.getStringExtra("appName").toString()

        try {
            appInfo = packageManager.getApplicationInfo(appName, PackageManager.GET_META_DATA)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Inflating again replaces the binding made by inflateBinding, so binding.root becomes the
        // overlay view. The listeners set by initListeners at the end of this method therefore
        // attach to the overlay's buttons.
        binding = NewAppActivityBinding.inflate(layoutInflater)

        overlayView= binding.root!!

        // Overlay window type: application overlay from Android O on, system alert before
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            2038
        } else {
            2002
        }

        val params = WindowManager.LayoutParams(
            -1,
            -1,
            type,
            296,
            -3
        )

        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager?.addView(overlayView, params)

        appInfo?.let { info ->
            overlayView!!.findViewById<TextView>(R.id.tvAppName)!!.text =
                packageManager.getApplicationLabel(info)

            // This runs only when appInfo resolved, so the same package name is expected to be
            // found here too.
            val icon = packageManager.getApplicationIcon(appName)

            overlayView!!.findViewById<ImageView>(R.id.ivAppIcon)!!.setImageDrawable(icon)
        }

        // Called after the overlay is attached, so the click handlers bind to the buttons shown
        // inside it.
        initListeners()
    }

    /**
     * Forces the lazy LockManager. It throws on the !! if called before initData has set database.
     */
    fun getDatabase(): LockManager {
        return database!!.value
    }

    /**
     * Records the package together with its current label, then closes. It requires appInfo from
     * initView.
     */
    fun lockSelectedApp() {
        getDatabase().addLockedApp(
            appName,
            packageManager.getApplicationLabel(appInfo!!).toString()
        )
        removeOverlay()
        finish()
    }

    /**
     * If startActivity throws either caught exception, the error is printed and the overlay stays
     * visible, so the user can still pick another button.
     */
    fun launchApp() {
        try {
            startActivity(packageManager.getLaunchIntentForPackage(appName))
            removeOverlay()
            finish()
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Nulling overlayView after removal turns repeat calls into no-ops. This matters because every
     * closing path calls this method and onDestroy calls it again.
     */
    fun removeOverlay() {
        windowManager?.let { wm ->
            overlayView?.let { view ->
                wm.removeView(view)
                overlayView = null
            }
        }
    }

    /**
     * Removes the window before destruction so the overlay does not outlive the activity.
     */
    override fun onDestroy() {
        removeOverlay()
        super.onDestroy()
    }
}
