/*
 * Declares an empty class with no members, state or behavior.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.activity

class Placeholder
