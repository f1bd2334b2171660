/*
 * Lists the time zones offered in the general parameters, each with an integer value, a locality
 * string resource, a "UTC±hh:mm" offset text and a position used for display ordering. Lookups go
 * either by the integer value or by the exact offset text, and both fall back to GMT_22 (Brasília,
 * UTC-03:00) when nothing matches. The description property reads the application context at call
 * time to build a localized label from the locality.
 */
package com.pelretra.isiclite.devices.video.dahua.enums

import android.content.Context
import androidx.annotation.StringRes
import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.R

/**
 * Zonas de tempo do Time Zone de parâmetros gerais
 */
enum class TimeZone constructor(val value: Int, @StringRes val local: Int, val timeZone: String, val order: Int) {
    /**
     * The number in each constant name is its value, not its hour offset: GMT_4 is UTC+03:30 and
     * GMT_20 is UTC-01:00.
     */
    GMT_0(value = 0, local = R.string.local_london,                    timeZone = "UTC+00:00", order = 13),
    GMT_1(value = 1, local = R.string.local_paris,                     timeZone = "UTC+01:00", order = 14),
    GMT_2(value = 2, local = R.string.local_cairo,                     timeZone = "UTC+02:00", order = 15),
    GMT_3(value = 3, local = R.string.local_moscow,                    timeZone = "UTC+03:00", order = 16),
    GMT_4(value = 4, local = R.string.local_tehran,                    timeZone = "UTC+03:30", order = 17),
    GMT_5(value = 5, local = R.string.local_abu_dhabi,                 timeZone = "UTC+04:00", order = 18),
    GMT_6(value = 6, local = R.string.local_kabul,                     timeZone = "UTC+04:30", order = 19),
    GMT_7(value = 7, local = R.string.local_islamabad,                 timeZone = "UTC+05:00", order = 20),
    GMT_8(value = 8, local = R.string.local_delhi,                     timeZone = "UTC+05:30", order = 21),
    GMT_9(value = 9, local = R.string.local_kathmandu,                 timeZone = "UTC+05:45", order = 22),
    GMT_10(value = 10, local = R.string.local_astana,                  timeZone = "UTC+06:00", order = 23),
    GMT_11(value = 11, local = R.string.local_yangon,                  timeZone = "UTC+06:30", order = 24),
    GMT_12(value = 12, local = R.string.local_bangkok,                 timeZone = "UTC+07:00", order = 25),
    GMT_13(value = 13, local = R.string.local_hongkong,                timeZone = "UTC+08:00", order = 26),
    GMT_14(value = 14, local = R.string.local_tokyo,                   timeZone = "UTC+09:00", order = 27),
    GMT_15(value = 15, local = R.string.local_darwin,                  timeZone = "UTC+09:30", order = 28),
    GMT_16(value = 16, local = R.string.local_sydney,                  timeZone = "UTC+10:00", order = 29),
    GMT_17(value = 17, local = R.string.local_solomon_islands,         timeZone = "UTC+11:00", order = 30),
    GMT_18(value = 18, local = R.string.local_majuro,                  timeZone = "UTC+12:00", order = 31),
    GMT_19(value = 19, local = R.string.local_wellington,              timeZone = "UTC+13:00", order = 32),
    /**
     * Negative offsets take order 0 to 12, running from UTC-01:00 down to UTC-12:00, so sorting by
     * order puts UTC-01:00 first and UTC+13:00 (order 32) last; order equals value minus 20 for
     * these and value plus 13 for the non-negative offsets.
     */
    GMT_20(value = 20, local = R.string.local_cabo_verde,              timeZone = "UTC-01:00", order = 0),
    GMT_21(value = 21, local = R.string.local_fernando_de_noronha,     timeZone = "UTC-02:00", order = 1),
    GMT_22(value = 22, local = R.string.local_brasilia,                timeZone = "UTC-03:00", order = 2),
    GMT_23(value = 23, local = R.string.local_newfoundland,            timeZone = "UTC-03:30", order = 3),
    GMT_24(value = 24, local = R.string.local_amazon,                  timeZone = "UTC-04:00", order = 4),
    GMT_25(value = 25, local = R.string.local_acre,                    timeZone = "UTC-05:00", order = 5),
    GMT_26(value = 26, local = R.string.local_mexico,                  timeZone = "UTC-06:00", order = 6),
    GMT_27(value = 27, local = R.string.local_arizona,                 timeZone = "UTC-07:00", order = 7),
    GMT_28(value = 28, local = R.string.local_pacific,                 timeZone = "UTC-08:00", order = 8),
    GMT_29(value = 29, local = R.string.local_alaska,                  timeZone = "UTC-09:00", order = 9),
    GMT_30(value = 30, local = R.string.local_hawaii,                  timeZone = "UTC-10:00", order = 10),
    GMT_31(value = 31, local = R.string.local_unalaska,                timeZone = "UTC-11:00", order = 11),
    GMT_32(value = 32, local = R.string.local_international_date_line_west, timeZone = "UTC-12:00", order = 12),
    ;

    /**
     * Needs IsicApplication's context to be available when read; the locality name is substituted
     * into the time_zone_in format string, so GMT_22 yields that format filled with the text of
     * local_brasilia.
     */
    val description: String
        get() {
            val context: Context = IsicApplication.applicationContext()
            return context.getString(R.string.time_zone_in, context.getString(local))
        }

    companion object {
        /**
         * Builds a value-to-constant map on each call; fromValue(22) and any value outside 0..32,
         * such as -1 or 40, give GMT_22.
         */
        fun fromValue(value: Int) = values().associateBy { it.value }[value] ?: GMT_22

        /**
         * Matches the whole offset text exactly, case included: "UTC+05:30" gives GMT_8, while
         * "utc+05:30" or "UTC+5:30" fall back to GMT_22.
         */
        fun fromTimeZone(timeZone: String) = values().associateBy { it.timeZone }[timeZone] ?: GMT_22
    }
}
