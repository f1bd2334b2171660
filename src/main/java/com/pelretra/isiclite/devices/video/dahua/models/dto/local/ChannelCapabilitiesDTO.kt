/*
 * Holds one channel's ordering, visibility and quality choices, with Gson mapping the annotated
 * fields to snake_case JSON keys. The two switch methods change the quality fields in place.
 */
package com.pelretra.isiclite.devices.video.dahua.models.dto.local

import com.google.gson.annotations.SerializedName
import com.pelretra.isiclite.devices.video.dahua.enums.VideoQuality

data class ChannelCapabilitiesDTO(
    var index: Long,
    @SerializedName("order")
    var order: Int? = null,
    @SerializedName("hidden")
    var hidden: Boolean = false,
    @SerializedName("live_quality")
    var liveQuality: VideoQuality,
    @SerializedName("playback_quality")
    var playbackQuality: VideoQuality,
){
    /**
     * Toggles between two levels: LOW becomes HIGH, and any other value becomes LOW.
     */
    fun switchLiveQuality() {
        liveQuality = if (liveQuality == VideoQuality.LOW) {
            VideoQuality.HIGH
        } else {
            VideoQuality.LOW
        }
    }

    /**
     * Uses the same toggle rule as live quality, but changes only the playback quality.
     */
    fun switchPlaybackQuality() {
        playbackQuality = if (playbackQuality == VideoQuality.LOW) {
            VideoQuality.HIGH
        } else {
            VideoQuality.LOW
        }
    }
}
