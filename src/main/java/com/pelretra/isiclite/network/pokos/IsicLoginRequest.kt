/*
 * Body of the v1 login call. Every field is nullable with a null default, so an empty instance can
 * be built and filled in later.
 */
package com.pelretra.isiclite.network.pokos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class IsicLoginRequest(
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
