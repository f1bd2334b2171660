/*
 * Runs the diagnosis view model from start to finish under Robolectric. A device is registered
 * with SimulatedDevices and stored through the video devices DAO, and the test waits until
 * VideoManager can find it. The view model is then created on a built activity, told to execute
 * its tests, and polled until it publishes whether any test failed. Every list the view model
 * posts is collected in order, so the assertions read the latest row for each connection method
 * and test type. SimulatedDevices is cleared after every test, and again before the device is
 * added.
 */
package com.pelretra.isiclite.modules.help

import android.app.Activity
import com.company.NetSDK.SimulatedDevices
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.enums.ConnectionMethod
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.devices.video.dahua.models.model.toVideoDeviceDTO
import com.pelretra.isiclite.modules.help.diagnosisTool.DiagnosisState
import com.pelretra.isiclite.modules.help.diagnosisTool.DiagnosisTestModel
import com.pelretra.isiclite.modules.help.diagnosisTool.DiagnosisToolParams
import com.pelretra.isiclite.modules.help.diagnosisTool.DiagnosisType
import com.pelretra.isiclite.modules.help.diagnosisTool.NetworkDiagnosisHelper
import com.pelretra.isiclite.modules.help.diagnosisTool.results.DiagnosisToolResultsViewModel
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.waitUntil
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The network diagnosis as its results screen runs it, against the SDK and P2P stand-ins. */
@RunWith(RobolectricTestRunner::class)
class DiagnosisToolTest {

    @After
    fun tearDown() = SimulatedDevices.clear()

    @Test
    fun diagnosisOfAUuidDeviceOnAPrivateIpFinishesAndReachesItThroughP2p() {
        // Called before the database is touched, so the DAO written below is set up on the
        // Robolectric application.
        DatabaseManager.init(RuntimeEnvironment.getApplication())
        // The private address is only classified (a local search is skipped for a UUID serial).
        val serial = UUID.randomUUID().toString()
        // Cleared here as well as in tearDown, so an entry left for this address by another test
        // class cannot answer in its place.
        SimulatedDevices.clear()
        SimulatedDevices.add("192.168.1.64", 37777, "admin", "Secret123", serial)
        val model = VideoDeviceModel(
            serial = serial, name = "Porch", username = "admin", password = "Secret123",
            mainIp = "192.168.1.64", servicePort = 37777, isMainIpEnabled = true, isCloudEnabled = true
        )
        AppDatabase().videoDevicesDao().upsert(model.toVideoDeviceDTO())
        // The upsert does not place the device in VideoManager by itself. The wait returns only
        // once VideoManager can find it by serial, so the diagnosis starts with the device already
        // known.
        waitUntil { VideoManager.getDeviceBySerial(serial) != null }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val vm = DiagnosisToolResultsViewModel()
        val rows = mutableListOf<DiagnosisTestModel>()
        // observeForever needs no lifecycle owner. Each posted list is appended, so rows holds
        // every state a test passed through, and last() picks the final one.
        vm.updateViewLiveData.observeForever { rows.addAll(it) }

        vm.onCreate(host, DiagnosisToolParams(serial, shouldTestP2P = true, shouldTestMainIp = true))
        vm.executeTests()
        // The flag stays null until the run ends. Up to 20_000 ms are allowed for the whole run.
        waitUntil(20_000) { vm.showSomeTestFailedDialog.value != null }

        // The value is false rather than null, so the run finished and no test counted as failed.
        assertEquals(false, vm.showSomeTestFailedDialog.value)
        // Gives the state of the latest row for a method and test. Kotlin's last throws
        // NoSuchElementException if no such row was ever posted.
        val last = { method: ConnectionMethod, test: DiagnosisType ->
            rows.last { it.connectionMethod == method && it.test == test }.state
        }
        assertEquals(DiagnosisState.SUCCESS, last(ConnectionMethod.P2P, DiagnosisType.COMMUNICATION_WITH_DEVICE))
        // The main IP test ends in a warning rather than a failure, which still leaves
        // showSomeTestFailedDialog false.
        assertEquals(DiagnosisState.WARNING, last(ConnectionMethod.MAIN_IP, DiagnosisType.IP_TYPE))
    }

    /** Without Wi-Fi the phone reports address 0, which reads as 0.0.0.0. */
    @Test
    fun aPhoneWithoutWifiReadsItsAddressAsZeros() {
        // No Wi-Fi connection is set up in this test, so the helper takes the zero-address case.
        assertEquals("0.0.0.0", NetworkDiagnosisHelper.getSmartphoneWifiIp())
    }
}
