/*
 * Holds one alarm setting for a device: an index, plus a checked state and notification config
 * type that may each be null.
 */
package com.pelretra.isiclite.modules.config.notifications.CamConfiguration

import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.modules.config.notifications.NotificationsActivity

data class AlarmParams(
        var device: DahuaDevice,
        var index: Int,
        var isChecked: Boolean?,
        var type: NotificationsActivity.NotificationConfig?
)
