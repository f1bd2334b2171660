/*
 * Rebuilds a Calendar from NET_TIME in the default time zone, shifting the month back to 0-based.
 */
package com.pelretra.isiclite.utils

import com.company.NetSDK.NET_TIME
import java.util.Calendar

fun NET_TIME.toCalendar(): Calendar {
    // Starts from the current time, so the milliseconds come from now and are not zeroed.
    val instance = Calendar.getInstance()

    instance.set(Calendar.YEAR, this.dwYear.toInt())
    instance.set(Calendar.MONTH, this.dwMonth.toInt() - 1)
    instance.set(Calendar.DAY_OF_MONTH, this.dwDay.toInt())

    instance.set(Calendar.HOUR_OF_DAY, this.dwHour.toInt())
    instance.set(Calendar.MINUTE, this.dwMinute.toInt())
    instance.set(Calendar.SECOND, this.dwSecond.toInt())

    return instance
}

fun NET_TIME.toMillis(): Long {
    return this.toCalendar().timeInMillis
}
