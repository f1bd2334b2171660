/*
 * Shows a list of VideoResolution values as radio-button rows with two text lines, one
 * ResolutionViewHolder per row. Each bind passes the row's item, the adapter-wide
 * selectedResolution and the shared listener to the holder. Rows arrive through ListAdapter's
 * submitList and are compared by diffCallback. selectedResolution must be assigned before the
 * first row binds.
 */
package com.pelretra.isiclite.modules.config.encoder.dialogs.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.pelretra.isiclite.databinding.ItemRadiobuttonDoubleTextBinding
import com.pelretra.isiclite.devices.video.dahua.enums.VideoResolution
import com.pelretra.isiclite.modules.config.encoder.dialogs.listeners.ResolutionDialogListener
import com.pelretra.isiclite.modules.config.encoder.dialogs.viewholders.ResolutionViewHolder

class ResolutionAdapter(
        private val listener: ResolutionDialogListener
): ListAdapter<VideoResolution, ResolutionViewHolder>(diffCallback) {

    /**
     * This is lateinit, so reading it before assignment throws
     * UninitializedPropertyAccessException. Assigning it does not rebind rows that are already
     * shown.
     */
    lateinit var selectedResolution: VideoResolution

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResolutionViewHolder {
        val holder = ItemRadiobuttonDoubleTextBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
        return ResolutionViewHolder(holder)
    }

    override fun onBindViewHolder(holder: ResolutionViewHolder, position: Int) {
        // With this flag set, RecyclerView does not put this holder's view back in the recycled
        // pool for other positions.
        holder.setIsRecyclable(false)

        val item = getItem(position)
        holder.bind(item, selectedResolution, listener)
    }

    private companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<VideoResolution>(){

            // Identity is judged by hashCode alone, so any two values with equal hashes count as
            // the same row.
            override fun areItemsTheSame(
                    oldItem: VideoResolution,
                    newItem: VideoResolution
            ) = oldItem.hashCode() == newItem.hashCode()

            override fun areContentsTheSame(
                    oldItem: VideoResolution,
                    newItem: VideoResolution
            ) = oldItem == newItem
        }
    }
}
