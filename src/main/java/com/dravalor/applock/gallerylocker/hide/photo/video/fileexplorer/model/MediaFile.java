/*
 * A plain row value for the media lists, built through either constructor and changed through
 * setters. Only path decides equality and hashing, so a row stays findable in a set or list after
 * its selection flips.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model;

import java.util.Objects;

/**
 * A row of the media lists. type: 0 image, 1 video, 2 document, 3 audio. Equal by path.
 */
public class MediaFile {
    private String path;
    private String name;
    private long size;
    private int type;
    private boolean selected;

    public MediaFile(String path, String name, long size, int type) {
        // The four-argument form always starts the row unselected.
        this(path, name, size, type, false);
    }

    public MediaFile(String path, String name, long size, int type, boolean selected) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.type = type;
        this.selected = selected;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaFile)) return false;
        // Name, size, type and selected are ignored, so a selected row equals an unselected row
        // with the same path.
        return Objects.equals(path, ((MediaFile) o).path);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the path; a null path gives 0.
        return Objects.hashCode(path);
    }
}
