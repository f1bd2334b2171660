package com.pelretra.isiclite.modules.video

import android.content.Intent
import android.view.SurfaceView
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.kizitonwose.calendar.view.CalendarView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.company.NetSDK.SimulatedDevices
import com.pelretra.isiclite.R
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.devices.video.dahua.models.model.toVideoDeviceDTO
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.storage.FileManager
import com.pelretra.isiclite.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PlaybackActivityTest {

    private val serial = "8J0VIEWER01"

    @Test
    fun viewerOpensForAChannelAndPlaysIt() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        DatabaseManager.init(context)
        FileManager.init(context)
        AppConfiguration.STARTED_FROM_SPLASH = true
        SimulatedDevices.clear()
        SimulatedDevices.add("192.168.10.40", 37777, "admin", "Secret123", serial)
        VideoManager.clear()
        AppDatabase().videoDevicesDao().deleteAll()
        // As in the app, the device is stored first; VideoManager then holds it
        val model = VideoDeviceModel(
            serial = serial, name = "Recorder", username = "admin", password = "Secret123",
            mainIp = "192.168.10.40", servicePort = 37777, isMainIpEnabled = true
        )
        AppDatabase().videoDevicesDao().upsert(model.toVideoDeviceDTO())
        VideoManager.addDevice(model)
        VideoManager.getDevice(serial)!!.channelOperations(operation = ChannelOperation.CONNECT).blockingSubscribe()

        val intent = Intent(context, PlaybackActivity::class.java)
            .putExtra(PlaybackActivity.EXTRA_DEVICE_ID, serial)
            .putExtra(PlaybackActivity.EXTRA_CHANNEL_INDEX, 1L)
        val activity = Robolectric.buildActivity(PlaybackActivity::class.java, intent).setup().get()

        val grid = activity.findViewById<RecyclerView>(R.id.playerRecyclerView)!!
        waitUntil { grid.childCount == 1 }
        val player = grid.getChildAt(0).findViewById<PlaybackVideoView>(R.id.playbackVideoView)!!
        // The platform reports the video surface ready; the channel is only played then
        val surface = player.findViewById<SurfaceView>(R.id.videoSurface)!!
        val holder = shadowOf(surface).fakeSurfaceHolder
        holder.callbacks.forEach { it.surfaceCreated(holder) }

        waitUntil { VideoManager.getStream(ChannelPair(serial, 1))?.isPlaying() == true }
        waitUntil { player.findViewById<View>(R.id.progressBar)!!.visibility == View.GONE }
        assertEquals(View.GONE, player.findViewById<View>(R.id.noVideoImageView)!!.visibility)
        assertTrue(activity.viewModel.hasChannelsPlaying)

        // The timeline's date button opens the calendar with the month's days laid out
        activity.findViewById<View>(R.id.dateButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val calendar = ShadowDialog.getLatestDialog().findViewById<CalendarView>(R.id.calendarView)!!
        waitUntil { calendar.findViewById<TextView>(R.id.calendarDayText) != null }
        ShadowDialog.getLatestDialog().dismiss()

        // The PTZ page replaces the timeline; an arrow moves at the speed the stepper shows
        activity.findViewById<View>(R.id.timelinePtzButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val ptz = activity.findViewById<View>(R.id.ptzFragment)!!
        assertEquals(View.VISIBLE, ptz.visibility)
        waitUntil { ptz.findViewById<View>(R.id.ptzArrowTop) != null }
        ptz.findViewById<View>(R.id.speedPlus)!!.performClick()
        ptz.findViewById<View>(R.id.ptzArrowTop)!!.performClick()
        assertEquals("5", ptz.findViewById<TextView>(R.id.speedValue)!!.text.toString())
    }
}
