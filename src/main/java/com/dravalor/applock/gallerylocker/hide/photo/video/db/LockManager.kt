/*
 * Gives services and app-list screens one entry point to the lock database: lock state per
 * package, temporary unlocks, unlock statistics and importing installed apps. Each instance gets
 * the shared CommonLockDB, keeps its DAOs in a DatabaseCallbacks and runs every query
 * synchronously. Whether an app needs the lock screen comes from two tables: isLockedApp needs a
 * locked row and no temporary-unlock row. The short-named functions at the end forward to the
 * descriptive ones, and some of them keep only packages that still have a launch intent.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.db

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import androidx.lifecycle.Lifecycle
import app.dao.CommonLockInfoDao
import app.dao.StatsRepository
import app.dao.TempUnlockedInfoDao
import applock.support.LockInfoDeduplicator
import com.dravalor.applock.gallerylocker.hide.photo.video.model.CommonLockInfoModel
import com.dravalor.applock.gallerylocker.hide.photo.video.model.TempUnlockedInfoModel
import com.dravalor.applock.gallerylocker.hide.photo.video.model.UnlockStatModel
import java.util.Calendar

class LockManager {
    lateinit var context: Context
    lateinit var packageManager: PackageManager
    lateinit var database: CommonLockDB
    lateinit var callbacks: DatabaseCallbacks

    /**
     * The DAOs come from the single shared database, so every LockManager reads and writes the
     * same tables.
     */
    constructor(mContext: Context) {
        context = mContext
        packageManager = mContext.packageManager
        database = CommonLockDB.getDatabase(mContext)!!
        val commonLockDao: CommonLockInfoDao = database.commonLockInfoDao()
        val tempUnlockDao: TempUnlockedInfoDao = database.tempUnlockedInfoDao()
        callbacks = DatabaseCallbacks(commonLockDao, tempUnlockDao)
    }

    /**
     * Sets up the same fields as the one-argument constructor.
     */
    constructor(mContext: Context, lifecycle: Lifecycle?) {
        context = mContext
        packageManager = mContext.packageManager
        database = CommonLockDB.getDatabase(mContext)!!
        val commonLockDao: CommonLockInfoDao = database.commonLockInfoDao()
        val tempUnlockDao: TempUnlockedInfoDao = database.tempUnlockedInfoDao()
        callbacks = DatabaseCallbacks(commonLockDao, tempUnlockDao)
    }

    @Synchronized
    fun getCommonLockInfos(): List<CommonLockInfoModel> {
        return callbacks.commonLockDao.getAllLockInfo()
    }

    fun findCommonLockInfos(selection: String?, showUnlocked: Boolean): List<CommonLockInfoModel> {
        // selection must not be null; the flag goes to the DAO query as showUnlocked.
        return callbacks.commonLockDao.searchByAppName(selection!!, showUnlocked)
    }

    @Synchronized
    fun removeCommonLockInfos(remove: List<CommonLockInfoModel>) {
        for (info in remove) {
            callbacks.commonLockDao.deleteByPackageName(info.packageName)
        }
    }

    fun removeCommonLock(pkgName: String?) {
        callbacks.commonLockDao.deleteByPackageName(pkgName)
    }

    fun loadTempUnlocked(cb: DatabaseCallbacks.ListCallback<List<TempUnlockedInfoModel>>?) {
        callbacks.loadTempUnlocked(cb!!)
    }

    /**
     * The statistic is saved for every unlock. The temporary-unlock row is saved only when
     * isTempUnlock is true.
     */
    fun recordUnlock(info: TempUnlockedInfoModel, isTempUnlock: Boolean) {
        if (isTempUnlock) {
            callbacks.tempUnlockDao.insert(info)
        }
        saveUnlockStat(info, isTempUnlock)
    }

    fun getTempUnlocked(pkgName: String?): TempUnlockedInfoModel? {
        val infos: List<TempUnlockedInfoModel> = database.tempUnlockedInfoDao().getByPackageName(pkgName!!)

    // Only the first row for the package is used. With no rows it returns null, which isLockedApp
    // treats as no temporary unlock.
    return   if (infos.isEmpty()) null else infos[0]
    }

    fun removeTempUnlocked(pkgName: String?) {
        database.tempUnlockedInfoDao().deleteByPackageName(pkgName!!)
    }

    fun saveUnlockStat(tempUnlockedInfoModel: TempUnlockedInfoModel, isTempUnlock: Boolean) {
        val unlockStat: UnlockStatModel = UnlockStatModel()
        unlockStat.packageName = tempUnlockedInfoModel.packageName
        unlockStat.timeStamp = tempUnlockedInfoModel.unlockedTime
        // The locked column takes the isTempUnlock flag as given.
        unlockStat.locked = isTempUnlock

        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(tempUnlockedInfoModel.unlockedTime)
        // Hour and weekday use the default time zone. Example: an unlock at 15:40 on a Wednesday
        // stores intDay 4, day "Wed" and timeGroup 15 / 2 = 7.
        val hour: Int = calendar.get(Calendar.HOUR_OF_DAY)
        val day: Int = calendar.get(Calendar.DAY_OF_WEEK)
        var dayDescription = ""
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so one branch always sets the label.
        when (day) {
            1 -> dayDescription = "Sun"

            2 -> dayDescription = "Mon"

            3 -> dayDescription = "Tue"

            4 -> dayDescription = "Wed"

            5 -> dayDescription = "Thu"

            6 -> dayDescription = "Fri"

            7 -> dayDescription = "Sat"
        }
        unlockStat.intDay = day
        // Two-hour buckets of the day
        unlockStat.timeGroup = hour / 2
        unlockStat.day = dayDescription
        StatsRepository(database.statsDao()).insert(unlockStat)
    }

    fun getUnlockedCommonLocks(): List<CommonLockInfoModel> {
        return callbacks.commonLockDao.findByLockStatus(false)
    }

    fun getLockedCommonLocks(): List<CommonLockInfoModel> {
        return callbacks.commonLockDao.getByLockStatus(true)
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed. One
     * such package stops the import before anything is inserted.
     */
    @Synchronized
    @Throws(PackageManager.NameNotFoundException::class)
    fun importInstalledApps(apps: List<ResolveInfo>) {
        val startup = Intent(Intent.ACTION_MAIN)
        startup.addCategory(Intent.CATEGORY_HOME)

        // Finds the default home app so it stays out of the list, like this app's own package. If
        // resolveActivity returns null, the !! throws.
        val lpcc = packageManager.resolveActivity(startup, PackageManager.MATCH_DEFAULT_ONLY)
        val launcherPackageName: String = lpcc!!.activityInfo.packageName

        val appList: MutableList<CommonLockInfoModel> = ArrayList<CommonLockInfoModel>()
        for (info in apps) {
            val activity: ActivityInfo = info.activityInfo
            // Imported rows pass false as the third constructor argument, where addLockedApp
            // passes true.
            val model: CommonLockInfoModel = CommonLockInfoModel(activity.packageName, activity.name, false, false)
            val pn: PackageManager = packageManager
            val label: String = pn.getApplicationLabel(pn.getApplicationInfo(model.getPackageName()!!, PackageManager.GET_META_DATA)).toString()
            if (model.getPackageName() != context.packageName && model.getPackageName() != launcherPackageName) {
                model.setAppName(label)
                model.setSetUnLock(false)
                appList.add(model)
            }
        }

        // The input has one entry per activity, so a package can appear more than once; the rows
        // are reduced per package before the bulk insert.
        callbacks.commonLockDao.insertAll(LockInfoDeduplicator.removeDuplicatePackages(appList))
    }

    fun isPackageLocked(pkgName: String?): Boolean {
        // Returns true as soon as any row for the package is locked. isLocked() must not be null.
        for (info: CommonLockInfoModel in database.commonLockInfoDao().findByPackageName(pkgName!!)) {
            if (info.isLocked()!!) return true
        }
        return false
    }

    fun hasCommonLock(pkgName: String?): Boolean {
        // Counts rows of either lock state.
        return database.commonLockInfoDao().findByPackageName(pkgName!!).isNotEmpty()
    }

    fun lockPackage(pkgName: String?) {
        setLockState(pkgName, true)
        // Without this, an existing temporary-unlock row would keep isLockedApp false after
        // locking.
        removeTempUnlocked(pkgName)
    }

    fun unlockPackage(pkgName: String?) {
        // Any temporary-unlock row stays in place.
        setLockState(pkgName, false)
    }

    fun setLockState(pkgName: String?, lockState: Boolean) {
        callbacks.commonLockDao.updateLockState(pkgName!!, lockState)
    }

   fun addLockedApp(pkgName: String?,app_name:String) {
       // The app label comes from the caller and is not looked up.
       callbacks.commonLockDao.insert(CommonLockInfoModel(pkgName, app_name, true, false))
    }

    // Names the services and the app-list screens call.
    fun containsApp(pkgName: String?): Boolean = hasCommonLock(pkgName)

    fun deleteApp(pkgName: String?) = removeCommonLock(pkgName)

    fun getTempUnlockedList(cb: DatabaseCallbacks.ListCallback<List<TempUnlockedInfoModel>>?) = loadTempUnlocked(cb)

    fun getTempUnlockedInfo(pkgName: String?): TempUnlockedInfoModel? = getTempUnlocked(pkgName)

    fun saveTempUnlocked(info: TempUnlockedInfoModel, isTempUnlock: Boolean) = recordUnlock(info, isTempUnlock)

    fun lockApp(pkgName: String?) = lockPackage(pkgName)

    fun unlockApp(pkgName: String?) = unlockPackage(pkgName)

    fun setAppLockState(pkgName: String?, lockState: Boolean) = setLockState(pkgName, lockState)

    /**
     * Keeps only rows whose package has a launch intent, which drops uninstalled packages still
     * stored in the table.
     */
    fun searchLockedApps(selection: String?, isLocked: Boolean): List<CommonLockInfoModel> =
        findCommonLockInfos(selection, isLocked).filter { packageManager.getLaunchIntentForPackage(it.packageName ?: "") != null }

    fun getLockedApps(): List<CommonLockInfoModel> = getLockedCommonLocks()

    fun deleteStoredMapDataForPackage(pkgName: String?) = removeTempUnlocked(pkgName)

    /**
     * A locked package asks for the lock screen only while it has no temporary unlock.
     */
    fun isLockedApp(pkgName: String?): Boolean = isPackageLocked(pkgName) && getTempUnlocked(pkgName) == null

    /**
     * Nothing to store here: the UNLOCK_ACTION broadcast sent just before has LockService write the
     * temporary unlock and the unlock statistic (saveTempUnlocked).
     */
    fun markUnlocked(pkgName: String?) {
    }

    /**
     * Locked and unlocked rows whose package can still be launched.
     */
    fun getInstalledLockedApps(): List<CommonLockInfoModel> =
        getLockedCommonLocks().filter { packageManager.getLaunchIntentForPackage(it.packageName ?: "") != null }

    /**
     * Returns unlocked rows whose package still has a launch intent.
     */
    fun getInstalledUnLockedApps(): List<CommonLockInfoModel> =
        getUnlockedCommonLocks().filter { packageManager.getLaunchIntentForPackage(it.packageName ?: "") != null }
}
