/*
 * Gson-mapped account record with optional cloud credentials set through the constructor, plus
 * device and group lists that start empty and can be filled or replaced later.
 */
package com.pelretra.isiclite.user

import com.google.gson.annotations.SerializedName
import com.pelretra.isiclite.devices.video.dahua.models.DahuaDeviceModel
import com.pelretra.isiclite.modules.base.Group

class User (
    @SerializedName(value = "cloud_username") var cloudUser: String? = null,
    @SerializedName(value = "cloud_password") var cloudPassword: String? = null
) {
    @SerializedName(value = "devices") var devices = ArrayList<DahuaDeviceModel>()
    @SerializedName(value = "groups") var groups = ArrayList<Group>()
}
