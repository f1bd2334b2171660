/*
 * Checks that DatabaseManager.load moves a user stored as JSON in shared preferences into the Room
 * tables. Devices become pending rows, and each group becomes a bookmark that points to its
 * device. migrationDone stops a second load from migrating again.
 */
package com.pelretra.isiclite.storage

import com.google.gson.Gson
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.devices.video.dahua.models.DahuaDeviceModel
import com.pelretra.isiclite.modules.base.Group
import com.pelretra.isiclite.user.LocalUser
import com.pelretra.isiclite.user.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseManagerTest {

    /** A second start must not migrate again (each run gives the bookmarks new ids, so they would double). */
    @Test
    fun legacyUserIsMigratedIntoRoomOnce() {
        val context = RuntimeEnvironment.getApplication()
        // Empties the tables, so the counts below show only what the migration wrote.
        AppDatabase().videoDevicesDao().deleteAll()
        AppDatabase().bookmarksDao().deleteAll()
        val user = User().apply {
            devices = arrayListOf(DahuaDeviceModel(name = "Front", serial = "SN1", isP2P = true))
            // The group names its device through the entry "SN1#0", which is migrated into the
            // bookmark's data below.
            groups = arrayListOf(Group("Yard", arrayListOf("SN1#0")))
        }
        // commit writes synchronously, so the JSON is in place before init and load read it.
        context.getSharedPreferences("appData", 0).edit()
            .putString("jsondata", Gson().toJson(LocalUser(user))).commit()
        DatabaseManager.init(context)

        DatabaseManager.load()
        // Loading twice would double the bookmarks if the migration ran again.
        DatabaseManager.load()

        assertTrue(DatabaseManager.migrationDone)
        val device = AppDatabase().videoDevicesDao().getVideoDeviceBySerial("SN1")!!
        // Migrated devices are marked pending so a later sync uploads them.
        assertTrue(device.pendingSync)
        assertEquals("Front", device.data?.name)
        val bookmarks = AppDatabase().bookmarksDao().loadBookmarks()
        assertEquals(listOf("Yard"), bookmarks.map { it.name })
        // The bookmark entry keeps the device serial as localDeviceId.
        assertEquals("SN1", bookmarks.single().data.single().localDeviceId)
    }
}
