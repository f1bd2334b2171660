package com.pelretra.isiclite.utils.models

import java.io.Serializable
import java.time.YearMonth

data class HighlightDatesModel(val yearMonth: YearMonth) : Serializable{
    /**
     * List of days of the specified month
     * The int value represents the day and the boolean the highlight condition
     * */
    private val daysList: MutableSet<Pair<Int, Boolean>> = mutableSetOf()

    fun isHighlightedDay(day: Int): Boolean {
        // A day may appear twice, once true and once false, since the set holds pairs; it counts
        // as highlighted if any entry for it is true.
        return daysList.filter { filter -> filter.first == day}.any { dayPair -> dayPair.second }
    }

    fun addDays(daysToAddList: Set<Pair<Int, Boolean>>) {
        this.daysList.addAll(daysToAddList)
    }

    val daysListSize: Int
        get() = daysList.size
}
