/*
 * Binds EnumTelephone entries to inflated item rows and passes the listener to each holder, so
 * taps reach the activity. The items property is a plain var and setting it notifies nothing, so
 * callers must call a notify method afterwards. The private companion DiffUtil callback compares
 * entries by hashCode and by identity, and nothing in the adapter shown uses it.
 */
package com.pelretra.isiclite.modules.help.telephone

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.databinding.ItemHelpTelephoneBinding

class TelephoneListAdapter(private val listener: TelephoneListener) :
    RecyclerView.Adapter<TelephoneViewHolder>() {

    var items: List<EnumTelephone> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TelephoneViewHolder {
        val binding = ItemHelpTelephoneBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TelephoneViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TelephoneViewHolder, position: Int) {
        // The position must lie within items; replacing items without notifying can make it stale.
        holder.bind(items[position], listener)
    }

    override fun getItemCount(): Int = items.size

    private companion object : DiffUtil.ItemCallback<EnumTelephone>() {
        override fun areItemsTheSame(oldItem: EnumTelephone, newItem: EnumTelephone): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }

        override fun areContentsTheSame(oldItem: EnumTelephone, newItem: EnumTelephone): Boolean {
            return oldItem === newItem
        }
    }
}
