/*
 * Callbacks a row raises when its output's toggle or switch is flipped, passing the output and its
 * multibox index.
 */
package com.pelretra.isiclite.modules.video.outputsFragment

import com.pelretra.isiclite.devices.video.dahua.models.model.GenericOutputAlarm

interface OutputsListListener {
    fun onOutputToggleChanged(
        output: GenericOutputAlarm,
        multiboxIndex: Int,
        timerActive: Boolean
    )

    fun onOutputSwitchChanged(
        output: GenericOutputAlarm,
        multiboxIndex: Int
    )
}
