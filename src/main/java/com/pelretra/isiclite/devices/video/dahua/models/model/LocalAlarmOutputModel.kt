/*
 * Carries one local alarm output's index, name, timer, type and state and flattens them into an
 * Android Parcel. The Parcel constructor must read fields in exactly the order writeToParcel
 * writes them, and CREATOR rebuilds instances through it.
 */
package com.pelretra.isiclite.devices.video.dahua.models.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Local Alarm Output Model
 *
 *
 */
data class LocalAlarmOutputModel(
    override var index: Int,
    override var name: String? = null,
    override var timer: Int? = null,
    override var type: Int? = null,
    override var state: Int = 0
) : GenericOutputAlarm(), Parcelable {

    /**
     * Arguments evaluate left to right, so reads follow the write order; timer and type each begin
     * with a flag, where 0 means null and anything else means the value follows.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(name)
        // Writes 0 for null, or 1 then the value, so a timer of 30 becomes 1, 30.
        timer.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        type.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        parcel.writeInt(state)
    }

    companion object CREATOR : Parcelable.Creator<LocalAlarmOutputModel> {
        override fun createFromParcel(parcel: Parcel): LocalAlarmOutputModel {
            return LocalAlarmOutputModel(parcel)
        }

        override fun newArray(size: Int): Array<LocalAlarmOutputModel?> {
            return arrayOfNulls(size)
        }
    }
}
