/*
 * Connects all channels of one device on a background thread and reports the outcome on the main
 * thread. It does this through three LiveData values: loading, an error message and success.
 */
package com.pelretra.isiclite.modules.config.configchannel.imageconfig.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ParametersConfigListViewModel : ViewModel() {

    private var disposable: Disposable? = null

    val loadingLiveData = MutableLiveData(false)
    val errorLiveData = MutableLiveData<String>()
    val successLiveData = MutableLiveData(false)

    fun onCreate(deviceId: String?) {
        val context = IsicApplication.applicationContext()

        loadingLiveData.value = true

        val device = VideoManager.getDevice(deviceId)

        // Any earlier connection is cancelled before a new one starts.
        disposable?.dispose()
        // This chain is null when the device is not found or when channelOperations returns null.
        // The check below turns that case into an error.
        disposable = device?.channelOperations(operation = ChannelOperation.CONNECT)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { result ->
                    disposable?.dispose()
                    loadingLiveData.value = false

                    // Only an exact true counts as success; false or null gives the generic
                    // connection failure message.
                    if (result == true) {
                        successLiveData.value = true
                    } else {
                        errorLiveData.value = context.getString(R.string.connection_failure)

                    }
                },
                {
                    disposable?.dispose()
                    // Both outcomes clear the loading state before reporting, so the loading
                    // dialog closes before the error dialog opens.
                    loadingLiveData.value = false
                    errorLiveData.value = it.message
                }
            )

        if (disposable == null) {
            loadingLiveData.value = false
            // Posted, so that the starting screen gets it once it is resumed and can show dialogs.
            errorLiveData.postValue(context.getString(R.string.connection_failure))
        }
    }

}
