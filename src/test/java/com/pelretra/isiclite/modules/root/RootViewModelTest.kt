/*
 * Drives RootViewModel's start decision without any UI. Each test sets the stored flags, the
 * current user, the extras and the stored devices, then compares the StartupResult. Some tests
 * also check the flags the decision clears or sets. Because decide() builds a new view model every
 * time, consecutive calls in one test also show how state written by one start changes the next.
 * setUp gives each test the same baseline: a user without credentials and no devices. Last
 * visualization is enabled with no channels, and the splash flag is false.
 */
package com.pelretra.isiclite.modules.root

import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.devices.video.dahua.models.dto.ConnectionsDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.VideoDeviceDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.VideoDeviceDataDTO
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.modules.base.model.BookmarkDataModel
import com.pelretra.isiclite.network.LocalCapabilitiesManager
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.user.User
import com.pelretra.isiclite.user.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RootViewModelTest {

    @Before
    fun setUp() {
        DatabaseManager.init(ApplicationProvider.getApplicationContext())
        UserManager.appUser = User()
        AppDatabase().videoDevicesDao().deleteAll()
        LocalCapabilitiesManager.updateIsLastVisualizationEnabled(true)
        LocalCapabilitiesManager.updateLastVisualizationChannels(emptyList())
        AppConfiguration.STARTED_FROM_SPLASH = false
    }

    /**
     * Reads the value right after onCreate, so the decision must be set before onCreate returns;
     * if none is, !! throws.
     */
    private fun decide(extras: Bundle? = null): StartupResult =
        RootViewModel().apply { onCreate(extras) }.startupLiveData.value!!

    /**
     * A session here means both the logged flag and a non-null access token.
     */
    private fun logIn() {
        DatabaseManager.isLogged = true
        DatabaseManager.accessToken = "token"
    }

    @Test
    fun freshInstallOpensWelcomeUntilTheUserLeavesIt() {
        // The first decision also records that the app started from the splash.
        assertEquals(Welcome(false), decide())
        assertTrue(AppConfiguration.STARTED_FROM_SPLASH)

        // The welcome screen was left open: it comes back even with a session.
        DatabaseManager.shouldShowWelcome = true
        // shouldShowWelcome wins over a valid session.
        logIn()
        assertEquals(Welcome(false), decide())

        // Left through local mode without devices: later starts open the dashboard.
        DatabaseManager.shouldShowWelcome = false
        DatabaseManager.isLogged = false
        assertEquals(Dashboard, decide())
    }

    @Test
    fun sessionOrLocalDevicesOpenDashboardOnFirstLaunch() {
        logIn()
        assertEquals(Dashboard, decide())

        // The counter goes back to 0 so that this decision is again a first launch; without a
        // session, only the stored device can lead to the dashboard.
        DatabaseManager.launchCounter = 0
        DatabaseManager.isLogged = false
        AppDatabase().videoDevicesDao().upsert(VideoDeviceDTO(serial = "SERIAL1", data = VideoDeviceDataDTO(name = "Door", connections = ConnectionsDTO())))
        assertEquals(Dashboard, decide())
    }

    @Test
    fun pendingLogoutEndsSessionAndOpensWelcomeWithDeletedAccount() {
        logIn()
        // A pending logout overrides the active session.
        DatabaseManager.isLogoutPending = true

        assertEquals(Welcome(true), decide())
        // The decision ends the session and clears the pending flag, so the next start does not
        // repeat the logout.
        assertFalse(DatabaseManager.isLogged)
        assertFalse(DatabaseManager.isLogoutPending)
    }

    @Test
    fun itbCloudUserIsInvitedToMigrateOnce() {
        // A user holding cloud credentials is offered the migration.
        UserManager.appUser = User(cloudUser = "user", cloudPassword = "pass")
        assertEquals(Migration, decide())
        // The same user on the next start gets the dashboard, so the invitation is shown only once
        // unless its flag is left set.
        assertEquals(Dashboard, decide())

        // The app stopped while the invitation was open.
        DatabaseManager.shouldShowMeetPelretraAccount = true
        assertEquals(Migration, decide())
    }

    @Test
    fun pushExtrasOpenTheirScreens() {
        logIn()
        val channel = Bundle().apply {
            putBoolean("fromPushNotification", true)
            putString("deviceId", "SERIAL1")
            putLong("channelIndex", 3L)
            putLong("playbackTime", 1234L)
        }
        // The bundle's deviceId, channelIndex and playbackTime reach ChannelNotification in that
        // order: SERIAL1, 3, 1234.
        assertEquals(ChannelNotification("SERIAL1", 3L, 1234L), decide(channel))

        val storage = Bundle().apply {
            putBoolean("fromStorageFailurePushNotification", true)
            putString("deviceId", "SERIAL2")
        }
        // Only the serial is given; the three booleans are what the decision fills in for a
        // storage-failure push.
        assertEquals(StorageNotification("SERIAL2", false, true, false), decide(storage))

        val alarm = Bundle().apply { putBoolean("fromAlarmPushNotification", true) }
        // The alarm push needs only its flag; no device or channel is read.
        assertEquals(AlarmNotification, decide(alarm))
    }

    @Test
    fun viewerReopensWithLastChannelsOnlyWhenLeftOnIt() {
        logIn()
        LocalCapabilitiesManager.updateLastVisualizationChannels(
            listOf(BookmarkDataModel(2, "SERIAL2", 5L), BookmarkDataModel(1, "SERIAL1", 0L))
        )
        DatabaseManager.shouldShowLastVisualization = true
        // Saved as (2, SERIAL2, 5) then (1, SERIAL1, 0), the channels come back as SERIAL1 first,
        // so they are ordered by the first constructor value and mapped to serial and channel
        // index pairs.
        assertEquals(LastVisualization(arrayListOf("SERIAL1" to 0L, "SERIAL2" to 5L)), decide())

        DatabaseManager.shouldShowLastVisualization = false
        // Saved channels alone do not reopen the viewer; the flag must also be set.
        assertEquals(Dashboard, decide())

        DatabaseManager.shouldShowLastVisualization = true
        // The disabled setting wins over the set flag.
        LocalCapabilitiesManager.updateIsLastVisualizationEnabled(false)
        assertEquals(Dashboard, decide())
    }
}
