/*
 * Shows a dialog the user cannot cancel, with a message, a checkbox and an OK button that reports
 * the checkbox state to the host activity. Title and message come as string resource ids in the
 * arguments. A blank string makes onCreateDialog throw instead of showing an empty dialog.
 */
package com.pelretra.isiclite.utils.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.DontShowAgainDialogBinding

class DontShowAgainDialog : AppCompatDialogFragment() {

    private lateinit var binding: DontShowAgainDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.let {
            isCancelable = false
            val listener = it as? DontShowAgainDialogListener
            // A resolved title that is blank becomes null and leads to the exception thrown in
            // setTitle.
            val title = arguments?.getInt(TITLE)?.let { getString(it).takeIf { it.isNotBlank() } }
            val message = arguments?.getInt(MESSAGE)
            val builder = MaterialAlertDialogBuilder(it).run {
                // This must run before setView because it inflates the lateinit binding. It also
                // checks the message, so a bad message fails before a bad title does.
                setupView(message)
                setTitle(title ?: throw IllegalArgumentException("Invalid String Resources"))
                setView(binding.root)
                // The checkbox is read at click time. Without a listener, OK just closes the
                // dialog.
                setPositiveButton(R.string.ok) { _, _ ->
                    listener?.onDontShowAgainDialogConfirmed(binding.dontShowAgainCheckbox.isChecked)
                    dismiss()
                }
            }
            return builder.create()
        } ?: throw IllegalArgumentException("Activity cannot be null")
    }

    private fun setupView(message: Int?) {
        binding = DontShowAgainDialogBinding.inflate(
            layoutInflater
        )
        binding.apply {
            textMessage.text = message?.let { getString(it).takeIf { it.isNotBlank() } }
                ?: throw IllegalArgumentException("Invalid String Resources")
        }
    }

    interface DontShowAgainDialogListener {

        fun onDontShowAgainDialogConfirmed(isChecked: Boolean)

    }

    companion object {

        const val TAG = "DontShowAgainDialog"

        private const val TITLE = "Title"
        private const val MESSAGE = "Message"

        fun newInstance(title: Int, message: Int) = DontShowAgainDialog().apply {
            arguments = Bundle().apply {
                putInt(TITLE, title)
                putInt(MESSAGE, message)
            }
        }

    }

}
