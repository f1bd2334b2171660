/*
 * Shows a fixed confirmation built from the cloud title and the reset-password email success
 * message, with a single OK button. OK calls onEmailSuccessConfirmed when the host activity
 * implements EmailSuccessDialogListener, then dismisses. The dialog takes no arguments.
 */
package com.pelretra.isiclite.utils.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R

class EmailSuccessDialog : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The let result is returned directly, and a null activity still throws.
        return activity?.let {
            isCancelable = false
            val listener = it as? EmailSuccessDialogListener
            val builder = MaterialAlertDialogBuilder(it).run {
                setTitle(R.string.dialog_title_pelretra_cloud)
                setMessage(R.string.dialog_message_cloud_reset_password_email_success)
                setPositiveButton(R.string.ok) { _, _ ->
                    listener?.onEmailSuccessConfirmed()
                    dismiss()
                }
            }
            builder.create()
        } ?: throw IllegalArgumentException("Activity cannot be null")
    }

    interface EmailSuccessDialogListener {

        fun onEmailSuccessConfirmed()

    }

    companion object {

        const val TAG = "EmailSuccessDialog"

        fun newInstance() = EmailSuccessDialog()

    }

}
