package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder and the files found in it. The loaders set path to the folder; a file list row may set
 * it to a file. type: 0 folder, 1 image, 2 video, 3 document, 4 other, 5 audio.
 */
public class Directory<T> {
    private String name;
    private String path;
    private List<T> files = new ArrayList<>();
    private boolean inVault;
    private int type;
    private int numberOfFiles;
    private boolean selected;

    public Directory() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<T> getFiles() {
        return files;
    }

    public void setFiles(List<T> files) {
        this.files = files;
    }

    public boolean isInVault() {
        return inVault;
    }

    public void setInVault(boolean inVault) {
        this.inVault = inVault;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNumberOfFiles() {
        return numberOfFiles;
    }

    public void setNumberOfFiles(int numberOfFiles) {
        this.numberOfFiles = numberOfFiles;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
