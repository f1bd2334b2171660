/*
 * Gson model of a token refresh reply: access, refresh and ID tokens plus an integer expiry, all
 * non-null in Kotlin with no defaults.
 */
package com.pelretra.isiclite.network.pokos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RefreshResponse(
    @SerializedName("access_token")
    @Expose
    var accessToken: String,

    @SerializedName("refresh_token")
    @Expose
    var refreshToken: String,

    @SerializedName("id_token")
    @Expose
    var idToken: String,

    @SerializedName("expires")
    @Expose
    var expires: Int
)
