/*
 * Stores notifications through NotificationsDao and caps how many are kept. createNotification
 * upserts the new entry, reloads all of them, sorts them newest first by receivedDate and deletes
 * everything after the first 1000, so the oldest go first. Reads come back as LiveData, and
 * deletions return the DAO's Completable.
 */
package com.pelretra.isiclite.network.repositories

import androidx.lifecycle.LiveData
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.database.dao.NotificationsDao
import com.pelretra.isiclite.devices.video.dahua.models.dto.NotificationDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.toNotificationDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.toNotificationModel
import com.pelretra.isiclite.devices.video.dahua.models.model.NotificationModel
import io.reactivex.rxjava3.core.Completable

class NotificationsRepository {

    companion object {
        private const val MAX_NOTIFICATIONS_SAVED = 1000
    }

    private val notificationsDao: NotificationsDao = AppDatabase().notificationsDao()

    fun fetchNotifications(): LiveData<List<NotificationDTO>> = notificationsDao.loadNotifications()

    fun createNotification(model: NotificationModel) {
        createNotification(model.toNotificationDTO())

        // The cap is checked after every insert by reading the whole table; e.g. with 1003 stored,
        // the three with the oldest receivedDate (positions 1000 to 1002 after sorting) are
        // deleted.
        val notifications = notificationsDao.fetchNotifications()
            .map { it.toNotificationModel() }
            .sortedByDescending { it.receivedDate }

        if (notifications.count() > MAX_NOTIFICATIONS_SAVED) {
            val removedNotifications =
                notifications.slice(MAX_NOTIFICATIONS_SAVED until notifications.count())
                    .map { it.toNotificationDTO() }
            notificationsDao.deleteNotifications(removedNotifications)
        }
    }

    private fun createNotification(notification: NotificationDTO) {
        notificationsDao.upsert(notification)
    }

    /**
     * A null argument deletes every notification, while a non-null one deletes only that entry.
     */
    fun deleteNotifications(notification: NotificationModel?): Completable =
        notification?.toNotificationDTO()?.let {
            notificationsDao.deleteNotification(it)
        } ?: notificationsDao.deleteAll()

    fun deleteNotifications(serial: String): Completable =
        notificationsDao.deleteNotificationsBySerial(serial)
}
