/*
 * Rebuilds a Calendar from NET_TIME fields in the default time zone and converts it to epoch
 * milliseconds.
 */
package com.pelretra.isiclite.utils.extensions

import com.company.NetSDK.NET_TIME
import java.util.Calendar

fun NET_TIME.toCalendar(): Calendar {
    // The instance starts at the current time, and only the listed fields are overwritten.
    // MILLISECOND keeps the current instant's value, and the lenient Calendar rolls over values
    // out of range (dwMonth 13 becomes January of the next year).
    return Calendar.getInstance().apply {
        set(Calendar.YEAR, dwYear.toInt())
        set(Calendar.MONTH, dwMonth.toInt() - 1)
        set(Calendar.DAY_OF_MONTH, dwDay.toInt())
        set(Calendar.HOUR_OF_DAY, dwHour.toInt())
        set(Calendar.MINUTE, dwMinute.toInt())
        set(Calendar.SECOND, dwSecond.toInt())
    }
}

fun NET_TIME.toMillis(): Long {
    return toCalendar().timeInMillis
}
