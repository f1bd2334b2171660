package com.pelretra.isiclite.modules.video

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.devices.video.dahua.enums.PlayerState
import com.pelretra.isiclite.devices.video.dahua.models.DahuaChannelStream
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.modules.base.model.BookmarkDataModel
import com.pelretra.isiclite.modules.base.model.BookmarkModel
import com.pelretra.isiclite.modules.ptz.PtzController
import com.pelretra.isiclite.modules.timeline.TimeSpace
import com.pelretra.isiclite.modules.video.dialogs.NewCameraDialog
import com.pelretra.isiclite.network.LocalCapabilitiesManager
import com.pelretra.isiclite.network.repositories.BookmarksRepository
import com.pelretra.isiclite.network.repositories.VideoDevicesRepository
import com.pelretra.isiclite.utils.SingleLiveEvent
import com.pelretra.isiclite.utils.analytics.FirebaseHelper
import com.pelretra.isiclite.utils.models.HighlightDatesModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.time.YearMonth

import java.util.Calendar
import java.util.UUID

import timber.log.Timber

class PlaybackViewModel(private val relayTimer: RelayTimer) : ViewModel() {

    companion object {
        fun provideFactory(relayTimer: RelayTimer): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    PlaybackViewModel(relayTimer) as T
            }
    }

    val isLoadingLiveData = MutableLiveData<Boolean>()
    val finishLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<String>()

    var channels: MutableLiveData<ArrayList<Pair<String?, Long?>>?> =
        MutableLiveData<ArrayList<Pair<String?, Long?>>?>()
    var channelsToPlay: MutableLiveData<ArrayList<Pair<String?, Long?>>?> =
        MutableLiveData<ArrayList<Pair<String?, Long?>>?>()
    var eventRecords: MutableLiveData<ArrayList<TimeSpace>?> =
        MutableLiveData<ArrayList<TimeSpace>?>()
    var currentChannel: MutableLiveData<Pair<String?, Long?>?> =
        MutableLiveData<Pair<String?, Long?>?>()
    var playerMode: MutableLiveData<PlayerMode?> = MutableLiveData<PlayerMode?>()
    var currentGridSize: Int = 1
        set(value) {
            if (value != field) {
                lastGridSize = field
                field = value

                val currentChannel = currentChannel.value
                val index = if (currentChannel == null) {
                    0
                } else {
                    val index = this.channels.value?.indexOf(currentChannel) ?: 0
                    index / field
                }

                setCurrentPage(index)
            }

            if (value != LocalCapabilitiesManager.lastVisualizationGrid) {
                LocalCapabilitiesManager.updateLastVisualizationGrid(value)
            }
        }

    val isSingleView: Boolean
        get() = currentGridSize == 1

    var playbackTime: MutableLiveData<Pair<Long, Long>?> = MutableLiveData<Pair<Long, Long>?>()
    var pageIndicator: MutableLiveData<Pair<Long, Int>?> = MutableLiveData<Pair<Long, Int>?>()
    var onRelayTimerReachedCallback = SingleLiveEvent<Unit?>()

    var isFromFavorites: Boolean = false
    var bookmark: BookmarkModel? = null
    private val bookmarksRepository = BookmarksRepository()
    private var bookmarkDisposable: Disposable? = null

    private var currentPage: Int = 0

    private var isFromSwipe: Boolean = false

    var isShowingPtz: Boolean = false

    var isFromLastVisualization: Boolean = false

    private val videoDevicesRepository by lazy {
        VideoDevicesRepository()
    }

    var ptzController: PtzController? = null

    private var lastOrientation: Int = Configuration.ORIENTATION_PORTRAIT
    private var lastGridSize: Int = 4

    var isOpeningFAQ = false

    /**
     * While positive, a date picked on the timeline by touch is not applied (see the activity's
     * DateSelectedDelay); zero lets the seek through.
     */
    var showMultiplePlayerTimer: Int = 0

    private var skipOnResume: Boolean = false

    private var recordsDisposable: Disposable? = null
    private var ptzDisposable: Disposable? = null
    private val recordedDays: HashMap<ChannelPair, Pair<MutableSet<HighlightDatesModel>, MutableSet<Int>>> =
        HashMap()
    private val channelPlayingDate = HashMap<ChannelPair, Long>()
    private var canLogRelayReload = false

    private fun setCurrentPage(value: Int) {
        stopChannels()

        isFromSwipe = false
        currentPage = value
        calculatePageIndicator()

        if (playerMode.value == PlayerMode.SINGLE) {
            val hasChannelOnPosition = hasChannelOnPosition(currentPage)
            if (hasChannelOnPosition) {
                currentChannel.value = this.channels.value?.get(currentPage)
            } else currentChannel.value = Pair(null, null)
        }

        this.channelsToPlay.value = channelsOnPage()
    }

    val channelsOnScreen: List<ChannelPair>
        get() {
            return this.channels
                .value
                ?.chunked(currentGridSize)
                ?.getOrNull(currentPage)
                ?.mapNotNull { channel ->
                    val deviceId = channel.first
                    val index = channel.second
                    if (deviceId == null || index == null) {
                        return@mapNotNull null
                    }
                    ChannelPair(deviceId, index.toInt())
                } ?: emptyList()
        }

    val videoDevicesOnScreen: List<DahuaDevice>
        get() {
            val deviceIds = channelsOnScreen.map { channel -> channel.deviceId }.distinct()

            return deviceIds.mapNotNull { deviceId ->
                VideoManager.getDevice(deviceId)
            }
        }

    val isChannelOnScreen: (ChannelPair) -> Boolean = { channel ->
        channelsOnScreen.contains(channel)
    }

    val hasChannelsPlaying: Boolean
        get() = channelsOnScreen.any { channel ->
            val stream = VideoManager.getStream(channel)
            stream?.isPlaying() ?: false
        }

    fun onResume() {
        if (!skipOnResume) {
            channelsToPlay.value = channelsOnPage()
        }

        skipOnResume = true
    }

    fun onPause() {
        skipOnResume = false
    }

    fun onStop(context: Context, isOrientationChanging: Boolean) {
        if (isOrientationChanging || isOpeningFAQ) {
            if (playerMode.value == PlayerMode.SINGLE) {
                val channel = currentChannel.value
                val device = VideoManager.getDevice(channel?.first)
                device?.setShouldEnableTwoWayAudio(device.isTwoWayAudioEnabled)
            }

            lastOrientation = context.resources.configuration.orientation
            skipOnResume = true
        } else {
            forceStopChannels()
        }
    }

    fun hasDevice(id: String): Boolean =
        videoDevicesRepository.hasDevice(id)

    internal fun channelsOnPage(): ArrayList<Pair<String?, Long?>> {
        playerMode.value = if (currentGridSize <= 1) PlayerMode.SINGLE else PlayerMode.GRID

        val channels = channels.value
        if (playerMode.value == PlayerMode.SINGLE && channels != null) {
            currentChannel.value =
                if (currentPage < channels.size) channels[currentPage]
                else null
        }

        val currentChannel = this.currentChannel.value
        return if (playerMode.value == PlayerMode.SINGLE && currentChannel != null) {
            arrayListOf(currentChannel)
        } else {
            val channels = channels?.chunked(currentGridSize)?.getOrNull(currentPage)?.let {
                return@let ArrayList(it)
            } ?: ArrayList()

            while (channels.size < currentGridSize) {
                channels.add(Pair(null, null))
            }

            channels
        }
    }

    fun addChannels(
        channels: ArrayList<Pair<String?, Long?>>,
        isFromNotification: Boolean,
        isFromEvent: Boolean
    ) {
        if (this.channels.value == null || isFromNotification || isFromEvent) {
            currentGridSize =
                if (isFromLastVisualization) LocalCapabilitiesManager.lastVisualizationGrid
                else if (channels.size <= 1) 1
                else 4

            this.channels.value = channels
            calculatePageIndicator()

            if (isFromLastVisualization) {
                return
            }

            val historyChannels = channels.mapIndexedNotNull { index, channel ->
                val deviceId = channel.first
                val channelIndex = channel.second

                if (deviceId == null || channelIndex == null) {
                    return@mapIndexedNotNull null
                }

                BookmarkDataModel(index, deviceId, channelIndex)
            }

            LocalCapabilitiesManager.updateLastVisualizationChannels(historyChannels)
        }
    }

    fun onDeleteChannelsPressed(channels: ArrayList<Pair<String?, Long?>>) {
        this.channels.value?.forEachIndexed { index, channel ->
            if (channels.contains(channel)) {
                this.channels.value?.set(index, Pair(null, null))
            }
        }
        channels.forEach { channel ->
            val deviceId = channel.first!!
            val index = channel.second!!.toInt()
            channelPlayingDate.remove(ChannelPair(deviceId, index))
        }

        if (isFromFavorites) {
            isLoadingLiveData.value = true

            val data = this.channels.value?.mapIndexedNotNull { index, channel ->
                val deviceId = channel.first
                val channelIndex = channel.second

                if (deviceId == null || channelIndex == null) {
                    return@mapIndexedNotNull null
                }

                BookmarkDataModel(index, deviceId, channelIndex)
            } ?: ArrayList()

            if (data.size == 0) {
                onDeleteBookmarkPressed()
            } else {
                bookmark?.let { bookmark ->
                    bookmark.data = ArrayList(data)

                    bookmarkDisposable?.dispose()
                    bookmarkDisposable =
                        bookmarksRepository.updateBookmark(bookmark).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                bookmarkDisposable?.dispose()

                                isLoadingLiveData.value = false
                            }, { throwable ->
                                bookmarkDisposable?.dispose()

                                Timber.tag("Update bookmark").e(throwable)

                                onError("Não foi possível atualizar o favorito. Tente novamente mais tarde.")
                            })
                } ?: run {
                    bookmarkDisposable?.dispose()

                    Timber.tag("Update bookmark").e("bookmark is null")

                    onError("Não foi possível atualizar o favorito. Tente novamente mais tarde.")
                }
            }
        }

        val historyChannels = this.channels.value?.mapIndexedNotNull { index, channel ->
            val deviceId = channel.first
            val channelIndex = channel.second

            if (deviceId == null || channelIndex == null) {
                return@mapIndexedNotNull null
            }

            BookmarkDataModel(index, deviceId, channelIndex)
        } ?: ArrayList()

        channels.groupBy { it.first }.forEach { map ->
            VideoManager.getDevice(map.key)
                ?.forceStopChannels(map.value.map { it.second!! })
        }

        LocalCapabilitiesManager.updateLastVisualizationChannels(historyChannels)

        channelsToPlay.value = channelsOnPage()
    }

    fun addCurrentChannel(
        currentChannel: Pair<String?, Long?>,
        isFromNotificationsList: Boolean,
        isFromEvent: Boolean
    ) {
        if (this.currentChannel.value == null || isFromNotificationsList || isFromEvent) {
            this.currentChannel.value = currentChannel
        }
    }

    fun onLeftSwipe() {
        channels.value?.let { channels ->
            if (currentPage < channels.size / currentGridSize) {
                if (currentGridSize > 1) {
                    lastGridSize = currentGridSize
                }

                isFromSwipe = true
                setCurrentPage(currentPage + 1)
            }
        }
    }

    fun onRightSwipe() {
        if (currentPage > 0) {
            if (currentGridSize > 1) {
                lastGridSize = currentGridSize
            }

            isFromSwipe = true
            setCurrentPage(currentPage - 1)
        }
    }

    fun hasChannelOnPosition(position: Int): Boolean {
        val index =
            if (playerMode.value == PlayerMode.GRID) position + currentPage * currentGridSize
            else currentPage * currentGridSize

        return channels.value?.getOrNull(index)?.first != null
                && channels.value?.getOrNull(index)?.second != null
    }

    fun channelFromPosition(position: Int): Pair<String, Long>? {
        val index =
            if (playerMode.value == PlayerMode.GRID) position + currentPage * currentGridSize
            else currentPage * currentGridSize

        return channels.value?.getOrNull(index)?.first
            ?.let { deviceId ->
                return@let channels.value?.getOrNull(index)?.second?.let { channel ->
                    return@let Pair(deviceId, channel)
                }
            }
    }

    fun channelStreamFromPosition(position: Int): DahuaChannelStream? {
        val channel = channelFromPosition(position) ?: return null

        return VideoManager.getStream(ChannelPair(channel.first, channel.second.toInt()))
    }

    fun onClick(position: Int, fragmentManager: FragmentManager) {
        val index = position + currentPage * currentGridSize

        val deviceId = channels.value?.getOrNull(index)?.first
        val channel = channels.value?.getOrNull(index)?.second

        if (deviceId != null && channel != null) {
            currentChannel.value = Pair(deviceId, channel)

            if (currentGridSize > 1) {
                lastGridSize = 1
            }

            currentGridSize = lastGridSize
        } else if (index >= 0) {
            showAddCameraDialog(index, fragmentManager)
        }
    }

    fun onTimeUpdated(
        calendar: Calendar,
        isFromCalendar: Boolean = false
    ) {
        val channels = channelsOnPage()

        // Playback is only requested when some device clock is not behind the selected time
        if (
            channels.map { it.first }
                .distinct()
                .any { deviceId ->
                    !VideoManager.getDeviceTime(deviceId).before(calendar)
                } || isFromCalendar
        ) {
            playbackTime.value = Pair(calendar.timeInMillis, Calendar.getInstance().timeInMillis)
        } else {
            playbackTime.value = null
        }

        channelsToPlay.value = channels
    }

    fun onLive(needToPlay: Boolean) {
        playbackTime.value = null

        if (needToPlay) {
            channelsToPlay.value = channelsOnPage()
        }
    }

    private fun showAddCameraDialog(position: Int, fragmentManager: FragmentManager) {
        val channels = ArrayList<String>()

        this.channels.value?.let { currentChannels ->
            currentChannels.forEach {
                val label = it.first ?: return@forEach
                val channel = it.second ?: return@forEach

                channels.add("$label#$channel")
            }

            val cameraDialog = NewCameraDialog.newInstance(channels)
            cameraDialog.setListener(object : NewCameraDialog.OnFinishListener {
                override fun onFinishListener(deviceId: String?, channelsIndex: ArrayList<Long>) {
                    // The dialog picks one channel here and reports its index (already 0-based)
                    val channel = channelsIndex.firstOrNull()
                    if (deviceId.isNullOrEmpty() || channel == null) {
                        return
                    }

                    // A padding cell past the list's end grows the list up to it
                    while (currentChannels.size <= position) currentChannels.add(Pair(null, null))
                    currentChannels[position] = Pair(deviceId, channel)

                    // add channels
                    this@PlaybackViewModel.channels.value = currentChannels

                    this@PlaybackViewModel.currentChannel.value = Pair(deviceId, channel)

                    // The pick is remembered as the last view and played in its cell
                    LocalCapabilitiesManager.updateLastVisualizationChannels(
                        currentChannels.mapIndexedNotNull { index, (id, ch) ->
                            if (id == null || ch == null) null else BookmarkDataModel(index, id, ch)
                        }
                    )
                    channelsToPlay.value = channelsOnPage()
                }
            })
            cameraDialog.show(fragmentManager, "add_camera")
        }
    }

    fun loadRecords(startTime: Long?, endTime: Long?) {
        recordsDisposable?.dispose()

        val ref = currentChannel.value ?: return
        val deviceId = ref.first ?: return
        val channel = ref.second ?: return

        val stream = VideoManager.getStream(ChannelPair(deviceId, channel.toInt()))
        if (stream?.isRelayRestricted() == true) return

        val records = VideoManager.getDevice(deviceId)
            ?.channelOperations(
                channel,
                ChannelOperation.FETCH_RECORDS,
                startTime = startTime,
                endTime = endTime,
            )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                recordsDisposable?.dispose()

                Log.d("LOAD RECORDS", "SUCCESS")

                (response as? ArrayList<TimeSpace>)?.let {
                    eventRecords.value = it
                }
            }, { throwable: Throwable ->
                recordsDisposable?.dispose()

                Log.e("LOAD RECORDS", "ERROR ${throwable.localizedMessage}")
            })

        recordsDisposable = records
    }

    private fun stopChannels() {
        val grid = if (isFromSwipe) currentGridSize else lastGridSize

        this.channels
            .value
            ?.chunked(grid)
            ?.getOrNull(currentPage)
            ?.forEach { channel ->
                channel.first?.let { deviceId ->
                    channel.second?.let { index ->
                        val device = VideoManager.getDevice(deviceId)

                        val stream = device?.channelsStream?.get(index.toInt())
                        val shouldEnableAudio = stream?.isAudioEnabled == true || stream?.shouldEnableAudio == true

                        device
                            ?.channelOperations(index, ChannelOperation.STOP)
                            ?.subscribeOn(Schedulers.io())
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe({
                                stream?.shouldEnableAudio = shouldEnableAudio

                                val targetDevice = VideoManager.getDevice(deviceId)
                                Log.d(
                                    "STOP",
                                    "OK - Device: ${targetDevice?.videoDevice} | Channel: $index"
                                )
                            }, {
                                if (stream != null) {
                                    // Restaura o estado anterior em caso de erro
                                    stream.shouldEnableAudio = shouldEnableAudio
                                }
                            })
                    }
                }
            }
    }

    private fun forceStopChannels() {
        val streams = if (isOpeningFAQ) {
            channelsOnScreen.filter { channel ->
                val stream = VideoManager.getStream(channel)
                stream?.isRelayRestricted() != true
            }.groupBy { it.deviceId }
        } else {
            channelsOnScreen.groupBy { it.deviceId }
        }

        val iterator = streams.iterator()

        while (iterator.hasNext()) {
            val next = iterator.next()
            val deviceSerial = next.key
            val channels = next.value

            VideoManager.getDeviceBySerial(deviceSerial)
                ?.forceStopChannels(channels.map { it.index.toLong() })
        }
    }

    internal fun calculatePageIndicator() {
        val current = currentPage.toLong()
        val channels = channels.value ?: return
        val total = (channels.size / currentGridSize) + 1

        pageIndicator.value = Pair(current, total)
    }

    fun onCreateBookmarkPressed(channels: ArrayList<Pair<String?, Long?>>, name: String) {
        isLoadingLiveData.value = true

        val data = channels.mapIndexedNotNull { index, channel ->
            val deviceId = channel.first
            val channelIndex = channel.second

            if (deviceId == null || channelIndex == null) {
                return@mapIndexedNotNull null
            }

            BookmarkDataModel(index, deviceId, channelIndex)
        }

        val bookmark = BookmarkModel(UUID.randomUUID().toString(), name, ArrayList(data))

        bookmarkDisposable?.dispose()
        bookmarkDisposable =
            bookmarksRepository.createBookmark(bookmark).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    bookmarkDisposable?.dispose()

                    this.bookmark = bookmark
                    isFromFavorites = true

                    isLoadingLiveData.value = false
                }, { throwable ->
                    bookmarkDisposable?.dispose()

                    Timber.tag("Create bookmark").e(throwable)

                    onError("Não foi possível criar o favorito. Tente novamente mais tarde.")
                })
    }

    fun onDeleteBookmarkPressed() {
        isLoadingLiveData.value = true

        bookmark?.let { bookmark ->
            bookmarkDisposable?.dispose()
            bookmarkDisposable =
                bookmarksRepository.deleteBookmark(bookmark).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        bookmarkDisposable?.dispose()

                        isLoadingLiveData.value = false
                        finishLiveData.value = true
                    }, { throwable ->
                        bookmarkDisposable?.dispose()

                        Timber.tag("Delete bookmark").e(throwable)

                        onError("Não foi possível deletar o favorito. Tente novamente mais tarde.")
                    })
        } ?: run {
            bookmarkDisposable?.dispose()

            Timber.tag("Delete bookmark").e("bookmark is null")

            onError("Não foi possível deletar o favorito. Tente novamente mais tarde.")
        }
    }

    fun onUpdateBookmarkPressed(name: String) {
        isLoadingLiveData.value = true

        bookmark?.let { bookmark ->
            bookmark.name = name

            bookmarkDisposable?.dispose()
            bookmarkDisposable =
                bookmarksRepository.updateBookmark(bookmark).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        bookmarkDisposable?.dispose()

                        isLoadingLiveData.value = false
                    }, { throwable ->
                        bookmarkDisposable?.dispose()

                        Timber.tag("Update bookmark").e(throwable)

                        onError("Não foi possível renomear o favorito. Tente novamente mais tarde.")
                    })
        } ?: run {
            bookmarkDisposable?.dispose()

            Timber.tag("Update bookmark").e("bookmark is null")

            onError("Não foi possível renomear o favorito. Tente novamente mais tarde.")
        }
    }

    internal fun onError(message: String) {
        isLoadingLiveData.value = false

        errorLiveData.value = message
    }

    fun generatePTZController() {
        val ref = currentChannel.value ?: return
        val deviceId = ref.first
        val channel = ref.second

        val ptz = VideoManager.getDevice(deviceId)
            ?.channelOperations(channel, ChannelOperation.PTZ_CONTROLLER)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                ptzDisposable?.dispose()

                if (response !is PtzController) return@subscribe

                ptzController = response

                Log.d("GENERATE PTZ CONTROLLER", response.toString())
            }, { throwable: Throwable ->
                ptzDisposable?.dispose()

                Log.e("GENERATE PTZ CONTROLLER", throwable.toString())
            })

        ptzDisposable = ptz
    }

    fun ptzIrisMinus() {
        ptzController?.iris(1, true)
        ptzController?.iris(1, false)
    }

    fun ptzIrisPlus() {
        ptzController?.iris(0, true)
        ptzController?.iris(0, false)
    }

    fun ptzFocusMinus() {
        ptzController?.focus(1, true)
        ptzController?.focus(1, false)
    }

    fun ptzFocusPlus() {
        ptzController?.focus(0, true)
        ptzController?.focus(0, false)
    }

    fun ptzZoomMinus() {
        ptzController?.zoom(1, true)
        ptzController?.zoom(1, false)
    }

    fun ptzZoomPlus() {
        ptzController?.zoom(0, true)
        ptzController?.zoom(0, false)
    }

    fun ptzMoveArrowUp(speed: Int) {
        ptzController?.move(1, speed)
        ptzController?.stop()
    }

    fun ptzMoveArrowRight(speed: Int) {
        ptzController?.move(4, speed)
        ptzController?.stop()
    }

    fun ptzMoveArrowDown(speed: Int) {
        ptzController?.move(2, speed)
        ptzController?.stop()
    }

    fun ptzMoveArrowLeft(speed: Int) {
        ptzController?.move(8, speed)
        ptzController?.stop()
    }

    fun ptzSliderZoomPlus() {
        ptzController?.zoom(0, true)
    }

    fun ptzSliderZoomMinus() {
        ptzController?.zoom(1, true)
    }

    fun ptzSliderZoomStop() {
        ptzController?.zoom(1, false)
        ptzController?.zoom(0, false)
    }

    fun ptzSliderFocusPlus() {
        ptzController?.focus(0, true)
    }

    fun ptzSliderFocusMinus() {
        ptzController?.focus(1, true)
    }

    fun ptzSliderFocusStop() {
        ptzController?.focus(0, false)
        ptzController?.focus(1, false)
    }

    fun ptzSliderIrisPlus() {
        ptzController?.iris(0, true)
    }

    fun ptzSliderIrisMinus() {
        ptzController?.iris(1, true)
    }

    fun ptzSliderIrisStop() {
        ptzController?.iris(0, false)
        ptzController?.iris(1, false)
    }

    fun ptzOpenOsdMenu() {
        ptzController?.callPtzFunction(0)
    }

    fun ptzCloseOsdMenu() {
        ptzController?.callPtzFunction(1)
    }

    fun ptzOkOsdMenu() {
        ptzController?.callPtzFunction(2)
    }

    fun ptzArrowUpOsdMenu() {
        ptzController?.callPtzFunction(4)
    }

    fun ptzArrowRightOsdMenu() {
        ptzController?.callPtzFunction(6)
    }

    fun ptzArrowDownOsdMenu() {
        ptzController?.callPtzFunction(5)
    }

    fun ptzArrowLeftOsdMenu() {
        ptzController?.callPtzFunction(7)
    }

    fun ptzPanStart() {
        ptzController?.callPtzFunction(14)
    }

    fun ptzPanStop() {
        ptzController?.callPtzFunction(15)
    }

    fun ptzPreset(presetId: Int) {
        ptzController?.callPtzFunction(8, 0, presetId, 0)
    }

    fun ptzTourStart(tourId: Int) {
        ptzController?.callPtzFunction(9, tourId, 0, 76)
    }

    fun ptzTourStop(tourId: Int) {
        ptzController?.callPtzFunction(9, tourId, 0, 96)
    }

    fun ptzScanStart(scanId: Int) {
        ptzController?.callPtzFunction(12, scanId)
    }

    fun ptzScanStop(scanId: Int) {
        ptzController?.callPtzFunction(13, scanId)
    }

    fun ptzPatrolStart(patrolId: Int) {
        ptzController?.callPtzFunction(10, patrolId)
    }

    fun ptzPatrolStop(patrolId: Int) {
        ptzController?.callPtzFunction(11, patrolId)
    }

    fun movePtz(dir: Int, speed: Int) {
        ptzController?.move(dir, speed)
    }

    fun stopMovePtz() {
        ptzController?.stop()
    }

    fun getRecordedDays(): Pair<MutableSet<HighlightDatesModel>, MutableSet<Int>> {
        return recordedDays[currentChannelPair] ?: Pair(mutableSetOf(), mutableSetOf())
    }

    private fun setRecordedDays(recordedDays: List<HighlightDatesModel>, selectedYear: Int) {
        val channelPair = currentChannelPair ?: return
        val storedRecordedDays =
            this.recordedDays[channelPair] ?: Pair(mutableSetOf(), mutableSetOf())

        storedRecordedDays.first.addAll(recordedDays)
        storedRecordedDays.second.add(selectedYear)

        this.recordedDays[channelPair] = storedRecordedDays
    }

    fun onDateChange(
        selectedMonth: YearMonth,
        callback: (List<HighlightDatesModel>) -> Unit
    ) {
        if (!isSingleView) {
            return
        }

        if (!shouldRequestRecordedDays(selectedMonth.year)) {
            return callback(emptyList())
        }

        val ref = currentChannel.value ?: return
        val deviceId = ref.first
        val channel = ref.second

        var recordedDaysDisposable: Disposable? = null
        recordedDaysDisposable = VideoManager.getDevice(deviceId)
            ?.channelOperations(
                channel,
                ChannelOperation.RECORDED_DAYS_LOG,
                yearMonth = selectedMonth
            )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ response ->
                (response as? List<HighlightDatesModel>)?.let {
                    setRecordedDays(it, selectedMonth.year)

                    callback(it)
                    recordedDaysDisposable?.dispose()
                }
            }, {
                callback(emptyList())
                recordedDaysDisposable?.dispose()
            })
    }

    private fun shouldRequestRecordedDays(selectedYear: Int): Boolean {
        if (!isSingleView) return false

        val channelPair = currentChannelPair ?: return false
        val storedRecordedDays = recordedDays[channelPair]
        val hasRequested = storedRecordedDays?.second?.contains(selectedYear) ?: false

        return !hasRequested
    }

    private val currentChannelPair: ChannelPair?
        get() {
            val currentChannel = currentChannel.value ?: return null
            val deviceId = currentChannel.first
            val channel = currentChannel.second

            return if (deviceId != null && channel != null) {
                ChannelPair(deviceId, channel.toInt())
            } else {
                null
            }
        }

    fun updateChannelPlayingDate(
        pair: ChannelPair
    ) {
        if (channelPlayingDate[pair] == null) {
            channelPlayingDate[pair] = System.currentTimeMillis()
        }
    }

    fun startRelayTimer(deviceId: String) {
        val device = VideoManager.getDeviceBySerial(deviceId) ?: return

        if (device.isRelayConnection) {
            relayTimer.start()
        }
    }

    fun resetRelayTimer() {
        relayTimer.reset()
    }

    fun onRelayTimerReachedCallback() {
        onRelayTimerReachedCallback.call()
    }

    fun stopRelayTimer() {
        relayTimer.stop()
    }

    fun logRelayRestrictedChannels(
        channelsPlayingInRelayCount: Int,
        channelsPlayingNotInRelayCount: Int
    ) {
        canLogRelayReload = true

        val totalChannelsCount = channels.value?.size ?: 0
        val params = Bundle().apply {
            putLong("stopped_channel_count", channelsPlayingInRelayCount.toLong())
            putLong("watch_channel_count", channelsPlayingNotInRelayCount.toLong())
            putLong("total_channel_count", totalChannelsCount.toLong())
        }

        FirebaseHelper.sendEvent("relay_stop_watch", params)
    }

    fun onRelayRetryClick(channel: ChannelPair) {
        if (canLogRelayReload) {
            logRelayReloadChannels(listOf(channel))
            channelPlayingDate.remove(channel)
        }
    }

    fun onContinueWatchingClick(): List<ChannelPair> {
        canLogRelayReload = false

        val restartedChannels = ArrayList<ChannelPair>()
        channels.value?.forEach { channel ->
            val deviceId = channel.first ?: return@forEach
            val index = channel.second ?: return@forEach
            val pair = ChannelPair(deviceId, index.toInt())
            val stream = VideoManager.getStream(pair)

            if (stream?.isRelayRestricted() == true) {
                stream.playerState = PlayerState.STOPPED

                if (isChannelOnScreen(pair)) {
                    restartedChannels.add(pair)
                }
            }
        }

        logRelayReloadChannels(restartedChannels)
        channelPlayingDate.clear()

        return restartedChannels
    }

    private fun logRelayReloadChannels(channels: List<ChannelPair>) {
        val count = channels.count()
        val channelPairToTime = channelPlayingDate.filterKeys { channels.contains(it) }

        val minTime = channelPairToTime.minByOrNull { it.value }?.value ?: System.currentTimeMillis()
        val currentTime = System.currentTimeMillis()
        val reloadTime = (currentTime - minTime) / 1000

        val params = Bundle().apply {
            putLong("channel_count", count.toLong())
            putLong("reload_time", reloadTime)
        }

        FirebaseHelper.sendEvent("relay_reload_channels", params)
    }
}
