/*
 * Shows TimeZone enum entries as RecyclerView rows. Each row gets a TimeZoneViewHolder whose bind
 * receives the constructor's listener, so a row click reaches that listener. ListAdapter compares
 * each newly submitted list with the current one through diffCallback to decide which rows to add,
 * remove or rebind.
 */
package com.pelretra.isiclite.modules.config.datetime.timezone

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.pelretra.isiclite.databinding.ItemTimeZoneBinding
import com.pelretra.isiclite.devices.video.dahua.enums.TimeZone

/**
 * Adapter da RecyclerView de fuso horário.
 *
 * @property listener [TimeZoneListener] para escutar eventos de click de uma opção de fuso horário.
 */
class TimeZoneAdapter(private val listener: TimeZoneListener) : ListAdapter<TimeZone, TimeZoneViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeZoneViewHolder {
        val binding = ItemTimeZoneBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TimeZoneViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TimeZoneViewHolder, position: Int) {
        // The position indexes the list last passed to submitList.
        val item = getItem(position)
        holder.bind(item, listener)
    }

    /** @suppress */
    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<TimeZone>() {
            override fun areItemsTheSame(oldItem: TimeZone, newItem: TimeZone): Boolean {
                return oldItem.hashCode() == newItem.hashCode()
            }

            override fun areContentsTheSame(oldItem: TimeZone, newItem: TimeZone): Boolean {
                // Enum equality is identity, so a matched entry never counts as changed and rows
                // rebind only when entries are added, removed or moved.
                return oldItem == newItem
            }
        }
    }
}
