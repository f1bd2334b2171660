/*
 * Gives Room access to the notifications table, either as a one-shot list or as LiveData that
 * emits again when the table changes. The deletes that return Completable run only once
 * subscribed. deleteNotifications and the inherited calls run at once on the calling thread.
 */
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
     * Rows come in table order; callers sort them.
     */
    @Query("SELECT * FROM notifications")
    abstract fun fetchNotifications(): List<NotificationDTO>

    @Query("SELECT * FROM notifications")
    abstract fun loadNotifications(): LiveData<List<NotificationDTO>>

    @Delete
    abstract fun deleteNotifications(entities: List<NotificationDTO>)

    @Delete
    abstract fun deleteNotification(entity: NotificationDTO): Completable

    /**
     * Notifications are matched to a device through serial_number.
     */
    @Query("DELETE FROM notifications WHERE serial_number = :serial")
    abstract fun deleteNotificationsBySerial(serial: String): Completable

    /**
     * Clears every notification row, but only after the Completable is subscribed.
     */
    @Query("DELETE FROM notifications")
    abstract fun deleteAll(): Completable
}
