/*
 * Drives the live and recorded video screen: a grid of channel players in a RecyclerView, a
 * seekable timeline, PTZ controls and alarm or multibox outputs, all fed by PlaybackViewModel.
 * Intent extras seed the view model in onCreate and onNewIntent, and LiveData observers then
 * redraw the title, grid, timeline and buttons. A Timeline.TimeLineUpdater ticks the timeline from
 * device time or playback time, and pause and speed change its interval. A RelayTimer callback
 * snapshots and stops relay channels, so most actions first reset that timer; while recording,
 * most actions only show a snackbar.
 */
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
import android.content.Intent
import android.view.Menu
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.devices.video.dahua.enums.PlayerState
import com.pelretra.isiclite.devices.video.dahua.models.DahuaChannelStream
import com.pelretra.isiclite.modules.dashboard.DashboardActivity
import com.pelretra.isiclite.utils.setMenuIconsColor
import com.pelretra.isiclite.utils.dialogs.relayReached.RelayReachedBottomSheet
import com.pelretra.isiclite.utils.dialogs.relayReached.RelayReachedDialog
import android.view.MenuItem
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelretra.isiclite.modules.config.notifications.NotificationsListActivity
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.core.view.isVisible
import com.pelretra.isiclite.devices.video.OnPlayerTouchListener
import android.view.ViewGroup
import android.os.Build
import android.widget.FrameLayout
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.GridLayoutManager
import kotlin.math.sqrt
import android.graphics.RectF
import com.google.android.material.button.MaterialButton
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.utils.isActivityRunning
import java.text.DateFormat
import java.util.Date
import com.pelretra.isiclite.modules.events.AdvancedSearchActivity
import androidx.annotation.StringRes
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.ptz.PtzPageAdapter
import com.pelretra.isiclite.modules.ptz.fragments.OsdMenuFragment
import com.pelretra.isiclite.modules.ptz.fragments.PanFragment
import com.pelretra.isiclite.modules.ptz.fragments.PatrolFragment
import com.pelretra.isiclite.modules.ptz.fragments.PresetFragment
import com.pelretra.isiclite.modules.ptz.fragments.PtzFragment
import com.pelretra.isiclite.modules.ptz.fragments.ScanFragment
import com.pelretra.isiclite.modules.ptz.fragments.TourFragment
import android.net.Uri
import android.view.MotionEvent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.modules.ptz.JoystickView
import com.pelretra.isiclite.utils.dialogs.relayReached.RelayReachedListener
import com.pelretra.isiclite.utils.models.HighlightDatesModel
import java.time.YearMonth
import java.time.ZoneId
import java.util.GregorianCalendar

/**
 * Acts as its own listener for the player adapter, the timeline controls, PTZ and five dialogs, so
 * every callback lands here and is usually passed on to the view model. Portrait and landscape
 * share this class: isLandscape() is checked at each step instead of keeping separate handlers.
 */
class PlaybackActivity : BaseActivity(),
  PlayerListener,
  VideoControlListener,
  PtzListener,
  ConfirmDialog.ConfirmDialogListener,
  RenameFavoriteDialog.RenameFavoriteDialogListener,
  NewFavoriteDialog.NewFavoriteDialogListener,
  DontShowAgainDialog.DontShowAgainDialogListener,
  CalendarDialog.CalendarDialogListener {

  /**
   * Both are set in onCreate before anything reads them. viewModel is assigned in setupViewModel,
   * which must run before the saved state or intent is copied into it and before
   * registerObservers. DateSelectedDelay reaches viewModel through this internal access.
   */
  internal lateinit var binding: ActivityPlaybackBinding
  internal lateinit var viewModel: PlaybackViewModel
  /**
   * Holds the last value from viewModel.playerMode. A landscape tap hides the overlays only in
   * SINGLE mode, and in GRID mode onPlayerReady clears timeline events instead of loading records.
   */
  private var playerMode: PlayerMode? = null
  /**
   * Lower and upper bounds for the landscape PTZ speed. The plus and minus buttons move
   * speedPtzLand one step at a time inside 1..8, and every joystick move sends that value to
   * viewModel.movePtz.
   */
  private val speedPtz = 1 to 8
  private var speedPtzLand = 5

  /**
   * Second half of the viewModel.playbackTime pair, a wall-clock time in millis. onPlayerReady
   * adds the time passed since it to playbackTime to estimate the current playback position; a
   * null value counts as 0.
   */
  private var refTime: Long? = null

  /**
   * A non-empty list means selection mode: taps toggle channels, the options menu shows delete,
   * and isInSelectionMode reports true. It is emptied on pause, on each channelsToPlay update and
   * after a delete.
   */
  private var selectedChannels: ArrayList<Pair<String?, Long?>> = ArrayList()
  /**
   * Copy of viewModel.channels. A new favourite is created from it, and showNewFavoriteDialog
   * refuses when no pair in it has a device or an index.
   */
  private var allChannels: ArrayList<Pair<String?, Long?>> = ArrayList()
  /**
   * Set by onActionToolbarClicked, which onFrameAdvanceClicked also calls. The next grid tap
   * consumes it and only reveals the timeline and toolbar instead of acting on the channel.
   */
  private var isClickFromActionToolbar: Boolean = false
  private var outputsFragment: OutputsFragment? = null
  /**
   * Device id and channel index that the timeline follows for device time, playback time and event
   * records. It is replaced from viewModel.currentChannel and from the first complete pair in
   * channelsToPlay. A real change coming from viewModel.currentChannel also clears the timeline's
   * events.
   */
  private var currentChannel: Pair<String?, Long?>? = null

  private var timeline: Timeline? = null
  /**
   * Only one updater is kept. startTimelineTimer stops the previous one before storing and
   * starting the new one, and speed changes alter only this one's interval.
   */
  private var timelineUpdater: Timeline.TimeLineUpdater? = null

  /**
   * Null means live view; otherwise it is the playback position from viewModel.playbackTime. PTZ,
   * frame advance, speed and the live button are all gated on it.
   */
  private var playbackTime: Long? = null
  /**
   * Epoch millis from the playbackTime extra, or 0 when the extra is absent. When the screen
   * starts from a push or an event, this value is turned into a Calendar and passed to
   * onDateSelected as a non-user pick, so it skips the one-second delay.
   */
  private var pushTime: Long = 0

  /**
   * Pending auto-hide of the landscape timeline and toolbar. Disposing it cancels the hide, which
   * swipes and taps do before hiding the overlays at once.
   */
  private var hiddenDisposable: Disposable? = null
  /**
   * Delayed release of the portrait lock that onBackPressed sets in landscape; a new back press
   * disposes the previous one first.
   */
  private var orientationDisposable: Disposable? = null
  /**
   * Debounce timer for user timeline picks. Each new pick, and each onDisposeTimelineDelay call,
   * disposes it before anything is scheduled again.
   */
  internal var timeThresholdDisposable: Disposable? = null
  /**
   * Request for the device's current playback time, made on each updater tick. Each tick replaces
   * it, and the request disposes it once it is answered or fails.
   */
  internal var playbackCurrentTimeDisposable: Disposable? = null
  /**
   * Five-second analytics delay, started in onCreate only when the screen is opened as the last
   * visualization.
   */
  private var firebaseTrackerDisposable: Disposable? = null

  /**
   * Assigning this property also sets the activity title, so screen titles change through it. Its
   * getter only returns the last value assigned.
   */
  private var setTitle: String? = null
    set(value) {
      field = value
      title = field
    }
  /**
   * Pause state shared by all players on screen. onPlayPauseClicked toggles it, a new playbackTime
   * or speed change forces it to false, and frame advance sets it to true.
   */
  private var isPaused: Boolean = false
  private var isFromPushNotification: Boolean = false
  private var isFromEvent: Boolean = false
  /**
   * Toolbar view handed over by onPlayerReady. Until then, and whenever it is null, lookups fall
   * back to R.id.gridActionsToolbar.
   */
  private var actionsToolbar: View? = null

  private var adapter: PlayerAdapter? = null
  /**
   * Updated through onRecordingVideo. While it is true, grid changes, dialogs, navigation, swipes
   * and back only show the stop-recording tip.
   */
  private var isRecordingVideo:Boolean = false
  /**
   * Set only when back leads to the dashboard. The analytics timer reads it to choose which of its
   * two events to send.
   */
  private var hasExited = false

  /**
   * Reads the application context's configuration, which every orientation branch in this class
   * relies on.
   */
  private fun isLandscape(): Boolean {
    return applicationContext.resources.configuration.orientation ==
              Configuration.ORIENTATION_LANDSCAPE
  }

  /**
   * True when the pending configuration change includes orientation. The result is passed to
   * viewModel.onStop so the view model knows whether this stop is part of a rotation.
   */
  private fun isOrientationChanging(): Boolean {
    return changingConfigurations and ActivityInfo.CONFIG_ORIENTATION != 0
  }

  /**
   * Order matters here. The view model must exist before saved state or extras are copied in and
   * before observers are registered. The timeline listeners must be attached before the push-time
   * date is applied. The PTZ tab pages are built only in portrait.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityPlaybackBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // Landscape runs full screen without the action bar. Portrait installs the toolbarPlayback
    // view as the action bar, so the options menu has somewhere to appear.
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

    // On recreation the saved values take precedence over the intent. A favourite created or
    // renamed on screen sets isFromFavorites, so that state survives rotation even though the
    // starting intent said otherwise.
    if (savedInstanceState != null) {
      viewModel.isFromFavorites = savedInstanceState.getBoolean("fromFavorites")
      viewModel.bookmark = savedInstanceState.getParcelable<BookmarkModel>("bookmark")
    } else {
      viewModel.isFromFavorites = intent.getBooleanExtra("fromFavorites", false)
      viewModel.bookmark = intent.getParcelableExtra<BookmarkModel>("bookmark")
    }

    registerObservers()
    setShouldCheckPendingSync(true)
    setShouldCheckConnection(false)
    val deviceId = intent.getStringExtra("deviceId")
    // -999 marks a missing channel index
    val channelId = intent.getLongExtra("channelIndex", -999L)
    // The list is read through the untyped, deprecated Bundle.get with a safe cast. An extra of
    // any other type becomes null, and the branch below is skipped.
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    val mListChannelPair: ArrayList<Pair<String?, Long?>>? =
      intent.extras?.get("selectedChannels") as? ArrayList<Pair<String?, Long?>>
    mListChannelPair?.let {
      it.forEach { pair ->
        Log.d("selectedChannels", "deviceId: ${pair.first} | channelId: ${pair.second}")
      }
    }
    pushTime = intent.getLongExtra("playbackTime", 0)

    viewModel.isFromLastVisualization = intent.getBooleanExtra("fromLastVisualization", false)
    isFromPushNotification = intent.getBooleanExtra("fromPushNotification", false)
    isFromEvent = intent.getBooleanExtra("FROM_EVENT", false)

    // A push for a device the view model does not know sends the user to the dashboard, which
    // finishes this activity. The rest of the setup below still runs.
    if (isFromPushNotification) {
      if (!viewModel.hasDevice(deviceId ?: "")) {
        goToDashboard()
      }
    }

    // Five seconds after the screen opens from the last visualization, one of two analytics events
    // is sent. Which one depends on whether back already led to the dashboard in that time. The
    // timer runs on the io scheduler and disposes itself when it fires.
    if (viewModel.isFromLastVisualization) {
      firebaseTrackerDisposable?.dispose()
      val delay = Observable.timer(5000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())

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
      // A single device and channel from the extras take precedence over a channel list. The list
      // is added with both flags false, and when neither extra is present nothing is added here.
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
    // Pushes and events jump straight to pushTime. Passing false for isFromUserClick skips the
    // one-second debounce, and false for canPlay is handed on to viewModel.onTimeUpdated.
    if (isFromPushNotification || isFromEvent) {
      timelineListener.onDateSelected(pushTime.toCalendar(), false, false)
    }
    // These setup calls read the views inflated above and the view model's grid size, so they must
    // come after setContentView and setupViewModel.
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

  /**
   * Routes the Timeline's callbacks into this activity. It is registered in onCreate and is also
   * called directly for push times and calendar picks.
   */
  private val timelineListener = object : Timeline.TimeLineListener {

    // Keeps the new timeline and resets it to the current time with a tick interval of 5. It then
    // hides the loading state and enables the timeline through enableTimelineFragment.
    override fun onCreateTimeLine(newTimeline: Timeline) {
      this@PlaybackActivity.timeline = newTimeline
      newTimeline.setCalendar(Calendar.getInstance())
      timeline?.setCalendar(Calendar.getInstance())
      timeline?.setTickInterval2(5)
      binding.timelineFragment.showLoading(false)
      enableTimelineFragment(true)
    }

    // Taps on the type control, like taps on the interval control below, only count as activity
    // for the relay timer.
    override fun onTypeClicked() {
      viewModel.resetRelayTimer()
    }

    override fun onIntervalClicked() {
      viewModel.resetRelayTimer()
    }

    // Each move stops the updater, so its ticks do not snap the timeline back while the user
    // drags. It also reveals the overlays, and it always allows the move.
    override fun canMoveto(c: Calendar): Boolean {
      stopTimelineTimer()
      showTimelineAndToolbar()
      return true
    }

    // Refuses when every on-screen channel is relay restricted. User picks are debounced: each one
    // disposes the previous timer, so only the last pick within one second reaches
    // viewModel.onTimeUpdated, always with canPlay true. For example, picks at 0.0 s, 0.4 s and
    // 0.9 s give one update at 1.9 s with the 0.9 s time. Other picks go straight through with the
    // caller's canPlay. The date button and the fragment's time update at once in both cases.
    override fun onDateSelected(calendar: Calendar, isFromUserClick: Boolean, canPlay: Boolean) {
      if (warnIfAllChannelsAreRelay()) return
      viewModel.resetRelayTimer()

      timeThresholdDisposable?.dispose()

      if (isFromUserClick) {
        timeThresholdDisposable =
          Observable.timer(1_000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DateSelectedDelay(this@PlaybackActivity, calendar))
      } else {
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

    // Opens the calendar at the timeline's current time. Recorded days are highlighted, and the
    // date listener is called, only in single view.
    override fun onDateClicked() {
      if (warnIfAllChannelsAreRelay()) return
      viewModel.resetRelayTimer()

      val localDate = LocalDateTime.ofInstant(
                timeline?.currTime()?.let { Instant.ofEpochMilli(it) },
                ZoneOffset.systemDefault()
              )
      val (datesNotEmpty, datesEmpty) = viewModel.getRecordedDays()
      val dialog =
        CalendarDialog.newInstance(
          selectedDateTime = localDate,
          shouldCallDateListener = viewModel.isSingleView,
          shouldHighlightDates = viewModel.isSingleView,
          highlightedDates = datesNotEmpty
        )
      showDialogFragment(dialog, "CalendarDialog")
    }
  }

  // Applies a date picked by touch once the timeline delay has elapsed
  private class DateSelectedDelay(
    private val activity: PlaybackActivity,
    private val calendar: Calendar
  ) : Consumer<Long> {
    /**
     * Runs on the main thread when the debounce ends. While viewModel.showMultiplePlayerTimer is
     * above zero, the pick is dropped instead of applied.
     */
    override fun accept(t: Long) {
      if (activity.viewModel.showMultiplePlayerTimer <= 0) {
        activity.viewModel.onTimeUpdated(calendar, true)
      }
    }
  }

  /**
   * Maps each attached player's ChannelPair to its holder. Only children currently laid out are
   * seen, and holders of other types or without a channel are skipped. When a key repeats, toMap
   * keeps the last holder.
   */
  private fun getGetViewHolderChannelPairMap(): Map<ChannelPair, PlayerViewHolder> {
    val vhList = arrayListOf<Pair<ChannelPair, PlayerViewHolder>>()
    val playerRecyclerView = findViewById<RecyclerView>(R.id.playerRecyclerView)!!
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

  /**
   * True when the secure setting navigation_mode reads 2; an absent setting reads as 0 and gives
   * false. The playerMode observer uses it to decide the API 35+ padding.
   */
  fun isGestureNavigationEnabled(context: Context): Boolean
      = Settings.Secure.getInt(context.contentResolver, "navigation_mode", 0) == 2

    /**
     * The RelayTimer follows the activity lifecycle and, when it fires, calls
     * viewModel.onRelayTimerReachedCallback. registerObservers observes that value and ends in
     * this class's onRelayTimerReachedCallback. The lambda reads viewModel only when it fires,
     * which is after the assignment below. ViewModelProvider returns the existing view model for
     * this activity when there is one, so the factory is used only the first time.
     */
    private fun setupViewModel() {
        val factory = PlaybackViewModel.provideFactory(
            RelayTimer(
                lifecycle
            ) { viewModel.onRelayTimerReachedCallback() }
        )

        viewModel = ViewModelProvider(this, factory)[PlaybackViewModel::class.java]
    }

    /**
     * Runs when the relay timer fires. It groups the on-screen channels by device. For
     * relay-connected devices it turns off two-way audio, counts the streams that are playing or
     * trying to play, and snapshots then stops them; other devices only add to allChannelsCount.
     * For example, relay device A with two started streams and direct device B with one give 2 and
     * 1, so the timer stops, 2 and 1 are logged, and the warning shows. With no relay stream
     * started, it returns and the timer keeps running.
     */
    private fun onRelayTimerReachedCallback() {
        if (!viewModel.hasChannelsPlaying) {
            return
        }

        val viewHolderList = getGetViewHolderChannelPairMap()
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

                // Channels without a stream, or whose stream is neither playing nor trying to
                // play, are dropped, so idle tiles are neither counted nor stopped.
                val startedChannels = groupedChannels.value
                    .mapNotNull { channelPair ->
                        VideoManager.getStream(channelPair)?.let { stream ->
                            if (stream.isPlaying() || stream.isTryingToPlay()) stream to channelPair else null
                        }
                    }

                if (dahuaDevice?.isRelayConnection == true) {
                    // Two-way audio is turned off only on the first attached holder that shows
                    // that device.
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

        if (relayChannelsCount == 0) {
            return
        }

        viewModel.stopRelayTimer()

        viewModel.logRelayRestrictedChannels(
            channelsPlayingInRelayCount = relayChannelsCount,
            channelsPlayingNotInRelayCount = allChannelsCount
        )

        showRelayWarn()
    }

    /**
     * For each started relay stream, marks its holder restricted at once, then takes a snapshot on
     * io. In doFinally on the main thread, the stream is set to RELAY_RESTRICTED, the thumbnail is
     * refreshed and the device force-stops the channel. A channel without an attached holder gets
     * no snapshot chain, so this method does not stop it.
     */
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
                    stream.playerState = PlayerState.RELAY_RESTRICTED
                    viewHolderList[channelPair]?.updateThumb(channelPair)

                    device.forceStopChannels(listOf(channelPair.index.toLong()), PlayerState.RELAY_RESTRICTED)

                    disposable?.dispose()
                }?.subscribe(
                    {},
                    Throwable::printStackTrace
                )

            // Runs right after subscribing, so the tile shows the restricted state before the
            // asynchronous snapshot and stop finish.
            viewHolderList[channelPair]?.setRelayRestrictedState(channelPair)
        }
    }

    /**
     * Handles reuse of this activity with a new intent. Both origin flags are cleared, isFromEvent
     * keeps its onCreate value, and a channel from the extras is added as if it came from the
     * notification list. getIntent() is not replaced here, so later reads of intent still see the
     * first extras.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        viewModel.isFromLastVisualization = false
        viewModel.isFromFavorites = false
        pushTime = intent?.getLongExtra("playbackTime", 0L) ?: 0L
        isFromPushNotification = intent?.getBooleanExtra("fromPushNotification", false) ?: false

        val deviceId = intent?.getStringExtra("deviceId")
        // -999 marks a missing channel index
        val channelIndex = intent?.getLongExtra("channelIndex", -999L) ?: -999L

        if (deviceId != null && channelIndex != -999L) {
            val channel = Pair(deviceId, channelIndex)

            viewModel.addChannels(
                arrayListOf(channel),
                true,
                isFromEvent
            )

            viewModel.addCurrentChannel(
                currentChannel = channel,
                isFromNotificationsList = true,
                isFromEvent = isFromEvent
            )
        }

        // Only a push moves the timeline, and pushTime falls back to 0 when the extra is missing.
        if (isFromPushNotification) {
            timelineListener.onDateSelected(
                pushTime.toCalendar(),
                false,
                false
            )
        }
    }

    /**
     * Clears the flag set when the FAQ page was opened, so the next pause dismisses the relay
     * dialogs again.
     */
    override fun onResume() {
        super.onResume()
        viewModel.isOpeningFAQ = false
        viewModel.onResume()
    }

    /**
     * Leaving the screen ends selection mode and closes each AppCompat dialog fragment held by the
     * fragment manager. The relay warning is kept while the FAQ is being opened, so it is still
     * there when the user returns. The view model is paused before super.onPause.
     */
    override fun onPause() {
        selectedChannels = arrayListOf()
        invalidateOptionsMenu()
        viewModel.onPause()

        supportFragmentManager.fragments.filterIsInstance<AppCompatDialogFragment>()
            .filterNot {
                viewModel.isOpeningFAQ && (it is RelayReachedDialog || it is RelayReachedBottomSheet)
            }
            .forEach { it.dismiss() }

        super.onPause()
    }

    /**
     * Tells the view model whether a rotation causes this stop, and stops the timeline ticks
     * before super.onStop.
     */
    override fun onStop() {
        viewModel.onStop(applicationContext, isOrientationChanging())
        stopTimelineTimer()
        super.onStop()
    }

    /**
     * snapshotsList is reached through the PlayerAdapter class rather than through an instance, so
     * it is cleared here when the screen goes away.
     */
    override fun onDestroy() {
        PlayerAdapter.snapshotsList.clear()
        super.onDestroy()
    }

    /**
     * The keys match the literals that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(FROM_FAVORITES, viewModel.isFromFavorites)
        outState.putParcelable(BOOKMARK, viewModel.bookmark)
        super.onSaveInstanceState(outState)
    }

    /**
     * The cases are checked in order. Recording blocks leaving. Landscape first forces portrait
     * and releases the lock two seconds later, so the sensor can rotate again. When opened from
     * the last visualization or a push, back starts a new dashboard and finishes. Otherwise the
     * timer stops and normal back runs.
     */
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

    /**
     * Selection mode shows only the delete menu. Otherwise the favourite menu appears when showing
     * a favourite, or the playback menu when not, each with the notification badge. The badge's
     * custom action view takes the clicks, so it forwards them to onOptionsItemSelected itself.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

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

            notificationsBadgeView?.setOnClickListener {
                onOptionsItemSelected(
                    item = notificationsMenu ?: return@setOnClickListener
                )
            }
        }

        menu?.let { setMenuIconsColor(this, it) }

        return true
    }

    /**
     * EXTRA_DEVICE_ID and EXTRA_CHANNEL_INDEX equal the literals that onCreate and onNewIntent
     * read. FROM_FAVORITES and BOOKMARK equal the saved-state keys read in onCreate.
     * SENSOR_LANDSCAPE_DELAY is in milliseconds.
     */
    companion object {

        const val EXTRA_DEVICE_ID = "deviceId"

        const val EXTRA_CHANNEL_INDEX = "channelIndex"

        private const val FROM_FAVORITES = "fromFavorites"

        private const val BOOKMARK = "bookmark"

        private const val SENSOR_LANDSCAPE_DELAY = 2000L
    }

    /**
     * Zero unread hides the count. Otherwise the count is shown capped at 60, so 75 unread reads
     * "60".
     */
    private fun setupNotificationsBadge(menuItem: View?) {
        if (DatabaseManager.unreadNotifications == 0L) {
            val textView = menuItem?.findViewById<TextView>(R.id.notificationsBadgeCountTextView)
            textView?.visibility = View.GONE
        } else {
            val numUnreadNotificationsView = menuItem?.findViewById<TextView>(R.id.notificationsBadgeCountTextView)
            numUnreadNotificationsView?.visibility = View.VISIBLE

            val notificationsUnreadCount = menuItem?.findViewById<TextView>(R.id.notificationsBadgeCountTextView)
            notificationsUnreadCount?.text = Math.min(DatabaseManager.unreadNotifications,
                60L).toString()
        }
    }

    /**
     * Home goes through onBackPressed, so the recording, landscape and dashboard rules also apply
     * to the toolbar arrow. Unknown items fall through to the superclass.
     */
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

    /**
     * Passes the selection to the view model, then leaves selection mode and redraws the menu.
     */
    private fun onDeletePressed() {
        if (isRecordingVideo) {
            showSnackbar(getString(R.string.stop_record_video_tip))
            return
        }

        viewModel.resetRelayTimer()

        viewModel.onDeleteChannelsPressed(selectedChannels)
        selectedChannels = ArrayList()
        invalidateOptionsMenu()
    }

    /**
     * The answer arrives in onRenameConfirmed or onRenameCanceled.
     */
    private fun showRenameDialog() {
        if (isRecordingVideo) {
            showSnackbar(getString(R.string.stop_record_video_tip))
            return
        }

        viewModel.resetRelayTimer()

        val dialog = RenameFavoriteDialog.newInstance()
        showDialogFragment(dialog, "RenameFavoriteDialog")
    }

    /**
     * Opens the notifications list on top of this screen, unless a recording is in progress.
     */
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
        // The FROM_PLAYBACK extra tells DashboardActivity where the user came from.
        val intent = Intent(this, DashboardActivity::class.java)
        intent.putExtra("FROM_PLAYBACK", true)
        startActivity(intent)
        finish()
    }

    /**
     * any() is false for an empty list, so an empty screen gets the same error as one holding only
     * empty slots. The chosen name comes back in onNewFavoriteConfirmed.
     */
    private fun showNewFavoriteDialog() {
        if (isRecordingVideo) {
            showSnackbar(getString(R.string.stop_record_video_tip))
            return
        }

        viewModel.resetRelayTimer()

        if (!allChannels.any { it.first != null || it.second != null }) {
            val dialog = MessageDialog.newInstance(R.string.error, getString(R.string.create_empty_favorite_error))
            showDialogFragment(dialog, "MessageDialog")

        } else {
            val dialog = NewFavoriteDialog.newInstance()
            showDialogFragment(dialog, "NewFavoriteDialog")
        }
    }

    /**
     * Buttons are looked up with safe calls, so a button missing from the current orientation's
     * layout simply gets no listener. Grid buttons are refused while recording, and in landscape
     * they reveal the overlays before changing size.
     */
    private fun setupButtons() {
        findViewById<ImageButton>(R.id.mosaicPausePlayButton)?.setOnClickListener {
            if (warnIfAllChannelsAreRelay()) return@setOnClickListener
            onPlayPauseClicked()
        }

        findViewById<ImageButton>(R.id.grid4Button)?.setOnClickListener {
            if (isRecordingVideo) {
                showSnackbar(getString(R.string.stop_record_video_tip))
                return@setOnClickListener
            }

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

        // The button rotates to landscape from portrait, and back to portrait from landscape.
        findViewById<ImageButton>(R.id.fullscreenButton)?.setOnClickListener {
            onFullscreenButtonClicked(!isLandscape())
        }

        // Opening the multibox panel counts as activity for the relay timer; opening the local
        // alarm panel below does not reset it.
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
                showAlarmAndMultibox(false)
            }
        }
    }

    /**
     * Portrait only. Replaces the alarm bar and timeline with the outputs panel, which lists each
     * distinct on-screen device that supports the chosen feature. The OutputsFragment is created
     * once with these devices as arguments and is only refreshed afterwards. Its relay-reset
     * callback is set again on each call.
     */
    private fun showAlarmAndMultibox(isMultiboxLayout: Boolean) {
        if (isLandscape()) {
            return
        }

        val alarmMultiboxLayout = findViewById<ConstraintLayout>(R.id.alarmMultiboxLayout)!!
        findViewById<LinearLayout>(R.id.alarmLayout)!!.visibility = View.GONE
        findViewById<TimelineFragment>(R.id.timelineFragment)!!.visibility = View.GONE

        val deviceIDPlaying = ArrayList<String>()

        // Null device ids, unknown devices and devices without a videoDevice are skipped.
        for ((deviceName, _) in viewModel.channelsToPlay.value ?: arrayListOf()) {
            val device = VideoManager.getDevice(deviceName ?: continue) ?: continue
            val videoDevice = (device.videoDevice ?: continue)

            if (isMultiboxLayout && videoDevice.hasMultibox) {
                deviceIDPlaying.add(deviceName)
            } else if (!isMultiboxLayout && videoDevice.hasLocalAlarm) {
                deviceIDPlaying.add(deviceName)
            }
        }

        // A device with several channels on screen appears only once.
        val lastDeviceIDPlaying = deviceIDPlaying.distinct().toCollection(ArrayList())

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

        outputsFragment!!.setRelayResetCallback {
            viewModel.resetRelayTimer()
        }

        alarmMultiboxLayout.visibility = View.VISIBLE
    }

    /**
     * The adapter reports player events to this activity. The touch listener turns swipes into
     * page changes and taps into the selection, overlay or view-model actions below.
     */
    private fun setupVideoView() {
        adapter = PlayerAdapter(this).apply {
            listener = this@PlaybackActivity
        }

        findViewById<RecyclerView>(R.id.playerRecyclerView)!!.adapter = adapter
        findViewById<RecyclerView>(R.id.playerRecyclerView)!!.addOnItemTouchListener(
            OnPlayerTouchListener(
                this,
                findViewById(R.id.playerRecyclerView)!!,
                object : OnPlayerTouchListener.OnTouchActionListener {
                    // Pages the grid through the view model. In favourites, the bookmark name is
                    // shown again unless the view is single. In landscape it also closes the PTZ
                    // panel and, if the toolbar is up, cancels the pending auto-hide and hides the
                    // overlays at once.
                    override fun onLeftSwipe() {
                        if (isRecordingVideo) {
                            val message = getString(R.string.stop_record_video_tip)
                            showSnackbar(message)
                        } else {
                            viewModel.onLeftSwipe()
                            viewModel.resetRelayTimer()
                            if (viewModel.isFromFavorites) {
                                if (viewModel.currentGridSize != 1) {
                                    setTitle = viewModel.bookmark?.name
                                }
                            }
                            if (isLandscape()) {
                                val ptzLayout = findViewById<ConstraintLayout>(R.id.ptzLand)

                                if (ptzLayout != null && ptzLayout.isVisible) {
                                    hidePtz()
                                }
                                val gridActionsToolbar = actionsToolbar ?: findViewById<LinearLayout>(R.id.gridActionsToolbar)!!
                                if (gridActionsToolbar.isVisible) {
                                    hiddenDisposable?.dispose()
                                    hideTimeline()
                                    hideActionsToolbar()
                                }
                            }
                        }
                    }

                    // Same steps as onLeftSwipe, paging the other way.
                    override fun onRightSwipe() {
                        if (isRecordingVideo) {
                            val message = getString(R.string.stop_record_video_tip)
                            showSnackbar(message)
                        } else {
                            viewModel.onRightSwipe()
                            viewModel.resetRelayTimer()
                            if (viewModel.isFromFavorites) {
                                if (viewModel.currentGridSize != 1) {
                                    setTitle = viewModel.bookmark?.name
                                }
                            }
                            if (isLandscape()) {
                                val ptzLayout = findViewById<ConstraintLayout>(R.id.ptzLand)
                                if (ptzLayout != null && ptzLayout.isVisible) {
                                    hidePtz()
                                }
                                val gridActionsToolbar = actionsToolbar ?: findViewById<LinearLayout>(R.id.gridActionsToolbar)!!
                                if (gridActionsToolbar.isVisible) {
                                    hiddenDisposable?.dispose()
                                    hideTimeline()
                                    hideActionsToolbar()
                                }
                            }
                        }
                    }

                    // In selection mode a tap toggles the channel and its check mark. A tap
                    // flagged by the action toolbar only reveals the overlays. Relay-restricted
                    // tiles ignore taps. On an occupied tile in landscape, a tap shows hidden
                    // overlays, and in single mode a tap with the toolbar up hides them. Other
                    // taps hand the position to viewModel.onClick and then reapply the grid size.
                    // An empty tile goes straight to viewModel.onClick.
                    override fun onClick(view: View, position: Int) {
                        if (selectedChannels.isNotEmpty()) {
                            val channel = viewModel.channelFromPosition(position) ?: return
                            if (selectedChannels.remove(channel)) {
                                view.findViewById<ImageView>(R.id.checkSymbol)?.visibility = View.GONE
                            } else {
                                selectedChannels.add(channel)
                                view.findViewById<ImageView>(R.id.checkSymbol)?.visibility = View.VISIBLE
                            }
                            invalidateOptionsMenu()
                        } else if (isClickFromActionToolbar == true) {
                            isClickFromActionToolbar = false
                            showTimelineAndToolbar()
                            return
                        } else {
                            if (viewModel.channelStreamFromPosition(position)?.isRelayRestricted() == true) {
                                return
                            }
                            if (viewModel.channelFromPosition(position) != null) {
                                val gridActionsToolbar = actionsToolbar ?: findViewById<LinearLayout>(R.id.gridActionsToolbar)!!
                                if (isLandscape() && gridActionsToolbar.visibility != View.VISIBLE) {
                                    showTimelineAndToolbar()
                                } else if (isLandscape() && playerMode == PlayerMode.SINGLE && gridActionsToolbar.visibility == View.VISIBLE) {
                                    hiddenDisposable?.dispose()
                                    hideTimeline()
                                    hideActionsToolbar()
                                } else {
                                    if (isRecordingVideo) {
                                        val message = getString(R.string.stop_record_video_tip)
                                        showSnackbar(message)
                                    } else {

                                        if (isLandscape()) {
                                            val ptzLayout = findViewById<ConstraintLayout>(R.id.ptzLand)
                                            if (ptzLayout?.isVisible == true) {
                                                findViewById<ConstraintLayout>(R.id.ptzLand)?.visibility =
                                                    View.INVISIBLE
                                            }
                                        }

                                        if (isLandscape()) {
                                            findViewById<LinearLayout>(R.id.gridActionsToolbar)?.visibility =
                                                View.INVISIBLE
                                        }
                                        // The grid size is read after viewModel.onClick and
                                        // reapplied through onGridButtonClicked, which refreshes
                                        // the timeline controls and the page indicator.
                                        viewModel.onClick(position, supportFragmentManager)

                                        val grid = viewModel.currentGridSize
                                        onGridButtonClicked(grid)
                                    }
                                }
                            } else {
                                if (isLandscape()) {
                                    val ptzLayout = findViewById<ConstraintLayout>(R.id.ptzLand)
                                    if (ptzLayout?.isVisible == true) {
                                        findViewById<ConstraintLayout>(R.id.ptzLand)?.visibility =
                                            View.INVISIBLE
                                    }
                                }
                                viewModel.onClick(position, supportFragmentManager)
                            }
                        }
                    }
                }
            )
        )
    }

    /**
     * Shows both overlays only when the timeline container is hidden, but always restarts the
     * five-second timer. When the timer fires, the overlays are hidden only if the screen is still
     * in landscape and the toolbar is visible.
     */
    private fun showTimelineAndToolbar() {
        if (findViewById<View>(R.id.timelineContainer)!!.isVisible == false) {
            showTimeline(); showActionsToolbar()
        }
        hiddenDisposable?.dispose()
        // Hide the timeline and toolbar again after 5 seconds in landscape
        hiddenDisposable = Observable.timer(5000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                hiddenDisposable?.dispose()
                if (isLandscape()) {
                    val gridActionsToolbar = actionsToolbar ?: findViewById<LinearLayout>(R.id.gridActionsToolbar)!!
                    if (gridActionsToolbar.isVisible) {
                        hideTimeline()
                        hideActionsToolbar()
                    }
                }
            }
    }

    /**
     * With 9 or 16 tiles the container stays invisible. Otherwise it slides up over 500 ms from an
     * offset equal to its own height plus the toolbar's height; for example, heights of 300 and
     * 100 px start it 400 px below its place.
     */
    private fun showTimeline() {
        if (viewModel.currentGridSize == 9 || viewModel.currentGridSize == 16) {
            findViewById<View>(R.id.timelineContainer)!!.visibility = View.INVISIBLE
            return
        }
        findViewById<View>(R.id.timelineContainer)!!.visibility = View.VISIBLE
        val gridActionsToolbar = actionsToolbar ?: findViewById<LinearLayout>(R.id.gridActionsToolbar)!!
        TranslateAnimation(
            0f, 0f,
            findViewById<View>(R.id.timelineContainer)!!.height.toFloat() + gridActionsToolbar.height.toFloat(), 0f
        ).apply { duration = 500 }.also {
            findViewById<View>(R.id.timelineContainer)!!.startAnimation(it)
        }
    }

    /**
     * Mirror of showTimeline: slides down by the same distance, and the container is set invisible
     * right after the slide starts.
     */
    private fun hideTimeline() {
        if (viewModel.currentGridSize == 9 || viewModel.currentGridSize == 16) {
            findViewById<View>(R.id.timelineContainer)!!.visibility = View.INVISIBLE
            return
        }
        val gridActionsToolbar = actionsToolbar ?: findViewById<LinearLayout>(R.id.gridActionsToolbar)!!
        TranslateAnimation(
            0f, 0f,
            0f, findViewById<View>(R.id.timelineContainer)!!.height.toFloat() + gridActionsToolbar.height.toFloat()
        ).apply { duration = 500 }.also { findViewById<View>(R.id.timelineContainer)!!.startAnimation(it) }
        findViewById<View>(R.id.timelineContainer)!!.visibility = View.INVISIBLE
    }

    /**
     * Does nothing when the toolbar is already visible, so repeated calls do not restart the
     * slide. Otherwise it slides the toolbar up by its own height and lifts the page indicator.
     */
    private fun showActionsToolbar() {
        val actionsToolbar = actionsToolbar ?: findViewById<LinearLayout>(R.id.gridActionsToolbar)!!
        if (actionsToolbar.visibility == View.VISIBLE) return
        actionsToolbar.visibility = View.VISIBLE
        TranslateAnimation(
            0f, 0f,
            actionsToolbar.height.toFloat(), 0f
        ).apply { duration = 500 }.also { actionsToolbar.startAnimation(it) }
        slideUpPageIndicator()
    }

    private fun hideActionsToolbar() {
        // While the landscape PTZ panel is open the toolbar stays where it is
        if (isLandscape()) {
            val ptzLand = findViewById<ConstraintLayout>(R.id.ptzLand)
            if (ptzLand != null && ptzLand.visibility == View.VISIBLE) {
                return
            }
        }

        // The toolbar is hidden with INVISIBLE rather than GONE, so it keeps its space and a
        // measured height for the next slide.
        val actionsToolbar: View = this.actionsToolbar ?: findViewById<LinearLayout>(R.id.gridActionsToolbar)!!

        val animate = TranslateAnimation(0f, 0f, 0f, actionsToolbar.height.toFloat())
        animate.duration = 500
        actionsToolbar.startAnimation(animate)
        actionsToolbar.visibility = View.INVISIBLE

        // Slide down page_indicator
        slideDownPageIndicator()
    }

    /**
     * Only landscape moves the indicator. It sits 30 dp above the bottom when the PTZ panel is
     * open or with 9 or 16 tiles, and 155 dp otherwise; at density 2.0 that is 60 px or 310 px.
     */
    private fun slideUpPageIndicator() {
        val indicatorLayout = findViewById<LinearLayout>(R.id.indicatorLayout)
        val params = indicatorLayout?.layoutParams as ViewGroup.MarginLayoutParams

        if (isLandscape()) {
            val ptzLand = findViewById<ConstraintLayout>(R.id.ptzLand)

            if (ptzLand != null && ptzLand.visibility == View.VISIBLE) {
                params.bottomMargin = (30 * resources.displayMetrics.density).toInt()

                val indicatorLayout = findViewById<LinearLayout>(R.id.indicatorLayout)!!
                indicatorLayout.layoutParams = params
            } else {
                if (viewModel.currentGridSize == 9 || viewModel.currentGridSize == 16) {
                    params.bottomMargin = (30 * resources.displayMetrics.density).toInt()

                    val indicatorLayout = findViewById<LinearLayout>(R.id.indicatorLayout)!!
                    indicatorLayout.layoutParams = params
                } else {
                    params.bottomMargin = (155 * resources.displayMetrics.density).toInt()

                    val indicatorLayout = findViewById<LinearLayout>(R.id.indicatorLayout)!!
                    indicatorLayout.layoutParams = params
                }
            }
        }
    }

    /**
     * Resets the landscape bottom margin to 0. In portrait the margin stays as the playerMode
     * observer set it.
     */
    private fun slideDownPageIndicator() {
        if (isLandscape()) {
            val indicatorLayout = findViewById<LinearLayout>(R.id.indicatorLayout)
            val params = indicatorLayout?.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = 0

            val indicatorLayout2 = findViewById<LinearLayout>(R.id.indicatorLayout)!!
            indicatorLayout2.layoutParams = params
        }
    }

    /**
     * isShowingPtz lets onPlayerReady reopen the panel after the players are rebuilt.
     */
    private fun showPtz() {
        viewModel.isShowingPtz = true

        findViewById<ConstraintLayout>(R.id.ptzLand)?.visibility = View.VISIBLE

        slideUpPageIndicator()
    }

    /**
     * Sets the panel to GONE. Taps elsewhere set it to INVISIBLE without clearing isShowingPtz.
     */
    private fun hidePtz() {
        viewModel.isShowingPtz = false

        findViewById<ConstraintLayout>(R.id.ptzLand)?.visibility = View.GONE
    }

    // Keeps the title, the grid, the timeline and the playback controls in step with the view model.
    private fun registerObservers() {
        // For the title, one channel shows its device name and several show the favourite's name,
        // each falling back to the default title. With several channels, nothing chosen yet and
        // live view, the timeline clock first follows the first device.
        viewModel.channelsToPlay.observe(this, {
            if (it != null) {
                val device = VideoManager.getDevice(it[0].first)
                val deviceName = device?.videoDevice?.name
                setTitle = (
                    if (it.size == 1) deviceName ?: getString(R.string.title_activity_visualization)
                    else {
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
                // Portrait redraws the alarm and multibox buttons, and every new channel list ends
                // selection mode.
                if (!isLandscape()) setLocalAlarmAndMultiboxIconsState(it)
                selectedChannels = arrayListOf()
                invalidateOptionsMenu()
                adapter?.items = it
                // The span count is the integer square root of the item count: 4, 9 and 16 items
                // give 2, 3 and 4 columns, 1 gives one column, and 5 gives two.
                findViewById<RecyclerView>(R.id.playerRecyclerView)!!.layoutManager =
                    GridLayoutManager(this@PlaybackActivity, sqrt(it.size.toDouble()).toInt())
                // Portrait returns to the timeline panel whenever the channel list changes.
                if (!isLandscape()) onTimelineClicked()
                // currentChannel becomes the first pair with both a device and an index. Each
                // incomplete pair met before it stops the timeline timer.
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
            allChannels = it ?: ArrayList()
        })

        // Event records are appended to the timeline; they are cleared when the channel changes
        // below.
        viewModel.eventRecords.observe(this, {
            if (it != null) {
                timeline?.addTimeEvents(it)
            }
        })

        viewModel.currentChannel.observe(this, {
            // The values are compared before assigning, so events are cleared only on a real
            // change.
            if (currentChannel != it) timeline?.cleanTimeEvents()
            currentChannel = it
        })

        // GRID in portrait shows the grid toolbar, drops the indicator to the bottom, and hides
        // and disables PTZ. In landscape the PTZ panel is hidden and, on API 35+ when
        // navigation_mode is not 2, the toolbar anchor gets a 30 dp height. SINGLE in portrait
        // hides the grid toolbar, lifts the indicator 30 dp and allows PTZ only at one tile. In
        // landscape under the same API and navigation condition, the grid toolbar's top padding is
        // zeroed before drawing. Both modes show the timeline; other values change nothing.
        viewModel.playerMode.observe(this, {
            playerMode = it
            when (it) {
                PlayerMode.GRID -> {
                    if (!isLandscape()) {
                        findViewById<LinearLayout>(R.id.gridActionsToolbar)?.visibility =
                            View.VISIBLE
                        (findViewById<LinearLayout>(R.id.indicatorLayout)
                            ?.layoutParams as FrameLayout.LayoutParams).bottomMargin = 0
                        findViewById<ConstraintLayout>(R.id.ptzFragment)!!.visibility =
                            View.GONE
                        findViewById<TimelineFragment>(R.id.timelineFragment)?.enablePtzButton(false)
                    } else {
                        findViewById<ConstraintLayout>(R.id.ptzLand)!!.visibility =
                            View.GONE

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
                    findViewById<TimelineFragment>(R.id.timelineFragment)!!.visibility = View.VISIBLE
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
                    findViewById<TimelineFragment>(R.id.timelineFragment)!!.visibility = View.VISIBLE
                    if (isLandscape()) {
                        findViewById<ConstraintLayout>(R.id.ptzLand)!!.visibility =
                            View.GONE

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && !isGestureNavigationEnabled(
                                this
                            )
                        ) {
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

        // Each emission returns the timeline to 1000 ms ticks, resets the speed and pause icons,
        // clears isPaused, and hands the time to the adapter. Null means live: the timeline goes
        // back to device time, the live button turns on, video controls turn off, and PTZ is
        // allowed at one tile. A pair means playback, with the position first and the reference
        // time second: live turns off, controls turn on and PTZ turns off.
        viewModel.playbackTime.observe(this, {
            if (it == null) {
                timeline?.setCalendar(VideoManager.getDeviceTime(currentChannel?.first))
            }
            playbackTime = it?.first
            refTime = it?.second
            adapter?.playbackTime = it?.first
            timelineUpdater?.setInterval(1000)
            findViewById<TimelineFragment>(R.id.timelineFragment)!!.resetSpeed()
            findViewById<TimelineFragment>(R.id.timelineFragment)!!
                .findViewById<ImageButton>(R.id.playPauseButton)?.setImageResource(R.drawable.ic_pause_circle)
            findViewById<ImageButton>(R.id.mosaicPausePlayButton)?.setImageResource(R.drawable.ic_pause_white)
            isPaused = false
            if (it == null) {
                findViewById<ImageButton>(R.id.mosaicLandLiveButton)?.setImageResource(R.drawable.ic_land_live_enabled)
                findViewById<TimelineFragment>(R.id.timelineFragment)!!.setLiveButtonColorAndState(true)
                findViewById<TimelineFragment>(R.id.timelineFragment)!!.enableVideoControl(false)
                findViewById<TimelineFragment>(R.id.timelineFragment)!!.enablePtzButton(viewModel.currentGridSize == 1)
            } else {
                findViewById<ImageButton>(R.id.mosaicLandLiveButton)?.setImageResource(R.drawable.ic_land_live_disabled)
                findViewById<TimelineFragment>(R.id.timelineFragment)!!.setLiveButtonColorAndState(
                    false
                )
                findViewById<TimelineFragment>(R.id.timelineFragment)!!.enableVideoControl(true)
                findViewById<TimelineFragment>(R.id.timelineFragment)!!.enablePtzButton(false)
            }
        })

        // The pair is a zero-based page and a page count, so (0, 3) shows "1/3". The dots layout
        // is cleared and given a single text view.
        viewModel.pageIndicator.observe(this, { current ->
            current?.let {
                findViewById<LinearLayout>(R.id.viewPagerCountDots)?.removeAllViews()
                val (first, second) = current
                findViewById<LinearLayout>(R.id.viewPagerCountDots)?.addView(
                    TextView(this).apply {
                        text = "${first + 1}/$second"
                        textSize = 10F
                        setTextColor(resources.getColor(R.color.white))
                    }
                )
            }
        })

        // Fires when the RelayTimer created in setupViewModel runs out.
        viewModel.onRelayTimerReachedCallback.observe(this, {
            onRelayTimerReachedCallback()
        })

        // A favourite that could not be saved tells why, as the screen's other errors do.
        viewModel.errorLiveData.observe(this) {
            showDialogFragment(MessageDialog.newInstance(R.string.error, it), "MessageDialog")
        }

        viewModel.isLoadingLiveData.observe(this, {
            if (it) {
                showLoadingDialog(false)
            }
            else {
                dismissLoadingDialog()
            }
        })

        // Finishing goes through onBackPressed, so a recording in progress or landscape
        // orientation stops the screen from leaving at once.
        viewModel.finishLiveData.observe(this) {
            onBackPressed()
        }
    }

    /**
     * The flag is read by the next tile tap.
     */
    override fun onActionToolbarClicked() {
        isClickFromActionToolbar = true
    }

    /**
     * The multibox and local alarm buttons stay fully visible and clickable if any device on
     * screen supports them. Otherwise they drop to 0.1 alpha and ignore taps. While recording, it
     * returns early and the icons keep their previous state.
     */
    private fun setLocalAlarmAndMultiboxIconsState(videosPlaying: ArrayList<Pair<String?, Long?>>) {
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

    /**
     * Called once in onCreate. It shows the timeline, restores its scale, and either opens the
     * landscape PTZ area or hides the portrait PTZ fragment. It then applies the same control
     * rules as onGridButtonClicked: video controls only in single-view playback, PTZ only in
     * single-view live, and both off otherwise. With 9 or 16 tiles, the timeline and live button
     * are blocked.
     */
    private fun setupContainers() {
        findViewById<TimelineFragment>(R.id.timelineFragment)!!.visibility = View.VISIBLE
        findViewById<TimelineFragment>(R.id.timelineFragment)!!.setTimelineLastScale()
        if (isLandscape()) {
            findViewById<ConstraintLayout>(R.id.ptzLand)!!.visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.ptzFragment)!!.visibility = View.GONE
        }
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

    /**
     * Builds the view's on-screen rectangle from its location and measured size. A null view gives
     * an empty rectangle at 0,0.
     */
    private fun calculateRectOnScreen(view: View?): RectF {
        val location = IntArray(2)
        view?.getLocationOnScreen(location)

        val viewX = location[0]
        val viewY = location[1]
        return RectF(viewX.toFloat(), viewY.toFloat(), (viewX + (view?.measuredWidth ?: 0)).toFloat(), (viewY + (view?.measuredHeight ?:0)).toFloat())
    }

    /**
     * The answer arrives in onConfirmDialogConfirmed, which deletes the bookmark.
     */
    private fun showConfirmationDialog() {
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

    /**
     * Stopping the previous updater first means only one updater ever ticks.
     */
    private fun startTimelineTimer(timelineUpdater: Timeline.TimeLineUpdater?) {
        stopTimelineTimer()
        this.timelineUpdater = timelineUpdater
        timelineUpdater?.start()
    }

    private fun stopTimelineTimer() {
        timelineUpdater?.stopTimer()
    }

    /**
     * Builds an updater that ticks every 1000 ms until its interval changes. In playback, each
     * tick asks the device for its current playback time and, if a Calendar comes back while still
     * running, moves the timeline and the date. In live view it moves to device time and, in
     * single view, reloads records. The counter must exceed 10, so the first load happens on the
     * 12th tick and later loads every 11th tick.
     */
    private fun getNewTimelineListener() : Timeline.TimeLineUpdater{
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
                                // The request disposes itself on success or error; each tick also
                                // overwrites the field.
                                playbackCurrentTimeDisposable?.dispose()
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
                    findViewById<TimelineFragment>(R.id.timelineFragment)!!.setCurrentTimelineTime(timeInMillis.toCalendar())
                    // running is checked again before each step that changes state, so a stop
                    // between steps skips the rest of the tick.
                    if(!running) return
                    t.setCalendar(timeInMillis.toCalendar())
                    //Only load events on single grid
                    if(CURRENT_EVENT_COUNT > EVENT_MAX_COUNT && viewModel.currentGridSize == 1) {
                        CURRENT_EVENT_COUNT = 0
                        // 1000 * 60 * 20 is 1,200,000 ms, so records are loaded from twenty
                        // minutes before the device time up to that time.
                        val start = timeInMillis - 1000 * 60 * 20
                        if(!running) return
                        viewModel.loadRecords(start, timeInMillis)
                    }
                    CURRENT_EVENT_COUNT++
                    runOnUiThread {
                        binding.timelineFragment.findViewById<Button>(R.id.dateButton)?.text =
                            SimpleDateFormat.getDateInstance(DateFormat.SHORT).format(Date(timeInMillis))
                    }
                }
            }
        }
    }

    /**
     * The answer comes back in onDontShowAgainDialogConfirmed.
     */
    private fun showPlaybackGridWarningDialog() {
        val dialog = DontShowAgainDialog.newInstance(R.string.warning, R.string.grid_16_warning)
        showDialogFragment(dialog, "DontShowAgainDialog")
    }

    /**
     * Called once the players are ready. It keeps the toolbar view and shows it in landscape when
     * the timeline is up. It estimates the current time, then loads one hour either side in single
     * mode while the activity is running, or clears events in grid mode. It restarts the updater,
     * enables the timeline below 9 tiles and reopens PTZ if it was open. For example, playback at
     * 10:00:00 with 90 s since refTime gives 10:01:30 and records from 09:01:30 to 11:01:30.
     */
    override fun onPlayerReady(actionsToolbar: View) {
        this.actionsToolbar = actionsToolbar
        if (isLandscape() && findViewById<View>(R.id.timelineContainer)!!.visibility == View.VISIBLE) {
            this.actionsToolbar?.visibility = View.VISIBLE
            // In landscape, more than one tile shows the grid toolbar, and a single tile leaves it
            // invisible.
            if (viewModel.currentGridSize > 1) {
                findViewById<LinearLayout>(R.id.gridActionsToolbar)?.visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.gridActionsToolbar)?.visibility = View.INVISIBLE
            }
        }
        val playbackTime = this.playbackTime
        // Playback position advanced by the time passed since the reference time, or the device time when live
        val currentTime = if (playbackTime != null) {
            playbackTime + (Calendar.getInstance().timeInMillis - (refTime ?: 0L))
        } else {
            VideoManager.getDeviceTime(currentChannel?.first).timeInMillis
        }
        // Records from one hour before to one hour after the current time
        val start = currentTime - 1000 * 60 * 60
        val end = currentTime + 1000 * 60 * 60
        if (playerMode == PlayerMode.GRID) {
            timeline?.cleanTimeEvents()
        } else if (isActivityRunning(this)) {
            viewModel.loadRecords(start, end)
        }
        startTimelineTimer(getNewTimelineListener())
        findViewById<TimelineFragment>(R.id.timelineFragment)!!.showLoading(false)
        if (viewModel.currentGridSize < 9) {
            enableTimelineFragment(true)
        } else {
            timelineEnableOrDisableAndShowFeedback(false, R.string.timeline_blocked_grid)
        }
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

    /**
     * A failed start changes nothing. A successful one records the play date and starts the relay
     * timer for that device.
     */
    override fun onPlayOrPlayback(success: Boolean, channelPair: ChannelPair) {
        if (success) {
            viewModel.updateChannelPlayingDate(channelPair)
            viewModel.startRelayTimer(channelPair.deviceId)
        }
    }

    /**
     * Recording locks the current orientation and disables the timeline, using the stop-recording
     * tip as its feedback. It also disables PTZ, advanced search and live, plus frame advance in
     * playback, and brings the timeline panel back if it was hidden. Stopping switches to sensor
     * orientation and re-enables them.
     */
    override fun onRecordingVideo(isRecording: Boolean) {
        isRecordingVideo = isRecording
        findViewById<TimelineFragment>(R.id.timelineFragment)?.setRecording(isRecording)
        if (isRecording) {
            if (findViewById<TimelineFragment>(R.id.timelineFragment)?.visibility != View.VISIBLE) {
                findViewById<TimelineFragment>(R.id.timelineFragment)?.visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.ptzFragment)?.visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.alarmMultiboxLayout)!!.visibility = View.GONE
            }

            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
            timelineEnableOrDisableAndShowFeedback(false, R.string.stop_record_video_tip)
            findViewById<TimelineFragment>(R.id.timelineFragment)?.enablePtzButton(false)
            findViewById<TimelineFragment>(R.id.timelineFragment)?.enableAdvancedSearchButton(false)
            findViewById<TimelineFragment>(R.id.timelineFragment)?.enableLiveButton(false)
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

    /**
     * Stores the new size and reapplies the favourite title. For each attached player it then sets
     * the timeline controls: single-view playback gets video controls, and every other case goes
     * back to 1000 ms ticks and resets the speed. With 9 or 16 tiles it calls
     * viewModel.onLive(false), disables live and the timeline with the blocked-grid message, and
     * hides the landscape container. Smaller sizes re-enable them and show the overlays. 16 tiles
     * can show a warning, and the indicator is placed last.
     */
    override fun onGridButtonClicked(gridSize: Int) {
        viewModel.resetRelayTimer()
        viewModel.currentGridSize = gridSize

        if (viewModel.isFromFavorites && gridSize != 1) {
            val bookmark = viewModel.bookmark
            setTitle = bookmark?.name
        }

        // The timeline settings are the same for every player; only landResetSpeed acts on each
        // holder. With no attached player, none of this runs.
        for (i in 0 until findViewById<RecyclerView>(R.id.playerRecyclerView)!!.childCount) {
            val viewHolder =
                findViewById<RecyclerView>(R.id.playerRecyclerView)!!
                    .getChildViewHolder(findViewById<RecyclerView>(R.id.playerRecyclerView)!!.getChildAt(i)) as PlayerViewHolder

            if (viewModel.currentGridSize == 1 && playbackTime != null) {
                findViewById<TimelineFragment>(R.id.timelineFragment)?.enableVideoControl(true)
                findViewById<TimelineFragment>(R.id.timelineFragment)?.enablePtzButton(false)
            } else if (playbackTime == null) {
                findViewById<TimelineFragment>(R.id.timelineFragment)?.enableVideoControl(false)
                findViewById<TimelineFragment>(R.id.timelineFragment)?.enablePtzButton(viewModel.currentGridSize == 1)
                timelineUpdater?.setInterval(1000)
                findViewById<TimelineFragment>(R.id.timelineFragment)!!.resetSpeed()
                viewHolder.landResetSpeed()
            } else {
                findViewById<TimelineFragment>(R.id.timelineFragment)?.enableVideoControl(false)
                findViewById<TimelineFragment>(R.id.timelineFragment)?.enablePtzButton(false)
                timelineUpdater?.setInterval(1000)
                findViewById<TimelineFragment>(R.id.timelineFragment)!!.resetSpeed()
                viewHolder.landResetSpeed()
            }
        }

        if (gridSize == 9 || gridSize == 16) {
            viewModel.onLive(false)
            findViewById<TimelineFragment>(R.id.timelineFragment)?.findViewById<MaterialButton>(R.id.liveButton)?.isEnabled =
                false
            timelineEnableOrDisableAndShowFeedback(false, R.string.timeline_blocked_grid)

            if (isLandscape()) {
                findViewById<View>(R.id.timelineContainer)!!.visibility = View.INVISIBLE
            }
        } else {
            showTimelineAndToolbar()
            findViewById<TimelineFragment>(R.id.timelineFragment)?.alpha = 1.0f
            findViewById<TimelineFragment>(R.id.timelineFragment)?.findViewById<MaterialButton>(R.id.liveButton)?.isEnabled=
                true
            timelineEnableOrDisableAndShowFeedback(true)
        }

        if (gridSize == 16) {
            // Stays true until the user ticks the box in the warning dialog.
            if (DatabaseManager.shouldShowGrid16Dialog) {
                showPlaybackGridWarningDialog()
            }
        }
        slideUpPageIndicator()
    }

    /**
     * Builds "device - channel", then the message on a new line. For example, device Gate and
     * channel Cam 1 give "Gate -  Cam 1" followed by a newline and the message. With a non-blank
     * id but an unknown device, the name is empty and only " - " remains.
     */
    override fun onError(deviceId: String, channelIndex: Long, errorMessage: String) {
        var deviceName = VideoManager.getDevice(deviceId)?.videoDevice?.name ?: ""
        if (deviceId.isNotBlank()) {
            deviceName += " - "
        }
        val channelName =
            VideoManager.getDevice(deviceId)?.videoDevice?.channels?.firstOrNull { it.index == channelIndex }?.name
                ?: ""
        showSnackbar(deviceName + " " + channelName + "\n" + errorMessage)
    }

    override fun onFullscreenButtonClicked(isFullscreen: Boolean) {
        viewModel.resetRelayTimer()
        val orientation = if (isFullscreen) {
            // outputsFragment may never have been set, so it is detached only when present.
            outputsFragment?.let {
                supportFragmentManager.beginTransaction().detach(it).commit()
            }
            ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE

        } else {
            ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        }
        requestedOrientation = orientation
    }

    /**
     * Toggles landscape PTZ. It checks single view, live view, recording and relay in that order,
     * each with its own message. The first attached holder is taken as the single player. Opening
     * shows the panel, hides the timeline, swaps the holder's icon, builds the PTZ controller and
     * rebinds the landscape controls. Closing reverses this and lifts the indicator.
     */
    override fun onPtzButtonClicked() {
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
            val selectedViewHolder =
                (findViewById<RecyclerView>(R.id.playerRecyclerView)!!.getChildViewHolder(findViewById<RecyclerView>(R.id.playerRecyclerView)!!.getChildAt(0))) as PlayerViewHolder

            if (!isRecordingVideo) {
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

    /**
     * The first long press enters selection mode; a second long press on the same channel removes
     * it.
     */
    override fun onChannelLongClicked(deviceId: String, channelIndex: Long, view: View) {
        viewModel.resetRelayTimer()
        if (!selectedChannels.remove(Pair(deviceId, channelIndex))) {
            selectedChannels.add(Pair(deviceId, channelIndex))
            view.findViewById<ImageView>(R.id.checkSymbol)?.visibility = View.VISIBLE
        } else {
            view.findViewById<ImageView>(R.id.checkSymbol)?.visibility = View.GONE
        }
        invalidateOptionsMenu()
    }

    override fun isInSelectionMode(): Boolean {
        return selectedChannels.isNotEmpty()
    }

    override fun resetRelayTimer() {
        viewModel.resetRelayTimer()
    }

    override fun onRelayRetryClicked(channelPair: ChannelPair) {
        viewModel.onRelayRetryClick(channelPair)
    }

    /**
     * Toggles the pause state once and disables both play buttons, then asks each attached player
     * to pause or resume. Each player's callback stops or restarts the timeline updater and sets
     * the icons. Both buttons are enabled again after each player is asked.
     */
    override fun onPlayPauseClicked() {
        // verificar se os canais conectados são de rele
        if (warnIfAllChannelsAreRelay()) return

        // zerar o tempo de inatividade para detectar canais de rele
        viewModel.resetRelayTimer()

        isPaused = !isPaused
        // desativar o botão
        findViewById<TimelineFragment>(R.id.timelineFragment)!!.findViewById<ImageButton>(R.id.playPauseButton)?.let { it.isEnabled = false }
        // desativar o botão
        findViewById<ImageButton>(R.id.mosaicPausePlayButton)?.let { it.isEnabled = false }

        for (i in 0 until findViewById<RecyclerView>(R.id.playerRecyclerView)!!.childCount) {
            val holder =
                findViewById<RecyclerView>(R.id.playerRecyclerView)!!.getChildViewHolder(
                    findViewById<RecyclerView>(R.id.playerRecyclerView)!!.getChildAt(i)
                ) as PlayerViewHolder
            holder.playPause(isPaused) {
                if (isPaused) {
                    stopTimelineTimer()
                    findViewById<ImageButton>(R.id.mosaicPausePlayButton)?.setImageResource(R.drawable.ic_play_arrow)
                    findViewById<TimelineFragment>(R.id.timelineFragment)!!.findViewById<ImageButton>(R.id.playPauseButton)?.setImageResource(R.drawable.ic_play_circle)
                } else {
                    startTimelineTimer(getNewTimelineListener())
                    findViewById<ImageButton>(R.id.mosaicPausePlayButton)?.setImageResource(R.drawable.ic_pause_white)
                    findViewById<TimelineFragment>(R.id.timelineFragment)!!.findViewById<ImageButton>(R.id.playPauseButton)?.setImageResource(R.drawable.ic_pause_circle)
                }
            }

            // reativar o botão
            findViewById<TimelineFragment>(R.id.timelineFragment)!!.findViewById<ImageButton>(R.id.playPauseButton)?.let { it.isEnabled = true }
            // reativar o botão
            findViewById<ImageButton>(R.id.mosaicPausePlayButton)?.let { it.isEnabled = true }
        }
    }

    /**
     * In live view, only a speed other than 1.0 gets a message, and nothing changes. Outside
     * single view it warns and stops. Faster playback ticks the timeline faster: 2x at 500 ms, 4x
     * at 250 ms, 8x at 125 ms, 16x at 65 ms, and anything else at 1000 ms. Each player then
     * changes speed and leaves the paused state.
     */
    override fun onChangeSpeedClicked(speed: Float) {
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

        // This connection check passes a third argument, true; the check in onPtzClicked uses only
        // two.
        if (!VideoManager.isChannelConnected(
                viewModel.currentChannel.value?.first,
                viewModel.currentChannel.value?.second ?: -1,
                true
            )) {
            return
        }

        // 2x
        if (speed == 2.0f) {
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
            timelineUpdater?.setInterval(65)
        } else {
            timelineUpdater?.setInterval(1000)
        } // end if

        for (i in 0 until findViewById<RecyclerView>(R.id.playerRecyclerView)!!.childCount) {
            val viewHolderForAdapterPosition = findViewById<RecyclerView>(R.id.playerRecyclerView)!!.getChildViewHolder(
                findViewById<RecyclerView>(R.id.playerRecyclerView)!!.getChildAt(i)
            )

            val holder = viewHolderForAdapterPosition as PlayerViewHolder
            holder.changeSpeed(speed)

            isPaused = false
            findViewById<TimelineFragment>(R.id.timelineFragment)!!.findViewById<ImageButton>(R.id.playPauseButton)
                ?.setImageResource(R.drawable.ic_pause_circle)

            holder.updatePausePlayButton(isPaused)
        }
    }

    /**
     * Lets the timeline ask before opening its speed choices. True means every channel is relay
     * restricted and the warning has already been shown.
     */
    override fun onChangeSpeedClicked(): Boolean {
        // verificar se os canais conectados são de rele
        return warnIfAllChannelsAreRelay()
    }

    /**
     * Marks the next tile tap as coming from the toolbar before any check runs. Frame advance
     * needs single view, playback and no recording. Each player is paused, the timeline goes back
     * to 1000 ms ticks and both icons switch to play, and then one frame is advanced.
     */
    override fun onFrameAdvanceClicked() {
        onActionToolbarClicked()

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

        for (i in 0 until findViewById<RecyclerView>(R.id.playerRecyclerView)!!.childCount) {
            val viewHolderForAdapterPosition = findViewById<RecyclerView>(R.id.playerRecyclerView)!!.getChildViewHolder(
                findViewById<RecyclerView>(R.id.playerRecyclerView)!!.getChildAt(i)
            )

            val holder = viewHolderForAdapterPosition as PlayerViewHolder

            // pausar a reprodução
            isPaused = true
            timelineUpdater?.setInterval(1000)
            findViewById<TimelineFragment>(R.id.timelineFragment)!!.findViewById<ImageButton>(R.id.playPauseButton)
                ?.setImageResource(R.drawable.ic_play_circle)
            holder.updatePausePlayButton(isPaused)
            findViewById<ImageButton>(R.id.mosaicPausePlayButton)?.setImageResource(R.drawable.ic_play_arrow)

            holder.frameAdvance()
        }
    }

    /**
     * Opens the portrait PTZ panel. It runs the same checks as onPtzButtonClicked, and a
     * disconnected current channel ends it without a message. The timeline and alarm bar make room
     * for the PTZ fragment, whose tab pages were built in setupFragments.
     */
    override fun onPtzClicked() {
        if (viewModel.currentGridSize != 1) {
            showSnackbar(getString(R.string.feature_available_in_single_view))
            return
        } // end if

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

        findViewById<LinearLayout>(R.id.alarmLayout)!!.visibility = View.GONE
        findViewById<TimelineFragment>(R.id.timelineFragment)!!.visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.ptzFragment)!!.visibility = View.VISIBLE
        viewModel.isShowingPtz = true
        viewModel.generatePTZController()
    }

    /**
     * Without a current channel, the search opens with an empty device id and index -1. The Long
     * index is narrowed to Int for ChannelPair.
     */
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
        val channelPair = ChannelPair(channelSelected?.first ?: "", channelSelected?.second?.toInt() ?: -1)
        intent.putExtra("SELECTED_CHANNEL", channelPair)
        startActivity(intent)
    }

    /**
     * Does nothing in live view. Otherwise it asks the view model to go live and sets the live
     * icon: the landscape image in landscape, or the timeline button in portrait.
     */
    override fun onLiveClicked() {
        if (isRecordingVideo) {
            showSnackbar(getString(R.string.stop_record_to_proceed))
            return
        }

        if (playbackTime == null) return
        if (warnIfAllChannelsAreRelay()) return

        viewModel.resetRelayTimer()
        viewModel.onLive(true)

        if (isLandscape()) {
            findViewById<ImageButton?>(R.id.mosaicLandLiveButton)?.let { liveButton ->
                liveButton.setImageResource(R.drawable.ic_land_live_enabled)
            }
        } else {
            findViewById<TimelineFragment>(R.id.timelineFragment)!!.setLiveButtonColorAndState(true)
        }
    }

    /**
     * Returns to the timeline panel from PTZ or the outputs panel; it is also called whenever the
     * channel list changes in portrait.
     */
    override fun onTimelineClicked() {
        viewModel.resetRelayTimer()
        findViewById<TimelineFragment>(R.id.timelineFragment)!!.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.alarmLayout)!!.visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.ptzFragment)!!.visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.alarmMultiboxLayout)!!.visibility = View.GONE
    }

    override fun onConfirmDialogConfirmed() {
        viewModel.onDeleteBookmarkPressed()
        viewModel.resetRelayTimer()
    }

    override fun onConfirmDialogCanceled() {
        viewModel.resetRelayTimer()
    }

    /**
     * The new favourite takes every channel in allChannels. The screen then switches into
     * favourite mode, so the redrawn menu uses toolbar_favorite.
     */
    override fun onNewFavoriteConfirmed(name: String) {
        viewModel.resetRelayTimer()
        viewModel.onCreateBookmarkPressed(allChannels, name)
        viewModel.isFromFavorites = true
        setTitle = name
        invalidateOptionsMenu()
    }

    override fun onNewFavoriteCanceled() {
        viewModel.resetRelayTimer()
    }

    /**
     * Same title and menu switch as for a new favourite, but the existing bookmark is renamed.
     */
    override fun onRenameConfirmed(name: String) {
        viewModel.resetRelayTimer()
        viewModel.onUpdateBookmarkPressed(name)
        viewModel.isFromFavorites = true
        setTitle = name
        invalidateOptionsMenu()
    }

    override fun onRenameCanceled() {
        viewModel.resetRelayTimer()
    }

    /**
     * Ticking the box stops the 16-tile warning from showing again.
     */
    override fun onDontShowAgainDialogConfirmed(isChecked: Boolean) {
        viewModel.resetRelayTimer()
        if (isChecked) {
            DatabaseManager.shouldShowGrid16Dialog = false
        }
    }

    /**
     * Applies the same state to the TimelineFragment and to the Timeline view kept from
     * onCreateTimeLine; either may be null.
     */
    private fun timelineEnableOrDisableAndShowFeedback(
        enable: Boolean,
        @StringRes message: Int? = null
    ) {
        // With a message, both timelines show it as feedback; otherwise they are toggled silently
        message?.let {
            findViewById<TimelineFragment?>(R.id.timelineFragment)?.enableTimeLine(enable) {
                showSnackbar(getString(message))
            }
            timeline?.enableTimeLine(enable) { showSnackbar(getString(message)) }
        } ?: run {
            findViewById<TimelineFragment?>(R.id.timelineFragment)?.enableTimeLine(enable)
            timeline?.enableTimeLine(enable, null)
        }
    }

    /**
     * Portrait toggles the timeline's live button. Landscape toggles both landscape live buttons
     * and dims them to 0.5 alpha when they are off.
     */
    internal fun enableTimelineFragment(enable: Boolean) {
        timelineEnableOrDisableAndShowFeedback(enable)
        if (!isLandscape()) {
            findViewById<TimelineFragment>(R.id.timelineFragment)!!.enableLiveButton(enable)
            findViewById<TimelineFragment>(R.id.timelineFragment)!!
                .findViewById<MaterialButton?>(R.id.liveButton)?.isEnabled = enable
        } else {
            findViewById<ImageButton?>(R.id.landLiveButton)?.isEnabled = enable
            findViewById<ImageButton?>(R.id.landLiveButton)?.alpha = if (enable) 1.0f else 0.5f
            findViewById<ImageButton?>(R.id.mosaicLandLiveButton)?.isEnabled = enable
            findViewById<ImageButton?>(R.id.mosaicLandLiveButton)?.alpha =
                if (!enable) 0.5f else 1.0f
        }
    }

    /**
     * Builds the seven portrait PTZ pages, each paired with its tab layout, in list order.
     * offscreenPageLimit 7 keeps all pages created, and swiping is turned off so only the tabs
     * change pages. Each scroll state change counts as activity for the relay timer.
     */
    private fun setupFragments() {
        val adapter = PtzPageAdapter(this)
        val tabItens = listOf(
            Pair(R.layout.custom_ptz_ptz, PtzFragment.newInstance()),
            Pair(R.layout.custom_ptz_preset, PresetFragment.newInstance()),
            Pair(R.layout.custom_ptz_tour, TourFragment.newInstance()),
            Pair(R.layout.custom_ptz_scan, ScanFragment.newInstance()),
            Pair(R.layout.custom_ptz_patrol, PatrolFragment.newInstance()),
            Pair(R.layout.custom_ptz_pan, PanFragment.newInstance()),
            Pair(R.layout.custom_ptz_osd, OsdMenuFragment.newInstance())
        )

        adapter.setFragments(tabItens.map(Pair<Int, BaseFragment>::second))
        findViewById<ViewPager2?>(R.id.viewPagerPtzMenus)?.offscreenPageLimit = 7
        findViewById<ViewPager2?>(R.id.viewPagerPtzMenus)?.currentItem = 0
        findViewById<ViewPager2?>(R.id.viewPagerPtzMenus)?.adapter = adapter
        findViewById<ViewPager2?>(R.id.viewPagerPtzMenus)?.isUserInputEnabled = false
        val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                viewModel.resetRelayTimer()
            }
        }
        findViewById<ViewPager2?>(R.id.viewPagerPtzMenus)
            ?.registerOnPageChangeCallback(pageChangeCallback)

        TabLayoutMediator(
            findViewById<TabLayout>(R.id.tabLayout)!!,
            findViewById(R.id.viewPagerPtzMenus)!!
        ) { tab, position ->
            tab.setCustomView(tabItens[position].first)
        }.attach()
    }

    /**
     * Leaving PTZ for the timeline also clears isShowingPtz, so onPlayerReady does not reopen the
     * panel.
     */
    private fun setupPtzButtonsListeners() {
        findViewById<MaterialButton?>(R.id.timelineButton)?.setOnClickListener {
            onTimelineClicked()
            viewModel.isShowingPtz = false
        }
    }

    /**
     * Returns from the outputs panel to the timeline.
     */
    private fun setupAlarmMultiboxButtonsListeners() {
        findViewById<MaterialButton?>(R.id.timelineButtonAlarmMultibox)?.setOnClickListener {
            onTimelineClicked()
        }
    }

    /**
     * Picks the landscape speed icon for speeds 1 to 8. Speed 1 dims the minus button and 8 dims
     * the plus button. The buttons move one step at a time, so leaving an end always passes
     * through 2 or 7, which restores full alpha; for example, at 8, pressing minus gives 7 and
     * plus returns to 1f.
     */
    private fun updateSpeedPtzLandIcon() {
        when (speedPtzLand) {
            1 -> {
                binding.speedIcon?.setImageDrawable(getDrawable(R.drawable.ic_ptz_land_speed_1))

                findViewById<ImageView>(R.id.speedMinusView)?.alpha = 0.25f

            }

            2 -> {
                binding.speedIcon?.setImageDrawable(getDrawable(R.drawable.ic_ptz_land_speed_2))

                findViewById<ImageView>(R.id.speedMinusView)?.alpha = 1f
            }

            3 -> binding.speedIcon?.setImageDrawable(getDrawable(R.drawable.ic_ptz_land_speed_3))
            4 -> binding.speedIcon?.setImageDrawable(getDrawable(R.drawable.ic_ptz_land_speed_4))
            5 -> binding.speedIcon?.setImageDrawable(getDrawable(R.drawable.ic_ptz_land_speed_5))
            6 -> binding.speedIcon?.setImageDrawable(getDrawable(R.drawable.ic_ptz_land_speed_6))

            7 -> {
                binding.speedIcon?.setImageDrawable(getDrawable(R.drawable.ic_ptz_land_speed_7))

                findViewById<ImageView>(R.id.speedPlusView)?.alpha = 1f
            }

            8 -> {
                binding.speedIcon?.setImageDrawable(getDrawable(R.drawable.ic_ptz_land_speed_8))

                findViewById<ImageView>(R.id.speedPlusView)?.alpha = 0.25f
            }
        }
    }

    /**
     * Binds the landscape joystick, zoom and speed controls, and does nothing in portrait. It runs
     * each time the landscape PTZ panel opens.
     */
    private fun setupPtzControllerLand() {
        if (isLandscape()) {
            findViewById<JoystickView>(R.id.joystick)!!.setOnJostickMovedListener(object : JoystickView.JoystickMovedListener {
                override fun onMoved(x: Int, y: Int) {
                    // Direction bit mask: 1 up, 2 down, 4 right, 8 left
                    var direction = 0

                    // Only exact values of ±10 set bits. x of 10 and y of -10 give 4 or 1, which
                    // is 5. Any other x or y adds nothing, so a centred stick sends 0 together
                    // with the current speed.
                    when (x) {
                        -10 -> direction = direction or 8
                        10 -> direction = direction or 4
                    }

                    when (y) {
                        -10 -> direction = direction or 1
                        10 -> direction = direction or 2
                    }

                    viewModel.movePtz(direction, speedPtzLand)
                }

                // Releasing the stick stops the motion.
                override fun onReleased() {
                    viewModel.stopMovePtz()
                }
            })

            // Holding zoom plus zooms until the finger lifts. The listener returns true, so it
            // consumes every event, and performClick is called on release.
            findViewById<ImageView>(R.id.zoomPlusView)!!.setOnTouchListener { v, event ->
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

            // Same press-and-hold behaviour for zoom minus.
            findViewById<ImageView>(R.id.zoomMinusView)!!.setOnTouchListener { v, event ->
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

            // Speed plus stops at speedPtz.second, and speed minus below stops at speedPtz.first.
            findViewById<ImageView>(R.id.speedPlusView)!!.setOnClickListener {
                if (speedPtzLand < speedPtz.second) {
                    ++speedPtzLand
                    updateSpeedPtzLandIcon()
                }
            }

            findViewById<ImageView>(R.id.speedMinusView)!!.setOnClickListener {
                if (speedPtzLand > speedPtz.first) {
                    --speedPtzLand
                    updateSpeedPtzLandIcon()
                }
            }
        }
    }

    /**
     * Month changes in the calendar dialog are answered by the view model through the callback.
     */
    override fun onDateChange(
            selectedMonth: YearMonth,
            callback: (List<HighlightDatesModel>) -> Unit
    ) {
        viewModel.onDateChange(selectedMonth, callback)
    }

    /**
     * A timeline time of 0 is rejected as invalid. Otherwise the picked date becomes a calendar in
     * the system zone and is set on the fragment's timeline and date button. It is then sent to
     * onDateSelected as a non-user pick with canPlay true, so it plays at once without the
     * one-second delay.
     */
    override fun onPositiveButtonCLicked(selectedDate: LocalDateTime) {
        if (timeline?.currTime() == 0L) {
            showSnackbar(this.getString(R.string.error_invalid_date))
        } else {
            viewModel.resetRelayTimer()

            val cal: GregorianCalendar =
                    GregorianCalendar.from(selectedDate.atZone(ZoneId.systemDefault()))

            val newTimeline =
                    findViewById<TimelineFragment>(R.id.timelineFragment)!!
            val timeline = newTimeline.findViewById<Timeline>(R.id.timeLineView)!!
            timeline.setCalendar(cal)
            val btnDate =
                    newTimeline.fragmentView?.findViewById<Button>(R.id.dateButton)
            btnDate?.text =
                    SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT).format(Date(cal.timeInMillis))
            newTimeline.timeLineListener?.onDateSelected(cal, false, true)
        }
    }

    override fun onNegativeButtonClicked() {
        viewModel.resetRelayTimer()
    }

    /**
     * Landscape uses RelayReachedDialog and portrait uses RelayReachedBottomSheet, both with the
     * same listener. Know more sets isOpeningFAQ so onPause keeps the warning, logs an event and
     * opens the FAQ URL. Continue watching takes the channels from the view model and taps each
     * tile's resume overlay.
     */
    private fun showRelayWarn() {
        val relayReachedListener = object : RelayReachedListener {
            override fun onKnowMoreClicked() {
                viewModel.isOpeningFAQ = true
                FirebaseHelper.sendEvent("relay_more_info")
                startActivity(
                        Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(AppConfiguration.FAQ_URL)
                        )
                )
            }

            override fun onContinueWatchingClick() {
                val channels: List<ChannelPair> = viewModel.onContinueWatchingClick()
                val getViewHolderChannelPairMap = getGetViewHolderChannelPairMap()
                channels.forEach { channel ->
                    getViewHolderChannelPairMap[channel]?.itemView?.findViewById<PlaybackVideoView>(R.id.playbackVideoView)
                            ?.findViewById<View>(R.id.resumeRelayOverlay)?.performClick()
                }
            }

        }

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
     * True when every on-screen channel's stream is relay restricted; a channel without a stream
     * counts as not restricted. all() on an empty list is true, so with no channels on screen the
     * warning shows and callers stop.
     */
    private fun warnIfAllChannelsAreRelay(): Boolean {
        val allChannelsAreRelay = viewModel.channelsOnScreen.all {
            VideoManager.getStream(it)?.isRelayRestricted() ?: false
        }
        if (allChannelsAreRelay) {
            showSnackbar(this.getString(R.string.relay_warn))
        }
        return allChannelsAreRelay
    }
}
