/*
 * Holds one received notification with its dates kept as raw strings. It parses those strings into
 * Date values on demand and round-trips every field through an Android Parcel in a fixed order.
 */
package com.pelretra.isiclite.devices.video.dahua.models.model

import android.os.Parcel
import android.os.Parcelable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

data class NotificationModel(
    var id: Int = 0,
    var serial: String = "",
    var name: String = "",
    var date: String = "",
    var receivedDate: String = "",
    var type: Int = 0,
    var channel: Int = 0
) : Parcelable {

    /**
     * Parses date in the dash-separated pattern with a new formatter on each access, using the
     * default locale and time zone; text that fails to parse yields null.
     */
    private val dateFormatted: Date?
        get() = try {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            format.parse(date)
        } catch (e: ParseException) {
            null
        }

    /**
     * Tries receivedDate in the slash-separated pattern first and falls back to dateFormatted, so
     * it is null only when neither string parses.
     */
    val receivedDateFormatted: Date?
        get() = try {
            val format = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
            format.parse(receivedDate)
        } catch (e: ParseException) {
            dateFormatted
        }

    /**
     * Reads in writeToParcel's order; the assertions hold because every String field is non-null
     * when written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(serial)
        parcel.writeString(name)
        parcel.writeString(date)
        parcel.writeString(receivedDate)
        parcel.writeInt(type)
        parcel.writeInt(channel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationModel> {
        override fun createFromParcel(parcel: Parcel): NotificationModel {
            return NotificationModel(parcel)
        }

        override fun newArray(size: Int): Array<NotificationModel?> {
            return arrayOfNulls(size)
        }
    }
}
