/*
 * Gson model of a paged video device list: count, nullable next and previous strings, and
 * VideoDeviceDTO results that default to empty.
 */
package com.pelretra.isiclite.network.pokos

import com.google.gson.annotations.Expose
import com.pelretra.isiclite.devices.video.dahua.models.dto.VideoDeviceDTO

data class VideoDevicesResponse(
    @Expose
    var count: Int = 0,
    @Expose
    var next: String? = null,
    @Expose
    var previous: String? = null,
    @Expose
    var results: ArrayList<VideoDeviceDTO> = arrayListOf()
)
