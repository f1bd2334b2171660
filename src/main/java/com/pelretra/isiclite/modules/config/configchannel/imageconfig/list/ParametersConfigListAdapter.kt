/*
 * Turns a list of channel models into rows. It inflates one item binding per view holder and hands
 * each row the device id and the click listener. Differences between submitted lists are worked
 * out by the callback below.
 */
package com.pelretra.isiclite.modules.config.configchannel.imageconfig.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.pelretra.isiclite.databinding.ItemConfigChannelListBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelModel

class ParametersConfigListAdapter(private val listener: ParametersConfigListListener) :
    ListAdapter<ChannelModel, ParametersConfigListViewHolder>(
        ChannelDiffCallback
    ) {
    /**
     * The activity sets this before any list is submitted; while it is null, rows bind nothing.
     */
    var deviceId: String? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ParametersConfigListViewHolder =
        ParametersConfigListViewHolder(
            ItemConfigChannelListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ParametersConfigListViewHolder, position: Int) {
        holder.bind(getItem(position), deviceId, listener)
    }

    private object ChannelDiffCallback : DiffUtil.ItemCallback<ChannelModel>() {
        override fun areItemsTheSame(oldItem: ChannelModel, newItem: ChannelModel): Boolean {
            // Two channels count as the same row when their hash codes match, so different
            // channels with equal hashes are treated as one row.
            return oldItem.hashCode() == newItem.hashCode()
        }

        override fun areContentsTheSame(oldItem: ChannelModel, newItem: ChannelModel): Boolean {
            return oldItem == newItem
        }
    }
}
