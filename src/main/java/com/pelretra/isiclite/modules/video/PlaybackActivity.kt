package com.pelretra.isiclite.modules.video

import android.content.Context
import android.content.res.Configuration
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityPlaybackBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.base.model.BookmarkModel
import com.pelretra.isiclite.modules.timeline.Timeline
import com.pelretra.isiclite.modules.timeline.TimelineFragment
import com.pelretra.isiclite.modules.video.outputsFragment.OutputsFragment
import com.pelretra.isiclite.utils.analytics.FirebaseHelper
import com.pelretra.isiclite.utils.dialogs.CalendarDialog
import com.pelretra.isiclite.utils.dialogs.ConfirmDialog
import com.pelretra.isiclite.utils.dialogs.DontShowAgainDialog
import com.pelretra.isiclite.utils.dialogs.NewFavoriteDialog
import com.pelretra.isiclite.utils.dialogs.RenameFavoriteDialog
import com.pelretra.isiclite.utils.extensions.toCalendar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

class PlaybackActivity : BaseActivity(),
  PlayerListener,
  VideoControlListener,
  PtzListener,
  ConfirmDialog.ConfirmDialogListener,
  RenameFavoriteDialog.RenameFavoriteDialogListener,
  NewFavoriteDialog.NewFavoriteDialogListener,
  DontShowAgainDialog.DontShowAgainDialogListener,
  CalendarDialog.CalendarDialogListener {

  internal lateinit var binding: ActivityPlaybackBinding
  internal lateinit var viewModel: PlaybackViewModel
  private var playerMode: PlayerMode? = null
  /**
   * Pair of PTZ speeds, 1 and 8; landscape uses speedPtzLand, starting at 5.
   */
  private val speedPtz = 1 to 8
  private var speedPtzLand = 5

  private var refTime: Long? = null

  private var selectedChannels: ArrayList<Pair<String, Long>> = ArrayList()
  private var allChannels: ArrayList<Pair<String, Long>> = ArrayList()
  private var isClickFromActionToolbar: Boolean = false
  private var outputsFragment: OutputsFragment? = null
  private var currentChannel: Pair<String, Long>? = null

  private var timeline: Timeline? = null
  private var timelineUpdater: Timeline.TimeLineUpdater? = null

  private var playbackTime: Long? = null
  private var pushTime: Long = 0

  private var hiddenDisposable: Disposable? = null
  private var orientationDisposable: Disposable? = null
  private var timeThresholdDisposable: Disposable? = null
  private var playbackCurrentTimeDisposable: Disposable? = null
  private var firebaseTrackerDisposable: Disposable? = null

  /**
   * Setting this also updates the activity title.
   */
  private var setTitle: String? = null
    set(value) {
      field = value
      title = field
    }
  private var isPaused: Boolean = false
  private var isFromPushNotification: Boolean = false
  private var isFromEvent: Boolean = false
  private var actionsToolbar: View? = null

  private var adapter: PlayerAdapter? = null
  private var isRecordingVideo:Boolean = false
  private var hasExited = false

  private fun isLandscape(): Boolean {
    return applicationContext.resources.configuration.orientation ==
              Configuration.ORIENTATION_LANDSCAPE
  }

  /**
   * Reads the activity's own changingConfigurations, which is non-zero only while it is being torn
   * down for a configuration change; the bitwise AND isolates the orientation bit from any other
   * changes.
   */
  private fun isOrientationChanging(): Boolean {
    return changingConfigurations and ActivityInfo.CONFIG_ORIENTATION != 0
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityPlaybackBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // Landscape is shown fullscreen without the action bar; portrait restores the toolbar, and the
    // fragments below are only set up in portrait.
    if (applicationContext.resources.configuration.orientation ==
              Configuration.ORIENTATION_LANDSCAPE) {
      window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
              )
      supportActionBar?.hide()
    } else {
      window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
      setSupportActionBar(findViewById<Toolbar>(R.id.toolbarPlayback))
      supportActionBar?.show()
    }

    setupViewModel()

    // A restored state wins over the intent so favorites context survives recreation; the
    // remaining extras are still read from the intent below.
    if (savedInstanceState != null) {
      viewModel.fromFavorites = savedInstanceState.getBoolean("fromFavorites")
      viewModel.bookmark = savedInstanceState.getParcelable<BookmarkModel>("bookmark")
    } else {
      viewModel.fromFavorites = intent.getBooleanExtra("fromFavorites", false)
      viewModel.bookmark = intent.getParcelableExtra<BookmarkModel>("bookmark")
    }

    registerObservers()
    setShouldCheckPendingSync(true)
    setShouldCheckConnection(false)
    val deviceId = intent.getStringExtra("deviceId")
    // -999 marks a missing channel index
    val channelId = intent.getLongExtra("channelIndex", -999L)
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    val mListChannelPair: ArrayList<Pair<String, Long>>? =
      intent.extras?.get("selectedChannels") as? ArrayList<Pair<String, Long>>
    mListChannelPair?.let {
      it.forEach { pair ->
        Log.d("selectedChannels", "deviceId: ${pair.first} | channelId: ${pair.second}")
      }
    }
    pushTime = intent.getLongExtra("playbackTime", 0)

    viewModel.isFromLastVisualization = intent.getBooleanExtra("fromLastVisualization", false)
    isFromPushNotification = intent.getBooleanExtra("fromPushNotification", false)
    isFromEvent = intent.getBooleanExtra("FROM_EVENT", false)

    if (isFromPushNotification) {
      // A notification for a device no longer known sends the user to the dashboard, but the rest
      // of onCreate still runs.
      if (!viewModel.hasDevice(deviceId ?: "")) {
        goToDashboard()
      }
    }

    if (viewModel.isFromLastVisualization) {
      firebaseTrackerDisposable?.dispose()
      // After five seconds the event name records whether the user had already left (hasExited) by
      // then; the timer is disposed first so a recreated activity does not report twice.
      val delay = Observable.timer(5000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())

      // Runs on an io thread, so hasExited is read off the main thread.
      firebaseTrackerDisposable = delay.subscribe {
        firebaseTrackerDisposable?.dispose()
        if (hasExited) {
          FirebaseHelper.sendEvent("ultima_visualizacao_indesejado")
        } else {
          FirebaseHelper.sendEvent("ultima_visualizacao")
        }
      }
    }

    when {
      // A single device/channel pair takes precedence over a selectedChannels list; only the
      // single pair also becomes the current channel and carries the push/event flags.
      deviceId != null && channelId != -999L -> {
        viewModel.addChannels(
                    arrayListOf(Pair(deviceId, channelId)),
                    isFromPushNotification,
                    isFromEvent
                  )
        viewModel.addCurrentChannel(Pair(deviceId, channelId), isFromPushNotification,
                    isFromEvent)
      }
      mListChannelPair != null -> {
        viewModel.addChannels(
                    mListChannelPair,
                    false,
                    false
                  )
      }
    }

    binding.timelineFragment.setTimelineListener(timelineListener)
    binding.timelineFragment.setVideoControlListener(this)
    binding.timelineFragment.setAdvancedSearchButtonVisibility(isFromEvent)
    if (isFromPushNotification || isFromEvent) {
      // Opening from a push or event seeks straight to pushTime, which defaults to 0 when the
      // extra is absent, and does not auto-play.
      timelineListener.onDateSelected(pushTime.toCalendar(), false, false)
    }
    setupButtons()
    setupContainers()
    setupVideoView()
    showBackButton()

    setupPtzButtonsListeners()
    setupAlarmMultiboxButtonsListeners()
    if (!isLandscape()) {
      setupFragments()
    }
  }

  private val timelineListener = object : Timeline.TimeLineListener {

    override fun onCreateTimeLine(newTimeline: Timeline) {
      this@PlaybackActivity.timeline = newTimeline
      // The calendar is assigned through both references to the same timeline before the tick
      // interval is set and loading is hidden.
      newTimeline.calendar = Calendar.getInstance()
      timeline?.calendar = Calendar.getInstance()
      timeline?.setTickInterval2(5)
      binding.timelineFragment.showLoading(false)
      enableTimelineFragment(true)
    }

    override fun onTypeClicked() {
      viewModel.resetRelayTimer()
    }

    override fun onIntervalClicked() {
      viewModel.resetRelayTimer()
    }

    override fun canMoveto(c: Calendar): Boolean {
      // Moving the timeline stops the auto-update timer and reveals the hidden controls; movement
      // is never refused.
      stopTimelineTimer()
      showTimelineAndToolbar()
      return true
    }

    override fun onDateSelected(calendar: Calendar, isFromUserClick: Boolean, canPlay: Boolean) {
      // Returns before the relay timer is reset or any seek is scheduled when every channel is a
      // relay.
      if (warnIfAllChannelsAreRelay()) return
      viewModel.resetRelayTimer()

      timeThresholdDisposable?.dispose()

      if (isFromUserClick) {
        // Touch selections are debounced by one second: each new tap disposes the pending timer,
        // so only the last date in a quick series reaches the view model.
        timeThresholdDisposable =
          Observable.timer(1_000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DateSelectedDelay(this@PlaybackActivity, calendar))
      } else {
        // Programmatic selections skip the debounce and apply immediately, passing canPlay through
        // unchanged.
        viewModel.onTimeUpdated(calendar, canPlay)
      }

      val button = binding.timelineFragment.findViewById<Button>(R.id.dateButton)
      button?.text =
        SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT).format(calendar.timeInMillis)
      findViewById<TimelineFragment>(R.id.timelineFragment)?.setCurrentTimelineTime(calendar)
    }

    override fun onDisposeTimelineDelay() {
      timeThresholdDisposable?.dispose()
    }

    override fun onDateClicked() {
      if (warnIfAllChannelsAreRelay()) return
      viewModel.resetRelayTimer()

      // If the timeline has not been created yet, currTime is unavailable and a null Instant is
      // passed to ofInstant, which throws.
      val localDate = LocalDateTime.ofInstant(
                timeline?.currTime()?.let { Instant.ofEpochMilli(it) },
                ZoneOffset.systemDefault()
              )
      val (datesNotEmpty, datesEmpty) = viewModel.recordedDays
      val dialog =
        CalendarDialog.newInstance(
          selectedDate = localDate,
          isSingleView = viewModel.isSingleView,
          showRecordedDays = viewModel.isSingleView,
          recordedDays = datesNotEmpty
        )
      showDialogFragment(dialog, "CalendarDialog")
    }
  }

  // Applies a date picked by touch once the timeline delay has elapsed
  private class DateSelectedDelay(
    private val activity: PlaybackActivity,
    private val calendar: Calendar
  ) : Consumer<Long> {
    override fun accept(t: Long) {
      // A positive showMultiplePlayerTimer drops the tap instead of seeking; the delay only fires
      // if no newer date selection disposed it first.
      if (activity.viewModel.showMultiplePlayerTimer <= 0) {
        activity.viewModel.onTimeUpdated(calendar, true)
      }
    }
  }

  private fun getGetViewHolderChannelPairMap(): Map<ChannelPair, PlayerViewHolder> {
    val vhList = arrayListOf<Pair<ChannelPair, PlayerViewHolder>>()
    val playerRecyclerView = findViewById<RecyclerView>(R.id.playerRecyclerView)
    // Only attached children are visited, so channels scrolled off screen are absent from the map;
    // a key seen twice keeps the last view holder because toMap lets later pairs win.
    for (i in 0 until playerRecyclerView.childCount) {
      val vh = playerRecyclerView
                        .getChildViewHolder(playerRecyclerView.getChildAt(i)) as? PlayerViewHolder
      val key = vh?.channelPair
      if (vh == null || key == null) continue

      val value = Pair(key, vh)
      vhList.add(value)
    }

    return vhList.toMap()
  }

  fun isGestureNavigationEnabled(context: Context): Boolean
      = Settings.Secure.getInt(context.contentResolver, "navigation_mode", 0) == 2
}
