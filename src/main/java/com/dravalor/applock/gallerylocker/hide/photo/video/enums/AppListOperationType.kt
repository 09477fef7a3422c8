package com.dravalor.applock.gallerylocker.hide.photo.video.enums

/**
 * Which app list a screen shows: the apps still unlocked or the locked ones.
 */
enum class AppListOperationType(val type: Int) {
    UNLOCKED_APPS(1),
    LOCKED_APPS(2)
}
