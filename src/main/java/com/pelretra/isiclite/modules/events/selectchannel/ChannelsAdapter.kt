/*
 * Outer adapter of the picker. Each map entry, keyed by device id, becomes one device card, and
 * the entry's channel list is passed to DeviceViewHolder.bind. The map's iteration order sets the
 * card order. Recycled cards are unbound so that their nested channel lists drop their adapters.
 */
package com.pelretra.isiclite.modules.events.selectchannel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.databinding.ItemAddChannelsCardBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair

class ChannelsAdapter(
    private val items: Map<String, List<ChannelPair>>,
    private val onClickChannelCallback: (ChannelPair) -> Boolean
) : RecyclerView.Adapter<DeviceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val binding = ItemAddChannelsCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return DeviceViewHolder(
            binding = binding,
            onClickChannelCallback = onClickChannelCallback
        )
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        // elementAt walks the entries on every bind, so the map's order must stay fixed; the map
        // built by groupBy in the dialog keeps first-seen key order.
        val itemChannels = items.entries.elementAt(position).value

        holder.bind(
            channels = itemChannels
        )
    }

    override fun onViewRecycled(holder: DeviceViewHolder) {
        // unbind runs before the card goes back to the pool, so a reused card never keeps the
        // previous device's nested adapter.
        holder.unbind()
        super.onViewRecycled(holder)
    }

    override fun getItemCount(): Int = items.size
}
