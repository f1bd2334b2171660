/*
 * Binds one NotificationModel to a list row. The type code, through NotificationType, gives the
 * icon and title. The description comes from finding the notification's device by serial in
 * VideoManager, then naming the channel, multibox input or local alarm input the index points to.
 * Taps on the row and on the icon both report onNotificationPressed. The delete control reports
 * onRemoveNotificationPressed to the listener given to bind.
 */
package com.pelretra.isiclite.modules.config.notifications

import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemNotificationBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.models.model.NotificationModel
import com.pelretra.isiclite.devices.video.dahua.models.model.NotificationType
import com.pelretra.isiclite.utils.ContentDescriptionValues.setContentId

class NotificationViewHolder(private val binding: ItemNotificationBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(notification: NotificationModel, listener: NotificationListener) {
        val notificationType = NotificationType.fromValue(notification.type)

        binding.notificationImage.setImageResource(notificationType.getImageResource())
        binding.notificationTitle.text = itemView.context.getString(notificationType.getTitleResource())
        binding.notificationDate.text = notification.date
        binding.notificationDescription.text = getDescriptionByType(notification.channel, notification.serial, notification.type)

        binding.notificationLayout.setOnClickListener {
            listener.onNotificationPressed(notification)
        }

        binding.notificationImage.setOnClickListener {
            listener.onNotificationPressed(notification)
        }

        binding.notificationDelete.setOnClickListener {
            listener.onRemoveNotificationPressed(notification)
        }

        // Both ids use the 1-based adapter position read at bind time, e.g. the first row gets
        // "1".
        binding.notificationLayout.setContentId(
            "OPEN_NOTIFICATION",
            (absoluteAdapterPosition + 1).toString()
        )
        binding.notificationDelete.setContentId(
            "DELETE_NOTIFICATION",
            (absoluteAdapterPosition + 1).toString()
        )

    }

    /**
     * Returns an empty string when no device matches the serial. When the device exists but the
     * type has no branch below, channelName stays blank and only the device name is returned.
     */
    private fun getDescriptionByType(index: Int, serial: String, type: Int): String {
        val view = binding.root
        val context = view.context
        val deviceWrapper = VideoManager.getDeviceBySerial(serial)
        var channelName = ""

        deviceWrapper?.videoDevice?.let { selectedDevice ->
            when (type) {
                0, 1, 2, 5, 6, 7, 8, 12, 13, 14, 15, 16, 17 -> {

                    // Matched by the stored channel index, not list position; without a match the
                    // label falls back to the 1-based index.
                    val channel = selectedDevice.channels.find { it.index == index.toLong() }

                    channelName =
                        channel?.name ?: context.getString(R.string.channel_index, index + 1)

                }

                3 -> {

                    // The flat index is split into blocks of 16 inputs per multibox, e.g. index 35
                    // gives multibox 2 and input 3, shown as Multibox 3 and input 4.
                    val multiboxesAmount = 16

                    val multiboxIndex = index / multiboxesAmount
                    val multiboxInputIndex = index - (multiboxIndex * multiboxesAmount)

                    val multibox = selectedDevice.multiboxes.getOrNull(multiboxIndex)

                    val alarmInput = multibox?.inputs?.getOrNull(multiboxInputIndex)?.let {
                        alarmInput -> alarmInput.name
                    }

                    channelName = if (alarmInput != null) {
                        "Multibox ${multiboxIndex + 1} - $alarmInput"
                    } else {
                        "Multibox ${multiboxIndex + 1} - ${context.getString(R.string.alarm_input_index, multiboxInputIndex + 1)}"
                    }

                }

                4 -> {
                    // Matched by the input's own index; the fallback label is 1-based.
                    val alarmInput = selectedDevice.localAlarm.inputs.find {
                        it.index == index
                    }

                    channelName =
                        alarmInput?.name ?: context.getString(R.string.alarm_input_index, index + 1)
                }
            }

            return if (channelName.isNotBlank()) {
                itemView.context.getString(R.string.notification_description, channelName, selectedDevice.name)
            } else {
                selectedDevice.name
            }
        }

        return ""
    }
}
