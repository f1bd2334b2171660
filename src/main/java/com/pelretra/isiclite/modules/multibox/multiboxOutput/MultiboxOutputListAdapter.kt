/*
 * Supplies a RecyclerView with one ItemAlarmOutputBinding row per MultiboxOutputModel. It hands
 * each row the listener, the switch flag and the current multiboxIndex through
 * MultiboxOutputViewHolder.bind.
 */
package com.pelretra.isiclite.modules.multibox.multiboxOutput

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.databinding.ItemAlarmOutputBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxOutputModel

class MultiboxOutputListAdapter(
    private val listener: MultiboxOutputListener?,
    private val shouldShowSwitchButton: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<MultiboxOutputModel> = listOf()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // Any reassignment of items redraws all rows, even if the new list equals the old one;
            // no per-item diffing is done.
            notifyDataSetChanged()
        }

    /**
     * This is read only at bind time, so set it before assigning items so that the redrawn rows
     * pass the right index to the listener.
     */
    var multiboxIndex = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemAlarmOutputBinding.inflate(layoutInflater, parent, false)
        return MultiboxOutputViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MultiboxOutputViewHolder) {
            holder.setIsRecyclable(false)
            val output = items.getOrNull(position) ?: return
            holder.bind(output, multiboxIndex, listener, shouldShowSwitchButton)
        }
    }

    override fun getItemCount() = items.size
}
