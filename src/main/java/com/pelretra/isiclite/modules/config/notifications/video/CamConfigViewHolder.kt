/*
 * Binds one camera row of a notification settings list: it shows the channel name, a locally
 * stored snapshot or a placeholder icon, and a switch set from whichever notification type the
 * list is showing. Toggling the switch reports the channel, its new state and that notification
 * type to the listener, and the switch gets a content id built from the type and the row position.
 */
package com.pelretra.isiclite.modules.config.notifications.video

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemCameraListBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelModel
import com.pelretra.isiclite.modules.config.notifications.NotificationsActivity
import com.pelretra.isiclite.storage.FileManager
import com.pelretra.isiclite.utils.ContentDescriptionValues

class CamConfigViewHolder(
    private val binding: ItemCameraListBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        channel: ChannelModel?,
        listener: CamConfigListener,
        deviceId: String?,
        notificationConfig: NotificationsActivity.NotificationConfig
    ) {
        // Nothing is bound when either the channel or the device id is missing.
        if (channel == null) return
        if (deviceId == null) return

        binding.camName.text = channel.name
        // Snapshots are looked up by device id and channel index; null means no stored snapshot.
        val bitmap = FileManager.getLocalSnapshot(deviceId, channel.index)

        // A real snapshot is stretched to fill the view, while the placeholder icon is centred
        // without scaling up.
        if (bitmap != null) {
            binding.snapshotImage.setImageBitmap(bitmap)
            binding.snapshotImage.scaleType = ImageView.ScaleType.FIT_XY
        } else {
            binding.snapshotImage.setImageResource(R.drawable.ic_no_snapshot_outlined)
            binding.snapshotImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
        }

        binding.switchButton.setOnCheckedChangeListener { _, isChecked ->
            listener.onNotificationCameraConfigChanged(channel, isChecked, notificationConfig)
        }

        // Each of the four notification types reads its own flag from the channel, so one row
        // layout serves every type.
        when (notificationConfig) {
            NotificationsActivity.NotificationConfig.MOVEMENT_DETECTION -> {
                binding.switchButton.isChecked = channel.notificationMovementDetectionEnabled
            }

            NotificationsActivity.NotificationConfig.VIDEO_MASK -> {
                binding.switchButton.isChecked = channel.notificationMaskDetectionEnabled
            }

            NotificationsActivity.NotificationConfig.VIDEO_LOSS -> {
                binding.switchButton.isChecked = channel.notificationVideoLossEnabled
            }

            NotificationsActivity.NotificationConfig.IVS -> {
                binding.switchButton.isChecked = channel.notificationIVSEnabled
            }
        }

        // The id value joins the type name and the one-based row position, so the first row under
        // MOVEMENT_DETECTION gets MOVEMENT_DETECTION1.
        ContentDescriptionValues.setContentId(
            binding.switchButton,
            "SWITCH_BUTTON",
            "$notificationConfig${this.absoluteAdapterPosition.plus(1)}"
        )
    }
}
