package com.pelretra.isiclite.utils.dialogs

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AppCompatDialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R

/**
 * Message dialog whose title, message and button labels are all string resource ids. The negative
 * button is optional and marked by -1.
 */
class ItbAccountRestrictionsDialog : AppCompatDialogFragment() {

    interface ItbAccountRestrictionsListener {
        fun onMessageDialogConfirmed()

        fun onMessageDialogCanceled()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = activity?.let {

            // Sets cancelable to false, so when dialog pops up it can't be cancelled using back button or clicking outside
            isCancelable = false

            // Get the arguments
            val title = arguments?.getInt(TITLE)
            val message = arguments?.getInt(MESSAGE)
            // The elvis fallback applies only when the arguments bundle is absent. getInt on a
            // present bundle returns 0 for a missing key, never null.
            val positiveButton = arguments?.getInt(POSITIVE) ?: R.string.dialog_continue
            // The value -1 means no negative button. newInstance stores -1 by default, so the
            // button is left out unless a label id is given.
            val negativeButton = arguments?.getInt(NEGATIVE) ?: -1

            // Resolving the ids here means a non-existent resource id throws inside getString
            // before the blank check runs.
            val titleString = if (title != null) getString(title) else null
            val messageString = if (message != null) getString(message) else null

            if (titleString.isNullOrBlank() || messageString.isNullOrBlank())
                throw IllegalArgumentException("Invalid String Resources")

            // Sets the listener as the activity, can be null
            val listener = activity as? ItbAccountRestrictionsListener

            // Creates the Builder
            val builder = MaterialAlertDialogBuilder(it)

            // Set the dialog title
            builder.setTitle(titleString)

                // Set the dialog message
                .setMessage(messageString)

                // sets the positive button and it's listener
                .setPositiveButton(positiveButton) { _, _ ->
                    listener?.onMessageDialogConfirmed()

                    dismiss() /* Dismisses the Dialog if necessary */
                }

            // The negative button is added only for a real label id. Its callback reports
            // cancellation rather than relying on a cancel event, since the dialog is not
            // cancelable.
            if (negativeButton != -1)
                builder.setNegativeButton(negativeButton) { _, _ ->
                    listener?.onMessageDialogCanceled()

                    dismiss() /* Dismisses the Dialog if necessary */
                }


            builder.create()
        }

        return dialog ?: throw IllegalArgumentException("Activity cannot be null")
    }

    companion object {

        const val TAG = "ItbAccountRestrictionsDialog"

        private const val TITLE = "Title"
        private const val MESSAGE = "Message"
        private const val POSITIVE = "PositiveButton"
        private const val NEGATIVE = "NegativeButton"

        /**
         * Every argument is always written, including the -1 default, so the dialog never falls
         * back to a missing key.
         */
        fun newInstance(
            title: Int,
            message: Int,
            negativeButton: Int = -1,
            positiveButton: Int = R.string.dialog_continue
        ): ItbAccountRestrictionsDialog {

            // Creates a new bundle
            val bundle = Bundle()

            bundle.run {
                // Fill the arguments
                putInt(TITLE, title)
                putInt(MESSAGE, message)
                putInt(NEGATIVE, negativeButton)
                putInt(POSITIVE, positiveButton)
            }

            // Creates a new instance
            val dialog = ItbAccountRestrictionsDialog()

            // Sets the arguments in the fragment
            dialog.arguments = bundle

            return dialog

        }
    }
}
