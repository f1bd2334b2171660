/*
 * Converts a device data object to JSON text and back with a new Gson per call, so the column
 * holds the whole object as one string.
 */
package com.pelretra.isiclite.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.pelretra.isiclite.devices.video.dahua.models.dto.VideoDeviceDataDTO

/**
 * Stores a device's data (name, addresses, credentials, channels...) as one JSON text column of
 * `video_devices.data`; null stays NULL.
 */
class VideoDeviceDataTypeConverters {

    @TypeConverter
    fun serialize(data: VideoDeviceDataDTO?): String? = data?.let { Gson().toJson(it) }

    /**
     * Invalid JSON throws from Gson instead of returning null.
     */
    @TypeConverter
    fun deserialize(json: String?): VideoDeviceDataDTO? =
        json?.let { Gson().fromJson(it, VideoDeviceDataDTO::class.java) }
}
