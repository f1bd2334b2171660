package com.pelretra.isiclite.modules.video

import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityPlaybackBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.ptz.JoystickView
import com.pelretra.isiclite.modules.timeline.Timeline
import com.pelretra.isiclite.modules.timeline.TimelineFragment
import com.pelretra.isiclite.utils.analytics.FirebaseHelper
import com.pelretra.isiclite.utils.dialogs.CalendarDialog
import com.pelretra.isiclite.utils.dialogs.ConfirmDialog
import com.pelretra.isiclite.utils.dialogs.DontShowAgainDialog
import com.pelretra.isiclite.utils.dialogs.NewFavoriteDialog
import com.pelretra.isiclite.utils.dialogs.RenameFavoriteDialog
import com.pelretra.isiclite.utils.dialogs.relayReached.RelayReachedBottomSheet
import com.pelretra.isiclite.utils.dialogs.relayReached.RelayReachedDialog
import com.pelretra.isiclite.utils.dialogs.relayReached.RelayReachedListener
import com.pelretra.isiclite.utils.models.HighlightDatesModel
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.ZoneId
import java.util.Date
import java.util.GregorianCalendar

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

    private var timeline: Timeline? = null

    private var speedPtzLand = 5
    private val speedPtz = Pair(1, 8)

    /**
     * The minus button is dimmed at 1 and the plus button at 8, so the limits of speedPtzLand show
     * on screen. Neighbouring steps 2 and 7 restore full opacity when leaving a limit. Values 3 to
     * 6 only swap the icon.
     */
    private fun updateSpeedPtzLandIcon() {
        when (speedPtzLand) {
            1 -> {
                binding.speedIcon?.setImageDrawable(getDrawable(R.drawable.ic_ptz_land_speed_1))

                findViewById<ImageView>(R.id.speed_minus_view)?.alpha = 0.25f

            }

            2 -> {
                binding.speedIcon?.setImageDrawable(getDrawable(R.drawable.ic_ptz_land_speed_2))

                findViewById<ImageView>(R.id.speed_minus_view)?.alpha = 1f
            }

            3 -> binding.speedIcon?.setImageDrawable(getDrawable(R.drawable.ic_ptz_land_speed_3))
            4 -> binding.speedIcon?.setImageDrawable(getDrawable(R.drawable.ic_ptz_land_speed_4))
            5 -> binding.speedIcon?.setImageDrawable(getDrawable(R.drawable.ic_ptz_land_speed_5))
            6 -> binding.speedIcon?.setImageDrawable(getDrawable(R.drawable.ic_ptz_land_speed_6))

            7 -> {
                binding.speedIcon?.setImageDrawable(getDrawable(R.drawable.ic_ptz_land_speed_7))

                findViewById<ImageView>(R.id.speed_plus_view)?.alpha = 1f
            }

            8 -> {
                binding.speedIcon?.setImageDrawable(getDrawable(R.drawable.ic_ptz_land_speed_8))

                findViewById<ImageView>(R.id.speed_plus_view)?.alpha = 0.25f
            }
        }
    }


    /**
     * The joystick, zoom and speed controls exist only in the landscape layout, so they are wired
     * only in that orientation.
     */
    private fun setupPtzControllerLand() {
        if (isLandscape()) {
            findViewById<JoystickView>(R.id.joystick).setOnJostickMovedListener(object : JoystickView.JoystickMovedListener {
                override fun onMoved(x: Int, y: Int) {
                    // Direction bit mask: 1 up, 2 down, 4 right, 8 left
                    var direction = 0

                    // The joystick reports each axis as -10, 0 or 10, so only the two extremes set
                    // a bit. A diagonal ORs two bits, e.g. up-right gives 1 or 4 = 5, and zero
                    // means no movement.
                    when (x) {
                        -10 -> direction = direction or 8
                        10 -> direction = direction or 4
                    }

                    when (y) {
                        -10 -> direction = direction or 1
                        10 -> direction = direction or 2
                    }

                    // Each move event sends the current speed, so a speed change applies on the
                    // next joystick movement without a restart.
                    viewModel.movePtz(direction, speedPtzLand)
                }

                override fun onReleased() {
                    viewModel.stopMovePtz()
                }
            })

            // Zoom runs only while the button is held: DOWN starts it and UP stops it. Returning
            // true consumes the whole gesture so UP is delivered, and performClick keeps the click
            // accessible.
            findViewById<ImageView>(R.id.zoom_plus_view).setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        viewModel.ptzSliderZoomPlus()
                    }
                    MotionEvent.ACTION_UP -> {
                        viewModel.ptzSliderZoomStop()
                        v.performClick()
                    }
                }

                true
            }

            findViewById<ImageView>(R.id.zoom_minus_view).setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        viewModel.ptzSliderZoomMinus()
                    }
                    MotionEvent.ACTION_UP -> {
                        viewModel.ptzSliderZoomStop()
                        v.performClick()
                    }
                }

                true
            }

            findViewById<ImageView>(R.id.speed_plus_view).setOnClickListener {
                // Speed stays within speedPtz, 1 to 8, and the icon refreshes only when the value
                // actually changes.
                if (speedPtzLand < speedPtz.second) {
                    ++speedPtzLand
                    updateSpeedPtzLandIcon()
                }
            }

            findViewById<ImageView>(R.id.speed_minus_view).setOnClickListener {
                if (speedPtzLand > speedPtz.first) {
                    --speedPtzLand
                    updateSpeedPtzLandIcon()
                }
            }
        }
    }

    override fun onDateChange(
            selectedMonth: YearMonth,
            callback: (List<HighlightDatesModel>) -> Unit
    ) {
        viewModel.onDateChange(selectedMonth, callback)
    }

    /**
     * A timeline time of 0 is treated as "no valid date", so the picked date is rejected with a
     * snackbar instead of moving the timeline.
     */
    override fun onPositiveButtonCLicked(selectedDate: LocalDateTime) {
        if (timeline?.currTime() == 0L) {
            showSnackbar(this.getString(R.string.error_invalid_date))
        } else {
            // The relay timer restarts whether a date is confirmed or the calendar is dismissed.
            viewModel.resetRelayTimer()

            // The picked local date-time is placed in the device's zone so the timeline calendar
            // matches the wall-clock day the user chose.
            val cal: GregorianCalendar =
                    GregorianCalendar.from(selectedDate.atZone(ZoneId.systemDefault()))

            val newTimeline =
                    findViewById<TimelineFragment>(R.id.timelineFragment)
            val timeline = newTimeline.findViewById<Timeline>(R.id.timeLineView)
            timeline.setCalendar(cal)
            val btnDate =
                    newTimeline.fragmentView?.findViewById<Button>(R.id.dateButton)
            btnDate?.text =
                    SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT).format(Date(cal.timeInMillis))
            // The button text and timeline calendar are updated first, so both already show the
            // new day when the listener reacts to the jump.
            newTimeline.timeLineListener?.onDateSelected(cal, ignoreBlock = false, isCalendarForwarded = true)
        }
    }

    override fun onNegativeButtonClicked() {
        viewModel.resetRelayTimer()
    }

    private fun showRelayWarn() {
        val relayReachedListener = object : RelayReachedListener {
            override fun onKnowMoreClicked() {
                viewModel.setOpeningFAQ(true)
                FirebaseHelper.sendEvent("relay_more_info")
                startActivity(
                        Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(AppConfiguration.FAQ_URL)
                        )
                )
            }

            // Resuming relay playback clicks each channel's resume overlay, reusing that view's
            // own handler. Channels without a bound view holder are skipped.
            override fun onContinueWatchingClick() {
                val channels: List<ChannelPair> = viewModel.onContinueWatchingClick()
                val getViewHolderChannelPairMap = getGetViewHolderChannelPairMap()
                channels.forEach { channel ->
                    getViewHolderChannelPairMap[channel]?.itemView?.findViewById<PlaybackVideoView>(R.id.playbackVideoView)
                            ?.findViewById<View>(R.id.resumeRelayOverlay)?.performClick()
                }
            }

        }

        // Landscape uses the dialog form and portrait the bottom sheet. Each gets its own tag, so
        // the fragment can be found by the tag for its orientation.
        val (fragment: BottomSheetDialogFragment, tag: String) =
                if (isLandscape())
                    Pair(RelayReachedDialog.newInstance(relayReachedListener), "RelayReachedDialog")
                else Pair(
                        RelayReachedBottomSheet.newInstance(relayReachedListener),
                        "RelayReachedBottomSheet"
                )
        showDialogFragment(fragment, tag)
    }

    /**
     * Returns true only when every channel on screen is relay restricted. A channel with no stream
     * counts as unrestricted. With no channels on screen, all() returns true, so the warning also
     * shows.
     */
    private fun warnIfAllChannelsAreRelay(): Boolean {
        val allChannelsAreRelay = viewModel.channelsOnScreen.all {
            VideoManager.getStream(it)?.isRelayRestricted ?: false
        }
        if (allChannelsAreRelay) {
            showSnackbar(this.getString(R.string.relay_warn))
        }
        return allChannelsAreRelay
    }
}
