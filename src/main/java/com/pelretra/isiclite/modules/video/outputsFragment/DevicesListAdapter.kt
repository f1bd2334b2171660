/*
 * Shows one row per device from the adapter's own devices list, with at most one row's outputs
 * expanded at a time. showingOutputsIndex records the expanded row, and its setter sends Boolean
 * payloads so only the affected rows redraw. The payload overload of onBindViewHolder passes those
 * payloads to the holder's outputs toggle instead of doing a full bind.
 */
package com.pelretra.isiclite.modules.video.outputsFragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.pelretra.isiclite.databinding.ItemAlarmMultiboxListBinding

class DevicesListAdapter(
    private var devices: MutableList<GenericDeviceOutputsModel>,
    val listener: DevicesListListener
) :
    ListAdapter<GenericDeviceOutputsModel, DevicesListViewHolder>(Companion) {

    fun getDevices() = devices

    /**
     * Replaces the list without notifying RecyclerView and without touching the expanded row;
     * updateList also resets that row.
     */
    fun setDevices(devices: MutableList<GenericDeviceOutputsModel>){
        this.devices = devices
    }

    // Setting the index that is already shown collapses it; otherwise the old item collapses and the new one expands
    var showingOutputsIndex: Int? = null
        set(value) {
            // Example: with row 2 expanded, setting 5 sends false to row 2 and true to row 5;
            // setting 5 again sends false to row 5 and stores null.
            if (value == field) field = if (value != null) {
                notifyItemChanged(value, false)
                null
            } else {
                value
            }
            else field.let {
                if (it != null) notifyItemChanged(it, false)
                if (value != null) notifyItemChanged(value, true)
                field = value
            }

        }

    fun updateList(devices: MutableList<GenericDeviceOutputsModel>) {
        this.devices = devices
        updateShowingOutputsIndex()
    }

    fun updateShowingOutputsIndex() {
        // Setting null first makes 0 a change even when row 0 was already expanded, so the single
        // row ends up expanded rather than toggled shut.
        if (devices.size == 1) {
            showingOutputsIndex = null
            showingOutputsIndex = 0
        } else {
            // -1 matches no position, so onBindViewHolder draws every row collapsed.
            showingOutputsIndex = -1
        }
    }

    private companion object : DiffUtil.ItemCallback<GenericDeviceOutputsModel>() {
        override fun areItemsTheSame(
            oldItem: GenericDeviceOutputsModel,
            newItem: GenericDeviceOutputsModel
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: GenericDeviceOutputsModel,
            newItem: GenericDeviceOutputsModel
        ): Boolean = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DevicesListViewHolder {
        return DevicesListViewHolder(
            ItemAlarmMultiboxListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            listener
        )
    }

    override fun onBindViewHolder(holder: DevicesListViewHolder, position: Int) {
        val device = devices[position]
        holder.bind(device, showingOutputsIndex != null && showingOutputsIndex == position)
    }

    /**
     * Any other payload, or none, falls through to super, which calls the two-argument overload
     * for a full bind.
     */
    override fun onBindViewHolder(
        holder: DevicesListViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A Boolean payload only toggles the visibility of the outputs list
        (payloads.getOrNull(0) as? Boolean)?.let { payload ->
            holder.setupOutputsListRecyclerView(payload)
        } ?: super.onBindViewHolder(holder, position, payloads)
    }


    override fun getItemCount(): Int = devices.size

}
