/*
 * Builds a non-cancelable Material alert dialog for app news, around a view binding that is
 * inflated before the builder uses it. Taps on the two buttons and on the thumbnail go to the
 * hosting activity only if it implements AppNewsDialogListener, and each tap then dismisses the
 * dialog.
 */
package com.pelretra.isiclite.utils.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.AppNewsDialogBinding

class AppNewsDialog : AppCompatDialogFragment() {

    private lateinit var binding: AppNewsDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog: AlertDialog? = null
        activity?.let {
            // Back presses and outside touches cannot close the dialog, so only the buttons or the
            // thumbnail close it.
            isCancelable = false

            // The hosting activity is the listener only if it implements the interface
            val dialogListener = (it as? AppNewsDialogListener)
            // This must run before the builder reads binding.root, because binding is lateinit and
            // is first assigned inside setupView.
            setupView(dialogListener)

            dialog = MaterialAlertDialogBuilder(it, R.style.AppNewsDialogTheme)
                .setTitle(R.string.dialog_app_news_title)
                .setView(binding.root)
                .setPositiveButton(R.string.dialog_app_news_positive_button) { _, _ ->
                    dialogListener?.onAppNewsConfirmed(binding.dontShowAgainCheckbox.isChecked)
                    dismiss()
                }
                .setNegativeButton(R.string.later) { _, _ ->
                    dialogListener?.onAppNewsCanceled(binding.dontShowAgainCheckbox.isChecked)
                    dismiss()
                }
                .create()
        }
        // dialog is still null here only when no activity is attached.
        return dialog ?: throw IllegalArgumentException("Activity cannot be null")
    }

    private fun setupView(dialogListener: AppNewsDialogListener?) {
        binding = AppNewsDialogBinding.inflate(layoutInflater)

        // Unlike the buttons, a thumbnail tap does not pass the checkbox state.
        binding.dialogThumbnail.setOnClickListener {
            dialogListener?.onThumbnailClicked()
            dismiss()
        }
    }

    interface AppNewsDialogListener {
        fun onAppNewsConfirmed(isChecked: Boolean)
        fun onThumbnailClicked()
        fun onAppNewsCanceled(isChecked: Boolean)
    }

    companion object {
        const val TAG = "AppNewsDialog"
        fun newInstance() = AppNewsDialog()
    }
}
