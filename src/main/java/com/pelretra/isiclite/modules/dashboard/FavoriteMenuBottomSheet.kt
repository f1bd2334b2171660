/*
 * Shows a bottom sheet with rename and remove actions for a favorite and passes each tap to the
 * hosting activity through BottomSheetFavoriteMenuListener. The binding is created in onCreateView
 * before onViewCreated wires the click handlers. Each action calls the listener first, then
 * dismisses the sheet.
 */
package com.pelretra.isiclite.modules.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelretra.isiclite.databinding.BottomsheetFavoriteMenuBinding

class FavoriteMenuBottomSheet : BottomSheetDialogFragment() {
    companion object { const val TAG = "FavoriteMenuBottomSheet" }
    private lateinit var binding: BottomsheetFavoriteMenuBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomsheetFavoriteMenuBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    // Only shows when neither this sheet nor one of its follow-up dialogs is already open
    override fun show(manager: FragmentManager, tag: String?) {
        // This lookup always uses TAG, so callers should show the sheet under TAG, or a copy shown
        // under another tag will not be found.
        if (manager.findFragmentByTag(TAG) == null &&
            manager.findFragmentByTag("RenameFavoriteDialog") == null &&
            manager.findFragmentByTag("ConfirmDialog") == null) {
            super.show(manager, tag)
        }
    }

    private fun setupListeners() {
        // This is null if the activity does not implement the listener, and then a tap only
        // dismisses the sheet.
        val listener = activity as? BottomSheetFavoriteMenuListener
        binding.renameFavorite.setOnClickListener {
            listener?.onRenameFavoriteClicked()
            dismiss()
        }
        binding.removeFavorite.setOnClickListener {
            listener?.onRemoveFavoriteClicked()
            dismiss()
        }
    }

    interface BottomSheetFavoriteMenuListener {
        fun onRenameFavoriteClicked()
        fun onRemoveFavoriteClicked()
    }
}
