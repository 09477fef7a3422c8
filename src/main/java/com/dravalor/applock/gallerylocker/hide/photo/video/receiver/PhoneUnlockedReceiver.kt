/*
 * Turns an "unlock_wrong" broadcast into an intruder photo capture for the package named in it. A
 * first failure (isRetry false) captures at once with the flag true. On a retry it fetches an
 * IntruderModel through IntruderRepository. If that record belongs to the same package, its count
 * is raised by one and capture runs with the flag false; otherwise capture runs with the flag
 * true.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.dao.IntruderRepository
import app.intruder.IntruderSelfieCapture
import com.dravalor.applock.gallerylocker.hide.photo.video.db.CommonLockDB
import com.dravalor.applock.gallerylocker.hide.photo.video.model.IntruderModel

class PhoneUnlockedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when {
            // Both extras must be present; a broadcast missing either one matches no branch and is
            // ignored.
            intent.action == "unlock_wrong" &&
                    intent.hasExtra("packageName") && intent.hasExtra("isRetry") -> {
                val isRetry = intent.getBooleanExtra("isRetry", false)
                val packageName = intent.getStringExtra("packageName")
                if (!isRetry) {
                    runUnlockCheck(context, packageName, true)
                } else {
                    try {
                        val intruderRepository =
                            IntruderRepository(CommonLockDB.getDatabase(context)!!.intruderDao())
                        intruderRepository.fetch(object :
                            IntruderRepository.IntruderCallback<IntruderModel> {
                            override fun onResult(intruderModel: IntruderModel) {
                                if (intruderModel.packageName == packageName) {
                                    // Example: a stored count of 2 for the same package is written
                                    // back as 3 before capture runs.
                                    intruderRepository.updateCount(
                                        intruderModel.primeId,
                                        intruderModel.count + 1
                                    )

                                    runUnlockCheck(
                                        context,
                                        packageName,
                                        false
                                    )
                                } else {
                                    runUnlockCheck(
                                        context,
                                        packageName,
                                        true
                                    )
                                }
                            }
                        })
                    } catch (error: Exception) {
                        // Errors thrown while building the repository or starting the fetch are
                        // only printed, so no capture happens on that path.
                        error.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * string!! throws when the "packageName" extra held null.
     */
    private fun runUnlockCheck(context: Context, string: String?, b: Boolean) {
        IntruderSelfieCapture(
            context,
            string!!,
            b
        ).captureIntruderPhoto()
    }
}
