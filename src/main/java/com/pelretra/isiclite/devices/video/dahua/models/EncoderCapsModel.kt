/*
 * Lists what one stream encoder supports: compressions, frame rates, bitrate range and values,
 * resolutions, and an audio compression flag.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import com.pelretra.isiclite.devices.video.dahua.enums.VideoCompression
import com.pelretra.isiclite.devices.video.dahua.enums.VideoResolution

/**
 * As a data class, equals compares the IntArray fields by reference, not content.
 */
data class EncoderCapsModel(
    var compressions: ArrayList<VideoCompression> = ArrayList(),
    var fpsList: IntArray = IntArray(0),
    var minBitrate: Int,
    var maxBitrate: Int,
    var bitrateList: IntArray = IntArray(0),
    var resolutions: ArrayList<VideoResolution> = ArrayList(),
    var audioCompressions: Boolean
)
