/*
 * Turns the local capabilities model into its transfer form: the serial stays at the top level and
 * every other field moves into one nested data object.
 */
@file:JvmName("LocalDeviceCapabilitiesModelKt")

package com.pelretra.isiclite.devices.video.dahua.models.model.local

import com.pelretra.isiclite.devices.video.dahua.models.dto.local.LocalDeviceCapabilitiesDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.local.LocalDeviceCapabilitiesDataDTO

fun LocalDeviceCapabilitiesModel.toLocalDeviceCapabilitiesDTO() : LocalDeviceCapabilitiesDTO{
    // The serial is passed by position as the first argument, while the nested fields are passed
    // by name, so their declaration order there does not matter.
    return LocalDeviceCapabilitiesDTO(
        this.serial,
        LocalDeviceCapabilitiesDataDTO(
            channels = this.channels,
            firmwareUpdateInfo = this.firmwareUpdateInfo,
            lastUpdateCheck = this.lastUpdateCheck,
            connectionMethods = this.connectionMethods,
            order = this.order
        )
    )
}
