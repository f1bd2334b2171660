/*
 * Expandable list, built on the thoughtbot ExpandableRecyclerViewAdapter, in which each group
 * header shows a title and expanding it shows child rows. A child row takes the first item of its
 * group as a MultiboxModel and builds from it the nested list of that multibox's inputs. The
 * listener given to this adapter is handed to each child holder and from there to every input
 * switch. The groups list is passed to the base adapter, which turns group and child positions
 * into flat positions.
 */
package com.pelretra.isiclite.modules.config.notifications.multibox

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemExpandableSubtitleBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxModel
import com.pelretra.isiclite.utils.extensions.inflate
import com.pelretra.isiclite.utils.viewholders.ExpandableSubtitleViewHolder
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

class SelectMultiboxInputListAdapter(
    val listener: MultiboxConfigListener,
    groups: MutableList<ExpandableGroup<MultiboxModel>>, val context: Context
) :
    ExpandableRecyclerViewAdapter<GroupViewHolder, ChildViewHolder>(groups) {

    /**
     * Group headers use ExpandableSubtitleViewHolder, which is inflated without being attached to
     * the parent.
     */
    override fun onCreateGroupViewHolder(parent: ViewGroup?, viewType: Int): GroupViewHolder {
        return ExpandableSubtitleViewHolder(
            ItemExpandableSubtitleBinding.inflate(
                LayoutInflater.from(
                    parent?.context
                ), parent, false
            )
        )
    }

    override fun onBindGroupViewHolder(
        holder: GroupViewHolder?,
        flatPosition: Int,
        group: ExpandableGroup<*>?
    ) {
        // Holders of any other type are left untouched, and a null group sets the title to null.
        if (holder is ExpandableSubtitleViewHolder) {
            holder.title = group?.title
        }
    }

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): ChildViewHolder? {
        // Inflates item_multibox_list through the project's inflate extension. When parent is
        // null, no view is inflated and null is returned.
        return parent?.inflate(R.layout.item_multibox_list)?.let {
            MultiboxInputListViewHolder(
                it
            )
        }
    }

    override fun onBindChildViewHolder(
        holder: ChildViewHolder?,
        flatPosition: Int,
        group: ExpandableGroup<*>?,
        childIndex: Int
    ) {
        // Only the group's first item is read, whatever childIndex is. If that item is missing or
        // is not a MultiboxModel, the holder keeps whatever it showed before.
        if (holder is MultiboxInputListViewHolder) {
            (group?.items?.firstOrNull() as? MultiboxModel)?.let { multibox ->
                holder.bind(
                    multibox = multibox,
                    listener = listener
                )
            }
        }
    }
}
