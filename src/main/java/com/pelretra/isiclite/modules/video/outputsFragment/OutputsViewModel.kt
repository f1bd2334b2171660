/*
 * Loads output states from the chosen video devices and sends output commands, reporting progress
 * and errors through LiveData. updateInfo must run first because it records whether the screen is
 * multibox, and both loading and sendOutputCommand use that flag to pick the channel operation.
 * Devices that fail with NetSDKException are collected and published once all loads finish. The
 * toggle and switch handlers only forward the change as a local broadcast.
 */
package com.pelretra.isiclite.modules.video.outputsFragment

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
import com.pelretra.isiclite.devices.video.dahua.models.NetSDKException
import com.pelretra.isiclite.devices.video.dahua.models.model.GenericOutputAlarm
import com.pelretra.isiclite.utils.extensions.disposedBy
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class OutputsViewModel : ViewModel() {
    /**
     * Holds every subscription this view model makes.
     */
    private var disposables: CompositeDisposable = CompositeDisposable()
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var errorMessageLiveData: MutableLiveData<String> = MutableLiveData()
    val errorCommandMessageLiveData: MutableLiveData<Int> = MutableLiveData()
    private var isMultibox = false
    val notAuthorizedDevicesLiveData: MutableLiveData<MutableList<String>> = MutableLiveData()
    /**
     * Accumulates across updateInfo calls and is not cleared in this class. The same list instance
     * is what notAuthorizedDevicesLiveData receives.
     */
    internal val notAuthorizedDevicesList: MutableList<String> = mutableListOf()

    fun updateInfo(devicesId: ArrayList<String>, isMultibox: Boolean) {
        this.isMultibox = isMultibox
        loadingLiveData.value = true

        // Unknown IDs are dropped by mapNotNull. Each device's state query runs on the IO
        // scheduler and its emitted items are discarded, and the whole chain completes once every
        // device has finished. An empty list completes at once and still clears loading.
        val disposable = Observable.fromIterable(devicesId.mapNotNull { VideoManager.getDevice(it) })
            .flatMapCompletable { device ->
                device.channelOperations(
                    operation = if (this.isMultibox) ChannelOperation.MULTIBOX_OUTPUT_STATE else ChannelOperation.ALARM_OUTPUT_STATE
                )
                    .ignoreElements()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext {
                        // Any per-device error is turned into completion so the other devices
                        // still load. A NetSDKException also records the device ID, skipping
                        // duplicates.
                        when (it) {
                            is NetSDKException -> if (!notAuthorizedDevicesList.contains(device.videoDevice.localID)) {
                                notAuthorizedDevicesList.add(device.videoDevice.localID)
                            }

                            else -> {}
                        }
                        Completable.complete()
                    }
            }
            .subscribe({
                notAuthorizedDevicesLiveData.value = notAuthorizedDevicesList
                loadingLiveData.value = false
            }) {
                loadingLiveData.value = false
                // Uses a localized fallback when the error carries no message.
                errorMessageLiveData.value = it.message
                    ?: IsicApplication.applicationContext()
                        .getString(R.string.device_output_loading_list_fail)
            }
        disposable.disposedBy(disposables)
    }

    fun sendOutputCommand(deviceId: String, outputIndex: Int, state: Int, multiboxIndex: Int) {
        // The !! throws if the device ID is unknown. Outputs are numbered in blocks of 6 per
        // multibox, so output 2 on multibox 3 gives index 2 + 3 * 6 = 20.
        val disposable = VideoManager.getDevice(deviceId)!!.channelOperations(
            operation = if (isMultibox) ChannelOperation.MULTIBOX_OUTPUT_COMMAND else ChannelOperation.ALARM_OUTPUT_COMMAND,
            index = outputIndex + multiboxIndex * 6, //Output index
            state = state // Output state
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A false result is reported as a failed command, and results of any other type
                // are ignored.
                when (it) {
                    is Boolean -> {
                        if (it.not()) {
                            errorCommandMessageLiveData.value = R.string.output_activate_fail
                        }
                    }
                }
            }) {
                errorCommandMessageLiveData.value = R.string.output_activate_fail
            }
        disposable.disposedBy(disposables)
    }

    fun onOutputToggleChanged(
        deviceId: String,
        output: GenericOutputAlarm,
        multiboxIndex: Int,
        timerActive: Boolean,
        context: Context
    ) {
        // Sends the same action and extras as onOutputSwitchChanged, plus timerActive. The cast
        // throws if the output is not Parcelable.
        val intent = Intent("message-receiver")
        intent.putExtra("deviceId", deviceId)
        intent.putExtra("output", output as Parcelable)
        intent.putExtra("multibox_index", multiboxIndex)
        intent.putExtra("timerActive", timerActive)
        // Delivered asynchronously, whereas the switch handler uses sendBroadcastSync, which runs
        // receivers before returning.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    fun onOutputSwitchChanged(
        deviceId: String,
        output: GenericOutputAlarm,
        multiboxIndex: Int,
        context: Context
    ) {
        val intent = Intent("message-receiver")
        intent.putExtra("deviceId", deviceId)
        intent.putExtra("output", output as Parcelable)
        intent.putExtra("multibox_index", multiboxIndex)
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(intent)
    }
}
