/*
 * Shows the three storage push switches of one device. Each row pairs a label with a property of
 * GeneralNotificationsModel, and the adapter reads and writes that property on the device's shared
 * flags object before saving.
 */
package com.pelretra.isiclite.modules.config.notifications.general

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ListAlarmItemBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.GeneralNotificationsModel
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.modules.config.notifications.NotificationConfigBaseActivity
import kotlin.reflect.KMutableProperty1

/**
 * Storage ("abnormality") push switches: low space, no disk and disk failure.
 */
class GeneralConfigActivity : NotificationConfigBaseActivity() {

    /**
     * The order here is the row order. A new storage switch needs only one more pair, since
     * binding goes through the property reference.
     */
    private val rows: List<Pair<Int, KMutableProperty1<GeneralNotificationsModel, Boolean>>> = listOf(
        R.string.storage_low_space to GeneralNotificationsModel::notificationDiskFullEnabled,
        R.string.storage_not_exist to GeneralNotificationsModel::notificationNoDiskEnabled,
        R.string.storage_failure to GeneralNotificationsModel::notificationDiskErrorEnabled
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.abnormality)
    }

    override fun showDevice(model: VideoDeviceModel) {
        // The same object the device model holds, so writes through flag reach what save sends.
        val flags = model.generalNotifications
        binding.camerasListRecyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                ListAlarmItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
            ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val row = ListAlarmItemBinding.bind(holder.itemView)
                val (name, flag) = rows[position]
                row.textAlarmName.setText(name)
                // Detached before setting isChecked, so binding does not save the previous row's
                // flag with this row's state.
                row.switchAlarmButton.setOnCheckedChangeListener(null)
                row.switchAlarmButton.isChecked = flag.get(flags)
                row.switchAlarmButton.setOnCheckedChangeListener { _, isChecked ->
                    flag.set(flags, isChecked)
                    save()
                }
            }

            override fun getItemCount() = rows.size
        }
    }

    companion object {
        fun newConfigIntent(context: Context, deviceId: String): Intent =
            Intent(context, GeneralConfigActivity::class.java).putExtra(DEVICE_ID, deviceId)
    }
}
