/*
 * Gson record; JSON keys latest_timestamp and mobile_name fill the camelCase properties, code and
 * entity match directly.
 */
package com.pelretra.isiclite.utils.models

import com.google.gson.annotations.SerializedName

data class TimestampNotification(
    val code : Int,
    var entity : String,
    @SerializedName("latest_timestamp") val latestTimestamp: String,
    @SerializedName("mobile_name") val mobileName: String,
)
