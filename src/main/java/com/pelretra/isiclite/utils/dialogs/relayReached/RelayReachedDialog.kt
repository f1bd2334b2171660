/*
 * Shows the same two-button relay-reached prompt as RelayReachedBottomSheet, but onCreateDialog
 * returns a Material alert dialog that hosts the inflated layout on a transparent background.
 * setupView must run before setupListeners, because the handlers read the binding that setupView
 * assigns. The know-more button only notifies the listener, while the continue button notifies it
 * and then dismisses.
 */
package com.pelretra.isiclite.utils.dialogs.relayReached

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.DialogRelayReachedBinding

class RelayReachedDialog : BottomSheetDialogFragment() {
    /**
     * Set only by newInstance; both click handlers check that it is initialized before calling it.
     */
    private lateinit var listener: RelayReachedListener
    private lateinit var binding: DialogRelayReachedBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The builder needs the attached activity as its context, so without one the call throws.
        return activity?.let {
            setupView()
            setupListeners()

            MaterialAlertDialogBuilder(it, R.style.AlertDialogTheme)
                .setView(binding.root)
                .setBackground(AppCompatResources.getDrawable(it, R.color.transparent))
                .create()
        } ?: throw IllegalArgumentException("Activity cannot be null")
    }

    private fun setupView() {
        binding = DialogRelayReachedBinding.inflate(LayoutInflater.from(context))
    }

    private fun setupListeners() {
        binding.knowMoreButton.setOnClickListener {
            if (::listener.isInitialized) listener.onKnowMoreClicked()
        }

        binding.continueButton.setOnClickListener {
            if (::listener.isInitialized) listener.onContinueWatchingClick()
            // The dialog is dismissed even when no listener was set.
            dismiss()
        }
    }

    companion object {
        const val TAG = "RelayReachedDialog"

        fun newInstance(listener: RelayReachedListener): RelayReachedDialog {
            val dialog = RelayReachedDialog()
            dialog.listener = listener

            return dialog
        }
    }
}
