/*
 * Shows a non-cancelable Material confirmation alert with a title resource, a message string and
 * positive and negative button labels chosen by the caller. All four values travel in the
 * arguments bundle that newInstance builds. onCreateDialog reads them back, checks that the title
 * and message are not blank, and builds the dialog. Each button first tells the host activity
 * through ConfirmDialogListener, if it implements it, and then dismisses the dialog.
 */
package com.pelretra.isiclite.utils.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R

class ConfirmDialog : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let { activity ->
            isCancelable = false

            val title = arguments?.getInt(TITLE)
            val message = arguments?.getString(MESSAGE)
            // The OK and Cancel defaults are used only when the fragment has no arguments bundle,
            // because the elvis operator tests the nullable arguments chain.
            val positive = arguments?.getInt(POSITIVE) ?: R.string.ok
            val negative = arguments?.getInt(NEGATIVE) ?: R.string.cancel
            val listener = activity as? ConfirmDialogListener

            // Both the resolved title and the message must be non-blank; otherwise the chain
            // yields null and the IllegalArgumentException below is thrown.
            title?.let { getString(it) }.takeUnless { it.isNullOrBlank() || message.isNullOrBlank() }?.let { title ->
                MaterialAlertDialogBuilder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positive) { _, _ ->
                        listener?.onConfirmDialogConfirmed()
                        dismiss()
                    }
                    .setNegativeButton(negative) { _, _ ->
                        listener?.onConfirmDialogCanceled()
                        dismiss()
                    }
                    .create()
            } ?: throw IllegalArgumentException("Invalid String Resources")
        } ?: throw IllegalArgumentException("Activity cannot be null")
    }

    /**
     * The host activity implements this to learn which button was pressed; each callback runs
     * before the dialog is dismissed.
     */
    interface ConfirmDialogListener {
        fun onConfirmDialogConfirmed()
        fun onConfirmDialogCanceled()
    }

    companion object {

        const val TAG = "ConfirmDialog"

        private const val TITLE = "Title"
        private const val MESSAGE = "Message"
        private const val POSITIVE = "PositiveButton"
        private const val NEGATIVE = "NegativeButton"

        /**
         * The three Int parameters are string resource ids, which the dialog builder resolves when
         * onCreateDialog runs.
         */
        fun newInstance(
            @StringRes
            title: Int,
            message: String,
            @StringRes
            positiveButton: Int,
            @StringRes
            negativeButton: Int,
        ) = ConfirmDialog().apply {
            arguments = Bundle().apply {
                putInt(TITLE, title)
                putString(MESSAGE, message)
                putInt(POSITIVE, positiveButton)
                putInt(NEGATIVE, negativeButton)
            }
        }
    }
}
