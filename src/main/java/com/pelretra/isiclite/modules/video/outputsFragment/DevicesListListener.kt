/*
 * Callbacks from device rows to their host: row taps by adapter position, and output toggles and
 * switches tagged with the device id and multibox index.
 */
package com.pelretra.isiclite.modules.video.outputsFragment

import com.pelretra.isiclite.devices.video.dahua.models.model.GenericOutputAlarm

interface DevicesListListener {

    fun onAlarmDevicePressed(position: Int)

    fun onOutputToggleChanged(deviceId: String, output: GenericOutputAlarm, multiboxIndex: Int, timerActive: Boolean)

    fun onOutputSwitchChanged(deviceId: String, output: GenericOutputAlarm, multiboxIndex: Int)

}
