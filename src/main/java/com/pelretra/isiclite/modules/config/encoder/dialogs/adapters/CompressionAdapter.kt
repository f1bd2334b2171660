/*
 * Supplies a single-choice list of VideoCompression values. Each row uses the radio-button layout
 * and is bound with its own value, the adapter's current selectedCompression and the listener that
 * receives taps.
 */
package com.pelretra.isiclite.modules.config.encoder.dialogs.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.pelretra.isiclite.databinding.ItemRadiobuttonSingleTextBinding
import com.pelretra.isiclite.devices.video.dahua.enums.VideoCompression
import com.pelretra.isiclite.modules.config.encoder.dialogs.listeners.CompressionDialogListener
import com.pelretra.isiclite.modules.config.encoder.dialogs.viewholders.CompressionViewHolder

class CompressionAdapter(private val listener: CompressionDialogListener) : ListAdapter<VideoCompression, CompressionViewHolder>(Companion) {

    /**
     * Must be assigned before the first bind; otherwise onBindViewHolder throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedCompression: VideoCompression

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompressionViewHolder {
        val binding = ItemRadiobuttonSingleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CompressionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CompressionViewHolder, position: Int) {
        // Marks the holder as not recyclable, so its view is not reused for another position.
        holder.isRecyclable = false
        holder.bind(getItem(position), selectedCompression, listener)
    }

    private companion object : DiffUtil.ItemCallback<VideoCompression>() {
        /**
         * Item identity uses hashCode while content uses equals, so two unequal values with equal
         * hashes count as the same item with changed contents.
         */
        override fun areItemsTheSame(oldItem: VideoCompression,
                                     newItem: VideoCompression) = oldItem.hashCode() == newItem.hashCode()

        override fun areContentsTheSame(oldItem: VideoCompression,
                                        newItem: VideoCompression) = oldItem == newItem
    }
}
