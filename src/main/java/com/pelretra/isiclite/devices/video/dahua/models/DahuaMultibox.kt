package com.pelretra.isiclite.devices.video.dahua.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DahuaMultibox(
        @SerializedName("index") var index: Int,
        @SerializedName("deviceId") var deviceId: String?
) : Parcelable {

    /**
     * Default name is built from the zero-based index plus one, e.g. index 0 gives "Multibox 01";
     * index 9 gives "Multibox 010".
     */
    @SerializedName("name") var name: String = "Multibox 0${index + 1}"
    @SerializedName("multibox_inputs") var multiboxInputs: ArrayList<DahuaMultiboxInput> = ArrayList()
    @SerializedName("multibox_outputs") var multiboxOutputs: ArrayList<DahuaMultiboxOutput> = ArrayList()

    /**
     * Reads must follow the same order as writeToParcel: index, then deviceId.
     */
    companion object CREATOR : Parcelable.Creator<DahuaMultibox> {
        override fun createFromParcel(parcel: Parcel): DahuaMultibox {
            return DahuaMultibox(
                    parcel.readInt(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DahuaMultibox?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only index and deviceId are written; name, inputs and outputs come back as constructor
     * defaults after unparceling.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(deviceId)
    }

}
