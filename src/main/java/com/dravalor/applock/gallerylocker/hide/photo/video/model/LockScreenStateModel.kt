/*
 * Immutable pair of lock state and package name, defaulting to IDLE and an empty name; equality
 * compares both.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.model

import com.dravalor.applock.gallerylocker.hide.photo.video.enums.LockState

data class LockScreenStateModel(
    val state: LockState = LockState.IDLE,
    val pkgName: String = "",
)
