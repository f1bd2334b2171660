/*
 * Collects a name for a new favorite in a non-cancelable dialog with add and cancel buttons and
 * reports either outcome to the activity. onCreateDialog inflates the layout, subscribes a
 * validator to the name field, and then builds the dialog. When the dialog is shown, its add
 * button is stored in saveButton, and from then on the validator enables or disables it as the
 * text changes.
 */
package com.pelretra.isiclite.utils.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.FavoriteDialogBinding
import com.jakewharton.rxbinding4.widget.textChanges

class NewFavoriteDialog : AppCompatDialogFragment() {

    private lateinit var binding: FavoriteDialogBinding
    /**
     * Stays null until the dialog is shown, so validator emissions before that find no button and
     * change nothing.
     */
    private var saveButton: Button? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalArgumentException("Activity cannot be null")
        isCancelable = false

        setupView()
        setupValidators()
        val listener = activity as? NewFavoriteDialogListener
        return MaterialAlertDialogBuilder(activity)
            .setView(binding.root)
            .setPositiveButton(R.string.add) { _, _ ->
                listener?.onNewFavoriteConfirmed(binding.editChannelName.text.toString())
                dismiss()
            }.setNegativeButton(R.string.cancel) { _, _ ->
                listener?.onNewFavoriteCanceled()
                dismiss()
            }.create().also {
                // textChanges emits the current text on subscribe, before this button exists, so
                // the button is disabled here explicitly when the dialog first appears.
                it.setOnShowListener { _ ->
                    val btn = it.getButton(AlertDialog.BUTTON_POSITIVE)
                    btn.isEnabled = false
                    saveButton = btn
                }
            }
    }

    fun setupView() {
        binding = FavoriteDialogBinding.inflate(LayoutInflater.from(context))
    }

    // The add button is only enabled while the name is not blank
    @SuppressLint("CheckResult")
    private fun setupValidators() {
        // Whitespace-only text such as "  " counts as blank and keeps the add button disabled.
        binding.editChannelName.textChanges()
            .map { v -> v.toString().isBlank() }
            .subscribe { (!it).also { resp -> saveButton?.isEnabled = resp } }
    }

    interface NewFavoriteDialogListener {
        fun onNewFavoriteConfirmed(name: String)
        fun onNewFavoriteCanceled()
    }

    companion object {
        const val TAG = "NewFavoriteDialog"

        fun newInstance() = NewFavoriteDialog()
    }
}
