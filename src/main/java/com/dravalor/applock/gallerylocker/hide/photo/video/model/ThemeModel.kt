/*
 * Immutable theme entry pairing an id with an image URL and a color string.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.model

data class ThemeModel(val id: Int, val imageUrl: String, val color: String)
