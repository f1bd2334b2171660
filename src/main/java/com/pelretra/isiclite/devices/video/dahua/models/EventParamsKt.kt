package com.pelretra.isiclite.devices.video.dahua.models

import com.company.NetSDK.MEDIAFILE_IVS_EVENT_PARAM
import com.company.NetSDK.NET_IN_MEDIA_QUERY_FILE
import com.company.NetSDK.NET_IN_START_FIND_SMD_DATA
import com.pelretra.isiclite.devices.video.dahua.enums.EventFilter
import com.pelretra.isiclite.devices.video.dahua.enums.EventType
import com.pelretra.isiclite.utils.extensions.toNET_TIME

/**
 * Builds a query for one SMD record type, with the time range and channel taken from these params.
 */
fun EventParams.toSmdEventParams(): NET_IN_START_FIND_SMD_DATA {
    val stuSMDParam = NET_IN_START_FIND_SMD_DATA()
    stuSMDParam.stuCondition.apply {
        nSmdRecordTypeNum = 1
        emOrder = 1
        emSmdRecordType[0] = getSmdEventFilter(filter)
        // A null channel index becomes -1, which is passed through as the channel filter.
        nChannel = channelIndex ?: -1
        // A null start or end time leaves that bound null instead of setting a NET_TIME.
        stuStartTime = startTime?.toNET_TIME()
        stuEndTime = endTime?.toNET_TIME()
    }
    return stuSMDParam
}

/**
 * Builds the IVS event query that carries a rule type and a list of object types.
 */
fun EventParams.toNewIvsEventParams(): MEDIAFILE_IVS_EVENT_PARAM {
    val stuIvsEventParam = MEDIAFILE_IVS_EVENT_PARAM()
    stuIvsEventParam.apply {
        nFlagCount = 1
        emFlagLists[0] = 3
        nChannelID = channelIndex ?: -1
        stuStartTime = startTime?.toNET_TIME()
        stuEndTime = endTime?.toNET_TIME()
        nRuleType = getEventType(type)
        // The count runs up to the last entry above zero, so PEOPLE_AND_VEHICLE gives 5, including
        // its leading 0. Single filters give 1; the fallback 0 gives 0, meaning no object filter.
        nIvsObjectNum = getIvsEventFilter(filter).indexOfLast { it > 0 } + 1
        emIvsObject = getIvsEventFilter(filter)
    }
    return stuIvsEventParam
}

/**
 * Builds the query for the other IVS path, which filters by event type only and ignores the object
 * filter.
 */
fun EventParams.toOldIvsEventParams(): NET_IN_MEDIA_QUERY_FILE {
    val stuIvsEventParam = NET_IN_MEDIA_QUERY_FILE()
    stuIvsEventParam.apply {
        nMediaType = 1
        // The field names here are spelled "Falg", so they are used as written.
        nFalgCount = 1
        emFalgLists[0] = 3
        emResultOrder = 2
        nChannelID = channelIndex ?: -1
        stuStartTime = startTime?.toNET_TIME()
        stuEndTime = endTime?.toNET_TIME()
        // Exactly one event type is sent, and it is -1 when the type is null or unmapped.
        nEventCount = 1
        nEventLists[0] = getEventType(type)
    }
    return stuIvsEventParam
}

// Maps the event type to the SDK rule type code
private fun getEventType(type: EventType?) =
    when (type) {
        // OBJECT_TAKEN maps to 277 instead of a small code, so these values cannot be treated as a
        // contiguous range.
        EventType.CROSS_LINE -> 2
        EventType.CROSS_REGION -> 3
        EventType.OBJECT_LEFT -> 5
        EventType.OBJECT_TAKEN -> 277
        else -> -1
    }

// Maps the filter to the SDK SMD record type code
private fun getSmdEventFilter(filter: EventFilter?) =
    when (filter) {
        // Null and PEOPLE_AND_VEHICLE both fall back to 3.
        EventFilter.PEOPLE -> 1
        EventFilter.VEHICLE -> 2
        else -> 3
    }

// Builds the SDK object type list for the filter
private fun getIvsEventFilter(filter: EventFilter?) =
    IntArray(16).also {
        // The array always has 16 slots, and any slot not set stays 0.
        when (filter) {
            EventFilter.PEOPLE -> it[0] = 2
            EventFilter.VEHICLE -> it[0] = 3
            EventFilter.PEOPLE_AND_VEHICLE -> {
                it[0] = 0
                it[1] = 1
                it[2] = 4
                it[3] = 2
                it[4] = 3
            }
            else -> it[0] = 0
        }
    }
