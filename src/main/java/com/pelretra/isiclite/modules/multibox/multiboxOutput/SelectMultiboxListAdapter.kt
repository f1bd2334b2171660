/*
 * Shows multiboxes as expandable groups. Each group header is an ExpandableSubtitleViewHolder
 * showing the group title, and each child row is a MultiboxListViewHolder built with the shared
 * listener and the switch flag.
 */
package com.pelretra.isiclite.modules.multibox.multiboxOutput

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.pelretra.isiclite.databinding.ItemExpandableSubtitleBinding
import com.pelretra.isiclite.databinding.ItemMultiboxListBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxModel
import com.pelretra.isiclite.utils.viewholders.ExpandableSubtitleViewHolder
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

class SelectMultiboxListAdapter(
    groups: MutableList<ExpandableGroup<MultiboxModel>?>,
    val context: Context,
    private val listener: MultiboxOutputListener,
) :
    ExpandableRecyclerViewAdapter<GroupViewHolder, ChildViewHolder>(groups) {

    /**
     * This is read only when a child holder is created, so set it before rows are inflated;
     * holders already created keep the old value.
     */
    var shouldShowSwitchButton = false

    override fun onCreateGroupViewHolder(parent: ViewGroup?, viewType: Int): GroupViewHolder {
        val layoutInflater = LayoutInflater.from(parent?.context)
        val binding =
            ItemExpandableSubtitleBinding.inflate(layoutInflater, parent, false)
        return ExpandableSubtitleViewHolder(binding)

    }

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): ChildViewHolder {
        val layoutInflater = LayoutInflater.from(parent?.context)
        val binding = ItemMultiboxListBinding.inflate(
            layoutInflater,
            parent,
            false
        )
        return MultiboxListViewHolder(binding, listener, shouldShowSwitchButton)
    }

    override fun onBindGroupViewHolder(
        holder: GroupViewHolder?,
        flatPosition: Int,
        group: ExpandableGroup<*>?
    ) {
        (holder as? ExpandableSubtitleViewHolder)?.title = (
            group?.title
        )
    }

    override fun onBindChildViewHolder(
        holder: ChildViewHolder?,
        flatPosition: Int,
        group: ExpandableGroup<*>?,
        childIndex: Int
    ) {
        if (holder is MultiboxListViewHolder) {
            // Every child is bound to the group's first item whatever childIndex is; an empty
            // group, or a first item that is not a MultiboxModel, leaves the holder unbound.
            val data = group?.items?.firstOrNull() as? MultiboxModel ?: return
            holder.bind(data)
        }
    }
}
