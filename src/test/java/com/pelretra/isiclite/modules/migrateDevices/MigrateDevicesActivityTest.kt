/*
 * Tests the screen that moves devices from the older account cloud. Before each test a fresh
 * ItbCloudServer gets an account, and CloudManager's SYNC_TO_CLOUD operation uploads one camera to
 * it, so the screen has something to fetch. setUp points the app's cloud URL at that server, and
 * tearDown restores it through the function pointCloudUrlAt returned. VideoManager is cleared in
 * both, so devices from one test never show up in another. The migrate helper types the account
 * user and a password and clicks; each test then checks either the onboarding handoff or the error
 * dialog.
 */
package com.pelretra.isiclite.modules.migrateDevices

import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.enums.VideoDeviceType
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelModel
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.modules.cloud.CloudManager
import com.pelretra.isiclite.modules.cloud.reset.ResetActivity
import com.pelretra.isiclite.modules.onboardingPelretraAccount.OnboardingPelretraAccountActivity
import com.pelretra.isiclite.pointCloudUrlAt
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import com.pelretra.isiclite.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.itbcloud.ItbCloudServer

/** The older account cloud's migrate screen: devices come down from that cloud, then onboarding. */
@RunWith(RobolectricTestRunner::class)
class MigrateDevicesActivityTest {

    private lateinit var server: ItbCloudServer
    /**
     * Returned by pointCloudUrlAt; calling it undoes the redirection, and tearDown calls it before
     * the server is closed.
     */
    private lateinit var pointBack: () -> Unit

    @Before
    fun setUp() {
        server = ItbCloudServer()
        pointBack = pointCloudUrlAt(server.url())
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        DatabaseManager.init(app)
        CloudManager.init(app)
        AppConfiguration.STARTED_FROM_SPLASH = true
        // VideoManager is shared static state, so devices left by an earlier test are removed
        // before the upload.
        VideoManager.clear()
        server.addAccount("alice", "alice@example.com", "secret1")
        val device = VideoDeviceModel(serial = "ABC123", type = VideoDeviceType.CAM, name = "Gate",
            mainIp = "10.0.0.5", channels = arrayListOf(ChannelModel(0, "Door")), isCloudEnabled = true)
        // blockingFirst waits for the upload, so the account already holds the camera when a test
        // starts.
        CloudManager.cloudOperations(CloudManager.CloudOperation.SYNC_TO_CLOUD, "alice",
            cloudPassword = "secret1", cloudDevices = listOf(device)).blockingFirst()
    }

    @After
    fun tearDown() {
        pointBack()
        server.close()
        VideoManager.clear()
    }

    /**
     * The user is always the account created in setUp; only the password varies between tests.
     */
    private fun migrate(activity: MigrateDevicesActivity, password: String) {
        activity.findViewById<EditText>(R.id.editTextUser).setText("alice")
        activity.findViewById<EditText>(R.id.editTextPassword).setText(password)
        activity.findViewById<View>(R.id.migrateDevicesButton).performClick()
    }

    @Test
    fun migrateBringsTheDevicesDownAndOpensOnboarding() {
        val activity = Robolectric.buildActivity(MigrateDevicesActivity::class.java).setup().get()

        migrate(activity, "secret1")
        // Login and download run asynchronously, and the start of onboarding marks their end.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OnboardingPelretraAccountActivity::class.java.name, next.component?.className)
        // The default of false means this passes only if the screen set MIGRATE_DEVICES to true.
        assertTrue(next.getBooleanExtra("MIGRATE_DEVICES", false))
        // VideoManager was emptied in setUp, so the uploaded serial being present shows it came
        // down from the older cloud.
        assertTrue(VideoManager.getDeviceModels().any { it.serial == "ABC123" })

        activity.findViewById<View>(R.id.forgotPasswordButton).performClick()
        // nextStartedActivity consumed the onboarding intent above, so this call reads the start
        // caused by the forgot-password click.
        assertEquals(ResetActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun wrongPasswordIsShownAndNothingIsMigrated() {
        val activity = Robolectric.buildActivity(MigrateDevicesActivity::class.java).setup().get()

        migrate(activity, "wrong1")
        // A wrong password ends in a fragment tagged MessageDialog instead of a new screen.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("MessageDialog") != null }

        assertTrue(activity.supportFragmentManager.findFragmentByTag("MessageDialog") is MessageDialog)
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
        // VideoManager was emptied in setUp, so the missing serial shows nothing was downloaded.
        assertTrue(VideoManager.getDeviceModels().none { it.serial == "ABC123" })
    }
}
