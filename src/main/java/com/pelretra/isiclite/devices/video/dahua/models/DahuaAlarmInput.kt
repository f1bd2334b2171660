/*
 * Holds one alarm input of a device, with its name, input number, optional device id and a local
 * notification flag, and rebuilds it from JSON text with decode.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class DahuaAlarmInput(name: String, index: Int, deviceId: String? = null) {

    // Main attributes
    @SerializedName("name")
    var name: String

    /**
     * Stored in JSON under the key input, so decoded text must use that key rather than index.
     */
    @SerializedName("input")
    var index: Int

    @SerializedName("deviceId")
    var deviceId: String?

    // Extra attributes
    @SerializedName("local_alarm_notification")
    var isAlarmNotificationEnabled: Boolean = false

    init {
        this.name = name
        this.index = index
        this.deviceId = deviceId
    }

    companion object {
        fun decode(serializedAlarmInput: String): DahuaAlarmInput {
            val gson = Gson()
            return gson.fromJson(serializedAlarmInput, DahuaAlarmInput::class.java)
        }
    }

}
