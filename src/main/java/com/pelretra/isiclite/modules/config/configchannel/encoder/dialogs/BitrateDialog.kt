/*
 * Shows a dialog that cannot be dismissed by tapping outside; in it the user picks a bitrate from
 * a preset list or types a custom value, and the choice goes to the hosting activity. newInstance
 * packs the presets, the current value, the allowed range and the stream flag into arguments, and
 * onCreateDialog copies them into fields before setupView builds the list. The adapter calls back
 * through BitrateDialogListener, which updates selectedBitrate and enables or disables Save. Save
 * hands selectedBitrate to the activity only when the activity implements EncoderConfigListener.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.BitRateDialogBinding
import com.pelretra.isiclite.modules.config.configchannel.encoder.EncoderConfigListener
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.adapters.BitrateAdapter
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.listeners.BitrateDialogListener
import com.pelretra.isiclite.utils.hideKeyboardCustom

class BitrateDialog : AppCompatDialogFragment(), BitrateDialogListener {

    private var bitrateList: IntArray = intArrayOf()
    /**
     * Only the first and last entries are read, as the inclusive minimum and maximum for a typed
     * value; when the array is empty, every typed value is rejected.
     */
    private var bitrateRange: IntArray = intArrayOf()
    private var selectedBitrate: Int = 0
    private lateinit var binding: BitRateDialogBinding
    private lateinit var bitrateAdapter: BitrateAdapter
    private var okButton: Button? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.let { act ->
            isCancelable = false
            arguments?.let {
                val caller =
                    if (requireActivity() is EncoderConfigListener) requireActivity() as EncoderConfigListener
                    else null
                bitrateList = it.getIntArray(BITRATE_LIST) ?: intArrayOf()
                bitrateRange = it.getIntArray(BITRATE_RANGE) ?: intArrayOf()
                val isMainStream = it.getBoolean(IS_MAIN_STREAM)
                selectedBitrate = it.getInt(BITRATE_SELECTED)

                // setupView reads the fields filled just above, so it must come after them.
                setupView(bitrateRange)

                return MaterialAlertDialogBuilder(act)
                    .setView(binding.root)
                    .setPositiveButton(R.string.save) { _, _ ->
                        caller?.onBitRateSaved(selectedBitrate, isMainStream)
                        this.dismiss()
                    }
                    .setNegativeButton(R.string.cancel_upper) { _, _ ->
                        this.dismiss()
                    }
                    .create()
                    .apply {
                        setOnShowListener {
                            // The button exists only once the dialog is shown. Until then okButton
                            // is null, and the callbacks' okButton?. calls do nothing.
                            okButton = getButton(AlertDialog.BUTTON_POSITIVE)
                            // Clearing this flag lets the soft keyboard open for text input inside
                            // the dialog.
                            window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
                        }
                    }

            } ?: throw IllegalArgumentException("Arguments cannot be null")
        } ?: throw IllegalArgumentException("Activity cannot be null")
    }

    private fun setupView(bitrateRange: IntArray) {
        binding = BitRateDialogBinding.inflate(LayoutInflater.from(requireContext()))
        val layoutManager = LinearLayoutManager(activity as Context)

        bitrateAdapter = BitrateAdapter(this)
            .apply {
                this.selectedBitrate = this@BitrateDialog.selectedBitrate
                this.bitrateRange = this@BitrateDialog.bitrateRange
                // Appends -1 as one extra final row after the presets; the custom-mode scroll
                // calls target this last position. The dialog's own bitrateList never holds -1.
                submitList(this@BitrateDialog.bitrateList.asList().toMutableList().apply { add(-1) })
            }

        binding.bitrateList.apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = bitrateAdapter
        }

        // A current value missing from the presets starts in custom mode. For example, 3000 with
        // presets [1024, 2048] scrolls the list to the final row.
        if (!bitrateList.contains(selectedBitrate)) {
            bitrateAdapter.isCustomSelected = true
            binding.bitrateList.scrollToPosition(bitrateAdapter.itemCount - 1)
        }
    }

    /**
     * Picking a preset leaves custom mode and syncs both the dialog's and the adapter's selection.
     * It then redraws every row, enables Save and hides the keyboard.
     */
    override fun onBitrateChecked(newSelection: Int) {
        bitrateAdapter.apply {
            isCustomSelected = false
            this@BitrateDialog.selectedBitrate = newSelection
            this.selectedBitrate = newSelection
            notifyDataSetChanged()
        }
        okButton?.isEnabled = true
        context?.let {
            binding.bitrateList.hideKeyboardCustom(it)
        }
    }

    /**
     * Only switches the list to custom mode; selectedBitrate and the Save button stay unchanged
     * until a value is typed.
     */
    override fun onCustomBitrateChecked() {
        bitrateAdapter.apply {
            isCustomSelected = true
            notifyDataSetChanged()
            binding.bitrateList.scrollToPosition(itemCount - 1)
        }
    }

    override fun onCustomValueInputed(value: String) {
        // Any failure gives false: blank or non-numeric text, a number too large for Int, or an
        // empty range. With range [256, 8192], "5000" passes and "100" fails.
        val inputtedValueIsValid = try {
            val min = bitrateRange.first()
            val max = bitrateRange.last()
            val inputedValue = value.toInt()
            inputedValue in (min..max)
        } catch (e: Exception) { false }

        if (value.isNotBlank() && inputtedValueIsValid) {
            // Updates only the dialog's selection; the adapter's selectedBitrate keeps its
            // previous value.
            selectedBitrate = value.toInt()
            okButton?.isEnabled = true
        } else okButton?.isEnabled = false
    }

    companion object {
        const val TAG = "BitRateDialog"

        private const val BITRATE_LIST = "BitrateList"
        private const val BITRATE_SELECTED = "BitrateSelected"
        private const val IS_MAIN_STREAM = "IsMainStream"
        private const val BITRATE_RANGE = "BitrateRange"

        /**
         * The selectedFps argument is stored under BITRATE_SELECTED, so it becomes the initially
         * selected bitrate.
         */
        fun newInstance(
            bitrateList: IntArray,
            selectedFps: Int,
            bitrateRange: IntArray,
            isMainStream: Boolean
        ) = BitrateDialog()
            .apply {
                arguments = bundleOf(
                    BITRATE_LIST to bitrateList,
                    BITRATE_SELECTED to selectedFps,
                    BITRATE_RANGE to bitrateRange,
                    IS_MAIN_STREAM to isMainStream
                )
            }
    }
}
