/*
 * Drives the device settings view models and activities against a simulated recorder: encoder,
 * image colour, date and time, motion push, multibox input rows, device password and encoder list
 * navigation. Each test gets a fresh default SimulatedDeviceFixture, closed after it. Some tests
 * connect first, while others hand the device id straight to a view model. Results are read back
 * from the simulated device: configs from getConfig, clockOffset, pushSubscriptions and password.
 * Some are also read from the Room row or the VideoManager model.
 */
package com.pelretra.isiclite.modules.config

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.company.NetSDK.AV_CFG_ChannelVideoColor
import com.company.NetSDK.CFG_ENCODE_INFO
import com.pelretra.isiclite.R
import com.pelretra.isiclite.SimulatedDeviceFixture
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.modules.config.configchannel.ConfigChannelActivity
import com.pelretra.isiclite.modules.config.configchannel.encoder.EncoderConfigActivity
import com.pelretra.isiclite.modules.config.configchannel.encoder.EncoderConfigViewModel
import com.pelretra.isiclite.modules.config.configchannel.encoder.list.EncoderConfigListActivity
import com.pelretra.isiclite.modules.config.configchannel.imageconfig.ParametersConfigActivity
import com.pelretra.isiclite.modules.config.configchannel.imageconfig.ParametersConfigViewModel
import com.pelretra.isiclite.modules.config.datetime.DateTimeViewModel
import com.pelretra.isiclite.modules.config.editvideodevicepassword.EditVideoDevicePasswordActivity
import com.pelretra.isiclite.modules.config.editvideodevicepassword.EditVideoDevicePasswordViewModel
import com.pelretra.isiclite.modules.config.notifications.NotificationsActivity.NotificationConfig
import com.pelretra.isiclite.modules.config.notifications.NotificationsViewModel
import com.pelretra.isiclite.modules.config.notifications.multibox.MultiboxConfigListener
import com.pelretra.isiclite.modules.config.notifications.multibox.MultiboxInputListAdapter
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxInputModel
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.pelretra.isiclite.modules.config.notifications.video.CamConfigActivity
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.storage.DatabaseManager
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import com.pelretra.isiclite.waitUntil
import java.util.Calendar
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Device settings screens against the simulated recorder of the NetSDK stand-in. */
@RunWith(RobolectricTestRunner::class)
class ConfigScreensTest {
    private lateinit var fixture: SimulatedDeviceFixture

    @Before
    fun setUp() {
        fixture = SimulatedDeviceFixture()
    }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun encoderConfigIsReadAndAudioSwitchIsWrittenToTheDevice() {
        // Reads the encoder config of channel 1 before changing anything.
        val vm = EncoderConfigViewModel()
        vm.getChannelEncoder(fixture.deviceId, 1L)
        waitUntil { vm.encoderConfigLiveData.value != null }
        val audio = vm.encoderConfigLiveData.value!!.mainStreamEncoderInfo.audioEnabled

        // Flipping the current value guarantees a change whatever the device started with.
        vm.setAudioState(!audio, isMainStream = true)
        waitUntil { vm.encoderConfigSuccessLiveData.value == true }

        // The main-stream setting is stored in the first entry of stuMainStream in the channel's
        // "Encode" config.
        val onDevice = fixture.simulated.getConfig("Encode", 1) as CFG_ENCODE_INFO
        assertEquals(!audio, onDevice.stuMainStream[0].bAudioEnable)
    }

    @Test
    fun imageConfigIsReadSetAndResetToFifty() {
        val vm = ParametersConfigViewModel()
        vm.onCreate(fixture.deviceId, 0)
        waitUntil { vm.imageLiveData.value != null }
        // The lambda re-reads the config on each call, so every wait sees the latest written
        // value.
        val color = { (fixture.simulated.getConfig("VideoColor", 0) as AV_CFG_ChannelVideoColor).stuColor[0] }

        vm.setBrightnessConfig(80)
        // The wait also requires loading to have ended, so the reset below does not overlap the
        // write.
        waitUntil { color().nBrightness == 80 && vm.loadingLiveData.value == false }
        vm.setDefaultImageConfig()
        waitUntil { color().nBrightness == 50 && vm.loadingLiveData.value == false }

        // The reset sets brightness, contrast, saturation and hue to 50, not only the brightness
        // that was changed.
        assertEquals(listOf(50, 50, 50, 50), color().run { listOf(nBrightness, nContrast, nSaturation, nHue) })
    }

    @Test
    fun imageConfigOfAnUnknownDeviceEndsLoadingAndOffersToClose() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ParametersConfigActivity::class.java)
            .putExtra("deviceId", "no-such-device")
        val activity = Robolectric.buildActivity(ParametersConfigActivity::class.java, intent).setup().get()
        // Idling runs the posted failure handling before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        // The failed lookup must end loading and show the dialog tagged "MessageDialog".
        assertEquals(false, ViewModelProvider(activity)[ParametersConfigViewModel::class.java].loadingLiveData.value)
        assertTrue(activity.supportFragmentManager.fragments.any { it.tag == "MessageDialog" })
    }

    @Test
    fun deviceTimeIsSetManuallyAndSyncedToThePhone() {
        val vm = DateTimeViewModel()
        val twoHoursAgo = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, -2) }

        vm.setTimeManual(fixture.deviceId, twoHoursAgo)
        waitUntil { vm.editTimeLiveData.value == true }
        // clockOffset is in milliseconds, so setting the clock two hours back gives about
        // −7,200,000. For example, an offset of −7,195,000 gives |5,000| < 60,000, which passes.
        assertTrue(abs(fixture.simulated.clockOffset + 2 * 3_600_000) < 60_000)

        // The sync button passes no time: the phone's clock is used
        vm.editTimeLiveData.value = null
        vm.setTimeManual(fixture.deviceId, null)
        waitUntil { vm.editTimeLiveData.value == true }
        // With the phone's time, the offset returns to within a minute of zero.
        assertTrue(abs(fixture.simulated.clockOffset) < 60_000)
    }

    @Test
    fun motionPushSwitchSubscribesTheDeviceAndIsSaved() {
        // The FCM token as PushReceiver stores it
        RuntimeEnvironment.getApplication().getSharedPreferences("FCM_PREFERENCES", 0).edit()
            .putString("FCM_TOKEN", "fcm-token-1").commit()
        val intent = CamConfigActivity.newConfigIntent(
            RuntimeEnvironment.getApplication(), NotificationConfig.MOVEMENT_DETECTION, fixture.deviceId
        )
        // The device is connected before the screen opens. The wait then requires all four
        // channels and at least one bound row.
        fixture.connect()
        val activity = Robolectric.buildActivity(CamConfigActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.camerasListRecyclerView)!!
        waitUntil { (list.adapter?.itemCount ?: 0) == 4 && list.childCount > 0 }

        list.getChildAt(0).findViewById<CompoundButton>(R.id.switchButton)!!.performClick()
        // The model's flag flips as soon as the switch is clicked, before any device reply.
        assertTrue(fixture.model().channels[0].notificationMovementDetectionEnabled)
        val vm = ViewModelProvider(activity)[NotificationsViewModel::class.java]
        // The wait ends on either the token reaching the device or an error, so a failure shows up
        // as the error assertion.
        waitUntil { fixture.simulated.pushSubscriptions.containsKey("fcm-token-1") || vm.errorMessageLiveData.value != null }
        assertEquals(null, vm.errorMessageLiveData.value)
        waitUntil {
            val saved = AppDatabase().videoDevicesDao().getVideoDeviceBySerial(fixture.serial)!!
            // The saved row must be marked as having a notification change pending sync.
            saved.notificationPendingSync
        }

        // Only the first channel is enabled. The other rows are unchanged.
        assertEquals(listOf(true, false, false, false), fixture.model().channels.map { it.notificationMovementDetectionEnabled })
    }

    @Test
    fun aRecycledMultiboxInputRowReportsNothingForThePreviousInput() {
        val reported = mutableListOf<Triple<Int, Int, Boolean>>()
        val adapter = MultiboxInputListAdapter()
        adapter.listener = object : MultiboxConfigListener {
            override fun onNotificationMultiboxConfigChanged(multiboxIndex: Int, inputIndex: Int, isChecked: Boolean) {
                reported += Triple(multiboxIndex, inputIndex, isChecked)
            }
        }
        // The first input has notifications on and the second has them off, so rebinding changes
        // the checked state.
        adapter.items = listOf(MultiboxInputModel(0, "In 1", notificationEnabled = true), MultiboxInputModel(1, "In 2"))
        val row = adapter.onCreateViewHolder(FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)), 0)
        adapter.onBindViewHolder(row, 0)
        // Rebinding the same holder to the second input sets its switch. That must not be reported
        // as a change by the user.
        adapter.onBindViewHolder(row, 1)

        assertEquals(emptyList<Triple<Int, Int, Boolean>>(), reported)
    }

    @Test
    fun devicePasswordIsChangedAndRefusalsAreToldApart() {
        fixture.connect()
        val intent = Intent(RuntimeEnvironment.getApplication(), EditVideoDevicePasswordActivity::class.java)
            .putExtra("deviceId", fixture.deviceId)
        val activity = Robolectric.buildActivity(EditVideoDevicePasswordActivity::class.java, intent).setup().get()
        val vm = ViewModelProvider(activity)[EditVideoDevicePasswordViewModel::class.java]

        // A wrong current password gives the "wrong password" message.
        vm.saveButtonClicked(activity, "Wrong-old-1", "NewPass456")
        waitUntil { vm.errorDialogLiveData.value != null }
        assertEquals(activity.getString(R.string.edit_device_password_wrong_error), vm.errorDialogLiveData.value)

        vm.saveButtonClicked(activity, "Secret123", "short")
        // errorDialogLiveData still holds the previous error, so the wait compares against the
        // strength message and not against null.
        waitUntil { vm.errorDialogLiveData.value == activity.getString(R.string.edit_device_password_strength_error) }

        // With the current password and a strong new one, the change reaches the simulated device
        // and later the VideoManager model.
        vm.saveButtonClicked(activity, "Secret123", "NewPass456")
        waitUntil { vm.showSuccessDialog.value == true }
        assertEquals("NewPass456", fixture.simulated.password)
        waitUntil { fixture.model().password == "NewPass456" }
    }

    @Test
    fun encoderListRowOpensTheEncoderScreenOfItsChannel() {
        fixture.connect()
        val intent = Intent(RuntimeEnvironment.getApplication(), ConfigChannelActivity::class.java)
            .putExtra("deviceId", fixture.deviceId)
        val channel = Robolectric.buildActivity(ConfigChannelActivity::class.java, intent).setup().get()
        // The encoder entry starts the encoder list. Its recorded intent is used to build that
        // activity.
        channel.findViewById<android.view.View>(R.id.layoutEncoder)!!.performClick()
        val listIntent = shadowOf(channel).nextStartedActivity
        val activity = Robolectric.buildActivity(EncoderConfigListActivity::class.java, listIntent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.channelsList)!!
        // Four channels are expected, with at least one row bound before the click.
        waitUntil { list.adapter?.itemCount == 4 && list.childCount > 0 }

        list.getChildAt(0).findViewById<android.view.View>(R.id.layoutChannelItem)!!.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(EncoderConfigActivity::class.java.name, next.component?.className)
        assertEquals(fixture.deviceId, next.getStringExtra("deviceId"))
        // The -1 default makes a missing channel extra fail the assertion.
        assertEquals(0L, next.getLongExtra("channelIndex", -1))
    }
}
