/*
 * Opens DashboardActivity under Robolectric on rows written to Room beforehand, then checks the
 * device list, the favourites section of the side menu and what taps there start. The helpers
 * share one sequence. Data is saved first, then openDashboard initialises DatabaseManager and
 * FileManager and sets STARTED_FROM_SPLASH before building the activity. favorites, tap, dialog
 * and openFavoriteMenu then act on the built screen. Tests empty the tables they count, so only
 * rows saved in that test are seen.
 */
package com.pelretra.isiclite.modules.dashboard

import android.content.DialogInterface
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.navigation.NavigationView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.SimulatedDeviceFixture
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.devices.video.dahua.enums.VideoDeviceType
import com.pelretra.isiclite.devices.video.dahua.models.dto.ConnectionsDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.VideoDeviceDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.VideoDeviceDataDTO
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.modules.config.appconfig.AppConfigViewModel
import com.pelretra.isiclite.modules.base.model.BookmarkDataModel
import com.pelretra.isiclite.modules.base.model.BookmarkModel
import com.pelretra.isiclite.modules.base.model.toBookmarkDTO
import com.pelretra.isiclite.modules.video.PlaybackActivity
import com.pelretra.isiclite.network.LocalCapabilitiesManager
import com.pelretra.isiclite.utils.dialogs.RemoveDeviceDialog
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.storage.FileManager
import com.pelretra.isiclite.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DashboardActivityTest {

    @Test
    fun dashboardListsTheDevicesOfTheDatabase() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        DatabaseManager.init(context)
        FileManager.init(context)
        AppConfiguration.STARTED_FROM_SPLASH = true
        saveTwoDevices()
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()

        val list = activity.findViewById<ExpandableDragAndDropListView>(R.id.expandableList)!!
        // The adapter fills after setup, so the test waits for both groups before reading names.
        waitUntil { list.expandableListAdapter?.groupCount == 2 }
        val names = (0 until 2).map { (list.expandableListAdapter!!.getGroup(it) as VideoDeviceModel).name }
        // Sorting by name is the default setting
        assertEquals(listOf("Back yard", "Front gate"), names)
    }

    /** Two devices saved out of name order, as the database holds them. */
    private fun saveTwoDevices() {
        val dao = AppDatabase().videoDevicesDao()
        // The table is emptied so that exactly the two devices saved here are counted.
        dao.deleteAll()
        // SN2, "Front gate", is saved before SN1, "Back yard", so a name-sorted list differs from
        // the saved order.
        listOf("SN2" to "Front gate", "SN1" to "Back yard").forEach { (serial, name) ->
            dao.upsert(
                VideoDeviceDTO(
                    serial = serial, type = VideoDeviceType.DVR,
                    data = VideoDeviceDataDTO(name = name, connections = ConnectionsDTO())
                )
            )
        }
    }

    /**
     * The vararg entries become the favourite's list in the order given, and the model is stored
     * through its DTO.
     */
    private fun saveFavorite(localId: String, name: String, vararg data: BookmarkDataModel) =
        AppDatabase().bookmarksDao().upsert(BookmarkModel(localId, name, arrayListOf(*data)).toBookmarkDTO())

    private fun openDashboard(): DashboardActivity {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        DatabaseManager.init(context)
        FileManager.init(context)
        AppConfiguration.STARTED_FROM_SPLASH = true
        return Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
    }

    /** The entries of the side menu's favourites section. */
    private fun favorites(activity: DashboardActivity): List<MenuItem> {
        val menu = activity.findViewById<NavigationView>(R.id.navigation_top_menu)!!.menu
        val section = (0 until menu.size()).map { menu.getItem(it) }
            .firstOrNull { it.title == activity.getString(R.string.favorites) }?.subMenu ?: return emptyList()
        return (0 until section.size()).map { section.getItem(it) }
    }

    /** A tap on a side menu entry runs the menu's item action, as the drawer's row does. */
    private fun tap(activity: DashboardActivity, item: MenuItem) =
        (activity.findViewById<NavigationView>(R.id.navigation_top_menu)!!.menu as MenuBuilder).performItemAction(item, 0)

    private fun dialog(activity: DashboardActivity, tag: String): AlertDialog {
        // Idling lets the dialog fragment's transaction complete before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
    }

    private fun openFavoriteMenu(activity: DashboardActivity, name: String): View {
        // Each favourite's menu opens from the overflow in its action view. The bottom sheet's
        // view is returned so that its entries can be clicked.
        favorites(activity).first { it.title == name }.actionView!!.findViewById<View>(R.id.favoriteOverflow)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return (activity.supportFragmentManager.findFragmentByTag(FavoriteMenuBottomSheet.TAG) as DialogFragment).requireView()
    }

    @Test
    fun favouritesAreListedByNameAndATapOpensTheViewerWithTheFavourite() {
        AppDatabase().bookmarksDao().deleteAll()
        // Stored out of their order: the viewer shows them by it
        saveFavorite("F1", "Yard", BookmarkDataModel(1, "SN1", 2L), BookmarkDataModel(0, "SN1", 0L))
        saveFavorite("F2", "Entrance", BookmarkDataModel(0, "SN2", 1L))
        val activity = openDashboard()

        // Favourites are listed by name, so index 1 is "Yard".
        assertEquals(listOf("Entrance", "Yard"), favorites(activity).map { it.title })
        tap(activity, favorites(activity)[1])

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PlaybackActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra("fromFavorites", false))
        assertEquals("Yard", intent.getParcelableExtra<BookmarkModel>("bookmark")!!.name)
        @Suppress("DEPRECATION")
        assertEquals(arrayListOf("SN1" to 0L, "SN1" to 2L), intent.extras!!.get("selectedChannels"))
    }

    @Test
    fun aFavouriteIsRenamedAndRemovedFromItsMenu() {
        AppDatabase().bookmarksDao().deleteAll()
        saveFavorite("F1", "Yard", BookmarkDataModel(0, "SN1", 0L))
        val activity = openDashboard()

        // The rename dialog's positive button saves the name. Both the menu and the Room row must
        // then show it.
        openFavoriteMenu(activity, "Yard").findViewById<View>(R.id.renameFavorite)!!.performClick()
        val rename = dialog(activity, "RenameFavoriteDialog")
        rename.findViewById<EditText>(R.id.editChannelName)!!.setText("Back gate")
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { favorites(activity).map { it.title } == listOf("Back gate") }
        assertEquals("Back gate", AppDatabase().bookmarksDao().getBookmarkByLocalId("F1")!!.name)

        openFavoriteMenu(activity, "Back gate").findViewById<View>(R.id.removeFavorite)!!.performClick()
        // Removal asks for confirmation first. Only after the positive button is the bookmark
        // table empty.
        dialog(activity, "ConfirmDialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { favorites(activity).isEmpty() }
        assertTrue(AppDatabase().bookmarksDao().isEmpty)
    }

    @Test
    fun aDeviceIsRemovedAfterTheRemoveDialogWithTheFavouritesOfItsChannels() {
        val device = SimulatedDeviceFixture()
        AppDatabase().bookmarksDao().deleteAll()
        // The favourite only refers to a channel of the device that is removed.
        saveFavorite("F1", "Office only", BookmarkDataModel(0, device.serial, 0L))
        val activity = openDashboard()

        // As the device menu's Remove entry calls it
        activity.onDeletePressed(device.serial, "Office")
        dialog(activity, RemoveDeviceDialog.TAG).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Removing the device also deletes the favourites that point to its channels.
        waitUntil { AppDatabase().videoDevicesDao().isEmpty && favorites(activity).isEmpty() }
        assertTrue(AppDatabase().bookmarksDao().isEmpty)
        device.close()
    }

    @Test
    fun sortingSwitchedOnInTheSettingsClosesTheOpenDeviceAndSortsByName() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        DatabaseManager.init(context)
        saveTwoDevices()
        // Sorting is switched off first, so the order at the start does not come from sorting by
        // name.
        LocalCapabilitiesManager.updateIsSortDevicesEnabled(false)
        val controller = Robolectric.buildActivity(DashboardActivity::class.java).setup()
        val list = controller.get().findViewById<ExpandableDragAndDropListView>(R.id.expandableList)!!
        waitUntil { list.expandableListAdapter?.groupCount == 2 }
        // A group is opened first so that the test can show the return to the screen closes it.
        list.expandGroup(0)

        // The user switches sorting on in the app settings and comes back
        controller.pause().stop()
        AppConfigViewModel().setSortDevicesEnabled(true)
        controller.start().resume()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Back yard", (list.expandableListAdapter!!.getGroup(0) as VideoDeviceModel).name)
        // After sorting, no group is left open.
        assertFalse(list.isGroupExpanded(0) || list.isGroupExpanded(1))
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
