package com.dravalor.applock.gallerylocker.hide.photo.video.permission.model

/**
 * Type permissions
 * Type permissions contain permission name, icon and apps
 */
data class TypePermissions(
    val name: String,
    val icon: Int,
    val title:String,
    val apps:MutableList<TypePermissionApp> = mutableListOf()
)
