/*
 * Holds one device id, its alarm outputs and whether the user may operate them.
 */
package com.pelretra.isiclite.modules.video.outputsFragment

import com.pelretra.isiclite.devices.video.dahua.models.model.GenericAlarm

data class GenericDeviceOutputsModel(
    val deviceId: String,
    val outputType: GenericAlarm,
    var hasPermission :Boolean = true,
)
