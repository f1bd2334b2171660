/*
 * Gson model of the capabilities response, pairing the timestamps object with the global_settings
 * object.
 */
package com.pelretra.isiclite.network.pokos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Capabilities(
        @SerializedName("timestamps")
        @Expose
        val timestamps: Timestamps,
        @SerializedName("global_settings")
        @Expose
        val globalSettings: GlobalSettings
)
