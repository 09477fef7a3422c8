/*
 * Holds the lock and temporary-unlock DAOs for LockManager. It passes the temporary-unlock rows to
 * a callback on the caller's thread before returning.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.db

import app.dao.CommonLockInfoDao
import app.dao.TempUnlockedInfoDao
import com.dravalor.applock.gallerylocker.hide.photo.video.model.TempUnlockedInfoModel

class DatabaseCallbacks(val commonLockDao: CommonLockInfoDao, val tempUnlockDao: TempUnlockedInfoDao) {
    interface ListCallback<in T> {
        fun onResult(result: T)
    }

    fun loadTempUnlocked(cb: ListCallback<List<TempUnlockedInfoModel>>) {
        cb.onResult(tempUnlockDao.getAll())
    }
}
