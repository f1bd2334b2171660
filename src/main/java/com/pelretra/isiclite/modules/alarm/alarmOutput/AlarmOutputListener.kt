/*
 * Callbacks a row uses to report user changes to an output; toggle changes also pass a timer flag.
 */
package com.pelretra.isiclite.modules.alarm.alarmOutput

import com.pelretra.isiclite.devices.video.dahua.models.model.LocalAlarmOutputModel

interface AlarmOutputListener {
    fun onOutputToggleChanged(alarmOutput: LocalAlarmOutputModel, timerActive: Boolean)
    fun onOutputSwitchChanged(alarmOutput: LocalAlarmOutputModel)
}
