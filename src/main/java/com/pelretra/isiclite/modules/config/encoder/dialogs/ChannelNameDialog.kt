/*
 * Shows a non-cancelable dialog where the user types a new channel name and returns it to the
 * hosting activity, if that activity implements EncoderListener. newInstance stores the current
 * name in the arguments, and onCreateDialog shows it back as the input hint. Save starts disabled
 * once the dialog is shown, and the text watcher enables it only while the field holds non-blank
 * text.
 */
package com.pelretra.isiclite.modules.config.encoder.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ChannelNameDialogBinding
import com.pelretra.isiclite.modules.config.encoder.EncoderListener
import com.jakewharton.rxbinding4.widget.textChanges

class ChannelNameDialog : AppCompatDialogFragment() {

    companion object {
        const val TAG = "ChannelNameDialog"
        private const val CHANNEL_NAME = "ChannelName"

        fun newInstance(channelName: String?): ChannelNameDialog {
            return ChannelNameDialog().apply {
                arguments = Bundle().apply { putString(CHANNEL_NAME, channelName) }
            }
        }
    }

    private lateinit var binding: ChannelNameDialogBinding
    private var saveButton: Button? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        activity?.run {
            isCancelable = false
            val list = this as? EncoderListener
            // A missing or null name falls back to the channel_name string resource for the hint.
            val selectedChannelName = arguments?.getString(CHANNEL_NAME)
                ?: getString(R.string.channel_name)
            // This must run before setupValidators and the builder, because binding is lateinit
            // and both of them read it.
            setupView(selectedChannelName)
            setupValidators()
            MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                .setView(binding.root)
                .setPositiveButton(R.string.save) { _, _ ->
                    list?.onChannelNameSaved(binding.editChannelName.text.toString())
                    dismiss()
                }
                .setNegativeButton(R.string.cancel_upper) { _, _ -> dismiss() }
                .create()
                .apply {
                    setOnShowListener {
                        // textChanges emits the current text as soon as it is subscribed, while
                        // saveButton is still null, so that first emission is lost. Disabling the
                        // button here means the user must type before Save works.
                        saveButton = getButton(AlertDialog.BUTTON_POSITIVE).apply { isEnabled = false }
                    }
                }
        } ?: throw IllegalArgumentException("Activity cannot be null")

    private fun setupView(channelName: String) {
        binding = ChannelNameDialogBinding.inflate(LayoutInflater.from(context))
        binding.inputChannelName.hint = channelName
    }

    private fun setupValidators() {
        // Blank means null, empty or whitespace only, so "  " keeps Save disabled.
        binding.editChannelName.textChanges()
            .map { it.isNullOrBlank() }
            .subscribe { isInvalid -> saveButton?.isEnabled = !isInvalid }
    }
}
