/*
 * Maps one local device capabilities object to JSON text and back, building a new Gson for each
 * conversion.
 */
package com.pelretra.isiclite.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.pelretra.isiclite.devices.video.dahua.models.dto.local.LocalDeviceCapabilitiesDataDTO

/**
 * Stores a device's local settings (channel qualities, order, connection methods, firmware check)
 * as one JSON text column of `local_device_capabilities.data`; null stays NULL.
 */
class LocalDeviceCapabilitiesDataTypeConverter {

    @TypeConverter
    fun serialize(data: LocalDeviceCapabilitiesDataDTO?): String? = data?.let { Gson().toJson(it) }

    /**
     * Malformed JSON makes Gson throw JsonSyntaxException here, which surfaces in the DAO read
     * that triggered the conversion.
     */
    @TypeConverter
    fun deserialize(json: String?): LocalDeviceCapabilitiesDataDTO? =
        json?.let { Gson().fromJson(it, LocalDeviceCapabilitiesDataDTO::class.java) }
}
