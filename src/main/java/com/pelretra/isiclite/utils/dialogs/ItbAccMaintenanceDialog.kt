/*
 * Shows a full-screen dialog fragment whose only wired action, the continue button, closes it.
 * onCreate picks the style before any view exists, onCreateView inflates the layout binding, and
 * onViewCreated attaches the click handler once that binding is set.
 */
package com.pelretra.isiclite.utils.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialogFragment

import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItbAccMaintenanceDialogBinding

class ItbAccMaintenanceDialog : AppCompatDialogFragment() {

    private lateinit var binding: ItbAccMaintenanceDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The style must be set here, before the dialog is built, or the full-screen theme is not
        // applied.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Passing false leaves attaching the returned root view to the fragment framework.
        binding = ItbAccMaintenanceDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.continueButton.setOnClickListener {

            dismiss()

        }

    }

    companion object {

        const val TAG = "ItbAccMaintenanceDialog"

        fun newInstance(): ItbAccMaintenanceDialog {

            // Creates a new instance
            return ItbAccMaintenanceDialog()

        }
    }
}
