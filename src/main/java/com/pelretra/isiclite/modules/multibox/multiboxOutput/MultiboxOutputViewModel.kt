/*
 * Drives the multibox output screen in three steps: onCreate connects to the device, a successful
 * connect starts a state read that publishes the device's multibox list, and sendOutputCommand
 * sets one output. Each step runs on the io scheduler, delivers on the main thread and keeps its
 * own Disposable, disposing any earlier one before starting again. Results reach the view only
 * through the three LiveData fields, with errors sent as localized strings. The two change
 * handlers pass the user's choice on as a local broadcast instead of calling the device.
 */
package com.pelretra.isiclite.modules.multibox.multiboxOutput

import android.os.Parcelable
import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxModel
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxOutputModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class MultiboxOutputViewModel : ViewModel() {
    /**
     * Set to false once the outputs finish loading or when a connect or load callback reports
     * failure.
     */
    val loadingLiveData = MutableLiveData<Boolean>()
    val multiboxOutputsListLiveData = MutableLiveData<ArrayList<MultiboxModel>>()
    val errorMessageLiveData = MutableLiveData<String>()
    private var connectDisposable: Disposable? = null
    private var stateDisposable: Disposable? = null
    private var commandDisposable: Disposable? = null

    fun onCreate(deviceId: String?) {
        deviceId?.let {
            loadingLiveData.value = true
            connectDisposable?.dispose()
            connectDisposable = VideoManager.getDevice(deviceId)?.channelOperations(
                operation = ChannelOperation.CONNECT
            )?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    connectDisposable?.dispose()
                    // Only a result equal to true goes on to load outputs; false or any other
                    // value posts the connection error.
                    if (it == true) {
                        getOutputs(deviceId)
                    } else {
                        loadingLiveData.value = false
                        errorMessageLiveData.value =
                            IsicApplication.applicationContext()
                                .getString(R.string.device_connection_error)
                    }
                }, {
                    connectDisposable?.dispose()
                    loadingLiveData.value = false
                    errorMessageLiveData.value =
                        IsicApplication.applicationContext()
                            .getString(R.string.device_connection_error)
                })
        } ?: kotlin.run {
            // A null deviceId posts the connection error without touching the loading flag.
            errorMessageLiveData.value =
                IsicApplication.applicationContext().getString(R.string.device_connection_error)
        }
    }

    private fun getOutputs(deviceId: String) {
        stateDisposable?.dispose()
        stateDisposable =
            (VideoManager.getDevice(deviceId)?.channelOperations(operation = ChannelOperation.MULTIBOX_OUTPUT_STATE)
                ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    stateDisposable?.dispose()
                    // The state operation's own result is ignored; the list is read from the
                    // device's videoDevice.multiboxes after the operation finishes.
                    multiboxOutputsListLiveData.value =
                        VideoManager.getDevice(deviceId)?.videoDevice?.multiboxes

                    loadingLiveData.value = false
                }, {
                    stateDisposable?.dispose()
                    loadingLiveData.value = false
                    errorMessageLiveData.value =
                        it.message ?: IsicApplication.applicationContext()
                            .getString(R.string.output_loading_list_fail)
                }))
    }

    fun sendOutputCommand(
        deviceId: String,
        outputIndex: Int,
        state: Int,
        multiboxIndex: Int
    ) {
        commandDisposable?.dispose()
        commandDisposable =
            (VideoManager.getDevice(deviceId)?.channelOperations(
                operation = ChannelOperation.MULTIBOX_OUTPUT_COMMAND,
                index = (outputIndex + (multiboxIndex * 6)),
                state = state
            )?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
                    commandDisposable?.dispose()
                    // Only an explicit false result is reported as a failure; any non-Boolean
                    // result counts as success.
                    if (it is Boolean && !it) {
                        errorMessageLiveData.value = IsicApplication.applicationContext()
                            .getString(R.string.output_activate_fail)
                    }
                }, {
                    commandDisposable?.dispose()
                    errorMessageLiveData.value = IsicApplication.applicationContext()
                        .getString(R.string.output_activate_fail)
                }))
    }

    fun onOutputToggleChanged(deviceId: String, output: MultiboxOutputModel, multiboxIndex: Int, timerActive: Boolean, context: Context){
    val intent = Intent("message-receiver")
    intent.putExtra("deviceId", deviceId)
    // The cast to Parcelable throws ClassCastException if the model does not implement it.
    intent.putExtra("output", output as Parcelable)
    intent.putExtra("multibox_index", multiboxIndex)
    intent.putExtra("timerActive", timerActive)
    // sendBroadcast queues delivery, so this returns before receivers run; unlike the switch path,
    // it also carries timerActive.
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
}

    fun onOutputSwitchChanged(
        deviceId: String,
        output: MultiboxOutputModel,
        multiboxIndex: Int,
        context: Context
    ) {
        val intent = Intent("message-receiver")
        intent.putExtra("deviceId", deviceId)
        intent.putExtra("output", output as Parcelable)
        intent.putExtra("multibox_index", multiboxIndex)
        // sendBroadcastSync runs matching receivers before returning, so they finish while the
        // switch callback is still on the stack.
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(intent)
    }
}
