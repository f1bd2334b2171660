/*
 * Registers a manually entered IP or DDNS camera with VideoManager, then connects to it and loads
 * its multibox inputs and outputs on an io thread, reporting progress through LiveData on the main
 * thread. On success the device is flagged, the database is saved and a snapshot fetch starts; on
 * failure the device is removed again. pendingDeviceId holds the new device from registration
 * until the connect chain ends, so cancelConnection can undo the registration. The single
 * disposable field is reused by both the connect chain and the snapshot fetch.
 */
package com.pelretra.isiclite.modules.newdevices.fragments.ipddns

import android.app.Activity
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.models.DahuaDeviceModel
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.Validator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class IpDdnsViewModel: ViewModel() {

    var isLoadingLiveData = MutableLiveData<Boolean>()

    var errorLiveData = MutableLiveData<String>()

    var showSuccessDialog = MutableLiveData<Boolean>()

    private var disposable : Disposable? = null
    private var subscribeDisposable : Disposable? = null
    private var pendingDeviceId : String? = null

    fun onConfirmClicked(activity: Activity?, name : String?, ipOrDdns : String?, port : String?, user : String?, password : String?) {

        // Any null input posts the connection-overtime message; when activity itself is null the
        // posted value is null as well.
        if (activity == null || name == null || user == null || password == null || ipOrDdns == null || port == null) {
            errorLiveData.value = activity?.getString(R.string.connection_error_connection_overtime)
            return
        }

        isLoadingLiveData.value = true

        val fields = HashMap<String, String>()

        fields["name"] = name

        fields["ip"] = ipOrDdns

        fields["port"] = port

        fields["user"] = user

        fields["pass"] = password

        // A rejected field only clears loading here, and no error string is posted by this method.
        if (!Validator.validateFields(activity, fields)) {
            isLoadingLiveData.value = false
            return
        }

        // Duplicates are detected by the "host:port" string, so the same host on another port is
        // not treated as existing.
        if (VideoManager.hasDeviceId("$ipOrDdns:$port")) {
            onError(activity.getString(R.string.device_already_exists))
            return
        }

        val deviceModel = DahuaDeviceModel(name = name, user = user, password = password,
            ip = ipOrDdns, servicePort = port.toInt(), isP2P = false)

        val deviceId = VideoManager.addDevice(deviceModel.migrate())
        // Stored right after registration so a cancel before the chain finishes removes this
        // entry.
        pendingDeviceId = deviceId

        val device = VideoManager.getDevice(deviceId)

        // Connect first, then load the multibox inputs/outputs of the freshly added device
        disposable = device?.channelOperations(operation = ChannelOperation.CONNECT)
            ?.flatMap { VideoManager.getDevice(deviceId)!!.channelOperations(operation = ChannelOperation.MULTIBOX_INPUTS_OUTPUTS) }
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                Log.d("CONNECT", "OK")
                disposable?.dispose()
                // Cleared once connected, so a later cancelConnection no longer removes a working
                // device.
                pendingDeviceId = null
                deviceModel.isAlreadyConnectedNewVersion = true
                DatabaseManager.save(true)
                // This reassigns disposable, so a later cancelConnection disposes the snapshot
                // fetch rather than the finished connect chain.
                getAllSnapshots(deviceId)
                isLoadingLiveData.value = false
                showSuccessDialog.value = true
            }, { connectError ->
                Log.e("CONNECT", "ERROR")
                disposable?.dispose()
                pendingDeviceId = null
                // Failure removes the just-added device, so a retry with the same host and port is
                // not rejected as a duplicate.
                VideoManager.removeDevice(deviceId)
                onError(connectError.message ?: "Não foi possível adicionar o dispositivo.")
            })
    }

    private fun getAllSnapshots(deviceId: String) {
        val newDevice = VideoManager.getDevice(deviceId)

        // The result is only logged, and a failure neither reaches errorLiveData nor removes the
        // device.
        disposable = newDevice?.channelOperations(operation = ChannelOperation.ALL_SNAPSHOTS)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                Log.d("ALL SNAPSHOTS", "OK")
                disposable?.dispose()
            }, { connectError ->
                Log.e("ALL SNAPSHOTS", "ERROR")
                disposable?.dispose()
            })
    }

    private fun onError(error: String) {
        isLoadingLiveData.value = false
        errorLiveData.value = error
    }

    fun onSuccessConfirmationDismiss(activity: Activity?) {
        activity?.finish()
    }

    fun cancelConnection() {
        // Once disposed, neither subscribe callback runs, so the device removal has to happen
        // here.
        disposable?.dispose()
        // A device still connecting is removed so it leaves no entry behind.
        pendingDeviceId?.let { VideoManager.removeDevice(it) }
        pendingDeviceId = null
    }
}
