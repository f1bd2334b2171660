/*
 * Shows one multibox as a child row of an expandable list, with its outputs in a nested list
 * sorted by index. Setting multibox rebuilds the nested adapter's items and attaches the adapter
 * and a layout manager. bind then stores the multibox index on that adapter.
 */
package com.pelretra.isiclite.modules.multibox.multiboxOutput

import androidx.recyclerview.widget.LinearLayoutManager
import com.pelretra.isiclite.databinding.ItemMultiboxListBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxModel
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder

class MultiboxListViewHolder(
    private val binding: ItemMultiboxListBinding,
    listener: MultiboxOutputListener,
    shouldShowSwitchButton: Boolean
) : ChildViewHolder(binding.root) {

    val adapter = MultiboxOutputListAdapter(listener, shouldShowSwitchButton)

    var multibox: MultiboxModel? = null
        set(value) {
            field = value
            // A null multibox gives an empty list. toList copies the outputs before sorting, so
            // outputs with indices 3, 1, 2 are shown as 1, 2, 3.
            val outputs = (value?.outputs ?: listOf()).toList()
            adapter.items = outputs.sortedBy { it.index }
            binding.multiboxListRecyclerView.adapter = adapter
            binding.multiboxListRecyclerView.layoutManager = LinearLayoutManager(binding.root.context)
        }

    fun bind(multibox: MultiboxModel) {
        this.multibox = multibox
        adapter.multiboxIndex = multibox.index
    }
}
