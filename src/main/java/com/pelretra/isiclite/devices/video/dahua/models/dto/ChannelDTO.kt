/*
 * Holds the settings for one channel, which Gson maps to and from the snake_case keys given in
 * SerializedName, with every property marked for Expose. Only index must be supplied: name
 * defaults to null and the four notification toggles default to false.
 */
package com.pelretra.isiclite.devices.video.dahua.models.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChannelDTO(
    @Expose
    @SerializedName("index")
    var index: Long,
    @Expose
    @SerializedName("name")
    var name: String? = null,
    @Expose
    @SerializedName("notification_movement_detection_enabled")
    var notificationMovementDetectionEnabled: Boolean = false,
    @Expose
    @SerializedName("notification_video_loss_enabled")
    var notificationVideoLossEnabled: Boolean = false,
    @Expose
    @SerializedName("notification_mask_detection_enabled")
    var notificationMaskDetectionEnabled: Boolean = false,
    @Expose
    @SerializedName("notification_ivs_enabled")
    var notificationIVSEnabled: Boolean = false,
)
