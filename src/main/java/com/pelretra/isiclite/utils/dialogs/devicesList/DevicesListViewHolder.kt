/*
 * Fills one device row with the device's name and makes the row's header report that device
 * through the callback when tapped.
 */
package com.pelretra.isiclite.utils.dialogs.devicesList

import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.databinding.ItemDevicesListBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel

class DevicesListViewHolder(
    private val binding: ItemDevicesListBinding,
    private val onDeviceClickedCallback: (VideoDeviceModel) -> Boolean
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(device: VideoDeviceModel) {
        binding.deviceNameText.text = device.name

        // The listener is set on every bind, so a recycled row reports the device it now shows.
        binding.deviceCardHeader.setOnClickListener {
            onDeviceClickedCallback(device)
        }
    }
}
