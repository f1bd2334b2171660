/*
 * Runs the notification settings screen for one video device. onCreate connects to the device
 * through VideoManager and publishes its model. subscribeNotification reads the device's
 * notification flags and either subscribes or unsubscribes it for push notifications; on success
 * it chains into updateVideoDevice, which saves the model through the repository. The screen
 * observes the loading, error and success LiveData, and each flow sets loading to true at its
 * start and back to false in its callbacks. Each Disposable field holds one running chain, which
 * is disposed before the field is reassigned and again inside that chain's own callbacks.
 */
package com.pelretra.isiclite.modules.config.notifications

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.network.repositories.VideoDevicesRepository
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.getContextString
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

class NotificationsViewModel : ViewModel() {
    /**
     * Success carries a string resource id for the screen to resolve. Error carries text that is
     * already resolved, and it can be set to null.
     */
    val successMessageLiveData: MutableLiveData<Int> = MutableLiveData()
    val errorMessageLiveData: MutableLiveData<String> = MutableLiveData()

    private val videoDevicesRepository by lazy { VideoDevicesRepository() }
    var deviceLiveData: MutableLiveData<VideoDeviceModel> = MutableLiveData()
    var loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    private var connectDisposable: Disposable? = null
    private var subscribeDisposable: Disposable? = null
    private var repositoryDisposable: Disposable? = null

    fun onCreate(deviceId: String?, context: Context) {
        // Loading is raised before the chain is built, so every path below has to lower it again,
        // including the path where the device is missing.
        loadingLiveData.value = true
        connectDisposable?.dispose()
        // When getDevice returns null, the chain yields null and the connection error is shown.
        connectDisposable = VideoManager.getDevice(deviceId)?.channelOperations(
            operation = ChannelOperation.CONNECT
        )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                // Results reach this callback through the main-thread scheduler after the
                // assignment above has finished, so the field already holds this chain's
                // disposable when it is disposed here.
                connectDisposable?.dispose()
                loadingLiveData.value = false
                if (it == true) {
                    // The device is looked up again here instead of being captured earlier, so if
                    // VideoManager no longer has it, deviceLiveData is given null.
                    deviceLiveData.value = VideoManager.getDevice(deviceId)?.videoDevice
                } else {
                    errorMessageLiveData.value = context.getContextString(R.string.device_connection_error)
                }
            }, {
                connectDisposable?.dispose()
                loadingLiveData.value = false
                errorMessageLiveData.value = context.getContextString(R.string.device_connection_error)
            })
        // subscribe never returns null, so null here means the safe-call chain stopped before
        // subscribing. In that case neither callback will run, and the loading flag must be
        // cleared here.
        if (connectDisposable == null) {
            loadingLiveData.value = false
            // Posted, so that the starting screen gets it once it is resumed and can show dialogs.
            errorMessageLiveData.postValue(context.getContextString(R.string.device_connection_error))
        }
    }

    fun subscribeNotification(deviceId: String?, context: Context) {
        loadingLiveData.value = true
        val device = VideoManager.getDevice(deviceId)
        // The else-if chain works as a plain OR: any one of the full, error or no-disk flags turns
        // disk notifications on.
        var enableDiskNotification = false

        if (device?.videoDevice?.generalNotifications?.notificationDiskFullEnabled == true) {
            enableDiskNotification = true
        } else if (device?.videoDevice?.generalNotifications?.notificationDiskErrorEnabled == true) {
            enableDiskNotification = true
        } else if (device?.videoDevice?.generalNotifications?.notificationNoDiskEnabled == true) {
            enableDiskNotification = true
        }

        // If channels is null the result falls back to false through the elvis, and an empty list
        // also gives false through any.
        val enableChannelNotification = device?.videoDevice?.channels?.any {
            it.notificationMovementDetectionEnabled
                    || it.notificationMaskDetectionEnabled
                    || it.notificationVideoLossEnabled
                    || it.notificationIVSEnabled
        } ?: false


        val enableLocalAlarmNotification = device?.videoDevice?.localAlarm?.inputs?.any { it.notificationEnabled }
            ?: false

        var enableMultiboxAlarmNotification = false
        // The flag becomes true once any multibox has at least one enabled input. If multiboxes is
        // null, it stays false.
        device?.videoDevice?.multiboxes?.forEach { multibox ->
            if (multibox.inputs.any { it.notificationEnabled }) {
                enableMultiboxAlarmNotification = true
            }
        }

        // No notification enabled at all: unsubscribe this device instead of subscribing
        if (!enableMultiboxAlarmNotification && !enableLocalAlarmNotification && !enableChannelNotification && !enableDiskNotification) {
            subscribeDisposable?.dispose()
            // The unsubscribe call passes only the Firebase id, while subscribe below
            // also sends the Android id.
            subscribeDisposable = device?.channelOperations(operation = ChannelOperation.NOTIFICATIONS_UNSUBSCRIBE, firebaseId = DatabaseManager.firebaseId)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    subscribeDisposable?.dispose()
                    if (it == true) {
                        // On success the flow goes on to the repository save, so loading stays
                        // true until updateVideoDevice reports back.
                        updateVideoDevice(device.videoDevice)
                    } else {
                        loadingLiveData.value = false
                        errorMessageLiveData.value = context.getContextString(R.string.subscribe_error)
                    }
                }, {
                    subscribeDisposable?.dispose()
                    loadingLiveData.value = false
                    // An error whose message matches the connection-failure text exactly sets the
                    // error to null. Any other error passes its own message through, which may
                    // also be null.
                    errorMessageLiveData.value = if (it.message == "Falha de conexão") null else it.message
                })
        } else {
            // This branch runs when at least one flag is on. For example, a single channel with
            // video loss enabled and everything else off still subscribes the device.
            subscribeDisposable?.dispose()
            subscribeDisposable = device?.channelOperations(operation = ChannelOperation.NOTIFICATIONS_SUBSCRIBE,
                firebaseId = DatabaseManager.firebaseId, androidId = DatabaseManager.androidId)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    subscribeDisposable?.dispose()
                    if (it == true) {
                        updateVideoDevice(device.videoDevice)
                    } else {
                        loadingLiveData.value = false
                        errorMessageLiveData.value = context.getContextString(R.string.subscribe_error)
                    }
                }, {
                    subscribeDisposable?.dispose()
                    loadingLiveData.value = false
                    errorMessageLiveData.value = if (it.message == "Falha de conexão") null else it.message
                })
        }
    }

    /**
     * Runs only after a subscribe or unsubscribe call reports true. It persists the same model
     * object that was read to decide which operation to send.
     */
    private fun updateVideoDevice(videoDevice: VideoDeviceModel) {
        repositoryDisposable?.dispose()

        repositoryDisposable = videoDevicesRepository
            .updateVideoDevice(videoDevice, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                repositoryDisposable?.dispose()
                loadingLiveData.value = false
                // Success reports a resource id rather than text, unlike the error path, which
                // sets strings.
                successMessageLiveData.value = R.string.config_saved
            }, {
                repositoryDisposable?.dispose()
                Timber.e(it)
                loadingLiveData.value = false
                // A fixed fallback text is used when the throwable has no message, so the error
                // observer always gets a non-null value on this path.
                errorMessageLiveData.value = it.message ?: "Não foi possível editar o dispositivo."
            })
    }
}
