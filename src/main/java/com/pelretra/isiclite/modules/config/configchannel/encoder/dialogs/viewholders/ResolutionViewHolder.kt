/*
 * Binds one resolution row with a title, a subtitle and a radio button. Both texts come from
 * splitting the resolution's toString on " - ". The button is checked when the row equals
 * selectedResolution, and checking it reports that resolution to the ResolutionDialogListener,
 * which the adapter passes in.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.viewholders

import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.databinding.ItemRadiobuttonDoubleTextBinding
import com.pelretra.isiclite.devices.video.dahua.enums.VideoResolution
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.listeners.ResolutionDialogListener
import com.pelretra.isiclite.utils.ContentDescriptionValues

class ResolutionViewHolder(private val binding: ItemRadiobuttonDoubleTextBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(resolution: VideoResolution, selectedResolution: VideoResolution, listener: ResolutionDialogListener) {
        binding.apply {
            // The part after the last " - " becomes the title and the part before the first
            // becomes the subtitle. Text with no separator fills both views with the whole string.
            textViewItemTitle.text = getResolutionString(resolution).last()
            textViewItemSubTitle.text = getResolutionString(resolution).first()

            // Clearing the listener keeps the checked-state assignment below from reporting a
            // selection.
            radioBtnItem.setOnCheckedChangeListener(null)
            radioBtnItem.isChecked = resolution == selectedResolution

            radioBtnItem.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) listener.onResolutionChecked(resolution)
            }

            // Content id suffix is the 1-based adapter position.
            ContentDescriptionValues.setContentId(
                this.radioBtnItem,
                "RESOLUTION_RADIO_BUTTON",
                "${absoluteAdapterPosition + 1}"
            )
        }
    }

    /**
     * A value rendered as "A - B" splits into ["A", "B"]. Any extra " - " yields more parts, and
     * only the first and last are used.
     */
    private fun getResolutionString(resolution: VideoResolution) =
        resolution.toString().split(" - ")
}
