/*
 * Registers a new Dahua video device from form input. The confirm handler builds a
 * VideoDeviceModel with invalid fields blanked, then connects and reads the multibox inputs and
 * outputs on an IO thread. Back on the main thread it decides whether the device is a duplicate, a
 * vehicle device that needs confirmation, or ready to save. Saving adds the device to
 * VideoManager, starts notification and snapshot requests against that registered instance, and
 * creates the device on the server through VideoDevicesRepository. Results reach the UI only
 * through the LiveData fields; vehicle devices need a later call to finishVehicleDeviceAdd after
 * their warning is posted.
 */
package com.pelretra.isiclite.modules.newdevices

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.network.repositories.VideoDevicesRepository
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.extensions.isDomain
import com.pelretra.isiclite.utils.extensions.isIpAddress
import com.pelretra.isiclite.utils.extensions.isSerial
import com.pelretra.isiclite.utils.extensions.isUUID
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class NewDevicesViewModel : ViewModel() {
    var isLoadingLiveData = MutableLiveData<Boolean>()
    /**
     * First is the message text, second an optional string resource for a continue button; onError
     * and handleVehicleDevice both post here.
     */
    var errorLiveData = MutableLiveData<Pair<String?, Int?>>()
    /**
     * Title and message string resource ids, as in Pair(R.string.success,
     * R.string.device_registered_success).
     */
    var showSuccessDialog = MutableLiveData<Pair<Int, Int>>()
    var invalidSNWarningLiveData = MutableLiveData<Pair<Int, Int>>()
    var uuidSNWarningLiveData = MutableLiveData<Pair<Int, Int>>()
    /**
     * Holds a connected vehicle device awaiting user confirmation; finishVehicleDeviceAdd saves
     * whatever device is stored here.
     */
    var vehicleDeviceWarningLiveData = MutableLiveData<DahuaDevice?>()
    /**
     * Shared by the connect chain and, after saving, the snapshot request, so each assignment
     * replaces the previous handle.
     */
    private var disposable: Disposable? = null
    private var repositoryDisposable: Disposable? = null
    private var notificationDisposable: Disposable? = null
    private var videoDevicesRepository = VideoDevicesRepository()

    fun onConfirmClicked(
            context: Context?,
            name: String?,
            serial: String?,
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
        // With a null context the posted message is null too, since the safe call yields no
        // string.
        if (context == null || name == null || user == null || password == null || port == null || serial == null) {
            errorLiveData.value = Pair(context?.getString(R.string.connection_timeout), null)
            return
        }

        isLoadingLiveData.value = true
        // Input that fails isSerial is stored as an empty serial rather than rejected. The port
        // must parse as an Int, because toInt throws on anything else.
        val deviceSerial = if (serial.isSerial()) serial else ""
        // Only the first and last entries are used: for ["a","b","c"] slot two takes "c" and "b"
        // is ignored, and a one-element array fills both slots with the same value. Entries that
        // are not IP addresses become "".
        val extraIpsList = arrayOf(
            if (extraIp.first().isIpAddress()) extraIp.first() else "",
            if (extraIp.last().isIpAddress()) extraIp.last() else ""
        )

        val model = VideoDeviceModel(
            serial = deviceSerial,
            name = name,
            servicePort = port.toInt(),
            username = user,
            password = password,
            ddns = if (ddns?.isDomain() == true) ddns else "",
            mainIp = if (mainIp?.isIpAddress() == true) mainIp else "",
            extraIp = extraIpsList
        )
        model.isCloudEnabled = isCloudEnabled
        model.isDdnsEnabled = isDdnsEnabled
        model.isMainIpEnabled = isMainIpEnabled
        model.isExtraIpEnabled = isExtraIpEnabled

        // CONNECT runs first with isNewDevice set, and MULTIBOX_INPUTS_OUTPUTS only runs once it
        // emits. Results are observed on the main thread because LiveData.value may only be set
        // there.
        val device = DahuaDevice(model)
        //TODO ao inves de verificar multibox aqui, criar uma operacao especifica so para isso
        disposable = device.channelOperations(operation = ChannelOperation.CONNECT, isNewDevice = true)
                .flatMap { device.channelOperations(operation = ChannelOperation.MULTIBOX_INPUTS_OUTPUTS) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.d("CONNECT", "OK")
                    disposable?.dispose()

                    // A UUID serial turns cloud access off before the duplicate check and before
                    // saving.
                    if (device.videoDevice.serial.isUUID()) {
                        device.videoDevice.isCloudEnabled = false
                    }

                    // A serial already known to VideoManager normally ends in the
                    // already-registered error naming the stored device. An all-zero serial
                    // instead gets the invalid-serial warning, and loading is cleared by hand
                    // because onError is not called.
                    if (VideoManager.hasDeviceId(device.videoDevice.serial)) {
                        if (device.videoDevice.serial.isNotBlank()) {
                            // Serial made only of zeros
                            if (device.videoDevice.serial.all { it.toString() == "0" }) {
                                isLoadingLiveData.value = false
                                invalidSNWarningLiveData.value = Pair(R.string.error, R.string.device_invalid_serial_already_registered)
                                return@subscribe
                            }
                        }

                        val deviceName = VideoManager.getDevice(device.videoDevice.serial)?.videoDevice?.name
                        onError(context.getString(R.string.device_already_registered, deviceName))
                    } else if (device.videoDevice.isVehicleType()) {
                        handleVehicleDevice(device, context)
                    } else {
                        finishSave(device)
                    }
                }, {
                    Log.e("CONNECT", "ERROR")
                    disposable?.dispose()
                    onError(it.message)
                })
    }

    private fun handleVehicleDevice(device: DahuaDevice, context: Context) {
        // Counts vehicle devices already in VideoManager: with 19 the warning is posted for
        // confirmation, with 20 or more the limit error is shown with "20" formatted into it.
        // Loading is cleared in both cases.
        val vehicleDevices = VideoManager.getDeviceModels().filter { it.isVehicleType() }
        if (vehicleDevices.size < 20) {
            vehicleDeviceWarningLiveData.value = device
        } else {
            errorLiveData.value = Pair(context.getString(R.string.vehicle_device_limit_reached, "20"), R.string.dialog_continue)
        }

        isLoadingLiveData.value = false
    }

    /**
     * Completes the vehicle path by saving the device held in vehicleDeviceWarningLiveData;
     * nothing is saved if that value is null.
     */
    fun finishVehicleDeviceAdd() {
        isLoadingLiveData.value = true

        vehicleDeviceWarningLiveData.value?.let {
            finishSave(it)
        }
    }

    /**
     * Opens the store listing through an ACTION_VIEW intent with no launch options.
     */
    fun goToGuardianOnPlayStore(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=br.com.pelretra.guardian"))
        ContextCompat.startActivity(context, intent, null)
    }

    private fun finishSave(device: DahuaDevice) {
        // The device is added to VideoManager first because both following requests look it up by
        // serial, and a missing device makes their safe-call chains do nothing.
        DatabaseManager.shouldSendLogToElasticSearch = true
        VideoManager.addDevice(device.videoDevice, device)
        // The notification subscription keeps its own handle, while the snapshot one is stored
        // in the shared disposable field, so cancelConnection only disposes the latter.
        subscribeNotifications(device.videoDevice.serial)
        getAllSnapshots(device.videoDevice.serial)
        addVideoDevice(device.videoDevice)
    }

    private fun addVideoDevice(videoDevice: VideoDeviceModel) {
        // Disposes any earlier create request so only one server call's result updates the UI.
        repositoryDisposable?.dispose()
        repositoryDisposable = videoDevicesRepository.createVideoDevice(videoDevice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    repositoryDisposable?.dispose()
                    isLoadingLiveData.value = false

                    // After a successful create, a UUID serial gets the uuid warning, an all-zero
                    // serial gets a success-with-invalid-serial warning, and any other serial gets
                    // the success dialog.
                    if (videoDevice.serial.isUUID()) {
                        uuidSNWarningLiveData.value = Pair(R.string.warning, R.string.uuid_serial_error)
                    } else {
                        if (videoDevice.serial.isNotBlank()) {
                            // Serial made only of zeros
                            if (videoDevice.serial.all { it.toString() == "0" }) {
                                invalidSNWarningLiveData.value = Pair(R.string.warning, R.string.device_invalid_serial_registered_success)
                                return@subscribe
                            }
                        }

                        showSuccessDialog.value = Pair(R.string.success, R.string.device_registered_success)
                    }
                }, {
                    repositoryDisposable?.dispose()
                    Log.e("ADD DEVICE", "ERROR")
                    // Falls back to the generic add-device error text when the throwable has no
                    // message.
                    onError(it.message ?: IsicApplication.applicationContext().getString(R.string.add_device_error))
                })
    }

    private fun subscribeNotifications(deviceId: String) {
        // Passes the stored Firebase and Android ids to the device; both outcomes are only logged
        // and never reach the UI.
        notificationDisposable = VideoManager.getDevice(deviceId)?.channelOperations (
                operation = ChannelOperation.NOTIFICATIONS_SUBSCRIBE,
                firebaseId = DatabaseManager.firebaseId,
                androidId = DatabaseManager.androidId
        )?.subscribeOn(Schedulers.io()) ?.observeOn(AndroidSchedulers.mainThread()) ?.subscribe({
            Log.d("SUBSCRIBE", "OK")
            notificationDisposable?.dispose()
        }, {
            Log.d("SUBSCRIBE", "ERROR")
            notificationDisposable?.dispose()
        })
    }

    private fun getAllSnapshots(deviceId: String) {
        // Overwrites the shared disposable, which was already disposed in the connect success
        // callback. Failures are only logged.
        disposable = VideoManager.getDevice(deviceId)?.channelOperations(
                operation = ChannelOperation.ALL_SNAPSHOTS
        )?.subscribeOn(Schedulers.io()) ?.observeOn(AndroidSchedulers.mainThread()) ?.subscribe({
            Log.d("ALL SNAPSHOTS", "OK")
            disposable?.dispose()
        }, {
            Log.e("ALL SNAPSHOTS", "ERROR")
            disposable?.dispose()
        })
    }

    /**
     * Always clears loading before posting, so the error never appears with the spinner still
     * active.
     */
    private fun onError(errorMessage: String?, shouldContinueWithTextButton: Int? = null) {
        isLoadingLiveData.value = false

        errorLiveData.value = Pair(errorMessage, shouldContinueWithTextButton)
    }

    /**
     * Before the connect chain succeeds this cancels it; after a save it cancels the snapshot
     * request instead. Loading state is left as it is.
     */
    fun cancelConnection() {
        disposable?.dispose()
    }

    fun onCoachMarkDismiss() {
        // Clears the stored flag for the connection-method coach mark.
        DatabaseManager.shouldShowConnectionMethodCoachMark = false
    }
}
