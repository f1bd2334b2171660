/*
 * Callback fired when a compression row's radio button becomes checked.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.listeners

import com.pelretra.isiclite.devices.video.dahua.enums.VideoCompression

interface CompressionDialogListener {
    fun onCompressionChecked(newSelection: VideoCompression)
}
