/*
 * Holds a camera channel's identity, its notification switches, its live and playback video
 * quality and a hidden flag, and stores the whole object as JSON through encode and decode. decode
 * fills in any quality field that Gson left null, so a decoded model has both qualities set.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.pelretra.isiclite.devices.video.dahua.enums.VideoQuality

class DahuaChannelModel(name: String, index: Long, deviceId: String? = null) {

    // Main attributes
    @SerializedName("name")
    var name: String

    /**
     * Stored under the key channel in JSON.
     */
    @SerializedName("channel")
    var index: Long

    @SerializedName("deviceId")
    var deviceId: String?

    // Extra attributes
    @SerializedName("movement_notification")
    var isMovementEnabled: Boolean = false

    @SerializedName("mask_notification")
    var isMaskEnabled: Boolean = false

    @SerializedName("loss_notification")
    var isLossEnabled: Boolean = false

    @SerializedName("ivs_notification")
    var isIvsEnabled: Boolean = false

    @SerializedName("notification")
    var isNotificationsEnabled: Boolean = false

    @SerializedName("live_quality")
    var liveQuality: VideoQuality = VideoQuality.LOW

    @SerializedName("playback_quality")
    var playbackQuality: VideoQuality = VideoQuality.HIGH

    @SerializedName("hidden")
    var isHidden: Boolean = false

    init {
        this.name = name
        this.index = index
        this.deviceId = deviceId
    }

    /**
     * With name Front, index 2 and no device id, this yields Front - channel 2 - deviceId { null
     * }.
     */
    override fun toString(): String {
        return "$name - channel $index - deviceId { $deviceId }"
    }

    fun encode(): String {
        val gson = Gson()
        return gson.toJson(this)
    }

    companion object {
        /**
         * Gson does not run the initializers, so quality fields whose keys are missing from the
         * JSON are set back to their defaults here.
         */
        fun decode(serializedChannel: String): DahuaChannelModel {
            val gson = Gson()
            val model = gson.fromJson(serializedChannel, DahuaChannelModel::class.java)
            // Reading the property as Any? keeps the null check meaningful, since Kotlin types
            // liveQuality as non-null and would treat a direct comparison with null as always
            // false.
            val live: Any? = model.liveQuality
            if (live == null) model.liveQuality = VideoQuality.LOW
            val playback: Any? = model.playbackQuality
            if (playback == null) model.playbackQuality = VideoQuality.HIGH
            return model
        }
    }
}
