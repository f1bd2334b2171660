/*
 * Describes one multibox output with the same six values and shape as an alarm output. encode and
 * decode carry it as JSON, with deviceId under the key dvrId, and Parcelable carries it between
 * Android components. The parcel code and the CREATOR must agree on field order.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class MultiboxOutput(
    @SerializedName("index")
    var index: Int,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("state")
    var state: Int = 0,
    @SerializedName("type")
    var type: Int = 1,
    @SerializedName("dvrId")
    var deviceId: String = "",
    @SerializedName("duration")
    var duration: Int = 0
) : Parcelable {
    /**
     * The JSON written here is the format that decode reads back.
     */
    fun encode(): String {
        return Gson().toJson(this)
    }

    /**
     * The parcel order is index, name, state, type, deviceId, duration. createFromParcel mirrors
     * this order one read per write.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
        dest.writeString(name)
        dest.writeInt(state)
        dest.writeInt(type)
        dest.writeString(deviceId)
        dest.writeInt(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        fun decode(serializedAlarmOutput: String): MultiboxOutput {
            return Gson().fromJson(serializedAlarmOutput, MultiboxOutput::class.java)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<MultiboxOutput> {
            override fun createFromParcel(source: Parcel): MultiboxOutput {
                val index = source.readInt()
                // readString cannot return null here, because name and deviceId are non-null
                // Strings that writeToParcel always writes.
                val name = source.readString()!!
                val state = source.readInt()
                val type = source.readInt()
                val deviceId = source.readString()!!
                val duration = source.readInt()

                return MultiboxOutput(index, name, state, type, deviceId, duration)
            }

            override fun newArray(size: Int): Array<MultiboxOutput?> {
                return arrayOfNulls(size)
            }
        }
    }
}
