/*
 * This is the callback a compression row fires with the VideoCompression the user picked.
 */
package com.pelretra.isiclite.modules.config.encoder.dialogs.listeners

import com.pelretra.isiclite.devices.video.dahua.enums.VideoCompression

interface CompressionDialogListener {
    fun onCompressionChecked(newSelection: VideoCompression)
}
