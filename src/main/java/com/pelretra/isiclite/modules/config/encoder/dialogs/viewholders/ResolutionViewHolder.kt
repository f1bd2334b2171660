/*
 * Binds one resolution row. It splits the value's toString text on " - " to fill a title and a
 * subtitle. The radio is checked when the value equals selectedResolution, and checking it calls
 * onResolutionChecked.
 */
package com.pelretra.isiclite.modules.config.encoder.dialogs.viewholders

import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.databinding.ItemRadiobuttonDoubleTextBinding
import com.pelretra.isiclite.devices.video.dahua.enums.VideoResolution
import com.pelretra.isiclite.modules.config.encoder.dialogs.listeners.ResolutionDialogListener

class ResolutionViewHolder(
    private val binding: ItemRadiobuttonDoubleTextBinding
): RecyclerView.ViewHolder(binding.root) {

    fun bind(
        resolution: VideoResolution,
        selectedResolution: VideoResolution,
        listener: ResolutionDialogListener
    ) {
        // For text "A - B", the title gets "B" and the subtitle gets "A". Without the separator,
        // both lines show the whole string.
        binding.textViewItemTitle.text = getResolutionString(resolution).last()
        binding.textViewItemSubTitle.text = getResolutionString(resolution).first()

        // Detaching first keeps the isChecked assignment from firing a listener left over from an
        // earlier bind.
        binding.radioBtnItem.setOnCheckedChangeListener(null)
        binding.radioBtnItem.isChecked = (resolution == selectedResolution)
        binding.radioBtnItem.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) listener.onResolutionChecked(resolution)
        }
    }

    private fun getResolutionString(resolution: VideoResolution) =
        (resolution.toString().split(" - "))
}
