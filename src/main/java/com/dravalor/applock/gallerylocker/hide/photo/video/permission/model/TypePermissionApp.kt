/*
 * Holds one app's name, package name and granted flag for a permission type and moves them through
 * a Parcel; the Parcel constructor reads the fields in the order writeToParcel writes them.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.permission.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Type permission app
 * Type permission app contain app name, package name and permission status
 */
data class TypePermissionApp(
    val appName: String,
    val packageName: String,
    val isGranted: Boolean
) : Parcelable {
    /**
     * The !! throws on a null string, so both names must be non-null when written, and their
     * non-null types ensure that.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appName)
        parcel.writeString(packageName)
        parcel.writeInt(if (isGranted) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TypePermissionApp> {
        override fun createFromParcel(parcel: Parcel): TypePermissionApp {
            return TypePermissionApp(parcel)
        }

        override fun newArray(size: Int): Array<TypePermissionApp?> {
            return arrayOfNulls(size)
        }
    }
}
