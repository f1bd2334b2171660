/*
 * Binds the custom bitrate row: a radio button plus a text field holding the typed value. bind
 * subscribes to the field's text changes, pre-fills the field with the selected bitrate, and opens
 * the input layout when custom is active. Each text change is checked against the inclusive range
 * given by the first and last range entries. Each change is also forwarded raw to the listener.
 * The input then shows either an error or a range hint. textSubscription keeps a single live
 * subscription per holder across rebinds.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemCustomBitrateBinding
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.listeners.BitrateDialogListener
import com.pelretra.isiclite.utils.ContentDescriptionValues
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.disposables.Disposable

class CustomBitrateViewHolder(private val binding: ItemCustomBitrateBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Live RxBinding subscription on the text field. It is disposed and replaced on every bind.
     */
    private var textSubscription: Disposable? = null

    fun bind(isCustomSelected: Boolean, bitrateRange: IntArray, selectedBitrate: Int, listener: BitrateDialogListener) {

        binding.apply {

            // The subscription starts before setText. RxBinding's textChanges emits the current
            // text on subscribe, and setText below triggers a second emission, so both are
            // validated and forwarded.
            setupFormListener(bitrateRange, listener)

            textCustomBitrate.setText(
                itemView.context.getString(
                    R.string.custom_bitrate_value,
                    selectedBitrate
                )
            )

            // Nothing here hides the layout or unchecks the button when custom is off.
            if (isCustomSelected) {
                radioBtnItem.isChecked = true
                layoutCustomBitrate.visibility = View.VISIBLE
            }

            // The callback only fires on becoming checked. The typed value is sent separately
            // through onCustomValueInputed.
            radioBtnItem.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) listener.onCustomBitrateChecked()
            }

            // Unlike the preset rows, this row's id suffix is the localized "custom" string rather
            // than a position.
            ContentDescriptionValues.setContentId(
                this.radioBtnItem,
                "BITRATE_RADIO_BUTTON",
                itemView.context.getString(R.string.custom)
            )
        }

    }

    private fun setupFormListener(bitrateRange: IntArray, listener: BitrateDialogListener) {

        // The first element is treated as the minimum and the last as the maximum. An empty array
        // makes first() throw NoSuchElementException.
        val minBound = bitrateRange.first()
        val maxBound = bitrateRange.last()

        // Disposing the previous subscription keeps a rebound holder from validating and reporting
        // through an older listener and range.
        textSubscription?.dispose()
        textSubscription = binding.textCustomBitrate.textChanges()
            .map { value ->

                val ok: Boolean = try {
                    // Non-numeric, blank or overflowing text fails toInt and counts as not ok.
                    // With range [64, 8192], "9000" is out of range and "512" is within it.
                    value.toString().toInt() in minBound..maxBound
                } catch (e: Exception) {
                    false
                }

                // Every edit is reported, including invalid or blank text, before the validity
                // result is used.
                listener.onCustomValueInputed(value.toString())

                // Emits true when the input is blank or out of range
                return@map value.isBlank() or !ok
            }
            .subscribe { error ->

                if (error)
                    // An invalid value shows the error message with both bounds. A valid one shows
                    // the same bounds as helper text instead.
                    binding.inputCustomBitrate.error = itemView.context.getString(
                        R.string.invalid_bitrate_field_error,
                        minBound,
                        maxBound
                    )
                else
                    binding.inputCustomBitrate.helperText = itemView.context.getString(
                        R.string.bitrate_range_reference,
                        minBound,
                        maxBound
                    )

                // Turning error display off for valid input lets the helper text show in place of
                // the error.
                binding.inputCustomBitrate.isErrorEnabled = error
            }
    }
}
