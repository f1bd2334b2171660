/*
 * Binds one preset bitrate row. The label is formatted from R.string.kbps. The radio is checked
 * only when this bitrate equals the selection and the custom option is off. Checking the radio
 * reports the bitrate to the listener.
 */
package com.pelretra.isiclite.modules.config.encoder.dialogs.viewholders

import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemRadiobuttonSingleTextBinding
import com.pelretra.isiclite.modules.config.encoder.dialogs.listeners.BitrateDialogListener

class BitrateViewHolder(
    private val binding: ItemRadiobuttonSingleTextBinding
): RecyclerView.ViewHolder(binding.root) {

    fun bind(
        bitrate: Int,
        selectedBitrate: Int,
        isCustomSelected: Boolean,
        listener: BitrateDialogListener
    ) {
        binding.textViewItemName.text = itemView.context.getString(R.string.kbps, bitrate)

        if ((bitrate == selectedBitrate) && !isCustomSelected) {
            binding.radioBtnItem.isChecked = true
        }

        // The listener is attached after the check above, so the initial selection does not call
        // it. Unchecking reports nothing.
        binding.radioBtnItem.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) listener.onBitrateChecked(bitrate)
        }
    }
}
