/*
 * Carries device, account and connection-count data as one flat Gson object with snake_case keys.
 * Every field is marked @Expose, so a Gson instance that skips unannotated fields still writes all
 * of them. @SerializedName sets the JSON key wherever it differs from the property name.
 */
package com.pelretra.isiclite.utils.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ElasticSearchParams(
    @Expose
    @SerializedName("itb_account_username")
    val itbAccUsername: String,

    @Expose
    @SerializedName("itb_cloud_username")
    val itbCloudUsername: String,

    @Expose
    val uuid: String,

    @Expose
    val app: String,

    @Expose
    @SerializedName("operating_system")
    val operatingSystem: String,

    @Expose
    val version: String,

    @Expose
    val build: Int,

    @Expose
    @SerializedName("device_model")
    val deviceModel: String,

    @Expose
    @SerializedName("device_manufacturer")
    val deviceManufacturer: String,

    @Expose
    @SerializedName("device_os")
    val deviceOs: Int,

    @Expose
    @SerializedName("video_device_count")
    val videoDeviceCount: Int,

    @Expose
    @SerializedName("bookmark_count")
    val bookmarkCount: Int,

    @Expose
    @SerializedName("ipv4_connection_count")
    val ipv4ConnectionCount: Int,

    @Expose
    @SerializedName("ddns_connection_count")
    val ddnsConnectionCount: Int,

    @Expose
    @SerializedName("p2p_connection_count")
    val p2pConnectionCount: Int,

    @Expose
    @SerializedName("extra_ip_connection_count")
    val extraIpConnectionCount: Int,

    @Expose
    @SerializedName("zeroed_serial_number_count")
    val zeroedSerialNumberCount: Int,

    @Expose
    @SerializedName("blank_serial_number_count")
    val blankSerialNumberCount: Int,

    @Expose
    @SerializedName("migrate_from_local_mode")
    val migrateFromLocalMode: Boolean,

    @Expose
    @SerializedName("migrate_from_itb_cloud")
    val migrateFromItbCloud: Boolean
)
