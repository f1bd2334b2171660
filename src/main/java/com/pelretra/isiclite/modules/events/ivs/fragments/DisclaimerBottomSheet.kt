/*
 * Shows the disclaimer layout in a modal bottom sheet: onCreateView inflates the binding, keeps it
 * in a field and returns its root.
 */
package com.pelretra.isiclite.modules.events.ivs.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelretra.isiclite.databinding.DialogBottomSheetDisclaimerBinding

class DisclaimerBottomSheet : BottomSheetDialogFragment() {
    companion object {
        const val TAG = "ModalBottomSheet"
    }

    private var binding: DialogBottomSheetDisclaimerBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to container here; the fragment adds the returned root itself.
        binding = DialogBottomSheetDisclaimerBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }
}
