/*
 * Shows a video device's clock in the UI through LiveData. connectAndPolling connects through
 * VideoManager and, on success, starts a poll every 4 seconds that reads the device time into
 * dateTimeLiveData. modifyNtp and setTimeManual send settings changes and report success through
 * editNtpLiveData and editTimeLiveData. Each device call subscribes on the io scheduler and
 * observes on the main thread, so its callbacks set LiveData values directly. Errors end loading
 * and go to errorMessageLiveData, or to connectionErrorLiveData when the connect fails.
 */
package com.pelretra.isiclite.modules.config.datetime

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.models.DahuaDeviceTime

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Calendar
import java.util.concurrent.TimeUnit

import timber.log.Timber

class DateTimeViewModel : ViewModel() {
    val isLoadingLiveData = MutableLiveData<Boolean>()
    val errorMessageLiveData = MutableLiveData<String?>()
    val dateTimeLiveData = MutableLiveData<DahuaDeviceTime?>()
    val editTimeLiveData = MutableLiveData<Boolean?>()
    val editNtpLiveData = MutableLiveData<Boolean?>()
    val isLoadingTimer = MutableLiveData<Boolean>()
    val connectionErrorLiveData = MutableLiveData<String?>()

    private var pollDisposable: Disposable? = null
    private var disposable: Disposable? = null
    private var connectDisposable: Disposable? = null
    private var deviceTimeDisposable: Disposable? = null

    /**
     * Stays true until the first time-read result or error of a poll run. Only that first outcome
     * clears the loading flags, and only a first error stops polling.
     */
    private var firstPolling = true

    /**
     * Shows loading until the connect result arrives; if the device id is unknown, no request is
     * made and loading ends as on a failed connect.
     */
    fun connectAndPolling(deviceId: String) {
        isLoadingLiveData.value = true

        val device = VideoManager.getDevice(deviceId)

        // Cancels a pending connect so that two connect results cannot both start polling.
        connectDisposable?.dispose()

        connectDisposable = device?.channelOperations(operation = ChannelOperation.CONNECT)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ success ->
                connectDisposable?.dispose()
                // Any result other than true, including null, counts as failure.
                if (success == true) {
                    startDeviceTimePolling(deviceId)
                } else {
                    isLoadingLiveData.value = false
                    // A failure with no exception posts null, so observers still get a change but
                    // no message text.
                    errorMessageLiveData.value = null
                }
            }, { error ->
                connectDisposable?.dispose()

                isLoadingLiveData.value = false
                connectionErrorLiveData.value = error.message
            })
        // If the device is unknown, the safe-call chain yields null and no callback will ever end
        // loading, so it ends here.
        if (connectDisposable == null) {
            isLoadingLiveData.value = false
            errorMessageLiveData.value = null
        }
    }

    private fun startDeviceTimePolling(deviceId: String) {
        val device = VideoManager.getDevice(deviceId)

        pollDisposable?.dispose()
        pollDisposable = null
        // Reset so that the new run's first result clears loading again.
        firstPolling = true

        // With a zero initial delay, the first tick fires at once and then every 4000 ms. Each
        // tick starts a new time read and overwrites deviceTimeDisposable.
        pollDisposable = Observable.interval(
            0,
            4000,
            TimeUnit.MILLISECONDS
        ).subscribe {
            deviceTimeDisposable = device?.channelOperations(operation = ChannelOperation.GET_DEVICE_TIME)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    deviceTimeDisposable?.dispose()
                    if (firstPolling) {
                        isLoadingLiveData.value = false
                        isLoadingTimer.value = false
                        firstPolling = false
                    }
                    // A result that is not a DahuaDeviceTime leaves the shown time unchanged,
                    // although the first-poll flags above have already been cleared.
                    val time = it as? DahuaDeviceTime
                    if (time != null) {
                        dateTimeLiveData.value = time
                        isLoadingTimer.value = false
                        isLoadingLiveData.value = false
                    }
                }, { e ->
                    Timber.e(e)
                    // Later failures are only logged, and polling keeps running.
                    if (firstPolling) {
                        isLoadingLiveData.value = false
                        errorMessageLiveData.value = e.message
                        isLoadingTimer.value = false
                        firstPolling = false
                        stopDeviceTimePolling()
                    }
                })
        }
    }

    /**
     * Disposes only the interval, so a time read already in flight can still deliver its result.
     */
    fun stopDeviceTimePolling() {
        pollDisposable?.dispose()
        pollDisposable = null
    }

    fun modifyNtp(deviceId: String, isEnabled: Boolean, timeZone: Int) {
        isLoadingLiveData.value = true
        // isLoadingTimer is not cleared on success here. The next poll result clears it at the
        // time-read callback.
        isLoadingTimer.value = true

        val device = VideoManager.getDevice(deviceId)

        // modifyNtp and setTimeManual share this field, so starting either one cancels a pending
        // request from the other.
        disposable?.dispose()
        disposable = device?.channelOperations(
            operation = ChannelOperation.SET_NTP,
            isEnabled = isEnabled,
            timeZone = timeZone
        )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ success ->
                disposable?.dispose()

                isLoadingLiveData.value = false
                if (success == true) {
                    editNtpLiveData.value = true
                } else {
                    errorMessageLiveData.value = null
                }
            }, { e ->
                disposable?.dispose()

                Timber.e(e)
                isLoadingLiveData.value = false
                errorMessageLiveData.value = e.message
            })
    }

    /**
     * A null time means the phone's current time (the sync button).
     */
    fun setTimeManual(deviceId: String, dateTime: Calendar?) {
        isLoadingLiveData.value = true
        isLoadingTimer.value = true
        val device = VideoManager.getDevice(deviceId)

        disposable?.dispose()
        disposable = device?.channelOperations(
            operation = ChannelOperation.SET_DEVICE_TIME,
            dateTime = dateTime ?: Calendar.getInstance()
        )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                if (it == true) {
                    disposable?.dispose()

                    editTimeLiveData.value = true
                    isLoadingLiveData.value = false
                } else {
                    isLoadingLiveData.value = false
                    errorMessageLiveData.value = null
                }
            }, { e ->
                disposable?.dispose()

                Timber.e(e)
                isLoadingLiveData.value = false
                errorMessageLiveData.value = e.message
            })
    }

    /**
     * deviceTimeDisposable holds only the most recent time read, so disposing it cancels that
     * request alone.
     */
    override fun onCleared() {
        pollDisposable?.dispose()
        deviceTimeDisposable?.dispose()
        connectDisposable?.dispose()
        disposable?.dispose()
        super.onCleared()
    }
}
