/*
 * Builds, shows and returns alert dialogs through four factory methods: a plain message, an error
 * with the standard error title, a decision with a negative action and a neutral dismiss, and a
 * confirmation with a positive action and an optional negative dismiss. Every dialog is
 * cancelable. Any dismiss listener runs however the dialog closes, including after a button press.
 */
package com.pelretra.isiclite.modules.base

import android.app.AlertDialog
import android.content.Context

import com.pelretra.isiclite.R

class PelretraDialog(context: Context) : AlertDialog(context) {
    companion object {
        fun showMessage(
                message: String,
                title: String? = null,
                context: Context,
                dismissListener: (() -> Unit)?): PelretraDialog {
            val dialog = PelretraDialog(context)
            dialog.setCancelable(true)
            dialog.setOnDismissListener { dismissListener?.invoke() }
            // The lambda's dialog parameter shadows the outer one, and here both refer to the same
            // dialog.
            dialog.setButton(BUTTON_POSITIVE, context.getString(R.string.ok), { dialog, _ ->
                dialog.dismiss()
            })
            // A null title becomes an empty string rather than leaving the title unset.
            dialog.setTitle(title ?: "")
            dialog.setMessage(message)
            dialog.show()

            return dialog
        }

        fun showError(message: String,
                      context: Context,
                      dismissListener: (() -> Unit)?): PelretraDialog {
            val dialog = PelretraDialog(context)
            dialog.setCancelable(true)
            dialog.setOnDismissListener { dismissListener?.invoke() }
            dialog.setButton(BUTTON_POSITIVE, context.getString(R.string.ok), { dialog, _ ->
                dialog.dismiss()
            })
            // The title comes from a string resource, so showError takes no title argument.
            dialog.setTitle(R.string.default_error_title)
            dialog.setMessage(message)
            dialog.show()

            return dialog
        }

        fun showNegativeDecisionDialog(
                message: String,
                title: String? = null,
                negativeText: String,
                neutralText: String,
                context: Context,
                action: () -> Unit,
                dismissListener: (() -> Unit)? = null): PelretraDialog {
            val dialog = PelretraDialog(context)
            dialog.setCancelable(true)
            dialog.setOnDismissListener { dismissListener?.invoke() }
            // action runs before the dialog is dismissed, so the dismiss listener fires after the
            // action.
            dialog.setButton(BUTTON_NEGATIVE, negativeText, { _, _ ->
                action.invoke()
                dialog.dismiss()
            })
            // The neutral button only closes the dialog and never runs action.
            dialog.setButton(BUTTON_NEUTRAL, neutralText, { dialog, _ ->
                dialog.dismiss()
            })
            dialog.setTitle(title ?: "")
            dialog.setMessage(message)
            dialog.show()

            return dialog
        }

        fun showConfirmationDialog(
                message: String,
                title: String? = null,
                positiveText: String,
                negativeText: String? = null,
                context: Context,
                action: () -> Unit,
                dismissListener: (() -> Unit)? = null): PelretraDialog {
            val dialog = PelretraDialog(context)
            dialog.setCancelable(true)
            dialog.setOnDismissListener { dismissListener?.invoke() }
            // Only this button runs action; cancelling or the negative button just dismisses.
            dialog.setButton(BUTTON_POSITIVE, positiveText, { _, _ ->
                action.invoke()
                dialog.dismiss()
            })
            // Without negativeText only the positive button appears, though the back key can still
            // cancel the dialog.
            if (negativeText != null)
                dialog.setButton(BUTTON_NEGATIVE, negativeText, { dialog, _ ->
                    dialog.dismiss()
                })
            dialog.setTitle(title ?: "")
            dialog.setMessage(message)
            dialog.show()

            return dialog
        }
    }
}
