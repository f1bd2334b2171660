/*
 * Backs a face-recognition event search screen: it holds the chosen device, channel, date range
 * and filters in faceEventParams, and reports results to the view through LiveData. searchEvents
 * asks the device for events, keeps the newest QTY_PAGE of them, and then starts downloading three
 * images per event in parallel. Each finished event is pushed back by index so the view can
 * refresh one row, and a counter tracks how many images arrived. After a search,
 * applyFiltersAfterSearch narrows the list by face attributes and searchByName narrows whatever
 * list the last search or filter produced. Analytics events record the filters used before and
 * after the search, and all Rx work runs off the main thread and is cancelled by
 * disposeAllDisposables.
 */
package com.pelretra.isiclite.modules.events.faceEvents.faceRecognition

import android.app.Activity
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
import com.pelretra.isiclite.devices.video.dahua.models.setEndDate
import com.pelretra.isiclite.devices.video.dahua.models.setEndDateAsEndOfDay
import com.pelretra.isiclite.devices.video.dahua.models.setStartDate
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.devices.video.dahua.models.model.FaceEventFiltersModel
import com.pelretra.isiclite.devices.video.dahua.models.model.isSomeFilterApplied
import com.pelretra.isiclite.storage.FileManager
import com.pelretra.isiclite.utils.getContextString
import com.pelretra.isiclite.utils.analytics.FirebaseHelper
import com.pelretra.isiclite.utils.extensions.compress
import com.pelretra.isiclite.utils.extensions.removeAccents

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Calendar

import timber.log.Timber

class FaceRecognitionViewModel : ViewModel() {

    /**
     * Stays empty until setChannel runs; searchEvents refuses to search while it is blank.
     */
    var deviceId: String = ""
    /**
     * Request sent to the device; the date setters, setChannel and onCreate all write into this
     * shared object.
     */
    var faceEventParams = FaceEventParams()

    private val _channelLiveData = MutableLiveData<Pair<String?, String>>()
    private val _startDateLiveData = MutableLiveData<Calendar>()
    private val _endDateLiveData = MutableLiveData<Calendar>()
    private val _loadingLiveData = MutableLiveData<Boolean>()
    private val _errorLiveData = MutableLiveData<String>()
    private val _eventsFoundLiveData = MutableLiveData<List<FaceEventInfo>>()
    private val _eventsFoundSuccessLiveData = MutableLiveData<Boolean>()
    private val _downloadSuccessLiveData = MutableLiveData<String>()
    /**
     * Index of the event in originalEventsList paired with that event, emitted once its image
     * downloads finish.
     */
    private val _updateEventLiveData = MutableLiveData<Pair<Int, FaceEventInfo>>()
    /**
     * Total count the device returned, paired with the time of the oldest event kept, emitted only
     * when the list was cut at QTY_PAGE.
     */
    private val _eventsLimitListSize = MutableLiveData<Pair<Int, Calendar>>()
    private val _progressBarDownloadingImages = MutableLiveData<Boolean>()

    /**
     * Running count of images downloaded for the current search, reset to 0 before each image
     * batch and raised by up to three per event.
     */
    private val _qntImagensBaixadas = MutableLiveData<Int>()
    var qntImagensBaixadas: LiveData<Int> = _qntImagensBaixadas

    var channelLiveData: LiveData<Pair<String?, String>> = _channelLiveData
    var startDateLiveData: LiveData<Calendar> = _startDateLiveData
    var endDateLiveData: LiveData<Calendar> = _endDateLiveData
    var loadingLiveData: LiveData<Boolean> = _loadingLiveData
    var errorLiveData: LiveData<String> = _errorLiveData
    var eventsFoundLiveData: LiveData<List<FaceEventInfo>> = _eventsFoundLiveData
    var eventsFoundSuccessLiveData: LiveData<Boolean> = _eventsFoundSuccessLiveData
    var downloadSuccessLiveData: LiveData<String> = _downloadSuccessLiveData
    var updateEventLiveData: LiveData<Pair<Int, FaceEventInfo>> = _updateEventLiveData
    var eventsLimitListSize: LiveData<Pair<Int, Calendar>> = _eventsLimitListSize
    var progressBarDownloadingImages: LiveData<Boolean> = _progressBarDownloadingImages

    private var searchEventsDisposable: Disposable? = null
    private var downloadImagesDisposable: Disposable? = null
    private var downloadVideoDisposable: Disposable? = null

    /**
     * Newest events from the last search, at most QTY_PAGE; applyFiltersAfterSearch always filters
     * from this list, not from earlier filtered results.
     */
    private lateinit var originalEventsList: MutableList<FaceEventInfo>
    private lateinit var afterSearchEventsList: MutableList<FaceEventInfo>
    /**
     * List that searchByName filters, replaced by the search result or by the post-search filter
     * result, so a name search narrows the current filter.
     */
    private lateinit var listEventsToFilterByName: MutableList<FaceEventInfo>
    /**
     * Set to a fresh model after every successful search; reading it before any search throws,
     * because it is lateinit.
     */
    lateinit var filtersAfterSearch: FaceEventFiltersModel

    /**
     * Cancels any running search and download so no callback writes to LiveData after the
     * ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        disposeAllDisposables()
    }

    /**
     * Sets the range to today from midnight to end of day, shows placeholder device and channel
     * names, and starts with an empty filter model.
     */
    fun onCreate() {
        val calendar = Calendar.getInstance()
        calendar.set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], 0, 0, 0)
        setStartAndEndDate(calendar)
        _channelLiveData.value = Pair(getContextString(IsicApplication.applicationContext(), R.string.device), getContextString(IsicApplication.applicationContext(), R.string.title_channel))
        faceEventParams.filters = FaceEventFiltersModel()
    }

    /**
     * Device and channel names fall back to generic strings when VideoManager has no such device
     * or the index is past its channel list, since getOrNull returns null out of range.
     */
    fun setChannel(channel: ChannelPair) {
        deviceId = channel.deviceId
        faceEventParams.deviceId = channel.deviceId
        faceEventParams.channelIndex = channel.index
        val device = VideoManager.getDevice(deviceId)
        val deviceName = device?.videoDevice?.name
            ?: getContextString(IsicApplication.applicationContext(), R.string.device)
        val channelName = device?.videoDevice?.channels?.getOrNull(channel.index)?.name
            ?: getContextString(IsicApplication.applicationContext(), R.string.title_channel)
        _channelLiveData.value = Pair(deviceName, channelName)
    }

    fun setStartDate(date: Calendar) {
        _startDateLiveData.value = faceEventParams.setStartDate(date)
    }

    /**
     * Uses the same day for both ends, so the range covers one full day.
     */
    private fun setStartAndEndDate(date: Calendar) {
        setStartDate(date)
        _endDateLiveData.value = faceEventParams.setEndDateAsEndOfDay(date)
    }

    fun setEndDate(date: Calendar) {
        _endDateLiveData.value = faceEventParams.setEndDate(date)
    }

    /**
     * Requires setChannel first. Calling disposeAllDisposables here also cancels image and video
     * downloads from an earlier search before a new one starts.
     */
    fun searchEvents(activity: Activity) {
        if (deviceId.isBlank()) {
            _errorLiveData.value = getContextString(IsicApplication.applicationContext(), R.string.channels_desc)
            return
        }
        _loadingLiveData.value = true
        disposeAllDisposables()
        // Null when no device is known for deviceId or the device gives no observable; both report
        // the default error.
        val observable = getFaceRecognitionEvents()
        if (observable == null) {
            _loadingLiveData.value = false
            _errorLiveData.value = getContextString(IsicApplication.applicationContext(), R.string.events_default_error)
            return
        }
        searchEventsDisposable = observable?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
                _loadingLiveData.value = false
                // A non-list result, such as the false that getFaceRecognitionEvents substitutes
                // for an error, takes the error branch below.
                val events = it as? ArrayList<*>
                if (events != null) {
                    _eventsFoundSuccessLiveData.value = true
                    originalEventsList = (events as ArrayList<FaceEventInfo>)
                        .sortedByDescending { event -> event.eventTime.timeInMillis } as MutableList<FaceEventInfo>
                    // Keeps the newest QTY_PAGE events; for example, 350 events from the device
                    // leave the 200 most recent, with the 200th being the oldest kept.
                    originalEventsList = originalEventsList.subList(0, originalEventsList.size.coerceAtMost(QTY_PAGE))
                    _eventsFoundLiveData.value = originalEventsList
                    // A separate list, so later name searches cannot change originalEventsList,
                    // though both lists hold the same event objects.
                    listEventsToFilterByName = originalEventsList.toMutableList()
                    filtersAfterSearch = FaceEventFiltersModel()
                    loggingFiltersAndSimilarityBeforeSearch()
                    // Logs the device's full count, not the count after the cut to QTY_PAGE.
                    loggingTotalEventsFound(events.size)

                    _qntImagensBaixadas.value = 0
                    // Indices follow the sorted, truncated list, so updateEventLiveData positions
                    // match what the view shows.
                    val eventsWithIndex = originalEventsList.mapIndexed { index, infoRelated -> Pair(index, infoRelated) }
                    getImages(eventsWithIndex, activity)
                    checkIfNeedToDisplayLimitListSizeDialog(events.size)
                } else {
                    _errorLiveData.value = getContextString(IsicApplication.applicationContext(), R.string.events_default_error)
                }
                searchEventsDisposable?.dispose()
            }, {
                searchEventsDisposable?.dispose()
                _loadingLiveData.value = false
                _errorLiveData.value = getContextString(IsicApplication.applicationContext(), R.string.events_default_error)
            })
    }

    /**
     * Returns null when VideoManager knows no device for deviceId, or when channelOperations
     * returns null.
     */
    private fun getFaceRecognitionEvents(): Observable<Any>? {
        val device = VideoManager.getDevice(deviceId) ?: return null
        // A failed request is turned into a non-list value so the subscriber reports the default error
        return device.channelOperations(
            operation = ChannelOperation.GET_FACE_RECOGNITION_EVENTS, faceEventParams = faceEventParams
        )?.onErrorResumeNext { Observable.just(false) }
    }

    /**
     * Must run after originalEventsList is truncated, because last() is taken as the oldest kept
     * event; with 350 from the device it emits 350 and the time of the 200th event.
     */
    private fun checkIfNeedToDisplayLimitListSizeDialog(qtyEventsFromDevice: Int) {
        if (qtyEventsFromDevice > QTY_PAGE) {
            val event = originalEventsList.last()
            val lastEventTime = event.eventTime
            _eventsLimitListSize.value = Pair(qtyEventsFromDevice, lastEventTime)
        }
    }

    /**
     * flatMapCompletable subscribes to every event's downloads without waiting for the previous
     * ones, and the progress bar is hidden once all of them complete.
     */
    private fun getImages(events: List<Pair<Int, FaceEventInfo>>, activity: Activity) {
        showProgressBarDownloadingImages(true)
        downloadImagesDisposable?.dispose()
        downloadImagesDisposable = Observable.fromIterable(events)
            .flatMapCompletable { downloadAllImagesFromEvent(it, activity) }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                downloadImagesDisposable?.dispose()
                showProgressBarDownloadingImages(false)
            }, {
                Timber.tag("events").e(it)
                downloadImagesDisposable?.dispose()
                showProgressBarDownloadingImages(false)
            })
    }

    /**
     * Builds three file names from the device id, channel index and a date-based name, with ":"
     * replaced by "#" and a distinct suffix for each image type, all in the event image directory.
     */
    private fun downloadAllImagesFromEvent(event: Pair<Int, FaceEventInfo>, activity: Activity): Completable {
        val directoryPath = FileManager.getEventImagePath()
        val databaseImageFileName = FileManager.generateFileNameWithDate(arrayOf(deviceId, event.second.channelIndex.toString()), ".jpg")
            .replace(":", "#").replace(".jpg", "_databaseImage.jpg")
        val databaseImageFilePath = directoryPath + databaseImageFileName
        val faceImageFileName = FileManager.generateFileNameWithDate(arrayOf(deviceId, event.second.channelIndex.toString()), ".jpg")
            .replace(":", "#").replace(".jpg", "_faceImage.jpg")
        val faceImageFilePath = directoryPath + faceImageFileName
        val eventImageFileName = FileManager.generateFileNameWithDate(arrayOf(deviceId, event.second.channelIndex.toString()), ".jpg")
            .replace(":", "#").replace(".jpg", "_eventImageName.jpg")
        val eventImageFilePath = directoryPath + eventImageFileName

        // When FileManager.downloadImage returns null, a pair with a null image stands in, so zip
        // still fires and the event is updated without that image.
        val databaseImageObservable = FileManager.downloadImage(
            deviceId, event.first, event.second.faceImagePath, databaseImageFilePath, directoryPath, databaseImageFileName)
            ?: Observable.just(Pair(event.first, null))
        val faceImageObservable = FileManager.downloadImage(
            deviceId, event.first, event.second.databaseImagePath, faceImageFilePath, directoryPath, faceImageFileName)
            ?: Observable.just(Pair(event.first, null))
        val eventImageObservable = FileManager.downloadImage(
            deviceId, event.first, event.second.eventImagePath, eventImageFilePath, directoryPath, eventImageFileName)
            ?: Observable.just(Pair(event.first, null))
        // zip waits for all three downloads of this event before it updates the event. The emitted
        // value is discarded by ignoreElements, and an error is logged and ends this event's
        // downloads as completed, so other events keep downloading.
        return Observable.zip(databaseImageObservable, faceImageObservable, eventImageObservable
        ) { faceImage, databaseImage, eventImage ->
            event.second.faceImage = faceImage.second?.compress(0.5, 80)
            event.second.databaseImage = databaseImage.second?.compress(0.5, 80)
            event.second.eventImage = eventImage.second?.compress(0.5, 80)
            // The zip function runs on a background scheduler, and LiveData values may only be set
            // on the main thread, so these updates are posted to the UI thread.
            activity.runOnUiThread {
                _updateEventLiveData.value = event

                // Counts only images that downloaded and compressed to non-null, so one event adds
                // between zero and three.
                if(event.second.faceImage != null)
                    _qntImagensBaixadas.value = _qntImagensBaixadas.value?.plus(1)

                if(event.second.databaseImage != null)
                    _qntImagensBaixadas.value = _qntImagensBaixadas.value?.plus(1)

                if(event.second.eventImage != null)
                    _qntImagensBaixadas.value = _qntImagensBaixadas.value?.plus(1)
            }

            return@zip event
        }.ignoreElements()
            .doOnError { Timber.tag("events").e(it) }
            .onErrorComplete()
    }

    /**
     * Called with true when a batch starts and with false on completion or error.
     */
    private fun showProgressBarDownloadingImages(show: Boolean) {
        _progressBarDownloadingImages.value = show
    }

    /**
     * needToSave picks the permanent video folder; otherwise the file goes to the event video
     * folder. On success the full path is emitted for the view to open or share.
     */
    fun downloadVideo(channelIndex: Int, startTime: Calendar, needToSave: Boolean) {
        _loadingLiveData.value = true
        val fileName = FileManager.generateFileNameWithDate(arrayOf(deviceId, channelIndex.toString()), ".mp4").replace(":", "#")
        val directoryPath = if (needToSave) FileManager.getVideoPath() else FileManager.getEventVideoPath()
        val filePath = directoryPath + fileName
        downloadVideoDisposable?.dispose()
        downloadVideoDisposable = FileManager.downloadVideo(deviceId, channelIndex, startTime, directoryPath, fileName)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                _loadingLiveData.value = false
                _downloadSuccessLiveData.value = filePath
                downloadVideoDisposable?.dispose()
            }, {
                downloadVideoDisposable?.dispose()
                Timber.tag("events").e(it)
                // The throwable's message may be null, in which case the error LiveData receives
                // null.
                _errorLiveData.value = it.message
                _loadingLiveData.value = false
            })
    }

    @Suppress("RedundantIf")
    fun applyFiltersAfterSearch() {
        val filteredList = originalEventsList.filter { event ->

            if (event.filters.similarity == null || filtersAfterSearch.similarity != null && event.filters.similarity!! < filtersAfterSearch.similarity!!) return@filter false
            if (event.filters.gender == null || filtersAfterSearch.gender != null && event.filters.gender != filtersAfterSearch.gender) return@filter false
            if (event.filters.age == null || filtersAfterSearch.age != null && event.filters.age != filtersAfterSearch.age) return@filter false
            if (event.filters.beard == null || filtersAfterSearch.beard != null && event.filters.beard != filtersAfterSearch.beard) return@filter false
            if (event.filters.glasses == null || filtersAfterSearch.glasses != null && event.filters.glasses != filtersAfterSearch.glasses) return@filter false
            if (event.filters.mask == null || filtersAfterSearch.mask != null && event.filters.mask != filtersAfterSearch.mask) return@filter false
            return@filter true
        }
        afterSearchEventsList = filteredList.toMutableList()
        loggingFiltersAndSimilarityAfterSearch()
        _eventsFoundLiveData.value = afterSearchEventsList
        // Name searches now run only within the attribute-filtered result.
        listEventsToFilterByName = afterSearchEventsList.toMutableList()
    }

    /**
     * Similarity counts as a filter only when it is above the pre-search similarity, or above 80
     * when none was set. For example, with no pre-search value, 80 alone returns false and 81
     * returns true. Elvis binds tighter than the comparison, so the default applies to the
     * right-hand side only.
     */
    fun filterAfterSearchApplied(): Boolean {
        val filterSimilarityIsApplied = filtersAfterSearch.similarity != null
        if (filterSimilarityIsApplied) {
            return if (filtersAfterSearch.isSomeFilterApplied()) true
            else filtersAfterSearch.similarity!! > faceEventParams.filters?.similarity ?: 80
        } else return filtersAfterSearch.isSomeFilterApplied()
    }

    /**
     * Matching ignores accents and case; an empty name matches every event, so clearing the search
     * box restores the current list.
     */
    fun searchByName(name: CharSequence) {
        val foundEvents = listEventsToFilterByName.filter { event ->
            event.personName.removeAccents().contains(name.toString().removeAccents(), true)
        }
        _eventsFoundLiveData.value = foundEvents
    }

    fun disposeAllDisposables() {
        searchEventsDisposable?.dispose()
        downloadImagesDisposable?.dispose()
        downloadVideoDisposable?.dispose()
    }

    /**
     * Drops image references so the bitmaps can be freed. originalEventsList keeps its events with
     * images cleared, while the other two lists are also emptied; the isInitialized checks allow
     * calling this before any search.
     */
    fun clearList() {
        disposeAllDisposables()
        if (this::originalEventsList.isInitialized) originalEventsList.forEach {
            it.faceImage = null
            it.eventImage = null
            it.databaseImage = null
        }
        if (this::afterSearchEventsList.isInitialized) {
            afterSearchEventsList.forEach {
                it.faceImage = null
                it.eventImage = null
                it.databaseImage = null
            }
            afterSearchEventsList.clear()
        }
        if (this::listEventsToFilterByName.isInitialized) {
            listEventsToFilterByName.forEach {
                it.faceImage = null
                it.eventImage = null
                it.databaseImage = null
            }
            listEventsToFilterByName.clear()
        }
    }

    /**
     * Logs the pre-search attribute filters, with ALL for any unset attribute, only when at least
     * one is applied; pre-search similarity is logged separately, as enabled or disabled.
     */
    private fun loggingFiltersAndSimilarityBeforeSearch() {
        if(faceEventParams.filters != null && faceEventParams.filters!!.isSomeFilterApplied()) {
            val bundle = Bundle()

            val filterGender = faceEventParams.filters?.gender?.toString() ?: FaceEventFilters.Gender.ALL.toString()
            bundle.putString("gender", filterGender)

            val filterAge = faceEventParams.filters?.age?.toString() ?: FaceEventFilters.Age.ALL.toString()
            bundle.putString("age", filterAge)

            val filterBeard = faceEventParams.filters?.beard?.toString() ?: FaceEventFilters.Beard.ALL.toString()
            bundle.putString("beard", filterBeard)

            val filterGlasses = faceEventParams.filters?.glasses?.toString() ?: FaceEventFilters.Glasses.ALL.toString()
            bundle.putString("glasses", filterGlasses)

            val filterMask = faceEventParams.filters?.mask?.toString() ?: FaceEventFilters.Mask.ALL.toString()
            bundle.putString("mask", filterMask)

            FirebaseHelper.sendEvent("filtro_pre_busca_habilitado", bundle)
        } else {
            FirebaseHelper.sendEvent("filtro_pre_busca_desabilitado")
        }

        if (faceEventParams.filters?.similarity == null)
            FirebaseHelper.sendEvent("similaridade_pre_busca_desabilitado")
        else {
            val bundle = Bundle()
            bundle.putInt("similarity_value",faceEventParams.filters!!.similarity!!)
            FirebaseHelper.sendEvent("similaridade_pre_busca_habilitado", bundle)
        }
    }

    /**
     * Receives the device's total, which may exceed QTY_PAGE.
     */
    private fun loggingTotalEventsFound(qtyEventsFound: Int) {
        val bundle = Bundle()
        bundle.putInt("count",qtyEventsFound)
        FirebaseHelper.sendEvent("total_eventos_fr_encontrados", bundle)
    }

    /**
     * Unlike the pre-search logging, nothing is sent when no filter is applied. Similarity is
     * logged only under the same threshold rule as filterAfterSearchApplied.
     */
    private fun loggingFiltersAndSimilarityAfterSearch() {

        if (filtersAfterSearch.isSomeFilterApplied()) {
            val bundle = Bundle()

            val filterGender = filtersAfterSearch.gender?.toString() ?: FaceEventFilters.Gender.ALL.toString()
            bundle.putString("gender", filterGender)

            val filterAge = filtersAfterSearch.age?.toString() ?: FaceEventFilters.Age.ALL.toString()
            bundle.putString("age", filterAge)

            val filterBeard = filtersAfterSearch.beard?.toString() ?: FaceEventFilters.Beard.ALL.toString()
            bundle.putString("beard", filterBeard)

            val filterGlasses = filtersAfterSearch.glasses?.toString() ?: FaceEventFilters.Glasses.ALL.toString()
            bundle.putString("glasses", filterGlasses)

            val filterMask = filtersAfterSearch.mask?.toString() ?: FaceEventFilters.Mask.ALL.toString()
            bundle.putString("mask", filterMask)

            FirebaseHelper.sendEvent("filtro_pos_busca_habilitado", bundle)
        }

        val filterSimilarityIsApplied = filtersAfterSearch.similarity != null
        if (filterSimilarityIsApplied && filtersAfterSearch.similarity!! > faceEventParams.filters?.similarity ?: 80) {
            val bundle = Bundle()
            bundle.putInt("similarity_value",filtersAfterSearch.similarity!!)
            FirebaseHelper.sendEvent("similaridade_pos_busca_habilitado", bundle)
        }
    }

    private companion object {
        // Maximum number of events kept and shown after a search
        const val QTY_PAGE = 200
    }
}
