/*
 * Immutable device clock reading with date, time, timeZone and a bEnable flag.
 */
package com.pelretra.isiclite.devices.video.dahua.models

data class DahuaDeviceTime(
        val bEnable: Boolean,
        val timeZone: Int,
        val day: Long,
        val month: Long,
        val year: Long,
        val hour: Long,
        val minute: Long
)
