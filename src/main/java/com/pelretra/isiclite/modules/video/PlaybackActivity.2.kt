package com.pelretra.isiclite.modules.video

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.devices.video.dahua.enums.PlayerState
import com.pelretra.isiclite.devices.video.dahua.models.DahuaChannelStream
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.dashboard.DashboardActivity
import com.pelretra.isiclite.utils.setMenuIconsColor
import com.pelretra.isiclite.utils.dialogs.CalendarDialog
import com.pelretra.isiclite.utils.dialogs.ConfirmDialog
import com.pelretra.isiclite.utils.dialogs.DontShowAgainDialog
import com.pelretra.isiclite.utils.dialogs.NewFavoriteDialog
import com.pelretra.isiclite.utils.dialogs.RenameFavoriteDialog
import com.pelretra.isiclite.utils.dialogs.relayReached.RelayReachedBottomSheet
import com.pelretra.isiclite.utils.dialogs.relayReached.RelayReachedDialog
import com.pelretra.isiclite.utils.extensions.toCalendar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Screen that plays channels from video devices. It stops channels that run over a relay
 * connection once the relay timer fires, and it handles back navigation by orientation and by
 * where the screen was opened from.
 */
class PlaybackActivity : BaseActivity(), PlayerListener,
    VideoControlListener, PtzListener,
    ConfirmDialog.ConfirmDialogListener,
    RenameFavoriteDialog.RenameFavoriteDialogListener,
    NewFavoriteDialog.NewFavoriteDialogListener,
    DontShowAgainDialog.DontShowAgainDialogListener,
    CalendarDialog.CalendarDialogListener {

    private var orientationDisposable: Disposable? = null
    private var hasExited = false
    private var isFromPushNotification = false
    internal lateinit var viewModel: PlaybackViewModel
    private var pushTime = 0L
    private var isRecordingVideo = false
    private var isFromEvent = false

    private fun setupViewModel() {
        val factory = PlaybackViewModel.provideFactory(
            RelayTimer(
                lifecycle
            ) { viewModel.onRelayTimerReachedCallback() }
        )

        viewModel = ViewModelProvider(this, factory)[PlaybackViewModel::class.java]
    }

    

    /**
     * Only relay devices are stopped. allChannelsCount counts started channels on devices that are
     * not relay connections. Both counts feed the log. For example, two relay channels and one
     * direct channel give relayChannels = 2 and allChannels = 1.
     */
    private fun onRelayTimerReachedCallback() {
        if (!viewModel.hasChannelsPlaying) {
            return
        }

        val viewHolderList = getViewHolderChannelPairMap
        val videoDevicesOnScreen = viewModel.videoDevicesOnScreen
        val channels = viewModel.channelsOnScreen
        var relayChannelsCount = 0
        var allChannelsCount = 0

        channels
            .groupBy { it.deviceId }
            .forEach { groupedChannels ->
                val dahuaDevice = videoDevicesOnScreen.find { dahuaDevice ->
                    dahuaDevice.videoDevice.localID == groupedChannels.key
                }

                // Only streams that are playing or trying to play are counted and stopped. Idle
                // channels on a relay device are left alone.
                val startedChannels = groupedChannels.value
                    .mapNotNull { channelPair ->
                        VideoManager.getStream(channelPair)?.let { stream ->
                            if (stream.isPlaying || stream.isTryingToPlay) stream to channelPair else null
                        }
                    }

                if (dahuaDevice?.isRelayConnection == true) {
                    // Two-way audio is turned off on the device's view holder before its channels
                    // are force-stopped.
                    if (VideoManager.getDeviceTwoWayAudioEnabled(groupedChannels.key)) {
                        viewHolderList.values.find { viewHolder ->
                            viewHolder.deviceId == groupedChannels.key
                        }?.disableTwoWayAudio(groupedChannels.key, true)
                    }

                    relayChannelsCount += startedChannels.count()

                    takeSnapshotAndStopRelayChannel(
                        device = dahuaDevice,
                        channelStreamList = startedChannels,
                        viewHolderList = viewHolderList
                    )
                } else allChannelsCount += startedChannels.count()
            }

        // If no relay channel was running, the timer keeps going and no warning is shown.
        if (relayChannelsCount == 0) {
            return
        }

        viewModel.stopRelayTimer()

        viewModel.logRelayRestrictedChannels(
            relayChannels = relayChannelsCount,
            allChannels = allChannelsCount
        )

        showRelayWarn()
    }

    

    private fun takeSnapshotAndStopRelayChannel(
        device: DahuaDevice,
        channelStreamList: List<Pair<DahuaChannelStream, ChannelPair>>,
        viewHolderList: Map<ChannelPair, PlayerViewHolder>
    ) {
        channelStreamList.forEach { item ->
            val stream = item.first
            val channelPair = item.second
            var disposable: Disposable? = null
            // The channel is stopped only after its last snapshot was taken, successful or not
            disposable = viewHolderList[channelPair]?.snapshot(
                channelPair.deviceId,
                channelPair.index
            )
                ?.ignoreElements()
                ?.onErrorComplete()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doFinally {
                    // The state is set before forceStopChannels so the thumbnail update and the
                    // stop both see RELAY_RESTRICTED and not a plain stopped state.
                    stream.playerState = PlayerState.RELAY_RESTRICTED
                    viewHolderList[channelPair]?.updateThumb(channelPair)

                    device.forceStopChannels(listOf(channelPair.index), PlayerState.RELAY_RESTRICTED)

                    // disposable is read inside doFinally. If the chain finishes before the
                    // assignment returns, it is still null here and this call does nothing.
                    disposable?.dispose()
                }?.subscribe(
                    {},
                    Throwable::printStackTrace
                )

            // This runs at once, before the snapshot completes, so the holder shows the restricted
            // state while the snapshot and the stop are still pending.
            viewHolderList[channelPair]?.setRelayRestrictedState(channelPair)
        }
    }

    

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        viewModel.isFromLastVisualization = false
        viewModel.isFromFavorites = false
        pushTime = intent?.getLongExtra("playbackTime", 0L) ?: 0L
        isFromPushNotification = intent?.getBooleanExtra("fromPushNotification", false) ?: false

        val deviceId = intent?.getStringExtra("deviceId")
        // -999 marks a missing channel index
        val channelIndex = intent?.getLongExtra("channelIndex", -999L) ?: -999L

        // A channel is added only when both extras are present.
        if (deviceId != null && channelIndex != -999L) {
            val channel = Pair(deviceId, channelIndex)

            viewModel.addChannels(
                arrayListOf(channel),
                true,
                isFromEvent
            )

            viewModel.addCurrentChannel(
                channel = channel,
                isFlexible = true,
                isFromEvent = isFromEvent
            )
        }

        // A push notification opens the timeline at the pushed time. This uses the pushTime read
        // above, so that read must stay before this block.
        if (isFromPushNotification) {
            timelineListener.onDateSelected(
                date = pushTime.toCalendar(),
                isSelectingDate = false,
                showRecord = false
            )
        }
    }

    

    private var selectedChannels: ArrayList<Pair<String, Long>> = arrayListOf()

    

    override fun onResume() {
        super.onResume()
        viewModel.isOpeningFAQ = false
        viewModel.onResume()
    }

    

    override fun onPause() {
        selectedChannels = arrayListOf()
        invalidateOptionsMenu()
        viewModel.onPause()

        // Every open dialog is dismissed on pause. The relay-reached dialog and sheet are kept
        // only while the FAQ is being opened from them, so they are still there on return.
        // onResume clears isOpeningFAQ.
        supportFragmentManager.fragments.filterIsInstance<AppCompatDialogFragment>()
            .filterNot {
                viewModel.isOpeningFAQ && (it is RelayReachedDialog || it is RelayReachedBottomSheet)
            }
            .forEach { it.dismiss() }

        super.onPause()
    }

    

    override fun onStop() {
        // The view model is told whether this stop is a rotation, so it can handle a rotation
        // differently from a real leave.
        viewModel.onStop(applicationContext, isOrientationChanging())
        stopTimelineTimer()
        super.onStop()
    }

    

    override fun onDestroy() {
        // snapshotsList is held in PlayerAdapter's companion and outlives this activity, so it is
        // cleared here.
        PlayerAdapter.snapshotsList.clear()
        super.onDestroy()
    }

    

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(FROM_FAVORITES, viewModel.isFromFavorites)
        outState.putParcelable(BOOKMARK, viewModel.bookmark)
        super.onSaveInstanceState(outState)
    }

    

    override fun onBackPressed() {
        if (isRecordingVideo) {
            val msg = getString(R.string.stop_record_video_tip)
            showSnackbar(msg)
        }
        else if (isLandscape()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
            orientationDisposable?.dispose()
            orientationDisposable = Observable.timer(SENSOR_LANDSCAPE_DELAY, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED }
        } else if (viewModel.isFromLastVisualization || isFromPushNotification) {
            hasExited = true
            Intent(this@PlaybackActivity, DashboardActivity::class.java).apply {
                startActivity(this)
                finish()
            }
        } else {
            stopTimelineTimer()
            super.onBackPressed()
        }
    }

    

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        // While channels are selected the toolbar shows only the delete menu. onPause clears the
        // selection and rebuilds the menu.
        if (selectedChannels.isNotEmpty()) {
            menuInflater
                .inflate(
                    R.menu.delete_toolbar_menu,
                    menu
                )
        } else {
            if (viewModel.isFromFavorites) {
                menuInflater.inflate(R.menu.toolbar_favorite, menu)
            } else {
                menuInflater.inflate(R.menu.playback_toolbar_menu, menu)
            }

            val notificationsMenu =
                menu?.findItem(R.id.action_notifications)

            val notificationsBadgeView =
                notificationsMenu?.actionView

            setupNotificationsBadge(notificationsBadgeView)

            // The badge action view takes the clicks, so they are passed on to the same handler as
            // a normal menu item.
            notificationsBadgeView?.setOnClickListener {
                onOptionsItemSelected(
                    item = notificationsMenu
                )
            }
        }

        menu?.let { setMenuIconsColor(this, it) }

        return true
    }

    

    companion object {

        const val EXTRA_DEVICE_ID = "deviceId"

        const val EXTRA_CHANNEL_INDEX = "channelIndex"

        private const val FROM_FAVORITES = "fromFavorites"

        private const val BOOKMARK = "bookmark"

        private const val SENSOR_LANDSCAPE_DELAY = 2000L
    }
}
