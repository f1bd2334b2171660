/*
 * Edits a stored video device. The screen's extras name the device, and its serial is checked on
 * load. On confirm, the user's connection fields are applied to the device's model, the device is
 * reconnected, and the change is saved through the repository. Control runs onConfirmClicked, then
 * disconnect, then connect from its callback, then updateVideoDevice. onError copies the pre-edit
 * snapshot back whenever the serial check after connecting, the connect itself or the save fails.
 * The disposable field holds whichever device operation is running and repositoryDisposable holds
 * the save. Results reach the screen only through the LiveData fields, which are set on the main
 * thread after each observeOn.
 */
package com.pelretra.isiclite.modules.editdevice

import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.network.repositories.VideoDevicesRepository
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.extensions.isDomain
import com.pelretra.isiclite.utils.extensions.isIpAddress
import com.pelretra.isiclite.utils.extensions.isUUID

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import timber.log.Timber

class EditDeviceViewModel : ViewModel() {
    /**
     * Read from the extras in initWithExtras and used again for the lookup on confirm; if the
     * extras lack the key it stays null and both lookups receive null.
     */
    private var deviceId: String? = null

    var videoDeviceLiveData = MutableLiveData<VideoDeviceModel>()

    var showSuccessDialog = MutableLiveData<Boolean>()
    var isLoadingLiveData = MutableLiveData<Boolean>()
    var errorLiveData = MutableLiveData<String>()
    /**
     * Pair of string resource ids, title first and message second, e.g. (warning,
     * invalid_serial_warning) on load or (error, edit_device_invalid_serial_error) when a zero
     * serial meets the cloud switch.
     */
    var invalidSNWarningLiveData = MutableLiveData<Pair<Int, Int>>()
    /**
     * Same title/message pair, set only when the loaded serial passes isUUID.
     */
    var uuidSNWarningLiveData = MutableLiveData<Pair<Int, Int>>()
    private val videoDevicesRepository = VideoDevicesRepository()
    /**
     * Holds the current DISCONNECT or CONNECT subscription, so cancelConnection can stop it and
     * disconnect can drop it before starting another.
     */
    private var disposable: Disposable? = null
    private var repositoryDisposable: Disposable? = null

    /**
     * The when picks at most one warning. A UUID serial wins first. Otherwise a non-blank serial
     * is scanned, and the method returns at the first character other than '0'. So only all-zero
     * serials such as "0000" reach the invalid warning, and a blank serial gets none.
     */
    fun initWithExtras(extras: Bundle?) {
        deviceId = extras?.getString("deviceId")
        val dahuaDevice = VideoManager.getDevice(deviceId)
        dahuaDevice?.videoDevice?.let {
            videoDeviceLiveData.value = it

            when {
                it.serial.isUUID() -> uuidSNWarningLiveData.value = Pair(
                    R.string.warning, R.string.uuid_serial_error
                )
                it.serial.isBlank().not() -> {
                    for (item in it.serial) {
                        if (item.toString() != "0") {
                            return
                        }
                    }

                    invalidSNWarningLiveData.value = Pair(
                        R.string.warning, R.string.invalid_serial_warning
                    )
                }
            }
        }
    }

    fun onConfirmClicked(
        context: Context,
        name: String?,
        user: String?,
        password: String?,
        port: String?,
        mainIp: String?,
        extraIp: Array<String>,
        ddns: String?,
        isCloudEnabled: Boolean,
        isDdnsEnabled: Boolean,
        isMainIpEnabled: Boolean,
        isExtraIpEnabled: Boolean
    ) {
        // If any of the four required fields is null, the edit stops before loading starts, and
        // the message shown is the connection_timeout resource.
        if (name == null || user == null || password == null || port == null) {
            errorLiveData.value = context.getString(R.string.connection_timeout)
            return
        } else {
            isLoadingLiveData.value = true

            // Values that fail the format checks become an empty string instead of rejecting the
            // form, e.g. a main IP of "abc" is saved as "".
            val actualMainIp = mainIp?.takeIf { it.isIpAddress() } ?: ""
            val actualDDNS = ddns?.takeIf { it.isDomain() } ?: ""
            // Only the first and last entries are kept, so extraIp must hold at least one element.
            // With one element both slots get the same value, and any entries between first and
            // last are dropped.
            val actualExtraIP = arrayOf(
                    extraIp.first().takeIf { it.isIpAddress() } ?: "",
                    extraIp.last().takeIf { it.isIpAddress() } ?: ""
            )

            val dahuaDevice = VideoManager.getDevice(deviceId)

            dahuaDevice?.let {
                it.videoDevice.let { videoDevice ->
                    if (videoDevice.serial.isBlank().not()) {
                        // A serial made only of zeros cannot be used with the cloud
                        var isSerialAllZeros = true
                        for (item in videoDevice.serial) {
                            if (item.toString() != "0") {
                                isSerialAllZeros = false
                                break
                            }
                        }

                        // Cloud access needs a usable serial, so an all-zero serial with the cloud
                        // switch on stops the edit here before the model is touched; loading is
                        // cleared first.
                        if (isSerialAllZeros && isCloudEnabled) {
                            isLoadingLiveData.value = false
                            invalidSNWarningLiveData.value = Pair(
                                R.string.error, R.string.edit_device_invalid_serial_error
                            )
                            return
                        }
                    }
                }

                // Snapshot of the values as they are before updateVideoDevice overwrites them;
                // connect compares against it and onError copies it back. The four enabled flags
                // are not passed to the constructor, so apply sets them afterwards.
                val oldDeviceModel = VideoDeviceModel(
                    it.videoDevice.serial,
                    name = it.videoDevice.name,
                    servicePort = it.videoDevice.servicePort,
                    username = it.videoDevice.username,
                    password = it.videoDevice.password,
                    mainIp = it.videoDevice.mainIp,
                    ddns = it.videoDevice.ddns,
                    extraIp = it.videoDevice.extraIp,
                    model = it.videoDevice.model,
                    buildDate = it.videoDevice.buildDate,
                    localChannelsCount = it.videoDevice.localChannelsCount,
                    remoteChannelsCount = it.videoDevice.remoteChannelsCount
                ).apply {
                    this.isCloudEnabled = it.videoDevice.isCloudEnabled
                    this.isDdnsEnabled = it.videoDevice.isDdnsEnabled
                    this.isMainIpEnabled = it.videoDevice.isMainIpEnabled
                    this.isExtraIpEnabled = it.videoDevice.isExtraIpEnabled
                }

                // The device's own serial is passed back, so only the other fields take the form
                // values.
                it.videoDevice.updateVideoDevice(
                    it.videoDevice.serial, name, user, password, port, actualMainIp, actualExtraIP, actualDDNS,
                    isCloudEnabled, isDdnsEnabled, isMainIpEnabled, isExtraIpEnabled
                )

                // connect runs from the disconnect callback, which fires on success and on failure
                // alike, so the device is always reconnected with the new settings.
                disconnect(it) {
                    connect(it, oldDeviceModel, context)
                } }
        }
    }

    /**
     * Disconnects the device's channels on an io thread. Both outcomes call the optional callback
     * on the main thread, so a failed disconnect does not hold up the connect that follows.
     */
    private fun disconnect(
        dahuaDevice: DahuaDevice,
        disconnectCallback: (() -> Unit)? = null
    ) {
        // Disposing before reassigning drops any earlier operation, such as a connect still
        // running, so only one device operation is tracked at a time.
        this@EditDeviceViewModel.disposable?.dispose()
        this@EditDeviceViewModel.disposable = dahuaDevice.channelOperations(
            operation = ChannelOperation.DISCONNECT
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    this@EditDeviceViewModel.disposable?.dispose()
                    Log.d("DISCONNECT", "OK")

                    disconnectCallback?.invoke()
                },

                {
                    this@EditDeviceViewModel.disposable?.dispose()
                    Log.d("DISCONNECT", "ERROR")
                    disconnectCallback?.invoke()
                }
            )
    }

    /**
     * Reconnects with connection testing and DDNS on, then compares the device against the
     * snapshot. A serial that differs from the snapshot leads to onError on every path below; an
     * unchanged serial leads to saving.
     */
    private fun connect(
            dahuaDevice: DahuaDevice,
            oldDeviceModel: VideoDeviceModel,
            context: Context
    ) {
        this@EditDeviceViewModel.disposable = dahuaDevice.channelOperations(
                operation = ChannelOperation.CONNECT,
                isConnectTesting = true,
                isDdnsEnabled = true
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            Log.d("EDIT", "OK")
                            this@EditDeviceViewModel.disposable?.dispose()

                            if (dahuaDevice.videoDevice.serial != oldDeviceModel.serial) {
                                // With addresses and port unchanged and a UUID old serial, the
                                // message depends on whether the new serial is already registered.
                                // Otherwise a UUID old serial gets the generic edit error, and any
                                // other serial gets the change-serial error after a disconnect.
                                if (dahuaDevice.videoDevice.mainIp == oldDeviceModel.mainIp
                                        && dahuaDevice.videoDevice.ddns == oldDeviceModel.ddns
                                        && dahuaDevice.videoDevice.servicePort == oldDeviceModel.servicePort
                                        && dahuaDevice.videoDevice.extraIp == oldDeviceModel.extraIp
                                        && oldDeviceModel.serial.isUUID()) {

                                    // Inside apply, this is the Boolean from hasDeviceId. A true
                                    // result puts the old name into the message and disconnects
                                    // the device after restoring the snapshot.
                                    val isDeviceAlreadyAdded = VideoManager.hasDeviceId(dahuaDevice.videoDevice.serial).apply {
                                        if (this) {
                                            this@EditDeviceViewModel.onError(
                                                    context.getString(R.string.device_already_registered, oldDeviceModel.name),
                                                    dahuaDevice.videoDevice,
                                                    oldDeviceModel
                                            )

                                            this@EditDeviceViewModel.disconnect(dahuaDevice)
                                        } else {
                                            // Taking over a new serial is not supported: the
                                            // edit is rolled back with the generic edit error.
                                            this@EditDeviceViewModel.onError(
                                                    context.getString(R.string.edit_device_error),
                                                    dahuaDevice.videoDevice,
                                                    oldDeviceModel
                                            )
                                        }
                                    }

                                } else {
                                    val errorMessage =  if (oldDeviceModel.serial.isUUID()) {
                                        R.string.edit_device_error
                                    } else {
                                        // For a non-UUID old serial the disconnect starts while
                                        // the message id is being chosen, before onError restores
                                        // the fields.
                                        this@EditDeviceViewModel.disconnect(dahuaDevice)
                                        R.string.edit_device_change_serial_error
                                    }

                                    this@EditDeviceViewModel.onError(
                                        context.getString(errorMessage),
                                        dahuaDevice.videoDevice,
                                        oldDeviceModel
                                    )
                                }
                            } else {
                                // Any of the four access switches differing from the snapshot sets
                                // the flag. The nested checks stop at the first difference, e.g.
                                // cloud unchanged but DDNS toggled gives true.
                                var shouldReactivateCloud = false

                                if (dahuaDevice.videoDevice.isCloudEnabled != oldDeviceModel.isCloudEnabled) {
                                    shouldReactivateCloud = true
                                } else {
                                    if (dahuaDevice.videoDevice.isDdnsEnabled != oldDeviceModel.isDdnsEnabled) {
                                        shouldReactivateCloud = true
                                    } else {
                                        if (dahuaDevice.videoDevice.isMainIpEnabled != oldDeviceModel.isMainIpEnabled) {
                                            shouldReactivateCloud = true
                                        } else {
                                            if (dahuaDevice.videoDevice.isExtraIpEnabled != oldDeviceModel.isExtraIpEnabled) {
                                                shouldReactivateCloud = true
                                            }
                                        }
                                    }
                                }

                                // The shared flag can only be raised here, never cleared: a true
                                // value set earlier stays true even when no switch changed.
                                DatabaseManager.shouldSendLogToElasticSearch = shouldReactivateCloud || DatabaseManager.shouldSendLogToElasticSearch

                                // The device is looked up again by localID so the model saved is
                                // the one VideoManager currently holds.
                                VideoManager.getDevice(dahuaDevice.videoDevice.localID)
                                        ?.videoDevice
                                        ?.let { updatedDevice ->
                                            this@EditDeviceViewModel.updateVideoDevice(updatedDevice, oldDeviceModel)
                                        }
                            }
                        },
                        {
                            // A failed connect restores the snapshot and shows the error's
                            // message, which may be null.
                            Log.e("EDIT", "ERROR")
                            this@EditDeviceViewModel.disposable?.dispose()
                            this@EditDeviceViewModel.onError(
                                it.message, dahuaDevice.videoDevice, oldDeviceModel
                            )
                        }
                )
    }

    /**
     * Saves the edited model. Success ends loading and opens the success dialog. Failure logs the
     * error and restores the snapshot, using a fixed message when the exception has none.
     */
    private fun updateVideoDevice(videoDevice: VideoDeviceModel, oldDeviceModel: VideoDeviceModel) {
        // Disposing first keeps a single save subscription; an earlier save still running is
        // dropped.
        repositoryDisposable?.dispose()
        repositoryDisposable = videoDevicesRepository.updateVideoDevice(videoDevice)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    repositoryDisposable?.dispose()
                    isLoadingLiveData.value = false
                    showSuccessDialog.value = true
                },
                {
                    repositoryDisposable?.dispose()
                    Timber.e(it)
                    onError(it.message ?: "Não foi possível editar o dispositivo.", videoDevice, oldDeviceModel)
                }
            )
    }

    /**
     * Only the device operation is disposed; a save tracked by repositoryDisposable keeps running,
     * and isLoadingLiveData is not reset here.
     */
    fun cancelConnection() {
        this@EditDeviceViewModel.disposable?.apply {
            dispose()
        }
    }

    /**
     * Copies every snapshot field back, including serial, model, build date and channel counts, so
     * changes from the form and from the connect step are both undone. The port goes back as text
     * because this call takes the port as a string, as onConfirmClicked does.
     */
    private fun onError(message: String?, updatedDevice:VideoDeviceModel, oldDeviceModel: VideoDeviceModel) {
        updatedDevice.updateVideoDevice(
                oldDeviceModel.serial,
                oldDeviceModel.name,
                oldDeviceModel.username,
                oldDeviceModel.password,
                oldDeviceModel.servicePort.toString(),
                oldDeviceModel.mainIp,
                oldDeviceModel.extraIp,
                oldDeviceModel.ddns,
                oldDeviceModel.isCloudEnabled,
                oldDeviceModel.isDdnsEnabled,
                oldDeviceModel.isMainIpEnabled,
                oldDeviceModel.isExtraIpEnabled,
                oldDeviceModel.model,
                oldDeviceModel.buildDate,
                oldDeviceModel.localChannelsCount,
                oldDeviceModel.remoteChannelsCount
            )

        isLoadingLiveData.value = false
        errorLiveData.value = message
    }

    /**
     * Writes to the app-wide DatabaseManager setting rather than to this ViewModel, so the change
     * lasts beyond this screen.
     */
    fun onCoachMarkDismiss() {
        DatabaseManager.shouldShowConnectionMethodCoachMark = false
    }
}
