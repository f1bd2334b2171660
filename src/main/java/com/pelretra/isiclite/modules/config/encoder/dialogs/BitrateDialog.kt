/*
 * Shows a non-cancelable bitrate picker built from the arguments that newInstance packs: a list of
 * preset bitrates plus one extra custom row, shown by BitrateAdapter, which calls back into this
 * fragment through BitrateDialogListener. Each callback updates selectedBitrate and enables or
 * disables the Save button. Save passes the final value and the main-stream flag to the host
 * activity when it implements EncoderListener. setupView must run before the builder uses binding,
 * and okButton is only known once the dialog is shown.
 */
package com.pelretra.isiclite.modules.config.encoder.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.BitRateDialogBinding
import com.pelretra.isiclite.modules.config.encoder.EncoderListener
import com.pelretra.isiclite.modules.config.encoder.dialogs.adapters.BitrateAdapter
import com.pelretra.isiclite.modules.config.encoder.dialogs.listeners.BitrateDialogListener
import com.pelretra.isiclite.utils.hideKeyboardCustom

class BitrateDialog : AppCompatDialogFragment(), BitrateDialogListener {
    private var okButton: Button? = null
    private lateinit var bitrateAdapter: BitrateAdapter
    private lateinit var binding: BitRateDialogBinding
    private var bitrateList: IntArray = intArrayOf()
    private var bitrateRange: IntArray = intArrayOf()
    /**
     * Holds the last preset tapped or the last in-range custom value; it starts as the value
     * passed in the arguments.
     */
    private var selectedBitrate = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = activity
        var builder: AlertDialog? = null

        if (dialog != null) {
            isCancelable = false
            val args = arguments
            if (args != null) {
                // The host activity is cast, not required; if it does not implement
                // EncoderListener, Save only dismisses.
                val listener = dialog as? EncoderListener
                bitrateList =
                    args.getIntArray(BITRATE_LIST) ?: intArrayOf()
                bitrateRange =
                    args.getIntArray(BITRATE_RANGE) ?: intArrayOf()
                val isMainStream = args.getBoolean(IS_MAIN_STREAM)
                selectedBitrate =
                    args.getInt(BITRATE_SELECTED)
                // Must run after the arguments are read, since it uses bitrateList and
                // selectedBitrate, and before the builder, which needs binding.
                setupView(bitrateRange)

                val alertDialog = MaterialAlertDialogBuilder(dialog)
                    .setView(binding.root)
                    .setPositiveButton(R.string.save) { _, _ ->
                        listener?.onBitRateSaved(selectedBitrate, isMainStream)
                        dismiss()
                    }
                    .setNegativeButton(R.string.cancel_upper) { _, _ -> dismiss() }
                    .create()
                alertDialog.setOnShowListener {
                    // The button can only be looked up once the dialog is shown; until then
                    // okButton stays null and the ?. calls in the callbacks do nothing.
                    okButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    // Lets the soft keyboard open for the custom bitrate input
                    alertDialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
                }
                builder = alertDialog
            }
            // Builder is null here only when the arguments were missing; a missing activity falls
            // through to the throw on the return.
            if (builder == null) {
                throw IllegalArgumentException("Arguments cannot be null")
            }
        }

        return builder
            ?: throw IllegalArgumentException("Activity cannot be null")
    }

    private fun setupView(bitrateRange: IntArray) {
        binding = BitRateDialogBinding.inflate(
            LayoutInflater.from(context)
        )
        val manager =
            LinearLayoutManager(
                activity as Context,
                LinearLayoutManager.VERTICAL,
                false
            )
        bitrateAdapter = BitrateAdapter(this)
        bitrateAdapter.setSelectedBitrate(selectedBitrate)
        bitrateAdapter.setBitrateRange(bitrateRange)
        // The trailing -1 entry stands for the custom bitrate row
        bitrateAdapter.submitList(bitrateList.toMutableList().also { list ->
            list.add(-1)
        })
        binding.bitrateList.setHasFixedSize(true)
        binding.bitrateList.layoutManager = manager
        binding.bitrateList.adapter = bitrateAdapter

        // A selected value not among the presets, e.g. 3000 against presets 1024 and 2048, is
        // treated as custom: the custom row is marked and scrolled into view.
        val hasValue = bitrateList.any { it == selectedBitrate }
        if (!hasValue) {
            bitrateAdapter.setCustomSelected(true)
            // itemCount - 1 is the appended custom row.
            binding.bitrateList.scrollToPosition(bitrateAdapter.itemCount - 1)
        }
    }

    override fun onBitrateChecked(newSelection: Int) {
        // Picking a preset leaves custom mode and redraws every row, so only the new choice shows
        // as checked.
        bitrateAdapter.setCustomSelected(false)
        selectedBitrate = newSelection
        okButton?.isEnabled = true
        bitrateAdapter.setSelectedBitrate(newSelection)
        bitrateAdapter.notifyDataSetChanged()

        context?.let {
            binding.bitrateList.hideKeyboardCustom(it)
        }
    }

    /**
     * Only switches the list into custom mode; selectedBitrate and the Save button change once a
     * value is typed, in onCustomValueInputed.
     */
    override fun onCustomBitrateChecked() {
        bitrateAdapter.setCustomSelected(true)
        bitrateAdapter.notifyDataSetChanged()
        binding.bitrateList.scrollToPosition(bitrateAdapter.itemCount - 1)
    }

    override fun onCustomValueInputed(value: String) {
        // Accepts the text only if it parses as an Int between the first and last entries of
        // bitrateRange, both inclusive; e.g. with range [512, 8192], "600" passes while "9000" or
        // "abc" fails. A parse error or an empty range throws, which is caught and counted as
        // invalid.
        val isRightValue = try {
            (bitrateRange.first() <= value.toInt() && value.toInt() <= bitrateRange.last())
        } catch (e: Exception) {
            false
        }
        // Invalid input disables Save but leaves selectedBitrate at its previous value.
        if (value.isNotBlank() && isRightValue) {
            selectedBitrate = value.toInt()
            okButton?.isEnabled = true
        } else {
            okButton?.isEnabled = false
        }
    }

    companion object {
        const val TAG = "BitRateDialog"
        private const val BITRATE_LIST = "BitrateList"
        private const val BITRATE_SELECTED = "BitrateSelected"
        private const val BITRATE_RANGE = "BitrateRange"
        private const val IS_MAIN_STREAM = "IsMainStream"

        /**
         * selectedFps is stored under the selected-bitrate key and read back as the initial
         * selection.
         */
        fun newInstance(
            bitrateList: IntArray,
            selectedFps: Int,
            bitrateRange: IntArray,
            isMainStream: Boolean,
        ): BitrateDialog {
            val args = Bundle().apply {
                putIntArray(BITRATE_LIST, bitrateList)
                putInt(BITRATE_SELECTED, selectedFps)
                putIntArray(BITRATE_RANGE, bitrateRange)
                putBoolean(IS_MAIN_STREAM, isMainStream)
            }

            return BitrateDialog().apply { arguments = args }
        }
    }
}
