/*
 * Runs CloudManager.cloudOperations against a local ItbCloudServer, one operation at a time. setUp
 * starts a fresh server, points the app's cloud URL at it through pointCloudUrlAt and initialises
 * CloudManager. tearDown restores the URL and closes the server. The run helper blocks for each
 * operation's reply, so assertions read the status directly. Multi-step flows take the values a
 * user would receive, the captcha code and the reset mail, from the server's recorded state.
 */
package com.pelretra.isiclite.modules.cloud

import com.pelretra.isiclite.devices.video.dahua.enums.VideoDeviceType
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelModel
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.modules.base.model.BookmarkDataModel
import com.pelretra.isiclite.modules.base.model.BookmarkModel
import com.pelretra.isiclite.modules.cloud.CloudManager.CloudOperation
import com.pelretra.isiclite.pointCloudUrlAt
import com.pelretra.isiclite.storage.DatabaseManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.itbcloud.ItbCloudServer

@RunWith(RobolectricTestRunner::class)
class CloudManagerTest {

    /**
     * A fresh server per test, holding that test's accounts, captchas and sent mails.
     */
    private lateinit var server: ItbCloudServer
    /**
     * The restore function returned by pointCloudUrlAt, called in tearDown.
     */
    private lateinit var pointBack: () -> Unit

    @Before
    fun setUp() {
        server = ItbCloudServer()
        // Other tests share the property with their own stand-in, so it is put back afterwards.
        pointBack = pointCloudUrlAt(server.url())
        CloudManager.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        pointBack()
        server.close()
    }

    /**
     * Named defaults let each call pass only the fields its operation uses. blockingFirst waits
     * for the first reply and throws if the stream fails.
     */
    private fun run(operation: CloudOperation, user: String? = null, email: String? = null, captcha: String? = null,
                    password: String? = null, newPassword: String? = null, devices: List<VideoDeviceModel>? = null,
                    groups: List<BookmarkModel>? = null) =
        CloudManager.cloudOperations(operation, user, email, captcha, password, newPassword, devices, groups).blockingFirst()

    /** The registration chain of RegisterInteractor: captcha image, name check, captcha check, account. */
    @Test
    fun registerWithCaptcha() {
        // Asking for a captcha makes the server issue a code, which lastCaptchaCode then reads.
        val image = run(CloudOperation.GET_CAPTCHA)
        assertNotNull(image.img)
        assertEquals(CloudReturn.Status.OK, run(CloudOperation.CHECK_USER_CREATE, "alice").status)
        // A wrong code is refused before the right one is tried, so the OK below comes from the
        // matching code.
        assertEquals(CloudReturn.Status.INVALID_CODE, run(CloudOperation.CHECK_CAPTCHA, captcha = "x").status)
        val code = server.lastCaptchaCode()
        assertEquals(CloudReturn.Status.OK, run(CloudOperation.CHECK_CAPTCHA, captcha = code).status)

        // Positional arguments are user, email, captcha and password.
        val created = run(CloudOperation.REGISTER_ACCOUNT, "alice", "alice@example.com", code, "secret1")

        assertEquals(true, created.success)
        // The two checks give opposite answers for the same name. The create check now refuses it,
        // while the exists check reports OK because the account exists.
        assertEquals(CloudReturn.Status.ACCOUNT_ALREADY_EXISTS, run(CloudOperation.CHECK_USER_CREATE, "alice").status)
        assertEquals(CloudReturn.Status.OK, run(CloudOperation.CHECK_USER_EXISTS, "alice").status)
        // The captcha is used up by the registration.
        assertEquals(CloudReturn.Status.INVALID_CODE,
            run(CloudOperation.REGISTER_ACCOUNT, "bob", "bob@example.com", code, "secret1").status)
    }

    /** Devices and bookmarks go up and come back in the shapes the repositories migrate. */
    @Test
    fun backupUpAndDown() {
        server.addAccount("alice", "alice@example.com", "secret1")
        val device = VideoDeviceModel(
            serial = "ABC123", type = VideoDeviceType.CAM, name = "Gate", mainIp = "10.0.0.5",
            channels = arrayListOf(ChannelModel(0, "Door", notificationMovementDetectionEnabled = true)),
            isCloudEnabled = true
        )
        // The two entries are sent with their channel indices in descending order.
        val bookmark = BookmarkModel(name = "Yard", data = arrayListOf(
            BookmarkDataModel(1, "ABC123", 1), BookmarkDataModel(0, "ABC123", 0)
        ))

        // Devices go up through SYNC_TO_CLOUD and favourite groups through SET_BACKUP. Each call
        // has its own stream and its own status.
        assertEquals(CloudReturn.Status.OK,
            run(CloudOperation.SYNC_TO_CLOUD, "alice", password = "secret1", devices = listOf(device)).status)
        assertEquals(CloudReturn.Status.OK,
            run(CloudOperation.SET_BACKUP, "alice", password = "secret1", groups = listOf(bookmark)).status)

        // single() fails unless exactly the one synced device comes back.
        val back = run(CloudOperation.SYNC_FROM_CLOUD, "alice", password = "secret1").cloudDevices.single().migrate()
        assertEquals("ABC123", back.serial)
        assertEquals(VideoDeviceType.CAM, back.type)
        assertEquals("10.0.0.5", back.mainIp)
        assertEquals(device.channels, back.channels)
        assertEquals(true, back.isCloudEnabled)

        val group = run(CloudOperation.GET_BACKUP, "alice", password = "secret1").cloudGroups.single().migrate()!!
        assertEquals("Yard", group.name)
        // The entries come back with channel 0 first, the reverse of the order in which they were
        // sent.
        assertEquals(listOf("ABC123" to 0L, "ABC123" to 1L), group.data.map { it.localDeviceId to it.channelIndex })
    }

    /** A refused sync comes back as a status and is also told to the open screen. */
    @Test
    fun wrongPasswordIsReportedToTheScreens() {
        server.addAccount("alice", "alice@example.com", "secret1")
        // The test subscribes before the call so that the error published during it is captured.
        // single() then asserts that it was published exactly once.
        val published = DatabaseManager.cloudErrorPublisher.test()

        val result = run(CloudOperation.GET_BACKUP, "alice", password = "nope")

        assertEquals(CloudReturn.Status.INVALID_PASS, result.status)
        assertEquals(CloudReturn.Status.INVALID_PASS, published.values().single().status)
        // An unknown account is reported with its own status, distinct from a wrong password.
        assertEquals(CloudReturn.Status.ACCOUNT_DOESNT_EXISTS,
            run(CloudOperation.SYNC_FROM_CLOUD, "nobody", password = "x").status)
    }

    @Test
    fun resetAndChangePassword() {
        server.addAccount("alice", "alice@example.com", "secret1")
        // An account without an email, used for the NO_EMAIL case.
        server.addAccount("mute", null, "secret1")
        // A captcha is issued first. A reset with a code that does not match it is refused.
        run(CloudOperation.GET_CAPTCHA)
        assertEquals(CloudReturn.Status.INVALID_CODE, run(CloudOperation.RESET_PASSWORD, "alice", captcha = "0").status)

        assertEquals(CloudReturn.Status.OK,
            run(CloudOperation.RESET_PASSWORD, "alice", captcha = server.lastCaptchaCode()).status)
        // The reset sends exactly one mail, addressed to the account's email, and carries the new
        // password.
        val mail = server.sentMails.single()
        assertEquals("alice@example.com", mail.to)

        run(CloudOperation.GET_CAPTCHA)
        assertEquals(CloudReturn.Status.NO_EMAIL,
            run(CloudOperation.RESET_PASSWORD, "mute", captcha = server.lastCaptchaCode()).status)

        // After the reset the old password is refused. The mailed password is then accepted for
        // the change, and the last call shows that the changed password works.
        assertEquals(CloudReturn.Status.INVALID_PASS,
            run(CloudOperation.MODIFY_PASSWORD, "alice", password = "secret1", newPassword = "other1").status)
        assertEquals(CloudReturn.Status.OK,
            run(CloudOperation.MODIFY_PASSWORD, "alice", password = mail.newPassword, newPassword = "other1").status)
        assertEquals(CloudReturn.Status.OK, run(CloudOperation.GET_BACKUP, "alice", password = "other1").status)
    }
}
