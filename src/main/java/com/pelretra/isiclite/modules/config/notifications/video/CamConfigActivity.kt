/*
 * Shows every channel of the device with one switch for the event kind passed in the intent. Each
 * row holder reports flips back through CamConfigListener. This screen then writes the matching
 * flag on the channel model and saves only when the flag actually changed.
 */
package com.pelretra.isiclite.modules.config.notifications.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.databinding.ItemCameraListBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelModel
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.modules.config.notifications.NotificationConfigBaseActivity
import com.pelretra.isiclite.modules.config.notifications.NotificationsActivity.NotificationConfig

/**
 * Per-channel push switch for one event kind (motion, mask, loss or IVS).
 */
class CamConfigActivity : NotificationConfigBaseActivity(), CamConfigListener {

    private lateinit var config: NotificationConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so the lateinit is set before the base class starts loading
        // the device. The cast throws if the extra is missing.
        config = intent.getSerializableExtra(NOTIFICATION_CONFIG) as NotificationConfig
        super.onCreate(savedInstanceState)
        title = config.toString()
    }

    override fun showDevice(model: VideoDeviceModel) {
        val channels = model.channels
        binding.camerasListRecyclerView.adapter = object : RecyclerView.Adapter<CamConfigViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CamConfigViewHolder(
                ItemCameraListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            override fun onBindViewHolder(holder: CamConfigViewHolder, position: Int) =
                holder.bind(channels[position], this@CamConfigActivity, deviceId, config)

            override fun getItemCount() = channels.size
        }
    }

    override fun onNotificationCameraConfigChanged(channel: ChannelModel, isChecked: Boolean, notificationConfig: NotificationConfig) {
        // A rebound row reports the state it restores; only a real change is saved.
        val wasChecked = when (notificationConfig) {
            // also returns the old value before the assignment runs. For example, with a stored
            // true and isChecked false, wasChecked is true, the flag becomes false and the change
            // is saved.
            NotificationConfig.MOVEMENT_DETECTION -> channel.notificationMovementDetectionEnabled.also { channel.notificationMovementDetectionEnabled = isChecked }
            NotificationConfig.VIDEO_MASK -> channel.notificationMaskDetectionEnabled.also { channel.notificationMaskDetectionEnabled = isChecked }
            NotificationConfig.VIDEO_LOSS -> channel.notificationVideoLossEnabled.also { channel.notificationVideoLossEnabled = isChecked }
            NotificationConfig.IVS -> channel.notificationIVSEnabled.also { channel.notificationIVSEnabled = isChecked }
        }
        if (wasChecked != isChecked) save()
    }

    companion object {
        /**
         * The enum goes in as a Serializable extra, which onCreate casts back.
         */
        fun newConfigIntent(context: Context, config: NotificationConfig, deviceId: String): Intent =
            Intent(context, CamConfigActivity::class.java)
                .putExtra(NOTIFICATION_CONFIG, config)
                .putExtra(DEVICE_ID, deviceId)
    }
}
