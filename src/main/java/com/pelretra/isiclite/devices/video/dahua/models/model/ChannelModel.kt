/*
 * Describes one channel by its index, with an optional name and four notification flags. deepCopy
 * returns an independent instance, so edits to the copy leave the original unchanged.
 */
package com.pelretra.isiclite.devices.video.dahua.models.model

import com.google.gson.Gson

/**
 * Only index is required: name defaults to null and every flag to false.
 */
data class ChannelModel(
    var index: Long,
    var name: String? = null,
    var notificationMovementDetectionEnabled: Boolean = false,
    var notificationVideoLossEnabled: Boolean = false,
    var notificationMaskDetectionEnabled: Boolean = false,
    var notificationIVSEnabled: Boolean = false
) {
    // Deep copy through a JSON round trip
    fun deepCopy(): ChannelModel =
        Gson().fromJson(Gson().toJson(this, ChannelModel::class.java), ChannelModel::class.java)
}
