/*
 * Shows one switch row per friendly name in a RecyclerView. It hands each row holder the listener
 * and the three nullable storage flags given to the adapter, and each holder picks its own switch
 * state by matching the name text.
 */
package com.pelretra.isiclite.modules.config.notifications.CamConfiguration

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.modules.config.notifications.CamConfiguration.Listeners.NotificationConfigListener

class GeneralNotificationAdapter(val listener: NotificationConfigListener,
                                 val isStorageLowSpaceNotificationEnabled: Boolean?,
                                 val isStorageFailureNotificationEnabled: Boolean?,
                                 val isStorageNotExistNotificationEnabled: Boolean?,
                                 val friendlyNames: ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses the same layout and gets the same three flags. Which flag applies is
        // chosen later in setup, from the name.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_alarm_item, parent, false)
        return GeneralNotificationViewHolder(v, listener, isStorageLowSpaceNotificationEnabled,
                isStorageFailureNotificationEnabled, isStorageNotExistNotificationEnabled )
    }

    /**
     * The row count equals the size of friendlyNames, so an empty list shows no rows.
     */
    override fun getItemCount(): Int = friendlyNames.count()

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is GeneralNotificationViewHolder) {
            friendlyNames.get(position).let {   viewHolder.let { generalNotificationViewHolder ->
                        generalNotificationViewHolder.setup(it)
                }
            }
        }
    }
}
