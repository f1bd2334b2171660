/*
 * Shows a list of stored notifications through ListAdapter. Each new list is diffed against the
 * old one: a row keeps its identity through its id and is rebound only when its model is no longer
 * equal. Row clicks and actions are handled by the holder, which is given the shared listener.
 */
package com.pelretra.isiclite.modules.config.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.pelretra.isiclite.databinding.ItemNotificationBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.NotificationModel

/**
 * Rows are told apart by the Room id, so deleting one notification only removes its row.
 */
class NotificationsListAdapter(private val listener: NotificationListener) :
    ListAdapter<NotificationModel, NotificationViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = NotificationViewHolder(
        ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    /**
     * Every bound row receives the same listener instance.
     */
    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) =
        holder.bind(getItem(position), listener)

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<NotificationModel>() {
            override fun areItemsTheSame(old: NotificationModel, new: NotificationModel) = old.id == new.id
            // Uses the model's equals, so any change in a field the model compares rebinds the
            // row.
            override fun areContentsTheSame(old: NotificationModel, new: NotificationModel) = old == new
        }
    }
}
