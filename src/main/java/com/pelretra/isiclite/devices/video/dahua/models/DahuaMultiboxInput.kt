/*
 * Describes one multibox input by name, index, optional device id and notification flag, and
 * rebuilds it from JSON using the annotated keys.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class DahuaMultiboxInput(
    @SerializedName("name") var name: String,
    @SerializedName("input") var index: Int,
    @SerializedName("deviceId") var deviceId: String? = null,
) {
    /**
     * This is not a constructor parameter, so it starts false unless it is set later or read from
     * JSON.
     */
    @SerializedName("multibox_notification")
    var isMultiboxNotificationEnabled = false

    companion object {

        fun decode(serializedMultiboxInput: String): DahuaMultiboxInput {
            return Gson().fromJson(serializedMultiboxInput, DahuaMultiboxInput::class.java)
        }
    }
}
