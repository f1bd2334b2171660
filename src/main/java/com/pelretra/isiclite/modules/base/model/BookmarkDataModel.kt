/*
 * Holds one bookmark entry with no nulls and passes it through a Parcel, where writeToParcel and
 * createFromParcel must keep the same field order: Int, String, Long.
 */
package com.pelretra.isiclite.modules.base.model

import android.os.Parcel
import android.os.Parcelable

data class BookmarkDataModel(var order: Int = 0,
                             var localDeviceId: String = "",
                             var channelIndex: Long = 0): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(order)
        out.writeString(localDeviceId)
        out.writeLong(channelIndex)
    }

    companion object CREATOR : Parcelable.Creator<BookmarkDataModel> {
        override fun createFromParcel(parcel: Parcel): BookmarkDataModel {
            return BookmarkDataModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<BookmarkDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
