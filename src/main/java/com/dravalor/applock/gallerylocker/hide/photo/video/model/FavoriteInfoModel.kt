/*
 * Mutable favorite record exposing id and packageName as plain JVM fields, with a constructor that
 * sets only the package name.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.model

class FavoriteInfoModel() {
    @JvmField
    var id: Int = 0
    @JvmField
    var packageName: String? = null

    constructor(packageName: String?) : this() {
        this.packageName = packageName
    }
}
