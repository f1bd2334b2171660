/*
 * Exception that carries its message together with a remote and a local list of video devices.
 */
package com.pelretra.isiclite.utils

import com.pelretra.isiclite.devices.video.dahua.models.dto.VideoDeviceDTO

data class VideoDevicesSyncException(
    override val message: String,
    val remoteDevices: List<VideoDeviceDTO>,
    val localDevices: List<VideoDeviceDTO>
) : Exception(message)
