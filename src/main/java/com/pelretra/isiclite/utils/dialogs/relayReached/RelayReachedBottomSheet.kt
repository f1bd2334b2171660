/*
 * Shows a bottom sheet with two buttons that report to a RelayReachedListener passed to
 * newInstance. onCreateView inflates the layout and then attaches the click handlers. The
 * know-more button only notifies the listener and leaves the sheet open. The continue button
 * notifies the listener and then dismisses the sheet.
 */
package com.pelretra.isiclite.utils.dialogs.relayReached

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelretra.isiclite.databinding.BottomSheetRelayReachedBinding

class RelayReachedBottomSheet : BottomSheetDialogFragment() {
    /**
     * Set only through newInstance; clicks on an instance built any other way are not forwarded
     * because this was never initialized.
     */
    private lateinit var listener: RelayReachedListener
    private lateinit var binding: BottomSheetRelayReachedBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetRelayReachedBinding.inflate(layoutInflater, container, false)

        // Must run after the binding is assigned above, because the handlers read its buttons.
        setupListeners()
        return binding.root
    }

    private fun setupListeners() {
        binding.knowMoreButton.setOnClickListener {
            if (::listener.isInitialized) listener.onKnowMoreClicked()
        }

        binding.continueButton.setOnClickListener {
            if (::listener.isInitialized) listener.onContinueWatchingClick()
            // The sheet is dismissed even when no listener was set.
            dismiss()
        }
    }

    companion object {
        const val TAG = "RelayReachedBottomSheet"

        fun newInstance(listener: RelayReachedListener): RelayReachedBottomSheet {
            val dialog = RelayReachedBottomSheet()
            dialog.listener = listener

            return dialog
        }
    }
}
