package com.pelretra.isiclite.devices.video.dahua.models.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose

/**
 * Holds a multibox output's index, optional name, timer and type, and flattens them to a Parcel so
 * that MultiboxDTO can nest it. It uses the same layout as LocalAlarmOutputDTO: index, name, then
 * timer and type, each written as a flag with an optional value.
 */
data class MultiboxOutputDTO(
    @Expose
    var index: Int,
    @Expose
    var name: String? = null,
    @Expose
    var timer: Int? = null,
    @Expose
    var type: Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(name)
        // Nullable ints are written as a presence flag followed by the value
        if (timer == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(timer!!)
        }
        if (type == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(type!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiboxOutputDTO> = object : Parcelable.Creator<MultiboxOutputDTO> {
            override fun createFromParcel(parcel: Parcel): MultiboxOutputDTO {
                // Each nullable field reads its flag and then reads a value only when the flag is
                // nonzero; when both are null, the data after name is just 0, 0.
                return MultiboxOutputDTO(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() }
                )
            }

            override fun newArray(size: Int): Array<MultiboxOutputDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
