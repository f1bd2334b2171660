/*
 * Feeds a RecyclerView with MultiboxOutput rows. Each row inflates multibox_output_item and is
 * bound by MultiboxOutputViewHolder, which gets the item together with the shared multiboxIndex.
 * Assigning items replaces the whole list and rebinds every row.
 */
package com.pelretra.isiclite.modules.multibox.multiboxOutput

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.dahua.models.MultiboxOutput

class MultiboxListAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<MultiboxOutput> = mutableListOf()
        set(value) {
            field = value
            // Every assignment redraws all rows, even when only one entry changed.
            notifyDataSetChanged()
        }
    /**
     * Every bound row gets this same value. Setting it alone triggers no rebind, so rows already
     * on screen keep the old index until items is assigned again.
     */
    var multiboxIndex: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.multibox_output_item, parent, false)
        return MultiboxOutputViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MultiboxOutputViewHolder) {
            // getOrNull skips binding when position falls outside items, so the holder keeps
            // whatever it showed before.
            items.getOrNull(position)?.let {
                holder.setup(it, multiboxIndex)
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
