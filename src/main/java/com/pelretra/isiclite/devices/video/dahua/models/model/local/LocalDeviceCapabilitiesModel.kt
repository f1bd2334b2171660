/*
 * Mutable record of one device's locally stored capabilities, keyed by serial, carrying
 * per-channel capabilities, optional firmware update info, the last update-check value and a sort
 * order.
 */
package com.pelretra.isiclite.devices.video.dahua.models.model.local

import com.pelretra.isiclite.devices.video.dahua.enums.ConnectionMethod
import com.pelretra.isiclite.devices.video.dahua.models.FirmwareUpdateInfo
import com.pelretra.isiclite.devices.video.dahua.models.dto.local.ChannelCapabilitiesDTO

data class LocalDeviceCapabilitiesModel (
    var serial: String = "",
    var channels: ArrayList<ChannelCapabilitiesDTO> = arrayListOf(),
    var firmwareUpdateInfo: FirmwareUpdateInfo? = null,
    var lastUpdateCheck: Long = 0L,
    var connectionMethods: Array<ConnectionMethod> = arrayOf(
        ConnectionMethod.MAIN_IP,
        ConnectionMethod.EXTRA_IP,
        ConnectionMethod.DDNS,
        ConnectionMethod.P2P
    ),
    var order: Int = 0
)
