/*
 * Fills one channel row with its name and a locally stored snapshot, or a placeholder icon, and
 * forwards taps with the channel index.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder.list

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemConfigChannelListBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelModel
import com.pelretra.isiclite.storage.FileManager
import com.pelretra.isiclite.utils.ContentDescriptionValues

class EncoderConfigListViewHolder(private val binding: ItemConfigChannelListBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(channel: ChannelModel, deviceId: String?, listener: EncoderConfigListListener) {
        // With no device id nothing is bound, not even the click handler.
        deviceId ?: return

        binding.camName.text = channel.name

        val snapshot = FileManager.getLocalSnapshot(deviceId, channel.index)

        // The placeholder keeps its proportions inside the view, while a real snapshot is
        // stretched to fill it.
        if (snapshot == null) {
            binding.snapshotImage.setImageResource(R.drawable.ic_no_snapshot_outlined)
            binding.snapshotImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
        } else {
            binding.snapshotImage.setImageBitmap(snapshot)
            binding.snapshotImage.scaleType = ImageView.ScaleType.FIT_XY
        }

        // Clicks send channel.index, while the content id below uses the row position plus one, so
        // the first row gets "1".
        binding.layoutChannelItem.setOnClickListener {
            listener.onChannelClicked(channel.index)
        }

        // Content identifier for the edit button
        ContentDescriptionValues.setContentId(binding.editButton,"ARROW_ICON_CHANNEL", (absoluteAdapterPosition + 1).toString())
    }
}
