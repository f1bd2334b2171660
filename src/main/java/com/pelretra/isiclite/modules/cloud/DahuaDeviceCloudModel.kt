/*
 * Gson-mapped record for one cloud device, holding its login credentials, ports, status and model
 * data, with its channels nested as a list of channel records read from the channels array.
 */
package com.pelretra.isiclite.modules.cloud

import com.google.gson.annotations.SerializedName

class DahuaDeviceCloudModel(
    @field:SerializedName("dev_id") var id: String,
    @field:SerializedName("dev_user") var user: String,
    @field:SerializedName("dev_pass") var password: String,
    @field:SerializedName("dev_port") var port: Int,
    @field:SerializedName("dev_http_port") var httpPort: Int,
    @field:SerializedName("name") var name: String,
    @field:SerializedName("status_sp") var status: Int,
    @field:SerializedName("model") var model: String,
    @field:SerializedName("vendor") var vendor: String,
    @field:SerializedName("channels") var channels: ArrayList<DahuaChannelCloudModel>
)
