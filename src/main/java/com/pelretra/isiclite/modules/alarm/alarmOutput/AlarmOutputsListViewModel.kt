/*
 * Connects to a device, loads its alarm outputs and sends output commands, reporting loading, data
 * and errors through LiveData. onCreate connects first and calls getOutputs only when the connect
 * emits true. Each device call runs on the io scheduler and delivers on the main thread. Each call
 * is held in its own disposable field, so a new call of the same kind cancels the previous one,
 * and each callback disposes its own subscription once it fires. Toggle and switch changes are
 * broadcast locally for a receiver to handle.
 */
package com.pelretra.isiclite.modules.alarm.alarmOutput

import android.content.Context
import android.content.Intent
import android.os.Parcelable

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.models.model.LocalAlarmOutputModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.ArrayList

class AlarmOutputsListViewModel : ViewModel() {

    /**
     * There is one field per operation kind, and each is disposed before reuse, so at most one
     * subscription of each kind is active.
     */
    private var commandDisposable: Disposable? = null
    private var connectDisposable: Disposable? = null
    private var stateDisposable: Disposable? = null

    /**
     * Set true when a connect starts and false once the chain ends in a list or an error.
     */
    val loadingLiveDate = MutableLiveData<Boolean>()

    val alarmOutputsListLiveData = MutableLiveData<ArrayList<LocalAlarmOutputModel>>()
    val errorMessageLiveData = MutableLiveData<String>()

    fun onCreate(deviceId: String?) {
        deviceId?.also {
            loadingLiveDate.value = true

            connectDisposable?.dispose()
            connectDisposable = VideoManager.getDevice(deviceId)?.channelOperations(
                operation = ChannelOperation.CONNECT
            )?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    connectDisposable?.dispose()
                    // Any emission other than true, including false, is handled as a failed
                    // connection.
                    if (it == true) {
                        getOutputs(deviceId)
                    } else {
                        loadingLiveDate.value = false
                        errorMessageLiveData.value =
                            IsicApplication.applicationContext()
                                .getString(R.string.device_connection_error)
                    }
                }, {
                    connectDisposable?.dispose()
                    loadingLiveDate.value = false
                    errorMessageLiveData.value =
                        IsicApplication.applicationContext()
                            .getString(R.string.device_connection_error)
                })
        } ?: kotlin.run {
            errorMessageLiveData.value = IsicApplication.applicationContext()
                .getString(R.string.device_connection_error)
        }
    }

    private fun getOutputs(deviceId: String?) {
        stateDisposable?.dispose()
        stateDisposable = VideoManager.getDevice(deviceId)?.channelOperations(
            operation = ChannelOperation.ALARM_OUTPUT_STATE
        )?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                stateDisposable?.dispose()
                // The emitted value is ignored. The list is read from the device's
                // videoDevice.localAlarm.outputs, and null is posted if any link in that chain is
                // null.
                alarmOutputsListLiveData.value =
                    VideoManager.getDevice(deviceId)?.videoDevice?.localAlarm?.outputs
                loadingLiveDate.value = false
            }, {
                stateDisposable?.dispose()
                loadingLiveDate.value = false
                // The throwable's own message is preferred, and the generic string is used only
                // when the message is null.
                errorMessageLiveData.value = it.message
                    ?: IsicApplication.applicationContext()
                        .getString(R.string.output_loading_list_fail)
            })
    }

    fun sendOutputCommand(deviceId: String, outputIndex: Int, state: Int) {
        commandDisposable?.dispose()
        commandDisposable = VideoManager.getDevice(deviceId)?.channelOperations(
            operation = ChannelOperation.ALARM_OUTPUT_COMMAND,
            index = outputIndex,
            state = state
        )?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                commandDisposable?.dispose()
                // Only an explicit Boolean false counts as failure, and any other emitted value is
                // treated as success. Commands never change the loading flag.
                if (it is Boolean && it == false) {
                    errorMessageLiveData.value =
                        IsicApplication.applicationContext()
                            .getString(R.string.output_activate_fail)
                }
            }, {
                commandDisposable?.dispose()
                errorMessageLiveData.value =
                    IsicApplication.applicationContext().getString(R.string.output_activate_fail)
            })
    }

    fun onOutputToggleChanged(
        deviceId: String,
        alarmOutput: LocalAlarmOutputModel,
        timerActive: Boolean,
        context: Context
    ) {
        // Receivers registered locally for this action get the device id and the output as a
        // Parcelable extra. The cast throws if the model is not Parcelable.
        val intent = Intent("message-receiver")
        intent.putExtra("deviceId", deviceId)
        intent.putExtra("output", alarmOutput as Parcelable)
        intent.putExtra("timerActive", timerActive)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    fun onOutputSwitchChanged(
        deviceId: String,
        alarmOutput: LocalAlarmOutputModel,
        context: Context
    ) {
        // Sends the same broadcast as the toggle handler but without the timerActive extra, so a
        // receiver can tell the two apart by that extra's absence.
        val intent = Intent("message-receiver")
        intent.putExtra("deviceId", deviceId)
        intent.putExtra("output", alarmOutput as Parcelable)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
