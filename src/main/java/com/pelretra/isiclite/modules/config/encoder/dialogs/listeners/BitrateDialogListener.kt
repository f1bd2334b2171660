/*
 * These are the callbacks a bitrate row fires: custom option chosen, preset picked, custom text
 * typed.
 */
package com.pelretra.isiclite.modules.config.encoder.dialogs.listeners

interface BitrateDialogListener {
    fun onCustomBitrateChecked()
    fun onBitrateChecked(newSelection: Int)
    fun onCustomValueInputed(value: String)
}
