/*
 * Parcelable holder for firmware update data, with the version, package and checksum fields kept
 * as raw byte arrays. writeToParcel and Creator.createFromParcel must use the same field order:
 * two ints, then seven byte arrays.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import android.os.Parcel
import android.os.Parcelable

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.text.Charsets

data class FirmwareUpdateInfo(
    val state: Int,
    val packageType: Int,
    var oldVersion: ByteArray,
    val newVersion: ByteArray,
    val attention: ByteArray,
    val packageUrl: ByteArray,
    val packageId: ByteArray,
    val checksum: ByteArray,
    val buildTime: ByteArray,
) : Parcelable {

    /**
     * Decodes newVersion as UTF-8 and parses it as yyyy-MM-dd HH:mm:ss in the default locale and
     * time zone. Text after a matching start is ignored, and text that cannot be parsed gives
     * null.
     */
    fun getFormatedNewVersion(): Date? {
        return try {
            val parser = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            parser.parse(newVersion.toString(Charsets.UTF_8))
        } catch (e: ParseException) {
            null
        }
    }

    class Creator : Parcelable.Creator<FirmwareUpdateInfo> {
        /**
         * The arguments follow writeToParcel's order. Each !! relies on writeToParcel writing
         * non-null arrays, which the non-null fields guarantee.
         */
        override fun createFromParcel(parcel: Parcel) = FirmwareUpdateInfo(
            parcel.readInt(),
            parcel.readInt(),
            parcel.createByteArray()!!,
            parcel.createByteArray()!!,
            parcel.createByteArray()!!,
            parcel.createByteArray()!!,
            parcel.createByteArray()!!,
            parcel.createByteArray()!!,
            parcel.createByteArray()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<FirmwareUpdateInfo?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FirmwareUpdateInfo> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(state)
            writeInt(packageType)
            writeByteArray(oldVersion)
            writeByteArray(newVersion)
            writeByteArray(attention)
            writeByteArray(packageUrl)
            writeByteArray(packageId)
            writeByteArray(checksum)
            writeByteArray(buildTime)
        }
    }
}
