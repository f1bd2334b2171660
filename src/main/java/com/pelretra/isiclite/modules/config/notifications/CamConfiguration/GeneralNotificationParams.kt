/*
 * Bundles a device, a name, a nullable checked state and a nullable config type into one data
 * value.
 */
package com.pelretra.isiclite.modules.config.notifications.CamConfiguration

import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.modules.config.notifications.NotificationsActivity

data class GeneralNotificationParams(var device: DahuaDevice, var name: String, var isChecked: Boolean?, var type : NotificationsActivity.NotificationConfig?)
