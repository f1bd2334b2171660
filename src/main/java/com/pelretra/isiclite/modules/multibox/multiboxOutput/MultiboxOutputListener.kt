/*
 * Callbacks a row raises after the user flips an output's switch or toggle, tagged with its
 * multibox index.
 */
package com.pelretra.isiclite.modules.multibox.multiboxOutput

import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxOutputModel

interface MultiboxOutputListener {
    fun onOutputSwitchChanged(output: MultiboxOutputModel, multiboxIndex: Int)

    fun onOutputToggleChanged(output: MultiboxOutputModel, multiboxIndex: Int, timerActive: Boolean)
}
