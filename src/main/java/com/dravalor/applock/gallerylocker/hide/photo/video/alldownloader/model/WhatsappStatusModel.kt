/*
 * Holds one status file's label, Uri, absolute path, filename and display date.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.alldownloader.model

import android.net.Uri

class WhatsappStatusModel(
    var name: String,
    var uri: Uri,
    var path: String,
    var filename: String
) {
    var date: String = ""
}
