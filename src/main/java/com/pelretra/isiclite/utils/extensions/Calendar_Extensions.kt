/*
 * Converts Calendar fields into the SDK's NET_TIME struct and formats java.time month, year-month
 * and weekday names in the app's language.
 */
package com.pelretra.isiclite.utils.extensions

import android.os.Build
import androidx.annotation.RequiresApi
import com.company.NetSDK.NET_TIME
import com.pelretra.isiclite.utils.helpers.LanguageHelper
import java.time.DayOfWeek
import java.time.Month
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Calendar

/**
 * A getter rather than a stored value, so each call reads the current app locale and picks up
 * language changes.
 */
private val appLocale get() = LanguageHelper.getAppLocale()

fun Calendar.toNET_TIME(): NET_TIME {
    return NET_TIME().apply {
        dwYear = get(Calendar.YEAR).toLong()
        // Calendar months run 0–11, so NET_TIME gets 1–12; NET_TIME.toCalendar subtracts the 1
        // again.
        dwMonth = get(Calendar.MONTH).toLong() + 1
        dwDay = get(Calendar.DAY_OF_MONTH).toLong()
        // HOUR_OF_DAY gives 0–23, and milliseconds are dropped because NET_TIME has no field for
        // them.
        dwHour = get(Calendar.HOUR_OF_DAY).toLong()
        dwMinute = get(Calendar.MINUTE).toLong()
        dwSecond = get(Calendar.SECOND).toLong()
    }
}

/**
 * Yields "<month> - <year>" and passes short=false explicitly, so the month is spelled in full,
 * unlike Month.displayText's own default.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun YearMonth.displayText(short: Boolean = false) = "${month.displayText(short)} - $year"

/**
 * Capitalizes the first letter for locales whose month names are lowercase; names already
 * capitalized stay unchanged.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun Month.displayText(short: Boolean = true): String =
    getDisplayName(TextStyle.SHORT.takeIf { short } ?: TextStyle.FULL, appLocale)
        .replaceFirstChar { if (it.isLowerCase()) it.titlecase(appLocale) else it.toString() }

/**
 * NARROW style usually gives one letter per weekday, which may repeat between days.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun DayOfWeek.displayText(uppercase: Boolean = false) =
    getDisplayName(TextStyle.NARROW, appLocale)
        .let { if (uppercase) it.uppercase(appLocale) else it }
