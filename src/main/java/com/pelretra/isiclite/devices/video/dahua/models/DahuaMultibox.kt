/*
 * Parcelable, Gson-annotated model of a multibox: an index, an optional device id, a display name
 * and lists of inputs and outputs. writeToParcel and CREATOR.createFromParcel are a matched pair.
 * Changing one without the other breaks unparcelling.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class DahuaMultibox(
        @SerializedName("index") var index: Int,
        @SerializedName("deviceId") var deviceId: String?
) : Parcelable {

    /**
     * The default is built from index, so index 0 gives "Multibox 01" and index 9 gives "Multibox
     * 010". Properties declared in the body are left out of the data class equals, hashCode and
     * copy, so multiboxes that differ only in name or lists compare equal.
     */
    @SerializedName("name") var name: String = "Multibox 0${index + 1}"
    @SerializedName("multibox_inputs") var multiboxInputs: ArrayList<DahuaMultiboxInput> = ArrayList()
    @SerializedName("multibox_outputs") var multiboxOutputs: ArrayList<DahuaMultiboxOutput> = ArrayList()

    /**
     * Reads must follow the same order as writeToParcel: index, deviceId, name, inputs, then outputs.
     */
    companion object CREATOR : Parcelable.Creator<DahuaMultibox> {
        override fun createFromParcel(parcel: Parcel): DahuaMultibox {
            return DahuaMultibox(
                    parcel.readInt(),
                    parcel.readString()
            ).apply {
                // A null name string keeps the default that the constructor just derived from
                // index.
                name = parcel.readString() ?: name
                multiboxInputs = Gson().fromJson(parcel.readString(), object : TypeToken<ArrayList<DahuaMultiboxInput>>() {}.type)
                multiboxOutputs = Gson().fromJson(parcel.readString(), object : TypeToken<ArrayList<DahuaMultiboxOutput>>() {}.type)
            }
        }

        override fun newArray(size: Int): Array<DahuaMultibox?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Index, deviceId and name are written directly; inputs and outputs are written as JSON.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(deviceId)
        parcel.writeString(name)
        parcel.writeString(Gson().toJson(multiboxInputs))
        parcel.writeString(Gson().toJson(multiboxOutputs))
    }

}
