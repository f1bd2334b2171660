/*
 * Binds one compression row: the label is the compression's toString and a radio button. The
 * button is checked when the row equals the selected compression, and checking it reports that
 * compression to the CompressionDialogListener. The radio button also gets a content id from its
 * list position.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.viewholders

import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.databinding.ItemRadiobuttonSingleTextBinding
import com.pelretra.isiclite.devices.video.dahua.enums.VideoCompression
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.listeners.CompressionDialogListener
import com.pelretra.isiclite.utils.ContentDescriptionValues

class CompressionViewHolder(private val binding: ItemRadiobuttonSingleTextBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(compression: VideoCompression, selectedCompression: VideoCompression, listener: CompressionDialogListener) {
        binding.apply {
            textViewItemName.text = compression.toString()

            // Removing the listener before assigning isChecked keeps the programmatic state change
            // from reaching the dialog.
            radioBtnItem.setOnCheckedChangeListener(null)
            radioBtnItem.isChecked = compression == selectedCompression

            radioBtnItem.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) listener.onCompressionChecked(compression)
            }

            // Tags the button with a 1-based position suffix.
            ContentDescriptionValues.setContentId(
                this.radioBtnItem,
                "COMPRESSION_RADIO_BUTTON",
                "${absoluteAdapterPosition + 1}"
            )
        }
    }
}
