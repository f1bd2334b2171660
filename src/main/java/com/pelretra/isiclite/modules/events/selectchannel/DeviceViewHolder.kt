/*
 * Binds one device card. The title shows the device name, or the device id when VideoManager has
 * no matching device, and the card holds a nested grid of channel cells backed by a new
 * ChannelsListAdapter. Tapping the header shows or hides the grid and its dividers and flips the
 * arrow icon. unbind, called from ChannelsAdapter.onViewRecycled, detaches the nested adapter
 * before the card is reused.
 */
package com.pelretra.isiclite.modules.events.selectchannel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemAddChannelsCardBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.modules.dashboard.UnscrollableGridLayoutManager
import com.pelretra.isiclite.utils.ContentDescriptionValues
import com.pelretra.isiclite.utils.decorators.ThumbnailDecorator
import com.pelretra.isiclite.utils.viewholders.Unbindable

class DeviceViewHolder(
    private val binding: ItemAddChannelsCardBinding,
    private val onClickChannelCallback: (ChannelPair) -> Boolean
) : RecyclerView.ViewHolder(binding.root), Unbindable {

    fun bind(
        channels: List<ChannelPair>
    ) {
        setTitle(
            deviceName = VideoManager.getDevice(channels.first().deviceId)?.videoDevice
                ?.name ?: channels.first().deviceId
        )

        setupChannelsList(channels = channels)

        setupButton()

        setupContentDescription()
    }


    private fun setTitle(
        deviceName: String
    ) {
        binding.titleText.text = deviceName
    }

    private fun setupChannelsList(
        channels: List<ChannelPair>
    ) {
        // A single channel gets one column so it spans the card; otherwise there are two, e.g. 3
        // channels fill one row of 2 and put 1 cell on the next row.
        val numberOfColumns =
            if(channels.size > 1) {
                2
            } else {
                1
            }

        binding.channelsList.apply {
            adapter = ChannelsListAdapter(
                channels = channels,
                onClickChannelCallback = onClickChannelCallback
            )

            // The holder is reused for other devices, so the decoration is added only once to keep
            // the spacing from stacking on every bind.
            if(itemDecorationCount < 1) {
                addItemDecoration(ThumbnailDecorator(spacingDp = 6))
            }

            // A new layout manager is set on each bind so that the column count matches the
            // current device.
            layoutManager = UnscrollableGridLayoutManager(
                context,
                numberOfColumns
            )

            itemAnimator = null
        }
    }

    // Toggles the channel list open or closed when the card header is tapped
    private fun setupButton() {
        binding.addChannelCardHeader.setOnClickListener {
            // bind never resets visibility, so a reused card keeps whatever expanded or collapsed
            // state it last had. Any state other than VISIBLE counts as collapsed.
            if (binding.channelsList.visibility != View.VISIBLE) {
                binding.channelsList.visibility = View.VISIBLE
                binding.listDivisor.visibility = View.VISIBLE
                binding.cardDivisor.visibility = View.INVISIBLE
                binding.showButton.setImageResource(R.drawable.ic_arrow_up)
            } else {
                binding.channelsList.visibility = View.GONE
                binding.listDivisor.visibility = View.GONE
                binding.cardDivisor.visibility = View.VISIBLE
                binding.showButton.setImageResource(R.drawable.ic_arrow_down)
            }
        }
    }

    private fun setupContentDescription() {
        with(ContentDescriptionValues) {
            // This uses the 1-based bindingAdapterPosition within the outer list, so the first
            // card gets "1".
            binding.showButton.setContentId(
                "VIDEO_DEVICE",
                (bindingAdapterPosition + 1).toString()
            )
        }
    }


    override fun unbind() {
        binding.channelsList.apply {
            // Dropping the nested adapter releases the previous device's channel cells while the
            // card waits in the pool; bind sets a fresh adapter.
            adapter = null
            invalidateItemDecorations()
        }
    }
}
