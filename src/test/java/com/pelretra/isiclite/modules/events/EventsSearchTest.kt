/*
 * Runs event searches for a single day against a recorder registered in SimulatedDevices, going
 * through EventsViewModel, FaceDetectionViewModel, EventsActivity and FaceRecognitionActivity.
 * setUp makes the Rx io, computation and main schedulers trampoline, so each view-model search
 * finishes before the test reads its LiveData. It then stores the device through the repository,
 * waits for VideoManager to list it, connects its channels and waits again until channels appear.
 * Searches run from yesterday at 00:00:00 to 23:59:59. The picture test puts the real schedulers
 * back and polls the screen instead.
 */
package com.pelretra.isiclite.modules.events

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import com.google.android.material.slider.Slider
import com.company.NetSDK.SimulatedDevices
import com.pelretra.isiclite.R
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.enums.EventType
import com.pelretra.isiclite.devices.video.dahua.enums.FaceEventFilters
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.modules.events.faceEvents.faceDetection.FaceDetectionViewModel
import com.pelretra.isiclite.modules.events.ivs.EventsActivity
import com.pelretra.isiclite.modules.events.faceEvents.faceRecognition.FaceRecognitionActivity
import com.pelretra.isiclite.modules.events.ivs.EventsViewModel
import com.pelretra.isiclite.waitUntil
import com.pelretra.isiclite.network.repositories.VideoDevicesRepository
import com.pelretra.isiclite.storage.FileManager
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * Event searches of one day on channel 1 of a simulated recorder, whose every day holds events at
 * 09:15 (cross line), 10:30 (cross region) and 16:45 (cross line).
 */
@RunWith(RobolectricTestRunner::class)
class EventsSearchTest {

    /**
     * The same serial ties the simulated recorder to the stored model.
     */
    private val serial = "8J0EVENTS01"
    /**
     * Subtracting a day and then reading the fields back handles month ends; for example, on the
     * first of a month this gives the last day of the previous month, at midnight.
     */
    private val yesterday = Calendar.getInstance().apply {
        add(Calendar.DATE, -1)
        set(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DATE), 0, 0, 0)
    }

    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        // A bare activity supplies the context for string lookups and for the face-detection
        // search.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // With trampoline schedulers, work subscribed on these schedulers runs on the calling
        // thread, so searches complete synchronously.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        SimulatedDevices.clear()
        // The address and password must match the model below, or the connect step cannot log in.
        SimulatedDevices.add("192.168.10.30", 37777, "admin", "Secret123", serial)
        VideoManager.clear()
        AppDatabase().videoDevicesDao().deleteAll()
        // Stored as the add-device form leaves a device; the app lists it from the database.
        val device = VideoDeviceModel(serial = serial, name = "Recorder", mainIp = "192.168.10.30", password = "Secret123")
            .apply { isMainIpEnabled = true }
        // The repository writes to the database; VideoManager picks the device up from its
        // observer on another thread, hence the waits.
        VideoDevicesRepository().createVideoDevice(device).blockingAwait()
        awaitListed { true }
        // blockingSubscribe waits for the connect to finish, but the channel list reaches the
        // listed model later.
        VideoManager.getDevice(serial)!!.channelOperations(operation = ChannelOperation.CONNECT).blockingSubscribe()
        awaitListed { it.channels.isNotEmpty() }
    }

    /** The database observer lists devices on its own thread. */
    private fun awaitListed(check: (VideoDeviceModel) -> Boolean) {
        // The wait returns quietly after 20 s; a device that never appears then fails at the !! or
        // at the assertions.
        val deadline = System.currentTimeMillis() + 20_000
        // Polling continues while the device is missing (null) or the check is false.
        while (VideoManager.getDevice(serial)?.videoDevice?.let(check) != true && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * Works on a clone so yesterday itself is not changed; 23:59:59 keeps the 16:45 event inside
     * the range.
     */
    private fun endOf(day: Calendar) = (day.clone() as Calendar).apply {
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
    }

    /**
     * For example, 9:05 becomes "09:05".
     */
    private fun Calendar.hourMinute() = "%02d:%02d".format(get(Calendar.HOUR_OF_DAY), get(Calendar.MINUTE))

    @Test
    fun ivsSearchOfADayListsItsCrossLineEventsNewestFirst() {
        // onCreate runs before the setters; index 0 is the recorder's channel 1.
        val viewModel = EventsViewModel().apply {
            onCreate()
            setChannel(ChannelPair(serial, 0))
            setStartDate(yesterday)
            setEndDate(endOf(yesterday))
            setEventType(EventType.CROSS_LINE)
        }

        viewModel.searchEvents()

        val events = viewModel.eventsFoundLiveData.value!!.map { it.second }
        // Newest first: 16:45 comes before 09:15, and the 10:30 cross-region event is left out by
        // the type filter.
        assertEquals(listOf("16:45", "09:15"), events.map { it.startTime.hourMinute() })
        events.forEach {
            assertEquals(yesterday.get(Calendar.DATE), it.startTime.get(Calendar.DATE))
            assertEquals(0, it.channelIndex)
            assertEquals(EventType.CROSS_LINE, it.eventType)
        }
    }

    @Test
    fun faceDetectionSearchOfADayBringsEachFaceWithItsGender() {
        val viewModel = FaceDetectionViewModel().apply {
            onCreate()
            setChannel(ChannelPair(serial, 0))
            setStartDate(yesterday)
            setEndDate(endOf(yesterday))
        }

        viewModel.searchEvents(activity)

        // If the list is null, the error LiveData's value becomes the failure message.
        val faces = requireNotNull(viewModel.eventsFoundLiveData.value) { "${viewModel.errorLiveData.value}" }.map { it.second }
        // Face detection is not filtered by event type, so all three events come back, newest
        // first.
        assertEquals(listOf("16:45", "10:30", "09:15"), faces.map { it.eventTime.hourMinute() })
        assertEquals(
            listOf(FaceEventFilters.Gender.FEMALE, FaceEventFilters.Gender.MALE, FaceEventFilters.Gender.FEMALE),
            faces.map { it.filters.gender }
        )
        // The search fills in no glasses filter for any face.
        assertEquals(listOf(null, null, null), faces.map { it.filters.glasses })
    }

    @Test
    fun allEventsSearchOnADeviceNoLongerListedEndsWithAnError() {
        val viewModel = EventsViewModel().apply {
            onCreate()
            setChannel(ChannelPair(serial, 0))
            setEventType(EventType.ALL_EVENTS)
        }
        // The view model is set up first; the device then disappears from the database and, once
        // observed, from VideoManager.
        AppDatabase().videoDevicesDao().deleteAll()
        waitUntil { VideoManager.getDevice(serial) == null }

        viewModel.searchEvents()

        // The search still ends its loading state and reports the no-event string as its error.
        assertEquals(false, viewModel.loadingLiveData.value)
        assertEquals(activity.getString(R.string.no_event_found), viewModel.errorLiveData.value)
    }

    @Test
    fun theCrossLineEventsFoundShowTheirPictures() {
        // The app's start sets up the picture folders; the screen's work runs on the app's threads
        FileManager.init(activity)
        // Real schedulers are restored so the screen works on its own threads, which is why the
        // result is polled.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        val intent = Intent(activity, EventsActivity::class.java).putExtra("SELECTED_CHANNEL", ChannelPair(serial, 0))
        val screen = Robolectric.buildActivity(EventsActivity::class.java, intent).setup().get()
        // The day and type as the form's pickers leave them
        ViewModelProvider(screen)[EventsViewModel::class.java].apply {
            setStartDate(yesterday)
            setEndDate(endOf(yesterday))
        }
        // Chooses the type through the same handler the type picker calls.
        screen.onEventTypeClicked(EventType.CROSS_LINE)

        // The search button lives in the options menu's action view.
        shadowOf(screen).optionsMenu.findItem(R.id.search).actionView!!.performClick()

        waitUntil {
            // The list can be absent before results arrive; the wait passes once any row's
            // snapshot holds a decoded bitmap.
            val list = screen.findViewById<RecyclerView>(R.id.recyclerViewEventsFound) ?: return@waitUntil false
            (0 until list.childCount).any {
                (list.getChildAt(it).findViewById<ImageView>(R.id.eventSnapshot)!!.drawable as? BitmapDrawable)?.bitmap != null
            }
        }
    }

    @Test
    fun faceRecognitionSearchPageIsLaidOutWithTheSimilarityAt80() {
        // visible() attaches the window so the slider can be drawn.
        val page = Robolectric.buildActivity(FaceRecognitionActivity::class.java).setup().visible().get()
        val slider = page.findViewById<Slider>(R.id.similaritySlider)!!
        // The slider checks its value against its range when it is drawn
        slider.draw(Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888)))

        // The page opens with the similarity at 80, and the label shows the same value as a
        // percentage.
        assertEquals(80f, slider.value)
        assertEquals("80%", page.findViewById<TextView>(R.id.similarityValue)!!.text.toString())
    }
}
