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

    constructor(mContext: Context) {
        context = mContext
        packageManager = mContext.packageManager
        database = CommonLockDB.getDatabase(mContext)!!
        val commonLockDao: CommonLockInfoDao = database.commonLockInfoDao()
        val tempUnlockDao: TempUnlockedInfoDao = database.tempUnlockedInfoDao()
        callbacks = DatabaseCallbacks(commonLockDao, tempUnlockDao)
    }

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
        return callbacks.commonLockDao.getAll() as List<CommonLockInfoModel>
    }

    fun findCommonLockInfos(selection: String?, showUnlocked: Boolean): List<CommonLockInfoModel> {
        return callbacks.commonLockDao.queryLockInfos(selection!!, showUnlocked)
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

    fun recordUnlock(info: TempUnlockedInfoModel, isTempUnlock: Boolean) {
        if (isTempUnlock) {
            callbacks.tempUnlockDao.insert(info)
        }
        saveUnlockStat(info, isTempUnlock)
    }

    fun getTempUnlocked(pkgName: String?): TempUnlockedInfoModel? {
        val infos: List<TempUnlockedInfoModel> = database.tempUnlockedInfoDao().getByPackageName(pkgName!!)

    return   if (infos.isEmpty()) null else infos[0]
    }

    fun removeTempUnlocked(pkgName: String?) {
        database.tempUnlockedInfoDao().deleteByPackageName(pkgName!!)
    }

    fun saveUnlockStat(tempUnlockedInfoModel: TempUnlockedInfoModel, isTempUnlock: Boolean) {
        val unlockStat: UnlockStatModel = UnlockStatModel()
        unlockStat.packageName = tempUnlockedInfoModel.getPackageName()
        unlockStat.timeStamp = tempUnlockedInfoModel.getUnlockedTime()
        unlockStat.setLocked(isTempUnlock)

        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(tempUnlockedInfoModel.getUnlockedTime())
        val hour: Int = calendar.get(Calendar.HOUR_OF_DAY)
        val day: Int = calendar.get(Calendar.DAY_OF_WEEK)
        var dayDescription = ""
        when (day) {
            1 -> dayDescription = ""

            2 -> dayDescription = ""

            3 -> dayDescription = ""

            4 -> dayDescription = ""

            5 -> dayDescription = ""

            6 -> dayDescription = ""

            7 -> dayDescription = ""
        }
        unlockStat.intDay = day
        // Two-hour buckets of the day
        unlockStat.timeGroup = hour / 2
        unlockStat.day = dayDescription
        StatsRepository(database.statsDao()).insert(unlockStat)
    }

    fun getUnlockedCommonLocks(): List<CommonLockInfoModel> {
        return callbacks.commonLockDao.getUnlockedInfos(false)
    }

    fun getLockedCommonLocks(): List<CommonLockInfoModel> {
        return callbacks.commonLockDao.getLockedInfos(true)
    }

    @Synchronized
    @Throws(PackageManager.NameNotFoundException::class)
    fun importInstalledApps(apps: List<ResolveInfo>) {
        val startup = Intent(Intent.ACTION_MAIN)
        startup.addCategory(Intent.CATEGORY_HOME)

        val lpcc = packageManager.resolveActivity(startup, PackageManager.MATCH_DEFAULT_ONLY)
        val launcherPackageName: String = lpcc!!.activityInfo.packageName

        val appList: MutableList<CommonLockInfoModel> = ArrayList<CommonLockInfoModel>()
        for (info in apps) {
            val activity: ActivityInfo = info.activityInfo
            val model: CommonLockInfoModel = CommonLockInfoModel(activity.packageName, activity.name, false, false)
            val pn: PackageManager = packageManager
            val label: String = pn.getApplicationLabel(pn.getApplicationInfo(model.getPackageName()!!, PackageManager.GET_META_DATA)).toString()
            if (model.getPackageName() != context.packageName && model.getPackageName() != launcherPackageName) {
                model.setAppName(label)
                model.setSetUnLock(false)
                appList.add(model)
            }
        }

        callbacks.commonLockDao.insertAll(LockInfoDeduplicator.removeDuplicatePackages(appList))
    }

    fun isPackageLocked(pkgName: String?): Boolean {
        for (info: CommonLockInfoModel in database.commonLockInfoDao().getByPackageName(pkgName!!)) {
            if (info.isLocked()!!) return true
        }
        return false
    }

    fun hasCommonLock(pkgName: String?): Boolean {
        return database.commonLockInfoDao().getByPackageName(pkgName!!).isNotEmpty()
    }

    fun lockPackage(pkgName: String?) {
        setLockState(pkgName, true)
        removeTempUnlocked(pkgName)
    }

    fun unlockPackage(pkgName: String?) {
        setLockState(pkgName, false)
    }

    fun setLockState(pkgName: String?, lockState: Boolean) {
        callbacks.commonLockDao.updateLockState(pkgName!!, lockState)
    }

   fun addLockedApp(pkgName: String?,app_name:String) {
       callbacks.commonLockDao.insert(CommonLockInfoModel(pkgName, app_name, true, false))
    }
}
