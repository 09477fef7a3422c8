package com.dravalor.applock.gallerylocker.hide.photo.video.permission.model

import android.os.Parcel
import android.os.Parcelable

data class AppPermissions(
    val name: String?,
    val packageName: String?,
    val permissions: List<AppPerm>?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        // A leading 0 marks a null list, otherwise the size and the items follow
        if (parcel.readInt() == 0) null else ArrayList<AppPerm>().apply {
            repeat(parcel.readInt()) {
                // Each item is read with AppPerm's own creator, so its layout must stay identical
                // to AppPerm.writeToParcel.
                add(AppPerm.CREATOR.createFromParcel(parcel))
            }
        }
    )

    /**
     * The layout is name, packageName, a presence flag, then size and items. The parcel
     * constructor reads fields in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(packageName)
        // Write the permissions list
        if (permissions == null) {
            parcel.writeInt(0)  // Write 0 if permissions is null
        } else {
            parcel.writeInt(1)  // Write 1 to indicate the list is present
            // An empty list writes 1 then 0 and reads back as an empty list, not as null.
            parcel.writeInt(permissions.size)
            permissions.forEach { perm ->
                perm.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppPermissions> {
        override fun createFromParcel(parcel: Parcel): AppPermissions = AppPermissions(parcel)
        override fun newArray(size: Int): Array<AppPermissions?> = arrayOfNulls(size)
    }
}
