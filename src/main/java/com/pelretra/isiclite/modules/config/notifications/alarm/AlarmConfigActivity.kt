/*
 * Lists the device's local alarm inputs with one push switch each. Every flip writes
 * notificationEnabled on the shared model and saves immediately through the base class.
 */
package com.pelretra.isiclite.modules.config.notifications.alarm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemAlarmInputBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.modules.config.notifications.NotificationConfigBaseActivity

/**
 * Push switch per local alarm input, ordered by input index.
 */
class AlarmConfigActivity : NotificationConfigBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate, which already installed the toolbar.
        title = getString(R.string.local_alarm)
    }

    override fun showDevice(model: VideoDeviceModel) {
        // sortedBy makes a new list but keeps the same input objects, so toggles still change the
        // device model that save sends. For example, inputs with index 2 and 0 are shown as 0,
        // then 2.
        val inputs = model.localAlarm.inputs.sortedBy { it.index }
        binding.camerasListRecyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                ItemAlarmInputBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
            ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val row = ItemAlarmInputBinding.bind(holder.itemView)
                val input = inputs[position]
                row.textInputName.text = input.name
                // A recycled row still carries the listener of its previous input. Clearing it
                // first stops isChecked from firing that listener and saving the wrong input.
                row.inputSwitchBtn.setOnCheckedChangeListener(null)
                row.inputSwitchBtn.isChecked = input.notificationEnabled
                row.inputSwitchBtn.setOnCheckedChangeListener { _, isChecked ->
                    input.notificationEnabled = isChecked
                    save()
                }
            }

            // With no inputs the list is empty and nothing can be saved.
            override fun getItemCount() = inputs.size
        }
    }

    companion object {
        fun newConfigIntent(context: Context, deviceId: String): Intent =
            Intent(context, AlarmConfigActivity::class.java).putExtra(DEVICE_ID, deviceId)
    }
}
