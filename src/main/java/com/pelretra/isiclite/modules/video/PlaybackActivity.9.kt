package com.pelretra.isiclite.modules.video

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.events.AdvancedSearchActivity
import com.pelretra.isiclite.modules.timeline.Timeline
import com.pelretra.isiclite.modules.timeline.TimelineFragment
import com.pelretra.isiclite.utils.dialogs.CalendarDialog
import com.pelretra.isiclite.utils.dialogs.ConfirmDialog
import com.pelretra.isiclite.utils.dialogs.DontShowAgainDialog
import com.pelretra.isiclite.utils.dialogs.NewFavoriteDialog
import com.pelretra.isiclite.utils.dialogs.RenameFavoriteDialog

// This file shows one part of the PlaybackActivity class: the playback controls
// (play/pause, speed, frame advance, PTZ and advanced search). Members it uses
// that are declared elsewhere in the class:
//   private fun startTimelineTimer(timelineUpdater: Timeline.TimeLineUpdater)
//   private fun stopTimelineTimer()
//   private fun getNewTimelineListener(): Timeline.TimeLineUpdater
//   fun onActionToolbarClicked()
//   private fun warnIfAllChannelsAreRelay(): Boolean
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

    private var isPaused = false
    private var isRecordingVideo = false
    private var playbackTime: Long? = null
    private var timelineUpdater: Timeline.TimeLineUpdater? = null
    lateinit var viewModel: PlaybackViewModel

    override fun onPlayPauseClicked() {
        // verificar se os canais conectados são de rele
        if (warnIfAllChannelsAreRelay()) return

        // zerar o tempo de inatividade para detectar canais de rele
        viewModel.resetRelayTimer()

        // The flag is toggled before the loop, so all holders receive the same target state even
        // if a holder callback runs later.
        isPaused = !isPaused
        // desativar o botão
        findViewById<TimelineFragment>(R.id.timelineFragment).findViewById<ImageButton>(R.id.playPauseButton)?.let { it.isEnabled = false }
        // desativar o botão
        findViewById<ImageButton>(R.id.mosaicPausePlayButton)?.let { it.isEnabled = false }

        // Only currently attached children are walked; players scrolled off the RecyclerView do
        // not receive the pause or resume.
        for (i in 0 until findViewById<RecyclerView>(R.id.playerRecyclerView).childCount) {
            val holder =
                findViewById<RecyclerView>(R.id.playerRecyclerView).getChildViewHolder(
                    findViewById<RecyclerView>(R.id.playerRecyclerView).getChildAt(i)
                ) as PlayerViewHolder
            // The timeline timer and icons are updated in the callback of each holder, so with
            // several players the same start or stop runs once per visible player.
            holder.playPause(isPaused) {
                if (isPaused) {
                    stopTimelineTimer()
                    findViewById<ImageButton>(R.id.mosaicPausePlayButton)?.setImageResource(R.drawable.ic_play_arrow)
                    findViewById<TimelineFragment>(R.id.timelineFragment).findViewById<ImageButton>(R.id.playPauseButton)?.setImageResource(R.drawable.ic_play_circle)
                } else {
                    startTimelineTimer(getNewTimelineListener())
                    findViewById<ImageButton>(R.id.mosaicPausePlayButton)?.setImageResource(R.drawable.ic_pause_white)
                    findViewById<TimelineFragment>(R.id.timelineFragment).findViewById<ImageButton>(R.id.playPauseButton)?.setImageResource(R.drawable.ic_pause_circle)
                }
            }

            // reativar o botão
            findViewById<TimelineFragment>(R.id.timelineFragment).findViewById<ImageButton>(R.id.playPauseButton)?.let { it.isEnabled = true }
            // reativar o botão
            findViewById<ImageButton>(R.id.mosaicPausePlayButton)?.let { it.isEnabled = true }
        }
    }

    override fun onChangeSpeedClicked(speed: Float) {
        // A null playbackTime means the activity is in live view. Choosing 1.0 there is silently
        // ignored, and any other speed shows the playback-only tip.
        if (playbackTime == null) {
            if (speed != 1.0f) showSnackbar(getString(R.string.feature_available_in_playback))
            return // não mudar a velocidade
        } else if (viewModel.currentGridSize != 1) {
            showSnackbar(getString(R.string.feature_available_in_single_view))
            return // não mudar a velocidade
        } // end if

        // verificar se os canais conectados são de rele
        if (warnIfAllChannelsAreRelay()) return

        // zerar o tempo de inatividade para detectar canais de rele
        viewModel.resetRelayTimer()

        // The third argument is true only here; the PTZ check passes just two arguments. A missing
        // current channel yields a null first value and -1, and the speed change is dropped
        // without a message.
        if (!VideoManager.isChannelConnected(
                viewModel.currentChannel.value?.first,
                viewModel.currentChannel.value?.second ?: -1,
                true
            )) {
            return
        }

        // 2x
        if (speed == 2.0f) {
            // Timeline tick interval is 1000 ms divided by the speed, so 2x gives 500 ms and the
            // timeline advances one second per 500 ms of wall time.
            timelineUpdater?.setInterval(500)
        }
        // 4x
        else if (speed == 4.0f) {
            timelineUpdater?.setInterval(250)
        }
        // 8x
        else if (speed == 8.0f) {
            timelineUpdater?.setInterval(125)
        }
        // 16x
        else if (speed == 16.0f) {
            // 1000 / 16 is 62.5; this uses 65 ms, so at 16x the timeline runs slightly slower than
            // the video.
            timelineUpdater?.setInterval(65)
        } else {
            // Any speed other than 2, 4, 8 or 16 (including 1.0 and fractional speeds) falls back
            // to the normal 1000 ms tick.
            timelineUpdater?.setInterval(1000)
        } // end if

        for (i in 0 until findViewById<RecyclerView>(R.id.playerRecyclerView).childCount) {
            val viewHolderForAdapterPosition = findViewById<RecyclerView>(R.id.playerRecyclerView).getChildViewHolder(
                findViewById<RecyclerView>(R.id.playerRecyclerView).getChildAt(i)
            )

            val holder = viewHolderForAdapterPosition as PlayerViewHolder
            holder.changeSpeed(speed)

            // Changing speed always resumes playback, so the paused flag and both play/pause icons
            // are forced to the playing state.
            isPaused = false
            findViewById<TimelineFragment>(R.id.timelineFragment).findViewById<ImageButton>(R.id.playPauseButton)
                ?.setImageResource(R.drawable.ic_pause_circle)

            holder.updatePausePlayButton(isPaused)
        }
    }

    // This overload only runs the relay check, letting the caller stop before showing the speed
    // choices when it returns true.
    override fun onChangeSpeedClicked(): Boolean {
        // verificar se os canais conectados são de rele
        return warnIfAllChannelsAreRelay()
    }

    override fun onFrameAdvanceClicked() {
        // Runs before the checks, so the toolbar action fires even when frame advance is then
        // refused.
        onActionToolbarClicked()

        // Frame advance needs a single player in playback and no recording in progress; each
        // failed check shows its own tip and stops.
        if (viewModel.currentGridSize != 1) {
            showSnackbar(getString(R.string.feature_available_in_single_view))
            return
        } // end if

        if (playbackTime == null) {
            showSnackbar(getString(R.string.feature_available_in_playback))
            return
        } // end if

        if (isRecordingVideo) {
            showSnackbar(getString(R.string.stop_record_video_tip))
            return
        } // end if

        // verificar se os canais conectados são de rele
        if (warnIfAllChannelsAreRelay()) return

        // zerar o tempo de inatividade para detectar canais de rele
        viewModel.resetRelayTimer()

        for (i in 0 until findViewById<RecyclerView>(R.id.playerRecyclerView).childCount) {
            val viewHolderForAdapterPosition = findViewById<RecyclerView>(R.id.playerRecyclerView).getChildViewHolder(
                findViewById<RecyclerView>(R.id.playerRecyclerView).getChildAt(i)
            )

            val holder = viewHolderForAdapterPosition as PlayerViewHolder

            // pausar a reprodução
            isPaused = true
            // Frame stepping leaves the player paused, so the timeline is reset to the normal
            // one-second rate set by the speed buttons.
            timelineUpdater?.setInterval(1000)
            findViewById<TimelineFragment>(R.id.timelineFragment).findViewById<ImageButton>(R.id.playPauseButton)
                ?.setImageResource(R.drawable.ic_play_circle)
            holder.updatePausePlayButton(isPaused)
            findViewById<ImageButton>(R.id.mosaicPausePlayButton)?.setImageResource(R.drawable.ic_play_arrow)

            holder.frameAdvance()
        }
    }

    override fun onPtzClicked() {
        if (viewModel.currentGridSize != 1) {
            showSnackbar(getString(R.string.feature_available_in_single_view))
            return
        } // end if

        // PTZ is the reverse of the playback controls: it needs live view, so a non-null
        // playbackTime refuses it.
        if (playbackTime != null) {
            showSnackbar(getString(R.string.feature_available_in_live_view))
            return
        } // end if

        if (isRecordingVideo) {
            showSnackbar(getString(R.string.stop_record_video_tip))
            return
        } // end if

        // verificar se os canais conectados são de rele
        if (warnIfAllChannelsAreRelay()) return

        // zerar o tempo de inatividade para detectar canais de rele
        viewModel.resetRelayTimer()

        if (!VideoManager.isChannelConnected(
                viewModel.currentChannel.value?.first,
                viewModel.currentChannel.value?.second ?: -1
            ))
        {
            return
        }

        // The alarm bar and timeline are hidden before the PTZ panel is shown, so the panel takes
        // their place on screen.
        findViewById<LinearLayout>(R.id.alarmLayout).visibility = View.GONE
        findViewById<TimelineFragment>(R.id.timelineFragment).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.ptzFragment).visibility = View.VISIBLE
        viewModel.setShowingPtz(true)
        // The PTZ controller is created only after every check has passed and the panel is
        // visible.
        viewModel.generatePTZController()
    }

    override fun onAdvancedSearchClicked() {
        if (isRecordingVideo) {
            showSnackbar(getString(R.string.stop_record_video_tip))
            return
        } // end if

        // verificar se os canais conectados são de rele
        if (warnIfAllChannelsAreRelay()) return

        // zerar o tempo de inatividade para detectar canais de rele
        viewModel.resetRelayTimer()

        val channelSelected = viewModel.currentChannel.value
        val intent = Intent(this, AdvancedSearchActivity::class.java)
        // A missing channel becomes an empty name and -1, so the search screen is always opened
        // with a channel, even an unset one.
        val channelPair = ChannelPair(channelSelected?.first ?: "", channelSelected?.second?.toInt() ?: -1)
        // The extra key must match the one read by AdvancedSearchActivity.
        intent.putExtra("SELECTED_CHANNEL", channelPair)
        startActivity(intent)
    }

}
