/*
 * Decides how the app's lock screen is shown and holds the folder names and storage paths used for
 * hidden and recovered files. launchUnlockScreen reads the "fake_error_dialog" flag from
 * PreferencesManager. When the flag is set, it shows a full-screen black dialog whose OK button
 * closes the task on a tap and opens SplashUnlockActivity on a long press. Otherwise it opens
 * SplashUnlockActivity directly. Both routes send the same two extras: the caller's package name
 * and a fixed "lock_from" value.
 */
package applock.support

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.ui.binding.FakeErrorDialogBinding
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.SplashUnlockActivity

object AppLockHelper {

    /**
     * Bare folder names, not paths, each starting with a dot so listings that skip dot-files do
     * not show them.
     */
    val photosFolderName: String = ".myphotos"
    val videosFolderName: String = ".myvideos"
    val audiosFolderName: String = ".myaudios"
    val notesFolderName: String = ".myNotes"
    val documentsFolderName: String = ".mydocuments"
    val apksFolderName: String = ".myApks"
    /**
     * Evaluated once, when this object is first used: the external storage root plus "/.applock".
     */
    val appLockDirectory = Environment.getExternalStorageDirectory().toString() + "/.applock"
    /**
     * Recovered files go to public shared folders by media type; notes and documents share
     * DIRECTORY_DOCUMENTS but use different subfolders.
     */
    val recoveredImagesDirectory =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/Recovered Images"
    val recoveredVideosDirectory =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).toString() + "/Recovered Videos"
    val recoveredApksDirectory =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/Recovered APKs"
    val recoveredAudioDirectory =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).toString() + "/Recovered Audio"
    val recoveredDocumentsDirectory =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + "/Recovered Documents"
    val recoveredNotesDirectory =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + "/Recovered Notes"

    fun launchUnlockScreen(activity: Activity) {
        // get() creates the singleton on demand, but getBoolean dereferences prefs with !!, so
        // PreferencesManager.init must already have run or this throws. A missing key reads as
        // false and takes the direct path.
        val prefs = PreferencesManager.get()!!
        if (prefs.getBoolean("fake_error_dialog")) {
            showFakeErrorDialog(activity = activity)
        } else {
            // Any failure to start the activity is only printed, so the caller gets no signal that
            // the lock screen did not open.
            try {
                val lockIntent = Intent(activity, SplashUnlockActivity::class.java)
                if (lockIntent.extras != null) {
                    lockIntent.putExtras(lockIntent.extras!!)
                }
                lockIntent.putExtra(
                    "lock_package_name", activity.packageName
                )
                lockIntent.putExtra(
                    "lock_from",
                    "lock_from_lock_other_activity"
                )
                activity.startActivity(lockIntent)
                // Replaces the default transition with a fade; it applies to the activity start
                // just above.
                activity.overridePendingTransition(
                    android.R.anim.fade_in, android.R.anim.fade_out
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Long-press handler for the dialog's OK button. It opens the unlock screen the same way as
     * the direct path, then dismisses the dialog. Returning true consumes the long press, so the
     * tap handler does not also fire.
     */
    private fun openUnlockOnLongClick(
        activity: Activity, dialog: Dialog, v: View?
    ): Boolean {
        try {
            val lockIntent = Intent(activity, SplashUnlockActivity::class.java)
            if (lockIntent.extras != null) {
                lockIntent.putExtras(lockIntent.extras!!)
            }
            lockIntent.putExtra(
                "lock_package_name", activity.packageName
            )
            lockIntent.putExtra(
                "lock_from",
                "lock_from_lock_other_activity"
            )
            activity.startActivity(lockIntent)
            activity.overridePendingTransition(
                android.R.anim.fade_in, android.R.anim.fade_out
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even if the activity start failed, because that exception is caught above.
        dialog.dismiss()
        return true
    }

    /**
     * Tap handler for OK: finishes this activity and every activity below it in the task that
     * shares its affinity.
     */
    fun finishAffinityOnClick(activity: Activity, v: View?) {
        Log.e("CHECKACTIITY", "showFakeErrorDialog ** : ")
        activity.finishAffinity()
    }

    private fun showFakeErrorDialog(activity: Activity) {
        Log.e("CHECKACTIITY", "showFakeErrorDialog: " + activity)
        val dialog = Dialog(activity)
        val inflater = LayoutInflater.from(activity)
        val viewBinding: FakeErrorDialogBinding = FakeErrorDialogBinding.inflate(inflater)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The back key and outside taps cannot close it, so the OK button's tap or long press is
        // the only way out.
        dialog.setCancelable(false)
        dialog.setContentView(viewBinding.root)
        // Copies the window's current attributes and then overrides only the size, so the dialog
        // fills the screen.
        val params = WindowManager.LayoutParams()
        params.copyFrom(dialog.window!!.attributes)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window!!.attributes = params
        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.BLACK)
        )

        // Keeps the soft keyboard hidden while the dialog is showing.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        Log.e("CHECKACTIITY", "viewBinding.btnOk: " + viewBinding.btnOk)

        viewBinding.btnOk
            .setOnClickListener { v: View? ->
                finishAffinityOnClick(activity, v)
            }
        // The long press is the hidden route to the real unlock screen.
        viewBinding.btnOk.setOnLongClickListener { v: View? ->
            openUnlockOnLongClick(
                activity, dialog, v
            )
        }
        dialog.show()
    }
}
