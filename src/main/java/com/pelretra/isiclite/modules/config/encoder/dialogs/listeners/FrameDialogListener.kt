/*
 * This is the callback a frame-rate row fires with the chosen frames-per-second value.
 */
package com.pelretra.isiclite.modules.config.encoder.dialogs.listeners

interface FrameDialogListener {
    fun onFrameChecked(newSelection: Int)
}
