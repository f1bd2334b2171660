/*
 * Ignores the Boolean it receives and calls cancelConnection on the activity's view model.
 */
package com.pelretra.isiclite.modules.newdevices

internal class CancelConnectionObserver(private val activity: NewDevicesFormActivity) :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) = activity.viewModel.cancelConnection()
}
