/*
 * Notification data for one device from the backup JSON, with the annotated fields read under the
 * exact key names given.
 */
package com.pelretra.isiclite.backup.models

import com.google.gson.annotations.SerializedName

class ISIC6Notification (
    @SerializedName("enable") var isEnable : Boolean = false,
    @SerializedName("MotionDetect_notification") var motionDetectNotificationString : String = "",
    @SerializedName("CamMasking_notification") var camMaskingNotificationString : String = "",
    @SerializedName("NoDisk_notification") var noDiskNotificationString : String = "",
    @SerializedName("LowSpace_notification") var lowSpaceNotificationString : String = "",
    @SerializedName("DiskError_notification") var diskErrorNotificationString : String = "",
    var motionDetectNotification : ArrayList<Int> = ArrayList(),
    var camMaskingNotification : ArrayList<Int> = ArrayList(),
    var noDiskNotification : ArrayList<Int> = ArrayList(),
    var lowSpaceNotification : ArrayList<Int> = ArrayList(),
    var diskErrorNotification : ArrayList<Int> = ArrayList()
)
