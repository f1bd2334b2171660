/*
 * Groups one video encoder's stream settings as mutable values that callers can change in place.
 */
package com.pelretra.isiclite.devices.video.dahua.models

data class EncoderInfoModel(
    var compression: Int,
    var fps: Int,
    var bitrate: Int,
    var resWidth: Int,
    var resHeight: Int,
    var bitrateType: Int,
    var bitrateQuality: Int,
    var audioEnabled: Boolean,
    var videoEnabled: Boolean,
)
