/*
 * Fills one found-device row with the device's main IP and serial, forwards row clicks to the
 * listener with that device, and tags the row layout through ContentDescriptionValues.
 */
package com.pelretra.isiclite.modules.newdevices.localsearch

import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.databinding.ItemDeviceFoundBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.utils.ContentDescriptionValues

class DeviceFoundViewHolder(private val binding: ItemDeviceFoundBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(device: VideoDeviceModel, listener: SearchDeviceListener){
        with(binding){
            textDeviceIp.text = device.mainIp
            textDeviceSerial.text = device.serial
            foundDeviceLayout.setOnClickListener {
                listener.onDeviceClicked(device)
            }
        }

        with(ContentDescriptionValues) {
            // absoluteAdapterPosition is zero-based, so the first row is tagged with "1".
            binding.foundDeviceLayout.setContentId("VIDEO_DEVICE", (absoluteAdapterPosition+1).toString())
        }
    }

}
