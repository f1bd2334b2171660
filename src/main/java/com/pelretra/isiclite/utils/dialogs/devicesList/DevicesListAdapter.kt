/*
 * Displays a list of video devices in a RecyclerView, one row per device in list order. Every
 * created holder gets the same click callback, and binding a row hands it the device at that
 * position.
 */
package com.pelretra.isiclite.utils.dialogs.devicesList

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.databinding.ItemDevicesListBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel

class DevicesListAdapter(
    private val devices: ArrayList<VideoDeviceModel>,
    private val onDeviceClickedCallback: (VideoDeviceModel) -> Boolean
) : RecyclerView.Adapter<DevicesListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DevicesListViewHolder(
            ItemDevicesListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onDeviceClickedCallback
        )

    override fun onBindViewHolder(holder: DevicesListViewHolder, position: Int) {
        holder.bind(devices[position])
    }

    /**
     * The count follows the current size of the list passed in, which the adapter holds rather
     * than a copy.
     */
    override fun getItemCount() = devices.size
}
