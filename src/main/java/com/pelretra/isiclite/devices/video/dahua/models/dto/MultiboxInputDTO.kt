package com.pelretra.isiclite.devices.video.dahua.models.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Holds a multibox input's index, name and notification flag, with Gson mapping the flag to
 * notification_enabled. It packs these into a Parcel in the order index, name, flag.
 */
data class MultiboxInputDTO(
    @Expose
    var index: Int,
    @Expose
    var name: String = "",
    @Expose
    @SerializedName("notification_enabled")
    var notificationEnabled: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(name)
        // The flag is stored as 1 or 0 and is read back as true for any nonzero value.
        parcel.writeInt(if (notificationEnabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiboxInputDTO> = object : Parcelable.Creator<MultiboxInputDTO> {
            override fun createFromParcel(parcel: Parcel): MultiboxInputDTO {
                return MultiboxInputDTO(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<MultiboxInputDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
