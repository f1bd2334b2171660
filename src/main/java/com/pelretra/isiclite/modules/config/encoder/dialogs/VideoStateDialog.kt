/*
 * Shows a non-cancelable warning before a video stream is disabled. Save calls
 * onDisableVideoStateAccepted on the host activity, but only if that activity implements
 * EncoderListener; Cancel just closes the dialog.
 */
package com.pelretra.isiclite.modules.config.encoder.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R
import com.pelretra.isiclite.modules.config.encoder.EncoderListener
import com.pelretra.isiclite.utils.toSpannableString

class VideoStateDialog : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            isCancelable = false

            // If this cast fails, Save only dismisses the dialog.
            val listener = it as? EncoderListener

            val videoWarning = getString(R.string.disable_video_stream_alert)
            // The message is styled through toSpannableString, using the integer array resource
            // video_disable_span as its second argument.
            val message = videoWarning.toSpannableString(
                    null,
                    resources.getIntArray(R.array.video_disable_span)
            )

            MaterialAlertDialogBuilder(it, R.style.AlertDialogTheme)
                    .setTitle(getString(R.string.warning))
                    .setMessage(message)
                    .setPositiveButton(R.string.save) { _, _ ->
                        listener?.onDisableVideoStateAccepted()
                        dismiss()
                    }
                    .setNegativeButton(R.string.cancel_upper) { _, _ ->
                        dismiss()
                    }
                    .create()

        } ?: throw IllegalArgumentException("Activity cannot be null")
    }

    companion object {
        const val TAG = "VideoStateDialog"

        fun newInstance() = VideoStateDialog()
    }
}
