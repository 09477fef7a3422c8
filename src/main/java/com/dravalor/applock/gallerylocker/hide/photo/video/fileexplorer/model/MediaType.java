/*
 * Describes one file manager tile. Icon, title, count and kind are fixed once the tile is built,
 * and only the new flag can change afterwards.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model;

import androidx.annotation.DrawableRes;

import com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.interfaces.FileConstant;

/**
 * A tile of the file manager: icon, title, count and the kind of files it opens.
 */
public class MediaType {
    /**
     * A drawable resource id, not a bitmap.
     */
    @DrawableRes
    private final int image;
    private final String title;
    private final int count;
    private final FileConstant.MediaTypes mediaTypes;
    /**
     * The only mutable field, flipped through setNew.
     */
    private boolean isNew;

    public MediaType(@DrawableRes int image, String title, int count, FileConstant.MediaTypes mediaTypes) {
        // Tiles built without the flag start not new.
        this(image, title, count, mediaTypes, false);
    }

    public MediaType(@DrawableRes int image, String title, int count, FileConstant.MediaTypes mediaTypes, boolean isNew) {
        this.image = image;
        this.title = title;
        this.count = count;
        this.mediaTypes = mediaTypes;
        this.isNew = isNew;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public FileConstant.MediaTypes getMediaTypes() {
        return mediaTypes;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
