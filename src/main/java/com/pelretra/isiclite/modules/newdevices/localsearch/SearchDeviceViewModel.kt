/*
 * Runs a local search for video devices through VideoManager and publishes the screen state, the
 * found devices and a network error flag as observable values. onCreate and pull-to-refresh both
 * go through searchDevices, which searches only when there is both a connection and Wi-Fi. Each
 * search first disposes of the previous subscription. On success it sets the device list and then
 * the state derived from it, and a failed search publishes an empty list.
 */
package com.pelretra.isiclite.modules.newdevices.localsearch

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.modules.newdevices.localsearch.helper.ScreenState
import com.pelretra.isiclite.utils.SingleLiveEvent
import com.pelretra.isiclite.utils.connection.NetworkConnectionMonitor
import io.reactivex.rxjava3.disposables.Disposable

class SearchDeviceViewModel : ViewModel() {

    private val _viewStateLiveData = SingleLiveEvent<ScreenState>()
    val viewStateLiveData: LiveData<ScreenState> = _viewStateLiveData

    private val _foundDevicesLiveData = SingleLiveEvent<List<VideoDeviceModel>>()
    val foundDevicesLiveData: SingleLiveEvent<List<VideoDeviceModel>> = _foundDevicesLiveData

    /**
     * This is only ever set to true, when the network check fails, and nothing in this class
     * resets it to false.
     */
    private val _errorLiveData = MutableLiveData<Boolean>()
    val errorLiveData: LiveData<Boolean> = _errorLiveData

    private var searchDevicesDisposable: Disposable? = null

    fun onCreate() {
        searchDevices()
    }

    fun onPullToRefreshTriggered() {
        searchDevices()
    }

    fun searchDevices() {
        if (NetworkConnectionMonitor.isNetworkConnected() && NetworkConnectionMonitor.isInWiFi()) {
            _viewStateLiveData.value = ScreenState.SEARCHING
            // A refresh during a running search disposes of the old subscription, so only the
            // newest search can deliver a result.
            searchDevicesDisposable?.dispose()
            searchDevicesDisposable = VideoManager.searchDevices().subscribe({ list ->
                searchDevicesDisposable?.dispose()
                _foundDevicesLiveData.value = list
                // For example, 3 devices give FOUND_DEVICES, while an empty or null list gives
                // NO_DEVICES_FOUND.
                _viewStateLiveData.value = if (!_foundDevicesLiveData.value.isNullOrEmpty()) {
                    ScreenState.FOUND_DEVICES
                } else {
                    ScreenState.NO_DEVICES_FOUND
                }
            }, { throwable ->
                searchDevicesDisposable?.dispose()
                Log.e("DahuaSDK", throwable.localizedMessage, throwable)
                // A failed search shows the no-devices state, as an empty result does.
                _viewStateLiveData.value = ScreenState.NO_DEVICES_FOUND
                _foundDevicesLiveData.value = ArrayList()
            })
        } else {
            _errorLiveData.value = true
            _viewStateLiveData.value = ScreenState.NO_DEVICES_FOUND
        }
    }
}
