package com.dravalor.applock.gallerylocker.hide.photo.video.model

/**
 * Steps of choosing a new pattern: draw it, draw it again, done.
 */
enum class LockStageModel {
    Introduction,
    NeedToConfirm,
    ChoiceConfirmed
}
