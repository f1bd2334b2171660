/*
 * Maps integer event codes to event kinds, and each kind to the drawable and string resources
 * shown for it; codes that match no constant resolve to UNKNOWN.
 */
package com.pelretra.isiclite.devices.video.dahua.enums

import com.pelretra.isiclite.R

enum class EventType(var value: Int) {
    UNKNOWN(-1),
    ALL_EVENTS(0),
    SMART_DETECTION(1),
    CROSS_LINE(2),
    CROSS_REGION(3),
    OBJECT_LEFT(4),
    OBJECT_TAKEN(5)
    ;

    val iconResource: Int
        get() = when (this) {
            CROSS_LINE -> R.drawable.ic_cross_line
            CROSS_REGION -> R.drawable.ic_cross_region
            OBJECT_LEFT -> R.drawable.ic_object_left
            OBJECT_TAKEN -> R.drawable.ic_object_taken_away
            else -> R.drawable.ic_motion_detection
        }

    val textResource: Int
        get() = when (this) {
            CROSS_LINE -> R.string.cross_line_detection
            CROSS_REGION -> R.string.cross_region_detection
            OBJECT_LEFT -> R.string.left_detection
            OBJECT_TAKEN -> R.string.taken_away_detection
            else -> R.string.unknown
        }

    companion object {
        /**
         * Linear scan of the constants; fromValue(9) gives UNKNOWN, and fromValue(1) gives
         * SMART_DETECTION, which still gets the generic motion icon and the unknown text.
         */
        fun fromValue(value: Int) = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
