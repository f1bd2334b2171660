/*
 * Sets up one recorder end to end for screen tests. The SDK's simulated device is registered, the
 * same device is written to Room, and construction blocks until VideoManager's observer shows it.
 * After that, connect and model reach the device through VideoManager by serial. close removes the
 * simulated devices, and the next constructor clears any that are left.
 */
package com.pelretra.isiclite

import com.company.NetSDK.SimulatedDevice
import com.company.NetSDK.SimulatedDevices
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.devices.video.dahua.models.model.toVideoDeviceDTO
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.storage.FileManager
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.robolectric.RuntimeEnvironment

/**
 * One simulated recorder on 10.9.9.9:37777 (NetSDK stand-in), saved in Room; as in the app,
 * VideoManager mirrors Room (IsicApplication starts that observer), so the fixture waits until
 * the device is registered there. Each fixture has its own serial, so a late database emission of
 * an earlier test cannot be taken for this one. Screens may be opened directly.
 */
class SimulatedDeviceFixture(channels: Int = 4, configure: (SimulatedDevice) -> Unit = {}) {
    // The shared counter gives serials SN-CFG-1, SN-CFG-2 and so on across every fixture built in
    // the same process.
    val serial = "SN-CFG-" + counter.incrementAndGet()
    val simulated: SimulatedDevice
    // VideoManager is looked up with the serial itself, so the id and the serial are always the
    // same string.
    val deviceId: String get() = serial

    init {
        val context = RuntimeEnvironment.getApplication()
        DatabaseManager.init(context)
        FileManager.init(context)
        AppConfiguration.STARTED_FROM_SPLASH = true
        SimulatedDevices.clear()
        simulated = SimulatedDevices.add("10.9.9.9", 37777, "admin", "Secret123", serial, channels)
        // Before the device is saved: the app may connect to a newly saved device at once
        configure(simulated)
        val model = VideoDeviceModel(
            serial = serial, name = "Office", username = "admin", password = "Secret123",
            mainIp = "10.9.9.9", servicePort = 37777, isMainIpEnabled = true
        )
        // Emptying the table first leaves only this device in the list the observer emits.
        AppDatabase().videoDevicesDao().deleteAll()
        AppDatabase().videoDevicesDao().upsert(model.toVideoDeviceDTO())
        // Pumps the main looper, for waitUntil's default ten seconds at most, until the observer's
        // list holds this serial.
        waitUntil { registered()?.serial == serial }
    }

    private fun registered() = VideoManager.databaseObserver.value?.firstOrNull { it.serial == serial }

    /** Connects as the dashboard would before a settings screen opens. */
    fun connect() {
        VideoManager.getDevice(deviceId)!!.channelOperations(null, ChannelOperation.CONNECT)
            .subscribeOn(Schedulers.io()).timeout(20, TimeUnit.SECONDS).blockingFirst()
    }

    fun model(): VideoDeviceModel = VideoManager.getDevice(deviceId)!!.videoDevice

    fun close() {
        SimulatedDevices.clear()
    }

    private companion object {
        val counter = AtomicInteger()
    }
}
