/*
 * Shows an alarm output list nested inside one child row of the expandable list. setup passes the
 * outputs and click listener to this holder's own AlarmOutputConfigListAdapter. Assigning
 * alarmOutputs sorts the outputs and attaches that adapter, with a vertical layout manager, to the
 * inner RecyclerView.
 */
package com.pelretra.isiclite.modules.config.alarmconfig

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.dahua.models.model.LocalAlarmOutputModel
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder

class AlarmOutputConfigListViewHolder(itemView: View): ChildViewHolder(itemView) {

    val adapter = AlarmOutputConfigListAdapter()
    var alarmOutputs: ArrayList<LocalAlarmOutputModel>? = null
        set(value) {
            field = value
            val list = field?.toList() ?: emptyList()
            // Indexes 2, 0, 1 show as 0, 1, 2; sortedBy builds a new list, so the stored ArrayList
            // keeps its order.
            adapter.items = list.sortedBy { it.index }
            itemView.findViewById<RecyclerView>(R.id.outputConfigListRecyclerView).adapter = adapter
            itemView.findViewById<RecyclerView>(R.id.outputConfigListRecyclerView).layoutManager = LinearLayoutManager(
                itemView.context)
        }

    fun setup(alarmOutputs: ArrayList<LocalAlarmOutputModel>?, listener: AlarmConfigListener) {
        // A null list leaves the earlier outputs and listener in place.
        alarmOutputs?.let {
            this.alarmOutputs = alarmOutputs
            this.adapter.listener = listener
        }
    }
}
