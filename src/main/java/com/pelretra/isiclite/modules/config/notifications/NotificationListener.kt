/*
 * Callbacks a notification row uses to report a tap on the item and a tap on its delete control.
 */
package com.pelretra.isiclite.modules.config.notifications

import com.pelretra.isiclite.devices.video.dahua.models.model.NotificationModel

interface NotificationListener {
    fun onNotificationPressed(notification: NotificationModel)
    fun onRemoveNotificationPressed(notification: NotificationModel)
}
