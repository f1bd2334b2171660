/*
 * Shows a confirmation dialog for deleting one notification, or every notification when none was
 * passed, and reports the confirmation to the host activity. Callers build it through newInstance,
 * which stores the notification in the arguments. onCreateDialog reads it back both to pick the
 * message and to forward it when the user confirms.
 */
package com.pelretra.isiclite.utils.dialogs

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AppCompatDialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.dahua.models.model.NotificationModel

class RemoveNotificationsDialog : AppCompatDialogFragment() {

    interface RemoveNotificationsListener {
        fun onRemoveNotificationsConfirmed(notification: NotificationModel?)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialog = activity?.let {

            // Back presses and outside taps are ignored, so the dialog closes only through one of
            // its two buttons.
            isCancelable = false

            // A host activity that does not implement the listener gets no callback, but
            // confirming still dismisses the dialog.
            val callback = it as? RemoveNotificationsListener
            val notification = arguments?.getParcelable<NotificationModel>(RemoveNotificationsDialog.NOTIFICATION)

            // A null notification means the request covers every notification, and that same null
            // is what the listener receives.
            val messageId = if (notification != null) {
                R.string.dialog_delete_notification
            } else {
                R.string.dialog_delete_all_notifications
            }

            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.dialog_remove)
                .setIcon(R.drawable.ic_delete_outlined)
                .setMessage(messageId)
                .setPositiveButton(R.string.dialog_remove) { _, _ ->
                    callback?.onRemoveNotificationsConfirmed(notification)
                    dismiss()
                }
                .setNegativeButton(R.string.dialog_button_cancel) { _, _ ->
                    dismiss()
                }
                // Cria o objeto AlertDialog e retorna
                .create()
        }

        alertDialog?.let {
            return it
        }

        // Lança uma exceção se o Fragment não for criado a partir de uma Activity
        throw IllegalArgumentException("Activity cannot be null")
    }

    companion object {
        /**
         * Tag usada para a fragment transaction para o dialog
         */
        const val TAG = "RemoveNotificationsDialog"

        /**
         * Chaves dos argumentos
         */
        private const val NOTIFICATION = "NOTIFICATION"

        fun newInstance(notification: NotificationModel?): RemoveNotificationsDialog {
            val bundle = Bundle()
            notification?.let {
                // Nothing is stored for null, so the key is absent and onCreateDialog reads back
                // null.
                bundle.putParcelable(NOTIFICATION, it)
            }
            val fragment = RemoveNotificationsDialog()
            fragment.arguments = bundle
            return fragment
        }
    }
}
