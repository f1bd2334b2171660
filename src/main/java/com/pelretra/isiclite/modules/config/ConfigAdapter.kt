/*
 * Turns EnumConfig menu entries into list rows. It inflates each row from the item layout and
 * gives every holder the same listener on bind. ListAdapter uses DIFF_CALLBACK to work out which
 * rows changed when a new list is submitted.
 */
package com.pelretra.isiclite.modules.config

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.pelretra.isiclite.databinding.ItemConfigDeviceSubmenuBinding

class ConfigAdapter(
    private val listener: ConfigListener
) : ListAdapter<EnumConfig, ConfigViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfigViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = ItemConfigDeviceSubmenuBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ConfigViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ConfigViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, listener)
    }

    private companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<EnumConfig>() {
            override fun areItemsTheSame(oldItem: EnumConfig, newItem: EnumConfig): Boolean {
                // Two entries count as the same row when their hash codes match.
                return oldItem.hashCode() == newItem.hashCode()
            }

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: EnumConfig, newItem: EnumConfig): Boolean {
                // Enum constants are singletons, so contents match only when both are the same
                // constant.
                return oldItem == newItem
            }
        }
    }
}
