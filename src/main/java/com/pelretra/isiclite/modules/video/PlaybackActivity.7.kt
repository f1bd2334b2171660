package com.pelretra.isiclite.modules.video

import android.graphics.RectF
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityPlaybackBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.timeline.Timeline
import com.pelretra.isiclite.modules.timeline.TimelineFragment
import com.pelretra.isiclite.utils.dialogs.CalendarDialog
import com.pelretra.isiclite.utils.dialogs.ConfirmDialog
import com.pelretra.isiclite.utils.dialogs.DontShowAgainDialog
import com.pelretra.isiclite.utils.dialogs.NewFavoriteDialog
import com.pelretra.isiclite.utils.dialogs.RenameFavoriteDialog
import com.pelretra.isiclite.utils.extensions.toCalendar
import com.pelretra.isiclite.utils.isActivityRunning
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class PlaybackActivity : BaseActivity(),
        PlayerListener,
        VideoControlListener,
        PtzListener,
        ConfirmDialog.ConfirmDialogListener,
        RenameFavoriteDialog.RenameFavoriteDialogListener,
        NewFavoriteDialog.NewFavoriteDialogListener,
        DontShowAgainDialog.DontShowAgainDialogListener,
        CalendarDialog.CalendarDialogListener {

    private lateinit var binding: ActivityPlaybackBinding
    private lateinit var viewModel: PlaybackViewModel

    private var timelineUpdater: Timeline.TimeLineUpdater? = null
    private var timeline: Timeline? = null

    private var actionsToolbar: View? = null
    private var currentChannel: Pair<String, Long>? = null
    private var isClickFromActionToolbar = false
    private var playbackTime: Long? = null
    private var refTime: Long? = null
    private var playerMode: PlayerMode? = null

    private var isRecordingVideo = false
    private var playbackCurrentTimeDisposable : Disposable? = null

    override fun onActionToolbarClicked() {
        isClickFromActionToolbar = true
    }

    /**
     * The icons stay unchanged while a recording is in progress; otherwise each feature is enabled
     * if at least one playing device supports it. An empty list disables both.
     */
    private fun setLocalAlarmAndMultiboxIconsState(videosPlaying: ArrayList<Pair<String, Long>>) {
        if (isRecordingVideo) {
            showSnackbar(getString(R.string.stop_record_video_tip))
            return
        }
        var hasMultibox = false
        var hasLocalAlarm = false
        videosPlaying.forEach {
            VideoManager.getDevice(it.first)?.videoDevice?.let { videoDevice ->
                if (videoDevice.hasMultibox) {
                    hasMultibox = true
                }
                if (videoDevice.hasLocalAlarm) {
                    hasLocalAlarm = true
                }
            }
        }
        if (hasMultibox) {
            findViewById<LinearLayout>(R.id.multiboxLayout)?.alpha = 1f
            findViewById<LinearLayout>(R.id.multiboxLayout)?.isClickable = true
        } else {
            findViewById<LinearLayout>(R.id.multiboxLayout)?.alpha = 0.1f
            findViewById<LinearLayout>(R.id.multiboxLayout)?.isClickable = false
        }
        if (hasLocalAlarm) {
            findViewById<LinearLayout>(R.id.localAlarmLayout)?.alpha = 1f
            findViewById<LinearLayout>(R.id.localAlarmLayout)?.isClickable = true
        } else {
            findViewById<LinearLayout>(R.id.localAlarmLayout)?.alpha = 0.1f
            findViewById<LinearLayout>(R.id.localAlarmLayout)?.isClickable = false
        }
    }

    private fun setupContainers() {
        findViewById<TimelineFragment>(R.id.timelineFragment).visibility = View.VISIBLE
        findViewById<TimelineFragment>(R.id.timelineFragment).setTimelineLastScale()
        if (isLandscape()) {
            findViewById<ConstraintLayout>(R.id.ptzLand).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.ptzFragment).visibility = View.GONE
        }
        // Video controls are enabled only for a single view in playback; PTZ is offered only for a
        // single live view, and every other combination disables both.
        if (viewModel.currentGridSize == 1 && playbackTime != null) {
            findViewById<TimelineFragment>(R.id.timelineFragment)?.enableVideoControl(true)
            findViewById<TimelineFragment>(R.id.timelineFragment)?.enablePtzButton(false)
        } else if (playbackTime == null) {
            findViewById<TimelineFragment>(R.id.timelineFragment)?.enableVideoControl(false)
            findViewById<TimelineFragment>(R.id.timelineFragment)?.enablePtzButton(viewModel.currentGridSize == 1)
        } else {
            findViewById<TimelineFragment>(R.id.timelineFragment)?.enableVideoControl(false)
            findViewById<TimelineFragment>(R.id.timelineFragment)?.enablePtzButton(false)
        }
        if (viewModel.currentGridSize == 9 || viewModel.currentGridSize == 16) {
            findViewById<TimelineFragment>(R.id.timelineFragment)?.findViewById<MaterialButton>(R.id.liveButton)?.isEnabled = false
            timelineEnableOrDisableAndShowFeedback(false, R.string.timeline_blocked_grid)
        }
    }

    private fun calculateRectOnScreen(view: View?): RectF {
        val location = IntArray(2)
        view?.getLocationOnScreen(location)

        val viewX = location[0]
        val viewY = location[1]
        // A null view, or one that is not yet attached, gives a zero-sized rect at 0,0, because
        // the location array defaults to zeros.
        return RectF(viewX.toFloat(), viewY.toFloat(), (viewX + (view?.measuredWidth ?: 0)).toFloat(), (viewY + (view?.measuredHeight ?:0)).toFloat())
    }

    private fun showConfirmationDialog() {
        // Dialogs are blocked while recording so that the recording is not interrupted by a
        // favorite change.
        if (isRecordingVideo) {
            showSnackbar(getString(R.string.stop_record_video_tip))
            return
        }
        viewModel.resetRelayTimer()
        val dialog = ConfirmDialog.newInstance(
                R.string.delete_favorite,
                getString(R.string.dialog_message_favorite_remove),
                R.string.dialog_remove,
                R.string.cancel)
        showDialogFragment(dialog, "ConfirmDialog")
    }

    private fun startTimelineTimer(timelineUpdater: Timeline.TimeLineUpdater?) {
        // The previous updater is stopped before the reference is replaced, so two timers never
        // drive the same timeline.
        stopTimelineTimer()
        this.timelineUpdater = timelineUpdater
        timelineUpdater?.start()
    }

    private fun stopTimelineTimer() {
        timelineUpdater?.stopTimer()
    }

    private fun getNewTimelineListener() : Timeline.TimeLineUpdater{
        // The updater ticks every 1000 ms and takes whichever timeline is current when it is
        // created.
        return object : Timeline.TimeLineUpdater(timeline, 1000) {
            var CURRENT_EVENT_COUNT = 0
            var EVENT_MAX_COUNT = 10
            override fun update(t: Timeline){
                if(currentChannel == null) return
                if(!running) return
                if(playbackTime != null){
                    playbackCurrentTimeDisposable = VideoManager.getDevice(currentChannel?.first)
                        ?.channelOperations(currentChannel?.second, ChannelOperation.PLAYBACK_CURRENT_TIME)
                        ?.observeOn(AndroidSchedulers.mainThread())?.subscribe (
                            {
                                // The subscription is disposed on its first result or error, so
                                // each tick issues exactly one PLAYBACK_CURRENT_TIME query and
                                // none pile up across ticks.
                                playbackCurrentTimeDisposable?.dispose()
                                // This is checked again because the timer may have stopped while
                                // the query was in flight; otherwise a late result could move a
                                // timeline that is no longer active.
                                if (running) {
                                    if (it is Calendar) {
                                        t.setCalendar(it)
                                        binding.timelineFragment.findViewById<Button>(R.id.dateButton)?.text =
                                            SimpleDateFormat.getDateInstance(DateFormat.SHORT).format(Date(it.timeInMillis))
                                    }
                                }
                            }, {
                                playbackCurrentTimeDisposable?.dispose()
                            }
                    )
                } else {
                    val timeInMillis = VideoManager.getDeviceTime(currentChannel?.first).timeInMillis
                    findViewById<TimelineFragment>(R.id.timelineFragment).setCurrentTimelineTime(timeInMillis.toCalendar())
                    // The timer can be stopped during the device-time call, so running is checked
                    // again before the timeline is touched.
                    if(!running) return
                    t.setCalendar(timeInMillis.toCalendar())
                    //Only load events on single grid
                    if(CURRENT_EVENT_COUNT > EVENT_MAX_COUNT && viewModel.currentGridSize == 1) {
                        CURRENT_EVENT_COUNT = 0
                        // The window covers the last 20 minutes, which is 1,200,000 ms before the
                        // device time.
                        val start = timeInMillis - 1000 * 60 * 20
                        if(!running) return
                        viewModel.loadRecords(start, timeInMillis)
                    }
                    // The counter also advances on multi-view grids, so once it passes the limit
                    // it stays above it until a single-view grid triggers a load.
                    CURRENT_EVENT_COUNT++
                    runOnUiThread {
                        binding.timelineFragment.findViewById<Button>(R.id.dateButton)?.text =
                            SimpleDateFormat.getDateInstance(DateFormat.SHORT).format(Date(timeInMillis))
                    }
                }
            }
        }
    }

    private fun showPlaybackGridWarningDialog() {
        val dialog = DontShowAgainDialog.newInstance(R.string.warning, R.string.grid_16_warning)
        showDialogFragment(dialog, "DontShowAgainDialog")
    }

    override fun onPlayerReady(actionsToolbar: View?) {
        this.actionsToolbar = actionsToolbar
        if (isLandscape() && findViewById<View>(R.id.timelineContainer).visibility == View.VISIBLE) {
            this.actionsToolbar?.visibility = View.VISIBLE
            if (viewModel.currentGridSize > 1) {
                findViewById<LinearLayout>(R.id.gridActionsToolbar)?.visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.gridActionsToolbar)?.visibility = View.INVISIBLE
            }
        }
        val playbackTime = this.playbackTime
        // Playback position advanced by the time passed since the reference time, or the device time when live
        val currentTime = if (playbackTime != null) {
            // The elapsed wall-clock time since refTime is added to playbackTime; if refTime is
            // null, the fallback of 0 adds the whole epoch time, so both fields must be set
            // together.
            playbackTime + (Calendar.getInstance().timeInMillis - (refTime ?: 0L))
        } else {
            VideoManager.getDeviceTime(currentChannel?.first).timeInMillis
        }
        // Records from one hour before to one hour after the current time
        val start = currentTime - 1000 * 60 * 60
        val end = currentTime + 1000 * 60 * 60
        // In grid mode the timeline events are cleared instead of loaded, because several channels
        // share one timeline.
        if (playerMode == PlayerMode.GRID) {
            timeline?.cleanTimeEvents()
        } else if (isActivityRunning(this)) {
            viewModel.loadRecords(start, end)
        }
        startTimelineTimer(getNewTimelineListener())
        findViewById<TimelineFragment>(R.id.timelineFragment).showLoading(false)
        // Grids of 9 or 16 keep the timeline disabled, which matches the block applied in
        // setupContainers.
        if (viewModel.currentGridSize < 9) {
            enableTimelineFragment(true)
        } else {
            timelineEnableOrDisableAndShowFeedback(false, R.string.timeline_blocked_grid)
        }
        // PTZ state is restored after the player rebuilds, using the landscape or the portrait
        // control depending on orientation.
        if (viewModel.isShowingPtz) {
            if (isLandscape()) {
                onPtzButtonClicked()
                showActionsToolbar()
            } else {
                onPtzClicked()
            }
        } else if (isLandscape()) {
            showTimelineAndToolbar()
        }
    }
}
