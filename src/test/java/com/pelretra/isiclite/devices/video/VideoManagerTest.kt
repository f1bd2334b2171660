/*
 * Tests the device layer against in-memory simulated recorders. Each test registers one recorder
 * with alarms(2, 3), adds a VideoDeviceModel to VideoManager, and runs ChannelOperations through
 * the resulting device. Operations are Observables: perform subscribes on the io scheduler and
 * blocks for the first item, and errorOf waits for the terminal error, both giving up after 20
 * seconds. Assertions read back the model, the simulated device's state and
 * SimulatedDevices.loginsTo. Setup and teardown clear both registries, so no test sees another
 * test's device.
 */
package com.pelretra.isiclite.devices.video

import com.company.NetSDK.CFG_ENCODE_INFO
import com.company.NetSDK.NET_OUT_ENCODE_CFG_CAPS
import com.company.NetSDK.SimulatedDevice
import com.company.NetSDK.SimulatedDevices
import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.devices.video.dahua.enums.ConnectionMethod
import com.pelretra.isiclite.devices.video.dahua.models.DahuaConnectionException
import com.pelretra.isiclite.devices.video.dahua.models.NetSDKException
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelModel
import com.pelretra.isiclite.devices.video.dahua.models.model.LocalAlarmOutputModel
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxModel
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.modules.timeline.TimeSpace
import com.pelretra.isiclite.storage.DatabaseManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The device layer through VideoManager and DahuaDevice, against the simulated NetSDK devices. */
@RunWith(RobolectricTestRunner::class)
class VideoManagerTest {
    private lateinit var simulated: SimulatedDevice

    @Before
    fun setUp() {
        DatabaseManager.init(IsicApplication.applicationContext())
        SimulatedDevices.clear()
        VideoManager.clear()
        // alarms(2, 3) returns the device itself, and three is the output count the connect test
        // expects.
        simulated = SimulatedDevices.add("10.1.1.5", 37777, "admin", "Secret123", "SN-DVR-1").alarms(2, 3)
    }

    @After
    fun tearDown() {
        SimulatedDevices.clear()
        VideoManager.clear()
    }

    /** A stored device as VideoManager holds it: its 4 channels are known from an earlier connection. */
    private fun model(password: String = "Secret123") = VideoDeviceModel(
        serial = "SN-DVR-1", name = "Shop", username = "admin", password = password,
        mainIp = "10.1.1.5", servicePort = 37777, isMainIpEnabled = true,
        channels = (0L..3L).mapTo(ArrayList()) { ChannelModel(it, "CAM${it + 1}") }
    )

    /**
     * addDevice returns the id that getDevice needs. The non-null assertion fails the test if the
     * device was not kept.
     */
    private fun add(model: VideoDeviceModel = model()): DahuaDevice = VideoManager.getDevice(VideoManager.addDevice(model))!!

    private fun DahuaDevice.perform(operation: ChannelOperation, channel: Long? = null, op: (DahuaDevice) -> Observable<Any> = {
        it.channelOperations(channel, operation)
    }): Any = op(this).subscribeOn(Schedulers.io()).timeout(20, TimeUnit.SECONDS).blockingFirst()

    private fun errorOf(observable: Observable<Any>): Throwable =
        errorOf(observable.subscribeOn(Schedulers.io()).test().awaitDone(20, TimeUnit.SECONDS))

    private fun errorOf(observer: io.reactivex.rxjava3.observers.TestObserver<Any>): Throwable {
        var error: Throwable? = null
        // The predicate captures the error and accepts it, so this fails only if the observable
        // did not end in an error.
        observer.assertError { error = it; true }
        return error!!
    }

    private fun string(id: Int) = IsicApplication.applicationContext().getString(id)

    @Test
    fun addsAndConnectsANewDeviceWithItsChannelsAndOutputs() {
        // An empty serial and no channels make this a device seen for the first time. Connecting
        // with isNewDevice fills in both from the simulated recorder.
        val device = add(model().apply { serial = ""; channels.clear() })

        assertEquals(true, device.perform(ChannelOperation.CONNECT) {
            it.channelOperations(operation = ChannelOperation.CONNECT, isNewDevice = true)
        })

        assertTrue(device.dahuaConnection.isConnected())
        assertEquals("SN-DVR-1", device.videoDevice.serial)
        assertEquals(listOf("Camera 1", "Camera 2", "Camera 3", "Camera 4"), device.videoDevice.channels.map { it.name })
        assertEquals(4, device.channelsStream.size)
        assertEquals(3, device.videoDevice.localAlarm.outputs.size)
        // One login stays open on the simulated device while connected; DISCONNECT brings the
        // count back to zero.
        assertEquals(1, SimulatedDevices.loginsTo(simulated))

        assertEquals(true, device.perform(ChannelOperation.DISCONNECT))
        assertEquals(0, SimulatedDevices.loginsTo(simulated))
    }

    @Test
    fun aWrongPasswordIsRefusedWithTheAppsMessageAndNoOtherRouteIsTried() {
        // DDNS is enabled as well, yet after the wrong password main IP is still the first method.
        val device = add(model(password = "wrong").apply { isDdnsEnabled = true; ddns = "localhost" })

        val error = errorOf(device.channelOperations(operation = ChannelOperation.CONNECT))

        assertTrue(error is DahuaConnectionException)
        assertEquals(string(R.string.wrong_password_or_user), error.message)
        assertFalse(device.dahuaConnection.isConnected())
        assertEquals(ConnectionMethod.MAIN_IP, device.videoDevice.localCapabilities.connectionMethods.first())
    }

    @Test
    fun readsChannelStatesAndUpdatedNames() {
        simulated.channelStates[2] = 4
        val device = add()
        device.perform(ChannelOperation.CONNECT)
        // The name changes after the connect, so only UPDATE_CHANNELS_NAME can bring it into the
        // model.
        simulated.channelNames[1] = "Gate"

        assertEquals(true, device.perform(ChannelOperation.UPDATE_CHANNELS_NAME))

        assertEquals("Gate", device.videoDevice.channels[1].name)
        // camera states are read in the background after the login
        val deadline = System.currentTimeMillis() + 5000
        // Polls for up to 5 seconds. A null state keeps the loop going, because null is not equal
        // to false.
        while (device.channelsStream[2].channelState?.hasCamera() != false && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertFalse(device.channelsStream[2].channelState!!.hasCamera())
        assertTrue(device.channelsStream[0].channelState!!.hasCamera())
    }

    @Test
    fun takesAPictureOfAChannelIntoAFile() {
        val device = add()
        // createTempFile followed by delete gives a free path with no file on it, so a nonzero
        // length afterwards can only come from the picture.
        val file = File.createTempFile("picture", ".jpg").apply { delete() }

        assertEquals(true, device.perform(ChannelOperation.PICTURE) { it.channelOperations(1L, ChannelOperation.PICTURE, filePath = file.path) })

        assertTrue(file.length() > 0)
    }

    @Test
    fun searchesTheRecordsOfADay() {
        val device = add()
        // Midnight of yesterday. Seconds and milliseconds keep the current time's values, which
        // does not matter for a whole-day search.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0) }
        val end = (day.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59) }

        @Suppress("UNCHECKED_CAST")
        val records = device.perform(ChannelOperation.FETCH_RECORDS) {
            it.channelOperations(0L, ChannelOperation.FETCH_RECORDS, startTime = day.timeInMillis, endTime = end.timeInMillis)
        } as ArrayList<TimeSpace>

        // Four records come back for the searched day, and the second one starts at hour 8 of that
        // same day.
        assertEquals(listOf(0, 2, 0, 1), records.map { it._type })
        assertEquals(8, records[1]._initTime.get(Calendar.HOUR_OF_DAY))
        assertEquals(day.get(Calendar.DAY_OF_MONTH), records[1]._initTime.get(Calendar.DAY_OF_MONTH))
    }

    @Test
    fun readsChangesAndReadsBackTheEncoderConfig() {
        val device = add()

        val (info, caps) = device.perform(ChannelOperation.GET_CHANNEL_ENCODER, 2L) as Pair<*, *>
        // The Pair holds the SDK's encoder config and its capability ranges, which stay unchecked
        // until these casts.
        info as CFG_ENCODE_INFO
        caps as NET_OUT_ENCODE_CFG_CAPS
        assertEquals(1920, info.stuMainStream[0].stuVideoFormat.nWidth)
        assertTrue(caps.stuMainFormatCaps[0].nMaxBitRateOptions > caps.stuMainFormatCaps[0].nMinBitRateOptions)

        // Only the main stream's bit rate changes before the config is written back to channel 2.
        info.stuMainStream[0].stuVideoFormat.nBitRate = 1024
        assertEquals(true, device.perform(ChannelOperation.SET_CHANNEL_ENCODER) {
            it.channelOperations(2L, ChannelOperation.SET_CHANNEL_ENCODER, encoderInfo = info)
        })

        @Suppress("UNCHECKED_CAST")
        val again = (device.perform(ChannelOperation.GET_CHANNEL_ENCODER, 2L) as Pair<CFG_ENCODE_INFO?, *>).first!!
        assertEquals(1024, again.stuMainStream[0].stuVideoFormat.nBitRate)
        // Channel 1 still reads 2048, so the write reached only channel 2.
        assertEquals(2048, (device.perform(ChannelOperation.GET_CHANNEL_ENCODER, 1L) as Pair<*, *>).let {
            (it.first as CFG_ENCODE_INFO).stuMainStream[0].stuVideoFormat.nBitRate
        })
    }

    @Test
    fun switchesAnAlarmOutputAndReadsItsStateBack() {
        val device = add()
        device.perform(ChannelOperation.CONNECT)

        assertEquals(true, device.perform(ChannelOperation.ALARM_OUTPUT_COMMAND) {
            it.channelOperations(operation = ChannelOperation.ALARM_OUTPUT_COMMAND, index = 1, state = 1)
        })

        assertEquals(1, simulated.alarmOutputStates[1])
        // Local states are zeroed, so the 1 read below must come from the device.
        device.videoDevice.localAlarm.outputs.forEach { it.state = 0 }
        @Suppress("UNCHECKED_CAST")
        val outputs = device.perform(ChannelOperation.ALARM_OUTPUT_STATE) as List<LocalAlarmOutputModel>
        // Output index 1 was switched on; the other two read 0, in output order.
        assertEquals(listOf(0, 1, 0), outputs.map { it.state })
    }

    @Test
    fun anOutputTheUserMayNotSwitchFailsWithTheSdkReason() {
        // Makes the simulated device refuse the SDK's IOControl call.
        simulated.denied.add("IOControl")
        val device = add()

        val error = errorOf(device.channelOperations(operation = ChannelOperation.ALARM_OUTPUT_COMMAND, index = 0, state = 1))

        assertTrue(error is NetSDKException)
        assertEquals(0, simulated.alarmOutputStates[0])
    }

    @Test
    fun loginRotatesFromAnUnreachableMainIpToExtraIpThenDdns() {
        val extra = add(model().apply {
            // Main IP is unreachable and so is the first extra IP; only the second extra IP
            // matches the simulated recorder.
            mainIp = "10.9.9.9"; extraIp = arrayOf("10.9.9.8", "10.1.1.5"); isExtraIpEnabled = true
        })
        assertEquals(true, extra.perform(ChannelOperation.CONNECT))
        assertEquals(ConnectionMethod.EXTRA_IP, extra.videoDevice.localCapabilities.connectionMethods.first())
        // The working address now leads extraIp, where it was second before the connect.
        assertEquals("10.1.1.5", extra.videoDevice.extraIp.first())
        // Drops the first device before the DDNS case, so only the new one is held.
        VideoManager.clear()

        // A second recorder on the loopback address, which the ddns name localhost resolves to.
        SimulatedDevices.add("127.0.0.1", 37777, "admin", "Secret123", "SN-DVR-2")
        val ddns = add(model().apply {
            serial = "SN-DVR-2"; mainIp = "10.9.9.9"; ddns = "localhost"; isDdnsEnabled = true
        })
        assertEquals(true, ddns.perform(ChannelOperation.CONNECT))
        assertEquals(ConnectionMethod.DDNS, ddns.videoDevice.localCapabilities.connectionMethods.first())
    }

    @Test
    fun loginReachesADeviceOnlyThroughP2pAndTellsWhenTheTunnelIsRelayed() {
        // Makes the simulated tunnel report a relayed route, which isRelayConnection must show.
        simulated.p2pRelay = true
        // The main IP leads nowhere, so with cloud enabled P2P is the only way in.
        val device = add(model().apply { mainIp = "10.9.9.9"; isCloudEnabled = true })

        assertEquals(true, device.perform(ChannelOperation.CONNECT))

        assertEquals(ConnectionMethod.P2P, device.videoDevice.localCapabilities.connectionMethods.first())
        assertTrue(device.dahuaConnection.p2pPort > 0)
        assertTrue(device.isRelayConnection)
    }

    @Test
    fun aDeviceWhoseFirmwareIsNotOfTheBrandCannotBeAdded() {
        // A firmware version string the app refuses when a new device connects.
        simulated.softwareVersion = "V4.001.0000001.0.R"
        val device = add()

        val error = errorOf(device.channelOperations(operation = ChannelOperation.CONNECT, isNewDevice = true))

        assertEquals(string(R.string.device_not_supported), error.message)
        // The refusal leaves no login open on the device.
        assertEquals(0, SimulatedDevices.loginsTo(simulated))
    }

    @Test
    fun multiboxOutputsAreAddressedByBoxIndexTimesSix() {
        // The device has two multiboxes, while the model starts with a single box at index 7 that
        // matches neither.
        simulated.multiboxes(2)
        val device = add()
        device.videoDevice.multiboxes.add(MultiboxModel(7))

        device.perform(ChannelOperation.MULTIBOX_INPUTS_OUTPUTS)

        // The read replaced the model's list with indexes 0 and 1 and dropped index 7.
        assertEquals(listOf(0, 1), device.videoDevice.multiboxes.map { it.index })
        assertEquals(6, device.videoDevice.multiboxes[1].outputs.size)
        device.perform(ChannelOperation.MULTIBOX_OUTPUT_COMMAND) {
            // Output 2 of box 1, addressed as output plus box index times six, which is 8.
            it.channelOperations(operation = ChannelOperation.MULTIBOX_OUTPUT_COMMAND, index = 2 + 1 * 6, state = 1)
        }
        assertEquals(1, simulated.multiboxOutputStates[8])
        device.videoDevice.multiboxes[1].outputs[2].state = 0
        @Suppress("UNCHECKED_CAST")
        val boxes = device.perform(ChannelOperation.MULTIBOX_OUTPUT_STATE) as List<MultiboxModel>
        // Box 1's third output reads on again after the local reset, and every other output on
        // both boxes reads off.
        assertEquals(listOf(0, 0, 1, 0, 0, 0), boxes[1].outputs.map { it.state })
        assertEquals(0, boxes[0].outputs.sumOf { it.state })
    }

    @Test
    fun aChannelTheDeviceDoesNotHaveIsNull() {
        val id = VideoManager.addDevice(model())

        // The model has channels 0 to 3, so 9 is unknown.
        assertNull(VideoManager.getChannel(id, 9L))
        assertEquals("CAM2", VideoManager.getChannel(id, 1L)?.name)
    }

    @Test
    fun anEnabledMethodMissingFromThePreferenceListFallsBackToMainIp() {
        val device = add(model().apply {
            // Main IP is off and cloud is on, but the stored preference lists only MAIN_IP,
            // EXTRA_IP and DDNS.
            isMainIpEnabled = false; isCloudEnabled = true
            localCapabilities.connectionMethods = arrayOf(ConnectionMethod.MAIN_IP, ConnectionMethod.EXTRA_IP, ConnectionMethod.DDNS)
        })

        // Made on its own thread, so a choice that never ends fails on the timeout instead of hanging the run
        val method = Observable.fromCallable { device.videoDevice.getConnectionMethod() }
            .subscribeOn(Schedulers.io()).timeout(5, TimeUnit.SECONDS).blockingFirst()

        assertEquals(ConnectionMethod.MAIN_IP, method)
    }
}
