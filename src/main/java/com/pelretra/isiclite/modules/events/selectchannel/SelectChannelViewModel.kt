/*
 * Exposes to the channel-selection screen whether device sorting is enabled, read fresh from
 * LocalCapabilitiesManager on every access.
 */
package com.pelretra.isiclite.modules.events.selectchannel

import androidx.lifecycle.ViewModel

import com.pelretra.isiclite.network.LocalCapabilitiesManager

class SelectChannelViewModel : ViewModel() {

    val isSortDevicesEnabled: Boolean
        get() = LocalCapabilitiesManager.isSortDevicesEnabled

}
