package com.pelretra.isiclite.modules.video

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.kizitonwose.calendar.view.CalendarView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.company.NetSDK.SimulatedDevices
import com.google.gson.JsonArray
import com.pelretra.isiclite.R
import com.pelretra.isiclite.TestCloud
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.enums.PlayerState
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.devices.video.dahua.models.model.toVideoDeviceDTO
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.network.CloudTestSupport
import com.pelretra.isiclite.network.LocalCapabilitiesManager
import com.pelretra.isiclite.network.repositories.BookmarksRepository
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.storage.FileManager
import com.pelretra.isiclite.waitUntil
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.cloud.CloudStandIn
import java.io.File
import java.time.Duration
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

    /**
     * The recorder stored and connected as the dashboard leaves it, then the viewer opened on its
     * channel 1 with the surfaces reported ready. [relay]: its IP is not reached, only a relayed
     * P2P tunnel.
     */
    private fun openViewer(relay: Boolean = false): PlaybackActivity {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        DatabaseManager.init(context)
        FileManager.init(context)
        AppConfiguration.STARTED_FROM_SPLASH = true
        SimulatedDevices.clear()
        SimulatedDevices.add("192.168.10.40", 37777, "admin", "Secret123", serial).p2pRelay = relay
        VideoManager.clear()
        AppDatabase().videoDevicesDao().deleteAll()
        val model = VideoDeviceModel(
            serial = serial, name = "Recorder", username = "admin", password = "Secret123",
            mainIp = if (relay) "10.9.9.9" else "192.168.10.40", servicePort = 37777, isMainIpEnabled = true
        ).apply { isCloudEnabled = relay }
        AppDatabase().videoDevicesDao().upsert(model.toVideoDeviceDTO())
        // VideoManager holds the devices of the database, as in the app
        waitUntil { VideoManager.getDevice(serial) != null }
        VideoManager.getDevice(serial)!!.channelOperations(operation = ChannelOperation.CONNECT).blockingSubscribe()
        val intent = Intent(context, PlaybackActivity::class.java)
            .putExtra(PlaybackActivity.EXTRA_DEVICE_ID, serial)
            .putExtra(PlaybackActivity.EXTRA_CHANNEL_INDEX, 1L)
        val activity = Robolectric.buildActivity(PlaybackActivity::class.java, intent).setup().get()
        surfacesReady(activity)
        waitUntil { VideoManager.getStream(ChannelPair(serial, 1))?.isPlaying() == true }
        return activity
    }

    /** The platform reports each cell's video surface ready; a channel is only played then. */
    private fun surfacesReady(activity: PlaybackActivity) {
        val grid = activity.findViewById<RecyclerView>(R.id.playerRecyclerView)!!
        waitUntil { grid.childCount > 0 }
        (0 until grid.childCount).forEach { i ->
            val holder = shadowOf(grid.getChildAt(i).findViewById<SurfaceView>(R.id.videoSurface)!!).fakeSurfaceHolder
            holder.callbacks.forEach { it.surfaceCreated(holder) }
        }
    }

    /** A finger's tap on the middle of one of the grid's cells. */
    private fun tap(grid: RecyclerView, cell: View) {
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, cell.left + cell.width / 2f, cell.top + cell.height / 2f, 0))
        }
    }

    @Test
    @Config(qualifiers = "w800dp-h360dp-land")
    fun inLandscapeTheVideoFillsTheScreenAndATapBringsBackItsControls() {
        val activity = openViewer()
        val screen = activity.window.decorView.let { Rect(0, 0, it.width, it.height) }
        fun View.whollyOnScreen(): Boolean {
            val at = IntArray(2).also { getLocationOnScreen(it) }
            return isShown && screen.contains(Rect(at[0], at[1], at[0] + width, at[1] + height))
        }
        val grid = activity.findViewById<RecyclerView>(R.id.playerRecyclerView)!!
        val cell = grid.getChildAt(0)

        // No app bar; the one channel's video lies on the screen and fills most of it
        assertNull(activity.findViewById<View>(R.id.toolbarPlayback))
        val video = cell.findViewById<View>(R.id.playbackVideoView)!!
        assertTrue(video.whollyOnScreen() && video.width * video.height > screen.width() * screen.height() / 2)

        // The start's timers hide the cell's controls and the timeline; a tap on the video brings them back
        val controls = cell.findViewById<View>(R.id.actionsToolbar)!!
        val timeline = activity.findViewById<View>(R.id.timelineContainer)!!
        waitUntil(15_000) { !controls.isShown && !timeline.isShown }
        tap(grid, cell)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controls.whollyOnScreen() && timeline.whollyOnScreen())

        // PTZ lays its joystick over the video
        cell.findViewById<View>(R.id.ptzButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<View>(R.id.joystick)!!.whollyOnScreen())

        controls.findViewById<View>(R.id.fullscreenButton)!!.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, activity.requestedOrientation)

        // A page of four channels shows every cell
        cell.findViewById<View>(R.id.gridButton)!!.performClick()
        surfacesReady(activity)
        waitUntil { grid.childCount == 4 }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, true, true, true), (0 until 4).map { grid.getChildAt(it).whollyOnScreen() })
    }

    @Test
    @Config(qualifiers = "w800dp-h360dp-land")
    fun inLandscapeASwipeOnTheGridHidesThePtzPanel() {
        val activity = openViewer()
        val grid = activity.findViewById<RecyclerView>(R.id.playerRecyclerView)!!
        grid.getChildAt(0).findViewById<View>(R.id.ptzButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val ptz = activity.findViewById<View>(R.id.ptzLand)!!
        assertEquals(View.VISIBLE, ptz.visibility)

        // A finger flings to the right across the grid
        listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 500f)
            .forEachIndexed { i, (action, x) ->
                grid.dispatchTouchEvent(MotionEvent.obtain(0, i * 50L, action, x, grid.height / 2f, 0))
            }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, ptz.visibility)
    }

    @Test
    fun atTheRelayLimitTheRelayedChannelStopsAndTheWarningShows() {
        val activity = openViewer(relay = true)

        val stream = VideoManager.getStream(ChannelPair(serial, 1))!!
        // Minutes of watching pass; the 15-minute timer starts once the play is reported, which
        // reaches the main thread a little after the stream plays
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
            stream.playerState == PlayerState.RELAY_RESTRICTED && !stream.isPlaying()
        }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("RelayReachedBottomSheet"))
    }

    private fun recordButton(activity: PlaybackActivity) =
        activity.findViewById<RecyclerView>(R.id.playerRecyclerView)!!.getChildAt(0).findViewById<View>(R.id.recordButton)!!

    @Test
    fun aRecordingLeavesOnlyItsMp4() {
        val activity = openViewer()
        val folder = File(FileManager.getVideoPath())
        folder.listFiles()?.forEach { it.delete() }
        val record = recordButton(activity)

        record.performClick()
        waitUntil { record.isSelected }
        record.performClick()

        // The converter writes the mp4 first and removes the raw file after it, on its own thread
        waitUntil { folder.list()!!.map { it.endsWith(".mp4") } == listOf(true) }
    }

    @Test
    fun aRecordingThatCannotBeConvertedKeepsItsRawFile() {
        val activity = openViewer()
        val folder = File(FileManager.getVideoPath())
        folder.listFiles()?.forEach { it.deleteRecursively() }
        val record = recordButton(activity)
        record.performClick()
        waitUntil { record.isSelected }
        // Where the mp4 should go there is already a folder, so it cannot be written
        val raw = folder.listFiles()!!.single()
        assertTrue(File(folder, raw.name + ".mp4").mkdir())

        // The stop runs inline, so its file handling is done when the click returns
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            record.performClick()
        } finally {
            RxJavaPlugins.reset()
        }
        assertTrue(raw.exists())
    }

    @Test
    fun aCameraAddedToAnEmptyCellPlaysThereAndIsRemembered() {
        val activity = openViewer()
        // The channels the connection found are offered (DahuaConnection.connect's channelsChanged does this)
        DatabaseManager.updateLocalDeviceChannelsCapabilities(VideoManager.getDevice(serial)!!.videoDevice)
        activity.findViewById<View>(R.id.grid4Button)!!.performClick()
        surfacesReady(activity)

        // A tap on the second cell, empty past the one channel, offers the recorder's other channels
        val grid = activity.findViewById<RecyclerView>(R.id.playerRecyclerView)!!
        tap(grid, grid.getChildAt(1))
        waitUntil { activity.supportFragmentManager.findFragmentByTag("add_camera") != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("add_camera") as DialogFragment).dialog!!
        dialog.findViewById<GridView>(R.id.cameraGrid)!!.performItemClick(null, 0, 0)
        surfacesReady(activity)

        waitUntil { VideoManager.getStream(ChannelPair(serial, 0))?.isPlaying() == true }
        assertEquals(listOf(1L, 0L), LocalCapabilitiesManager.lastVisualizationChannels.map { it.channelIndex })
    }

    @Test
    fun aFavouriteTheAccountRefusesTellsWhy() {
        val cloud = TestCloud.server.apply { reset() }
        val activity = openViewer()
        AppDatabase().bookmarksDao().deleteAll()
        CloudTestSupport.signIn(cloud)
        // The dashboard fetches the account's favourites at its start
        BookmarksRepository().fetchBookmarks().blockingAwait()
        shadowOf(activity).clickMenuItem(R.id.action_favorite)
        waitUntil { activity.supportFragmentManager.findFragmentByTag("NewFavoriteDialog") != null }
        val named = activity.supportFragmentManager.findFragmentByTag("NewFavoriteDialog") as DialogFragment
        (named.dialog as AlertDialog).apply {
            findViewById<EditText>(R.id.editChannelName)!!.setText("Entrance")
            getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        waitUntil { activity.viewModel.bookmark != null }
        // Another phone changes the account's favourites, so this phone's delete is refused
        cloud.putFromElsewhere(CloudStandIn.BOOKMARKS, CloudTestSupport.item("app_pk", "F2").apply { add("data", JsonArray()) })

        shadowOf(activity).clickMenuItem(R.id.action_delete_favorite)
        waitUntil { activity.supportFragmentManager.findFragmentByTag("ConfirmDialog") != null }
        val confirm = activity.supportFragmentManager.findFragmentByTag("ConfirmDialog") as DialogFragment
        (confirm.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        waitUntil { activity.supportFragmentManager.findFragmentByTag("MessageDialog") != null }
        val error = activity.supportFragmentManager.findFragmentByTag("MessageDialog") as DialogFragment
        assertEquals(
            "Não foi possível deletar o favorito. Tente novamente mais tarde.",
            error.dialog!!.findViewById<TextView>(android.R.id.message)!!.text.toString()
        )
    }
}
