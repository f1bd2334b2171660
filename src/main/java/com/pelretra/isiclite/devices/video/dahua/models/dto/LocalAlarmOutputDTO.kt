package com.pelretra.isiclite.devices.video.dahua.models.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose

/**
 * Carries a local alarm output's index, optional name, timer and type, mapped by Gson and passed
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must keep
 * the same field order: index, name, then the two flagged nullable ints.
 */
data class LocalAlarmOutputDTO(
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
        val CREATOR: Parcelable.Creator<LocalAlarmOutputDTO> = object : Parcelable.Creator<LocalAlarmOutputDTO> {
            // Reads fields in write order; each let reads the flag first and reads a value only
            // when the flag is nonzero, so the sequence 0, 1, 5 after name gives a null timer and
            // a type of 5.
            override fun createFromParcel(parcel: Parcel): LocalAlarmOutputDTO {
                return LocalAlarmOutputDTO(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() }
                )
            }

            override fun newArray(size: Int): Array<LocalAlarmOutputDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
