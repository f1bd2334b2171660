/*
 * Connects to a video device through VideoManager, then reads its storage devices, publishing
 * loading state, the storage list and errors through LiveData for a screen to observe. onCreate
 * starts the connect request, and only a true result chains into getStorageInfo. Both requests
 * share one disposable. Work runs on the io scheduler and results arrive on the main thread, which
 * is why the callbacks can assign LiveData values directly.
 */
package com.pelretra.isiclite.modules.info.storage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.models.StorageDevice

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class StorageViewModel: ViewModel() {

    var loadingLiveData = MutableLiveData<Boolean>()
    var storageListLiveData = MutableLiveData<ArrayList<StorageDevice>>()
    var deviceConnectErrorLivedata = MutableLiveData<Boolean>()
    var deviceLoadedFailLiveData = MutableLiveData<String?>()

    /**
     * Each call disposes the previous handle before assigning a new one, so only the latest
     * request stays subscribed.
     */
    private var disposable: Disposable? = null

    fun onCreate(deviceId:String?){

        loadingLiveData.value = true

        disposable?.dispose()

        disposable = VideoManager.getDevice(deviceId)?.channelOperations(
            operation = ChannelOperation.CONNECT
        )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?. subscribe({ connected ->
                disposable?.dispose()
                // Any result other than true, including null, is reported as a connection error.
                if (connected == true) {
                    getStorageInfo(deviceId)
                } else {
                    deviceConnectErrorLivedata.value = true
                    loadingLiveData.value = false
                }
            }, { e ->
                disposable?.dispose()
                deviceConnectErrorLivedata.value = true
                loadingLiveData.value = false
            })
    }

    fun getStorageInfo(deviceId: String?) {
        disposable?.dispose()
        disposable = VideoManager.getDevice(deviceId)?.channelOperations(
            operation = ChannelOperation.STORAGE_DEVICE_INFO
        )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                        storageInfo->
                    disposable?.dispose()
                    try {
                        // The unchecked cast only verifies ArrayList. If the result is any other
                        // type, null is posted as a failure with no message.
                        storageListLiveData.value= storageInfo as ArrayList<StorageDevice>
                    }catch (e:Exception){
                        deviceLoadedFailLiveData.value=null
                    }
                    loadingLiveData.value = false
                }
                ,
                { ex ->
                    disposable?.dispose()
                    // The message can be null, so observers should allow for it.
                    deviceLoadedFailLiveData.value= ex.message
                    loadingLiveData.value = false
                }
            )
    }



}
