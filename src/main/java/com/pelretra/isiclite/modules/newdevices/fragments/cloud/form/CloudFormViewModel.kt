package com.pelretra.isiclite.modules.newdevices.fragments.cloud.form

import android.app.Activity
import android.content.Intent
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.models.DahuaDeviceModel
import com.pelretra.isiclite.modules.dashboard.DashboardActivity
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.Validator

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * ViewModel class of [CloudFormFragment].
 *
 */
class CloudFormViewModel : ViewModel() {

    /**
     * Holds whichever chain ran last: the connect chain first, then the snapshot chain once
     * getAllSnapshots reassigns it, so cancelConnection only disposes the most recent one.
     */
    private var disposable: Disposable? = null
    /**
     * Id of the device registered before connecting, kept until the connect chain finishes.
     */
    private var pendingDeviceId: String? = null
    /**
     * Never assigned or disposed in this class.
     */
    private var subscribeDisposable: Disposable? = null

    /* UI */

    var isLoadingLiveData = MutableLiveData<Boolean>()
    var errorLiveData = MutableLiveData<String>()
    var showSuccessDialog = MutableLiveData<Boolean>()

    /* Methods */

    /**
     * Called when the "confirm" button is clicked.
     * Will validate the fields and verify if the device was already added to the list.
     * If everything is ok, the device will be added to the list and a dialog will inform that the operation was successful.
     *
     * @param activity The activity to be used on dialog creation.
     * @param name The name that will be given to the new device.
     * @param serial The serial of device.
     * @param port The port to connect.
     * @param user The user that will be used for authentication.
     * @param password The password that will be used for authentication.
     */
    fun onConfirmClicked(activity: Activity?, name: String?, serial: String?, port: String?, user: String?, password: String?) {
        // Any null input ends the flow here without showing the loading state; if the activity
        // itself is null, the error value posted is null too.
        if (activity == null || name == null || user == null || password == null || serial == null || port == null) {
            errorLiveData.value = activity?.getString(R.string.connection_error_connection_overtime)
            return
        }
        // Loading is switched on before validation, so every early return below must switch it off
        // again, either directly or through onError.
        isLoadingLiveData.value = true
        // Validate fields
        val fields = HashMap<String, String>()
        fields["name"] = name
        fields["serial"] = serial
        fields["port"] = port
        fields["user"] = user
        fields["pass"] = password
        // Validator gets the activity and reports field problems itself; this method only clears
        // the loading state when validation fails.
        if (!Validator.validateFields(activity, fields)) {
            isLoadingLiveData.value = false
            return
        }
        // The serial is the device identity, so a serial already known to VideoManager is rejected
        // before any model is created.
        if (VideoManager.hasDeviceId(serial)) {
            onError(activity.getString(R.string.device_already_exists))
            return
        }
        // Create the device model.
        val model = DahuaDeviceModel(name, user, password, "", port.toInt(), serial, true)
        // Add the device to the devices list via VideoManager and register it to be used.
        val id = VideoManager.addDevice(model.migrate())
        pendingDeviceId = id
        // The device is registered before connecting; if the connection fails, the error branch
        // removes it again so no half-added device stays in the list.
        val device = VideoManager.getDevice(id)
        // Connect to the device and then fetch its multibox inputs and outputs.
        disposable = device?.channelOperations(operation = ChannelOperation.CONNECT)
            ?.flatMap {
                // The device is looked up again by id instead of reusing the captured reference,
                // and the multibox fetch runs only after CONNECT emits.
                VideoManager.getDevice(id)!!.channelOperations(operation = ChannelOperation.MULTIBOX_INPUTS_OUTPUTS)
            }
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                Log.d("CONNECT", "OK")
                // Dispose runs before the rest of this block; getAllSnapshots then replaces the
                // disposable with its own chain.
                disposable?.dispose()
                pendingDeviceId = null
                // The flag lives on this screen's older model only; the stored VideoDeviceModel has
                // no counterpart.
                model.isAlreadyConnectedNewVersion = true
                // Store the device via DatabaseManager
                DatabaseManager.save(true)
                // Get all snapshots
                getAllSnapshots(id)
                // Stop the loading and show the success dialog.
                isLoadingLiveData.value = false
                // Snapshot fetching is started but not awaited, so the success dialog appears
                // while snapshots may still be loading.
                showSuccessDialog.value = true
            }, {
                Log.e("CONNECT", "ERROR")
                disposable?.dispose()
                pendingDeviceId = null
                VideoManager.removeDevice(id)
                // Falls back to a fixed Portuguese message when the throwable has no message.
                onError(it.message ?: "Não foi possível adicionar o dispositivo.")
            })
    }

    /**
     * Get all snapshots from the device via its channel operations.
     */
    private fun getAllSnapshots(deviceId: String) {
        // Overwrites the shared disposable, so a later cancelConnection stops this snapshot fetch,
        // not the connection chain that has already finished.
        disposable = VideoManager.getDevice(deviceId)
            ?.channelOperations(operation = ChannelOperation.ALL_SNAPSHOTS)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                Log.d("ALL SNAPSHOTS", "OK")
                disposable?.dispose()
            }, {
                Log.e("ALL SNAPSHOTS", "ERROR")
                disposable?.dispose()
            })
    }

    /**
     * Every failure path clears loading before posting the message, so the loading dialog is
     * dismissed before the error dialog is shown.
     */
    private fun onError(message: String) {
        isLoadingLiveData.value = false
        errorLiveData.value = message
    }

    /**
     * Called when the success dialog dismiss/finish.
     * Goes back to the [com.pelretra.isiclite.modules.dashboard.DashboardActivity], clearing the activities on top of it.
     *
     * @param activity The activity to be used to start the [com.pelretra.isiclite.modules.dashboard.DashboardActivity].
     */
    fun onSuccessConfirmationDismiss(activity: Activity?) {
        val intent = Intent(activity, DashboardActivity::class.java).apply {
            // CLEAR_TOP returns to an existing DashboardActivity and drops the add-device screens
            // stacked above it.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // With a null activity nothing is started and the success flow just ends.
        activity?.startActivity(intent)
    }

    fun cancelConnection() {
        disposable?.dispose()
        pendingDeviceId?.let { VideoManager.removeDevice(it) }
        pendingDeviceId = null
    }

}
