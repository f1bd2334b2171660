/*
 * Asks the user to confirm logging out in a non-cancelable yes/no dialog and, on yes, calls
 * onLogoutConfirmed on the hosting activity.
 */
package com.pelretra.isiclite.utils.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R

class LogoutDialog : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalArgumentException("Activity cannot be null")
        isCancelable = false

        // This is a soft cast, so if the activity does not implement LogoutListener, yes only
        // closes the dialog, just like no.
        val listener = activity as? LogoutListener
        return MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.warning)
            .setMessage(R.string.logout_message)
            .setPositiveButton(R.string.yes) { _, _ ->
                listener?.onLogoutConfirmed()
                dismiss()
            }.setNegativeButton(R.string.no) { _, _ -> dismiss() }
            .create()
    }

    interface LogoutListener {
        fun onLogoutConfirmed()
    }

    companion object {
        const val TAG = "LogoutDialog"

        fun newInstance() = LogoutDialog()
    }
}
