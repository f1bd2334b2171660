/*
 * Models one multibox of a device, with a name and lists of its inputs and outputs. It is mapped
 * to JSON by Gson and can be passed as a Parcelable. Because it is a data class, equals, hashCode
 * and copy use only index and deviceId. deepCopy builds separate lists through a JSON round trip,
 * and in the copy the inputs lose their transient device.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class Multibox(
    @SerializedName("index")
    var index: Int,
    @SerializedName("deviceId")
    var deviceId: String?
) : Parcelable {

    /**
     * The name is derived from index at construction. For example, index 0 gives "Multibox 01".
     */
    @SerializedName("name")
    var name = "Multibox 0" + (index + 1)

    @SerializedName("multibox_inputs")
    var multiboxInputs = ArrayList<MultiboxInput>()

    @SerializedName("multibox_outputs")
    var multiboxOutputs = ArrayList<MultiboxOutput>()

    companion object CREATOR : Parcelable.Creator<Multibox> {
        override fun createFromParcel(parcel: Parcel): Multibox {

            val index = parcel.readInt()
            val deviceId = parcel.readString()

            return Multibox(index, deviceId)
        }

        override fun newArray(size: Int): Array<Multibox?> {
            return arrayOfNulls(size)
        }

    }

    fun deepCopy(): Multibox {
        val prefsJson = Gson().toJson(this, Multibox::class.java)

        return Gson().fromJson(prefsJson, Multibox::class.java)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only index and deviceId go into the parcel. createFromParcel therefore rebuilds name from
     * index and starts with empty input and output lists.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(deviceId)
    }
}
