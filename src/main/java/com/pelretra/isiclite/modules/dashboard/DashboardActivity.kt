package com.pelretra.isiclite.modules.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageView
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.pelretra.isiclite.R
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.databinding.ActivityDashboardBinding
import com.pelretra.isiclite.databinding.ActivitySideMenuBinding
import com.pelretra.isiclite.databinding.ItemFavoriteMenuBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.modules.alarm.alarmOutput.AlarmOutputsListActivity
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.base.model.BookmarkModel
import com.pelretra.isiclite.modules.base.model.toBookmarkModel
import com.pelretra.isiclite.modules.config.ConfigActivity
import com.pelretra.isiclite.modules.connectby.ConnectByDialog
import com.pelretra.isiclite.modules.editdevice.EditDeviceActivity
import com.pelretra.isiclite.modules.firmwareUpdate.FirmwareUpdateActivity
import com.pelretra.isiclite.modules.info.InfoActivity
import com.pelretra.isiclite.modules.multibox.multiboxOutput.MultiboxOutputActivity
import com.pelretra.isiclite.modules.video.PlaybackActivity
import com.pelretra.isiclite.network.LocalCapabilitiesManager
import com.pelretra.isiclite.utils.dialogs.ConfirmDialog
import com.pelretra.isiclite.utils.dialogs.RemoveDeviceDialog
import com.pelretra.isiclite.utils.dialogs.RenameFavoriteDialog
import com.pelretra.isiclite.utils.helpers.SessionHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Main screen: the devices of the local database as an expandable list (a device opens to its
 * channel thumbnails), with the device menu actions, drag reordering, channel selection, play all,
 * and the button to add a device. Data and sync live in DashboardViewModel.
 */
class DashboardActivity : BaseActivity(), DashboardListener, ConfirmDialog.ConfirmDialogListener,
    ConnectByDialog.ConnectByListener, RemoveDeviceDialog.RemoveDeviceDialogListener,
    FavoriteMenuBottomSheet.BottomSheetFavoriteMenuListener, RenameFavoriteDialog.RenameFavoriteDialogListener {

    private lateinit var sideMenu: ActivitySideMenuBinding
    private lateinit var binding: ActivityDashboardBinding
    private lateinit var viewModel: DashboardViewModel
    private lateinit var adapter: ExpandableDevicesAdapter
    private val disposables = CompositeDisposable()
    private var devices: List<VideoDeviceModel> = emptyList()

    /** Favourite whose menu is open, waiting for the rename or the removal confirmation. */
    private var selectedFavorite: BookmarkModel? = null

    /** Id of the favourites section of the side menu, rebuilt whenever the bookmarks change. */
    private val favoritesMenuId = View.generateViewId()

    /** The sort setting as the screen last resumed with, to see it switched on in the settings. */
    private var sortDevicesEnabled = LocalCapabilitiesManager.isSortDevicesEnabled

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sideMenu = ActivitySideMenuBinding.inflate(layoutInflater)
        binding = sideMenu.dashboard
        setContentView(sideMenu.root)
        setSupportActionBar(binding.toolbar)

        viewModel = ViewModelProvider(this)[DashboardViewModel::class.java]
        adapter = ExpandableDevicesAdapter(this, this, binding.expandableList)
        binding.expandableList.setAdapter(adapter)
        binding.fab.setOnClickListener {
            showDialogFragment(AddDevicesBottomSheet(), "AddDevicesBottomSheet")
        }
        setShouldCheckPendingSync(true, binding.fab)

        registerObservers()
        viewModel.onCreate()
        checkAppUpdate()
        // Devices not checked for a firmware update for a week are checked now; the headers then
        // show the update button where one is available
        VideoManager.automaticUpdateCheck(ActivityRunningResumeAction(this))
    }

    /**
     * Public so a callback can bring the screen up to date again (ActivityRunningResumeAction).
     */
    public override fun onResume() {
        super.onResume()
        // The sort option may have changed in the app settings meanwhile
        if (!sortDevicesEnabled && LocalCapabilitiesManager.isSortDevicesEnabled) onSortDevicesEnabled()
        sortDevicesEnabled = LocalCapabilitiesManager.isSortDevicesEnabled
        showDevices(devices)
        // A favourite may have been saved, renamed or removed in the viewer meanwhile
        showFavorites()
        if (SessionHelper.checkIfIsLogged()) viewModel.fetchData()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun onPendingSyncPressed() {
        viewModel.fetchData()
    }

    private fun registerObservers() {
        viewModel.devicesListLiveData.observe(this) { showDevices(it) }
        viewModel.bookmarksLiveData.observe(this) { showFavorites() }
        viewModel.isLoadingLiveData.observe(this) { if (it) showLoadingDialog() else dismissLoadingDialog() }
        viewModel.errorLiveData.observe(this) { showSnackbar(getString(it)) }
        viewModel.messageLiveData.observe(this) { showSnackbar(getString(it)) }
        viewModel.syncAnimationLiveData.observe(this) {
            binding.syncLoadingLayout.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    /**
     * Devices are listed by name when the user chose sorting, otherwise in the order they were
     * dragged into.
     */
    private fun showDevices(list: List<VideoDeviceModel>) {
        devices = list
        val comparator = if (LocalCapabilitiesManager.isSortDevicesEnabled) RegisterObserversVideoNameComparator()
        else RegisterObserversVideoOrderComparator()
        adapter.devicesHeader = ArrayList(list.sortedWith(comparator))
        binding.emptyStateView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        binding.expandableList.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    /** An available store update is forced (immediate flow). */
    private fun checkAppUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        val callback = CheckAppUpdateCallback(appUpdateManager, this)
        appUpdateManager.appUpdateInfo.addOnSuccessListener { callback(it) }
    }

    private fun deviceIntent(target: Class<*>, deviceId: String) =
        Intent(this, target).putExtra("deviceId", deviceId)

    override fun onConnectByPressed(deviceId: String) =
        showDialogFragment(ConnectByDialog.newInstance(deviceId), "ConnectByDialog")

    /** The device reconnected by the method chosen: its channels are shown again. */
    override fun onConnected() = adapter.notifyDataSetChanged()

    override fun onEditPressed(deviceId: String) = startActivity(EditDeviceActivity.newIntent(this, deviceId))

    override fun onDeletePressed(deviceId: String, deviceName: String) =
        showDialogFragment(RemoveDeviceDialog.newInstance(deviceId, deviceName), RemoveDeviceDialog.TAG)

    override fun onRemoveDeviceConfirmed(deviceId: String) = viewModel.onDeleteVideoDevicePressed(deviceId)

    /**
     * The list is sorted anew by name; groups are expanded by position, so an open device is
     * closed before another one takes its place.
     */
    override fun onSortDevicesEnabled() {
        adapter.collapseAll()
        showDevices(devices)
    }

    override fun onInfoPressed(deviceId: String) = startActivity(deviceIntent(InfoActivity::class.java, deviceId))

    override fun onConfigPressed(deviceId: String) = startActivity(deviceIntent(ConfigActivity::class.java, deviceId))

    override fun onUpdatePressed(deviceId: String) =
        startActivity(deviceIntent(FirmwareUpdateActivity::class.java, deviceId))

    override fun onAlarmPressed(deviceId: String) =
        startActivity(deviceIntent(AlarmOutputsListActivity::class.java, deviceId))

    override fun onMultiboxPressed(deviceId: String) =
        startActivity(deviceIntent(MultiboxOutputActivity::class.java, deviceId))

    override fun onShowChannelsPressed(deviceId: String) = VideoManager.showChannels(deviceId)

    /**
     * Hidden channels are stored at once; the selection is emptied as the channels leave the grid.
     */
    override fun onHideChannelsPressed(deviceId: String, channels: ArrayList<Pair<String, Long>>) {
        channels.filter { it.first == deviceId }.forEach { VideoManager.hideChannel(deviceId, it.second) }
        channels.clear()
        adapter.notifyDataSetChanged()
    }

    override fun onFindMultiboxPressed(deviceId: String, view: View) {
        adapter.deviceIsSearchingMultibox = deviceId
        adapter.notifyDataSetChanged()
        runDeviceOperation(deviceId, ChannelOperation.MULTIBOX_INPUTS_OUTPUTS) {
            adapter.deviceIsSearchingMultibox = null
        }
    }

    override fun onUpdateImagesPressed(deviceId: String, view: View) {
        adapter.deviceIsRefreshing = deviceId
        adapter.notifyDataSetChanged()
        runDeviceOperation(deviceId, ChannelOperation.ALL_SNAPSHOTS) {
            adapter.deviceIsRefreshing = null
        }
    }

    /**
     * Runs a device-wide operation; the spinner in the header is cleared by onFinish either way
     * and a failure is shown with the device's message.
     */
    private fun runDeviceOperation(deviceId: String, operation: ChannelOperation, onFinish: () -> Unit) {
        val device = VideoManager.getDevice(deviceId) ?: return onFinish()
        disposables.add(
            device.channelOperations(null, operation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    onFinish()
                    adapter.notifyDataSetChanged()
                }
                .subscribe({}, { error -> error.message?.let { showSnackbar(it) } })
        )
    }

    override fun onPlayAllPressed(deviceId: String, channelsIndexes: ArrayList<Long>) {
        val channels = ArrayList(channelsIndexes.map { Pair(deviceId, it) })
        startActivity(Intent(this, PlaybackActivity::class.java).putExtra("selectedChannels", channels))
    }

    /**
     * While channels are selected a tap adds or removes the channel; otherwise it opens the viewer.
     */
    override fun onChannelClicked(deviceId: String, channelIndex: Long, view: View) {
        if (adapter.selectedChannels.isNotEmpty()) {
            toggleSelection(deviceId, channelIndex, view)
            return
        }
        startActivity(
            Intent(this, PlaybackActivity::class.java)
                .putExtra(PlaybackActivity.EXTRA_DEVICE_ID, deviceId)
                .putExtra(PlaybackActivity.EXTRA_CHANNEL_INDEX, channelIndex)
        )
    }

    override fun onChannelLongClicked(deviceId: String, channelIndex: Long, view: View) =
        toggleSelection(deviceId, channelIndex, view)

    private fun toggleSelection(deviceId: String, channelIndex: Long, view: View) {
        val channel = Pair(deviceId, channelIndex)
        val isSelected = !adapter.selectedChannels.remove(channel)
        if (isSelected) adapter.selectedChannels.add(channel)
        view.findViewById<ImageView>(R.id.checkSymbol)?.visibility = if (isSelected) View.VISIBLE else View.GONE
    }

    override fun onPlayError(deviceId: String, channelIndex: Long, errorMessage: String) = showSnackbar(errorMessage)

    /**
     * The bookmarks as a section of the side menu, by name when the user chose sorting, otherwise
     * in the order they were saved. A tap opens the viewer with the favourite; its overflow opens
     * the rename/remove sheet.
     */
    private fun showFavorites() {
        val menu = sideMenu.navigationTopMenu.menu
        menu.removeItem(favoritesMenuId)
        val bookmarks = AppDatabase().bookmarksDao().loadBookmarks().map { it.toBookmarkModel() }
        if (bookmarks.isEmpty()) return
        val section = menu.addSubMenu(Menu.NONE, favoritesMenuId, Menu.NONE, R.string.favorites)
        val sorted = if (LocalCapabilitiesManager.isSortDevicesEnabled) bookmarks.sortedWith(BookmarkNameComparator())
        else bookmarks
        sorted.forEach { bookmark ->
            val row = ItemFavoriteMenuBinding.inflate(layoutInflater)
            row.favoriteOverflow.setOnClickListener {
                selectedFavorite = bookmark
                FavoriteMenuBottomSheet().show(supportFragmentManager, FavoriteMenuBottomSheet.TAG)
            }
            section.add(bookmark.name).setActionView(row.root).setOnMenuItemClickListener {
                openFavorite(bookmark)
                true
            }
        }
    }

    /** The viewer shows the favourite's channels in the order they were saved in. */
    private fun openFavorite(bookmark: BookmarkModel) {
        sideMenu.drawerLayout.closeDrawer(GravityCompat.START)
        val channels = bookmark.data.sortedWith(BookmarkOrderComparator()).map { Pair(it.localDeviceId, it.channelIndex) }
        startActivity(
            Intent(this, PlaybackActivity::class.java)
                .putExtra("selectedChannels", ArrayList(channels))
                .putExtra("fromFavorites", true)
                .putExtra("bookmark", bookmark)
        )
    }

    override fun onRenameFavoriteClicked() =
        showDialogFragment(RenameFavoriteDialog.newInstance(), RenameFavoriteDialog.TAG)

    override fun onRenameConfirmed(name: String) {
        selectedFavorite?.let { viewModel.onRenameBookmark(it, name) }
        selectedFavorite = null
    }

    override fun onRenameCanceled() {
        selectedFavorite = null
    }

    override fun onRemoveFavoriteClicked() {
        val dialog = ConfirmDialog.newInstance(
            R.string.delete_favorite,
            getString(R.string.dialog_message_favorite_remove),
            R.string.dialog_remove,
            R.string.cancel
        )
        showDialogFragment(dialog, ConfirmDialog.TAG)
    }

    override fun onConfirmDialogConfirmed() {
        selectedFavorite?.let { viewModel.onDeleteBookmarkPressed(it) }
        selectedFavorite = null
    }

    override fun onConfirmDialogCanceled() {
        selectedFavorite = null
    }
}
