package com.pelretra.isiclite.modules.video

import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityPlaybackBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.timeline.Timeline
import com.pelretra.isiclite.modules.timeline.TimelineFragment
import com.pelretra.isiclite.utils.dialogs.CalendarDialog
import com.pelretra.isiclite.utils.dialogs.ConfirmDialog
import com.pelretra.isiclite.utils.dialogs.DontShowAgainDialog
import com.pelretra.isiclite.utils.dialogs.NewFavoriteDialog
import com.pelretra.isiclite.utils.dialogs.RenameFavoriteDialog
import kotlin.math.sqrt

class PlaybackActivity : BaseActivity(),
    PlayerListener,
    VideoControlListener,
    PtzListener,
    ConfirmDialog.ConfirmDialogListener,
    RenameFavoriteDialog.RenameFavoriteDialogListener,
    NewFavoriteDialog.NewFavoriteDialogListener,
    DontShowAgainDialog.DontShowAgainDialogListener,
    CalendarDialog.CalendarDialogListener {

    private var playbackTime: Long? = null
    private var playerMode: PlayerMode? = null
    private var adapter: PlayerAdapter? = null
    private var currentChannel: Pair<String, Long>? = null
    private var timelineUpdater: Timeline.TimeLineUpdater? = null
    private var refTime: Long? = null
    private var isPaused = false
    private var timeline: Timeline? = null
    private var selectedChannels = arrayListOf<Pair<String, Long>>()
    private var allChannels = arrayListOf<Pair<String, Long>>()

    internal lateinit var viewModel: PlaybackViewModel
    internal lateinit var binding: ActivityPlaybackBinding

    // Keeps the title, the grid, the timeline and the playback controls in step with the view model.
    private fun registerObservers() {
        viewModel.channelsToPlay.observe(this, {
            if (it != null) {
                val device = VideoManager.getDevice(it[0].first)
                val deviceName = device?.videoDevice?.name
                setSetTitle(
                    if (it.size == 1) deviceName ?: getString(R.string.title_activity_visualization)
                    else {
                        // The calendar and first channel are only seeded once, when no channel is
                        // selected yet, the first channel has a device id and the screen is live
                        // (no playback time).
                        if (currentChannel == null
                            && it[0].first != null && playbackTime == null
                        ) {
                            // config calendar
                            timeline?.setCalendar(VideoManager.getDeviceTime(it[0].first))
                            currentChannel = it[0]
                        }
                        viewModel.bookmark?.name ?: getString(R.string.title_activity_visualization)
                    }
                )
                if (!isLandscape()) setLocalAlarmAndMultiboxIconsState(it)
                // Any multi-selection from the previous set of channels is dropped, and the
                // options menu is rebuilt to match.
                selectedChannels = arrayListOf()
                invalidateOptionsMenu()
                adapter?.setItems(it)
                findViewById<RecyclerView>(R.id.playerRecyclerView).layoutManager =
                    GridLayoutManager(this@PlaybackActivity, sqrt(it.size.toDouble()).toInt())
                if (!isLandscape()) onTimelineClicked()
                // Picks the first channel with both a device id and a channel number as the
                // timeline's channel; each entry missing either stops the timeline timer before
                // the loop moves on.
                it.size.let { length ->
                    for (i in 0..length - 1) {
                        val channel = it[i]
                        if (channel.first != null && channel.second != null) {
                            currentChannel = channel
                            break
                        } else stopTimelineTimer()
                    }
                }
            }
        })

        viewModel.channels.observe(this, {
            allChannels = it
        })

        viewModel.eventRecords.observe(this, {
            if (it != null) {
                timeline?.addTimeEvents(it)
            }
        })

        viewModel.currentChannel.observe(this, {
            // Time events from the previous channel are cleared only when the channel really
            // changes, so re-emitting the same channel keeps the marks already on the timeline.
            if (currentChannel != it) timeline?.cleanTimeEvents()
            currentChannel = it
        })

        viewModel.playerMode.observe(this, {
            playerMode = it
            when (it) {
                PlayerMode.GRID -> {
                    if (!isLandscape()) {
                        findViewById<LinearLayout>(R.id.gridActionsToolbar)?.visibility =
                            View.VISIBLE
                        (findViewById<LinearLayout>(R.id.indicatorLayout)
                            ?.layoutParams as FrameLayout.LayoutParams).bottomMargin = 0
                        findViewById<ConstraintLayout>(R.id.ptzFragment).visibility =
                            View.GONE
                        findViewById<TimelineFragment>(R.id.timelineFragment)?.enablePtzButton(false)
                    } else {
                        findViewById<ConstraintLayout>(R.id.ptzLand).visibility =
                            View.GONE

                        // From Android 15, with button navigation, the toolbar anchor gets a fixed
                        // 30 dp height, e.g. 90 px at density 3.0.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && !isGestureNavigationEnabled(
                                this
                            )
                        ) {
                            val paddingTop =
                                (resources.displayMetrics.density * 30).toInt()
                            val anchorParams = binding.toolbarAnchor?.layoutParams
                            anchorParams?.height = paddingTop
                            binding.toolbarAnchor?.layoutParams = anchorParams
                        }
                    }
                    findViewById<TimelineFragment>(R.id.timelineFragment).visibility = View.VISIBLE
                }
                PlayerMode.SINGLE -> {
                    if (!isLandscape()) {
                        findViewById<LinearLayout>(R.id.gridActionsToolbar)?.visibility =
                            View.GONE
                        findViewById<TimelineFragment>(R.id.timelineFragment)?.enablePtzButton(
                            viewModel.currentGridSize == 1
                        )
                        (findViewById<LinearLayout>(R.id.indicatorLayout)
                            ?.layoutParams as FrameLayout.LayoutParams).bottomMargin =
                            ((this.resources.displayMetrics.density) * 30).toInt()
                    }
                    findViewById<TimelineFragment>(R.id.timelineFragment).visibility = View.VISIBLE
                    if (isLandscape()) {
                        findViewById<ConstraintLayout>(R.id.ptzLand).visibility =
                            View.GONE

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && !isGestureNavigationEnabled(
                                this
                            )
                        ) {
                            // The top padding is cleared only after layout, once the toolbar's
                            // padding has already been applied.
                            binding.gridActionsToolbar.doOnPreDraw {
                                binding.gridActionsToolbar.setPadding(
                                    binding.gridActionsToolbar.paddingLeft,
                                    0,
                                    binding.gridActionsToolbar.paddingRight,
                                    binding.gridActionsToolbar.paddingBottom
                                )
                            }
                        }
                    }
                }
                else -> {
                }
            }
        })

        // A null value means live view; a pair holds the playback time and its reference time.
        viewModel.playbackTime.observe(this, {
            if (it == null) {
                // Going back to live resets the calendar to the device time of the current
                // channel.
                timeline?.setCalendar(VideoManager.getDeviceTime(currentChannel?.first))
            }
            playbackTime = it?.first
            refTime = it?.second
            adapter?.setPlaybackTime(it?.first)
            // Any new playback time or a return to live restarts the timeline at one-second
            // updates and normal speed, and shows the controls as playing.
            timelineUpdater?.setInterval(1000)
            findViewById<TimelineFragment>(R.id.timelineFragment).resetSpeed()
            findViewById<TimelineFragment>(R.id.timelineFragment)
                .findViewById<ImageButton>(R.id.playPauseButton)?.setImageResource(R.drawable.ic_pause_circle)
            findViewById<ImageButton>(R.id.mosaicPausePlayButton)?.setImageResource(R.drawable.ic_pause_white)
            isPaused = false
            if (it == null) {
                findViewById<ImageButton>(R.id.mosaicLandLiveButton)?.setImageResource(R.drawable.ic_land_live_enabled)
                findViewById<TimelineFragment>(R.id.timelineFragment).setLiveButtonColorAndState(true)
                findViewById<TimelineFragment>(R.id.timelineFragment).enableVideoControl(false)
                // PTZ is offered in live view only when a single player fills the grid; in
                // playback it is always off.
                findViewById<TimelineFragment>(R.id.timelineFragment).enablePtzButton(viewModel.currentGridSize == 1)
            } else {
                findViewById<ImageButton>(R.id.mosaicLandLiveButton)?.setImageResource(R.drawable.ic_land_live_disabled)
                findViewById<TimelineFragment>(R.id.timelineFragment).setLiveButtonColorAndState(
                    false
                )
                findViewById<TimelineFragment>(R.id.timelineFragment).enableVideoControl(true)
                findViewById<TimelineFragment>(R.id.timelineFragment).enablePtzButton(false)
            }
        })

        viewModel.pageIndicator.observe(this, { current ->
            current?.let {
                findViewById<LinearLayout>(R.id.viewPagerCountDots)?.removeAllViews()
                val (first, second) = current
                findViewById<LinearLayout>(R.id.viewPagerCountDots)?.addView(
                    TextView(this).apply {
                        // The page index is zero-based, so the first of three pages shows as
                        // "1/3".
                        text = "${first + 1}/$second"
                        textSize = 10F
                        setTextColor(resources.getColor(R.color.white))
                    }
                )
            }
        })

        viewModel.onRelayTimerReachedCallback.observe(this, {
            onRelayTimerReachedCallback()
        })

        // The loading dialog is shown for true and dismissed for false, so each emission must
        // toggle it the right way.
        viewModel.isLoadingLiveData.observe(this, {
            if (it) {
                showLoadingDialog(false)
            }
            else {
                dismissLoadingDialog()
            }
        })

        // The view model asks the screen to close by going through the normal back handling.
        viewModel.finishLiveData.observe(this) {
            onBackPressed()
        }
    }

}
