/*
 * Treats a Long as epoch milliseconds in the default time zone and converts it to a Calendar, then
 * to NET_TIME.
 */
package com.pelretra.isiclite.utils.extensions

import com.company.NetSDK.NET_TIME
import java.util.Calendar

fun Long.toNET_TIME(): NET_TIME {
    return toCalendar().toNET_TIME()
}

fun Long.toCalendar(): Calendar {
    return Calendar.getInstance().apply {
        timeInMillis = this@toCalendar
    }
}
