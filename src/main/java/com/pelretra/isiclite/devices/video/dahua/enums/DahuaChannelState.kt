/*
 * Channel states that Gson maps through the quoted codes; fromValue turns an unlisted integer into
 * UNKNOWN.
 */
package com.pelretra.isiclite.devices.video.dahua.enums

import com.google.gson.annotations.SerializedName

enum class DahuaChannelState(var value: Int) {
    @SerializedName("0")
    UNKNOWN(0),
    @SerializedName("1")
    CONNECTING(1),
    @SerializedName("2")
    CONNECTED(2),
    @SerializedName("3")
    DISCONNECT(3),
    @SerializedName("4")
    EMPTY(4),
    @SerializedName("5")
    DISABLE(5);
    /**
     * True only for UNKNOWN, CONNECTING and CONNECTED, so an unknown state still counts as having
     * a camera.
     */
    fun hasCamera() = this != DISCONNECT && this != EMPTY && this != DISABLE

    companion object {
        fun fromValue(value: Int): DahuaChannelState {
            val items = values().associateBy { it.value }
            return items[value] ?: UNKNOWN
        }
    }
}
