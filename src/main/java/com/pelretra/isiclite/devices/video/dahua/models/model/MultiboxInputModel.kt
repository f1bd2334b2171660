/*
 * Describes one multibox input (index, name, notification switch) and round-trips it through an
 * Android Parcel, with CREATOR rebuilding it via the Parcel constructor in writeToParcel's field
 * order.
 */
package com.pelretra.isiclite.devices.video.dahua.models.model

import android.os.Parcel
import android.os.Parcelable

/**
 * MultiboxInput Model
 *
 *
 */
class MultiboxInputModel(
    var index: Int,
    var name: String = "",
    var notificationEnabled: Boolean = false
) : Parcelable {

    /**
     * The assertion holds because writeToParcel always writes the non-null name.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(name)
        // Stored as 1 or 0; the reader treats any non-zero value as true.
        parcel.writeInt(if (notificationEnabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MultiboxInputModel> {
        override fun createFromParcel(parcel: Parcel): MultiboxInputModel {
            return MultiboxInputModel(parcel)
        }

        override fun newArray(size: Int): Array<MultiboxInputModel?> {
            return arrayOfNulls(size)
        }
    }
}
