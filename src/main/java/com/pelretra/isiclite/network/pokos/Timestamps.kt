/*
 * Gson model holding the latest-update timestamps for video devices, bookmarks and user settings
 * as raw strings, each null when its JSON key is absent.
 */
package com.pelretra.isiclite.network.pokos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Timestamps(
    @SerializedName("isic_video_device_latest_update")
    @Expose
    var videoDevicesLatestUpdate: String? = null,

    @SerializedName("isic_bookmarks_latest_update")
    @Expose
    var bookmarksLatestUpdate: String? = null,

    @SerializedName("isic_user_settings_latest_update")
    @Expose
    var userSettingsLatestUpdate: String? = null
)
