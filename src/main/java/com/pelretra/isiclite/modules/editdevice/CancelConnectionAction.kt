/*
 * Each call, for true or false alike, cancels the view model's connection.
 */
package com.pelretra.isiclite.modules.editdevice

class CancelConnectionAction(private val activity: EditDeviceActivity) : (Boolean) -> Unit {

    override fun invoke(isStarting: Boolean) {
        activity.viewModel.cancelConnection()
    }
}
