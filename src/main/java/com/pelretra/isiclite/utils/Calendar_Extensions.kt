package com.pelretra.isiclite.utils

import com.company.NetSDK.NET_TIME
import java.util.Calendar

public fun Calendar.toNET_TIME(): NET_TIME {
    val time = NET_TIME()
    time.dwYear = this.get(Calendar.YEAR)
    // Calendar months are zero-based while NET_TIME months start at 1, so March (2) becomes 3.
    time.dwMonth = this.get(Calendar.MONTH) + 1
    time.dwDay = this.get(Calendar.DAY_OF_MONTH)
    time.dwHour = this.get(Calendar.HOUR_OF_DAY)
    time.dwMinute = this.get(Calendar.MINUTE)
    time.dwSecond = this.get(Calendar.SECOND)
    return time
}
