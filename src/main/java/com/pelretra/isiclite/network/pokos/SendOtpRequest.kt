package com.pelretra.isiclite.network.pokos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * First OTP step: the address to send the code to and the hCaptcha token proving a person asked.
 */
data class SendOtpRequest(
    @Expose
    @SerializedName("email")
    val email: String,

    @Expose
    @SerializedName("captcha_token")
    val captchaToken: String
)
