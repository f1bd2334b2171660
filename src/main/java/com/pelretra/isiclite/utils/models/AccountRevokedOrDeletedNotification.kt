/*
 * Gson maps this notice; JSON key mobile_name fills mobileName, other keys match.
 */
package com.pelretra.isiclite.utils.models

import com.google.gson.annotations.SerializedName

data class AccountRevokedOrDeletedNotification (
    val code: Int,
    val message: String,
    val username: String,
    @SerializedName("mobile_name")
    val mobileName: String
)
