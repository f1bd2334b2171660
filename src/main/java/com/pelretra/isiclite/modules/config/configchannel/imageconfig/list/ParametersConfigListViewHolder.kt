/*
 * Fills one channel row with its name and a locally stored snapshot. It sends a tap on the row to
 * the listener with the channel index and tags the edit button for accessibility lookup.
 */
package com.pelretra.isiclite.modules.config.configchannel.imageconfig.list

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemConfigChannelListBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelModel
import com.pelretra.isiclite.storage.FileManager
import com.pelretra.isiclite.utils.ContentDescriptionValues

class ParametersConfigListViewHolder(
    private val binding: ItemConfigChannelListBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        channel: ChannelModel,
        deviceId: String?,
        listener: ParametersConfigListListener
    ) {
        // Without a device id no snapshot can be looked up, so the row keeps whatever it showed
        // before.
        if (deviceId == null) return

        binding.camName.text = channel.name
        val snapshot = FileManager.getLocalSnapshot(deviceId, channel.index)

        // When there is no stored snapshot, a placeholder icon is centered; a real snapshot is
        // stretched to fill the view.
        if (snapshot == null) {
            binding.snapshotImage.setImageResource(R.drawable.ic_no_snapshot_outlined)
            binding.snapshotImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
        } else {
            binding.snapshotImage.setImageBitmap(snapshot)
            binding.snapshotImage.scaleType = ImageView.ScaleType.FIT_XY
        }

        binding.layoutChannelItem.setOnClickListener {
            listener.onChannelClicked(channel.index)
        }

        // The id suffix is one-based: the row at adapter position 0 gets "1".
        ContentDescriptionValues.setContentId(
            binding.editButton,
            "ARROW_ICON_CHANNEL",
            (absoluteAdapterPosition + 1).toString()
        )
    }
}
