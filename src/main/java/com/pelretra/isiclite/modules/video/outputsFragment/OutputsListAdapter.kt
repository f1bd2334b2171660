/*
 * Feeds a RecyclerView with output alarm rows. updateList replaces the held list and redraws every
 * row, and each bound row gets the same listener, so toggle and switch changes flow back to one
 * caller.
 */
package com.pelretra.isiclite.modules.video.outputsFragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.databinding.ItemAlarmOutputBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.GenericOutputAlarm

class OutputsListAdapter(private val listener: OutputsListListener) :
    RecyclerView.Adapter<OutputsListViewHolder>() {

    private var items: MutableList<GenericOutputAlarm> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OutputsListViewHolder {
        return OutputsListViewHolder(
            ItemAlarmOutputBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ).also { it.itemView.isNestedScrollingEnabled = true }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: OutputsListViewHolder, position: Int) {
        holder.bind(items[position], listener)
    }

    fun updateList(list: List<GenericOutputAlarm>) {
        // Copies the given list into a new one, so later changes to the caller's list do not add
        // or remove rows until the next updateList.
        items = list.toMutableList()
        // Redraws every row, since no difference between the old and new lists is computed.
        notifyDataSetChanged()
    }
}
