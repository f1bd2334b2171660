/*
 * Looks up and deletes per-device capability rows by serial_number, with insert, update and upsert
 * inherited from BaseDao. get returns null when no row matches.
 */
package com.pelretra.isiclite.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.pelretra.isiclite.devices.video.dahua.models.dto.local.LocalDeviceCapabilitiesDTO

@Dao
abstract class LocalDeviceCapabilitiesDao : BaseDao<LocalDeviceCapabilitiesDTO>() {

    @Query("SELECT * FROM local_device_capabilities WHERE serial_number = :serial")
    abstract fun get(serial: String): LocalDeviceCapabilitiesDTO?

    @Query("DELETE FROM local_device_capabilities WHERE serial_number = :serial")
    abstract fun deleteBySerial(serial: String)
}
