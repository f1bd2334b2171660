package com.pelretra.isiclite.utils.dialogs

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AppCompatDialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R

/**
 * Confirmation dialog for leaving without saving. The hosting activity must implement
 * ExitWithoutSaveDialogListener, because the cast below is not a safe cast.
 */
class ExitWithoutSaveDialog : AppCompatDialogFragment() {

    interface ExitWithoutSaveDialogListener {
        fun onExitWithoutSave()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The dialog is only built while attached to an activity. With no activity the let yields
        // null and the exception below is thrown.
        val dialog = activity?.let {

            // Sets cancelable to false, so when dialog pops up it can't be cancelled using back button or clicking outside
            isCancelable = false

            // Sets the listener as the activity so we don't need to set it ourselves
            val listener = activity as ExitWithoutSaveDialogListener

            // Creates the Builder
            val builder = MaterialAlertDialogBuilder(it)

            // Set the dialog title
            builder.setTitle(R.string.warning)

                // Set the dialog message
                .setMessage(R.string.exit_without_saving_dialog_message)

                // Set a positive button and its listener
                .setPositiveButton(R.string.cancel) { _, _ ->
                    dismiss() /* Dismisses the Dialog if necessary */
                }

                // Set a negative button and its listener
                .setNegativeButton(R.string.exit_without_saving) { _, _ ->
                    listener.onExitWithoutSave()
                    // The listener is called before dismiss, so the activity reacts while the
                    // fragment is still attached.
                    dismiss() /* Dismisses the Dialog if necessary */
                }

            // Create the AlertDialog object and return it
            builder.create()

        }
        // Reached only when activity is null, since builder.create() never returns null.
        return dialog ?: throw IllegalArgumentException("Activity cannot be null")
    }
    companion object {

        const val TAG = "ExitWithoutSaveDialog"

        /**
         * Takes no arguments, so the fragment can be recreated by the system with its default
         * constructor.
         */
        fun newInstance(): ExitWithoutSaveDialog {

            // Creates a new instance
            return ExitWithoutSaveDialog()

        }
    }
}
