/*
 * This is the callback a resolution row fires with the VideoResolution the user picked.
 */
package com.pelretra.isiclite.modules.config.encoder.dialogs.listeners

import com.pelretra.isiclite.devices.video.dahua.enums.VideoResolution

interface ResolutionDialogListener {
    fun onResolutionChecked(newSelection: VideoResolution)
}
