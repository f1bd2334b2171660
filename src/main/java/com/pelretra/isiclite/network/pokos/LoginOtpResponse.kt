/*
 * Gson model of the OTP login reply, holding a nullable JWT access token.
 */
package com.pelretra.isiclite.network.pokos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginOtpResponse(
    @SerializedName("jwt_token")
    @Expose
    var accessToken: String? = null
)
