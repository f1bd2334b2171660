/*
 * Saves an edited local alarm output by patching the device's cached model and uploading the whole
 * device. It reports progress through two LiveData flags that the activity observes.
 */
package com.pelretra.isiclite.modules.alarm.alarmOutputConfiguration

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.models.model.LocalAlarmOutputModel
import com.pelretra.isiclite.network.repositories.VideoDevicesRepository
import com.pelretra.isiclite.utils.Validator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * The local alarm counterpart of MultiboxOutputConfigurationViewModel: the edited output replaces
 * the one with the same index in the cached device model, then the whole device is saved.
 */
class AlarmOutputConfigurationViewModel : ViewModel() {

    private val videoDevicesRepository by lazy { VideoDevicesRepository() }
    private var repositoryDisposable: Disposable? = null

    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val finishLiveData: MutableLiveData<Boolean> = MutableLiveData()

    fun saveAlarmOutput(deviceId: String?, alarmOutput: LocalAlarmOutputModel, context: Context) {
        // An empty name is refused with a dialog and nothing is saved.
        if (!Validator.validateFields(context, hashMapOf("outputName" to (alarmOutput.name ?: "")))) return

        // An unknown device id ends here without showing loading or finishing, so the screen stays
        // open.
        val videoDevice = VideoManager.getDevice(deviceId)?.videoDevice ?: return
        val outputs = videoDevice.localAlarm.outputs
        val position = outputs.indexOfFirst { it.index == alarmOutput.index }
        // When no index matches, the list is left unchanged, yet the device is still uploaded
        // below.
        if (position >= 0) outputs[position] = alarmOutput

        loadingLiveData.value = true
        // Dropping an earlier request keeps a second confirm tap from leaving two uploads running.
        repositoryDisposable?.dispose()
        repositoryDisposable = videoDevicesRepository.updateVideoDevice(videoDevice)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadingLiveData.value = false
                finishLiveData.value = true
            }, {
                // A failure is only logged, and finish is still set, so the screen closes just as
                // after success.
                Timber.e(it)
                loadingLiveData.value = false
                finishLiveData.value = true
            })
    }

    override fun onCleared() {
        // Stops a pending upload when the view model is cleared, so its callbacks no longer touch
        // the LiveData.
        repositoryDisposable?.dispose()
        super.onCleared()
    }
}
