/*
 * Codes for how the app connects, read and written by Gson through the quoted codes, with
 * fromValue mapping any unlisted integer to UNKNOWN.
 */
package com.pelretra.isiclite.devices.video.dahua.enums

import com.google.gson.annotations.SerializedName

enum class AppConnectionType(val value: Int) {
    @SerializedName("0")
    ALL(0),
    @SerializedName("1")
    MANUAL(1),
    @SerializedName("2")
    WIFI(2),
    @SerializedName("9")
    UNKNOWN(9);

    companion object {
        fun fromValue(value: Int): AppConnectionType {
            val items = values().associateBy { it.value }
            return items[value] ?: UNKNOWN
        }
    }
}
