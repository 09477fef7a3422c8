/*
 * Pairs a path with a display name. Both are set once in the constructor and come back unchanged
 * from the getters.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model;

/**
 * A file handed to the share sheet.
 */
public class SharableMediaFile {
    private final String path;
    private final String name;

    public SharableMediaFile(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
