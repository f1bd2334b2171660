/*
 * Builds a non-cancelable Material alert dialog whose texts come from string resource ids that
 * newInstance stores in the fragment arguments. onCreateDialog reads each id and falls back to a
 * default or an empty text when the id is absent or zero. It then fills a description-and-checkbox
 * layout and wires both buttons and the show event to a SurveyDialogListener. Both buttons dismiss
 * the dialog after notifying the listener; only the negative one passes the checkbox state.
 */
package com.pelretra.isiclite.utils.dialogs.survey

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.DialogSurveyBinding
import com.pelretra.isiclite.utils.ContentDescriptionValues

class SurveyDialog : AppCompatDialogFragment() {
    /**
     * Set only by newInstance; every callback first checks that it is initialized.
     */
    private lateinit var listener: SurveyDialogListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            // Back presses and outside touches do not close it, so the user closes it through its
            // buttons.
            isCancelable = false

            val binding = DialogSurveyBinding.inflate(LayoutInflater.from(context))

            // For example, a title id of 0 or a missing title key reads as null here, so the title
            // falls back to R.string.warning.
            val title = getTextFromArgs(TITLE) ?: getString(R.string.warning)
            val description = getTextFromArgs(DESCRIPTION) ?: ""
            val checkBoxText = getTextFromArgs(CHECKBOX_TEXT) ?: ""
            val positiveButton = getTextFromArgs(POSITIVE_BUTTON) ?: getString(R.string.understood)
            // There is no fallback here: when newInstance got no negative id, the key is absent,
            // this is null, and the builder receives null button text.
            val negativeButton = getTextFromArgs(NEGATIVE_BUTTON)
            val isChecked = arguments?.getBoolean(IS_CHECKED) ?: false

            binding.description.text = description
            binding.checkboxText.text = checkBoxText
            binding.checkbox.isChecked = isChecked

            // Tapping anywhere in the row toggles the checkbox, not only the box itself.
            binding.checkBoxLayout.setOnClickListener { binding.checkbox.performClick() }

            with(ContentDescriptionValues) { binding.checkbox.setContentId(CHECKBOX_TEXT) }

            MaterialAlertDialogBuilder(it)
                .setTitle(title)
                .setView(binding.root)
                .setPositiveButton(positiveButton) { _, _ ->
                    if (::listener.isInitialized) listener.onPositiveButtonCLicked()
                    dismiss()
                }
                .setNegativeButton(negativeButton) { _, _ ->
                    if (::listener.isInitialized) listener.onNegativeButtonClicked(binding.checkbox.isChecked)
                    dismiss()
                }
                .create().apply { setOnShowListener { if (::listener.isInitialized) listener.onShow() } }
        } ?: throw IllegalArgumentException("Activity cannot be null")
    }

    // A missing key reads as resource id 0, which means no text was given
    private fun getTextFromArgs(key: String): String? =
        arguments?.run { getInt(key).takeIf { it != 0 }?.let { getString(it) } }

    interface SurveyDialogListener {
        fun onShow()
        fun onPositiveButtonCLicked()
        fun onNegativeButtonClicked(isChecked: Boolean)
    }

    companion object {
        const val TAG = "SurveyDialog"
        private const val TITLE = "TITLE"
        private const val DESCRIPTION = "DESCRIPTION"
        private const val CHECKBOX_TEXT = "CHECKBOX_TEXT"
        private const val POSITIVE_BUTTON = "POSITIVE_BUTTON"
        private const val NEGATIVE_BUTTON = "NEGATIVE_BUTTON"
        private const val IS_CHECKED = "IS_CHECKED"

        fun newInstance(
            title: Int,
            description: Int,
            checkboxText: Int,
            positiveButton: Int,
            negativeButton: Int? = null,
            isChecked: Boolean = false,
            listener: SurveyDialogListener
        ): SurveyDialog {
            val args = Bundle().apply {
                putInt(TITLE, title)
                putInt(DESCRIPTION, description)
                putInt(CHECKBOX_TEXT, checkboxText)
                putInt(POSITIVE_BUTTON, positiveButton)
                // Omitting negativeButton leaves the key out, so getTextFromArgs returns null for
                // it.
                negativeButton?.let { putInt(NEGATIVE_BUTTON, it) }
                putBoolean(IS_CHECKED, isChecked)
            }

            return SurveyDialog().also {
                it.listener = listener
                it.arguments = args
            }
        }
    }
}
