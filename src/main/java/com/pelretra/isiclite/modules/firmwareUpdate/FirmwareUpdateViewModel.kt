/*
 * Runs a firmware update on one video device and publishes its progress through LiveData.
 * initWithExtras must run first to set deviceId, which executeUpdate uses to fetch the device from
 * VideoManager and start an RxJava channel-operation stream on the io scheduler.
 * FirmwareUpdateState emissions reach stateLiveData on the main thread. An error logs, reports,
 * saves the device locally and posts its message, while completion sends an analytics event, saves
 * the device and sets finishStateLiveData.
 */
package com.pelretra.isiclite.modules.firmwareUpdate

import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.models.FirmwareUpdateState
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.analytics.FirebaseHelper

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import timber.log.Timber

class FirmwareUpdateViewModel : ViewModel() {

    val stateLiveData = MutableLiveData<FirmwareUpdateState>()
    val finishStateLiveData = MutableLiveData<Boolean>()
    val errorMessageLiveData = MutableLiveData<String>()

    private var disposable: Disposable? = null

    lateinit var deviceId: String

    fun initWithExtras(extras: Bundle?) {
        if (extras != null) {
            // A missing deviceId key yields an empty string rather than null.
            deviceId = extras.getString("deviceId", "")
        }
    }

    fun executeUpdate() {

        val device = VideoManager.getDevice(deviceId)
        // Read before the update starts so the completion event can pair it with the build date
        // read afterwards.
        val oldVersion = device?.videoDevice?.buildDate

        // If VideoManager returns no device, the null-safe chain stops here, disposable becomes
        // null and no LiveData ever changes.
        disposable = device?.channelOperations(
            operation = ChannelOperation.EXECUTE_UPDATE,
            isFirmwareUpdate = true
        )?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ any ->
                if (any is FirmwareUpdateState) {
                    // Emissions of any other type are dropped.
                    stateLiveData.value = any
                }
            }, { throwable ->
                disposable?.dispose()
                Timber.e(throwable)
                FirebaseHelper.sendError(throwable)
                DatabaseManager.updateVideoDevicesLocally(device.videoDevice)
                errorMessageLiveData.value = throwable.message
            }, {
                disposable?.dispose()

                val bundle = Bundle()
                bundle.putString("model", device.videoDevice.model)
                bundle.putString("old_version", oldVersion)
                bundle.putString("new_version", device.videoDevice.buildDate)
                FirebaseHelper.sendEvent("atualizacao_firmware", bundle)

                DatabaseManager.updateVideoDevicesLocally(device.videoDevice)
                finishStateLiveData.value = true
            })
    }
}
