/*
 * Exercises four DAOs and the notifications repository against the Room database the app opens
 * through AppDatabase(). Each test clears or overwrites the rows it depends on first. The checks
 * cover an upsert replacing a row, the pending-sync check, bulk erase and delete calls, and nested
 * data objects surviving storage.
 */
package com.pelretra.isiclite.database

import com.pelretra.isiclite.devices.video.dahua.enums.VideoDeviceType
import com.pelretra.isiclite.devices.video.dahua.enums.VideoQuality
import com.pelretra.isiclite.devices.video.dahua.models.dto.ConnectionsDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.VideoDeviceDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.VideoDeviceDataDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.local.ChannelCapabilitiesDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.local.LocalDeviceCapabilitiesDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.local.LocalDeviceCapabilitiesDataDTO
import com.pelretra.isiclite.devices.video.dahua.models.model.NotificationModel
import com.pelretra.isiclite.modules.base.dto.BookmarkDTO
import com.pelretra.isiclite.modules.base.dto.BookmarkDataDTO
import com.pelretra.isiclite.network.repositories.NotificationsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Round trips through the app's database singleton, the schema of AppDatabase_Impl and the DAO _Impl classes. */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    /**
     * Rows written through the repository are read back through this instance, so both reach the
     * same database.
     */
    private val db = AppDatabase()

    @Test
    fun videoDeviceIsStoredAndAnUpsertUpdatesItInPlace() {
        val dao = db.videoDevicesDao()
        // Starts from an empty table, so single() below sees only this row.
        dao.deleteAll()
        val device = VideoDeviceDTO(
            serial = "SN1", type = VideoDeviceType.CAM,
            data = VideoDeviceDataDTO(name = "Front", connections = ConnectionsDTO(isCloudEnabled = true))
        ).apply { pendingSync = true }
        dao.upsert(device)
        // A row with pendingSync set makes hasPendingSyncOrInvalidId true.
        assertTrue(dao.hasPendingSyncOrInvalidId())

        // Same serial with a set id and a new name. single() below shows this upsert replaced the
        // row in place rather than adding a second one.
        dao.upsert(device.copy(id = 7, data = device.data!!.copy(name = "Gate")))

        val stored = dao.loadVideoDevices().blockingFirst().single()
        assertEquals(7, stored.id)
        assertEquals(VideoDeviceType.CAM, stored.type)
        assertEquals("Gate", stored.data?.name)
        assertTrue(stored.data!!.connections.isCloudEnabled)
        assertFalse(dao.hasPendingSyncOrInvalidId())
        // Nothing to upsert and SN1 to delete, which leaves the table empty.
        dao.upsertAndDelete(emptyList(), listOf("SN1"))
        assertTrue(dao.isEmpty)
    }

    @Test
    fun eraseAndInsertLeavesExactlyTheGivenBookmarks() {
        val dao = db.bookmarksDao()
        // The first call's row carries pendingSync; the second call must erase it.
        dao.eraseAndInsert(listOf(BookmarkDTO(localId = "a", name = "Old").apply { pendingSync = true }))
        val channels = listOf(BookmarkDataDTO(0, "SN1", 2L))

        dao.eraseAndInsert(listOf(BookmarkDTO(id = 3, localId = "b", name = "Yard", data = channels)))

        assertEquals(1, dao.count())
        assertNull(dao.getBookmarkByLocalId("a"))
        assertEquals(channels, dao.getBookmarkByLocalId("b")!!.data)
        // The flagged row is gone and the new row has id 3, so the check finds nothing.
        assertFalse(dao.hasPendingSyncOrInvalidId())
    }

    @Test
    fun notificationsGetTheirOwnIdsAndAreDeletedBySerial() {
        val repository = NotificationsRepository()
        // A null serial deletes every notification, giving the test an empty table. blockingAwait
        // waits for the Completable to finish.
        repository.deleteNotifications(null).blockingAwait()
        repository.createNotification(NotificationModel(serial = "SN1", date = "2026-01-01 10:00:00", type = 1, channel = 2))
        repository.createNotification(NotificationModel(serial = "SN2", date = "2026-01-01 10:05:00", type = 1, channel = 0))

        val stored = db.notificationsDao().fetchNotifications()
        assertEquals(2, stored.size)
        // Neither model sets an id, so distinct ids show that the database assigns them.
        assertNotEquals(stored[0].id, stored[1].id)

        repository.deleteNotifications("SN1").blockingAwait()
        assertEquals(listOf("SN2"), db.notificationsDao().fetchNotifications().map { it.serial })
    }

    @Test
    fun localDeviceCapabilitiesAreStoredBySerial() {
        val dao = db.localDeviceCapabilitiesDao()
        val data = LocalDeviceCapabilitiesDataDTO(
            channels = arrayListOf(ChannelCapabilitiesDTO(1L, 1, false, VideoQuality.LOW, VideoQuality.HIGH)),
            lastUpdateCheck = 5L,
            order = 3
        )
        dao.upsert(LocalDeviceCapabilitiesDTO("SN9", data))
        // Same serial again: the second upsert replaces the first, so order reads 4 while the
        // copied fields keep their values.
        dao.upsert(LocalDeviceCapabilitiesDTO("SN9", data.copy(order = 4)))

        val stored = dao.get("SN9")!!.data!!
        assertEquals(4, stored.order)
        assertEquals(5L, stored.lastUpdateCheck)
        // The enum passed as the fifth constructor argument is read back as playbackQuality.
        assertEquals(VideoQuality.HIGH, stored.channels.single().playbackQuality)
        dao.deleteBySerial("SN9")
        assertNull(dao.get("SN9"))
    }
}
