/*
 * Shows one multibox as a nested list. Assigning multibox sorts its inputs by index into an inner
 * adapter, then attaches that adapter to the row's RecyclerView with a vertical layout.
 */
package com.pelretra.isiclite.modules.config.notifications.CamConfiguration

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.dahua.models.Multibox
import com.pelretra.isiclite.modules.config.notifications.CamConfiguration.Listeners.NotificationConfigListener
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder

class MultiboxInputListViewHolder(itemView: View) : ChildViewHolder(itemView) {

    var multibox: Multibox? = null

        set(value) {
            field = value
            // A null multibox or a null input set gives an empty list, so the inner list shows no
            // rows.
            adapter.items = value?.multiboxInputs?.toList()?.sortedBy { it.index } ?: listOf()
            itemView.findViewById<RecyclerView>(R.id.multiboxListRecyclerView).adapter = adapter
            itemView.findViewById<RecyclerView>(R.id.multiboxListRecyclerView).layoutManager = LinearLayoutManager(itemView.context)

        }

    val adapter = MultiboxInputListAdapter()

    fun setup(multibox: Multibox, listener: NotificationConfigListener) {
        this.multibox = multibox
        // The inner adapter copies this index and the listener into its rows at bind time.
        adapter.multiboxIndex = multibox.index
        adapter.listener = listener
    }

}
