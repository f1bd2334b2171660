/*
 * A plain RecyclerView adapter that lists local alarm outputs, one AlarmOutputConfigViewHolder per
 * output, each bound with the shared listener.
 */
package com.pelretra.isiclite.modules.config.alarmconfig

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.dahua.models.model.LocalAlarmOutputModel

class AlarmOutputConfigListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {

    var items: List<LocalAlarmOutputModel> = arrayListOf()
        set(value) {
            field = value
            // Assigning a new list redraws every row, with no per-item change tracking.
            notifyDataSetChanged()
        }

    /**
     * Read at bind time, so a listener set later reaches only rows bound afterwards.
     */
    var listener: AlarmConfigListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AlarmOutputConfigViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_alarm_config,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is AlarmOutputConfigViewHolder -> {
                holder.setup(
                    alarmOutput = items.getOrNull(position) ?: return,
                    listener = listener
                )
            }
        }
    }

    override fun getItemCount() = items.size

}
