/*
 * Holds connection state for the connect-by dialog and runs connection attempts for one device
 * fetched from VideoManager. onCreate posts a single snapshot of the device's connection flags.
 * onConnect posts the chosen method at once, then disconnects and reconnects with that method on
 * the io scheduler. It posts the method and a success flag back on the main thread.
 */
package com.pelretra.isiclite.modules.connectby

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.devices.video.dahua.enums.ConnectionMethod

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import timber.log.Timber

class ConnectByViewModel : ViewModel() {

    /**
     * Subscription of the latest attempt; each onConnect call replaces it, and the result handlers
     * dispose it once a result arrives.
     */
    var disposable: Disposable? = null

    val connectionInfoLiveData = MutableLiveData<ConnectionInfo>()
    /**
     * Method being tried, set before any work starts so the dialog can show progress.
     */
    val connectingLiveData = MutableLiveData<ConnectionMethod>()
    val connectLiveData = MutableLiveData<Pair<ConnectionMethod, Boolean>>()

    fun onCreate(deviceId: String) {
        // If the device id is unknown, nothing is posted. The last-used method is taken as the
        // first entry of connectionMethods, and first() throws on an empty list.
        VideoManager.getDevice(deviceId)?.let {
            connectionInfoLiveData.value = ConnectionInfo(
                isConnected = it.dahuaConnection.isConnected(),
                lastConnectionMethod = it.videoDevice.localCapabilities.connectionMethods.first(),
                isMainIpEnabled = it.videoDevice.isMainIpEnabled,
                isExtraIpEnabled = it.videoDevice.isExtraIpEnabled,
                isDdnsEnabled = it.videoDevice.isDdnsEnabled,
                isCloudEnabled = it.videoDevice.isCloudEnabled
            )
        }
    }

    fun onConnect(deviceId: String, method: ConnectionMethod) {
        // Assigned on the calling thread rather than posted, so onConnect must be called from the
        // main thread.
        connectingLiveData.value = method
        // onErrorReturnItem(true) turns a failed disconnect into a normal item, so the connect
        // step still runs; an unknown device or a null chain leaves disposable null and posts no
        // result.
        disposable = VideoManager.getDevice(deviceId)?.let {
            // Disconnect first (a failure here is ignored), then connect with the chosen method
            it.channelOperations(
                operation = ChannelOperation.DISCONNECT
            )
                ?.onErrorReturnItem(true)
                ?.flatMap { _ ->
                    it.channelOperations(
                        operation = ChannelOperation.CONNECT_BY,
                        resetConnection = true,
                        connectionMethod = method
                    )
                }
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    {
                        // Handlers run on the main thread after subscribe has returned and
                        // assigned disposable, so this disposes the current chain; any result
                        // other than true, including null, counts as failure.
                        disposable?.dispose()
                        connectLiveData.value = Pair(method, it == true)
                    },
                    {
                        // Errors from either step are logged and reported as a failure for the
                        // same method.
                        disposable?.dispose()
                        Timber.e(it)
                        connectLiveData.value = Pair(method, false)
                    }
                )
        }
    }
}
