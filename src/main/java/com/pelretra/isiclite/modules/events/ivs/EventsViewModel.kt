/*
 * Holds the search criteria for recorded camera events and publishes search results, thumbnails
 * and video downloads to LiveData that the screen observes. Setters for channel, start and end
 * time, event type and filter all write into one EventParams object. searchEvents reads that
 * object when called and picks one of three paths: all events zips the smart-detection search with
 * four IVS searches, and the other two run a single search. Each search first disposes all three
 * subscriptions, then works on the IO scheduler and delivers on the main thread. Results are
 * sorted newest first, and the two IVS paths also cut the list to LIST_LIMIT_SIZE and download a
 * thumbnail per row. Per-type counts build up in a shared Bundle that FirebaseHelper sends for
 * analytics.
 */
package com.pelretra.isiclite.modules.events.ivs

import android.graphics.Bitmap
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.enums.EventFilter
import com.pelretra.isiclite.devices.video.dahua.enums.EventType
import com.pelretra.isiclite.devices.video.dahua.models.EventInfo
import com.pelretra.isiclite.devices.video.dahua.models.EventParams
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.storage.FileManager
import com.pelretra.isiclite.utils.getContextString
import com.pelretra.isiclite.utils.analytics.FirebaseHelper
import com.pelretra.isiclite.utils.extensions.compress

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import timber.log.Timber

import java.util.Calendar

/**
 * The screen must call onCreate before searching, so that eventParams gets its default start and
 * end times, and it must call setChannel so that deviceId is no longer blank.
 */
class EventsViewModel : ViewModel() {

    companion object {
        /**
         * Caps how many events the IVS and all-events paths show and fetch images for. With 350
         * events found, the 200 newest are shown and the limit dialog receives (350, start time of
         * the 200th).
         */
        private const val LIST_LIMIT_SIZE = 200
    }

    /**
     * Each of the three subscriptions is replaced by its own operation, and disposeAllDisposables
     * disposes all three at once.
     */
    private var searchEventsDisposable: Disposable? = null
    private var downloadImagesDisposable: Disposable? = null
    private var downloadVideoDisposable: Disposable? = null

    /**
     * Blank until setChannel runs, and searchEvents refuses to search while it is blank.
     */
    var deviceId = ""
    /**
     * The setters below fill this object with the search criteria, and each search reads it at the
     * moment it starts.
     */
    private var eventParams = EventParams()
    /**
     * Reused across searches: it is cleared when a search starts, filled with per-type counts,
     * then topped up with zeros and the total before it is sent.
     */
    private val eventsFoundForLogging = Bundle()

    private val _channelLiveData = MutableLiveData<Pair<String, String>>()
    private val _startDateLiveData = MutableLiveData<Calendar>()
    private val _endDateLiveData = MutableLiveData<Calendar>()
    private val _loadingLiveData = MutableLiveData<Boolean>()
    private val _errorLiveData = MutableLiveData<String?>()
    /**
     * Each row pairs a channel name with an event, and a row's index is the same index that
     * updateEventLiveData uses for its thumbnail.
     */
    private val _eventsFoundLiveData = MutableLiveData<List<Pair<String, EventInfo>>>()
    private val _eventsFoundSuccessLiveData = MutableLiveData<Boolean>()
    private val _downloadSuccessLiveData = MutableLiveData<String>()
    /**
     * Pairs a row index with that row's compressed thumbnail, which is null when no image could be
     * had.
     */
    private val _updateEventLiveData = MutableLiveData<Pair<Int, Bitmap?>>()
    /**
     * Set only when the device returned more than LIST_LIMIT_SIZE events, to the total found and
     * the start time of the last row shown.
     */
    private val _eventsLimitListSize = MutableLiveData<Pair<Int, Calendar>?>()
    private val _progressBarDownloadingImages = MutableLiveData<Boolean>()
    private val _qntImagensBaixadas = MutableLiveData<Int>()

    var channelLiveData: LiveData<Pair<String, String>> = _channelLiveData
    var startDateLiveData: LiveData<Calendar> = _startDateLiveData
    var endDateLiveData: LiveData<Calendar> = _endDateLiveData
    var loadingLiveData: LiveData<Boolean> = _loadingLiveData
    var errorLiveData: LiveData<String?> = _errorLiveData
    var eventsFoundLiveData: LiveData<List<Pair<String, EventInfo>>> = _eventsFoundLiveData
    var eventsFoundSuccessLiveData: LiveData<Boolean> = _eventsFoundSuccessLiveData
    var downloadSuccessLiveData: LiveData<String> = _downloadSuccessLiveData
    var updateEventLiveData: LiveData<Pair<Int, Bitmap?>> = _updateEventLiveData
    var eventsLimitListSize: LiveData<Pair<Int, Calendar>?> = _eventsLimitListSize
    var progressBarDownloadingImages : LiveData<Boolean> = _progressBarDownloadingImages
    var qntImagensBaixadas : LiveData<Int> = _qntImagensBaixadas

    /**
     * Disposing here stops search, image and video callbacks from writing to LiveData after the
     * ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        disposeAllDisposables()
    }

    fun onCreate() {
        // Today at 00:00:00. This set overload leaves the millisecond field untouched.
        val currentDate = Calendar.getInstance().run {
            set(
                get(Calendar.YEAR),
                get(Calendar.MONTH),
                get(Calendar.DAY_OF_MONTH),
                0,
                0,
                0
            )
            this
        }
        // The default search window is the whole current day.
        setStartAndEndDate(currentDate)

        // Generic device and channel labels are shown until a channel is chosen.
        _channelLiveData.value = Pair(
            getContextString(IsicApplication.applicationContext(), R.string.device),
            getContextString(IsicApplication.applicationContext(), R.string.title_channel)
        )
    }

    /**
     * Writes the id both to deviceId, which the downloads use, and to eventParams, which the
     * searches use. Each label falls back to its generic string when the device is not known or
     * the channel index is out of range.
     */
    fun setChannel(channel: ChannelPair) {
        deviceId = channel.deviceId
        eventParams.run {
            this.deviceId = channel.deviceId
            channelIndex = channel.index
        }

        val device = VideoManager.getDevice(deviceId)
        val deviceName = device?.videoDevice?.name
            ?: getContextString(IsicApplication.applicationContext(), R.string.device)
        val channelName = device?.videoDevice?.channels?.getOrNull(channel.index)?.name
            ?: getContextString(IsicApplication.applicationContext(), R.string.title_channel)

        _channelLiveData.value = Pair(deviceName, channelName)
    }

    /**
     * Changes the caller's Calendar in place, zeroing the seconds so the window starts at the
     * start of the chosen minute.
     */
    fun setStartDate(date: Calendar) {
        date.set(
            date.get(Calendar.YEAR),
            date.get(Calendar.MONTH),
            date.get(Calendar.DAY_OF_MONTH),
            date.get(Calendar.HOUR_OF_DAY),
            date.get(Calendar.MINUTE),
            0
        )
        eventParams.startTime = date
        _startDateLiveData.value = date
    }

    /**
     * Builds the end date from a separate Calendar instance, so the start and end objects are not
     * shared. For a day D the window runs from D 00:00:00 to D 23:59:59.
     */
    private fun setStartAndEndDate(calendar: Calendar) {
        setStartDate(calendar)
        val endDate = Calendar.getInstance().run {
            set(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                23,
                59,
                59
            )
            this
        }
        setEndDate(endDate)
    }

    /**
     * Forces the seconds to 59 so the chosen minute is fully included. For example, 14:30:12
     * becomes 14:30:59. The Calendar passed in is changed in place.
     */
    fun setEndDate(date: Calendar) {
        date.set(
            date.get(Calendar.YEAR),
            date.get(Calendar.MONTH),
            date.get(Calendar.DAY_OF_MONTH),
            date.get(Calendar.HOUR_OF_DAY),
            date.get(Calendar.MINUTE),
            59
        )
        eventParams.endTime = date
        _endDateLiveData.value = date
    }

    fun setEventType(type: EventType) {
        eventParams.type = type
    }

    /**
     * PEOPLE_AND_VEHICLE is stored as null, meaning no filter. The analytics code logs null under
     * its "all" key.
     */
    fun setEventFilter(filter: EventFilter) {
        eventParams.filter =
            if (filter == EventFilter.PEOPLE_AND_VEHICLE) null
            else filter
    }

    /**
     * Any type other than ALL_EVENTS or SMART_DETECTION goes to searchIvsEvents, and that includes
     * a null type. searchIvsEvents turns a null type into the default error.
     */
    fun searchEvents() {
        if (deviceId.isBlank()) {
            _errorLiveData.value =
                getContextString(IsicApplication.applicationContext(), R.string.channels_desc)
        } else {
            when (eventParams.type) {
                EventType.ALL_EVENTS -> searchAllEvents()
                EventType.SMART_DETECTION -> searchSmdEvents()
                else -> searchIvsEvents()
            }
        }
    }

    private fun searchAllEvents() {
        _loadingLiveData.value = true
        eventsFoundForLogging.clear()
        // Disposing also cancels any image download or video download still running from the
        // previous result.
        disposeAllDisposables()

        searchEventsDisposable =
            getAllEvents().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ events ->
                    _loadingLiveData.value = false

                    loggingTotalEventsFound(events.size)
                    loggingEventTypeAndFilterSelected()
                    // The name of the first event's channel labels every row, because the search
                    // targets the single channel held in eventParams.
                    val channel = VideoManager.getChannel(deviceId, events.first().channelIndex.toLong())
                    val channelName = channel?.name ?: ""
                    _eventsFoundSuccessLiveData.value = true
                    // Sorting comes before trimming, so the LIST_LIMIT_SIZE rows kept are the
                    // newest ones.
                    val sortedEventList = events.sortedByDescending { it.startTime.timeInMillis }
                    val listWithLimitSize =
                        sortedEventList.subList(0, minOf(sortedEventList.size, LIST_LIMIT_SIZE))
                    _eventsFoundLiveData.value = listWithLimitSize.map { Pair(channelName, it) }
                    // Each row index travels with its event, so thumbnails that arrive out of
                    // order still land on the right row.
                    getImages(listWithLimitSize.mapIndexed { index, eventInfo ->
                        Pair(
                            index,
                            eventInfo
                        )
                    })
                    // Passes the untrimmed size, so the dialog can report how many events the
                    // device actually had.
                    checkIfNeedToDisplayLimitListSizeDialog(qtyEventsFromDevice = events.size)
                    searchEventsDisposable?.dispose()
                }, {
                    // This also runs when getAllEvents fails because the device is not found,
                    // which shows no_event_found.
                    searchEventsDisposable?.dispose()
                    _loadingLiveData.value = false
                    _errorLiveData.value = getContextString(
                        IsicApplication.applicationContext(),
                        R.string.no_event_found
                    )
                })
    }

    private fun getAllEvents(): Observable<List<EventInfo>> {
        // Checked up front because every source below is unwrapped with !!, and those calls return
        // null only when the device is missing.
        if (VideoManager.getDevice(deviceId) == null) return Observable.error(IllegalStateException("Device not found"))

        // zip combines the n-th item of each of the five sources. Each source turns its errors
        // into an item, so one failing type arrives as a Throwable, the casts below drop it, and
        // the merged list keeps the types that succeeded.
        return Observable.zip(
            getSmdEvents()!!,
            getIvsEvents(eventType = EventType.CROSS_LINE)!!,
            getIvsEvents(eventType = EventType.CROSS_REGION)!!,
            getIvsEvents(eventType = EventType.OBJECT_LEFT)!!,
            getIvsEvents(eventType = EventType.OBJECT_TAKEN)!!,
        ) { smdEvents, crossLineEvents, crossRegionEvents, objectLeftEvents, objectTakenEvents ->
            val events = ArrayList<EventInfo>()

            (smdEvents as? ArrayList<EventInfo>)?.let {
                events.addAll(it)
                // These keys are the same ones completeBundleWithZeros fills in, so a type that
                // failed or returned no list is later logged as 0.
                eventsFoundForLogging.putInt("smd", it.size)
            }
            (crossLineEvents as? ArrayList<EventInfo>)?.let {
                events.addAll(it)
                eventsFoundForLogging.putInt("cross_line", it.size)
            }
            (crossRegionEvents as? ArrayList<EventInfo>)?.let {
                events.addAll(it)
                eventsFoundForLogging.putInt("cross_region", it.size)
            }
            (objectLeftEvents as? ArrayList<EventInfo>)?.let {
                events.addAll(it)
                eventsFoundForLogging.putInt("object_left", it.size)
            }
            (objectTakenEvents as? ArrayList<EventInfo>)?.let {
                events.addAll(it)
                eventsFoundForLogging.putInt("object_taken", it.size)
            }

            events
        }

    }

    /**
     * Unlike the other two paths, this one keeps every event, downloads no thumbnails and never
     * checks the list limit.
     */
    private fun searchSmdEvents() {
        _loadingLiveData.value = true
        eventsFoundForLogging.clear()
        disposeAllDisposables()

        searchEventsDisposable =
            getSmdEvents()?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ events ->
                    _loadingLiveData.value = false
                    (events as? ArrayList<EventInfo>)?.let {
                        val channel = VideoManager.getChannel(deviceId, it.first().channelIndex.toLong())
                        val channelName = channel?.name ?: ""
                        _eventsFoundSuccessLiveData.value = true
                        eventsFoundForLogging.putInt("smd", it.size)
                        loggingTotalEventsFound(it.size)
                        loggingEventTypeAndFilterSelected()
                        val sortedEventList = it.sortedByDescending { it.startTime.timeInMillis }
                        _eventsFoundLiveData.value = sortedEventList.map { Pair(channelName, it) }

                    }
                        ?: if (events is Throwable) {
                            _errorLiveData.value = events.message
                        } else {
                            _errorLiveData.value = getContextString(
                                IsicApplication.applicationContext(),
                                R.string.events_default_error
                            )
                        }
                    searchEventsDisposable?.dispose()
                }, {
                    searchEventsDisposable?.dispose()
                    _loadingLiveData.value = false
                    _errorLiveData.value = getContextString(
                        IsicApplication.applicationContext(),
                        R.string.events_default_error
                    )
                })
        // A device no longer listed gives no search, so loading ends with the events error.
        if (searchEventsDisposable == null) {
            _loadingLiveData.value = false
            _errorLiveData.value = getContextString(
                IsicApplication.applicationContext(),
                R.string.events_default_error
            )
        }
    }

    /**
     * Returns null when VideoManager no longer lists deviceId, and each caller handles that null.
     */
    private fun getSmdEvents(): Observable<Any>? {
        return VideoManager.getDevice(deviceId)
            ?.channelOperations(
                operation = ChannelOperation.GET_SMD_EVENTS,
                eventParams = eventParams
            )
            // Errors are emitted as items so a failing search doesn't break the combined search
            ?.onErrorResumeNext {
                Observable.just(it)
            }
    }

    private fun searchIvsEvents() {
        _loadingLiveData.value = true
        eventsFoundForLogging.clear()
        disposeAllDisposables()

        // Read once here so the null check and the search both use the same type.
        val type = eventParams.type


        if (type == null) {
            _loadingLiveData.value = false
            _errorLiveData.value = getContextString(
                IsicApplication.applicationContext(),
                R.string.events_default_error
            )
            return
        } else {
            searchEventsDisposable =
                getIvsEvents(eventType = type)?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({ events ->
                        _loadingLiveData.value = false
                        (events as? ArrayList<EventInfo>)?.let {
                            val channel =
                                VideoManager.getChannel(deviceId, it.first().channelIndex.toLong())
                            val channelName = channel?.name ?: ""
                            _eventsFoundSuccessLiveData.value = true
                            when (eventParams.type) {
                                // Only the selected type's key is written here, and the other four
                                // keys become 0 when the bundle is completed.
                                EventType.CROSS_LINE -> eventsFoundForLogging.putInt(
                                    "cross_line",
                                    it.size
                                )
                                EventType.CROSS_REGION -> eventsFoundForLogging.putInt(
                                    "cross_region",
                                    it.size
                                )
                                EventType.OBJECT_LEFT -> eventsFoundForLogging.putInt(
                                    "object_left",
                                    it.size
                                )
                                EventType.OBJECT_TAKEN -> eventsFoundForLogging.putInt(
                                    "object_taken",
                                    it.size
                                )
                                else -> {}
                            }
                            loggingTotalEventsFound(it.size)
                            loggingEventTypeAndFilterSelected()
                            val sortedEventList = it.sortedByDescending { it.startTime.timeInMillis }
                            val listWithLimitSize = sortedEventList.subList(
                                0,
                                minOf(sortedEventList.size, LIST_LIMIT_SIZE)
                            )
                            _eventsFoundLiveData.value = listWithLimitSize.map { Pair(channelName, it) }
                            getImages(listWithLimitSize.mapIndexed { index, eventInfo ->
                                Pair(
                                    index,
                                    eventInfo
                                )
                            })
                            // Receives the untrimmed count so the dialog shows the real total.
                            checkIfNeedToDisplayLimitListSizeDialog(qtyEventsFromDevice = it.size)
                        }
                            ?: if (events is Throwable) {
                                _errorLiveData.value = events.message
                            } else {
                                _errorLiveData.value = getContextString(
                                    IsicApplication.applicationContext(),
                                    R.string.events_default_error
                                )
                            }
                        searchEventsDisposable?.dispose()
                    }, {
                        searchEventsDisposable?.dispose()
                        _loadingLiveData.value = false
                        _errorLiveData.value = getContextString(
                            IsicApplication.applicationContext(),
                            R.string.events_default_error
                        )
                    })
            // A device no longer listed gives no search, so loading ends with the events error.
            if (searchEventsDisposable == null) {
                _loadingLiveData.value = false
                _errorLiveData.value = getContextString(
                    IsicApplication.applicationContext(),
                    R.string.events_default_error
                )
            }
        }
    }

    private fun getIvsEvents(eventType: EventType): Observable<Any>? {
        // The type is set on a copy so that eventParams keeps the user's selection. getAllEvents
        // calls this four times while eventParams.type is still ALL_EVENTS.
        val params = eventParams.copy().also {
            it.type = eventType
        }
        return VideoManager.getDevice(deviceId)
            ?.channelOperations(
                operation = ChannelOperation.GET_IVS_EVENTS,
                eventParams = params
            )
            ?.onErrorResumeNext {
                Observable.just(it)
            }
    }

    /**
     * Reads the last row of eventsFoundLiveData, which the caller has just set to the trimmed
     * list. That row is the oldest event shown, the point where the listing stops.
     */
    private fun checkIfNeedToDisplayLimitListSizeDialog(qtyEventsFromDevice: Int) {
        if (qtyEventsFromDevice > LIST_LIMIT_SIZE) {
            _eventsLimitListSize.value =
                _eventsFoundLiveData.value?.last()?.second?.startTime?.let {
                    Pair(
                        first = qtyEventsFromDevice,
                        second = it
                    )
                }
        }
    }

    /**
     * flatMap runs the per-event downloads without waiting for each other, so results can come in
     * any order, and the index in each pair says which row to update. An event with no image path,
     * or one whose download call returns null, emits (index, null).
     */
    private fun getImages(events: List<Pair<Int, EventInfo>>) {
        showProgressBarDownloadingImages(true)
        // The previous image stream is disposed first, so an earlier search cannot keep updating
        // rows of the new list.
        downloadImagesDisposable?.dispose()
        downloadImagesDisposable =
            Observable.fromIterable(events).flatMap { event ->
                val filePath = FileManager.getEventImagePath()
                // Colons from the date in the generated name are replaced with '#' before the name
                // is used as a file path.
                val fileName = FileManager.generateFileNameWithDate(
                    arrayOf(deviceId, event.second.channelIndex.toString()), extension = ".jpg"
                ).replace(":", "#")
                val fullPath = filePath + fileName

                val imagePath = event.second.imagePath
                if (!imagePath.isNullOrEmpty()) {
                    FileManager.downloadImage(
                        deviceId,
                        event.first,
                        imagePath,
                        fullPath,
                        filePath,
                        fileName
                    ) ?: Observable.just(Pair(event.first, null))
                } else {
                    Observable.just(Pair(event.first, null))
                }
            }.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Each bitmap is compressed before it is posted to its row.
                    _updateEventLiveData.value = Pair(it.first, it.second?.compress(0.5, 80))
                }, {
                    // An error ends the whole flatMap stream, so rows whose images have not yet
                    // arrived receive no update.
                    Timber.tag("events").e(it)
                    showProgressBarDownloadingImages(false)
                    downloadImagesDisposable?.dispose()
                }, {
                    // The progress bar is hidden on completion and on error.
                    showProgressBarDownloadingImages(false)
                    downloadImagesDisposable?.dispose()
                })
    }


    private fun showProgressBarDownloadingImages(showProgressBarDownloadingImages:Boolean){
        _progressBarDownloadingImages.value = showProgressBarDownloadingImages
    }

    /**
     * needToSave chooses between the folder for saved videos and the folder for event videos. The
     * video itself is found by channel and start time, and fullPath is what observers receive on
     * success.
     */
    fun downloadVideo(channelIndex: Int, startTime: Calendar, needToSave: Boolean) {
        _loadingLiveData.value = true
        val fileName = FileManager.generateFileNameWithDate(
            arrayOf(deviceId, channelIndex.toString()),
            extension = ".mp4"
        ).replace(":", "#")
        val filePath =
            if (needToSave) FileManager.getVideoPath() else FileManager.getEventVideoPath()
        val fullPath = "$filePath$fileName"

        // The previous video download is disposed first, so only the newest request reports
        // success or error.
        downloadVideoDisposable?.dispose()
        downloadVideoDisposable =
            FileManager.downloadVideo(
                deviceId = deviceId,
                channelIndex = channelIndex,
                startTime = startTime,
                path = filePath,
                fileName = fileName
            ).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe({
                _loadingLiveData.value = false
                _downloadSuccessLiveData.value = fullPath
                downloadVideoDisposable?.dispose()
            }, {
                downloadVideoDisposable?.dispose()
                Timber.tag("events").e(it)
                _errorLiveData.value = it.message
                _loadingLiveData.value = false
            })
    }

    /**
     * The fields are not cleared, so a later dispose on an already disposed Disposable does
     * nothing.
     */
    private fun disposeAllDisposables() {
        searchEventsDisposable?.dispose()
        downloadImagesDisposable?.dispose()
        downloadVideoDisposable?.dispose()
    }

    /**
     * Frees the bitmaps by changing the current EventInfo objects in place. No new value is
     * posted, so observers are not notified.
     */
    fun clearList() {
        disposeAllDisposables()
        eventsFoundLiveData.value?.onEach { it.second.image = null }
    }

    private fun loggingTotalEventsFound(qtyEventsFound: Int) {
        // The count is the total before trimming: events.size on the all-events path and the list
        // size on the single-type paths.
        eventsFoundForLogging.putInt("count", qtyEventsFound)
        completeBundleWithZeros()
        FirebaseHelper.sendEvent("total_eventos_ivs_encontrados", eventsFoundForLogging)
    }

    /**
     * Gives every sent analytics event all five per-type keys, even when a search covered only one
     * type or a source failed.
     */
    private fun completeBundleWithZeros() {
        if (!eventsFoundForLogging.containsKey("smd"))
            eventsFoundForLogging.putInt("smd", 0)
        if (!eventsFoundForLogging.containsKey("cross_line"))
            eventsFoundForLogging.putInt("cross_line", 0)
        if (!eventsFoundForLogging.containsKey("cross_region"))
            eventsFoundForLogging.putInt("cross_region", 0)
        if (!eventsFoundForLogging.containsKey("object_left"))
            eventsFoundForLogging.putInt("object_left", 0)
        if (!eventsFoundForLogging.containsKey("object_taken"))
            eventsFoundForLogging.putInt("object_taken", 0)
    }

    private fun loggingEventTypeAndFilterSelected() {
        // ALL_EVENTS and a null type both fall to the else branch and are logged as "all".
        val eventTypeLoggingKey = when (eventParams.type) {
            EventType.SMART_DETECTION -> "ivs_tipo_evento_smd"
            EventType.CROSS_LINE -> "ivs_tipo_evento_linha_virtual"
            EventType.CROSS_REGION -> "ivs_tipo_evento_cerca_virtual"
            EventType.OBJECT_LEFT -> "ivs_tipo_evento_objeto_abandonado"
            EventType.OBJECT_TAKEN -> "ivs_tipo_evento_objeto_retirado"
            else -> "ivs_tipo_evento_todos"
        }
        FirebaseHelper.sendEvent(eventTypeLoggingKey)

        // PEOPLE_AND_VEHICLE is stored as null by setEventFilter, so it ends up in the else branch
        // here.
        val eventFilterLoggingKey = when (eventParams.filter) {
            EventFilter.VEHICLE -> "ivs_tipo_filtro_veiculo"
            EventFilter.PEOPLE -> "ivs_tipo_filtro_pessoa"
            else -> "ivs_tipo_filtro_todos"
        }
        FirebaseHelper.sendEvent(eventFilterLoggingKey)
    }

}
