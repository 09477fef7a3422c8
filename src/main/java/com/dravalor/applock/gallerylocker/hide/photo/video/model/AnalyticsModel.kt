/*
 * Mutable analytics record holding an id, a package name and a date-time string.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.model

class AnalyticsModel {
    var id: Int = 0
    var dateTime: String? = null
    var packageName: String? = null

    /**
     * Throws if dateTime is null or shorter than eight characters.
     */
    val date: String
        get() = dateTime!!.substring(0, 8)
}
