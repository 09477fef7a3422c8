package com.dravalor.applock.gallerylocker.hide.photo.video.activity

/**
 * Implements Function0, with invoke calling run, which currently does nothing.
 */
class UnlockAppThirdAction : Function0<Unit> {
    override fun invoke(): Unit = run()
    fun run() {
    }
}
