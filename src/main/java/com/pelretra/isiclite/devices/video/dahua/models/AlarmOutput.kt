/*
 * Describes one alarm output of a device and carries it in two forms. encode and decode move it as
 * JSON through Gson, and Parcelable moves it between Android components. Both forms carry the same
 * six values, and JSON stores deviceId under the key dvrId.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class AlarmOutput(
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
    fun encode(): String {
        return Gson().toJson(this)
    }

    /**
     * The write order is index, name, state, type, deviceId, duration. createFromParcel must read
     * in exactly this order, because a parcel stores no field names and a changed order would
     * shift every value after it.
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
        fun decode(serializedAlarmOutput: String): AlarmOutput {
            return Gson().fromJson(serializedAlarmOutput, AlarmOutput::class.java)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<AlarmOutput> {
            override fun createFromParcel(source: Parcel): AlarmOutput {
                val index = source.readInt()
                // The !! holds because name and deviceId are non-null Strings, so writeToParcel
                // never writes null for them.
                val name = source.readString()!!
                val state = source.readInt()
                val type = source.readInt()
                val deviceId = source.readString()!!
                val duration = source.readInt()

                return AlarmOutput(index, name, state, type, deviceId, duration)
            }

            override fun newArray(size: Int): Array<AlarmOutput?> {
                return arrayOfNulls(size)
            }
        }
    }
}
