/*
 * Shows alarm outputs in a RecyclerView. Submitted lists are diffed, and each row is bound through
 * AlarmOutputViewHolder with the shared listener and a switch-visibility flag. Before binding,
 * each item's index is overwritten with its adapter position, so the model carries its row number
 * into the holder.
 */
package com.pelretra.isiclite.modules.alarm.alarmOutput

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.pelretra.isiclite.databinding.ItemAlarmOutputBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.LocalAlarmOutputModel

class AlarmOutputsListAdapter(private val listener: AlarmOutputListener) :
    ListAdapter<LocalAlarmOutputModel, AlarmOutputViewHolder>(AlarmOutputDiffCallback()) {

    /**
     * Read only in onBindViewHolder, and setting it triggers no rebind, so rows already on screen
     * keep the old value until they are bound again.
     */
    var shouldShowSwitchButton = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemAlarmOutputBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
            AlarmOutputViewHolder(it)
        }

    override fun onBindViewHolder(holder: AlarmOutputViewHolder, position: Int) {
        holder.setIsRecyclable(false)
        getItem(position).apply {
            index = position
            holder.bind(this, listener, shouldShowSwitchButton)
        }
    }

    private companion object {
        private class AlarmOutputDiffCallback : DiffUtil.ItemCallback<LocalAlarmOutputModel>() {
            /**
             * Row identity is hashCode equality, so two distinct models with equal hash codes
             * count as the same row.
             */
            override fun areItemsTheSame(
                oldItem: LocalAlarmOutputModel,
                newItem: LocalAlarmOutputModel
            ) = oldItem.hashCode() == newItem.hashCode()

            override fun areContentsTheSame(
                oldItem: LocalAlarmOutputModel,
                newItem: LocalAlarmOutputModel
            ) = oldItem == newItem
        }
    }
}
