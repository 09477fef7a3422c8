/*
 * Holds the fields every device file shares: path, name, size, date, two selection flags and a row
 * type. It writes them to a Parcel and reads them back in one fixed order. Subclasses such as
 * NormalFile supply the CREATOR that calls the Parcel constructor.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A file found on the device. Two files are equal when their paths are equal, so a list reloaded
 * from the MediaStore still finds the entries of an earlier load.
 */
public abstract class BaseFile implements Parcelable {
    private String path;
    private String name;
    private long size;
    /** MediaStore DATE_ADDED, in seconds. */
    private long date;
    private boolean selected;
    private boolean checked;
    /** 0 for a file cell, 1 for a date header row. */
    private int type;

    public BaseFile() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a field added to one method
     * must be added to the other at the same position.
     */
    protected BaseFile(Parcel in) {
        path = in.readString();
        name = in.readString();
        size = in.readLong();
        date = in.readLong();
        // A boolean travels as a byte, and any nonzero byte reads back as true.
        selected = in.readByte() != 0;
        checked = in.readByte() != 0;
        type = in.readInt();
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

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseFile)) return false;
        // Objects.equals lets two files with null paths count as equal.
        return Objects.equals(path, ((BaseFile) o).path);
    }

    @Override
    public int hashCode() {
        // Hashes only the path, as equals compares it; a null path hashes to 0.
        return Objects.hashCode(path);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeLong(date);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeInt(type);
    }
}
