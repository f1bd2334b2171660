/*
 * Asks the device to refresh its channel names off the main thread and publishes the outcome as
 * loading, error and channel LiveData for the list screen. Each onCreate cancels any earlier
 * request before subscribing again.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class EncoderConfigListViewModel : ViewModel() {
    private var disposable: Disposable? = null
    val loadingLiveData = MutableLiveData(false)
    val errorLiveData = MutableLiveData<Boolean>()
    val channelsLiveData = MutableLiveData<ArrayList<ChannelModel>>()

    fun onCreate(deviceId: String?) {
        // Set first, so loading shows even when no request can be made.
        loadingLiveData.value = true

        val videoDevice = VideoManager.getDevice(deviceId)
        disposable?.dispose()
        disposable = videoDevice?.channelOperations(null, ChannelOperation.UPDATE_CHANNELS_NAME)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                disposable?.dispose()
                // Anything other than true is reported as an error.
                if(it == true){
                    channelsLiveData.value = videoDevice.videoDevice.channels
                }else{
                    errorLiveData.value = true
                }
                loadingLiveData.value = false
            },{
                disposable?.dispose()
                loadingLiveData.value = false
                errorLiveData.value = true
            })
        // Null when the device is unknown or returns no operation, so no callback will ever clear
        // loading or report the failure.
        if (disposable == null) {
            loadingLiveData.value = false
            // Posted, so that the starting screen gets it once it is resumed and can show dialogs.
            errorLiveData.postValue(true)
        }
    }
}
