/*
 * Turns a stored device-capabilities record into its model, keeping the serial and filling
 * defaults wherever the nested data or its fields are null. The JVM class name is fixed for Java
 * callers.
 */
@file:JvmName("LocalDeviceCapabilitiesDTOKt")

package com.pelretra.isiclite.devices.video.dahua.models.dto.local

import com.pelretra.isiclite.devices.video.dahua.enums.ConnectionMethod
import com.pelretra.isiclite.devices.video.dahua.models.model.local.LocalDeviceCapabilitiesModel

fun LocalDeviceCapabilitiesDTO.toLocalDeviceCapabilitiesModel(): LocalDeviceCapabilitiesModel = LocalDeviceCapabilitiesModel(
    serial = serial,
    channels = data?.channels ?: arrayListOf(),
    firmwareUpdateInfo = data?.firmwareUpdateInfo,
    lastUpdateCheck = data?.lastUpdateCheck ?: 0L,
    connectionMethods = data?.connectionMethods ?: arrayOf(
        ConnectionMethod.MAIN_IP,
        ConnectionMethod.EXTRA_IP,
        ConnectionMethod.DDNS,
        ConnectionMethod.P2P
    ),
    order = data?.order ?: 0
)
