/*
 * Gson-mapped notification record keyed by the @SerializedName names. migrate copies date,
 * receivedDate, channel and type into a NotificationDTO and leaves out name, description and the
 * checked flag.
 */
package com.pelretra.isiclite.modules.config.notifications

import com.google.gson.annotations.SerializedName
import com.pelretra.isiclite.devices.video.dahua.models.dto.NotificationDTO
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class Notification(
    @SerializedName("name") var name: String = "",
    @SerializedName("description") var description: String = "",
    @SerializedName("date") var date: String = "",
    @SerializedName("received_date") var receivedDate: String = "",
    @SerializedName("type") var type: Int = 0,
    @SerializedName("channel") var channel: Int = 0
) {
    @SerializedName("checked")
    var isChecked: Boolean = false

    /**
     * Parses date with the fixed yyyy-MM-dd HH:mm:ss pattern and returns null instead of throwing
     * when the text does not match; a new formatter is built on each read.
     */
    private val dateFormatted: Date?
        get() {
            return try {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date)
            } catch (e: ParseException) {
                null
            }
        }

    fun migrate() = NotificationDTO(
        date = date,
        receivedDate = receivedDate,
        channel = channel,
        type = type
    )
}
