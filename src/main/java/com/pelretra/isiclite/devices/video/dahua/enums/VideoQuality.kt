/*
 * Gson reads and writes each quality as its numeric text, such as "3" for LOW; fromValue maps the
 * integer the same way, and an unlisted code like 1 gives UNKNOWN.
 */
package com.pelretra.isiclite.devices.video.dahua.enums

import com.google.gson.annotations.SerializedName

/**
 * Descreve os tipos de qualidade de vídeo suportados
 */
enum class VideoQuality(val value: Int) {
    @SerializedName(value = "3")
    LOW(value = 3),

    @SerializedName(value = "2")
    HIGH(value = 2),

    @SerializedName(value = "-1")
    UNKNOWN(value = -1),
    ;

    companion object {
        fun fromValue(value: Int) = values().associateBy { it.value }[value] ?: UNKNOWN
    }
}
