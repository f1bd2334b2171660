/*
 * Loads a video device's network settings through two chained RxJava calls. Each call runs on the
 * io scheduler and delivers on the main thread. onCreate asks the device to connect, and only a
 * true result leads on to getNetworkInfo. The single disposable field holds whichever call is in
 * flight, and each step disposes the previous call before starting its own. Outcomes reach the
 * view through the four LiveData fields, and onCleared disposes the last call.
 */
package com.pelretra.isiclite.modules.info.networkinfo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.models.model.DeviceNetworkInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Connects first, then reads the network settings. A refused connection and a refused read are
 * reported apart: the device accepts the login of a user who may not read its network config.
 */
class NetworkInfoViewModel : ViewModel() {

    val deviceNetworkInfoLiveData = MutableLiveData<DeviceNetworkInfo>()
    val deviceConnectErrorLivedata = MutableLiveData<Boolean>()
    val permissionErrorLivedata = MutableLiveData<Boolean>()
    val loadingLiveData = MutableLiveData<Boolean>()

    private var disposable: Disposable? = null

    fun onCreate(deviceId: String?) {
        val device = VideoManager.getDevice(deviceId)
        // A missing device is reported as a connection error before loadingLiveData is set, so no
        // loading state is shown.
        if (device == null) {
            deviceConnectErrorLivedata.value = true
            return
        }
        loadingLiveData.value = true
        disposable?.dispose()
        // A null or false result counts as a refused connection, the same as an error.
        disposable = device.channelOperations(operation = ChannelOperation.CONNECT)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ connected ->
                if (connected == true) getNetworkInfo(deviceId) else onConnectError()
            }, { onConnectError() })
    }

    private fun getNetworkInfo(deviceId: String?) {
        disposable?.dispose()
        // The device is looked up again. If the lookup now returns null, no read starts and
        // loadingLiveData keeps its true value.
        disposable = VideoManager.getDevice(deviceId)?.channelOperations(operation = ChannelOperation.GET_NETWORK_INFO)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                // Any result that is not a DeviceNetworkInfo is reported as a permission refusal,
                // the same as an error.
                loadingLiveData.value = false
                (it as? DeviceNetworkInfo)?.let { info -> deviceNetworkInfoLiveData.value = info }
                    ?: run { permissionErrorLivedata.value = true }
            }, {
                loadingLiveData.value = false
                permissionErrorLivedata.value = true
            })
    }

    private fun onConnectError() {
        loadingLiveData.value = false
        deviceConnectErrorLivedata.value = true
    }

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }
}
