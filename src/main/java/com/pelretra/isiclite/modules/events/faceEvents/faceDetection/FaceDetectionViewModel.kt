/*
 * Searches a video device channel for face-detection events, shows them, downloads each event's
 * two images and can download a clip starting at an event. setChannel and the date setters fill
 * faceEventParams, and searchEvents sends those params to the device through VideoManager. A
 * successful search sorts the results, keeps at most 200, publishes them and sets
 * originalEventsList and filtersAfterSearch. It then starts getImages, which fills in bitmaps on
 * the same event objects and reports each row by index. Both lateinit fields are set only by a
 * successful search, so applyFiltersAfterSearch throws before that.
 */
package com.pelretra.isiclite.modules.events.faceEvents.faceDetection

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.enums.FaceEventFilters
import com.pelretra.isiclite.devices.video.dahua.models.FaceEventInfo
import com.pelretra.isiclite.devices.video.dahua.models.FaceEventParams
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.devices.video.dahua.models.model.FaceEventFiltersModel
import com.pelretra.isiclite.devices.video.dahua.models.model.isSomeFilterApplied
import com.pelretra.isiclite.devices.video.dahua.models.setEndDate
import com.pelretra.isiclite.devices.video.dahua.models.setEndDateAsEndOfDay
import com.pelretra.isiclite.devices.video.dahua.models.setStartDate
import com.pelretra.isiclite.storage.FileManager
import com.pelretra.isiclite.utils.getContextString
import com.pelretra.isiclite.utils.analytics.FirebaseHelper
import com.pelretra.isiclite.utils.extensions.compress

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Calendar

import kotlin.math.min

import timber.log.Timber

/**
 * Every update goes through LiveData.value, which must be set on the main thread, so each
 * subscription observes on the main thread and the image callback switches with runOnUiThread.
 */
class FaceDetectionViewModel: ViewModel(){

    /**
     * Stays blank until setChannel runs, and searchEvents refuses to query while it is blank.
     */
    var deviceId = ""
    /**
     * Holds the device id, channel index, date range and pre-search filters that the device query
     * receives.
     */
    var faceEventParams = FaceEventParams()

    /**
     * First is the device name and second is the channel name, or generic placeholder strings when
     * they are unknown.
     */
    private val _channelLiveData = MutableLiveData<Pair<String, String>>()
    private val _startDateLiveData = MutableLiveData<Calendar>()
    private val _endDateLiveData = MutableLiveData<Calendar>()
    private val _loadingLiveData = MutableLiveData<Boolean>()
    private val _errorLiveData = MutableLiveData<String>()
    /**
     * Each entry pairs the channel name with an event.
     */
    private val _eventsFoundLiveData = MutableLiveData<List<Pair<String, FaceEventInfo>>>()
    private val _eventsFoundSuccessLiveData = MutableLiveData<Boolean>()
    private val _downloadSuccessLiveData = MutableLiveData<String>()
    /**
     * The Int is the event's position in the list published by the last search, so observers can
     * refresh just that row once its images arrive.
     */
    private val _updateEventLiveData = MutableLiveData<Pair<Int, FaceEventInfo>>()
    /**
     * Carries the total number of events the device returned and the time of the oldest event that
     * was kept.
     */
    private val _eventsLimitListSize = MutableLiveData<Pair<Int, Calendar>>()
    private val _progressBarDownloadingImages = MutableLiveData<Boolean>()
    /**
     * Has no value until a search sets it to 0, and while it is null the qnt?.plus(1) increments
     * leave it null.
     */
    private var _qntImagensBaixadas = MutableLiveData<Int>()

    /**
     * The sorted, capped result of the last successful search, and the base list that post-search
     * filtering always starts from.
     */
    private lateinit var originalEventsList: MutableList<Pair<String, FaceEventInfo>>
    /**
     * The latest post-search filter result, kept apart so clearList can empty it without losing
     * the original list.
     */
    private lateinit var afterSearchEventsList: MutableList<Pair<String, FaceEventInfo>>
    /**
     * Replaced by an empty model on every successful search; a null field means that attribute is
     * not filtered.
     */
    lateinit var filtersAfterSearch: FaceEventFiltersModel


    /**
     * Read-only views of the private MutableLiveData fields above, each publishing the same
     * object.
     */
    var qntImagensBaixadas: LiveData<Int> = _qntImagensBaixadas
    var channelLiveData: LiveData<Pair<String, String>> = _channelLiveData
    var startDateLiveData: LiveData<Calendar> = _startDateLiveData
    var endDateLiveData: LiveData<Calendar> = _endDateLiveData
    var loadingLiveData: LiveData<Boolean> = _loadingLiveData
    var errorLiveData: LiveData<String> = _errorLiveData
    var eventsFoundLiveData: LiveData<List<Pair<String, FaceEventInfo>>>  = _eventsFoundLiveData
    var eventsFoundSuccessLiveData: LiveData<Boolean> = _eventsFoundSuccessLiveData
    var downloadSuccessLiveData: LiveData<String> = _downloadSuccessLiveData
    var updateEventLiveData: LiveData<Pair<Int, FaceEventInfo>> = _updateEventLiveData
    var eventsLimitListSize: LiveData<Pair<Int, Calendar>> = _eventsLimitListSize
    var progressBarDownloadingImages: LiveData<Boolean> = _progressBarDownloadingImages

    /**
     * Each slot holds at most one running job, and a new job of the same kind disposes the old one
     * first.
     */
    private var searchEventsDisposable: Disposable? = null
    private var downloadImagesDisposable: Disposable? = null
    private var downloadVideoDisposable: Disposable? = null

    /**
     * Sets the date range to the whole current day, shows placeholder device and channel names and
     * starts with an empty pre-search filter.
     */
    fun onCreate() {
        val startDate: Calendar = Calendar.getInstance()
        // Keeps the year, month and day and sets hour, minute and second to zero, so a call at
        // 14:35:10 gives 00:00:00 of the same day.
        startDate.set(startDate.get(Calendar.YEAR),startDate.get(Calendar.MONTH),startDate.get(Calendar.DATE),0,0,0)
        setStartAndEndDate(startDate)

        _channelLiveData.value = Pair(
            getContextString(IsicApplication.applicationContext(), R.string.device),
            getContextString(IsicApplication.applicationContext(), R.string.title_channel)
        )
        faceEventParams.filters = FaceEventFiltersModel()
    }

    private fun getCurrentTime(): Calendar = Calendar.getInstance()

    /**
     * Stores the device id both here and in the query params. Names fall back to placeholders when
     * the device is unknown or the index is past the channel list, because getOrNull returns null
     * there.
     */
    fun setChannel(channel: ChannelPair) {
        deviceId = channel.deviceId
        faceEventParams.deviceId = channel.deviceId
        faceEventParams.channelIndex = channel.index

        val device = VideoManager.getDevice(deviceId)

        _channelLiveData.value = Pair(
            device?.videoDevice?.name ?: getContextString(IsicApplication.applicationContext(), R.string.device),
            device?.videoDevice?.channels?.getOrNull(channel.index)?.name ?: getContextString(IsicApplication.applicationContext(), R.string.title_channel)
        )
    }

    /**
     * The extension stores the date in the params and returns a Calendar, and that returned value
     * is published.
     */
    fun setStartDate(date: Calendar) {
        _startDateLiveData.value = faceEventParams.setStartDate(date)
    }

    /**
     * Uses the same day for both ends, with the end moved to the end of that day by
     * setEndDateAsEndOfDay.
     */
    private fun setStartAndEndDate(date: Calendar) {
        setStartDate(date)
        _endDateLiveData.value = faceEventParams.setEndDateAsEndOfDay(date)
    }

    fun setEndDate(date: Calendar) {
        _endDateLiveData.value = faceEventParams.setEndDate(date)
    }


    /**
     * The activity is passed on to getImages, whose zip callback uses it to return to the UI
     * thread.
     */
    fun searchEvents(activity: Activity){

        if (deviceId.isBlank()) {
            _errorLiveData.value = getContextString(IsicApplication.applicationContext(), R.string.channels_desc)
            return
        }

        _loadingLiveData.value = true
        // Cancels the previous search, image downloads and video download so that their late
        // callbacks cannot overwrite the new results.
        disposeAllDisposables()

        // The expression is null when the device is unknown or gives no observable, and the check
        // after this block reports that case.
        searchEventsDisposable = getFaceDetectionEvents()?.let {
            it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        _loadingLiveData.value = false

                        (it as? ArrayList<FaceEventInfo>)?.let { eventsFromDevice ->

                            val channelName = eventsFromDevice.firstOrNull()?.let { firstEvent ->
                                VideoManager.getChannel(
                                    deviceId,
                                    firstEvent.channelIndex.toLong()
                                )?.name
                            } ?: ""

                            _eventsFoundSuccessLiveData.value = true

                            // Sorts newest first and keeps the first 200, so 350 returned events
                            // become the newest 200, and 80 events stay 80.
                            val limitedEvents = eventsFromDevice
                                .sortedByDescending { it.eventTime.timeInMillis }

                                .subList(0, min(eventsFromDevice.size, 200))

                            val eventsList = limitedEvents
                                .map { Pair(channelName, it) }
                                .toMutableList()

                            // The published list and originalEventsList are the same instance, so
                            // later filtering always starts from the full capped list.
                            originalEventsList = eventsList
                            _eventsFoundLiveData.value = originalEventsList

                            filtersAfterSearch = FaceEventFiltersModel()

                            loggingFiltersBeforeSearch()
                            // Logs the full device count before the 200 cap.
                            loggingTotalEventsFound(eventsFromDevice.size)

                            // Limpa o contador
                            _qntImagensBaixadas.value = 0

                            // The index is the event's position in limitedEvents, which matches
                            // its position in the published list, so updateEventLiveData can name
                            // the row.
                            val listTreated = limitedEvents.mapIndexed { index, face -> Pair(index, face) }
                            getImages(listTreated, activity)

                            // Must run after originalEventsList is assigned, because it reads that
                            // list's last element.
                            checkIfNeedToDisplayLimitListSizeDialog(eventsFromDevice.size)

                        }?: run {
                            // Any emission that is not an ArrayList ends here, including the false
                            // that getFaceDetectionEvents emits on device errors.
                            _errorLiveData.value = getContextString(IsicApplication.applicationContext(), R.string.events_default_error)
                        }

                        searchEventsDisposable?.dispose()
                    },
                    {
                        searchEventsDisposable?.dispose()
                        _loadingLiveData.value = false
                        _errorLiveData.value =
                            getContextString(IsicApplication.applicationContext(), R.string.events_default_error)
                    }
                )
        }
        // The callbacks run asynchronously on the main thread, so the disposable is assigned first
        // and null here only when no observable was obtained.
        if (searchEventsDisposable == null) {
            _loadingLiveData.value = false
            _errorLiveData.value = getContextString(IsicApplication.applicationContext(), R.string.events_default_error)
        }

    }

    /**
     * Device errors become a single false emission, so a device failure shows up as the default
     * error from the success callback rather than from onError.
     */
    private fun getFaceDetectionEvents(): Observable<Any>? =
        VideoManager.getDevice(deviceId)?.channelOperations(
            operation = ChannelOperation.GET_FACE_DETECTION_EVENTS,
            faceEventParams = faceEventParams
        )
            ?.onErrorResumeNext { Observable.just(false) }

    /**
     * The limit matches the 200 cap used in searchEvents. The last kept event is the oldest shown,
     * so the dialog can report how far back the list reaches.
     */
    private fun checkIfNeedToDisplayLimitListSizeDialog(qtyEventsFromDevice: Int){

        //Se o número de eventos a partir da busca for maior que 200, deve mostrar um popup para o usuário dizendo.
        if (qtyEventsFromDevice > 200)
            _eventsLimitListSize.value = Pair(
                qtyEventsFromDevice,
                originalEventsList.last().second.eventTime
            )

    }

    /**
     * flatMapCompletable subscribes to every event's download at once, with no limit set here. The
     * first failure ends the whole batch and hides the progress bar, and events not yet finished
     * keep no images.
     */
    private fun getImages(eventsFromDevice: List<Pair<Int, FaceEventInfo>>, activity: Activity) {

        showProgressBarDownloadingImages(true)

        downloadImagesDisposable?.dispose()

        downloadImagesDisposable=

        Observable.fromIterable(eventsFromDevice)
            .flatMapCompletable {

                downloadAllImagesFromEvent(it, activity)


            }
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                downloadImagesDisposable?.dispose()
                showProgressBarDownloadingImages(false)

            },
                {

                    // The progress bar is hidden on completion and on error.
                    downloadImagesDisposable?.dispose()
                    showProgressBarDownloadingImages(false)

                    Timber.e(it)
                }
            )

    }

    private fun downloadAllImagesFromEvent(event: Pair<Int, FaceEventInfo>, activity: Activity): Completable {

        // Both files go into the event image folder. Their names come from the device id, channel
        // index and a date, with any ':' replaced by '#' and a suffix that separates the face
        // image from the scene image.
        val folder = FileManager.getEventImagePath()

        // Caminho das imagens
        val faceImage =
            FileManager.generateFileNameWithDate(arrayOf(deviceId, event.second.channelIndex.toString()), ".jpg")
                .replace(":", "#")
                .replace(".jpg", "_faceImage.jpg")
        val faceImagePath = folder + faceImage

        val eventImage =
            FileManager.generateFileNameWithDate(arrayOf(deviceId, event.second.channelIndex.toString()), ".jpg")
                .replace(":", "#")
                .replace(".jpg", "_eventImage.jpg")
        val eventImagePath = folder + eventImage

        // When downloadImage returns null, a null bitmap is emitted instead so zip still fires and
        // the event is still reported.
        val callFaceImage =
            FileManager.downloadImage(deviceId, event.first, event.second.faceImagePath, faceImagePath, folder, faceImage)
                ?: Observable.just(Pair<Int, Bitmap?>(event.first, null))

        val calEventImage =
            FileManager.downloadImage(deviceId, event.first, event.second.eventImagePath, eventImagePath, folder, eventImage)
                ?: Observable.just(Pair<Int, Bitmap?>(event.first, null))

        // zip waits for both images, then stores the compressed bitmaps directly on the shared
        // FaceEventInfo shown in the list.
        return Observable.zip(callFaceImage, calEventImage) { faceImage, eventImage ->

            event.second.faceImage = faceImage.second?.compress(0.5, 80)
            event.second.eventImage = eventImage.second?.compress(0.5, 80)

            // The zip callback does not run on the main thread, so the LiveData updates are moved
            // onto the UI thread.
            activity.runOnUiThread {

                _updateEventLiveData.value = event

                // Each non-null image adds one, so an event adds 0, 1 or 2 to the counter.
                if (event.second.faceImage != null) {
                    val qnt =_qntImagensBaixadas.value
                    _qntImagensBaixadas.value = qnt?.plus(1)
                }

                if (event.second.eventImage != null) {
                    val qnt =_qntImagensBaixadas.value
                    _qntImagensBaixadas.value = qnt?.plus(1)
                }

            }
            // ignoreElements drops the returned value, so only completion or error reaches
            // getImages.
            event
        }
            .ignoreElements()
    }

    private fun showProgressBarDownloadingImages(show: Boolean) {
        _progressBarDownloadingImages.value = show
    }

    /**
     * With needToSave the clip goes to the regular video folder, otherwise to the event video
     * folder. On success the full path is published.
     */
    fun downloadVideo(channelIndex: Int, startTime: Calendar, needToSave: Boolean) {

        _loadingLiveData.value = true

        val fileName = FileManager.generateFileNameWithDate(arrayOf(deviceId, channelIndex.toString()), ".mp4").replace(":", "#")

        val path =
            if (needToSave)
                FileManager.getVideoPath()
            else
                FileManager.getEventVideoPath()

        val fullVideoPath = path + fileName


        downloadVideoDisposable?.dispose()
        downloadVideoDisposable = FileManager.downloadVideo(deviceId, channelIndex, startTime, path, fileName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({


                _loadingLiveData.value = false
                _downloadSuccessLiveData.value = fullVideoPath

                downloadVideoDisposable?.dispose()

            }, {

                downloadVideoDisposable?.dispose()

                Timber.e(it)

                // The throwable's message may be null, and null is then published as the error.
                _errorLiveData.value = it.message
                _loadingLiveData.value = false

            })

    }

    /**
     * A null field in filtersAfterSearch matches any value, but an event is dropped whenever any
     * of its five attributes is null, even for attributes not being filtered. For example, with
     * only gender set, an event of that gender whose mask is null is still excluded.
     */
    fun applyFiltersAfterSearch() {

        val filteredList = originalEventsList.filter {

            it.second.filters.gender != null
                    && (filtersAfterSearch.gender == null || it.second.filters.gender == filtersAfterSearch.gender)
                    && it.second.filters.age != null
                    && (filtersAfterSearch.age == null || it.second.filters.age == filtersAfterSearch.age)
                    && it.second.filters.beard != null
                    && (filtersAfterSearch.beard == null || it.second.filters.beard == filtersAfterSearch.beard)
                    && it.second.filters.glasses != null
                    && (filtersAfterSearch.glasses == null || it.second.filters.glasses == filtersAfterSearch.glasses)
                    && it.second.filters.mask != null
                    && (filtersAfterSearch.mask == null || it.second.filters.mask == filtersAfterSearch.mask)
        }

        // Republishing always starts from originalEventsList, so changing filters never narrows a
        // list that was already narrowed.
        afterSearchEventsList = filteredList.toMutableList()

        loggingFiltersAfterSearch()

        _eventsFoundLiveData.value = afterSearchEventsList

    }


    private fun disposeAllDisposables() {
        searchEventsDisposable?.dispose()
        downloadImagesDisposable?.dispose()
        downloadVideoDisposable?.dispose()
    }

    /**
     * Cancels all jobs and drops the bitmaps to free memory. originalEventsList keeps its events
     * without images, while the post-search list is emptied. Both lists hold the same event
     * objects, so nulling images in one also clears them in the other.
     */
    fun clearList() {
        disposeAllDisposables()

        if (::originalEventsList.isInitialized) {
            for (event in originalEventsList) {
                event.second.faceImage = null
                event.second.eventImage = null
                event.second.databaseImage = null
            }
        }

        if (::afterSearchEventsList.isInitialized) {
            for (event in afterSearchEventsList) {
                event.second.faceImage = null
                event.second.eventImage = null
                event.second.databaseImage = null
            }
            afterSearchEventsList.clear()
        }

    }

    override fun onCleared() {
        super.onCleared()
        disposeAllDisposables()
    }

    /**
     * Sends the pre-search filter, reporting absent fields as ALL, or a separate disabled event
     * when no filter is set.
     */
    private fun loggingFiltersBeforeSearch() {
        val filters = faceEventParams.filters
        if (filters != null && filters.isSomeFilterApplied()) {
            Bundle().apply {
                putString("gender", faceEventParams.filters?.gender?.toString() ?: FaceEventFilters.Gender.ALL.toString())
                putString("age", faceEventParams.filters?.age?.toString() ?: FaceEventFilters.Age.ALL.toString())
                putString("beard", faceEventParams.filters?.beard?.toString() ?: FaceEventFilters.Beard.ALL.toString())
                putString("glasses", faceEventParams.filters?.glasses?.toString() ?: FaceEventFilters.Glasses.ALL.toString())
                putString("mask", faceEventParams.filters?.mask?.toString() ?: FaceEventFilters.Mask.ALL.toString())
            }.also { bundle ->
                FirebaseHelper.sendEvent("filtro_pre_busca_habilitado", bundle)
            }
        } else {
            FirebaseHelper.sendEvent("filtro_pre_busca_desabilitado")
        }
    }

    /**
     * The count is the device total, not the capped 200.
     */
    private fun loggingTotalEventsFound(qtyEventsFound: Int) {
        Bundle().apply {
            putInt("count", qtyEventsFound)
        }.also { bundle ->
            FirebaseHelper.sendEvent("total_eventos_fd_encontrados", bundle)
        }
    }

    /**
     * Unlike the pre-search log, nothing is sent when no post-search filter is set.
     */
    private fun loggingFiltersAfterSearch(){
        if (filtersAfterSearch.isSomeFilterApplied()){

            Bundle().apply {
                putString("gender", filtersAfterSearch.gender?.toString() ?: FaceEventFilters.Gender.ALL.toString())
                putString("age", filtersAfterSearch.age?.toString() ?: FaceEventFilters.Age.ALL.toString())
                putString("beard", filtersAfterSearch.beard?.toString() ?: FaceEventFilters.Beard.ALL.toString())
                putString("glasses", filtersAfterSearch.glasses?.toString() ?: FaceEventFilters.Glasses.ALL.toString())
                putString("mask", filtersAfterSearch.mask?.toString() ?: FaceEventFilters.Mask.ALL.toString())
            }.also { bundle ->
                FirebaseHelper.sendEvent("filtro_pos_busca_habilitado", bundle)
            }

        }
    }



}
