/*
 * Pairs a device serial with optional capability data; by default the serial is empty and there is
 * no data.
 */
package com.pelretra.isiclite.devices.video.dahua.models.dto.local

data class LocalDeviceCapabilitiesDTO(
    var serial: String = "",
    var data: LocalDeviceCapabilitiesDataDTO? = null
){
    companion object {
        const val TABLE_NAME = "local_device_capabilities"
    }
}
