/*
 * Child row of the expandable list that holds a nested list of one multibox's inputs. Setting
 * multibox sorts its inputs and hands them to this holder's own MultiboxInputListAdapter. It then
 * attaches that adapter and a vertical LinearLayoutManager to the nested RecyclerView.
 */
package com.pelretra.isiclite.modules.config.notifications.multibox

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxModel
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder

class MultiboxInputListViewHolder(itemView: View) : ChildViewHolder(itemView) {

    /**
     * One adapter is kept per holder and reused when the holder is rebound.
     */
    val adapter = MultiboxInputListAdapter()

    var multibox: MultiboxModel? = null
        set(value) {
            field = value
            // A null multibox or null inputs gives an empty list, and inputs with indexes 3, 1, 2
            // are shown as 1, 2, 3.
            adapter.items = (value?.inputs?.toList() ?: emptyList()).sortedBy { it.index }
            itemView.findViewById<RecyclerView>(R.id.multibox_list_recycler_view).adapter = adapter
            itemView.findViewById<RecyclerView>(R.id.multibox_list_recycler_view).layoutManager =
                LinearLayoutManager(itemView.context)
        }

    /**
     * The multibox is set first, but RecyclerView binds rows in a later layout pass, so the index
     * and listener set after it still reach the rows.
     */
    fun bind(multibox: MultiboxModel, listener: MultiboxConfigListener) {
        this.multibox = multibox
        adapter.multiboxIndex = multibox.index
        adapter.listener = listener
    }
}
