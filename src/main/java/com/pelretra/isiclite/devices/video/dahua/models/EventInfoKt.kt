@file:JvmName("EventInfoKt")

package com.pelretra.isiclite.devices.video.dahua.models

import com.company.NetSDK.MEDIAFILE_IVS_EVENT_INFO
import com.company.NetSDK.NET_OUT_MEDIA_QUERY_FILE
import com.company.NetSDK.NET_SMD_DATA_INFO
import com.pelretra.isiclite.devices.video.dahua.enums.EventFilter
import com.pelretra.isiclite.devices.video.dahua.enums.EventType
import com.pelretra.isiclite.utils.extensions.toCalendar

/**
 * Only the first entry of nEventLists sets the type, so an empty array throws. The
 * szFilePath buffer is decoded as UTF-8 up to the first zero byte.
 */
fun MEDIAFILE_IVS_EVENT_INFO.toIvsEventInfo(): EventInfo = EventInfo(
    channelIndex = nChannelID,
    startTime = stuStartTime.toCalendar(),
    endTime = stuEndTime.toCalendar(),
    eventType = getEventType(nEventLists[0]),
    eventFilter = getIvsEventFilter(emIvsObject),
    imagePath = String(szFilePath, Charsets.UTF_8).substringBefore('\u0000'),
    image = null
)

/**
 * This record carries no object type, so the filter is always NONE. The path is decoded as UTF-8
 * up to the first zero byte, like the decoding above.
 */
fun NET_OUT_MEDIA_QUERY_FILE.toIvsEventInfo(): EventInfo = EventInfo(
    channelIndex = nChannelID,
    startTime = stuStartTime.toCalendar(),
    endTime = stuEndTime.toCalendar(),
    eventType = getEventType(nEventLists[0]),
    eventFilter = EventFilter.NONE,
    imagePath = String(szFilePath, Charsets.UTF_8).substringBefore('\u0000'),
    image = null
)

/**
 * Smart detection records give no file path, so imagePath is null and the type is always
 * SMART_DETECTION.
 */
fun NET_SMD_DATA_INFO.toIvsEventInfo(): EventInfo = EventInfo(
    channelIndex = nChannel,
    startTime = stuStartTime.toCalendar(),
    endTime = stuEndTime.toCalendar(),
    eventType = EventType.SMART_DETECTION,
    eventFilter = getSmdEventFilter(emSmdRecordType),
    imagePath = null,
    image = null
)

// Maps the SDK's IVS event codes to the app's event types
private fun getEventType(nEventType: Int): EventType = when (nEventType) {
    2 -> EventType.CROSS_LINE
    3 -> EventType.CROSS_REGION
    5 -> EventType.OBJECT_LEFT
    277 -> EventType.OBJECT_TAKEN
    else -> EventType.UNKNOWN
}

// Maps the SDK's IVS object type codes to event filters
private fun getIvsEventFilter(emIvsObject: Int): EventFilter = when (emIvsObject) {
    2 -> EventFilter.PEOPLE
    3 -> EventFilter.VEHICLE
    else -> EventFilter.UNKNOWN
}

// Maps the SDK's smart detection record type codes to event filters
private fun getSmdEventFilter(emSmdRecordType: Int): EventFilter = when (emSmdRecordType) {
    1 -> EventFilter.PEOPLE
    2 -> EventFilter.VEHICLE
    3 -> EventFilter.PEOPLE_AND_VEHICLE
    else -> EventFilter.UNKNOWN
}
