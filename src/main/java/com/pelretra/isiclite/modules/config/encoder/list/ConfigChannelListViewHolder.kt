/*
 * Fills one list row with a channel's name and its locally stored snapshot, falling back to a
 * placeholder icon. Taps are passed to the listener with that channel's index.
 */
package com.pelretra.isiclite.modules.config.encoder.list

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemConfigChannelListBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelModel
import com.pelretra.isiclite.storage.FileManager

class ConfigChannelListViewHolder(private val binding: ItemConfigChannelListBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        channel: ChannelModel,
        deviceId: String?,
        listener: ConfigChannelListListener
    ) = binding.run {
        // With no device id the method returns early and sets nothing, so a recycled row keeps its
        // previous name, image and click handler.
        if (deviceId == null) return@run
        camName.text = channel.name
        FileManager.getLocalSnapshot(
            deviceId,
            channel.index
        )?.run {
            // FIT_XY stretches the stored snapshot to fill the view, while the placeholder uses
            // CENTER_INSIDE and keeps its own proportions.
            snapshotImage.setImageBitmap(this)
            snapshotImage.scaleType = ImageView.ScaleType.FIT_XY
        }
            ?: run {
                snapshotImage.setImageResource(R.drawable.ic_no_snapshot_outlined)
                snapshotImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }

        // The listener is set on every bind, so a recycled row always reports the channel it
        // currently shows.
        layoutChannelItem.setOnClickListener {
            listener.onChannelClicked(channel.index)
        }
    }
}
