/*
 * Takes a device model passed as JSON in the launching extras, applies the name, port and
 * credentials typed in the form, registers it with VideoManager, then runs a connect step followed
 * by an inputs/outputs step off the main thread. Results reach the screen through three LiveData
 * fields: loading state, error text and a success flag. On success the model is marked connected,
 * saved, and a snapshot fetch starts without being awaited. On failure or cancel the registered
 * device is removed again. initWithExtras must run before onConfirmClicked, or there is no model
 * to register.
 */
package com.pelretra.isiclite.modules.newdevices.fragments.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.models.DahuaDeviceModel
import com.pelretra.isiclite.modules.dashboard.DashboardActivity
import com.pelretra.isiclite.utils.Validator

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import com.pelretra.isiclite.storage.DatabaseManager

class SearchViewModel: ViewModel() {

    private var subscribeDisposable: Disposable? = null
    /**
     * Id of the device registered before connecting, kept until the connect chain finishes.
     */
    private var pendingDeviceId: String? = null

    /**
     * Parsed from the "device" extra; null when the extra is missing, and then confirming
     * registers nothing.
     */
    private var searchedDevice: DahuaDeviceModel? = null

    var isLoadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    var errorLiveData: MutableLiveData<String> = MutableLiveData()

    var showSuccessDialog: MutableLiveData<Boolean> = MutableLiveData()

    fun initWithExtras(extras: Bundle?) {
        searchedDevice = Gson().fromJson(extras?.getString("device"), DahuaDeviceModel::class.java)
    }

    fun onConfirmClicked(activity: Activity?, name: String?, port: String?, user: String?, password: String?) {
        // All five values must be non-null; otherwise no request starts and only an error text
        // taken from the activity is posted.
        if (activity != null && name != null && user != null && password != null && port != null) {
            isLoadingLiveData.value = true

            val fields: MutableMap<String, String> = HashMap()
            fields["name"] = name
            fields["port"] = port
            fields["user"] = user
            fields["pass"] = password

            if (!Validator.validateFields(activity, fields)) {
                isLoadingLiveData.value = false
                return
            }

            searchedDevice?.name = name
            searchedDevice?.user = user
            searchedDevice?.password = password
            // toInt throws NumberFormatException for text that is not a whole number, such as
            // "80a"; it runs only after validation has passed.
            searchedDevice?.servicePort = port.toInt()

            searchedDevice?.let {
                // Registering first lets getDevice look the device up by id; the id is kept so a
                // cancel or an error can remove it.
                val deviceId = VideoManager.addDevice(it.migrate())
                pendingDeviceId = deviceId
                // flatMap starts MULTIBOX_INPUTS_OUTPUTS only after CONNECT emits, so the success
                // branch runs after both steps. Callbacks run on the main thread, which lets them
                // set LiveData values directly.
                disposable = VideoManager.getDevice(deviceId)?.let { device ->
                    device.channelOperations(operation = ChannelOperation.CONNECT)
                        .flatMap { VideoManager.getDevice(deviceId)!!.channelOperations(
                            operation = ChannelOperation.MULTIBOX_INPUTS_OUTPUTS
                        ) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            Log.d("CONNECT", "OK")
                            disposable?.dispose()
                            pendingDeviceId = null
                            searchedDevice?.isAlreadyConnectedNewVersion = true
                            DatabaseManager.save(true)
                            // getAllSnapshots replaces disposable with its own subscription, and
                            // pendingDeviceId is already null here, so a later cancelConnection
                            // stops only the snapshot fetch and keeps the device.
                            getAllSnapshots(deviceId)
                            isLoadingLiveData.value = false
                            showSuccessDialog.value = true
                        }, {
                            Log.e("CONNECT", "ERROR")
                            disposable?.dispose()
                            pendingDeviceId = null
                            // Removes the device registered above so that a failed attempt leaves
                            // none behind; a fixed message is used when the throwable has no
                            // message.
                            VideoManager.removeDevice(deviceId)
                            onError(it.message ?: "Não foi possível adicionar o dispositivo.")
                        })
                }
            }
        } else {
            errorLiveData.value = activity?.getString(R.string.connection_error_connection_overtime)
        }
    }

    /**
     * Holds whichever subscription started last: first the connect chain, then the snapshot fetch.
     * Each callback disposes it when done.
     */
    internal var disposable: Disposable? = null

    /**
     * Disposing stops the callbacks, so loading is not cleared here. A device is removed only
     * while pendingDeviceId is set, which is before the chain has either succeeded or failed.
     */
    fun cancelConnection() {
        disposable?.dispose()
        pendingDeviceId?.let { VideoManager.removeDevice(it) }
        pendingDeviceId = null
    }

    /**
     * Its result is only logged, and the success dialog is shown without waiting for it.
     */
    private fun getAllSnapshots(deviceId: String) {
        disposable = VideoManager.getDevice(deviceId)?.let {
            it.channelOperations(operation = ChannelOperation.ALL_SNAPSHOTS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.d("ALL SNAPSHOTS", "OK")
                    disposable?.dispose()
                }, {
                    Log.e("ALL SNAPSHOTS", "ERROR")
                    disposable?.dispose()
                })
        }
    }

    /**
     * Loading is cleared before the message is posted, so the loading dialog is dismissed before
     * the error is shown.
     */
    private fun onError(message: String) {
        isLoadingLiveData.value = false
        errorLiveData.value = message
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing DashboardActivity in the
     * task and returns to it. A null activity does nothing.
     */
    fun onSuccessConfirmationDismiss(activity: Activity?) {
        activity?.let {
            val intent = Intent(it, DashboardActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

            it.startActivity(intent)
        }
    }
}
