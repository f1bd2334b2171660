/*
 * Shows one multibox's outputs as a list nested inside a child row of the expandable list. setup
 * stores the multibox and gives its index and the listener to this holder's
 * MultiboxOutputConfigListAdapter. Assigning multibox sorts its outputs and attaches the adapter,
 * with a vertical layout manager, to the inner RecyclerView.
 */
package com.pelretra.isiclite.modules.config.alarmconfig

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxModel
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder

class MultiboxOutputConfigListViewHolder(itemView: View): ChildViewHolder(itemView) {

    val adapter = MultiboxOutputConfigListAdapter()

    var multibox: MultiboxModel? = null
        set(value) {
            field = value
            // A null multibox or null outputs give an empty list; outputs with indexes 3, 1 show
            // as 1, 3.
            val list = field?.outputs?.toList() ?: emptyList()
            adapter.items = list.sortedBy { it.index }
            itemView.findViewById<RecyclerView>(R.id.outputConfigListRecyclerView).adapter = adapter
            itemView.findViewById<RecyclerView>(R.id.outputConfigListRecyclerView).layoutManager = LinearLayoutManager(
                itemView.context)
        }

    fun setup(multibox: MultiboxModel?, listener: AlarmConfigListener) {
        // A null multibox leaves the earlier outputs, index and listener in place.
        multibox?.let {
            this.multibox = multibox
            // This index goes, with each tapped output, to onMultiboxOutputConfigPressed.
            this.adapter.multiboxIndex = it.index
            this.adapter.listener = listener
        }
    }
}
