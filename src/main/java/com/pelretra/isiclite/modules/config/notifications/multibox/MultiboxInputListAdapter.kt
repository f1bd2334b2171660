/*
 * Shows the inputs of one multibox as rows that each have a name and a notification switch, and
 * binds every row through MultiboxInputViewHolder. The owner sets multiboxIndex and listener, then
 * replaces items, and each replacement redraws the list.
 */
package com.pelretra.isiclite.modules.config.notifications.multibox

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.databinding.ItemAlarmInputBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxInputModel

class MultiboxInputListAdapter : RecyclerView.Adapter<MultiboxInputViewHolder>() {

    /**
     * The setter reports the whole data set as changed and does no diffing, so every assignment
     * rebinds all visible rows.
     */
    var items: List<MultiboxInputModel> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * This must be assigned before the first row is bound, because onBindViewHolder reads it.
     */
    lateinit var listener: MultiboxConfigListener
    /**
     * Every row receives this same value, so that callbacks can say which multibox the toggled
     * input belongs to.
     */
    var multiboxIndex: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiboxInputViewHolder {
        val binding = ItemAlarmInputBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return MultiboxInputViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MultiboxInputViewHolder, position: Int) {
        // A position past the end of items leaves the row unbound instead of throwing.
        val item = items.getOrNull(position) ?: return
        holder.bind(
            multiboxInput = item,
            multiboxIndex = multiboxIndex,
            listener = listener
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
