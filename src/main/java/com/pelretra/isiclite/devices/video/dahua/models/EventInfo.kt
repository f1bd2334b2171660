/*
 * Describes one recorded event on a channel, with its time span, type and object filter, plus an
 * optional image path and bitmap that the SDK record conversions leave unset.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import android.graphics.Bitmap

import com.pelretra.isiclite.devices.video.dahua.enums.EventFilter
import com.pelretra.isiclite.devices.video.dahua.enums.EventType

import java.util.Calendar

data class EventInfo(
    var channelIndex: Int,
    var startTime: Calendar,
    var endTime: Calendar,
    var eventType: EventType,
    var eventFilter: EventFilter,
    var imagePath: String?,
    var image: Bitmap?
)
