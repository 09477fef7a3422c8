/*
 * Serializable intruder record with a package name, a count starting at 1, a file path and a
 * date-time string.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.model

import java.io.Serializable

class IntruderModel : Serializable {
    /**
     * Unlike the other fields, reached from Java through a getter and setter rather than a raw
     * field.
     */
    var primeId: Int = 0
    @JvmField
    var packageName: String? = null
    @JvmField
    var count: Int = 1
    @JvmField
    var filePath: String? = null
    @JvmField
    var dateTime: String? = null

    /**
     * Throws if dateTime is null or shorter than eight characters.
     */
    val date: String
        get() = dateTime!!.substring(0, 8)
}
