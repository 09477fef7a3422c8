package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model;

/**
 * A video; duration in milliseconds, dateTime the label of a date header row (type 1).
 */
public class VideoFile extends BaseFile {
    private String dateTime;
    private long duration;

    public VideoFile() {
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
