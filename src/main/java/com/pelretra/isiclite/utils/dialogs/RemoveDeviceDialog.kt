/*
 * Asks for confirmation before removing a device, shows the device name in the message and passes
 * the device id back to the activity on delete. newInstance stores the id and name in the
 * arguments, and onCreateDialog reads them back and refuses to build without an id.
 */
package com.pelretra.isiclite.utils.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R

class RemoveDeviceDialog : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalArgumentException("Activity cannot be null")
        isCancelable = false

        val deviceId = arguments?.getString(DEVICE_ID)
        val deviceName = arguments?.getString(DEVICE_NAME)
        val listener = activity as? RemoveDeviceDialogListener
        // A null or blank id throws IllegalArgumentException, so the delete handler always has a
        // non-blank id to report.
        if (deviceId.isNullOrBlank()) {
            throw IllegalArgumentException("DeviceID cannot be null")
        }
        return MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.remove)
            .setMessage(getString(R.string.remove_device_confirmation, deviceName))
            .setPositiveButton(R.string.delete) { _, _ ->
                listener?.onRemoveDeviceConfirmed(deviceId)
                dismiss()
            }.setNegativeButton(R.string.cancel) { _, _ -> dismiss() }
            .create()
    }

    interface RemoveDeviceDialogListener {
        fun onRemoveDeviceConfirmed(deviceId: String)
    }

    companion object {
        const val TAG = "MessageDialog"
        private const val DEVICE_ID = "Message"
        private const val DEVICE_NAME = "PositiveButton"

        fun newInstance(deviceId: String, deviceName: String) = RemoveDeviceDialog().apply {
            val bundle = Bundle()
            bundle.putString(DEVICE_ID, deviceId)
            bundle.putString(DEVICE_NAME, deviceName)
            arguments = bundle
        }
    }
}
