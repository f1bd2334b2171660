/*
 * Binds the custom-bitrate row. It is a radio button that reports onCustomBitrateChecked, plus a
 * text field prefilled with the selected bitrate. Every edit to the field is sent to the listener
 * and checked against a range taken from the first and last entries of bitrateRange. Each change
 * maps to an error flag, which switches the input layout between an error message and a range
 * hint.
 */
package com.pelretra.isiclite.modules.config.encoder.dialogs.viewholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemCustomBitrateBinding
import com.pelretra.isiclite.modules.config.encoder.dialogs.listeners.BitrateDialogListener
import com.jakewharton.rxbinding4.widget.textChanges

class CustomBitrateViewHolder(
    private val binding: ItemCustomBitrateBinding
): RecyclerView.ViewHolder(binding.root) {

    fun bind(
        isCustomSelected: Boolean,
        bitrateRange: IntArray,
        selectedBitrate: Int,
        listener: BitrateDialogListener
    ) {
        // Subscribing before setText means RxBinding's textChanges emits the current text at once,
        // and the prefilled value then goes through the same validation and reporting.
        setupFormListener(bitrateRange, listener)

        binding.textCustomBitrate.setText(
            itemView.context.getString(R.string.custom_bitrate_value,  selectedBitrate))

        if (isCustomSelected) {
            binding.radioBtnItem.isChecked = true
            binding.layoutCustomBitrate.visibility = View.VISIBLE
        }

        binding.radioBtnItem.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) listener.onCustomBitrateChecked()
        }
    }

    private fun setupFormListener(bitrateRange: IntArray, listener: BitrateDialogListener) {
        // first() and last() throw NoSuchElementException on an empty array. If the array is not
        // ascending, the range is empty and every input is flagged.
        val minValue = bitrateRange.first()
        val maxValue = bitrateRange.last()

        binding.textCustomBitrate
            .textChanges()
            .map {
                // toInt throws on non-digits, on blank text and on numbers past Int range, and
                // each of these counts as invalid. For example, with range 64..8192, "100" passes
                // while "50" and "abc" fail.
                val isValid = try {
                    it.toString().toInt() in minValue..maxValue
                }catch (e: Exception) { false }
                // The raw text is reported on every change, including blank or out-of-range input.
                listener.onCustomValueInputed(it.toString())

                // true when the input is blank or outside the allowed range
                !(it.toString().isNotBlank() && isValid)
            }
            .subscribe { isError ->
                if (isError) {
                    binding.inputCustomBitrate.error =
                        itemView.context.getString(
                            R.string.invalid_bitrate_field_error,
                            minValue,
                            maxValue
                        )
                } else {
                    binding.inputCustomBitrate.helperText =
                        itemView.context.getString(
                            R.string.bitrate_range_reference,
                            minValue,
                            maxValue
                        )
                }

                // In the valid case the helper text is set and the error display is turned off. In
                // the error case the error message is shown.
                binding.inputCustomBitrate.isErrorEnabled = isError
            }
    }
}
