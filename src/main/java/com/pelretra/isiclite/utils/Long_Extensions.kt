/*
 * Turns epoch milliseconds into a Calendar in the default time zone and, through that Calendar,
 * into NET_TIME.
 */
package com.pelretra.isiclite.utils

import com.company.NetSDK.NET_TIME
import java.util.Calendar

public fun Long.toCalendar(): Calendar {
    val calendar = Calendar.getInstance()
    calendar.setTimeInMillis(this)

    return calendar
}

public fun Long.toNET_TIME(): NET_TIME {
    return this.toCalendar().toNET_TIME()
}
