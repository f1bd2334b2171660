/*
 * Carries four connectivity flags that Gson exchanges under snake_case keys, with every flag
 * marked for Expose. Each flag is false when the class is constructed without arguments.
 */
package com.pelretra.isiclite.devices.video.dahua.models.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ConnectionsDTO(
    @Expose
    @SerializedName("is_cloud_enabled")
    var isCloudEnabled: Boolean = false,
    @Expose
    @SerializedName("is_ddns_enabled")
    var isDdnsEnabled: Boolean = false,
    @Expose
    @SerializedName("is_main_ip_enabled")
    var isMainIpEnabled: Boolean = false,
    @Expose
    @SerializedName("is_extra_ip_enabled")
    var isExtraIpEnabled: Boolean = false,
)
