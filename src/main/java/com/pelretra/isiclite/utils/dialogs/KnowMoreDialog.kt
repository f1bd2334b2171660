package com.pelretra.isiclite.utils.dialogs

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AppCompatDialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R

/**
 * Dialog with positive and negative buttons and an optional neutral one. Every click notifies the
 * activity if it implements KnowMoreDialogListener.
 */
class KnowMoreDialog : AppCompatDialogFragment() {

    interface KnowMoreDialogListener {
        fun onPositiveButtonClicked()
        fun onNeutralButtonClicked()
        fun onNegativeButtonClicked()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = activity?.let {

            // Sets cancelable to false, so when dialog pops up it can't be cancelled using back button or clicking outside
            isCancelable = false

            // Get the arguments
            val title = arguments?.getInt(TITLE)
            val message = arguments?.getString(MESSAGE)
            // These fallbacks apply only when the arguments are null. A bundle from newInstance
            // always holds both keys.
            val positiveButton = arguments?.getInt(POSITIVE) ?: R.string.know_more
            val negativeButton = arguments?.getInt(NEGATIVE) ?: R.string.cancel
            // Read without a default. When the key was never written, getInt yields 0, which the
            // neutral check below treats as absent.
            val neutralButton = arguments?.getInt(NEUTRAL)

            // Sets the listener as activity
            val listener = activity as? KnowMoreDialogListener

            val titleString = title?.let { getString(it) }

            // Title and message must both be non-blank. Missing arguments give a null title and
            // fail here too.
            if (titleString.isNullOrBlank() || message.isNullOrBlank())
                throw IllegalArgumentException("Invalid String Resources")

            // Creates the Builder
            val builder = MaterialAlertDialogBuilder(it)

            // Set the dialog title
            builder.setTitle(titleString)

                // Set the dialog message
                .setMessage(message)

                // sets the positive button and it's listener
                .setPositiveButton(positiveButton) { _, _ ->
                    listener?.onPositiveButtonClicked()

                    dismiss() /* Dismisses the Dialog if necessary */
                }

                // Set a negative button and its listener
                .setNegativeButton(negativeButton) { _, _ ->
                    listener?.onNegativeButtonClicked()
                    dismiss() /* Dismisses the Dialog if necessary */
                }

            // The check rejects 0 because a missing NEUTRAL key reads as 0, which is never a valid
            // resource id.
            if (neutralButton != null && neutralButton != 0) {
                // Set a neutral button and its listener
                builder.setNeutralButton(neutralButton) { _, _ ->
                    listener?.onNeutralButtonClicked()
                    dismiss() /* Dismisses the Dialog if necessary */
                }
            }

            // Create the AlertDialog object and return it
            builder.create()

        }
        return dialog ?: throw IllegalArgumentException("Activity cannot be null")
    }
    companion object {

        const val TAG = "KnowMoreDialog"

        private const val TITLE = "Title"
        private const val MESSAGE = "Message"
        private const val POSITIVE = "PositiveButton"
        private const val NEGATIVE = "NegativeButton"
        private const val NEUTRAL = "NeutralButton"

        fun newInstance(
            title: Int,
            message: String,
            positiveButton: Int,
            negativeButton: Int,
            neutralButton: Int? = null
        ): KnowMoreDialog {

            // Creates a new bundle
            val bundle = Bundle()

            // Fill the arguments
            bundle.run {
                putInt(TITLE, title)
                putString(MESSAGE, message)
                putInt(POSITIVE, positiveButton)
                putInt(NEGATIVE, negativeButton)

                // The key is written only when a neutral label was given, so omitting it leaves 0
                // on the read side and no neutral button is shown.
                neutralButton?.let {
                    putInt(NEUTRAL, neutralButton)
                }
            }

            // Creates a new instance
            val dialog = KnowMoreDialog()

            // Sets the arguments in the fragment
            dialog.arguments = bundle

            return dialog

        }
    }
}
