/*
 * Supplies a frame-rate picker list of Ints, one radio row per value. Each bind passes the row's
 * value, selectedFps and the listener to FrameRateViewHolder.
 */
package com.pelretra.isiclite.modules.config.encoder.dialogs.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.pelretra.isiclite.databinding.ItemRadiobuttonSingleTextBinding
import com.pelretra.isiclite.modules.config.encoder.dialogs.listeners.FrameDialogListener
import com.pelretra.isiclite.modules.config.encoder.dialogs.viewholders.FrameRateViewHolder

class FrameRateAdapter(private val listener: FrameDialogListener) : ListAdapter<Int, FrameRateViewHolder>(Companion) {

    /**
     * Read on every bind, so after changing it the owner must rebind the rows for the checked
     * state to update.
     */
    var selectedFps = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FrameRateViewHolder {
        val binding = ItemRadiobuttonSingleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FrameRateViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FrameRateViewHolder, position: Int) {
        // Marks the holder as not recyclable, so its view is not reused for another position.
        holder.isRecyclable = false
        holder.bind(getItem(position), selectedFps, listener)
    }

    /**
     * Diffing compares plain values, so duplicate frame rates count as the same item.
     */
    private companion object : DiffUtil.ItemCallback<Int>() {
        override fun areItemsTheSame(oldItem: Int,
                                     newItem: Int) = oldItem == newItem

        override fun areContentsTheSame(oldItem: Int,
                                        newItem: Int) = oldItem == newItem
    }
}
