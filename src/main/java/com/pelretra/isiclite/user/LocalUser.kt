/*
 * Gson-mapped wrapper that nests an optional User under the "user" key.
 */
package com.pelretra.isiclite.user

import com.google.gson.annotations.SerializedName

class LocalUser(
        @SerializedName("user") var user: User? = null
)
