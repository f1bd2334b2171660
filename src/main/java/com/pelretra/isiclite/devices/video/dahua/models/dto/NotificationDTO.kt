/*
 * Holds one notification record in a serialized form, where Gson reads the serial number and
 * received date from snake_case keys, and converts it to and from NotificationModel. The two
 * extension functions below copy the same six fields in opposite directions.
 */
package com.pelretra.isiclite.devices.video.dahua.models.dto

import com.google.gson.annotations.SerializedName
import com.pelretra.isiclite.devices.video.dahua.models.model.NotificationModel

data class NotificationDTO(
    var id: Int = 0,
    @SerializedName("serial_number")
    var serial: String = "",
    var date: String = "",
    @SerializedName("received_date")
    var receivedDate: String = "",
    var type: Int = 0,
    var channel: Int = 0,
) {
    companion object {
        const val TABLE_NAME = "notifications"
    }
}

/**
 * Copies field by field, so a field added to either class must also be added here and in
 * toNotificationDTO.
 */
fun NotificationDTO.toNotificationModel(): NotificationModel = NotificationModel(
    id = this.id,
    serial = this.serial,
    date = this.date,
    receivedDate = this.receivedDate,
    type = this.type,
    channel = this.channel,

)


fun NotificationModel.toNotificationDTO(): NotificationDTO = NotificationDTO(
    id = this.id,
    serial = this.serial,
    date = this.date,
    receivedDate = this.receivedDate,
    type = this.type,
    channel = this.channel,
)
