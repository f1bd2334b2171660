/*
 * Tests VideoDevicesRepository against a CloudStandIn account that CloudTestSupport sets up and
 * signs in. Local rows from a fresh DAO are compared with the account's serials. syncedLocalDevice
 * yields a device both sides hold under one id, by storing it locally and letting a fetch upload
 * it. The tests cover a two-way fetch followed by a delete, and a conflict caught as
 * VideoDevicesSyncException and resolved for the local side. They also cover writes refused
 * because of a stale copy, and writes held back while SyncManager stops syncing.
 */
package com.pelretra.isiclite.network.repositories

import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.devices.video.dahua.enums.VideoDeviceType
import com.pelretra.isiclite.devices.video.dahua.models.dto.VideoDeviceDTO
import com.pelretra.isiclite.devices.video.dahua.models.model.toVideoDeviceModel
import com.pelretra.isiclite.network.CloudTestSupport
import com.pelretra.isiclite.network.CloudTestSupport.item
import com.pelretra.isiclite.network.SyncManager
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.VideoDevicesSyncException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.cloud.CloudStandIn
import standin.cloud.CloudStandIn.DEVICES

@RunWith(RobolectricTestRunner::class)
class VideoDevicesRepositoryTest {

    private lateinit var standIn: CloudStandIn
    /**
     * A getter, so every use builds AppDatabase() again.
     */
    private val dao get() = AppDatabase().videoDevicesDao()
    private val repository = VideoDevicesRepository()

    @Before
    fun setUp() {
        standIn = CloudTestSupport.setUp()
        CloudTestSupport.signIn(standIn)
    }

    /**
     * Builds account device JSON keyed by serial_number. An id is given to replace an entry the
     * account already holds.
     */
    private fun device(serial: String, id: Int? = null) = item("serial_number", serial, id)
    /**
     * Converted to a set, so order and repeats of serials are ignored.
     */
    private fun remoteSerials() = standIn.devices().map { it["serial_number"].asString }.toSet()
    /**
     * loadVideoDevices returns a stream, and blockingFirst takes its first list.
     */
    private fun localDevices() = dao.loadVideoDevices().blockingFirst()

    /**
     * A device added on this phone and uploaded by a sync. (Devices that arrive from the account
     * are connected in the background and written back later, which would race with local edits.)
     */
    private fun syncedLocalDevice(serial: String): Int {
        // Stored with a serial only. The fetch below uploads it, and the row then carries the
        // returned account id.
        dao.upsert(VideoDeviceDTO(serial = serial))
        repository.fetchVideoDevices().blockingAwait()
        return dao.getVideoDeviceBySerial(serial)!!.id
    }

    @After
    fun tearDown() = CloudTestSupport.tearDown()

    @Test
    fun fetchSyncsTheListBothWaysAndDeleteReachesTheAccount() {
        // Three remote devices need two pages of two.
        listOf("R0", "R1", "R2").forEach { standIn.putFromElsewhere(DEVICES, device(it)) }
        // Exists only on the phone, so the fetch must upload it as well.
        dao.upsert(VideoDeviceDTO(serial = "L1"))

        repository.fetchVideoDevices().blockingAwait()

        assertEquals(setOf("R0", "R1", "R2", "L1"), localDevices().map { it.serial }.toSet())
        // No row is left at -1, so every device was matched with or uploaded to the account.
        assertTrue(localDevices().none { it.id == -1 })
        assertEquals(setOf("R0", "R1", "R2", "L1"), remoteSerials())
        // The fetch stores the account's latest-update value for devices in DatabaseManager.
        assertEquals(standIn.latestUpdate(DEVICES), DatabaseManager.videoDeviceLatestUpdate)

        repository.deleteVideoDevice(dao.getVideoDeviceBySerial("R1")!!.toVideoDeviceModel()).blockingAwait()

        assertEquals(setOf("R0", "R2", "L1"), remoteSerials())
        // After the delete, the repository no longer reports R1.
        assertFalse(repository.hasDevice("R1"))
    }

    @Test
    fun localEditOfADeviceChangedElsewhereIsAConflictUntilOneSideIsKept() {
        val id = syncedLocalDevice("S1")
        // The local type change is flagged pendingSync, so the next fetch treats it as unsent.
        dao.upsert(dao.getVideoDeviceBySerial("S1")!!.apply { type = VideoDeviceType.CAM; pendingSync = true })
        // Uses the id returned by syncedLocalDevice, so this replaces the account's S1 rather than
        // adding another entry.
        standIn.putFromElsewhere(DEVICES, device("S1", id))

        val conflict = CloudTestSupport.failureOf { repository.fetchVideoDevices().blockingAwait() }

        conflict as VideoDevicesSyncException
        assertEquals(listOf("S1"), conflict.remoteDevices.map { it.serial })
        // The exception carries the account's S1 and the local copy with type CAM.
        assertEquals(VideoDeviceType.CAM, conflict.localDevices.single().type)

        // false keeps the local side, so the account's only device ends with type CAM.
        repository.syncConflictedVideoDevices(false, conflict.remoteDevices, conflict.localDevices).blockingAwait()

        assertEquals("CAM", standIn.devices().single()["type"].asString)
    }

    @Test
    fun writesTheAccountDoesNotTakeStayPendingAndRaiseTheSyncFlag() {
        syncedLocalDevice("S1")
        // Another phone changes the list, so this phone's copy is stale and its write is refused.
        standIn.putFromElsewhere(DEVICES, device("S2"))
        // Edited from a copy the account now treats as stale, because S2 was added elsewhere.
        val model = dao.getVideoDeviceBySerial("S1")!!.toVideoDeviceModel().apply { name = "Edited" }

        // The refused update completes without an error. The checks below show how the refusal is
        // recorded instead.
        repository.updateVideoDevice(model).blockingAwait()

        // The row stays pendingSync, the account keeps its old data, and SyncManager asks for a
        // fresh device fetch.
        assertTrue(dao.getVideoDeviceBySerial("S1")!!.pendingSync)
        assertFalse(standIn.devices().first()["data"]?.toString().orEmpty().contains("Edited"))
        assertTrue(SyncManager.shouldFetchVideoDevices)

        // While syncing is stopped, nothing is sent at all.
        SyncManager.updateSyncFlags(needsSyncChannels = false, canSync = false)
        // With canSync false, the create completes without sending anything.
        repository.createVideoDevice(VideoDeviceDTO(serial = "L2").toVideoDeviceModel()).blockingAwait()

        assertFalse("L2" in remoteSerials())
        // -1 is the id of a row the account never received. isPendingSync records that work is
        // waiting.
        assertEquals(-1, dao.getVideoDeviceBySerial("L2")!!.id)
        assertTrue(SyncManager.isPendingSync)

        // A device the account holds can't be deleted then, and the caller is told so.
        val delete = { repository.deleteVideoDevice(dao.getVideoDeviceBySerial("S1")!!.toVideoDeviceModel()).blockingAwait() }
        // With syncing stopped, deleting a device the account holds fails with
        // IllegalStateException, and S1 stays on both sides.
        assertTrue(CloudTestSupport.failureOf(delete) is IllegalStateException)
        assertTrue("S1" in remoteSerials() && repository.hasDevice("S1"))
    }
}
