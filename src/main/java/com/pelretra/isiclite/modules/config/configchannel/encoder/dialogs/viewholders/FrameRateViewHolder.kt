/*
 * Binds one frame rate row: a label built from the fps string resource and a radio button. The
 * button is checked when the value equals selectedFps, and checking it reports the rate to the
 * FrameDialogListener. The radio button also gets a content id from its list position.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.viewholders

import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemRadiobuttonSingleTextBinding
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.listeners.FrameDialogListener
import com.pelretra.isiclite.utils.ContentDescriptionValues

class FrameRateViewHolder(private val binding: ItemRadiobuttonSingleTextBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(frameRate: Int, selectedFps: Int, listener: FrameDialogListener) {
        binding.apply {
            textViewItemName.text = itemView.context.getString(R.string.fps, frameRate)

            // Detaching first prevents the isChecked assignment from calling onFrameChecked during
            // binding.
            radioBtnItem.setOnCheckedChangeListener(null)
            radioBtnItem.isChecked = frameRate == selectedFps

            radioBtnItem.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) listener.onFrameChecked(frameRate)
            }

            // Uses a 1-based position, so the third rate is tagged "3".
            ContentDescriptionValues.setContentId(
                this.radioBtnItem,
                "FPS_RADIO_BUTTON",
                "${absoluteAdapterPosition + 1}"
            )
        }
    }
}
