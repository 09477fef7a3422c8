/*
 * Holds one named vault collection together with its image, video, other-file and audio entries.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.vault.model

import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.AudioFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.ImageFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.NormalFile
import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model.VideoFile

/**
 * collectionType defaults to -1. Each instance gets its own empty mutable lists, exposed only as
 * read-only List.
 */
data class VaultItemModel(
    var collectionName : String = "",
    var collectionType : Int = -1,
    val imagesList: List<ImageFile> = mutableListOf(),
    val videosList : List<VideoFile> = mutableListOf(),
    val fileList : List<NormalFile> = mutableListOf(),
    val audioList : List<AudioFile> = mutableListOf()
)
