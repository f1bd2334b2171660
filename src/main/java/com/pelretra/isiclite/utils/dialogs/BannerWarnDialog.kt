/*
 * Builds a non-cancelable confirmation dialog from a custom banner layout whose title, subtitle,
 * HTML description and positive label come from the arguments written by newInstance.
 * onCreateDialog inflates the binding, casts the host activity to the listener, fills the views
 * through setupView and wraps the root view in a Material dialog. The positive button dismisses
 * and then notifies the listener, while the negative button, labelled with the cancel string, only
 * dismisses. Each button gets its content id from ContentDescriptionValues after its text is set.
 */
package com.pelretra.isiclite.utils.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemBannerBinding
import com.pelretra.isiclite.utils.ContentDescriptionValues
import com.pelretra.isiclite.utils.extensions.spannedHtml

class BannerWarnDialog : AppCompatDialogFragment() {

    /**
     * Both lateinit fields are assigned in onCreateDialog before setupView runs; calling any setup
     * method earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ItemBannerBinding
    private lateinit var listener: BannerWarnDialogListener

    interface BannerWarnDialogListener {
        fun onPositiveButtonClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set in onCreate, so back presses and outside taps cannot close the dialog and only the
        // two buttons can.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = ItemBannerBinding.inflate(LayoutInflater.from(requireContext()))
        // The hosting activity must implement the listener
        listener = requireActivity() as BannerWarnDialogListener

        setupView()

        val builder = MaterialAlertDialogBuilder(requireActivity())

        return builder.setView(binding.root)
            .create()
    }

    private fun setupView() {
        setupTitles()
        setupContent()
        setupPositiveButton()
        setupNegativeButton()
    }

    private fun setupTitles() {
        // A missing arguments bundle or key gives an empty string rather than null, so the views
        // show blank text instead of failing.
        val title = arguments?.getString(TITLE).orEmpty()
        val subtitle = arguments?.getString(SUBTITLE).orEmpty()

        binding.title.text = title
        binding.subtitle.text = subtitle
    }

    private fun setupContent() {
        binding.contentLayout.root.isVisible = true

        val description = arguments?.getString(DESCRIPTION).orEmpty()

        // The description goes through spannedHtml, so the argument can carry HTML markup rather
        // than plain text.
        binding.contentLayout.content.text = description.spannedHtml()
    }

    private fun setupPositiveButton() {
        val positiveButtonText = arguments?.getString(POSITIVE_BUTTON).orEmpty()

        binding.contentLayout.positiveButton.isSelected = true
        binding.contentLayout.positiveButton.text = positiveButtonText
        binding.contentLayout.positiveButton.setOnClickListener {
            // Dismiss is requested before the listener runs, so the callback fires with the
            // dismissal already under way.
            this@BannerWarnDialog.dismiss()
            listener.onPositiveButtonClicked()
        }
        // Runs after the text is assigned because the label read back from the button becomes part
        // of the content id; an empty argument gives an empty label here.
        ContentDescriptionValues.setContentId(
            view = binding.contentLayout.positiveButton,
            "BUTTON",
            binding.contentLayout.positiveButton.text.toString()
        )
    }

    private fun setupNegativeButton() {
        // The negative button is shown and labelled from resources, not arguments, and reports
        // nothing to the listener.
        binding.contentLayout.negativeButton.isVisible = true
        binding.contentLayout.negativeButton.isSelected = true
        binding.contentLayout.negativeButton.text = getString(R.string.cancel)
        binding.contentLayout.negativeButton.setOnClickListener {
            this@BannerWarnDialog.dismiss()
        }
        ContentDescriptionValues.setContentId(
            view = binding.contentLayout.negativeButton,
            "BUTTON",
            binding.contentLayout.negativeButton.text.toString()
        )
    }

    companion object {

        const val TAG = "BannerWarnDialog"

        private const val TITLE = "TITLE"
        private const val SUBTITLE = "SUBTITLE"
        private const val DESCRIPTION = "DESCRIPTION"
        private const val POSITIVE_BUTTON = "POSITIVE_BUTTON"

        fun newInstance(
            title: String,
            subtitle: String,
            description: String,
            positiveButton: String
        ): BannerWarnDialog {
            // Values travel in the arguments bundle so they survive fragment recreation; the
            // listener is not stored because it is read from the activity on every onCreateDialog.
            return BannerWarnDialog().apply {
                arguments = bundleOf(
                    TITLE to title,
                    SUBTITLE to subtitle,
                    DESCRIPTION to description,
                    POSITIVE_BUTTON to positiveButton
                )
            }
        }
    }
}
