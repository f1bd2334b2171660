/*
 * Gson-mapped record for one channel of a device as returned by the cloud. Each property is bound
 * to its JSON key through a field-level SerializedName, so property names can differ from the
 * keys.
 */
package com.pelretra.isiclite.modules.cloud

import com.google.gson.annotations.SerializedName

class DahuaChannelCloudModel(
    @field:SerializedName("id") var id: String,
    @field:SerializedName("chlid") var int: Int,
    @field:SerializedName("name") var name: String,
    @field:SerializedName("devid") var deviceId: String,
    @field:SerializedName("dev_user") var user: String,
    @field:SerializedName("dev_pass") var password: String,
    @field:SerializedName("dev_port") var port: Int,
    @field:SerializedName("shared") var shared: Boolean,
    @field:SerializedName("ptz") var ptz: Int,
    @field:SerializedName("state") var state: Int,
    @field:SerializedName("type") var type: Int
)
