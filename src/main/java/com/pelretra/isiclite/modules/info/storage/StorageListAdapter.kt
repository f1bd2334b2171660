/*
 * Binds a list of StorageDevice values to card rows in a RecyclerView. Every assignment to items
 * goes through its setter, which calls notifyDataSetChanged. Each holder then fills five text
 * fields from one device and turns raw megabyte counts into readable sizes.
 */
package com.pelretra.isiclite.modules.info.storage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemStorageDeviceBinding
import com.pelretra.isiclite.devices.video.dahua.models.StorageDevice

/**
 * One card per disk; assigning items rebinds every row.
 */
class StorageListAdapter : RecyclerView.Adapter<StorageListAdapter.StorageViewHolder>() {

    var items: List<StorageDevice> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StorageViewHolder(
        ItemStorageDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    /**
     * position indexes straight into items, which getItemCount keeps in range.
     */
    override fun onBindViewHolder(holder: StorageViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size

    class StorageViewHolder(private val binding: ItemStorageDeviceBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(storage: StorageDevice) {
            val context = binding.root.context
            // Disks without a model name are numbered from 1, in the order the device lists them.
            binding.storageName.text = storage.model.ifBlank { context.getString(R.string.storage_index, storage.index + 1) }
            binding.storageStatus.text = context.getString(storage.status.getMessageResource())
            binding.storageOperation.text = context.getString(storage.operationType.messageResource)
            // For example, 512 stays "512 MB", 1536 becomes "1.5 GB" and exactly 1024 gives "1.0
            // GB". String.format uses the default locale, so the decimal separator can be a comma.
            binding.storageFreeSpace.text = context.getString(R.string.storage_free_space, formatSize(storage.freeSpace))
            binding.storageTotalSpace.text = context.getString(R.string.storage_total_space, formatSize(storage.totalSpace))
        }

        /** The device reports sizes in MB; from 1 GB on they are shown in GB. */
        private fun formatSize(megabytes: Long): String =
            if (megabytes >= 1024) String.format("%.1f GB", megabytes / 1024.0) else "$megabytes MB"
    }
}
