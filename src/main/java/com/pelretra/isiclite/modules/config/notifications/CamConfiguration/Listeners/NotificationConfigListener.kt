/*
 * Declares the callbacks that notification configuration screens use to report a toggled setting.
 * There is one method per kind of item: a camera channel together with its notification config, an
 * alarm input, a multibox input given by two indices, and a general notification type named by a
 * string.
 */
package com.pelretra.isiclite.modules.config.notifications.CamConfiguration.Listeners

import com.pelretra.isiclite.devices.video.dahua.models.AlarmInput
import com.pelretra.isiclite.devices.video.dahua.models.DahuaChannelModel
import com.pelretra.isiclite.modules.config.notifications.NotificationsActivity

interface NotificationConfigListener {
    fun onNotificationCameraConfigChanged(channel: DahuaChannelModel,
                                          isChecked: Boolean,
                                          notificationConfig: NotificationsActivity.NotificationConfig)

    fun onNotificationAlarmConfigChanged(alarmInput: AlarmInput, isChecked: Boolean)

    fun onNotificationMultiboxConfigChanged(multiboxIndex: Int, index: Int, isChecked: Boolean)

    fun onNotificationGeneralNotificationConfigChanged(generalNotificationType: String, isChecked: Boolean)

}
