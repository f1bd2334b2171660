/*
 * One device entry from the backup JSON; SerializedName keys map JSON names onto these properties,
 * and defaults stay for keys the JSON lacks.
 */
package com.pelretra.isiclite.backup.models

import com.google.gson.annotations.SerializedName

class ISIC6Device (
    @SerializedName("p2p") var isP2p : Boolean = false,
    @SerializedName("ip_serial")var ipDdnsSerial : String = "",
    @SerializedName("service_port")var servicePort : Int = 0,
    @SerializedName("name") var name : String = "",
    @SerializedName("password") var password : String = "",
    @SerializedName("username") var username : String = "",
    @SerializedName("notification") var notification : ISIC6Notification? = null,
)
