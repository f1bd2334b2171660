/*
 * Carries optional event search criteria across Android component boundaries as a Parcelable.
 * createFromParcel must read the fields in exactly the order writeToParcel writes them. Each
 * nullable Int or enum is preceded by a 0/1 presence flag, and enums travel by constant name.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import android.os.Parcel
import android.os.Parcelable

import com.pelretra.isiclite.devices.video.dahua.enums.EventFilter
import com.pelretra.isiclite.devices.video.dahua.enums.EventType

import java.util.Calendar

data class EventParams(
    var deviceId: String? = null,
    var channelIndex: Int? = null,
    var type: EventType? = null,
    var filter: EventFilter? = null,
    var startTime: Calendar? = null,
    var endTime: Calendar? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        // The flag lets the reader tell null apart from a real index of 0; without it, a missing
        // channel would come back as 0.
        if (channelIndex == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(channelIndex!!)
        }
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(type!!.name)
        }
        if (filter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(filter!!.name)
        }
        // Calendar is Serializable, and writeSerializable also accepts null, so the times need no
        // presence flag.
        parcel.writeSerializable(startTime)
        parcel.writeSerializable(endTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventParams> {
        override fun createFromParcel(parcel: Parcel): EventParams {
            // Kotlin evaluates the arguments left to right, so each flag is read before the value
            // it guards; for example, flag 1 followed by 3 gives channelIndex 3.
            return EventParams(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else EventType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else EventFilter.valueOf(parcel.readString()!!),
                parcel.readSerializable() as Calendar?,
                parcel.readSerializable() as Calendar?
            )
        }

        override fun newArray(size: Int): Array<EventParams?> {
            return arrayOfNulls(size)
        }
    }
}
