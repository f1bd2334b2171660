/*
 * Feeds a RecyclerView one row per alarm input from a nullable list. It inflates list_alarm_item
 * rows and gives each AlarmViewHolder the shared listener, so switch changes in any row reach that
 * one listener.
 */
package com.pelretra.isiclite.modules.config.notifications.CamConfiguration

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.dahua.models.AlarmInput
import com.pelretra.isiclite.modules.config.notifications.CamConfiguration.Listeners.NotificationConfigListener

class AlarmAdapter(val listener: NotificationConfigListener,
                   val localAlarmInputs: ArrayList<AlarmInput>?): RecyclerView.Adapter<AlarmViewHolder>() {
    override fun getItemCount(): Int {
        // A null list shows as zero rows rather than failing.
        return localAlarmInputs?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_alarm_item, parent, false)
        return AlarmViewHolder(v, listener)
    }

    override fun onBindViewHolder(viewHolder: AlarmViewHolder, position: Int) {
        // getOrNull yields null past the end of the list, and setup then leaves the row unchanged.
        viewHolder.setup(localAlarmInputs?.getOrNull(position))
    }

}
