/*
 * Holds the four resource IDs carried by each CalendarDayStyle entry; the annotations let lint
 * check that each Int is a font or color resource.
 */
package com.pelretra.isiclite.utils.enums

import androidx.annotation.ColorRes
import androidx.annotation.FontRes

data class CalendarDayStyleInfo(
    @FontRes val fontRes: Int,
    @ColorRes val textColorRes: Int,
    @ColorRes val bgColorRes: Int,
    @ColorRes val strokeColorRes: Int,
)
