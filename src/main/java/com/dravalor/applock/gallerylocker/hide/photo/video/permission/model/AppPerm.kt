/*
 * Holds one permission entry (name, title, icon and granted flag) and moves it through a Parcel;
 * createFromParcel reads the fields in the order writeToParcel writes them, which AppPermissions
 * also relies on when it nests entries.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.permission.model

import android.os.Parcel
import android.os.Parcelable

data class AppPerm(val name: String?, val title: String?, val icon: Int, val isGranted: Boolean = false) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppPerm) return false
        // Kotlin's nullable equals makes two null names, or two null titles, compare equal.
        return name.equals(other.name) && title.equals(other.title) &&
                icon == other.icon && isGranted == other.isGranted
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(title)
        parcel.writeInt(icon)
        // The flag is stored as 1 or 0, and reading treats any non-zero value as true.
        parcel.writeInt(if (isGranted) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppPerm> {
        override fun createFromParcel(parcel: Parcel): AppPerm = AppPerm(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt() != 0
        )
        override fun newArray(size: Int): Array<AppPerm?> = arrayOfNulls(size)
    }
}
