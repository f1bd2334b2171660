/*
 * Binds one frame-rate row. The label is formatted from R.string.fps, the radio is checked when
 * the rate equals selectedFps, and checking the radio calls onFrameChecked.
 */
package com.pelretra.isiclite.modules.config.encoder.dialogs.viewholders

import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemRadiobuttonSingleTextBinding
import com.pelretra.isiclite.modules.config.encoder.dialogs.listeners.FrameDialogListener

class FrameRateViewHolder(
    private val binding: ItemRadiobuttonSingleTextBinding
): RecyclerView.ViewHolder(binding.root) {

    fun bind(
        frameRate: Int,
        selectedFps: Int,
        listener: FrameDialogListener
    ) {
        binding.textViewItemName.text = itemView.context.getString(R.string.fps, frameRate)

        // The old listener is removed first, so setting isChecked on a reused view does not fire
        // the callback of the row it previously showed.
        binding.radioBtnItem.setOnCheckedChangeListener(null)
        binding.radioBtnItem.isChecked = (frameRate == selectedFps)
        binding.radioBtnItem.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) listener.onFrameChecked(frameRate)
        }
    }
}
