/*
 * Declares one callback for a channel's notification switch changing, passing the channel, its new
 * checked state and the notification configuration.
 */
package com.pelretra.isiclite.modules.config.notifications.video

import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelModel
import com.pelretra.isiclite.modules.config.notifications.NotificationsActivity

interface CamConfigListener {
    fun onNotificationCameraConfigChanged(
        channel: ChannelModel,
        isChecked: Boolean,
        notificationConfig: NotificationsActivity.NotificationConfig
    )
}
