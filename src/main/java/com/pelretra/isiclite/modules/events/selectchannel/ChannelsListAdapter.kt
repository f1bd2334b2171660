/*
 * Inner adapter for one device's channels inside a device card. It creates a ChannelViewHolder for
 * each cell and binds it to the channel at the same position. Every holder gets the same click
 * callback, which comes from the dialog through ChannelsAdapter and DeviceViewHolder.
 */
package com.pelretra.isiclite.modules.events.selectchannel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.databinding.ItemChannelToAddBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair

class ChannelsListAdapter(
    private val channels: List<ChannelPair>,
    private val onClickChannelCallback: (ChannelPair) -> Boolean
) : RecyclerView.Adapter<ChannelViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val binding = ItemChannelToAddBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ChannelViewHolder(
            binding = binding,
            onClickChannelCallback = onClickChannelCallback
        )
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        holder.bind(channel = channels[position])
    }

    override fun getItemCount(): Int = channels.size
}
