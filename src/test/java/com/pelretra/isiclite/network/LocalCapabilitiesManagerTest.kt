/*
 * Checks that LocalCapabilitiesManager writes each setting to the settings row and that a new
 * repository reads it back. The grid value is checked through DatabaseManager instead.
 */
package com.pelretra.isiclite.network

import com.pelretra.isiclite.network.repositories.LocalCapabilitiesRepository
import com.pelretra.isiclite.storage.DatabaseManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalCapabilitiesManagerTest {

    /** The settings row (id = 1) exists from the start, so every update is read back from the database. */
    @Test
    fun updatedSettingsAreKeptInTheDatabaseAndPreferences() {
        // The manager and the repository both go through DatabaseManager, so it must be
        // initialised before the first update.
        DatabaseManager.init(RuntimeEnvironment.getApplication())
        LocalCapabilitiesManager.updateIsBiometryEnabled(true)
        LocalCapabilitiesManager.updateIsSortDevicesEnabled(false)
        LocalCapabilitiesManager.updateAppThemeConfig(1)
        // Unlike the three flags above, this value is read back from DatabaseManager as a Long,
        // 9L.
        LocalCapabilitiesManager.updateLastVisualizationGrid(9)

        val stored = LocalCapabilitiesRepository()
        assertTrue(stored.isBiometryEnabled)
        assertFalse(stored.isSortDevicesEnabled)
        assertEquals(1, stored.appThemeConfig)
        assertEquals(9L, DatabaseManager.lastVisualizationGrid)

        // A second update must overwrite the row, not add one. A new repository and the manager
        // itself both have to see false.
        LocalCapabilitiesManager.updateIsBiometryEnabled(false)
        assertFalse(LocalCapabilitiesRepository().isBiometryEnabled)
        assertFalse(LocalCapabilitiesManager.isBiometryEnabled)
    }
}
