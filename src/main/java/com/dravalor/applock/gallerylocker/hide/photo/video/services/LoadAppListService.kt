package com.dravalor.applock.gallerylocker.hide.photo.video.services

import android.app.IntentService
import android.content.Intent
import android.content.pm.ResolveInfo
import com.dravalor.applock.gallerylocker.hide.photo.video.db.LockManager

/**
 * Reads the apps that have a launcher entry, keeps their package names for getCurrentApps and
 * stores the ones not stored yet as unlocked. Stops itself once done.
 */
class LoadAppListService : IntentService("LoadAppListService") {

    override fun onHandleIntent(intent: Intent?) {
        val mainIntent = Intent(Intent.ACTION_MAIN)
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        val resolveInfos: List<ResolveInfo> = packageManager.queryIntentActivities(mainIntent, 0)

        val lockManager = LockManager(this)
        val packages = HashSet<String>()
        val newApps = ArrayList<ResolveInfo>()
        for (info in resolveInfos) {
            val pkg = info.activityInfo.packageName
            packages.add(pkg)
            if (!lockManager.hasCommonLock(pkg)) {
                newApps.add(info)
            }
        }
        currentApps = packages
        try {
            lockManager.importInstalledApps(newApps)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @Volatile
        private var currentApps: Set<String> = HashSet()

        @JvmStatic
        fun getCurrentApps(): Set<String> {
            return currentApps
        }
    }
}
