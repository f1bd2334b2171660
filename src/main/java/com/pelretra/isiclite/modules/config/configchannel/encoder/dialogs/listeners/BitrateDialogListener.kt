/*
 * Callbacks from the bitrate dialog rows: a preset, the custom choice, and typed text.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.listeners

interface BitrateDialogListener {
    fun onBitrateChecked(newSelection: Int)
    fun onCustomBitrateChecked()
    fun onCustomValueInputed(value: String)
}
