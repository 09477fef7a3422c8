/*
 * Serializable record of one unlock event, holding ids, a time group, the day as text and as an
 * int, a timestamp, a package name and a locked flag.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.model

import java.io.Serializable

class UnlockStatModel : Serializable {
    @JvmField
    var id = 0
    @JvmField
    var primeId = 0
    @JvmField
    var timeGroup = 0
    @JvmField
    var day: String? = null
    @JvmField
    var timeStamp: Long? = null
    @JvmField
    var packageName: String? = null
    var locked: Boolean? = null
    @JvmField
    var intDay = 0
    fun seIntDay(value: Int) {
        intDay = value
    }
}
