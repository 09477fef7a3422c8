/*
 * Parcelable auto-lock option with a title, a time and a selection flag that is not part of the
 * primary constructor. writeToParcel writes title, time and the flag as a byte, and the Parcel
 * constructor must read them back in that same order.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.model

import android.os.Parcel
import android.os.Parcelable

class AutoLockTimeModel(
    var title: String? = null,
    var time: Long = 0L
) : Parcelable {
    var isSelected: Boolean = false

    /**
     * Any nonzero byte reads back as selected.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        time = parcel.readLong()
        isSelected = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeLong(time)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR produces the static CREATOR field that Android looks up to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<AutoLockTimeModel> {
        override fun createFromParcel(parcel: Parcel): AutoLockTimeModel {
            return AutoLockTimeModel(parcel)
        }

        override fun newArray(size: Int): Array<AutoLockTimeModel?> {
            return arrayOfNulls(size)
        }
    }
}
