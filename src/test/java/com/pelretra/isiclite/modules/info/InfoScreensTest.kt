/*
 * Checks the device information screens, and the storage notifications that open them, against a
 * SimulatedDeviceFixture created fresh for each test and closed afterwards. Screens and view
 * models receive fixture.deviceId; the device is connected only where a test calls connect().
 * Screens fill in asynchronously, so tests poll with waitUntil before reading views or LiveData.
 * The firmware test changes the simulated device's newest build time between two offers to drive
 * both the install path and the refusal path.
 */
package com.pelretra.isiclite.modules.info

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.SimulatedDeviceFixture
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.models.model.NotificationModel
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import com.pelretra.isiclite.modules.about.AboutActivity
import com.pelretra.isiclite.modules.about.AboutOption
import com.pelretra.isiclite.modules.about.licenses.LicensesActivity
import com.pelretra.isiclite.modules.config.notifications.NotificationsListActivity
import com.pelretra.isiclite.modules.firmwareUpdate.FirmwareUpdateActivity
import com.pelretra.isiclite.modules.info.aboutdevice.AboutDeviceActivity
import com.pelretra.isiclite.modules.info.aboutdevice.AboutDeviceViewModel
import androidx.fragment.app.DialogFragment
import com.pelretra.isiclite.modules.info.storage.StorageActivity
import com.pelretra.isiclite.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.pelretra.isiclite.modules.info.networkinfo.NetworkInfoViewModel
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import androidx.lifecycle.ViewModelProvider
import org.robolectric.Shadows.shadowOf

/** Device information screens, and the storage pushes that lead to them. */
@RunWith(RobolectricTestRunner::class)
class InfoScreensTest {
    private lateinit var fixture: SimulatedDeviceFixture

    @Before
    fun setUp() {
        fixture = SimulatedDeviceFixture()
    }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun storageScreenListsTheDisksWithTheirSpace() {
        // The intent carries the device id the screen loads its disks for.
        val intent = StorageActivity.newConfigIntent(RuntimeEnvironment.getApplication(), fixture.deviceId)
        val activity = Robolectric.buildActivity(StorageActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.storageListRecyclerView)!!
        // The simulated device has exactly one disk, so one row means the list has loaded.
        waitUntil { list.childCount == 1 }

        val row = list.getChildAt(0)
        val text = { id: Int -> row.findViewById<TextView>(id)!!.text.toString() }
        assertTrue(text(R.id.storageName).startsWith("HDD"))
        assertEquals("Active", text(R.id.storageStatus))
        // The expected strings are the screen's formatting of the simulated disk's sizes.
        assertEquals("Free: 510.7 GB", text(R.id.storageFreeSpace))
        assertEquals("Total: 1863.0 GB", text(R.id.storageTotalSpace))
    }

    @Test
    fun aboutDeviceReadsTheDeviceInformation() {
        fixture.connect()
        val vm = AboutDeviceViewModel()
        vm.onCreate(fixture.deviceId)
        waitUntil(20_000) { vm.aboutDeviceLiveData.value != null }

        assertTrue(vm.aboutDeviceLiveData.value!!.second)
    }

    @Test
    fun networkInfoShowsTheWiredAddressAndPorts() {
        val vm = NetworkInfoViewModel()
        vm.onCreate(fixture.deviceId)
        // Waits for either outcome; on a permission error the !! below fails the test.
        waitUntil(20_000) { vm.deviceNetworkInfoLiveData.value != null || vm.permissionErrorLivedata.value == true }

        val info = vm.deviceNetworkInfoLiveData.value!!
        assertEquals(fixture.model().mainIp, info.ipAddressIPV4)
        assertEquals("255.255.255.0", info.submaskIPV4)
        assertEquals("554", info.rtspPorts)
        // A dash stands for the SSID when there is no wireless connection.
        assertEquals("-", info.ssidWlan)
    }

    @Test
    fun storageNotificationsOpenStorageWithTheirOwnFlag() {
        // Each storage notification type must open StorageActivity with its own boolean extra set.
        val flags = mapOf(
            9 to "fromStorageLowSpacePushNotification",
            10 to "fromStorageNotExistPushNotification",
            11 to "fromStorageFailurePushNotification"
        )
        flags.forEach { (type, flag) ->
            val activity = Robolectric.buildActivity(NotificationsListActivity::class.java).setup().get()
            activity.onNotificationPressed(NotificationModel(serial = fixture.serial, type = type))

            val next = shadowOf(activity).nextStartedActivity
            assertEquals(StorageActivity::class.java.name, next.component?.className)
            assertTrue("type $type", next.getBooleanExtra(flag, false))
        }
    }

    @Test
    fun aboutListsItsOptionsAndTheLicencesOpenFromIt() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val options = about.findViewById<RecyclerView>(R.id.aboutRecyclerView)!!
        // One row per AboutOption; using the ordinal as the row index assumes the list follows
        // enum order.
        waitUntil { options.childCount == AboutOption.values().size }
        val licencesRow = AboutOption.OPEN_SOURCE_LICENSES.ordinal
        options.getChildAt(licencesRow).performClick()

        val next = shadowOf(about).nextStartedActivity
        // The captured intent is used to build the licences screen directly.
        val licences = Robolectric.buildActivity(LicensesActivity::class.java, next).setup().get()
        val list = licences.findViewById<RecyclerView>(R.id.licenseRecyclerView)!!
        waitUntil { list.childCount > 0 }
        // Tapping the first header expands its content.
        list.getChildAt(0).findViewById<View>(R.id.licenseHeader)!!.performClick()
        waitUntil { list.getChildAt(0).findViewById<View>(R.id.licenseContent)!!.visibility == View.VISIBLE }
    }

    @Test
    fun firmwareUpdateIsOfferedInstalledAndARefusalIsTold() {
        // A newer build time on the device makes an update available; it is set before connecting.
        fixture.simulated.newFirmwareBuildTime = "2024-01-10 08:30:00"
        fixture.connect()
        val about = Robolectric.buildActivity(
            AboutDeviceActivity::class.java, AboutDeviceActivity.newConfigIntent(RuntimeEnvironment.getApplication(), fixture.deviceId)
        ).setup().get()
        waitUntil(20_000) { ViewModelProvider(about)[AboutDeviceViewModel::class.java].aboutDeviceLiveData.value != null }
        // Each call taps check-update, waits for the started activity and builds the update screen
        // from that intent, taking the intent off the queue.
        val offered = {
            about.findViewById<View>(R.id.checkUpdateButton)!!.performClick()
            waitUntil(20_000) { shadowOf(about).peekNextStartedActivity() != null }
            Robolectric.buildActivity(FirmwareUpdateActivity::class.java, shadowOf(about).nextStartedActivity).setup().get()
        }

        val installing = offered()
        installing.findViewById<View>(R.id.update_now_button)!!.performClick()
        waitUntil(20_000) { installing.viewModel.finishStateLiveData.value == true }
        // After installing, the model's build date is the new build's day, written day/month/year.
        assertEquals("10/01/2024", fixture.model().buildDate)

        // Offered, then withdrawn by the cloud before it is installed
        fixture.simulated.newFirmwareBuildTime = "2024-05-20 08:30:00"
        val refused = offered()
        // The update is withdrawn after being offered, so install fails and the dialog receives
        // the failure message as its MESSAGE argument.
        fixture.simulated.newFirmwareBuildTime = null
        refused.findViewById<View>(R.id.update_now_button)!!.performClick()
        waitUntil(20_000) { refused.supportFragmentManager.findFragmentByTag("FirmwareUpdateDialog") != null }
        val dialog = refused.supportFragmentManager.findFragmentByTag("FirmwareUpdateDialog") as DialogFragment
        assertEquals(refused.getString(R.string.firmware_update_failed), dialog.requireArguments().getString("MESSAGE"))
    }
}
