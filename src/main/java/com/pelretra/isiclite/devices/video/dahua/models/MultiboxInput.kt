/*
 * Holds one multibox input as a model built from JSON by decode. The device field is transient, so
 * only name, input number, deviceId and the notification flag pass through JSON.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class MultiboxInput(
    @SerializedName("name")
    var name: String,
    @SerializedName("input")
    var index: Int,
    @Transient
    var device: DahuaDeviceModel? = null,
    @SerializedName("deviceId")
    var deviceId: String? = null
) {

    @SerializedName("multibox_notification")
    var isMultiboxNotificationEnabled = false

    companion object {
        fun decode(serializedMultiboxInput: String): MultiboxInput {
            return Gson().fromJson(serializedMultiboxInput, MultiboxInput::class.java)
        }
    }
}
