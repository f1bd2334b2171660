/*
 * Parcelable holder for a Long lastShown value and a doNotShowMarked flag; the private parcel
 * constructor and writeToParcel must handle the fields in the same order and encoding.
 */
package com.pelretra.isiclite.utils.models

import android.os.Parcel
import android.os.Parcelable

class SurveyCapabilities(
    var lastShown: Long,
    var doNotShowMarked: Boolean
) : Parcelable {
    /**
     * Reads the long first, then the int, matching writeToParcel; any nonzero int becomes true, so
     * 1 reads back as true and 0 as false.
     */
    private constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readInt() != 0)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(lastShown)
        dest.writeInt(if (doNotShowMarked) 1 else 0)
    }

    class Creator : Parcelable.Creator<SurveyCapabilities> {
        override fun createFromParcel(parcel: Parcel): SurveyCapabilities {
            return SurveyCapabilities(parcel)
        }

        override fun newArray(size: Int): Array<SurveyCapabilities?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SurveyCapabilities> = Creator()
    }
}
