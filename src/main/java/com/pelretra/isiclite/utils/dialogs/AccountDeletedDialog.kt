/*
 * Shows a non-cancelable Material alert with a warning title, the account-deleted message and one
 * OK button that only dismisses the fragment, and throws instead of building the dialog when the
 * fragment has no activity.
 */
package com.pelretra.isiclite.utils.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R

class AccountDeletedDialog : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialog = activity?.let { activity ->
            isCancelable = false

            val title = getString(R.string.warning)
            val message = getString(R.string.account_deleted_message)

            MaterialAlertDialogBuilder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok) { _, _ ->
                    dismiss()
                }
                .create()
        }

        // activity?.let yields null when the fragment is detached, so the elvis throws;
        // isCancelable is only set once an activity exists.
        return alertDialog ?: throw IllegalArgumentException("Activity cannot be null")
    }

    companion object {

        const val TAG = "AccountDeletedDialog"

        fun newInstance(): AccountDeletedDialog {
            return AccountDeletedDialog()
        }
    }

}
