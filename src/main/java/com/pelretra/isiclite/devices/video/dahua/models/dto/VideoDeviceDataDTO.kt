/*
 * Holds one video device's settings, credentials, channels, alarm, multibox, notification and
 * connection data as a Gson-mapped record. Each property carries @Expose, so Gson includes it even
 * when built to skip unexposed fields. @SerializedName maps snake_case JSON keys such as "main_ip"
 * onto the camelCase properties.
 */
package com.pelretra.isiclite.devices.video.dahua.models.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property except connections has a default, so code that builds one directly must always
 * supply connections. extraIp starts as two empty strings, and the lists start empty rather than
 * null.
 */
data class VideoDeviceDataDTO(
    @Expose
    var name: String? = null,
    @Expose
    var model: String? = null,
    @Expose
    @SerializedName("service_port")
    var servicePort: Int? = null,
    @Expose
    @SerializedName("firmware_version")
    var firmwareVersion: String? = null,
    @Expose
    @SerializedName("build_date")
    var buildDate: String? = null,
    @Expose
    @SerializedName("local_channels_count")
    var localChannelsCount: Int? = null,
    @Expose
    @SerializedName("remote_channels_count")
    var remoteChannelsCount: Int? = null,
    @Expose
    var username: String? = null,
    @Expose
    var password: String? = null,
    @Expose
    @SerializedName("main_ip")
    var mainIp: String? = null,
    @Expose
    @SerializedName("extra_ip")
    var extraIp: Array<String> = arrayOf("", ""),
    @Expose
    var ddns: String? = null,
    @Expose
    @SerializedName("compatibility_mode")
    var compatibilityMode: Boolean = false,
    @Expose
    var channels: List<ChannelDTO> = listOf(),
    @Expose
    @SerializedName("local_alarm")
    var localAlarm: LocalAlarmDTO? = null,
    @Expose
    var multiboxes: List<MultiboxDTO> = listOf(),
    @Expose
    @SerializedName("general_notifications")
    var generalNotifications: GeneralNotificationsDTO? = null,
    @Expose
    var connections: ConnectionsDTO
)
