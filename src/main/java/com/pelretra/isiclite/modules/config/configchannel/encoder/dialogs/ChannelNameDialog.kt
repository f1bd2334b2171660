/*
 * Asks for a channel name in a dialog that cannot be cancelled, and passes the typed text to the
 * hosting activity if it implements EncoderConfigListener. onCreateDialog inflates the view, which
 * shows the current name only as a hint. It then wires a text watcher that enables Save only while
 * the field holds non-blank text. Save is looked up and disabled once the dialog is shown.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ChannelNameDialogBinding
import com.pelretra.isiclite.modules.config.configchannel.encoder.EncoderConfigListener
import com.jakewharton.rxbinding4.widget.textChanges

class ChannelNameDialog : AppCompatDialogFragment() {

    private lateinit var binding: ChannelNameDialogBinding
    private var saveButton: Button? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Fails at once when the fragment is not attached, because the builder needs the activity
        // as its context.
        val activity = activity ?: throw IllegalArgumentException("Activity cannot be null")
        isCancelable = false

        val listener = activity as? EncoderConfigListener

        // Without an argument, the hint falls back to the generic channel-name string resource.
        val channelName = arguments?.getString(CHANNEL_NAME) ?: getString(R.string.channel_name)
        setupView(channelName)
        // Must run after setupView, because it reads the lateinit binding.
        setupValidators()

        return MaterialAlertDialogBuilder(activity, R.style.AlertDialogTheme)
            .setView(binding.root)
            .setPositiveButton(R.string.save) { _, _ ->
                listener?.onChannelNameSaved(binding.editChannelName.text.toString())
                dismiss()
            }
            .setNegativeButton(R.string.cancel_upper) { _, _ ->
                dismiss()
            }
            .create().apply {
                // Dialog buttons can only be fetched once the dialog is shown, so Save is captured
                // and disabled here.
                setOnShowListener {
                    saveButton = getButton(AlertDialog.BUTTON_POSITIVE)
                    saveButton!!.isEnabled = false
                }
            }
    }

    private fun setupView(channelName: String) {
        binding = ChannelNameDialogBinding.inflate(LayoutInflater.from(context))
        binding.apply {
            inputChannelName.hint = channelName
        }
    }

    private fun setupValidators() {
        // With isBlank, whitespace-only input such as "  " keeps Save disabled. Before the dialog
        // is shown, saveButton is null and the update is skipped.
        binding.editChannelName.textChanges()
            .map { it.isBlank() }
            .subscribe { isTextEmpty ->
                saveButton?.isEnabled = !isTextEmpty
            }
    }

    companion object {
        const val TAG = "ChannelNameDialog"
        private const val CHANNEL_NAME = "ChannelName"

        fun newInstance(channelName: String): ChannelNameDialog {
            return ChannelNameDialog().apply {
                arguments = bundleOf(CHANNEL_NAME to channelName)
            }
        }
    }
}
