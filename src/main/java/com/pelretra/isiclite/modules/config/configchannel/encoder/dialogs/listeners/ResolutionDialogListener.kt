/*
 * Callback fired when a resolution row's radio button becomes checked.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.listeners

import com.pelretra.isiclite.devices.video.dahua.enums.VideoResolution

interface ResolutionDialogListener {
    fun onResolutionChecked(newSelection: VideoResolution)
}
