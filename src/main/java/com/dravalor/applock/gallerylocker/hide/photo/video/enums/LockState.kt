package com.dravalor.applock.gallerylocker.hide.photo.video.enums

enum class LockState {
    IDLE,
    TO_BE_DISPLAYED,
    DISPLAYED
}
