/*
 * Tests how CapabilitiesRepository compares the server's update stamps with the stored ones and
 * sets SyncManager flags for the data that changed. syncDone clears the pending state, and the
 * upload limit is stored.
 */
package com.pelretra.isiclite.network.repositories

import com.pelretra.isiclite.network.CloudTestSupport
import com.pelretra.isiclite.network.CloudTestSupport.item
import com.pelretra.isiclite.network.SyncManager
import com.pelretra.isiclite.storage.DatabaseManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.cloud.CloudStandIn
import standin.cloud.CloudStandIn.BOOKMARKS
import standin.cloud.CloudStandIn.DEVICES
import standin.cloud.CloudStandIn.SETTINGS

@RunWith(RobolectricTestRunner::class)
class CapabilitiesRepositoryTest {

    private lateinit var standIn: CloudStandIn
    private val repository = CapabilitiesRepository()

    @Before
    fun setUp() {
        standIn = CloudTestSupport.setUp()
        CloudTestSupport.signIn(standIn)
        // Stores the server's current stamps, so only changes made during a test count as new.
        DatabaseManager.videoDeviceLatestUpdate = standIn.latestUpdate(DEVICES)
        DatabaseManager.bookmarksLatestUpdate = standIn.latestUpdate(BOOKMARKS)
        DatabaseManager.userSettingsLatestUpdate = standIn.latestUpdate(SETTINGS)
    }

    @After
    fun tearDown() = CloudTestSupport.tearDown()

    @Test
    fun changedStampsMarkOnlyTheirDataUntilSynced() {
        // Changes only the devices stamp.
        standIn.putFromElsewhere(DEVICES, item("serial_number", "S1"))

        repository.fetchCapabilities(true).blockingAwait()
        // The call with true leaves nothing pending, even though the devices stamp changed.
        assertFalse(SyncManager.isPendingSync)

        // The call without the argument compares stamps and marks the devices.
        repository.fetchCapabilities().blockingAwait()

        assertTrue(SyncManager.shouldFetchVideoDevices)
        // The bookmarks stamp did not change, so bookmarks stay unmarked.
        assertFalse(SyncManager.shouldFetchBookmarks)
        assertTrue(SyncManager.isPendingSync)
        SyncManager.syncDone()
        assertFalse(SyncManager.isPendingSync)
    }

    @Test
    fun minusOneOnAnyStampMarksEverything() {
        // Only the settings stamp is "-1", yet devices and bookmarks are both marked below.
        standIn.setLatestUpdate(SETTINGS, "-1")

        repository.fetchCapabilities().blockingAwait()

        assertTrue(SyncManager.shouldFetchVideoDevices)
        assertTrue(SyncManager.shouldFetchBookmarks)
        // The same fetch also stores the server's upload list limit.
        assertEquals(standIn.uploadMaxListSize, DatabaseManager.apiUploadMaxListSize)
    }
}
