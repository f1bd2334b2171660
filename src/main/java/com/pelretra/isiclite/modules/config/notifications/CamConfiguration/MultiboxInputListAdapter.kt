/*
 * Lists the inputs of one multibox as switch rows. The parent holder fills items, multiboxIndex
 * and listener, and each bound row receives those two values so it can report toggles.
 */
package com.pelretra.isiclite.modules.config.notifications.CamConfiguration

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.dahua.models.MultiboxInput
import com.pelretra.isiclite.modules.config.notifications.CamConfiguration.Listeners.NotificationConfigListener

class MultiboxInputListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    var listener: NotificationConfigListener? = null
    /**
     * This index is copied into each row when the row binds, so a change reaches only rows bound
     * afterwards.
     */
    var multiboxIndex = 0

    var items: List<MultiboxInput> = mutableListOf()
        set(value) {
            field = value
            // Replacing the list redraws every row, because no per-item change is worked out.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.multibox_output_item, parent, false)
        return MultiboxInputViewHolder(v)
    }

    override fun getItemCount(): Int = items.count()

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is MultiboxInputViewHolder) {
            items.getOrNull(position)?.let {
                viewHolder.setup(it, multiboxIndex, listener)
            }
        }
    }


}
