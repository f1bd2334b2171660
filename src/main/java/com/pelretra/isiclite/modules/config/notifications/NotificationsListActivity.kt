/*
 * Shows the user's notifications in a list, newest first, and opens a related screen when one is
 * tapped. NotificationsListViewModel supplies the list and a loading flag, which registerObservers
 * turns into adapter updates, an empty-list message and a loading dialog. Taps and remove presses
 * come back from NotificationsListAdapter through NotificationListener. Removals are confirmed in
 * RemoveNotificationsDialog first, and its listener callback then forwards the choice to the view
 * model.
 */
package com.pelretra.isiclite.modules.config.notifications

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.NotificationsBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.NotificationModel
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.dashboard.DashboardActivity
import com.pelretra.isiclite.modules.info.storage.StorageActivity
import com.pelretra.isiclite.modules.video.PlaybackActivity
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.dialogs.RemoveNotificationsDialog
import com.pelretra.isiclite.utils.setMenuIconsColor
import java.io.Serializable

class NotificationsListActivity : BaseActivity(),
    RemoveNotificationsDialog.RemoveNotificationsListener,
    NotificationListener {

    private lateinit var binding: NotificationsBinding
    private lateinit var viewModel: NotificationsListViewModel
    private lateinit var notificationsAdapter: NotificationsListAdapter
    /**
     * Set from the launching intent; when true, Back goes to DashboardActivity instead of the
     * normal back behaviour.
     */
    private var isFromPushNotification = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Opening this screen resets the shared unread count to zero, whether or not the list
        // later loads.
        DatabaseManager.unreadNotifications = 0
        isFromPushNotification =
            intent?.getBooleanExtra("fromAlarmPushNotification", false) ?: false
        setShouldCheckPendingSync(true)
        setShouldCheckConnection(true)
        // Order matters: setupView creates notificationsAdapter and setupViewModel assigns
        // viewModel, and both lateinit fields must exist before registerObservers uses them.
        setupView()
        setupViewModel()
        registerObservers()
    }

    override fun onBackPressed() {
        // Started from a push notification, this screen opens the dashboard and closes itself
        // rather than doing the default back action.
        if (isFromPushNotification) {
            startActivity(Intent(this, DashboardActivity::class.java))
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.notifications_list_menu, menu)
        menu?.let { setMenuIconsColor(this, it) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow takes the same path as the Back key, including the
            // push-notification case.
            android.R.id.home -> onBackPressed()
            // Calls the dialog with no notification, so the confirmation returns null to
            // onRemoveNotificationsConfirmed; a single row's removal passes its notification
            // instead.
            R.id.action_delete_all_notifications -> showRemoveNotificationsDialog()
        }
        // The super result is returned even for the items handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Detaches the adapter from the RecyclerView before the activity is torn down.
        binding.notificationsList.adapter = null
        super.onDestroy()
    }

    private fun setupView() {
        setupToolbar()
        setupRecyclerView()
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this)[NotificationsListViewModel::class.java]
        viewModel.onCreate()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarNotificationsList)
        showBackButton()
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        notificationsAdapter = NotificationsListAdapter(this)

        binding.notificationsList.apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = notificationsAdapter
        }
    }

    private fun showRemoveNotificationsDialog(notification: NotificationModel? = null) {
        // The same dialog serves removing one notification and the menu action, told apart only by
        // whether notification is null.
        val dialog = RemoveNotificationsDialog.newInstance(notification)
        showDialogFragment(dialog, "RemoveNotificationsDialog")
    }

    private fun registerObservers() {
        viewModel.devicesListLiveData.observe(this) {
            // Sorts newest first by receivedDateFormatted; items with a null date compare as
            // smallest, so they end up at the bottom of the list.
            notificationsAdapter.submitList(it.sortedByDescending { it.receivedDateFormatted })
            // The emptiness check uses the unsorted list, which has the same size as the sorted
            // one.
            if (it.isEmpty()) {
                showEmptyNotificationsList()
            } else {
                hideEmptyNotificationsList()
            }
        }
        // Each true shows the loading dialog and each false dismisses it; the view model sets the
        // flag around both the initial load and deletions.
        viewModel.loadingLiveData.observe(this) {
            if (it) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
    }

    private fun showEmptyNotificationsList() {
        binding.noNotifications.visibility = View.VISIBLE
    }

    private fun hideEmptyNotificationsList() {
        binding.noNotifications.visibility = View.GONE
    }

    /**
     * Called by the dialog after the user confirms; null here comes from the menu action rather
     * than from a single row.
     */
    override fun onRemoveNotificationsConfirmed(notification: NotificationModel?) {
        viewModel.onRemoveNotifications(notification)
    }

    override fun onNotificationPressed(notification: NotificationModel) {
        // Every branch that opens a screen uses FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing
        // instance of the target is brought forward, and then finishes this activity.
        when (notification.type) {
            // Types 9 to 11 (NotificationType STORAGE_*) open storage for the device and differ only
            // in the flag extra.
            9 -> {
                with(Intent(this@NotificationsListActivity, StorageActivity::class.java)) {
                    flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    putExtra("deviceId", notification.serial)
                    putExtra("fromStorageLowSpacePushNotification", true)
                    startActivity(this)
                }
                finish()
            }

            // These notification types don't open any screen
            3, 4 -> return

            10, 11 -> {
                with(Intent(this@NotificationsListActivity, StorageActivity::class.java)) {
                    flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    putExtra("deviceId", notification.serial)
                    // Type 10 sets fromStorageNotExistPushNotification and type 11 sets
                    // fromStorageFailurePushNotification.
                    putExtra(if (notification.type == 10) "fromStorageNotExistPushNotification" else "fromStorageFailurePushNotification", true)
                    startActivity(this)
                }
                finish()
            }

            else -> {
                with(Intent(this@NotificationsListActivity, PlaybackActivity::class.java)) {
                    flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    putExtra("fromPushNotification", true)
                    putExtra("deviceId", notification.serial)
                    // The channel is sent as a Long extra.
                    putExtra("channelIndex", notification.channel.toLong())
                    // The received time is sent as epoch milliseconds boxed as Serializable; if
                    // the date is null, the extra is stored as null.
                    putExtra("playbackTime", notification.receivedDateFormatted?.time as Serializable?)
                    startActivity(this)
                }
                finish()
            }
        }
    }

    override fun onRemoveNotificationPressed(notification: NotificationModel) {
        showRemoveNotificationsDialog(notification)
    }
}
