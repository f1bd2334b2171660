/*
 * Shows a non-cancelable Material alert with a title string resource, a message string and a
 * single OK button. newInstance passes the title and message in the arguments. onCreateDialog
 * resolves the title and refuses to build the dialog if the title or message is blank. Pressing OK
 * tells the host activity through ConditionalMessageDialogListener, then dismisses the dialog.
 */
package com.pelretra.isiclite.utils.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R

class ConditionalMessageDialog : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let { activity ->
            isCancelable = false

            val title = arguments?.getInt(TITLE)
            val message = arguments?.getString(MESSAGE)
            // This is null when the host activity does not implement the listener; pressing OK
            // then only dismisses the dialog.
            val listener = activity as? ConditionalMessageDialogListener

            // The title resource is resolved first; if either text is null or blank, takeUnless
            // yields null and the IllegalArgumentException is thrown.
            title?.let { getString(it) }.takeUnless { it.isNullOrBlank() || message.isNullOrBlank() }?.let { title ->
                MaterialAlertDialogBuilder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        listener?.onConditionalMessageConfirmed()
                        dismiss()
                    }
                    .create()
            } ?: throw IllegalArgumentException("Invalid String Resources")
        } ?: throw IllegalArgumentException("Activity cannot be null")
    }

    interface ConditionalMessageDialogListener {
        fun onConditionalMessageConfirmed()
    }

    companion object {

        const val TAG = "ConditionalMessageDialog"

        private const val TITLE = "Title"
        private const val MESSAGE = "Message"

        fun newInstance(
            title: Int,
            message: String,
        ) = ConditionalMessageDialog().apply {
            arguments = Bundle().apply {
                putInt(TITLE, title)
                putString(MESSAGE, message)
            }
        }
    }
}
