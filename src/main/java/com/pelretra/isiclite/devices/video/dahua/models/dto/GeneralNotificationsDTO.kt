/*
 * Holds three disk-related notification toggles that Gson maps to the snake_case keys in
 * SerializedName. Each toggle is marked for Expose and defaults to false.
 */
package com.pelretra.isiclite.devices.video.dahua.models.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GeneralNotificationsDTO(
    @Expose
    @SerializedName("notification_disk_full_enabled")
    var notificationDiskFullEnabled: Boolean = false,
    @Expose
    @SerializedName("notification_no_disk_enabled")
    var notificationNoDiskEnabled: Boolean = false,
    @Expose
    @SerializedName("notification_disk_error_enabled")
    var notificationDiskErrorEnabled: Boolean = false,
)
