/*
 * Holds one alarm input's index, name and notification flag, and writes them to a Parcel in a
 * fixed order (index, name, then flag as 1 or 0). The creator reads them back in that same order.
 */
package com.pelretra.isiclite.devices.video.dahua.models.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * Model of Input Configuration
 */
data class LocalAlarmInputModel(
    var index: Int,
    var name: String = "",
    var notificationEnabled: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(name)
        // The Boolean is written as an int, and createFromParcel treats any nonzero value as true.
        parcel.writeInt(if (notificationEnabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    fun deepCopy(): LocalAlarmInputModel {
        // Round-trips through JSON with Gson, so the copy is a separate instance with equal
        // fields.
        val json = Gson().toJson(this, LocalAlarmInputModel::class.java)
        return Gson().fromJson(json, LocalAlarmInputModel::class.java)
    }

    companion object CREATOR : Parcelable.Creator<LocalAlarmInputModel> {
        override fun createFromParcel(parcel: Parcel): LocalAlarmInputModel {
            val index = parcel.readInt()
            val name = parcel.readString()
            val channelEnabled = parcel.readInt() != 0

            // Fails if the name read back is null.
            return LocalAlarmInputModel(index, name!!, channelEnabled)
        }

        override fun newArray(size: Int): Array<LocalAlarmInputModel?> {
            return arrayOfNulls(size)
        }
    }
}
