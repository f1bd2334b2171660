/*
 * Mutable holder for an optional device id, channel index, face filters and start and end time of
 * a face event search.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import com.pelretra.isiclite.devices.video.dahua.models.model.FaceEventFiltersModel

import java.util.Calendar

data class FaceEventParams(
    var deviceId: String? = null,
    var channelIndex: Int? = null,
    var filters: FaceEventFiltersModel? = null,
    var startTime: Calendar? = null,
    var endTime: Calendar? = null,
)
