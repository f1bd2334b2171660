/*
 * Gson model of global_settings, mapping snake_case keys to Kotlin properties. The fields are
 * non-null in Kotlin, but this class has no no-arg constructor, so Gson builds it without running
 * its constructor. A key missing from the JSON therefore leaves a String null and an Int 0.
 */
package com.pelretra.isiclite.network.pokos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GlobalSettings(
        @SerializedName("live_view_channels_number")
        @Expose
        val liveViewChannelsNumber: Int,
        @SerializedName("live_view_extra_stream_only")
        @Expose
        val isLiveViewExtraStreamOnly: Boolean,
        @SerializedName("playback_view_max_channels")
        @Expose
        val playbackViewMaxChannels: Int,
        @SerializedName("relay_conn_max_duration")
        @Expose
        val relayConnMaxDuration: Int,
        @SerializedName("min_version_compatibility")
        @Expose
        val minVersionCompatibility: String,
        @SerializedName("api_max_page_size")
        @Expose
        val apiMaxPageSize: Int,
        @SerializedName("api_upload_max_list_size")
        @Expose
        val apiUploadMaxListSize: Int
)
