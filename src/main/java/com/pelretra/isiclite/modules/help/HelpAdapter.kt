/*
 * Feeds EnumHelp entries to a RecyclerView through ListAdapter, which diffs each submitted list on
 * its own. Each row is inflated from the submenu item layout and bound with the shared listener,
 * so taps reach the activity.
 */
package com.pelretra.isiclite.modules.help

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.pelretra.isiclite.databinding.ItemHelpSubmenuBinding

class HelpAdapter(private val listener: HelpListener) : ListAdapter<EnumHelp, HelpViewHolder>(HelpDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelpViewHolder {
        val binding = ItemHelpSubmenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return HelpViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HelpViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, listener)
    }

    /**
     * Enum constants are singletons. Their identity hash codes and equality both match only for
     * the same constant, so the two checks agree.
     */
    private object HelpDiffCallback : DiffUtil.ItemCallback<EnumHelp>() {
        override fun areItemsTheSame(oldItem: EnumHelp, newItem: EnumHelp): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }

        override fun areContentsTheSame(
            oldItem: EnumHelp,
            newItem: EnumHelp
        ): Boolean {
            return oldItem == newItem
        }
    }
}
