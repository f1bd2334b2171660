/*
 * Checks an edited multibox output's name, writes the output into the cached video device's
 * matching multibox, then sends the whole device to the repository. Progress is reported through
 * two LiveData flags, which are set directly, so saveMultiboxOutput must run on the main thread.
 * loadingLiveData goes true first and goes false when validation fails or the update call ends.
 */
package com.pelretra.isiclite.modules.multibox.multiboxOutputConfiguration

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxOutputModel
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.network.repositories.VideoDevicesRepository
import com.pelretra.isiclite.utils.Validator

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.HashMap

import timber.log.Timber

class MultiboxOutputConfigurationViewModel : ViewModel() {

    private val videoDevicesRepository by lazy { VideoDevicesRepository() }
    private var repositoryDisposable: Disposable? = null

    var loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var finishLiveData: MutableLiveData<Boolean> = MutableLiveData()

    fun saveMultiboxOutput(
        deviceId: String?,
        multiboxOutput: MultiboxOutputModel,
        multiboxIndex: Int,
        context: Context
    ) {
        loadingLiveData.value = true

        val validatorMap = HashMap<String, String>()
        // A null name is checked as an empty string.
        validatorMap["outputName"] = multiboxOutput.name ?: ""

        if (!Validator.validateFields(context, validatorMap)) {
            loadingLiveData.value = false
            return
        }

        // When the device or its video device is missing, nothing is sent and loadingLiveData
        // stays true. When no multibox matches multiboxIndex, the device is still sent unchanged.
        VideoManager.getDevice(deviceId)?.videoDevice?.let { videoDevice ->
            videoDevice.multiboxes.firstOrNull { it.index == multiboxIndex }?.let { multibox ->
                multibox.outputs?.set(multiboxOutput.index, multiboxOutput)
            }

            updateVideoDevice(videoDevice)
        }
    }

    private fun updateVideoDevice(videoDevice: VideoDeviceModel) {
        // Disposing the earlier subscription means only the newest update's callbacks set the
        // flags.
        repositoryDisposable?.dispose()
        repositoryDisposable =
            videoDevicesRepository.updateVideoDevice(videoDevice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    repositoryDisposable?.dispose()

                    loadingLiveData.value = false
                    // Success and error set the same flags, so observers get the same finish
                    // signal either way.
                    finishLiveData.value = true
                }, {
                    repositoryDisposable?.dispose()

                    loadingLiveData.value = false
                    finishLiveData.value = true
                    Timber.e(it)
                })
    }
}
