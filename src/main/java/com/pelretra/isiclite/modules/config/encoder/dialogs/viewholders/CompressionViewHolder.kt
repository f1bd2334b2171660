/*
 * Binds one compression row: the label is the value's toString text, the radio matches the current
 * selection, and checking the radio calls onCompressionChecked.
 */
package com.pelretra.isiclite.modules.config.encoder.dialogs.viewholders

import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.databinding.ItemRadiobuttonSingleTextBinding
import com.pelretra.isiclite.devices.video.dahua.enums.VideoCompression
import com.pelretra.isiclite.modules.config.encoder.dialogs.listeners.CompressionDialogListener

class CompressionViewHolder(
    private val binding: ItemRadiobuttonSingleTextBinding
): RecyclerView.ViewHolder(binding.root) {

    fun bind(
        compression: VideoCompression,
        selectedCompression: VideoCompression,
        listener: CompressionDialogListener
    ) {
        binding.textViewItemName.text = compression.toString()

        // The radio is assigned both true and false, so a non-matching row is shown unchecked.
        binding.radioBtnItem.isChecked = (compression == selectedCompression)

        binding.radioBtnItem.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) listener.onCompressionChecked(compression)
        }
    }
}
