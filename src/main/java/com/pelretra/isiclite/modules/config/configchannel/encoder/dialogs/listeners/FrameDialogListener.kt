/*
 * Callback fired when a frame rate row becomes checked.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.listeners

interface FrameDialogListener {
    fun onFrameChecked(newSelection: Int)
}
