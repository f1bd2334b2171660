/*
 * Feeds a RecyclerView one camera row per channel. It inflates item_camera_list and gives each
 * CamViewHolder the shared listener and the single notificationConfig passed to the adapter.
 */
package com.pelretra.isiclite.modules.config.notifications.CamConfiguration

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.dahua.models.DahuaChannelModel
import com.pelretra.isiclite.modules.config.notifications.CamConfiguration.Listeners.NotificationConfigListener
import com.pelretra.isiclite.modules.config.notifications.NotificationsActivity

class CamAdapter(val listener: NotificationConfigListener, val channels: ArrayList<DahuaChannelModel>?, val notificationConfig: NotificationsActivity.NotificationConfig): RecyclerView.Adapter<CamViewHolder>() {
    override fun getItemCount(): Int {
        // A null channel list shows as zero rows.
        return channels?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CamViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_camera_list, parent, false)
        // Every holder gets the same notificationConfig, which is fixed for the adapter's
        // lifetime.
        return CamViewHolder(v, listener, notificationConfig)
    }

    override fun onBindViewHolder(viewHolder: CamViewHolder, position: Int) {
        // Positions past the list's end bind null through getOrNull.
        viewHolder.setup(channels?.getOrNull(position))
    }

}
