package com.dravalor.applock.gallerylocker.hide.photo.video.permission.model

/**
 * Exclude app data
 * Exclude app data contain app name and package id
 */
data class ExcludeAppData(
    val appName: String,
    val packageId: String
)
