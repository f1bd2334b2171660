/*
 * Checks alarm and multibox output handling against a simulated recorder under Robolectric:
 * opening and closing outputs, pulses timed by AlarmCountDownTimerService, row binding in the
 * outputs list, and editing an output. Each test builds a fresh SimulatedDeviceFixture and closes
 * it afterwards. A test drives a view model, service, adapter or activity, then reads the
 * simulated device's output state arrays, the VideoManager model or the Room row. Device work runs
 * off the main thread, so results are awaited with waitUntil. Pulse timers only run out when the
 * test moves the main looper's clock on with idleFor.
 */
package com.pelretra.isiclite.modules.alarm

import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.SimulatedDeviceFixture
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.models.model.LocalAlarmOutputModel
import com.pelretra.isiclite.modules.alarm.alarmCountDownTimerService.AlarmCountDownTimerService
import com.pelretra.isiclite.modules.alarm.alarmOutput.AlarmOutputListener
import com.pelretra.isiclite.modules.alarm.alarmOutput.AlarmOutputsListActivity
import com.pelretra.isiclite.modules.alarm.alarmOutput.AlarmOutputsListAdapter
import com.pelretra.isiclite.modules.alarm.alarmOutput.AlarmOutputsListViewModel
import com.pelretra.isiclite.modules.alarm.alarmOutputConfiguration.AlarmOutputConfigurationActivity
import com.pelretra.isiclite.modules.alarm.alarmOutputConfiguration.AlarmOutputConfigurationViewModel
import com.pelretra.isiclite.modules.config.alarmconfig.AlarmConfigListActivity
import com.pelretra.isiclite.modules.multibox.multiboxOutput.MultiboxOutputViewModel
import com.pelretra.isiclite.waitUntil
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Alarm and multibox outputs: switching, pulsing with a count-down, and editing. */
@RunWith(RobolectricTestRunner::class)
class AlarmOutputsTest {
    /**
     * Rebuilt before every test and closed after it, so the simulated output states of one test
     * never carry into the next.
     */
    private lateinit var fixture: SimulatedDeviceFixture

    @Before
    fun setUp() {
        // The tests below expect three local alarm outputs and multibox output slots up to index
        // 8, so this configuration must provide both.
        fixture = SimulatedDeviceFixture {
            // MHDX 3008 (the stand-in's default) is a new-baseline model, which has no local alarm
            it.alarms(2, 3).multiboxes(2).deviceType = "MHDX 1116"
        }
    }

    @After
    fun tearDown() = fixture.close()

    private fun connect() = fixture.connect()

    /**
     * Connects until the model VideoManager holds has the outputs the connect read. In this test
     * sandbox every earlier test's app also mirrors Room into VideoManager, and a late copy may
     * replace the connected model; connecting again reads the outputs into the current one.
     */
    private fun connectWithOutputs() {
        // Up to three attempts. Each attempt connects and then polls for up to 3 s until the model
        // has three outputs, returning as soon as it does. Otherwise it disconnects so that the
        // next attempt starts a new session.
        repeat(3) {
            connect()
            val end = System.currentTimeMillis() + 3_000
            while (fixture.model().localAlarm.outputs.size != 3 && System.currentTimeMillis() < end) {
                // Running pending main-looper work lets results that are posted back to the main
                // thread land while the loop waits. The short sleep gives the io threads time to
                // run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(10)
            }
            if (fixture.model().localAlarm.outputs.size == 3) return
            // The test blocks on the disconnect, with a 20 s ceiling, so the next connect() never
            // overlaps a session that is still open.
            VideoManager.getDevice(fixture.deviceId)!!.channelOperations(null, ChannelOperation.DISCONNECT)
                .subscribeOn(Schedulers.io()).timeout(20, TimeUnit.SECONDS).blockingFirst()
        }
        // Reached only after three failed attempts. It fails the test with the observed output
        // count instead of letting it go on with a partial model.
        assertEquals(3, fixture.model().localAlarm.outputs.size)
    }

    @Test
    fun alarmOutputsAreListedAndSwitchedOnTheDevice() {
        connectWithOutputs()
        val vm = AlarmOutputsListViewModel()
        vm.onCreate(fixture.deviceId)
        // The wait also ends on an error message, so a failed read fails at the next assertion
        // instead of running out the wait.
        waitUntil { vm.alarmOutputsListLiveData.value?.size == 3 || vm.errorMessageLiveData.value != null }
        assertEquals(null, vm.errorMessageLiveData.value)

        // The wait below checks alarmOutputStates[1], so output indices here are zero-based. The
        // full-list assertion then shows that only that output changed.
        vm.sendOutputCommand(fixture.deviceId, 1, 1)
        waitUntil { fixture.simulated.alarmOutputStates[1] == 1 }

        assertEquals(listOf(0, 1, 0), fixture.simulated.alarmOutputStates.toList())
    }

    @Test
    fun multiboxOutputIsAddressedAsOutputPlusSixPerBox() {
        // Output 2 of box index 1 lands at 1 × 6 + 2 = 8 in the flat multiboxOutputStates array. A
        // sum of 1 shows that no other slot was set.
        connect()
        MultiboxOutputViewModel().sendOutputCommand(fixture.deviceId, 2, 1, multiboxIndex = 1)

        waitUntil { fixture.simulated.multiboxOutputStates[8] == 1 }
        assertEquals(1, fixture.simulated.multiboxOutputStates.sum())
    }

    @Test
    fun pulsedOutputsEndingTogetherAreBothClosed() {
        connect()
        val service = Robolectric.buildService(AlarmCountDownTimerService::class.java).create().get()
        // Both outputs are pulses (type 0) with a 1 s timer. Each is started through
        // onStartCommand with the "output" and "deviceId" extras that the service reads.
        listOf(0, 2).forEach { index ->
            val output = LocalAlarmOutputModel(index = index, name = "Out $index", timer = 1, type = 0, state = 1)
            // The cast picks the Parcelable overload of putExtra.
            val start = Intent().putExtra("output", output as Parcelable).putExtra("deviceId", fixture.deviceId)
            // The output index doubles as startId, so the two starts are distinct.
            service.onStartCommand(start, 0, index)
        }
        waitUntil { fixture.simulated.alarmOutputStates[0] == 1 && fixture.simulated.alarmOutputStates[2] == 1 }

        // Moving the clock on by 2 s takes both 1 s timers past their end. Both outputs must then
        // be closed, not just the one whose timer was handled first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitUntil { fixture.simulated.alarmOutputStates.all { it == 0 } }
    }

    @Test
    fun pulsingAnOutputAgainKeepsItOpenUntilTheLaterTimer() {
        connect()
        val service = Robolectric.buildService(AlarmCountDownTimerService::class.java).create().get()
        // The same output is pulsed twice, first for 1 s and then for 5 s.
        listOf(1, 5).forEach { timer ->
            val output = LocalAlarmOutputModel(index = 0, name = "Out 0", timer = timer, type = 0, state = 1)
            val start = Intent().putExtra("output", output as Parcelable).putExtra("deviceId", fixture.deviceId)
            service.onStartCommand(start, 0, timer)
        }
        waitUntil { fixture.simulated.alarmOutputStates[0] == 1 }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // After 2 s the 1 s timer has run out. The sleep gives any close command sent from a
        // background thread time to reach the simulated device, so the check that the output is
        // still open means something.
        Thread.sleep(300)
        assertEquals(1, fixture.simulated.alarmOutputStates[0])
        // The clock now stands at 6 s, past the 5 s timer, so only now must the output close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        waitUntil { fixture.simulated.alarmOutputStates[0] == 0 }
    }

    @Test
    fun aRecycledOutputRowSendsNoCommandForItsPreviousOutput() {
        val sent = mutableListOf<Int>()
        // The listener records the index of every output it is told about. Any entry therefore
        // means that binding itself fired a callback.
        val adapter = AlarmOutputsListAdapter(object : AlarmOutputListener {
            override fun onOutputToggleChanged(alarmOutput: LocalAlarmOutputModel, timerActive: Boolean) { sent += alarmOutput.index }
            override fun onOutputSwitchChanged(alarmOutput: LocalAlarmOutputModel) { sent += alarmOutput.index }
        })
        // Both rows are type 1 outputs with the switch button shown, and they have opposite
        // states, 0 and 1.
        adapter.shouldShowSwitchButton = true
        adapter.submitList(listOf(LocalAlarmOutputModel(index = 0, name = "Out 0", type = 1, state = 0),
            LocalAlarmOutputModel(index = 1, name = "Out 1", type = 1, state = 1)))
        // The parent carries the app theme so that the row's views inflate as they do in the app.
        val row = adapter.onCreateViewHolder(FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)), 0)
        adapter.onBindViewHolder(row, 0)
        // Binding the same holder to output 1 sets its switch to the new state. That must not be
        // reported as a user change for output 0 or output 1.
        adapter.onBindViewHolder(row, 1)

        assertEquals(emptyList<Int>(), sent)
    }

    @Test
    fun outputRenameIsSavedAndAnEmptyNameRefused() {
        connectWithOutputs()
        val intent = AlarmOutputConfigurationActivity.newIntent(
            RuntimeEnvironment.getApplication(), LocalAlarmOutputModel(index = 1), fixture.deviceId
        )
        // The activity is only set up so that saveAlarmOutput has a live activity to pass.
        val activity = Robolectric.buildActivity(AlarmOutputConfigurationActivity::class.java, intent).setup().get()
        val vm = AlarmOutputConfigurationViewModel()

        // An empty name is refused without finishing, so finishLiveData stays null.
        vm.saveAlarmOutput(fixture.deviceId, LocalAlarmOutputModel(index = 1, name = ""), activity)
        assertEquals(null, vm.finishLiveData.value)

        // A valid save finishes the screen and writes the name to the Room row. The VideoManager
        // model is updated later, which is why it is awaited separately.
        vm.saveAlarmOutput(fixture.deviceId, LocalAlarmOutputModel(index = 1, name = "Gate", timer = 5, type = 0), activity)
        waitUntil { vm.finishLiveData.value == true }
        val saved = AppDatabase().videoDevicesDao().getVideoDeviceBySerial(fixture.serial)!!
        assertEquals("Gate", saved.data?.localAlarm?.outputs?.first { it.index == 1 }?.name)
        waitUntil { fixture.model().localAlarm.outputs.firstOrNull { it.index == 1 }?.name == "Gate" }
    }

    @Test
    fun pulseIsSetUpFromTheOutputConfigurationAndRunFromTheOutputsList() {
        connectWithOutputs()
        val app = RuntimeEnvironment.getApplication()
        val deviceIntent = Intent().putExtra("deviceId", fixture.deviceId)
        val configList = Robolectric.buildActivity(AlarmConfigListActivity::class.java, deviceIntent).setup().get()
        val groups = configList.findViewById<RecyclerView>(R.id.alarmConfigListRecyclerView)!!
        // One group is expected for the device. Clicking it opens that group, and the output rows
        // then appear as the list's second child.
        waitUntil { groups.childCount == 1 }
        groups.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val outputRows = groups.getChildAt(1).findViewById<RecyclerView>(R.id.outputConfigListRecyclerView)!!
        // The second output row is the output with index 1.
        outputRows.getChildAt(1).findViewById<View>(R.id.alarmConfigLayout)!!.performClick()

        // Output 2 becomes a pulse of one second
        val edit = Robolectric.buildActivity(AlarmOutputConfigurationActivity::class.java,
            shadowOf(configList).nextStartedActivity).setup().visible().get()
        // Switching the type to pulse is what shows the duration field, as the next assertion
        // checks.
        edit.findViewById<View>(R.id.type_button)!!.performClick()
        assertEquals(View.VISIBLE, edit.findViewById<View>(R.id.inputTextOutputDuration)!!.visibility)
        edit.findViewById<EditText>(R.id.editTextOutputDuration)!!.setText("1")
        // The confirm menu item has an action view, so the click is performed on that view.
        edit.findViewById<Toolbar>(R.id.toolbarConfigAlarm)!!.menu.findItem(R.id.action_confirm).actionView!!.performClick()
        // Type 0 with timer 1 is how the saved model records a one-second pulse.
        waitUntil { fixture.model().localAlarm.outputs.first { it.index == 1 }.run { type == 0 && timer == 1 } }

        // In the outputs list only that row has the pulse button; pressing it pulses the output
        val outputs = Robolectric.buildActivity(AlarmOutputsListActivity::class.java, deviceIntent).setup().get()
        val rows = outputs.findViewById<RecyclerView>(R.id.alarmOutputsList)!!
        waitUntil { rows.childCount == 3 }
        val toggles = (0..2).map { rows.getChildAt(it).findViewById<View>(R.id.outputToggleBtn)!! }
        // Only the pulse output, index 1, shows a pulse button.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), toggles.map { it.visibility })
        toggles[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records the service start from the click but does not run it. The test
        // builds the service and hands it the recorded intent.
        val service = Robolectric.buildService(AlarmCountDownTimerService::class.java).create().get()
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 1)
        waitUntil { fixture.simulated.alarmOutputStates[1] == 1 }
        // Moving the clock on by 2 s ends the 1 s pulse, and the output closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitUntil { fixture.simulated.alarmOutputStates[1] == 0 }
    }
}
