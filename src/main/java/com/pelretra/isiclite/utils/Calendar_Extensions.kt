/*
 * Copies a Calendar's date and time into the SDK's NET_TIME struct, down to whole seconds.
 */
package com.pelretra.isiclite.utils

import com.company.NetSDK.NET_TIME
import java.util.Calendar

public fun Calendar.toNET_TIME(): NET_TIME {
    val time = NET_TIME()
    time.dwYear = this.get(Calendar.YEAR).toLong()
    // Calendar months start at 0, so March (2) is stored as 3.
    time.dwMonth = this.get(Calendar.MONTH).toLong() + 1
    time.dwDay = this.get(Calendar.DAY_OF_MONTH).toLong()
    time.dwHour = this.get(Calendar.HOUR_OF_DAY).toLong()
    time.dwMinute = this.get(Calendar.MINUTE).toLong()
    time.dwSecond = this.get(Calendar.SECOND).toLong()
    return time
}
