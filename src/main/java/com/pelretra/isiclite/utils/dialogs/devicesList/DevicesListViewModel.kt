/*
 * Exposes the device-sort setting, read from LocalCapabilitiesManager on every access.
 */
package com.pelretra.isiclite.utils.dialogs.devicesList

import androidx.lifecycle.ViewModel
import com.pelretra.isiclite.network.LocalCapabilitiesManager

class DevicesListViewModel : ViewModel() {

    val isSortDevicesEnabled: Boolean
        get() = LocalCapabilitiesManager.isSortDevicesEnabled
}
