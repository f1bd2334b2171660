/*
 * Holds the capability data kept locally for one device. Gson maps the snake_case keys given in
 * SerializedName to these fields.
 */
package com.pelretra.isiclite.devices.video.dahua.models.dto.local

import com.google.gson.annotations.SerializedName
import com.pelretra.isiclite.devices.video.dahua.enums.ConnectionMethod
import com.pelretra.isiclite.devices.video.dahua.models.FirmwareUpdateInfo

/**
 * Only order has no default, so every caller must supply it. New instances otherwise start with no
 * channels and no firmware update info, lastUpdateCheck at 0, and all four connection methods in
 * the listed order.
 */
data class LocalDeviceCapabilitiesDataDTO(
    var channels: ArrayList<ChannelCapabilitiesDTO> = ArrayList(),
    @SerializedName("firmware_update_info") var firmwareUpdateInfo: FirmwareUpdateInfo? = null,
    @SerializedName("last_update_check") var lastUpdateCheck: Long = 0L,
    @SerializedName("connection_methods") var connectionMethods: Array<ConnectionMethod> = arrayOf(
        ConnectionMethod.MAIN_IP,
        ConnectionMethod.EXTRA_IP,
        ConnectionMethod.DDNS,
        ConnectionMethod.P2P
    ),
    var order: Int
)
