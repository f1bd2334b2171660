/*
 * Drives OnboardingPelretraAccountActivity against TestCloud.server. setUp resets the server and
 * signs DatabaseManager in with an issued token. It also fetches capabilities, empties the local
 * devices and bookmarks, and sets the welcome and splash flags. Each test seeds local and/or
 * account devices, then launches the activity with intent extras that choose the upload or
 * migration path. Because the work runs in the background, waitUntil polls for the button state or
 * dialog tag it leaves behind. The assertions then compare the server's devices with the local
 * DAO, or follow the activity that was started next.
 */
package com.pelretra.isiclite.modules.onboardingPelretraAccount

import android.content.Intent
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.pelretra.isiclite.R
import com.pelretra.isiclite.TestCloud
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.devices.video.dahua.models.dto.ConnectionsDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.VideoDeviceDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.VideoDeviceDataDTO
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.modules.dashboard.DashboardActivity
import com.pelretra.isiclite.network.repositories.CapabilitiesRepository
import standin.cloud.CloudStandIn
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.user.User
import com.pelretra.isiclite.user.UserManager
import com.pelretra.isiclite.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingPelretraAccountActivityTest {

    /**
     * Reset in setUp, so devices pushed by one test never reach the next.
     */
    private val server = TestCloud.server

    @Before
    fun setUp() {
        server.reset()
        DatabaseManager.init(ApplicationProvider.getApplicationContext())
        // A fixed phone id, the first token the server issues and isLogged set true make the calls
        // below run as a signed-in phone.
        DatabaseManager.androidId = "phone-1"
        DatabaseManager.accessToken = server.issueTokens()[0]
        DatabaseManager.isLogged = true
        // Signed in as after the login, which fetched the account's page and upload limits.
        CapabilitiesRepository().fetchCapabilities(true).blockingAwait()
        // Set true so the upload test can assert that finishing onboarding clears it.
        DatabaseManager.shouldShowWelcome = true
        UserManager.appUser = User()
        // Both tables are emptied, so only what each test upserts exists locally.
        AppDatabase().videoDevicesDao().deleteAll()
        AppDatabase().bookmarksDao().deleteAll()
        AppConfiguration.STARTED_FROM_SPLASH = true
    }

    @Test
    fun localDevicesAreUploadedToTheAccountThenDashboardOpens() {
        val localDevice = VideoDeviceDTO(serial = "LOCAL1", data = VideoDeviceDataDTO(name = "Front door", connections = ConnectionsDTO()))
        AppDatabase().videoDevicesDao().upsert(localDevice)

        // HAS_LOCAL_DEVICES together with FROM_WELCOME, and no MIGRATE_DEVICES, selects the upload
        // path.
        val intent = Intent().putExtra("HAS_LOCAL_DEVICES", true).putExtra("FROM_WELCOME", true)
        val activity = Robolectric.buildActivity(OnboardingPelretraAccountActivity::class.java, intent).setup().get()
        val nextButton = activity.findViewById<Button>(R.id.nextButton)
        nextButton.performClick()
        // The upload runs in the background. The button being enabled again and reading close
        // marks its end.
        waitUntil { nextButton.isEnabled && nextButton.text == activity.getString(R.string.close) }

        // Exactly one device reached the account: the local serial.
        assertEquals(listOf("LOCAL1"), server.devices().map { it.get("serial_number").asString })
        // The id is no longer -1, so the local row now carries the id the account assigned.
        assertNotEquals(-1, AppDatabase().videoDevicesDao().getVideoDeviceBySerial("LOCAL1")!!.id)

        // The second click, now on close, starts DashboardActivity and clears the welcome flag.
        nextButton.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, next.component?.className)
        assertFalse(DatabaseManager.shouldShowWelcome)
    }

    @Test
    fun conflictSolvedWithAccountDataEndsMigrationOpenedAtItsPage() {
        AppDatabase().videoDevicesDao().upsert(VideoDeviceDTO(serial = "DEV1", data = VideoDeviceDataDTO(name = "Local", connections = ConnectionsDTO())))
        // The account holds the same serial as the local row under another name, so migrating both
        // produces a conflict.
        server.putFromElsewhere(CloudStandIn.DEVICES, JsonObject().apply {
            addProperty("serial_number", "DEV1")
            addProperty("type", "DVR")
            add("data", JsonObject().apply { addProperty("name", "Remote") })
        })

        val intent = Intent().putExtra("MIGRATE_DEVICES", true).putExtra("HAS_LOCAL_DEVICES", true)
        val activity = Robolectric.buildActivity(OnboardingPelretraAccountActivity::class.java, intent).setup().get()
        // The conflict dialog appears asynchronously, so its tag is polled before it is used.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("DataConflictDialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("DataConflictDialog") as DialogFragment
        // Choosing the account data should overwrite the local name with "Remote" and leave a
        // single device on the account.
        dialog.dialog!!.findViewById<Button>(R.id.usePelretraAccountDataButton).performClick()

        val nextButton = activity.findViewById<Button>(R.id.nextButton)
        waitUntil { nextButton.isEnabled }
        assertEquals("Remote", AppDatabase().videoDevicesDao().getVideoDeviceBySerial("DEV1")!!.data?.name)
        assertTrue(server.devices().size == 1)
    }

    @Test
    fun aSyncFailureThatIsNoConflictEndsTheMigrationWithTheSyncFailedMessage() {
        // An account answer the app can't read fails the sync without a conflict.
        server.putFromElsewhere(CloudStandIn.DEVICES, JsonObject().apply {
            addProperty("serial_number", "DEV1")
            // data is a string here, whereas the conflict test gives an object.
            addProperty("data", "unreadable")
        })

        // These are the same extras as the conflict test, so only the account data differs.
        val intent = Intent().putExtra("MIGRATE_DEVICES", true).putExtra("HAS_LOCAL_DEVICES", true)
        val activity = Robolectric.buildActivity(OnboardingPelretraAccountActivity::class.java, intent).setup().get()
        // A MessageDialog appearing within waitUntil's limit is the whole check.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("MessageDialog") != null }
    }
}
