/*
 * Holds observable lists of CommonLockInfoModel, a count, a navigation pair, a one-shot refresh
 * Event and plain flags, with no logic beyond posting 0 to defaultLockedApps.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dravalor.applock.gallerylocker.hide.photo.video.model.CommonLockInfoModel

import utils.Event

import app.dao.CommonLockInfoDao

class HomeViewModel : ViewModel() {

    /**
     * Always null; nothing here queries a database.
     */
    val dao: CommonLockInfoDao?
        get() = null

    /**
     * Read-only views of the mutable holders declared below; getters resolve at call time, so
     * declaration order is harmless.
     */
    val getReadLocked: LiveData<List<CommonLockInfoModel>>
        get() = readLocked
    val getReadUnLocked: LiveData<List<CommonLockInfoModel>>
        get() = readUnLocked

    val readUnLocked: MutableLiveData<List<CommonLockInfoModel>> = MutableLiveData()
    val readLocked: MutableLiveData<List<CommonLockInfoModel>> = MutableLiveData()
    val defaultLockedApps: MutableLiveData<Int?> = MutableLiveData()
    val goToUnlockList: MutableLiveData<Pair<Int, Boolean>?> = MutableLiveData(null)
    var isItemLockedOrUnLockedType: Int? = null
    var isAllPermissionGiven: Boolean = false
    val shouldRefreshList: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val shouldShowPermissionDialog: MutableLiveData<Boolean> = MutableLiveData(false)

    val instance: HomeViewModel?
        get() = this

    fun autoDravaLor() {
        // postValue may run off the main thread; observers see 0 on a later main-thread pass.
        defaultLockedApps.postValue(0)
    }
}
