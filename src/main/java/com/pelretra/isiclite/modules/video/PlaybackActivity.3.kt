package com.pelretra.isiclite.modules.video

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.config.notifications.NotificationsListActivity
import com.pelretra.isiclite.modules.dashboard.DashboardActivity
import com.pelretra.isiclite.modules.timeline.TimelineFragment
import com.pelretra.isiclite.modules.video.outputsFragment.OutputsFragment
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.dialogs.CalendarDialog
import com.pelretra.isiclite.utils.dialogs.ConfirmDialog
import com.pelretra.isiclite.utils.dialogs.DontShowAgainDialog
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import com.pelretra.isiclite.utils.dialogs.NewFavoriteDialog
import com.pelretra.isiclite.utils.dialogs.RenameFavoriteDialog

class PlaybackActivity : BaseActivity(),
    PlayerListener,
    VideoControlListener,
    PtzListener,
    ConfirmDialog.ConfirmDialogListener,
    RenameFavoriteDialog.RenameFavoriteDialogListener,
    NewFavoriteDialog.NewFavoriteDialogListener,
    DontShowAgainDialog.DontShowAgainDialogListener,
    CalendarDialog.CalendarDialogListener
{

    private var outputsFragment: OutputsFragment? = null
    
    lateinit var viewModel: PlaybackViewModel

    private var selectedChannels: ArrayList<Pair<String, Long?>> = arrayListOf()
    private var allChannels: ArrayList<Pair<String, Long?>> = arrayListOf()

    private var isRecordingVideo = false

    // Looks up the badge view inside the menu item's action view; a null view leaves the badge
    // untouched.
    private fun setupNotificationsBadge(menuItem: View?) {
        if (DatabaseManager.getUnreadNotifications() == 0L) {
            val textView = menuItem?.findViewById<TextView>(R.id.notificationsBadgeCountTextView)
            textView?.visibility = View.GONE
        } else {
            val numUnreadNotificationsView = menuItem?.findViewById<TextView>(R.id.notificationsBadgeCountTextView)
            numUnreadNotificationsView?.visibility = View.VISIBLE

            val notificationsUnreadCount = menuItem?.findViewById<TextView>(R.id.notificationsBadgeCountTextView)
            // The badge text is capped at 60, so 75 unread notifications shows "60".
            notificationsUnreadCount?.text = Math.min(DatabaseManager.getUnreadNotifications(),
                60L).toString()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_notifications -> {
                goToNotifications()
                true
            }
            R.id.action_delete -> {
                onDeletePressed()
                true
            }
            R.id.action_favorite -> {
                showNewFavoriteDialog()
                true
            }
            R.id.action_rename_favorite -> {
                showRenameDialog()
                true
            }
            R.id.action_delete_favorite -> {
                showConfirmationDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun onDeletePressed() {
        // Changing channels, dialogs or screens is blocked while a video recording is in progress;
        // the same guard appears before each such action.
        if (isRecordingVideo) {
            showSnackbar(getString(R.string.stop_record_video_tip))
            return
        }

        // Each user action restarts the relay timer before proceeding.
        viewModel.resetRelayTimer()

        // The selection is handed to the view model before being replaced, and the menu is rebuilt
        // so actions tied to a selection reflect the now-empty list.
        viewModel.onDeleteChannelsPressed(selectedChannels)
        selectedChannels = ArrayList()
        invalidateOptionsMenu()
    }

    private fun showRenameDialog() {
        if (isRecordingVideo) {
            showSnackbar(getString(R.string.stop_record_video_tip))
            return
        }

        viewModel.resetRelayTimer()

        val dialog = RenameFavoriteDialog.newInstance()
        showDialogFragment(dialog, "RenameFavoriteDialog")
    }

    private fun goToNotifications() {
        if (isRecordingVideo) {
            showSnackbar(getString(R.string.stop_record_video_tip))
            return
        }

        viewModel.resetRelayTimer()

        val intent = Intent(this, NotificationsListActivity::class.java)
        startActivity(intent)
    }

    // Replaces this activity with a new DashboardActivity
    private fun goToDashboard() {
        val intent = Intent(this, DashboardActivity::class.java)
        // The extra tells the dashboard it was opened from playback.
        intent.putExtra("FROM_PLAYBACK", true)
        startActivity(intent)
        finish()
    }

    private fun showNewFavoriteDialog() {
        if (isRecordingVideo) {
            showSnackbar(getString(R.string.stop_record_video_tip))
            return
        }

        viewModel.resetRelayTimer()

        // A favorite needs at least one channel slot whose device name or second value is
        // non-null; otherwise an error dialog is shown instead of the create dialog.
        if (!allChannels.any { it.first != null || it.second != null }) {
            val dialog = MessageDialog.newInstance(R.string.error, getString(R.string.create_empty_favorite_error))
            showDialogFragment(dialog, "MessageDialog")

        } else {
            val dialog = NewFavoriteDialog.newInstance()
            showDialogFragment(dialog, "NewFavoriteDialog")
        }
    }

    private fun setupButtons() {
        findViewById<ImageButton>(R.id.mosaicPausePlayButton)?.setOnClickListener {
            // Play and pause are refused when that check reports that every channel is a relay.
            if (warnIfAllChannelsAreRelay()) return@setOnClickListener
            onPlayPauseClicked()
        }

        findViewById<ImageButton>(R.id.grid4Button)?.setOnClickListener {
            if (isRecordingVideo) {
                showSnackbar(getString(R.string.stop_record_video_tip))
                return@setOnClickListener
            }

            // In landscape the timeline and toolbar are brought back before the grid size changes.
            if (isLandscape()) showTimelineAndToolbar()
            onGridButtonClicked(4)
        }

        findViewById<ImageButton>(R.id.grid9Button)?.setOnClickListener {
            if (isRecordingVideo) {
                showSnackbar(getString(R.string.stop_record_video_tip))
                return@setOnClickListener
            }

            if (isLandscape()) showTimelineAndToolbar()
            onGridButtonClicked(9)
        }

        findViewById<ImageButton>(R.id.grid16Button)?.setOnClickListener {
            if (isRecordingVideo) {
                showSnackbar(getString(R.string.stop_record_video_tip))
                return@setOnClickListener
            }

            if (isLandscape()) showTimelineAndToolbar()
            onGridButtonClicked(16)
        }

        findViewById<ImageButton>(R.id.mosaicLandLiveButton)?.setOnClickListener {
            onLiveClicked()
        }

        findViewById<ImageButton>(R.id.fullscreenButton)?.setOnClickListener {
            // Toggles orientation: requests fullscreen from portrait and leaves it from landscape.
            onFullscreenButtonClicked(!isLandscape())
        }

        findViewById<LinearLayout>(R.id.multiboxLayout)?.setOnClickListener {
            if (isRecordingVideo) {
                showSnackbar(getString(R.string.stop_record_video_tip))
            } else {
                viewModel.resetRelayTimer()
                showAlarmAndMultibox(true)
            }
        }

        findViewById<LinearLayout>(R.id.localAlarmLayout)?.setOnClickListener {
            if (isRecordingVideo) {
                showSnackbar(getString(R.string.stop_record_video_tip))
            } else {
                // Unlike the multibox branch, opening local alarms does not reset the relay timer.
                showAlarmAndMultibox(false)
            }
        }
    }

    private fun showAlarmAndMultibox(isMultiboxLayout: Boolean) {
        // The alarm and multibox panel is only shown in portrait; in landscape the tap does
        // nothing.
        if (isLandscape()) {
            return
        }

        val alarmMultiboxLayout = findViewById<ConstraintLayout>(R.id.alarmMultiboxLayout)
        // The alarm strip and timeline are hidden so the outputs panel takes their place on
        // screen.
        findViewById<LinearLayout>(R.id.alarmLayout).visibility = View.GONE
        findViewById<TimelineFragment>(R.id.timelineFragment).visibility = View.GONE

        val deviceIDPlaying = ArrayList<String>()

        for ((deviceName, _) in viewModel.channelsToPlay.value ?: arrayListOf()) {
            // Channels without a device name, an unknown device or no video device are skipped
            // rather than failing the whole list.
            val device = VideoManager.getDevice(deviceName ?: continue) ?: continue
            val videoDevice = (device.videoDevice ?: continue)

            if (isMultiboxLayout && videoDevice.hasMultibox) {
                deviceIDPlaying.add(deviceName)
            } else if (!isMultiboxLayout && videoDevice.hasLocalAlarm) {
                deviceIDPlaying.add(deviceName)
            }
        }

        // A device can appear in several playing channels; duplicates are removed so each device
        // is listed once, keeping first-seen order.
        val lastDeviceIDPlaying = deviceIDPlaying.distinct().toCollection(ArrayList())

        // The fragment is created and added only once. Later openings reuse it and refresh its
        // list, so repeated taps never stack fragments in the container.
        if (outputsFragment == null) {
            val args = Bundle()
            args.putStringArrayList("deviceIDPlaying", lastDeviceIDPlaying)
            args.putBoolean("isMultibox", isMultiboxLayout)
            outputsFragment = OutputsFragment().apply {
                arguments = args
            }

            supportFragmentManager
                .beginTransaction()
                .add(R.id.alarmMultiboxFragment, outputsFragment!!)
                .commit()

        } else {
            outputsFragment?.updateRecyclerView(lastDeviceIDPlaying, isMultiboxLayout)
        }

        // The callback is set on every call, for both the new and the reused fragment, so actions
        // inside the outputs list keep resetting the relay timer.
        outputsFragment!!.setRelayResetCallback {
            viewModel.resetRelayTimer()
        }

        alarmMultiboxLayout.visibility = View.VISIBLE
    }

}
