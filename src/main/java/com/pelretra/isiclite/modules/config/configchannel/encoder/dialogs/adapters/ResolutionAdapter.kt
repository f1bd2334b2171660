/*
 * Shows the selectable video resolutions as a list of radio rows. Each row is bound through
 * ResolutionViewHolder, which marks the row matching selectedResolution and reports taps to the
 * given listener. The list is submitted through ListAdapter, so DiffUtil works out row changes
 * against the companion callback.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.pelretra.isiclite.databinding.ItemRadiobuttonDoubleTextBinding
import com.pelretra.isiclite.devices.video.dahua.enums.VideoResolution
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.listeners.ResolutionDialogListener
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.viewholders.ResolutionViewHolder

class ResolutionAdapter(private val listener: ResolutionDialogListener) : ListAdapter<VideoResolution, ResolutionViewHolder>(Companion) {

    /**
     * Diff callback passed to ListAdapter. It decides which rows move, change or stay when a new
     * list is submitted.
     */
    private companion object : DiffUtil.ItemCallback<VideoResolution>() {
        override fun areItemsTheSame(
            oldItem: VideoResolution,
            newItem: VideoResolution
        ): Boolean {
            // Two entries count as the same row when their hash codes are equal, whatever else
            // differs.
            return oldItem.hashCode() == newItem.hashCode()
        }

        override fun areContentsTheSame(
            oldItem: VideoResolution,
            newItem: VideoResolution
        ): Boolean {
            // Same-row entries whose contents are equal keep their bound view; unequal ones are
            // rebound.
            return oldItem == newItem
        }
    }

    /**
     * Must be assigned before the first row binds. Otherwise onBindViewHolder throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedResolution: VideoResolution

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResolutionViewHolder {
        val binding = ItemRadiobuttonDoubleTextBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ResolutionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ResolutionViewHolder, position: Int) {
        // Holders are marked not recyclable, so a bound row view is not handed back for reuse at
        // another position.
        holder.setIsRecyclable(false)
        val item = getItem(position)
        holder.bind(item, selectedResolution, listener)
    }

}
