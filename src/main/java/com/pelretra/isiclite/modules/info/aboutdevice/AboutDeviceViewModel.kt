/*
 * Fetches a video device's info and checks it for updates, publishing results through LiveData.
 * Both calls look the device up by id in VideoManager. They run a channel operation on an IO
 * thread and handle the outcome on the main thread. They share one disposable, which each callback
 * disposes when a result or error arrives.
 */
package com.pelretra.isiclite.modules.info.aboutdevice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.storage.DatabaseManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

class AboutDeviceViewModel : ViewModel() {

    val hasUpdateAvailableLiveData = MutableLiveData<Boolean>()
    val isLoadingLiveData = MutableLiveData<Boolean>()
    val errorMessageLiveData = MutableLiveData<String?>()
    val aboutDeviceLiveData = MutableLiveData<Pair<DahuaDevice, Boolean>>()

    /**
     * Holds whichever request started last, and onCreate disposes the previous one before starting
     * its own.
     */
    private var disposable: Disposable? = null

    fun onCreate(deviceId: String) {
        isLoadingLiveData.value = true
        val dahuaDevice: DahuaDevice? = VideoManager.getDevice(deviceId)
        disposable?.dispose()
        // When the device isn't found, the chain is skipped and disposable becomes null.
        disposable = dahuaDevice?.channelOperations(operation = ChannelOperation.DEVICE_INFO)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { response ->
                    disposable?.dispose()
                    // The !! holds because this callback exists only when the device was found.
                    // Only a Boolean true response sets the flag, and anything else gives false.
                    aboutDeviceLiveData.value = dahuaDevice!! to (response as? Boolean == true)
                    isLoadingLiveData.value = false
                },
                { error ->
                    disposable?.dispose()
                    // A failed request still publishes the device, paired with false, and sets no
                    // error message.
                    aboutDeviceLiveData.value = dahuaDevice!! to false
                    isLoadingLiveData.value = false
                }
            )
    }

    fun checkUpdate(deviceId: String) {
        isLoadingLiveData.value = true
        val dahuaDevice: DahuaDevice? = VideoManager.getDevice(deviceId)
        disposable = dahuaDevice?.channelOperations(operation = ChannelOperation.CHECK_UPDATE)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { response ->
                    disposable?.dispose()
                    // Capabilities and the update flag are read from the device object after the
                    // operation finishes, then saved locally.
                    DatabaseManager.updateLocalDeviceCapabilities(dahuaDevice!!.videoDevice.localCapabilities)
                    isLoadingLiveData.value = false
                    hasUpdateAvailableLiveData.value = dahuaDevice.videoDevice.hasUpdateAvailable
                    DatabaseManager.updateVideoDevicesLocally(dahuaDevice.videoDevice)
                },
                { error ->
                    disposable?.dispose()
                    Timber.e(error)
                    isLoadingLiveData.value = false
                    errorMessageLiveData.value = error.message
                }
            )
    }
}
