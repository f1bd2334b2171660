/*
 * Drives the screen that changes a video device's password. The device id comes from the launching
 * Bundle. saveButtonClicked looks the device up in VideoManager and runs the CHANGE_PASSWORD
 * channel operation off the main thread. On a true result it stores the new password on the device
 * model and sends that model to VideoDevicesRepository. The UI learns of progress, success and
 * errors through the SingleLiveEvent fields. initWithExtras must run first, or the id is null and
 * the generic error is shown.
 */
package com.pelretra.isiclite.modules.config.editvideodevicepassword

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.devices.video.dahua.models.DahuaConnectionException
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.network.repositories.VideoDevicesRepository
import com.pelretra.isiclite.utils.SingleLiveEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class EditVideoDevicePasswordViewModel : ViewModel() {

    /**
     * Subscription to the device's password change; it is disposed inside its own callbacks once a
     * result or error arrives.
     */
    private var disposable: Disposable? = null
    /**
     * Subscription to the repository update that follows a successful device change; any earlier
     * one is disposed before a new one starts.
     */
    private var repositoryDisposable: Disposable? = null

    var showLoadingDialogLiveData = SingleLiveEvent<Boolean>()
    var showSuccessDialog = SingleLiveEvent<Boolean>()
    var errorDialogLiveData = SingleLiveEvent<String>()

    var deviceIdLiveData: MutableLiveData<String> = MutableLiveData()
    private val videoDevicesRepository = VideoDevicesRepository()

    fun initWithExtras(extras: Bundle?) {
        // Null when extras are missing or lack a "deviceId" key; saveButtonClicked then takes its
        // error branch.
        deviceIdLiveData.value = extras?.getString("deviceId")
    }

    fun saveButtonClicked(activity: Activity, currentPassword: String, newPassword: String) {
        // Raised before the checks, and every exit path below, including the early return, later
        // sets it back to false.
        showLoadingDialogLiveData.value = true
        // With no device id, or if the device is not found, the loading flag is cleared and the
        // generic error is shown.
        if (deviceIdLiveData.value?.let { VideoManager.getDevice(it) } == null) {
            showLoadingDialogLiveData.value = false
            errorDialogLiveData.value =
                activity.getString(R.string.edit_device_password_generic_error)
            return
        }
        deviceIdLiveData.value?.let { deviceId ->
            val device = VideoManager.getDevice(deviceId)
            // subscribeOn puts the device call on the io scheduler wherever it sits in the chain,
            // while observeOn delivers both callbacks on the main thread so they can set LiveData
            // values directly.
            disposable = device
                ?.channelOperations(
                    operation = ChannelOperation.CHANGE_PASSWORD,
                    oldPassword = currentPassword,
                    newPassword = newPassword
                )
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(
                    {
                        disposable?.dispose()
                        showLoadingDialogLiveData.value = false
                        // Only an exact true counts as success; any other value falls to the
                        // generic error.
                        if (it == true) {
                            // The local model is changed before the repository call, so it keeps
                            // the new password even if the repository later fails.
                            device.videoDevice.updatePassword(newPassword)
                            updateVideoDevice(device.videoDevice)
                        } else {
                            errorDialogLiveData.value =
                                activity.getString(R.string.edit_device_password_generic_error)
                        }
                    },
                    {
                        disposable?.dispose()
                        // DahuaConnectionException always maps to the generic error; other errors
                        // are matched on their exact message text, e.g. "DISCONNECTED" selects the
                        // disconnected error and an unknown message the generic one.
                        when (it) {
                            is DahuaConnectionException -> errorDialogLiveData.value =
                                activity.getString(R.string.edit_device_password_generic_error)
                            else -> when (it.message) {
                                "NET_USER_PWD_NOT_STRONG" -> errorDialogLiveData.value =
                                    activity.getString(R.string.edit_device_password_strength_error)
                                "NET_USER_FLASEPWD" -> errorDialogLiveData.value =
                                    activity.getString(R.string.edit_device_password_wrong_error)
                                "DISCONNECTED" -> errorDialogLiveData.value =
                                    activity.getString(R.string.edit_device_password_disconnected_error)
                                else -> errorDialogLiveData.value =
                                    activity.getString(R.string.edit_device_password_generic_error)
                            }
                        }
                        showLoadingDialogLiveData.value = false
                    }
                )
        }
    }

    /**
     * The success dialog opens only from here, so the change is reported as done only after both
     * the device and the repository accepted it.
     */
    private fun updateVideoDevice(videoDevice: VideoDeviceModel) {
        repositoryDisposable?.dispose()

        repositoryDisposable = videoDevicesRepository.updateVideoDevice(videoDevice)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    repositoryDisposable?.dispose()
                    showLoadingDialogLiveData.value = false
                    showSuccessDialog.value = true
                },
                {
                    repositoryDisposable?.dispose()
                    showLoadingDialogLiveData.value = false
                    // A fixed message is used when the repository error carries no text.
                    errorDialogLiveData.value = it.message ?: "Não foi possível editar o dispositivo."
                }
            )

    }
}
