/*
 * Holds one named notification setting with its enabled flag and device id, and rebuilds it from
 * JSON through Gson.
 */
package com.pelretra.isiclite.modules.config.notifications.CamConfiguration

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.pelretra.isiclite.devices.video.dahua.models.DahuaDeviceModel

/**
 * Gson skips the transient device field both ways, so a decoded object always has a null device.
 */
class GeneralNotification(name: String,
                          @Transient var device: DahuaDeviceModel? = null,
                          @SerializedName("deviceId") var deviceId: String? = null){

    companion object {

        fun decode(serializedGeneralNotification: String): GeneralNotification =
                Gson().fromJson(serializedGeneralNotification, GeneralNotification::class.java)

    }

    @SerializedName("name")
    var name = name

    /**
     * Serialized under notification_enabled.
     */
    @SerializedName("notification_enabled")
    var isNotificationEnabled = false

}
