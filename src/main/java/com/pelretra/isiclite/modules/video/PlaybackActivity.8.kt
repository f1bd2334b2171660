package com.pelretra.isiclite.modules.video

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.timeline.Timeline
import com.pelretra.isiclite.modules.timeline.TimelineFragment
import com.pelretra.isiclite.modules.video.outputsFragment.OutputsFragment
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.dialogs.CalendarDialog
import com.pelretra.isiclite.utils.dialogs.ConfirmDialog
import com.pelretra.isiclite.utils.dialogs.DontShowAgainDialog
import com.pelretra.isiclite.utils.dialogs.NewFavoriteDialog
import com.pelretra.isiclite.utils.dialogs.RenameFavoriteDialog

class PlaybackActivity : BaseActivity(), PlayerListener, VideoControlListener, PtzListener,
    ConfirmDialog.ConfirmDialogListener,
    RenameFavoriteDialog.RenameFavoriteDialogListener,
    NewFavoriteDialog.NewFavoriteDialogListener,
    DontShowAgainDialog.DontShowAgainDialogListener,
    CalendarDialog.CalendarDialogListener {

    private lateinit var viewModel: PlaybackViewModel
    private var timeline: Timeline? = null
    private lateinit var outputsFragment: OutputsFragment
    private var playbackTime: Long? = null
    private var isRecordingVideo = false

    private val selectedChannels = ArrayList<Pair<String, Long>>()
    private var timelineUpdater: Timeline.TimeLineUpdater? = null


    override fun onPlayOrPlayback(success: Boolean, channelPair: ChannelPair) {
        if (success) {
            viewModel.updateChannelPlayingDate(channelPair)
            viewModel.startRelayTimer(channelPair.deviceId)
        }
    }

    override fun onRecordingVideo(isRecording: Boolean) {
        isRecordingVideo = isRecording
        findViewById<TimelineFragment>(R.id.timelineFragment)?.setRecording(isRecording)
        if (isRecording) {
            if (findViewById<TimelineFragment>(R.id.timelineFragment)?.visibility != View.VISIBLE) {
                findViewById<TimelineFragment>(R.id.timelineFragment)?.visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.ptzFragment)?.visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.alarmMultiboxLayout).visibility = View.GONE
            }

            // Locks rotation for the length of the recording; the else branch restores SENSOR. If
            // that reset were lost, the screen would stay fixed after recording stops.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
            timelineEnableOrDisableAndShowFeedback(false, R.string.stop_record_video_tip)
            findViewById<TimelineFragment>(R.id.timelineFragment)?.enablePtzButton(false)
            findViewById<TimelineFragment>(R.id.timelineFragment)?.enableAdvancedSearchButton(false)
            findViewById<TimelineFragment>(R.id.timelineFragment)?.enableLiveButton(false)
            // playbackTime is null in live view, so the frame-advance button is only switched
            // while a recorded time is set.
            if (playbackTime != null) {
                findViewById<TimelineFragment>(R.id.timelineFragment)?.enableFrameAdvanceButton(
                    false
                )
            }
        } else {
            val timeline = findViewById<Timeline>(R.id.timeLineView)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            timelineEnableOrDisableAndShowFeedback(true)
            findViewById<TimelineFragment>(R.id.timelineFragment)?.enablePtzButton(true)
            findViewById<TimelineFragment>(R.id.timelineFragment)?.enableAdvancedSearchButton(true)
            findViewById<TimelineFragment>(R.id.timelineFragment)?.enableLiveButton(true)
            if (playbackTime != null) {
                findViewById<TimelineFragment>(R.id.timelineFragment)?.enableFrameAdvanceButton(
                    true
                )
            }
        }
    }

    override fun onGridButtonClicked(gridSize: Int) {
        viewModel.resetRelayTimer()
        viewModel.setCurrentGridSize(gridSize)

        if (viewModel.isFromFavorites && gridSize != 1) {
            val bookmark = viewModel.bookmark
            setSetTitle(bookmark?.name)
        }

        // Each visible player holder gets its speed reset below. With no children attached,
        // neither the video-control and PTZ toggles nor the speed reset run.
        for (i in 0 until findViewById<RecyclerView>(R.id.playerRecyclerView).childCount) {
            val viewHolder =
                findViewById<RecyclerView>(R.id.playerRecyclerView)
                    .getChildViewHolder(findViewById<RecyclerView>(R.id.playerRecyclerView).getChildAt(i)) as PlayerViewHolder

            // Video controls are enabled only for a single channel with a recorded time. Live view
            // keeps PTZ only at grid size 1, and multi-channel playback turns both off.
            if (viewModel.currentGridSize == 1 && playbackTime != null) {
                findViewById<TimelineFragment>(R.id.timelineFragment)?.enableVideoControl(true)
                findViewById<TimelineFragment>(R.id.timelineFragment)?.enablePtzButton(false)
            } else if (playbackTime == null) {
                findViewById<TimelineFragment>(R.id.timelineFragment)?.enableVideoControl(false)
                findViewById<TimelineFragment>(R.id.timelineFragment)?.enablePtzButton(viewModel.currentGridSize == 1)
                // Returns the timeline tick to 1000 alongside the speed reset, because a changed
                // playback speed no longer applies once the grid changes.
                timelineUpdater?.setInterval(1000)
                findViewById<TimelineFragment>(R.id.timelineFragment).resetSpeed()
                viewHolder.landResetSpeed()
            } else {
                findViewById<TimelineFragment>(R.id.timelineFragment)?.enableVideoControl(false)
                findViewById<TimelineFragment>(R.id.timelineFragment)?.enablePtzButton(false)
                timelineUpdater?.setInterval(1000)
                findViewById<TimelineFragment>(R.id.timelineFragment).resetSpeed()
                viewHolder.landResetSpeed()
            }
        }

        // Grids of 9 and 16 force live off and lock the timeline. In landscape the container is
        // made INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (gridSize == 9 || gridSize == 16) {
            viewModel.onLive(false)
            findViewById<TimelineFragment>(R.id.timelineFragment)?.findViewById<MaterialButton>(R.id.liveButton)?.isEnabled =
                false
            timelineEnableOrDisableAndShowFeedback(false, R.string.timeline_blocked_grid)

            if (isLandscape()) {
                findViewById<View>(R.id.timelineContainer).visibility = View.INVISIBLE
            }
        } else {
            // Every other grid size re-enables the timeline and live button. This undoes the 9/16
            // lock and the alpha another state may have left on the fragment.
            showTimelineAndToolbar()
            findViewById<TimelineFragment>(R.id.timelineFragment)?.alpha = 1.0f
            findViewById<TimelineFragment>(R.id.timelineFragment)?.findViewById<MaterialButton>(R.id.liveButton)?.isEnabled=
                true
            timelineEnableOrDisableAndShowFeedback(true)
        }

        // The warning appears only when the stored DatabaseManager flag allows it, which the
        // don't-show-again dialog can turn off.
        if (gridSize == 16) {
            if (DatabaseManager.shouldShowGrid16Dialog) {
                showPlaybackGridWarningDialog()
            }
        }
        slideUpPageIndicator()
    }

    override fun onError(deviceId: String, channelIndex: Long, errorMessage: String) {
        var deviceName = VideoManager.getDevice(deviceId)?.videoDevice?.name ?: ""
        // The separator depends on deviceId, not on whether a name was found. An unknown device
        // therefore gives a message that starts with " - ".
        if (deviceId.isNotBlank()) {
            deviceName += " - "
        }
        val channelName =
            VideoManager.getDevice(deviceId)?.videoDevice?.channels?.firstOrNull { it.index == channelIndex }?.name
                ?: ""
        // For example, "Cam" and channel "Door" produce "Cam -  Door" followed by a newline and
        // the error text.
        showSnackbar(deviceName + " " + channelName + "\n" + errorMessage)
    }

    override fun onFullscreenButtonClicked(isFullscreen: Boolean) {
        viewModel.resetRelayTimer()
        val orientation = if (isFullscreen) {
            // outputsFragment is lateinit and may never have been set, so it is detached only
            // after the initialization check.
            if (::outputsFragment.isInitialized) {
                supportFragmentManager.beginTransaction().detach(outputsFragment).commit()
            }
            ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE

        } else {
            ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        }
        requestedOrientation = orientation
    }

    override fun onPtzButtonClicked() {
        // The checks run in this order: single view, then live view, then not recording, then not
        // all relay. Only the first failing condition is reported.
        if (viewModel.currentGridSize != 1) {
            val msg = getString(R.string.feature_available_in_single_view)
            showSnackbar(msg)
        } else if (playbackTime != null) {
            val msg = getString(R.string.feature_available_in_live_view)
            showSnackbar(msg)
        } else if (isRecordingVideo) {
            val msg = getString(R.string.stop_record_video_tip)
            showSnackbar(msg)
        } else if (warnIfAllChannelsAreRelay()) {
            return
        } else {
            viewModel.resetRelayTimer()
            // PTZ requires grid size 1, which makes child 0 the only player whose icon is swapped.
            val selectedViewHolder =
                (findViewById<RecyclerView>(R.id.playerRecyclerView).getChildViewHolder(findViewById<RecyclerView>(R.id.playerRecyclerView).getChildAt(0))) as PlayerViewHolder

            if (!isRecordingVideo) {
                // The current visibility of ptzLand decides the direction. When it is visible, PTZ
                // is hidden and the timeline comes back; otherwise the reverse happens and a PTZ
                // controller is generated before the landscape controls are wired.
                if (findViewById<ConstraintLayout>(R.id.ptzLand)?.visibility == View.VISIBLE) {
                    hidePtz()
                    timeline?.setVisibility(View.VISIBLE)
                    slideUpPageIndicator()
                    selectedViewHolder.updateFromTimelineToPtzIcon()
                } else {
                    showPtz()
                    timeline?.setVisibility(View.GONE)
                    selectedViewHolder.updateFromPtzToTimelineIcon()
                    viewModel.generatePTZController()
                    setupPtzControllerLand()
                }
            }
        }
    }

    override fun onChannelLongClicked(deviceId: String, channelIndex: Long, view: View) {
        viewModel.resetRelayTimer()
        // A long click toggles the channel. If remove finds the pair it unselects it, and
        // otherwise it is added. Because Pair compares by value, the list holds no duplicates.
        if (!selectedChannels.remove(Pair(deviceId, channelIndex))) {
            selectedChannels.add(Pair(deviceId, channelIndex))
            view.findViewById<ImageView>(R.id.checkSymbol)?.visibility = View.VISIBLE
        } else {
            view.findViewById<ImageView>(R.id.checkSymbol)?.visibility = View.GONE
        }
        // The options menu depends on whether anything is selected, so it is rebuilt after every
        // toggle.
        invalidateOptionsMenu()
    }

    override fun isInSelectionMode(): Boolean {
        // Selection mode lasts exactly as long as at least one channel is selected.
        return selectedChannels.isNotEmpty()
    }

    override fun resetRelayTimer() {
        viewModel.resetRelayTimer()
    }

    override fun onRelayRetryClicked(channelPair: ChannelPair) {
        viewModel.onRelayRetryClick(channelPair)
    }

}
