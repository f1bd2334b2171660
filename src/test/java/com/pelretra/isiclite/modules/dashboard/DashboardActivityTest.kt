package com.pelretra.isiclite.modules.dashboard

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.SimulatedDeviceFixture
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.devices.video.dahua.enums.VideoDeviceType
import com.pelretra.isiclite.devices.video.dahua.models.dto.ConnectionsDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.VideoDeviceDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.VideoDeviceDataDTO
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.storage.FileManager
import com.pelretra.isiclite.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardActivityTest {

    @Test
    fun dashboardListsTheDevicesOfTheDatabase() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        DatabaseManager.init(context)
        FileManager.init(context)
        AppConfiguration.STARTED_FROM_SPLASH = true
        val dao = AppDatabase().videoDevicesDao()
        dao.deleteAll()
        listOf("SN2" to "Front gate", "SN1" to "Back yard").forEach { (serial, name) ->
            dao.upsert(
                VideoDeviceDTO(
                    serial = serial, type = VideoDeviceType.DVR,
                    data = VideoDeviceDataDTO(name = name, connections = ConnectionsDTO())
                )
            )
        }
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()

        val list = activity.findViewById<ExpandableDragAndDropListView>(R.id.expandableList)!!
        waitUntil { list.expandableListAdapter?.groupCount == 2 }
        val names = (0 until 2).map { (list.expandableListAdapter!!.getGroup(it) as VideoDeviceModel).name }
        // Sorting by name is the default setting
        assertEquals(listOf("Back yard", "Front gate"), names)
    }

    @Test
    fun aSyncedDeviceShowsItsChannelsOnceConnected() {
        // Saved without its channels, as the account sync stores a device
        val fixture = SimulatedDeviceFixture()
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        val list = activity.findViewById<ExpandableDragAndDropListView>(R.id.expandableList)!!

        // The only device opens by itself and connects
        waitUntil(20_000) {
            // Scrolled to, as a user would: the device's header may fill the screen
            list.setSelectedChild(0, 0, true)
            list.findViewById<RecyclerView>(R.id.children_recycler_view)?.adapter?.itemCount == 4
        }
        fixture.close()
    }
}
