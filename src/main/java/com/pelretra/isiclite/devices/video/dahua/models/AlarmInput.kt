/*
 * Holds one alarm input of a device as a model mapped by Gson. decode builds it from JSON, and
 * deepCopy clones it by writing JSON and reading it back. The device reference lives only in
 * memory, so name, input number, deviceId and the notification flag are the only values that
 * travel.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class AlarmInput(
    @SerializedName("name")
    var name: String,
    @SerializedName("input")
    var index: Int,
    @Transient
    var device: DahuaDeviceModel? = null,
    @SerializedName("deviceId")
    var deviceId: String? = null
) {

    /**
     * This flag is not a constructor parameter, so every constructed instance starts as false.
     * decode sets it from the local_alarm_notification key.
     */
    @SerializedName("local_alarm_notification")
    var isAlarmNotificationEnabled = false

    companion object {
        fun decode(serializedAlarmInput: String): AlarmInput {
            return Gson().fromJson(serializedAlarmInput, AlarmInput::class.java)
        }
    }


    // Copies through a JSON round trip, so the transient device is not carried over
    fun deepCopy(): AlarmInput {
        val prefsJson = Gson().toJson(this, AlarmInput::class.java)

        return Gson().fromJson(prefsJson, AlarmInput::class.java)
    }
}
