/*
 * Shows a non-cancelable message with a title resource, a text and one button, all read from the
 * fragment arguments that newInstance writes. Pressing the button hands the stored
 * shouldPerformAction flag back to the activity through MessageDialogListener. This lets the same
 * dialog act either as a plain acknowledgement or as a trigger for a follow-up action.
 */
package com.pelretra.isiclite.utils.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R

class MessageDialog : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalArgumentException("Activity cannot be null")
        isCancelable = false
        // The title arrives as a string resource id and is resolved here, while the message
        // arrives as ready text.
        val title = arguments?.getInt(TITLE)?.let { getString(it) }
        val message = arguments?.getString(MESSAGE)
        // Falls back to R.string.ok only when arguments are null, because newInstance always
        // stores a button id.
        val positiveButton = arguments?.getInt(POSITIVE) ?: R.string.ok
        val shouldPerformAction = arguments?.getBoolean(SHOULD_PERFORM_ACTION) ?: false

        val listener = activity as? MessageDialogListener
        // A blank resolved title or message stops creation with IllegalArgumentException, so no
        // empty dialog is shown.
        if (title.isNullOrBlank() || message.isNullOrBlank()) {
            throw IllegalArgumentException("Invalid String Resources")
        } else {
            return MaterialAlertDialogBuilder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButton) { _, _ ->
                    listener?.onMessageDialogConfirmed(shouldPerformAction)
                    dismiss()
                }.create()
        }
    }

    interface MessageDialogListener {
        fun onMessageDialogConfirmed(shouldPerformAction: Boolean)
    }

    companion object {
        const val TAG = "MessageDialog"
        private const val TITLE = "Title"
        private const val MESSAGE = "Message"
        private const val POSITIVE = "PositiveButton"
        private const val SHOULD_PERFORM_ACTION = "ShouldPerformAction"

        fun newInstance(
            title: Int,
            message: String,
            shouldPerformAction: Boolean = false,
            positiveButton: Int? = null
        ) = MessageDialog().apply {
            val bundle = Bundle()
            bundle.putInt(TITLE, title)
            bundle.putString(MESSAGE, message)
            bundle.putBoolean(SHOULD_PERFORM_ACTION, shouldPerformAction)
            // A null positiveButton becomes R.string.ok, so for example newInstance(title,
            // message) gives an OK button.
            bundle.putInt(POSITIVE, positiveButton ?: R.string.ok)
            arguments = bundle
        }
    }
}
