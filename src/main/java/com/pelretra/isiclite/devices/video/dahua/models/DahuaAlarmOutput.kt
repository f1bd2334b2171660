/*
 * Describes one alarm output of a device and moves it either as JSON text, through encode and
 * decode, or inside an Android Parcel, through writeToParcel and Creator. The JSON keys come from
 * the SerializedName annotations, while the Parcel form depends only on the order of the fields.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class DahuaAlarmOutput(
    index: Int,
    name: String = "",
    state: Int = 0,
    type: Int = 1,
    deviceId: String = "",
    duration: Int = 0
): Parcelable {

    // Main attributes
    @SerializedName("index")
    var index: Int

    @SerializedName("name")
    var name: String

    @SerializedName("state")
    var state: Int

    @SerializedName("type")
    var type: Int

    /**
     * Written to JSON under the key dvrId, so the JSON name differs from the property name.
     */
    @SerializedName("dvrId")
    var deviceId: String

    @SerializedName("duration")
    var duration: Int

    init {
        this.index = index
        this.name = name
        this.state = state
        this.type = type
        this.deviceId = deviceId
        this.duration = duration
    }

    fun encode(): String {
        val gson = Gson()
        return gson.toJson(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the contract: Creator reads int, string, int, int, string, int in
     * the same sequence, so reordering or adding a field must change both places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(index)
        out.writeString(name)
        out.writeInt(state)
        out.writeInt(type)
        out.writeString(deviceId)
        out.writeInt(duration)
    }

    companion object {
        fun decode(serializedAlarmOutput: String): DahuaAlarmOutput {
            val gson = Gson()
            return gson.fromJson(serializedAlarmOutput, DahuaAlarmOutput::class.java)
        }

        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DahuaAlarmOutput> = Creator()
    }

    class Creator : Parcelable.Creator<DahuaAlarmOutput> {
        override fun createFromParcel(parcel: Parcel): DahuaAlarmOutput {
            return DahuaAlarmOutput(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DahuaAlarmOutput?> {
            return arrayOfNulls(size)
        }
    }
}
