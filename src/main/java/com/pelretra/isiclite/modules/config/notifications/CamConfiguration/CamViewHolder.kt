/*
 * Binds one camera row for a fixed notification type. It shows the channel name and a locally
 * stored snapshot, or a placeholder when none exists. It sets the switch from the channel's flag
 * for that type, and reports toggles to the listener with the channel, the new state and the type.
 */
package com.pelretra.isiclite.modules.config.notifications.CamConfiguration

import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.dahua.models.DahuaChannelModel
import com.pelretra.isiclite.modules.config.notifications.CamConfiguration.Listeners.NotificationConfigListener
import com.pelretra.isiclite.modules.config.notifications.NotificationsActivity
import com.pelretra.isiclite.modules.config.notifications.NotificationsActivity.NotificationConfig.*
import com.pelretra.isiclite.storage.FileManager

class CamViewHolder(
    itemView: View,
    val listener: NotificationConfigListener,
    val notificationConfig: NotificationsActivity.NotificationConfig
) : RecyclerView.ViewHolder(itemView) {

    fun setup(channel: DahuaChannelModel?) {

        // A row whose channel or deviceId is null is not bound at all, so a recycled holder keeps
        // its previous content.
        channel?.deviceId?.let { deviceId ->

            itemView.apply {

                findViewById<TextView>(R.id.cam_name).text = channel.name

                // The snapshot is looked up by deviceId and channel index, and a null result shows
                // the placeholder drawable instead.
                val snapshot = FileManager.getLocalSnapshot(deviceId, channel.index)
                snapshot?.let {
                    findViewById<ImageView>(R.id.snapshot_image).setImageBitmap(it)
                } ?: findViewById<ImageView>(R.id.snapshot_image).setImageResource(R.drawable.ic_no_snapshot_black)

                // The listener is set before isChecked below, so a state change during binding is
                // also reported to the listener.
                findViewById<Switch>(R.id.switchButton).setOnCheckedChangeListener { _, b ->
                    listener.onNotificationCameraConfigChanged(
                        channel,
                        b,
                        notificationConfig
                    )
                }

                // Types other than these four leave the switch in whatever state it already had.
                when (notificationConfig) {
                    MOVEMENT_DETECTION ->
                        findViewById<Switch>(R.id.switchButton).isChecked =
                            channel.isMovementEnabled
                    VIDEO_MASK -> findViewById<Switch>(R.id.switchButton).isChecked =
                        channel.isMaskEnabled
                    VIDEO_LOSS -> findViewById<Switch>(R.id.switchButton).isChecked =
                        channel.isLossEnabled
                    IVS -> findViewById<Switch>(R.id.switchButton).isChecked =
                        channel.isIvsEnabled
                    else -> {
                    }
                }
            }
        }
    }
}
