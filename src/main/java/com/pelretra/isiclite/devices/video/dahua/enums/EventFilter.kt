/*
 * Smart-motion event filters, with two sentinel values below zero for no filter and an
 * unrecognised one. Each filter supplies an icon, a text resource and a display string for the
 * user.
 */
package com.pelretra.isiclite.devices.video.dahua.enums

import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.R

enum class EventFilter(var value: Int) {
    NONE(-2),
    UNKNOWN(-1),
    PEOPLE_AND_VEHICLE(0),
    PEOPLE(1),
    VEHICLE(2);

    /**
     * NONE and UNKNOWN get 0, meaning no drawable, so callers must not use the result as a
     * drawable when it is 0.
     */
    fun getIconResource(): Int {
        return when (this) {
            PEOPLE_AND_VEHICLE -> R.drawable.ic_people_vehicle
            PEOPLE -> R.drawable.ic_smart_motion_people
            VEHICLE -> R.drawable.ic_smart_motion_vehicle
            else -> 0
        }
    }

    /**
     * These labels use the smart_motion strings, while toString uses the event_filter strings.
     */
    fun getTextResource(): Int {
        return when (this) {
            PEOPLE_AND_VEHICLE -> R.string.smart_motion_people_and_vehicle
            PEOPLE -> R.string.smart_motion_human
            VEHICLE -> R.string.smart_motion_vehicle
            else -> R.string.unknown
        }
    }

    /**
     * Reads strings through the application context, so the application must be set up before any
     * filter is printed; NONE prints as empty text.
     */
    override fun toString(): String {
        return when (this) {
            PEOPLE_AND_VEHICLE -> IsicApplication.applicationContext().getString(R.string.event_filter_people_and_vehicle)
            PEOPLE -> IsicApplication.applicationContext().getString(R.string.event_filter_people)
            VEHICLE -> IsicApplication.applicationContext().getString(R.string.event_filter_vehicle)
            NONE -> ""
            else -> IsicApplication.applicationContext().getString(R.string.unknown)
        }
    }

    companion object {
        /**
         * Scans the constants in order: fromValue(-2) gives NONE, and fromValue(3) or any other
         * unlisted value gives UNKNOWN.
         */
        fun fromValue(value: Int): EventFilter {
            for (filter in values()) {
                if (filter.value == value) {
                    return filter
                }
            }
            return UNKNOWN
        }
    }
}
