/*
 * Shows found video devices in a RecyclerView, inflating one row binding per view holder and
 * giving each holder its device and the shared click listener. The private companion is the
 * DiffUtil callback that ListAdapter uses to work out changes when a new list is submitted.
 */
package com.pelretra.isiclite.modules.newdevices.localsearch

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.pelretra.isiclite.databinding.ItemDeviceFoundBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel

class SearchDeviceListAdapter(
    private val listener: SearchDeviceListener
) : ListAdapter<VideoDeviceModel, DeviceFoundViewHolder>(Companion) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceFoundViewHolder {
        val binding = ItemDeviceFoundBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DeviceFoundViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DeviceFoundViewHolder, position: Int) {
        holder.bind(getItem(position), listener)
    }

    private companion object : DiffUtil.ItemCallback<VideoDeviceModel>() {

        /**
         * Rows count as the same item when their hash codes are equal, and as unchanged when
         * equals holds.
         */
        override fun areItemsTheSame(oldItem: VideoDeviceModel, newItem: VideoDeviceModel) =
            oldItem.hashCode() == newItem.hashCode()


        override fun areContentsTheSame(oldItem: VideoDeviceModel, newItem: VideoDeviceModel) =
            oldItem == newItem

    }
}
