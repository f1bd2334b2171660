/*
 * Defines a video device that Room stores in one table keyed by serial number and that Gson
 * serializes through the @Expose fields. The nested device data is stored with @Embedded, so its
 * fields become columns in this same table.
 */
package com.pelretra.isiclite.devices.video.dahua.models.dto

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelretra.isiclite.devices.video.dahua.enums.VideoDeviceType

@Entity(tableName = VideoDeviceDTO.TABLE_NAME)
data class VideoDeviceDTO(
    @PrimaryKey(autoGenerate = false)
    @Expose
    @SerializedName("serial_number")
    var serial: String = "",
    @Expose
    var id: Int = -1,
    @Expose
    @SerializedName("modified_unix")
    var modifiedUnix: String? = null,
    @Expose
    @SerializedName("notification_modified_unix")
    var notificationModifiedUnix: String? = null,
    @Expose
    var type: VideoDeviceType = VideoDeviceType.DVR,
    @Expose
    @Embedded
    var data: VideoDeviceDataDTO? = null
){
    var pendingSync: Boolean = false
    var notificationPendingSync: Boolean = false
    var notificationPendingConfig: Boolean = false

    override fun toString(): String {
        // When data is null, the name part prints as the text null.
        return "Serial: $serial | Name: ${data?.name}"
    }

    companion object {
        const val TABLE_NAME = "video_devices"
    }
}
