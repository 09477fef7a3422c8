package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model;

/**
 * An audio file; duration in milliseconds, playing while it is the row being played.
 */
public class AudioFile extends BaseFile {
    private long duration;
    private boolean playing;

    public AudioFile() {
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
