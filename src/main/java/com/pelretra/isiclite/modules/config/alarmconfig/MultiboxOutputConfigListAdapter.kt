/*
 * Adapter for the inner list of one multibox's outputs. Each row is inflated from
 * item_alarm_config and bound with its output and with the multiboxIndex and listener that all
 * rows share.
 */
package com.pelretra.isiclite.modules.config.alarmconfig

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxOutputModel

class MultiboxOutputConfigListAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<MultiboxOutputModel> = arrayListOf()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // Any new list redraws every row, because no per-item change is reported.
            notifyDataSetChanged()
        }

    var listener: AlarmConfigListener? = null
    /**
     * Read only when a row binds, so rows bound earlier keep the value they captured until they
     * are rebound.
     */
    var multiboxIndex = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MultiboxOutputConfigViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_alarm_config, parent,false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MultiboxOutputConfigViewHolder) {
            // An out-of-range position skips binding, and the row keeps its earlier content.
            items.getOrNull(position)?.let {
                holder.setup(it, multiboxIndex, listener)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
