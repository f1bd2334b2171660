package com.pelretra.isiclite.utils.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.FavoriteDialogBinding
import com.jakewharton.rxbinding4.widget.textChanges

import android.widget.Button

/**
 * Asks for a new favorite name and keeps Rename disabled while the field is blank.
 */
class RenameFavoriteDialog : AppCompatDialogFragment() {

    private lateinit var binding : FavoriteDialogBinding

    private var saveButton : Button ? = null

    companion object {
        const val TAG = "RenameFavoriteDialog"

        fun newInstance(): RenameFavoriteDialog = RenameFavoriteDialog()
    }

    interface RenameFavoriteDialogListener {
        /**
         * Callback para notificar que houve confirmação da renomeação do favorito
         *
         * @param name novo nome do favorito
         */
        fun onRenameConfirmed(name: String)
        /**
         * Callback para notificar que houve cancelamento do processo de renomeação
         */
        fun onRenameCanceled()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {

            isCancelable = false

            // The binding must be inflated before the validators subscribe to its text field.
            setupView()
            // The subscription is never disposed here; the first emission arrives before the
            // dialog is shown, so saveButton is still null and only later edits toggle the button.
            setupValidators()

            // The callback reaches the activity only if it implements
            // RenameFavoriteDialogListener.
            val listener = it as? RenameFavoriteDialogListener

            // Constrói a caixa de diálogo e devolve o objeto criado
            MaterialAlertDialogBuilder(it)
                // Define o layout para carregar
                .setView(binding.root)
                .setPositiveButton(R.string.rename) { _, _ ->
                    listener?.onRenameConfirmed(binding.editChannelName.text.toString())
                    dismiss()
                }
                .setNegativeButton(R.string.cancel) { _, _ ->
                    listener?.onRenameCanceled()
                    dismiss()
                }
                // Cria o objeto AlertDialog e retorna
                .create().apply {
                    // Desabilita o botão enquanto a validação não for satisfeita
                    setOnShowListener {
                        // The positive button exists only once the dialog is shown, so it is
                        // captured here for the validator.
                        getButton(AlertDialog.BUTTON_POSITIVE).apply {
                            // Starts disabled because the field starts empty; typing a non-blank
                            // name enables it.
                            isEnabled = false

                            saveButton = this
                        }
                    }
                }
        } ?: throw IllegalArgumentException("Activity cannot be null")
    }

    fun setupView() {
        binding = FavoriteDialogBinding.inflate(LayoutInflater.from(context))
    }

    private fun setupValidators() {
        binding.editChannelName
            .textChanges()
            .map { it.toString().isBlank() }
            .subscribe { saveButton?.isEnabled = !it }
    }

}
