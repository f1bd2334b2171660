/*
 * Device kinds that Gson reads from either upper- or lower-case names and writes upper-case.
 */
package com.pelretra.isiclite.devices.video.dahua.enums

import com.google.gson.annotations.SerializedName

enum class VideoDeviceType {
    @SerializedName(value = "DVR", alternate = ["dvr"])
    DVR,

    @SerializedName(value = "CAM", alternate = ["cam"])
    CAM,
}
