/*
 * Feeds a thoughtbot expandable RecyclerView with groups of Multibox items. Each group row is a
 * subtitle view that shows the group title. Each child row is a MultiboxInputListViewHolder that
 * gets the listener, so toggles made in the row go back to whoever owns the notification
 * configuration. Apart from the listener, groups and context passed in, the adapter keeps no
 * state.
 */
package com.pelretra.isiclite.modules.config.notifications.CamConfiguration

import android.content.Context
import android.os.Parcelable
import android.view.ViewGroup

import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.dahua.models.Multibox
import com.pelretra.isiclite.modules.config.notifications.CamConfiguration.Listeners.NotificationConfigListener
import com.pelretra.isiclite.utils.ExpandableSubtitleViewHolder
import com.pelretra.isiclite.utils.inflate
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

class SelectMultiboxInputListAdapter(val listener: NotificationConfigListener,
                                     groups: List<ExpandableGroup<Multibox>>,
                                     val context: Context):
        ExpandableRecyclerViewAdapter<GroupViewHolder, ChildViewHolder>(groups) {

    /**
     * Returns null when the parent is null, and otherwise inflates item_expandable_subtitle and
     * wraps it.
     */
    override fun onCreateGroupViewHolder(parent: ViewGroup?, viewType: Int): GroupViewHolder? {
        return parent?.inflate(R.layout.item_expandable_subtitle)?.run { ExpandableSubtitleViewHolder(this) }
    }

    /**
     * The safe cast means holders of any other type are left untouched, and a null group passes a
     * null title.
     */
    override fun onBindGroupViewHolder(holder: GroupViewHolder?, flatPosition: Int, group: ExpandableGroup<out Parcelable>?) {
        (holder as? ExpandableSubtitleViewHolder)?.setTitle(group?.title)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): ChildViewHolder? {
        return parent?.inflate(R.layout.item_multibox_list)?.run { MultiboxInputListViewHolder(this) }
    }

    /**
     * Every child row is bound to the group's first item rather than the item at childIndex, so
     * all children of one group show the same Multibox. If the group is empty or its first item is
     * not a Multibox, the method returns early and the holder keeps whatever it showed before.
     */
    override fun onBindChildViewHolder(holder: ChildViewHolder?, flatPosition: Int, group: ExpandableGroup<out Parcelable>?, childIndex: Int) {
        (holder as? MultiboxInputListViewHolder)?.setup(group?.items?.firstOrNull() as? Multibox ?: return, listener)
    }

}
