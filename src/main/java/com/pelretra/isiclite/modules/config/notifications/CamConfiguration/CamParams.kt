/*
 * Data holder pairing one channel with a notification type and four nullable flags for movement,
 * mask, loss and IVS. Equality compares all six fields.
 */
package com.pelretra.isiclite.modules.config.notifications.CamConfiguration

import com.pelretra.isiclite.devices.video.dahua.models.DahuaChannelModel
import com.pelretra.isiclite.modules.config.notifications.NotificationsActivity

data class CamParams(var channel: DahuaChannelModel, var type: NotificationsActivity.NotificationConfig?, var isMovActivated: Boolean?,
					 var isMaskActivated: Boolean?, var isLossActivated: Boolean?, var isIvsActivated: Boolean?)
