/*
 * Renders expandable groups in which each header shows a title and the single child row shows
 * either the local alarm outputs or one multibox. Child view types are the AlarmConfigItemType
 * ordinals, 0 and 1. isChild accepts exactly those, and onCreateChildViewHolder picks the holder
 * from the same value. The listener is handed to the child holders so that presses reach the
 * hosting screen.
 */
package com.pelretra.isiclite.modules.config.alarmconfig

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.pelretra.isiclite.databinding.ItemExpandableSubtitleBinding
import com.pelretra.isiclite.utils.extensions.inflate
import com.pelretra.isiclite.utils.viewholders.ExpandableSubtitleViewHolder
import com.thoughtbot.expandablerecyclerview.MultiTypeExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

class AlarmConfigListAdapter(
    groups: List<ExpandableGroup<AlarmConfigItem>>,
    val context: Context,
    val listener: AlarmConfigListener
) : MultiTypeExpandableRecyclerViewAdapter<GroupViewHolder, ChildViewHolder>(
    groups
) {

    override fun onCreateGroupViewHolder(parent: ViewGroup?, viewType: Int): GroupViewHolder {
        val binding = ItemExpandableSubtitleBinding.inflate(
            LayoutInflater.from(parent?.context),
            parent,
            false
        )

        return ExpandableSubtitleViewHolder(binding)
    }

    override fun onBindGroupViewHolder(
        holder: GroupViewHolder?,
        flatPosition: Int,
        group: ExpandableGroup<*>?
    ) {
        // Only the subtitle holder created above gets a title; any other holder is left as it is.
        if (holder is ExpandableSubtitleViewHolder)
            holder.title = group?.title
    }

    override fun isChild(viewType: Int) =
        viewType == AlarmConfigItemType.LOCAL_ALARM.ordinal ||
        viewType == AlarmConfigItemType.MULTIBOX.ordinal

    override fun getChildViewType(
        position: Int,
        group: ExpandableGroup<*>?,
        childIndex: Int
    ): Int {
        // For example, a MULTIBOX item gives 1. A missing group or a child that is not an
        // AlarmConfigItem falls back to 0, the LOCAL_ALARM type.
        return (group?.items?.get(childIndex) as? AlarmConfigItem)?.type?.ordinal ?: 0
    }

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): ChildViewHolder? {
        return when (viewType) {
            AlarmConfigItemType.LOCAL_ALARM.ordinal -> {
                parent?.let {
                    // If the inflate extension yields no view, no holder is created and null is
                    // returned.
                    it.inflate(AlarmConfigItemType.LOCAL_ALARM.getLayoutResource())?.let { view ->
                        AlarmOutputConfigListViewHolder(view)
                    }
                }
            }
            AlarmConfigItemType.MULTIBOX.ordinal -> {
                parent?.let {
                    it.inflate(AlarmConfigItemType.MULTIBOX.getLayoutResource())?.let { view ->
                        MultiboxOutputConfigListViewHolder(view)
                    }
                }
            }
            else -> {
                // Any view type other than the two ordinals gets no holder.
                null
            }
        }
    }

    override fun onBindChildViewHolder(
        holder: ChildViewHolder?,
        flatPosition: Int,
        group: ExpandableGroup<*>?,
        childIndex: Int
    ) {
        // Each holder type reads the group's first item, since every group carries exactly one.
        // The multibox holder receives the item's multibox, which may be null.
        if (holder !is AlarmOutputConfigListViewHolder) {
            if (holder is MultiboxOutputConfigListViewHolder) {
                (group?.items?.firstOrNull() as? AlarmConfigItem)?.let {
                    holder.setup(it.multibox, listener)
                } ?: return
            }
        }

        // The local alarm holder receives the whole outputs list, which may be null.
        if (holder is AlarmOutputConfigListViewHolder) {
            (group?.items?.firstOrNull() as? AlarmConfigItem)?.let { item ->
                holder.setup(item.alarmOutputs, listener)
            } ?: return
        }
    }
}
