/*
 * Callback through which a found-device row reports the tapped device.
 */
package com.pelretra.isiclite.modules.newdevices.localsearch

import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel

interface SearchDeviceListener {

    fun onDeviceClicked(device: VideoDeviceModel)

}
