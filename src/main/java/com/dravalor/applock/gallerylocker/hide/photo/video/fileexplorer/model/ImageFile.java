package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model;

/**
 * An image; dateTime is the label of a date header row (type 1).
 */
public class ImageFile extends BaseFile {
    private String dateTime;

    public ImageFile() {
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
