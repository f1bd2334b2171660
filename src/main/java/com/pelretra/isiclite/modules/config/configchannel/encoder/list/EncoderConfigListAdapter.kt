/*
 * Feeds channel models into list rows, handing each holder the shared device id and the click
 * listener, while the DiffUtil callback below decides which rows changed.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.pelretra.isiclite.databinding.ItemConfigChannelListBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelModel

class EncoderConfigListAdapter(private val listener: EncoderConfigListListener) : ListAdapter<ChannelModel, EncoderConfigListViewHolder>(Companion) {
    /**
     * Must be set before rows are bound, since holders skip binding while it is null.
     */
    var deviceId: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EncoderConfigListViewHolder {
        val binding  = ItemConfigChannelListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EncoderConfigListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EncoderConfigListViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, deviceId, listener)
    }

    private companion object: DiffUtil.ItemCallback<ChannelModel>() {
        override fun areItemsTheSame(oldItem: ChannelModel, newItem: ChannelModel): Boolean {
            // Rows count as the same item when their hash codes match, so identity follows
            // whatever ChannelModel's hashCode covers.
            return oldItem.hashCode() == newItem.hashCode()
        }

        override fun areContentsTheSame(oldItem: ChannelModel, newItem: ChannelModel): Boolean {
            // Contents are compared with equals, so a changed model rebinds its row.
            return oldItem == newItem
        }

    }
}
