/*
 * Binds one channel cell in the channel picker. It loads the locally stored snapshot for the
 * channel's device and index, and shows either that image stretched to the cell or a centered
 * placeholder icon. It sets an accessibility id from the adapter position and shows the channel
 * name from VideoManager. Tapping the cell passes the channel to the callback that the adapter
 * hands down, and the callback's Boolean result is ignored.
 */
package com.pelretra.isiclite.modules.events.selectchannel

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemChannelToAddBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.storage.FileManager
import com.pelretra.isiclite.utils.ContentDescriptionValues

class ChannelViewHolder (
    private val binding: ItemChannelToAddBinding,
    private val onClickChannelCallback: (ChannelPair) -> Boolean
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(channel: ChannelPair) {
        val snapshot = FileManager.getLocalSnapshot(
            deviceId = channel.deviceId,
            channelIndex = channel.index.toLong()
        )

        binding.apply {
            // When getLocalSnapshot returns null, the placeholder icon is centered instead of
            // stretched over the cell.
            if (snapshot == null) {
                channelImage.setImageResource(R.drawable.ic_no_snapshot_outlined)
                channelImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
            } else {
                channelImage.setImageBitmap(snapshot)
                channelImage.scaleType = ImageView.ScaleType.FIT_XY
            }

            channelLayout.setOnClickListener { onClickChannelCallback(channel) }

            with(ContentDescriptionValues) {
                // The id uses a 1-based position, so the first cell gets "1".
                channelImage.setContentId(
                    "THUMBNAIL",
                    (absoluteAdapterPosition + 1).toString()
                )
            }
            channelNameChip.text = getChannelName(channel)
        }
    }

    private fun getChannelName(channel: ChannelPair): String {
        // If VideoManager has no channel for this device and index, an empty name is shown.
        return VideoManager.getChannel(channel.deviceId, channel.index.toLong())?.name ?: ""
    }
}
