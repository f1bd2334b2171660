package com.pelretra.isiclite.network.pokos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Error body of the cloud API; code tells cases apart that share an HTTP status (e.g. 3022
 * session already closed, 4093 invalid OTP code).
 */
data class ErrorResponse(
    @Expose
    @SerializedName("code")
    val code: Int? = null,

    @Expose
    @SerializedName("message")
    val message: String? = null
)
