/*
 * Stores video devices keyed by serial_number and keeps the table in step with a new device list.
 * upsertAndDelete removes the dropped serials and upserts the rest inside one transaction.
 * loadVideoDevices yields a Flowable that emits again whenever the table changes. The count and
 * lookup helpers query on every call.
 */
package com.pelretra.isiclite.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.pelretra.isiclite.devices.video.dahua.models.dto.VideoDeviceDTO
import io.reactivex.rxjava3.core.Flowable

@Dao
abstract class VideoDevicesDao : BaseDao<VideoDeviceDTO>() {

    @Transaction
    @Query("SELECT * FROM video_devices")
    abstract fun loadVideoDevices(): Flowable<List<VideoDeviceDTO>>

    @Transaction
    open fun upsertAndDelete(
        videoDevicesToUpsert: List<VideoDeviceDTO>,
        videoDevicesIdToRemove: List<String>
    ) {
        // Removemos primeiro e só então inserimos/atualizamos.
        deleteListBySerial(videoDevicesIdToRemove)
        // Because deletion runs first, a serial that appears in both lists ends up in the table,
        // holding the upserted value.
        upsert(videoDevicesToUpsert)
    }

    @Transaction
    @Query("SELECT * FROM video_devices WHERE serial_number = :serial")
    abstract fun getVideoDeviceBySerial(serial: String): VideoDeviceDTO?

    @Transaction
    @Query("SELECT COUNT(*) FROM video_devices")
    protected abstract fun getCount(): Int

    /**
     * Counts rows still to be synced or still carrying the placeholder id -1, as for bookmarks.
     */
    @Transaction
    @Query("SELECT COUNT(*) FROM video_devices WHERE (pending_sync = 1 OR id = -1)")
    protected abstract fun getPendingSyncOrInvalidIdCount(): Int

    val isEmpty: Boolean get() = getCount() == 0
    val isNotEmpty: Boolean get() = getCount() > 0

    fun hasPendingSyncOrInvalidId(): Boolean {
        return getPendingSyncOrInvalidIdCount() > 0
    }

    fun hasDevice(serial: String?): Boolean {
        // A null serial counts as absent and is returned without querying.
        if (serial == null) return false
        val device = getVideoDeviceBySerial(serial)
        return device != null
    }

    /**
     * An empty serialList produces an IN list that matches no rows, so nothing is deleted.
     */
    @Transaction
    @Query("DELETE FROM video_devices WHERE serial_number IN (:serialList)")
    abstract fun deleteListBySerial(serialList: List<String>)

    @Transaction
    @Query("DELETE FROM video_devices")
    abstract fun deleteAll()
}
