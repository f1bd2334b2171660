/*
 * Asks the user, in a warning dialog, to confirm disabling a video stream. On Save it tells the
 * hosting activity through EncoderConfigListener.onDisableVideoStateAccepted. Cancel only
 * dismisses the dialog and reports nothing.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R
import com.pelretra.isiclite.modules.config.configchannel.encoder.EncoderConfigListener
import com.pelretra.isiclite.utils.extensions.toSpannableString

class VideoStateDialog : AppCompatDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
       return activity?.let { act ->
           isCancelable = false
           val listener = activity as? EncoderConfigListener
           // The message text is styled by toSpannableString using the integer array resource
           // video_disable_span.
           val message = getString(R.string.disable_video_stream_alert).let {
               it.toSpannableString(null, arrayOf(resources.getIntArray(R.array.video_disable_span)))
           }
           MaterialAlertDialogBuilder(act, R.style.AlertDialogTheme)
                   .setTitle(getString(R.string.warning))
                   .setMessage(message)
                   .setPositiveButton(R.string.save) { _, _ ->
                       listener?.onDisableVideoStateAccepted()
                       dismiss()
                   }
                   .setNegativeButton(R.string.cancel_upper) { _, _ -> dismiss() }
                   .create()
       } ?: throw IllegalArgumentException("Activity cannot be null")
    }

    companion object {
        const val TAG = "VideoStateDialog"
        fun newInstance() = VideoStateDialog()
    }
}
