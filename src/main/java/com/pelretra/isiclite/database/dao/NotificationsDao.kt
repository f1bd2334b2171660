package com.pelretra.isiclite.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import com.pelretra.isiclite.devices.video.dahua.models.dto.NotificationDTO
import io.reactivex.rxjava3.core.Completable

@Dao
abstract class NotificationsDao : BaseDao<NotificationDTO>() {

    /**
     * Sorted by inserted_at, newest first, while loadNotifications sorts by created_at, so the two
     * lists can differ in order.
     */
    @Query("SELECT * FROM notification ORDER BY strftime(inserted_at) DESC")
    abstract fun fetchNotifications(): List<NotificationDTO>

    @Query("SELECT * FROM notification ORDER BY created_at DESC")
    abstract fun loadNotifications(): LiveData<List<NotificationDTO>>

    @Delete
    abstract fun deleteNotifications(entities: List<NotificationDTO>)

    /**
     * The returned Completable defers the delete until it is subscribed.
     */
    @Delete
    abstract fun deleteNotification(entity: NotificationDTO): Completable

    /**
     * Notifications are matched to a device through device_id, which holds the serial.
     */
    @Query("DELETE FROM notification WHERE device_id = :serial")
    abstract fun deleteNotificationsBySerial(serial: String): Completable

    @Query("DELETE FROM notification")
    abstract fun deleteAll(): Completable
}
