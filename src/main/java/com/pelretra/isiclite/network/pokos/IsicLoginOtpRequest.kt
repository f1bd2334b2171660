/*
 * Body of the v2 OTP login call. It pairs username and otp_code with the same client_id,
 * client_desc and notification_id fields that IsicLoginRequest sends.
 */
package com.pelretra.isiclite.network.pokos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class IsicLoginOtpRequest(
        @Expose
        @SerializedName("username")
        var username: String? = null,

        @Expose
        @SerializedName("otp_code")
        var otpCode: String? = null,

        @Expose
        @SerializedName("client_id")
        var clientId: String? = null,

        @Expose
        @SerializedName("client_desc")
        var clientDesc: String? = null,

        @Expose
        @SerializedName("notification_id")
        var notificationId: String? = null
)
