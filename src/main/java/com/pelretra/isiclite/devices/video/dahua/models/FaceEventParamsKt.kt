/*
 * Extension functions that set the search window on FaceEventParams and convert it into the NetSDK
 * face recognition or face detection query structures. The setters take effect only if called
 * before a conversion, because the converters just read startTime and endTime.
 */
@file:JvmName("FaceEventParamsKt")

package com.pelretra.isiclite.devices.video.dahua.models

import com.company.NetSDK.MEDIAFILE_FACERECOGNITION_PARAM
import com.company.NetSDK.MEDIAFILE_FACE_DETECTION_PARAM
import com.pelretra.isiclite.utils.extensions.toNET_TIME

import java.util.Calendar

/**
 * Zeroes the seconds on the caller's own Calendar and stores that same instance as startTime, so
 * 14:05:37 becomes 14:05:00.
 */
fun FaceEventParams.setStartDate(value: Calendar) = value.also { date ->
    date.set(
        date.get(Calendar.YEAR),
        date.get(Calendar.MONTH),
        date.get(Calendar.DAY_OF_MONTH),
        date.get(Calendar.HOUR_OF_DAY),
        date.get(Calendar.MINUTE),
        0
    )
    startTime = date
}

/**
 * Builds a new Calendar on the given day at 23:59:59 and leaves the argument unchanged.
 */
fun FaceEventParams.setEndDateAsEndOfDay(value: Calendar) = Calendar.getInstance().also { date ->
    date.set(
        value.get(Calendar.YEAR),
        value.get(Calendar.MONTH),
        value.get(Calendar.DAY_OF_MONTH),
        23,
        59,
        59
    )
    endTime = date
}

/**
 * Sets the seconds of the passed instance to 59, so an end of 14:05:12 covers the whole minute up
 * to 14:05:59.
 */
fun FaceEventParams.setEndDate(value: Calendar) = value.also { date ->
    date.set(
        date.get(Calendar.YEAR),
        date.get(Calendar.MONTH),
        date.get(Calendar.DAY_OF_MONTH),
        date.get(Calendar.HOUR_OF_DAY),
        date.get(Calendar.MINUTE),
        59
    )
    endTime = date
}

fun FaceEventParams.toFaceRecognitionEventParams() = MEDIAFILE_FACERECOGNITION_PARAM().apply {
    // Each safe-call chain stops at the first null, so a missing filter or a filter with no SDK
    // mapping leaves that SDK field at its default.
    filters?.gender?.toFaceRecognitionSdkEnum?.toByte()?.also { stPersonInfoEx.bySex = it }

    filters?.age?.also {
        stPersonInfoEx.bAgeEnable = true
        stPersonInfoEx.nAgeRange = it.toIntArray
    }

    filters?.beard?.toFaceRecognitionSdkEnum?.toInt()?.also { stPersonInfoEx.emBeard = it }

    filters?.glasses?.toFaceRecognitionSdkEnum?.toByte()?.also { stPersonInfoEx.byGlasses = it }

    filters?.mask?.toFaceRecognitionSdkEnum?.toInt()?.also { stPersonInfoEx.emMask = it }

    nChannelId = channelIndex?.toInt() ?: -1

    stStartTime = startTime?.toNET_TIME()

    stEndTime = endTime?.toNET_TIME()

    abPersonInfoEx = true

    bSimilaryRangeEnable = true

    // The upper bound is always 99, and the lower bound defaults to 80, so a similarity of 65
    // gives [65, 99].
    nSimilaryRange = intArrayOf(filters?.similarity ?: 80, 99)
}

fun FaceEventParams.toFaceDetectionEventParams() = MEDIAFILE_FACE_DETECTION_PARAM().apply {
    filters?.gender?.toFaceDetectionSdkEnum?.also { emSex = it.toInt() }

    filters?.age?.also {
        bAgeEnable = true
        nAgeRange = it.toIntArray
    }

    filters?.beard?.toFaceDetectionSdkEnum?.also { emBeard = it }

    filters?.glasses?.toFaceDetectionSdkEnum?.also { emGlasses = it }

    filters?.mask?.toFaceDetectionSdkEnum?.also { emMask = it }

    nChannelID = channelIndex?.toInt() ?: -1

    emPicType = 2

    stuStartTime = startTime?.toNET_TIME()

    stuEndTime = endTime?.toNET_TIME()
}
