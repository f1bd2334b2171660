/*
 * Holds a bookmark for the app's screens and passes it through a Parcel, nesting each entry's own
 * layout inside. The reader must take fields in write order: id, name, entry count, entries, flag.
 */
package com.pelretra.isiclite.modules.base.model

import android.os.Parcel
import android.os.Parcelable

data class BookmarkModel(var localId: String = "",
                         var name: String = "",
                         var data: ArrayList<BookmarkDataModel> = arrayListOf(),
                         var hasPendingSyncOrInvalidId: Boolean = false): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(localId)
        out.writeString(name)
        // The count goes first so createFromParcel knows how many entries to read; a count of 3
        // gives three nested reads before the flag.
        out.writeInt(data.size)
        data.forEach { it.writeToParcel(out, flags) }
        // The flag travels as an Int, 1 or 0, and reads back true for any nonzero value.
        out.writeInt(if (hasPendingSyncOrInvalidId) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<BookmarkModel> {
        override fun createFromParcel(parcel: Parcel): BookmarkModel {
            val localId = parcel.readString()!!
            val name = parcel.readString()!!
            val dataLength = parcel.readInt()
            val bookmarkData = ArrayList<BookmarkDataModel>(dataLength)
            for (i in 0 until dataLength) { bookmarkData.add(BookmarkDataModel.createFromParcel(parcel)) }
            val hasPendingSyncOrInvalidId = parcel.readInt() != 0

            return BookmarkModel(localId, name, bookmarkData, hasPendingSyncOrInvalidId)
        }

        override fun newArray(size: Int): Array<BookmarkModel?> {
            return arrayOfNulls(size)
        }
    }
}
