/*
 * Lists frame rates as radio rows, binding each value with the current selectedFps and the
 * listener that reports the chosen rate.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.pelretra.isiclite.databinding.ItemRadiobuttonSingleTextBinding
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.listeners.FrameDialogListener
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.viewholders.FrameRateViewHolder

class FrameRateAdapter(private val listener: FrameDialogListener) : ListAdapter<Int, FrameRateViewHolder>(Companion) {
    /**
     * Stays zero until the caller assigns it, and a new value only shows after the caller makes
     * the adapter rebind.
     */
    var selectedFps: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FrameRateViewHolder {
        val binding = ItemRadiobuttonSingleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FrameRateViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FrameRateViewHolder, position: Int) {
        holder.setIsRecyclable(false)
        holder.bind(getItem(position), selectedFps, listener)
    }

    /**
     * Frame rates compare by value for both identity and contents, so duplicate rates count as one
     * item.
     */
    private companion object : DiffUtil.ItemCallback<Int>() {
        override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem
    }
}
