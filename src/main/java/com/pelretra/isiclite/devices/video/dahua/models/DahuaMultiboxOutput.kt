/*
 * Carries one multibox output's index, name, state, type, device id and duration, either as JSON
 * through Gson or between Android components as a Parcelable. encode and decode form the JSON
 * pair, and the deviceId property uses the JSON key dvrId. writeToParcel and CREATOR form the
 * parcel pair and must use the same field order.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class DahuaMultiboxOutput(
    @SerializedName("index") var index: Int,
    @SerializedName("name") var name: String = "",
    @SerializedName("state") var state: Int = 0,
    @SerializedName("type") var type: Int = 1,
    @SerializedName("dvrId") var deviceId: String = "",
    @SerializedName("duration") var duration: Int = 0
) : Parcelable {

    fun encode(): String {
        return Gson().toJson(this)
    }

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in that same
     * order, so adding or reordering a field needs matching changes in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(name)
        parcel.writeInt(state)
        parcel.writeInt(type)
        parcel.writeString(deviceId)
        parcel.writeInt(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        fun decode(serializedAlarmOutput: String): DahuaMultiboxOutput {
            return Gson().fromJson(serializedAlarmOutput, DahuaMultiboxOutput::class.java)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<DahuaMultiboxOutput> {
            override fun createFromParcel(parcel: Parcel): DahuaMultiboxOutput {
                // The !! calls rely on name and deviceId having been written as non-null strings,
                // which their non-null types guarantee.
                return DahuaMultiboxOutput(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<DahuaMultiboxOutput?> {
                return arrayOfNulls(size)
            }
        }
    }
}
