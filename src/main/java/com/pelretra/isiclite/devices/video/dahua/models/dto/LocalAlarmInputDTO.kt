/*
 * Holds a local alarm input's index, name and notification flag; Gson maps the flag to the JSON
 * key notification_enabled.
 */
package com.pelretra.isiclite.devices.video.dahua.models.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LocalAlarmInputDTO(
    @Expose
    var index: Int,
    @Expose
    var name: String = "",
    @Expose
    @SerializedName("notification_enabled")
    var notificationEnabled: Boolean = false
)
