package com.dravalor.applock.gallerylocker.hide.photo.video.db

/**
 * The app-list screens call LockManager by this name.
 */
typealias CommonLockInfoManager = LockManager
