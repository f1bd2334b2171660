/*
 * Lists bitrate choices as radio rows, where the sentinel value -1 in the list becomes a
 * custom-bitrate row instead. getItemViewType picks the row kind, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder feeds each holder the shared selection state and the
 * listener. Callers set selectedBitrate, isCustomSelected and bitrateRange before binding;
 * changing them does not refresh rows by itself.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.databinding.ItemCustomBitrateBinding
import com.pelretra.isiclite.databinding.ItemRadiobuttonSingleTextBinding
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.listeners.BitrateDialogListener
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.viewholders.BitrateViewHolder
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.viewholders.CustomBitrateViewHolder

class BitrateAdapter(private val listener: BitrateDialogListener) : ListAdapter<Int, RecyclerView.ViewHolder>(Companion) {
    private val DEFAULT: Int = 0
    private val CUSTOM: Int = 1
    var selectedBitrate = 0
    var isCustomSelected = false
    var bitrateList = true
    var bitrateRange = intArrayOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == DEFAULT) {
            val binding = ItemRadiobuttonSingleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            BitrateViewHolder(binding)
        } else {
            val binding = ItemCustomBitrateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CustomBitrateViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.setIsRecyclable(false)
        // Regular rows receive their own value plus the current selection and custom flag; the
        // custom row also receives bitrateRange.
        if (holder is BitrateViewHolder) holder.bind(getItem(position), selectedBitrate, isCustomSelected, listener)
        else if (holder is CustomBitrateViewHolder) holder.bind(isCustomSelected, bitrateRange, selectedBitrate, listener)
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a list of 1024, 2048, -1 gives two DEFAULT rows and one CUSTOM row.
        return if (getItem(position) == -1) CUSTOM else DEFAULT
    }

    /**
     * Items compare by value, so two equal bitrates in one list count as the same item.
     */
    private companion object : DiffUtil.ItemCallback<Int>() {
        override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem
    }
}
