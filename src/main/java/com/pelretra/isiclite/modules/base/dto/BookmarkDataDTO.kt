/*
 * Holds one entry of a bookmark's JSON data list; every field may be null, and toBookmarkDataModel
 * replaces nulls with zero or empty.
 */
package com.pelretra.isiclite.modules.base.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BookmarkDataDTO(
    @Expose var order: Int? = null,
    @Expose @SerializedName("local_device_id") var localDeviceId: String? = null,
    @Expose @SerializedName("channel_index") var channelIndex: Long? = null,
)
