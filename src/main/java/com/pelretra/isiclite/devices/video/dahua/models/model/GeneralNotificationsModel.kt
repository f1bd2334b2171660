/*
 * Holds three disk-notification toggles; by default only the disk-full notification is off.
 */
package com.pelretra.isiclite.devices.video.dahua.models.model

data class GeneralNotificationsModel(
    var notificationDiskFullEnabled: Boolean = false,
    var notificationNoDiskEnabled: Boolean = true,
    var notificationDiskErrorEnabled: Boolean = true
)
