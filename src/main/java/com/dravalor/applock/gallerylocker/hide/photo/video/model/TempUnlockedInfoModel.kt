/*
 * Record of a package and the time it was unlocked, whose id and primeId default to zero.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.model

class TempUnlockedInfoModel(packageName: String, unlockedTime: Long) {
    @JvmField
    var id: Int = 0
    var primeId: Int = 0
    var packageName: String = packageName
    var unlockedTime: Long = unlockedTime
}
