package com.pelretra.isiclite.utils.dialogs

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AppCompatDialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R

/**
 * One-button notice. Its title is a string resource id and its message is plain text, both passed
 * through the arguments bundle.
 */
class FirmwareUpdateDialog : AppCompatDialogFragment() {

    interface FirmwareUpdateDialogListener {
        fun onFirmwareUpdateDialogClosed()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = activity?.let {


            // Sets cancelable to false, so when dialog pops up it can't be cancelled using back button or clicking outside
            isCancelable = false

            // Get the arguments
            val title = arguments?.getInt(TITLE)
            // The title is read as a resource id and resolved with getString. The message is
            // already a String and is used as is.
            val message = arguments?.getString(MESSAGE)

            val titleString = title?.let { getString(it) }

            // A title id resolving to a blank string, a missing or blank message, or missing
            // arguments all fail here. They do not show an empty dialog.
            if (titleString.isNullOrBlank() || message.isNullOrBlank())
                throw IllegalArgumentException("Invalid String Resources")

            // Creates the Builder
            val builder = MaterialAlertDialogBuilder(it)

            // Set the dialog title
            builder.setTitle(titleString)

                // Set the dialog message
                .setMessage(message)

                // Set a positive button and its listener
                .setPositiveButton(R.string.close) { _, _ ->
                    val listener = it as? FirmwareUpdateDialogListener
                    // A safe cast, so an activity that does not implement the listener still gets
                    // the dialog closed without a callback.
                    listener?.onFirmwareUpdateDialogClosed()

                    dismiss() /* Dismisses the Dialog if necessary */
                }

            // Create the AlertDialog object and return it
            builder.create()


        }

        return dialog ?: throw IllegalArgumentException("Activity cannot be null")
    }

    companion object {

        const val TAG = "FirmwareUpdateDialog"

        private const val TITLE = "TITLE"
        private const val MESSAGE = "MESSAGE"

        /**
         * Arguments go in a Bundle rather than constructor parameters, so they survive fragment
         * recreation.
         */
        fun newInstance(
            title: Int,
            message: String
        ): FirmwareUpdateDialog {

            // Creates a new bundle
            val bundle = Bundle()

            // Fill the arguments
            bundle.putInt(TITLE, title)
            bundle.putString(MESSAGE, message)

            // Creates a new instance
            val dialog = FirmwareUpdateDialog()

            // Sets the arguments in the fragment
            dialog.arguments = bundle

            return dialog

        }
    }
}
