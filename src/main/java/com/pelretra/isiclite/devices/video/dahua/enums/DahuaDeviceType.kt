/*
 * Device kinds that Gson maps through the quoted codes; toString returns each constant's own name.
 */
package com.pelretra.isiclite.devices.video.dahua.enums

import com.google.gson.annotations.SerializedName

enum class DahuaDeviceType(val value: Int) {
    @SerializedName("0")
    DVR(0) {
        override fun toString(): String = "DVR"
    },
    @SerializedName("1")
    CAMERA(1) {
        override fun toString(): String = "CAMERA"
    };

    companion object {
        fun fromValue(value: Int): DahuaDeviceType {
            val items = values().associateBy { it.value }
            // An unlisted value falls back to CAMERA, as there is no unknown constant.
            return items[value] ?: CAMERA
        }
    }
}
