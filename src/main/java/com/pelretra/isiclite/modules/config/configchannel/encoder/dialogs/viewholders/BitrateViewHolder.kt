/*
 * Binds one preset bitrate row: a label built from the kbps string resource and a radio button.
 * The button is checked only for the selected preset while the custom entry is off. Checking the
 * button reports that bitrate to the BitrateDialogListener. The radio button also gets a content
 * id built from its list position.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.viewholders

import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemRadiobuttonSingleTextBinding
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.listeners.BitrateDialogListener
import com.pelretra.isiclite.utils.ContentDescriptionValues

class BitrateViewHolder(private val binding: ItemRadiobuttonSingleTextBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(bitrate: Int, selectedBitrate: Int, isCustomSelected: Boolean, listener: BitrateDialogListener) {
        binding.apply {
            textViewItemName.text = itemView.context.getString(R.string.kbps, bitrate)

            // The old listener is detached first, so setting the checked state below cannot fire a
            // callback to the dialog.
            radioBtnItem.setOnCheckedChangeListener(null)
            // This branch only ever sets the button to checked. With a selected bitrate of 2048
            // and custom off, only the 2048 row is marked here.
            if ((bitrate == selectedBitrate) && !isCustomSelected) {
                radioBtnItem.isChecked = true
            }

            radioBtnItem.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) listener.onBitrateChecked(bitrate)
            }

            // The id suffix is 1-based, so the first row gets "1".
            ContentDescriptionValues.setContentId(
                this.radioBtnItem,
                "BITRATE_RADIO_BUTTON",
                "${absoluteAdapterPosition + 1}"
            )
        }
    }
}
