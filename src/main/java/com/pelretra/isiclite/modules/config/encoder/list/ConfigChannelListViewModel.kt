/*
 * Refreshes a device's channel names on an IO thread and reports the result on the main thread
 * through three LiveData fields: loading, error and the channel list. A result of true publishes
 * the device's channel list. A false result, an error or an unknown device sets the error flag,
 * and every path clears the loading flag.
 */
package com.pelretra.isiclite.modules.config.encoder.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ConfigChannelListViewModel : ViewModel() {

    private var disposable: Disposable? = null

    val loadingLiveData = MutableLiveData(false)
    /**
     * Has no initial value, so an observer receives nothing until a result or failure is set.
     */
    val errorLiveData = MutableLiveData<Boolean>()
    val channelsLiveData = MutableLiveData<ArrayList<ChannelModel>>()

    fun onCreate(deviceId: String?) {
        loadingLiveData.value = true
        val device = VideoManager.getDevice(deviceId)

        // Cancels a refresh still running from an earlier onCreate call, so two results cannot
        // both reach the LiveData fields.
        disposable?.dispose()
        disposable = device
            ?.channelOperations(channelOperation = DahuaDevice.ChannelOperation.UPDATE_CHANNELS_NAME)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                disposable?.dispose()
                // Any result other than true, including null, counts as failure.
                if (it == true) {
                    channelsLiveData.value = device.videoDevice.channels
                } else {
                    errorLiveData.value = true
                }
                loadingLiveData.value = false
            }, {
                disposable?.dispose()
                loadingLiveData.value = false
                errorLiveData.value = true
            })
        // With no device the chain above is never built, so the flags must be set here directly.
        if (device == null) {
            loadingLiveData.value = false
            errorLiveData.value = true
        }
    }

}
