/*
 * Supplies a bitrate picker list of Ints in which the value -1 marks a custom-entry row. Ordinary
 * values are shown as radio rows by BitrateViewHolder, and -1 is shown by CustomBitrateViewHolder
 * along with bitrateRange. The owner sets selectedBitrate, isCustomSelected and bitrateRange, and
 * every bind reads them. Changes to these fields appear only after rows are rebound.
 */
package com.pelretra.isiclite.modules.config.encoder.dialogs.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.databinding.ItemCustomBitrateBinding
import com.pelretra.isiclite.databinding.ItemRadiobuttonSingleTextBinding
import com.pelretra.isiclite.modules.config.encoder.dialogs.listeners.BitrateDialogListener
import com.pelretra.isiclite.modules.config.encoder.dialogs.viewholders.BitrateViewHolder
import com.pelretra.isiclite.modules.config.encoder.dialogs.viewholders.CustomBitrateViewHolder

class BitrateAdapter(private val listener: BitrateDialogListener,
) : ListAdapter<Int, RecyclerView.ViewHolder>(Companion) {

    /**
     * View-type codes. Any type other than DEFAULT inflates the custom-bitrate layout.
     */
    private val DEFAULT = 0
    private val CUSTOM = 1

    var selectedBitrate = 0
    var isCustomSelected = false
    /**
     * Empty by default. It is passed only to the custom row, so it should be set before that row
     * binds.
     */
    var bitrateRange = IntArray(0)
    var bitrateList = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            DEFAULT -> {
                val binding = ItemRadiobuttonSingleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BitrateViewHolder(binding)
            }

            else -> {
                val binding = ItemCustomBitrateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CustomBitrateViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Marks the holder as not recyclable, so its view is not reused for another position.
        holder.isRecyclable = false

        when (holder) {
            is BitrateViewHolder -> {
                holder.bind(
                        getItem(position),
                        selectedBitrate,
                        isCustomSelected,
                        listener
                )
            }
            is CustomBitrateViewHolder -> {
                holder.bind(
                        isCustomSelected,
                        bitrateRange,
                        selectedBitrate,
                        listener
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // For example, the list [512, 1024, -1] gives two radio rows followed by one custom row.
        return if (getItem(position) == -1) {
            CUSTOM
        } else {
            DEFAULT
        }
    }

    /**
     * Items are compared by value, so duplicate bitrates are treated as the same item when lists
     * are diffed.
     */
    private companion object : DiffUtil.ItemCallback<Int>() {
        override fun areItemsTheSame(oldItem: Int,
                                     newItem: Int) = oldItem == newItem

        override fun areContentsTheSame(oldItem: Int,
                                        newItem: Int) = oldItem == newItem
    }
}
