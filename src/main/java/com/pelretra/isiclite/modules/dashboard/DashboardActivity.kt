/*
 * Hosts the main screen inside a side-menu drawer: onCreate wires the bindings, the adapter and
 * the observers, and LiveData from DashboardViewModel then drives the device list, the favourites,
 * the loader, the snackbars and the account flows. The activity implements the adapter's and the
 * dialogs' listener interfaces, so header buttons, channel taps and dialog answers all come back
 * here and are sent on to other screens, to VideoManager or to the view model. The last device
 * list is cached in devices, so onResume and the sort switch can redraw it without a new emission.
 * selectedFavorite carries one favourite from its menu sheet to the rename or confirm dialog's
 * answer. Device-wide Rx operations live in disposables until onDestroy clears them.
 */
package com.pelretra.isiclite.modules.dashboard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.pelretra.isiclite.R
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.databinding.ActivityDashboardBinding
import com.pelretra.isiclite.databinding.ActivitySideMenuBinding
import com.pelretra.isiclite.databinding.CustomAdvancedSearchMenuItemLayoutBinding
import com.pelretra.isiclite.databinding.CustomConfigMenuItemLayoutBinding
import com.pelretra.isiclite.databinding.CustomHelpMenuItemLayoutBinding
import com.pelretra.isiclite.databinding.ItemFavoriteMenuBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.modules.about.AboutActivity
import com.pelretra.isiclite.modules.alarm.alarmOutput.AlarmOutputsListActivity
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.base.model.BookmarkModel
import com.pelretra.isiclite.modules.base.model.toBookmarkModel
import com.pelretra.isiclite.modules.config.ConfigActivity
import com.pelretra.isiclite.modules.config.appconfig.AppConfigActivity
import com.pelretra.isiclite.modules.config.notifications.NotificationsListActivity
import com.pelretra.isiclite.modules.connectby.ConnectByDialog
import com.pelretra.isiclite.modules.editdevice.EditDeviceActivity
import com.pelretra.isiclite.modules.events.AdvancedSearchActivity
import com.pelretra.isiclite.modules.firmwareUpdate.FirmwareUpdateActivity
import com.pelretra.isiclite.modules.help.HelpActivity
import com.pelretra.isiclite.modules.info.InfoActivity
import com.pelretra.isiclite.modules.migrateDevices.MigrateDevicesActivity
import com.pelretra.isiclite.modules.multibox.multiboxOutput.MultiboxOutputActivity
import com.pelretra.isiclite.modules.myAccount.MyAccountActivity
import com.pelretra.isiclite.modules.onboardingPelretraAccount.OnboardingPelretraAccountActivity
import com.pelretra.isiclite.modules.video.PlaybackActivity
import com.pelretra.isiclite.modules.welcome.WelcomeActivity
import com.pelretra.isiclite.network.LocalCapabilitiesManager
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.user.UserManager
import com.pelretra.isiclite.utils.analytics.FirebaseHelper
import com.pelretra.isiclite.utils.dialogs.ConfirmDialog
import com.pelretra.isiclite.utils.dialogs.DataConflictDialog
import com.pelretra.isiclite.utils.dialogs.LogoutDialog
import com.pelretra.isiclite.utils.dialogs.RemoveDeviceDialog
import com.pelretra.isiclite.utils.dialogs.RenameFavoriteDialog
import com.pelretra.isiclite.utils.extensions.copyToClipboard
import com.pelretra.isiclite.utils.extensions.openGuardianAppOrStore
import com.pelretra.isiclite.utils.getItbAccountUsername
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
    FavoriteMenuBottomSheet.BottomSheetFavoriteMenuListener, RenameFavoriteDialog.RenameFavoriteDialogListener,
    LogoutDialog.LogoutListener, DataConflictDialog.DataConflictListener {

    /**
     * Root binding holding the drawer layout and the navigation view; the dashboard content is
     * nested inside it.
     */
    private lateinit var sideMenu: ActivitySideMenuBinding
    /**
     * Taken from sideMenu in onCreate rather than inflated separately, so its views are the ones
     * inside the drawer.
     */
    private lateinit var binding: ActivityDashboardBinding
    private lateinit var viewModel: DashboardViewModel
    private lateinit var adapter: ExpandableDevicesAdapter
    /**
     * Holds the subscriptions started by runDeviceOperation, so onDestroy can end any that are
     * still running.
     */
    private val disposables = CompositeDisposable()
    /**
     * Last list handed to showDevices, unsorted; it is empty until the first emission and is
     * redrawn from here on resume and when sorting is switched on.
     */
    private var devices: List<VideoDeviceModel> = emptyList()

    /** Favourite whose menu is open, waiting for the rename or the removal confirmation. */
    private var selectedFavorite: BookmarkModel? = null

    /** Id of the favourites section of the side menu, rebuilt whenever the bookmarks change. */
    private val favoritesMenuId = View.generateViewId()

    /** The sort setting as the screen last resumed with, to see it switched on in the settings. */
    private var sortDevicesEnabled = LocalCapabilitiesManager.isSortDevicesEnabled

    /** "Not now" on the guardian banner hides it while this screen lives. */
    private var guardianBannerDismissed = false

    /**
     * The browser sign-in's answer goes back to the view model, as the welcome's sign-in does;
     * registered as a property because a result launcher must exist before the screen starts.
     */
    private val openLoginCustomTab = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        viewModel.handleLoginResult(result.resultCode, result.data)
    }

    /**
     * Order matters: the views and banners are wired before the view model exists, the observers
     * before viewModel.onCreate, and the update checks last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sideMenu = ActivitySideMenuBinding.inflate(layoutInflater)
        // The dashboard binding is the one included in the side menu layout, so setContentView
        // takes the drawer root.
        binding = sideMenu.dashboard
        setContentView(sideMenu.root)
        setSupportActionBar(binding.toolbar)
        setUpSideMenu()
        // The banner listeners only reach viewModel when tapped, which is after the assignment
        // below, so wiring them first is fine.
        setUpBanners()

        viewModel = ViewModelProvider(this)[DashboardViewModel::class.java]
        // The activity is passed as both the context and the DashboardListener, so the adapter's
        // header and channel callbacks land in the overrides below.
        adapter = ExpandableDevicesAdapter(this, this, binding.expandableList)
        binding.expandableList.setAdapter(adapter)
        binding.fab.setOnClickListener {
            showDialogFragment(AddDevicesBottomSheet(), "AddDevicesBottomSheet")
        }
        // The add button is handed to the base screen along with the flag; a press on the
        // pending-sync prompt comes back through onPendingSyncPressed, which fetches again.
        setShouldCheckPendingSync(true, binding.fab)

        registerObservers()
        // Called only after every observer is attached, so the view model's first results already
        // have a receiver.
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
        // Recorded after the check, so only a change from off to on calls onSortDevicesEnabled,
        // and only once; switching it off is handled by the comparator in showDevices.
        sortDevicesEnabled = LocalCapabilitiesManager.isSortDevicesEnabled
        // Redrawn from the cache so a sort setting changed elsewhere takes effect even though no
        // new list was emitted.
        showDevices(devices)
        // A favourite may have been saved, renamed or removed in the viewer meanwhile
        showFavorites()
        // A fetch runs on every resume, but only while a session is logged in.
        if (SessionHelper.checkIfIsLogged()) viewModel.fetchData()
        // Side menu, banners and survey are read again each time, since other screens may have
        // changed the session or the flags behind them.
        showSideMenuState()
        showBanners()
        showSurvey()
    }

    override fun onDestroy() {
        // clear disposes the running operations while keeping the container itself reusable.
        disposables.clear()
        super.onDestroy()
    }

    override fun onPendingSyncPressed() {
        // Same fetch as on resume, started by hand from the pending-sync prompt.
        viewModel.fetchData()
    }

    private fun registerObservers() {
        // Every new device list goes through showDevices, which sorts it and toggles the empty
        // state.
        viewModel.devicesListLiveData.observe(this) { showDevices(it) }
        // The value itself is ignored; any emission makes showFavorites reread the bookmarks from
        // the database.
        viewModel.bookmarksLiveData.observe(this) { showFavorites() }
        viewModel.isLoadingLiveData.observe(this) { if (it) showLoadingDialog() else dismissLoadingDialog() }
        // Errors and messages arrive as string resource ids and are resolved here before the
        // snackbar shows them.
        viewModel.errorLiveData.observe(this) { showSnackbar(getString(it)) }
        viewModel.messageLiveData.observe(this) { showSnackbar(getString(it)) }
        viewModel.syncAnimationLiveData.observe(this) {
            // The sync strip is shown only while the view model reports the animation as running.
            binding.syncLoadingLayout.visibility = if (it) View.VISIBLE else View.GONE
        }
        observeAccount()
    }

    /** The burger opens the side menu; each entry opens its screen. */
    private fun setUpSideMenu() {
        // The layout's header names the screen after the burger and the logo
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The drawer opens from the start edge, which is the left in left-to-right layouts.
        binding.burgerMenu.setOnClickListener { sideMenu.drawerLayout.openDrawer(GravityCompat.START) }
        // Each selection closes the drawer before its screen opens; returning true lets the
        // navigation view treat the item as handled.
        sideMenu.navigationTopMenu.setNavigationItemSelectedListener { item ->
            sideMenu.drawerLayout.closeDrawer(GravityCompat.START)
            onSideMenuItemSelected(item.itemId)
            true
        }
    }

    /**
     * Ids without a branch here, such as the favourite rows added in showFavorites, do nothing;
     * those rows carry their own click listeners.
     */
    private fun onSideMenuItemSelected(itemId: Int) {
        when (itemId) {
            R.id.nav_app_config -> startActivity(Intent(this, AppConfigActivity::class.java))
            // No channel is chosen here, so the search opens as the viewer opens it without one
            R.id.nav_advanced_search -> startActivity(
                Intent(this, AdvancedSearchActivity::class.java).putExtra("SELECTED_CHANNEL", ChannelPair("", -1))
            )
            R.id.nav_notifications -> startActivity(Intent(this, NotificationsListActivity::class.java))
            R.id.nav_help -> startActivity(Intent(this, HelpActivity::class.java))
            R.id.nav_about -> startActivity(Intent(this, AboutActivity::class.java))
            R.id.nav_my_account -> startActivity(Intent(this, MyAccountActivity::class.java))
            // Login starts in the view model; the browser intent comes back through authLiveData
            // and is launched by openLoginCustomTab.
            R.id.nav_log_in -> viewModel.initAccountAuthentication()
            R.id.nav_migrate_devices -> {
                // The migration entry sends its analytics event before the screen opens.
                FirebaseHelper.sendEvent(FirebaseHelper.Action.MIGRATE_FROM_SIDE_MENU)
                startActivity(Intent(this, MigrateDevicesActivity::class.java))
            }
            // Logout is only confirmed here; the answer arrives in onLogoutConfirmed.
            R.id.nav_log_out -> showDialogFragment(LogoutDialog.newInstance(), LogoutDialog.TAG)
        }
    }

    /**
     * The account entries follow the login; the badges follow the flags their screens clear when
     * opened, so both are read again on every resume. The burger's badge shows while any does.
     */
    private fun showSideMenuState() {
        // Read once, so all four account entries follow the same login state.
        val isLogged = SessionHelper.checkIfIsLogged()
        val menu = sideMenu.navigationTopMenu.menu
        // My account and log in are mutually exclusive: exactly one of them shows.
        menu.findItem(R.id.nav_my_account).isVisible = isLogged
        menu.findItem(R.id.nav_log_in).isVisible = !isLogged
        // Devices move from the older cloud account into the account logged in to
        menu.findItem(R.id.nav_migrate_devices).isVisible = isLogged
        menu.findItem(R.id.nav_log_out).isVisible = isLogged

        // Each badge lives inside its item's custom action view; the non-null assertion relies on
        // the menu layout giving these items an action view.
        val configBadge = CustomConfigMenuItemLayoutBinding.bind(menu.findItem(R.id.nav_app_config).actionView!!).configMenuBadge
        // The settings badge shows while either the theme flag or the biometry flag is still set.
        configBadge.isVisible = DatabaseManager.shouldShowBadgeAppThemeConfig || DatabaseManager.shouldShowBadgeBiometry
        val searchBadge = CustomAdvancedSearchMenuItemLayoutBinding.bind(menu.findItem(R.id.nav_advanced_search).actionView!!)
            .advancedSearchMenuBadge
        searchBadge.isVisible = DatabaseManager.shouldShowBadgeAdvancedSearch
        val helpBadge = CustomHelpMenuItemLayoutBinding.bind(menu.findItem(R.id.nav_help).actionView!!).helpMenuBadge
        helpBadge.isVisible = DatabaseManager.shouldShowBadgeDiagnosisTool
        // The count is capped at 60, as the viewer's notifications badge shows it
        val unread = DatabaseManager.unreadNotifications
        val notificationsBadge = menu.findItem(R.id.nav_notifications).actionView!!
            .findViewById<TextView>(R.id.notificationsBadgeCountTextView)
        // For example 75 unread shows 60, and 7 shows 7; the cap only changes the text.
        notificationsBadge.text = minOf(unread, 60L).toString()
        // With zero unread the text is set to 0 but the badge is hidden.
        notificationsBadge.isVisible = unread > 0

        // Evaluated after all four badges above have been updated, so the burger's badge matches
        // this resume.
        binding.burgerMenuBadge.isVisible =
            listOf(configBadge, searchBadge, helpBadge, notificationsBadge).any { it.isVisible }
    }

    /**
     * Login (the browser sign-in, then onboarding as after the welcome's), logout (back to the
     * welcome), sync conflicts and the survey's answer.
     */
    private fun observeAccount() {
        // Each authentication intent is launched in the browser; its result returns through
        // openLoginCustomTab to handleLoginResult.
        viewModel.authLiveData.observe(this) { openLoginCustomTab.launch(it) }
        // After login the view model reports whether devices are stored locally; onboarding
        // receives that and whether the older cloud was connected.
        viewModel.hasLocalDevicesLiveData.observe(this) { hasLocalDevices ->
            startActivity(
                Intent(this, OnboardingPelretraAccountActivity::class.java)
                    .putExtra("HAS_LOCAL_DEVICES", hasLocalDevices)
                    .putExtra("WasLoggedInItbCloud", UserManager.isConnectedToCloud())
            )
            // The dashboard closes, so back from onboarding does not return to it.
            finish()
        }
        // After logout the task is cleared, leaving the welcome screen as its only activity.
        viewModel.logoutLiveData.observe(this) {
            startActivity(
                Intent(this, WelcomeActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            finish()
        }
        // The dashboard's sync is with the account, so the conflict is never the older cloud's
        viewModel.dataConflictInfoLiveData.observe(this) {
            // The conflict information comes from the view model unchanged; the dialog answers
            // through onConflictSolved or onConflictError.
            showDialogFragment(DataConflictDialog.newInstance(it, false), DataConflictDialog.TAG)
        }
        // URLs from the view model open in whatever app handles ACTION_VIEW.
        viewModel.openUrlLiveData.observe(this) { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
    }

    /**
     * The dialog only asks; the view model does the logout and then emits logoutLiveData.
     */
    override fun onLogoutConfirmed() = viewModel.tryToLogout()

    /** The chosen data is synced and the pending sync ended; the favourites are read again. */
    override fun onConflictSolved() {
        // Setting the bookmarks flag by hand triggers the same observer as a fetch would, so the
        // side menu rereads the favourites.
        viewModel.bookmarksLiveData.value = true
    }

    /**
     * A failed conflict resolution shows the generic sync failure message.
     */
    override fun onConflictError() = showSnackbar(getString(R.string.sync_failure_dialog_message))

    /** The local-mode banner offers the login; the guardian banner the new app. */
    private fun setUpBanners() {
        // Every text of the local-mode banner is set in code, so the shared banner layout carries
        // none of its own.
        with(binding.banner) {
            title.setText(R.string.local_access_title)
            subtitle.setText(R.string.local_mode_banner_subtitle)
            contentLayout.root.isVisible = true
            contentLayout.content.setText(R.string.local_mode_description)
            contentLayout.positiveButton.setText(R.string.log_in)
            // Same login as the side menu entry, so both share the browser flow and its result.
            contentLayout.positiveButton.setOnClickListener { viewModel.initAccountAuthentication() }
            contentLayout.negativeButton.isVisible = true
            contentLayout.negativeButton.setText(R.string.dismiss)
            contentLayout.negativeButton.setOnClickListener {
                // The view model's flag is cleared and the banners are redrawn at once, without
                // waiting for a resume.
                viewModel.showLocalModeWarning = false
                showBanners()
            }
        }
        with(binding.guardianBanner.guardianContentLayout) {
            // Opens the guardian app if it can, otherwise its store page.
            downloadTheAppButton.setOnClickListener { openGuardianAppOrStore() }
            // Copies the e-mail currently shown in the banner, which showBanners refreshes on
            // every resume.
            copyEmailLayout.setOnClickListener { it.copyToClipboard(this@DashboardActivity, emailText.text.toString()) }
            notNowButton.setOnClickListener {
                guardianBannerDismissed = true
                showBanners()
            }
        }
    }

    private fun showBanners() {
        // The local-mode banner needs both the view model's condition and the warning not
        // dismissed.
        binding.banner.root.isVisible = viewModel.showLocalModeBanner && viewModel.showLocalModeWarning
        // The guardian banner follows the view model's condition unless it was dismissed on this
        // screen.
        binding.guardianBanner.root.isVisible = viewModel.showGuardianBanner && !guardianBannerDismissed
        // The new app is logged in to with the account's e-mail; local mode has none to copy
        val email = getItbAccountUsername()
        binding.guardianBanner.guardianContentLayout.emailText.text = email
        binding.guardianBanner.guardianContentLayout.copyEmailLayout.isVisible = email.isNotEmpty()
    }

    private fun showSurvey() {
        // getSurveyDialog returns a tag and dialog pair or null; null shows nothing on this
        // resume.
        viewModel.getSurveyDialog()?.let { (tag, dialog) -> showDialogFragment(dialog, tag) }
    }

    /**
     * Devices are listed by name when the user chose sorting, otherwise in the order they were
     * dragged into.
     */
    private fun showDevices(list: List<VideoDeviceModel>) {
        // Cached before sorting, so later redraws start from the list as it arrived.
        devices = list
        // The comparator is chosen on every call, so a change to the sort setting is picked up on
        // the next redraw.
        val comparator = if (LocalCapabilitiesManager.isSortDevicesEnabled) RegisterObserversVideoNameComparator()
        else RegisterObserversVideoOrderComparator()
        // sortedWith returns a new list, and the adapter gets its own ArrayList, so the list from
        // LiveData is never reordered.
        adapter.devicesHeader = ArrayList(list.sortedWith(comparator))
        // Exactly one of the empty state and the list is visible: an empty list shows only the
        // empty state.
        binding.emptyStateView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        binding.expandableList.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    /** An available store update is forced (immediate flow). */
    private fun checkAppUpdate() {
        // The update info arrives asynchronously; only success is handled, so a failed query shows
        // nothing.
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        val callback = CheckAppUpdateCallback(appUpdateManager, this)
        appUpdateManager.appUpdateInfo.addOnSuccessListener { callback(it) }
    }

    /**
     * Shared by the header actions below: each target screen gets the device id under the deviceId
     * extra, the same key EditDeviceActivity.newIntent uses.
     */
    private fun deviceIntent(target: Class<*>, deviceId: String) =
        Intent(this, target).putExtra("deviceId", deviceId)

    /**
     * The dialog reports back through onConnected once a connection method succeeds.
     */
    override fun onConnectByPressed(deviceId: String) =
        showDialogFragment(ConnectByDialog.newInstance(deviceId), "ConnectByDialog")

    /** The device reconnected by the method chosen: its channels are shown again. */
    override fun onConnected() = adapter.notifyDataSetChanged()

    /**
     * The edit screen builds its own intent, with the device id under the same key.
     */
    override fun onEditPressed(deviceId: String) = startActivity(EditDeviceActivity.newIntent(this, deviceId))

    /**
     * Removal is confirmed first; the id comes back in onRemoveDeviceConfirmed.
     */
    override fun onDeletePressed(deviceId: String, deviceName: String) =
        showDialogFragment(RemoveDeviceDialog.newInstance(deviceId, deviceName), RemoveDeviceDialog.TAG)

    /**
     * The view model deletes the device, and the list then refreshes through devicesListLiveData.
     */
    override fun onRemoveDeviceConfirmed(deviceId: String) = viewModel.onDeleteVideoDevicePressed(deviceId)

    /**
     * The list is sorted anew by name; groups are expanded by position, so an open device is
     * closed before another one takes its place.
     */
    override fun onSortDevicesEnabled() {
        // Collapsing before the redraw keeps an expanded position from opening whatever device is
        // sorted into it.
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

    /**
     * The device's hidden channels are shown again through VideoManager; this screen does not
     * redraw here.
     */
    override fun onShowChannelsPressed(deviceId: String) = VideoManager.showChannels(deviceId)

    /**
     * Hidden channels are stored at once; the selection is emptied as the channels leave the grid.
     */
    override fun onHideChannelsPressed(deviceId: String, channels: ArrayList<Pair<String, Long>>) {
        // Only pairs for this device are hidden, but the whole selection is then cleared: with
        // (A,1) and (B,2) selected and deviceId A, channel 1 of A is hidden and both pairs are
        // dropped.
        channels.filter { it.first == deviceId }.forEach { VideoManager.hideChannel(deviceId, it.second) }
        channels.clear()
        // Redrawn so the hidden channels leave the grid and the check marks disappear.
        adapter.notifyDataSetChanged()
    }

    override fun onFindMultiboxPressed(deviceId: String, view: View) {
        // The adapter tracks one searching device at a time; a second search started meanwhile
        // takes over the field.
        adapter.deviceIsSearchingMultibox = deviceId
        adapter.notifyDataSetChanged()
        // The multibox operation runs device-wide; onFinish clears the spinner field whatever the
        // outcome.
        runDeviceOperation(deviceId, ChannelOperation.MULTIBOX_INPUTS_OUTPUTS) {
            adapter.deviceIsSearchingMultibox = null
        }
    }

    override fun onUpdateImagesPressed(deviceId: String, view: View) {
        // Same pattern as the multibox search, with the refreshing field and the snapshot
        // operation.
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
        // With no such device the spinner field is reset at once and nothing is subscribed.
        val device = VideoManager.getDevice(deviceId) ?: return onFinish()
        disposables.add(
            device.channelOperations(null, operation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // doFinally runs after success, after an error and on dispose, so the header
                    // spinner never stays on.
                    onFinish()
                    adapter.notifyDataSetChanged()
                }
                .subscribe({}, { error -> error.message?.let { showSnackbar(it) } })
        )
    }

    override fun onPlayAllPressed(deviceId: String, channelsIndexes: ArrayList<Long>) {
        // Each channel index becomes a (deviceId, index) pair, the same shape openFavorite sends
        // under selectedChannels.
        val channels = ArrayList(channelsIndexes.map { Pair(deviceId, it) })
        startActivity(Intent(this, PlaybackActivity::class.java).putExtra("selectedChannels", channels))
    }

    /**
     * While channels are selected a tap adds or removes the channel; otherwise it opens the viewer.
     */
    override fun onChannelClicked(deviceId: String, channelIndex: Long, view: View) {
        // Selection mode simply means the selection is non-empty, so removing the last channel
        // ends it for the next tap.
        if (adapter.selectedChannels.isNotEmpty()) {
            toggleSelection(deviceId, channelIndex, view)
            return
        }
        // Outside selection mode the viewer opens on the single tapped channel.
        startActivity(
            Intent(this, PlaybackActivity::class.java)
                .putExtra(PlaybackActivity.EXTRA_DEVICE_ID, deviceId)
                .putExtra(PlaybackActivity.EXTRA_CHANNEL_INDEX, channelIndex)
        )
    }

    /**
     * A long press always toggles, which is how the first channel enters selection mode.
     */
    override fun onChannelLongClicked(deviceId: String, channelIndex: Long, view: View) =
        toggleSelection(deviceId, channelIndex, view)

    private fun toggleSelection(deviceId: String, channelIndex: Long, view: View) {
        val channel = Pair(deviceId, channelIndex)
        // remove returns true when the channel was selected, so isSelected is the new state: a
        // selected channel is dropped, an unselected one is added.
        val isSelected = !adapter.selectedChannels.remove(channel)
        if (isSelected) adapter.selectedChannels.add(channel)
        // The check mark is looked up in the tapped view; a view without one changes nothing
        // visible.
        view.findViewById<ImageView>(R.id.checkSymbol)?.visibility = if (isSelected) View.VISIBLE else View.GONE
    }

    /**
     * Playback errors from the thumbnails are shown as they arrive.
     */
    override fun onPlayError(deviceId: String, channelIndex: Long, errorMessage: String) = showSnackbar(errorMessage)

    /**
     * The bookmarks as a section of the side menu, by name when the user chose sorting, otherwise
     * in the order they were saved. A tap opens the viewer with the favourite; its overflow opens
     * the rename/remove sheet.
     */
    private fun showFavorites() {
        val menu = sideMenu.navigationTopMenu.menu
        // The whole section is removed before it is rebuilt, so repeated calls never duplicate it;
        // with no section yet nothing is removed.
        menu.removeItem(favoritesMenuId)
        // Bookmarks are read straight from the database on each call, not from the view model's
        // LiveData.
        val bookmarks = AppDatabase().bookmarksDao().loadBookmarks().map { it.toBookmarkModel() }
        // No bookmarks means no section at all, not an empty heading.
        if (bookmarks.isEmpty()) return
        // The section takes favoritesMenuId so the next call can find and remove it.
        val section = menu.addSubMenu(Menu.NONE, favoritesMenuId, Menu.NONE, R.string.favorites)
        val sorted = if (LocalCapabilitiesManager.isSortDevicesEnabled) bookmarks.sortedWith(BookmarkNameComparator())
        else bookmarks
        sorted.forEach { bookmark ->
            val row = ItemFavoriteMenuBinding.inflate(layoutInflater)
            // The bookmark is stored before the sheet opens, because the sheet's rename or remove
            // answer carries no bookmark.
            row.favoriteOverflow.setOnClickListener {
                selectedFavorite = bookmark
                FavoriteMenuBottomSheet().show(supportFragmentManager, FavoriteMenuBottomSheet.TAG)
            }
            // A tap on the row opens the favourite; returning true marks the click as handled.
            section.add(bookmark.name).setActionView(row.root).setOnMenuItemClickListener {
                openFavorite(bookmark)
                true
            }
        }
    }

    /** The viewer shows the favourite's channels in the order they were saved in. */
    private fun openFavorite(bookmark: BookmarkModel) {
        sideMenu.drawerLayout.closeDrawer(GravityCompat.START)
        // Device id and channel index pairs, sorted by BookmarkOrderComparator before they are
        // sent.
        val channels = bookmark.data.sortedWith(BookmarkOrderComparator()).map { Pair(it.localDeviceId, it.channelIndex) }
        // The bookmark itself and the fromFavorites flag go along with the channels.
        startActivity(
            Intent(this, PlaybackActivity::class.java)
                .putExtra("selectedChannels", ArrayList(channels))
                .putExtra("fromFavorites", true)
                .putExtra("bookmark", bookmark)
        )
    }

    /**
     * The new name arrives in onRenameConfirmed; a cancel arrives in onRenameCanceled.
     */
    override fun onRenameFavoriteClicked() =
        showDialogFragment(RenameFavoriteDialog.newInstance(), RenameFavoriteDialog.TAG)

    override fun onRenameConfirmed(name: String) {
        // With no favourite held, the name is discarded.
        selectedFavorite?.let { viewModel.onRenameBookmark(it, name) }
        // Cleared on every answer, so a later dialog never acts on an older favourite.
        selectedFavorite = null
    }

    override fun onRenameCanceled() {
        selectedFavorite = null
    }

    override fun onRemoveFavoriteClicked() {
        // The answer arrives in onConfirmDialogConfirmed or onConfirmDialogCanceled; this screen
        // opens ConfirmDialog only here.
        val dialog = ConfirmDialog.newInstance(
            R.string.delete_favorite,
            getString(R.string.dialog_message_favorite_remove),
            R.string.dialog_remove,
            R.string.cancel
        )
        showDialogFragment(dialog, ConfirmDialog.TAG)
    }

    override fun onConfirmDialogConfirmed() {
        // Confirmation always means removing the held favourite; with none held nothing happens.
        selectedFavorite?.let { viewModel.onDeleteBookmarkPressed(it) }
        selectedFavorite = null
    }

    override fun onConfirmDialogCanceled() {
        selectedFavorite = null
    }
}
