/*
 * Lists VideoCompression choices as radio rows, binding each one with the item, the current
 * selectedCompression and the listener that reports taps.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.pelretra.isiclite.databinding.ItemRadiobuttonSingleTextBinding
import com.pelretra.isiclite.devices.video.dahua.enums.VideoCompression
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.listeners.CompressionDialogListener
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.viewholders.CompressionViewHolder

class CompressionAdapter(private val listener: CompressionDialogListener) : ListAdapter<VideoCompression, CompressionViewHolder>(Companion) {
    /**
     * Must be assigned before the first bind, because reading it earlier throws
     * UninitializedPropertyAccessException; assigning it does not redraw rows on its own.
     */
    lateinit var selectedCompression: VideoCompression

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompressionViewHolder {
        val binding = ItemRadiobuttonSingleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CompressionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CompressionViewHolder, position: Int) {
        // Every bound holder is marked non-recyclable, so it is kept out of RecyclerView's
        // recycling pool.
        holder.setIsRecyclable(false)
        holder.bind(getItem(position), selectedCompression, listener)
    }

    private companion object : DiffUtil.ItemCallback<VideoCompression>() {
        /**
         * Item identity uses hashCode while contents use equals, so DiffUtil treats items with
         * equal hash codes as the same row.
         */
        override fun areItemsTheSame(oldItem: VideoCompression, newItem: VideoCompression): Boolean = oldItem.hashCode() == newItem.hashCode()
        override fun areContentsTheSame(oldItem: VideoCompression, newItem: VideoCompression): Boolean = oldItem == newItem
    }
}
