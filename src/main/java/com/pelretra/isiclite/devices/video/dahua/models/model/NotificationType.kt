/*
 * Maps numeric notification codes to enum constants and gives each constant a string resource for
 * its title and a drawable for its icon. fromValue turns a code into a constant, and the two
 * getters then pick the resources for display.
 */
package com.pelretra.isiclite.devices.video.dahua.models.model

import com.pelretra.isiclite.R

/**
 * Codes run from 0 to 17 without gaps, in declaration order, so each value equals the constant's
 * ordinal; new codes must stay unique because fromValue keys a map on value.
 */
enum class NotificationType(val value: Int) {
    MOVEMENT_DETECTION(0),
    MASK_DETECTION(1),
    VIDEO_LOSS(2),
    MULTIBOX_INPUT(3),
    LOCAL_ALARM_INPUT(4),
    CROSS_LINE_DETECTION(5),
    CROSS_REGION_DETECTION(6),
    TAKEN_AWAY_DETECTION(7),
    LEFT_DETECTION(8),
    STORAGE_LOW_SPACE(9),
    STORAGE_NOT_EXIST(10),
    STORAGE_FAILURE(11),
    SMART_MOTION_PEOPLE(12),
    SMART_MOTION_VEHICLE(13),
    CROSS_LINE_PEOPLE(14),
    CROSS_LINE_VEHICLE(15),
    CROSS_REGION_PEOPLE(16),
    CROSS_REGION_VEHICLE(17);

    /**
     * Returns a resource ID, not text, for the caller to resolve; for example, CROSS_LINE_VEHICLE
     * gives R.string.cross_line_detection_vehicle. The when has no else branch, so a new constant
     * fails to compile until it is listed here.
     */
    fun getTitleResource(): Int {
        return when (this) {
            MOVEMENT_DETECTION -> R.string.video_motion
            MASK_DETECTION -> R.string.video_masking
            VIDEO_LOSS -> R.string.video_loss
            MULTIBOX_INPUT -> R.string.multibox_alarm
            LOCAL_ALARM_INPUT -> R.string.local_alarm
            CROSS_LINE_DETECTION -> R.string.cross_line_detection
            CROSS_REGION_DETECTION -> R.string.cross_region_detection
            TAKEN_AWAY_DETECTION -> R.string.taken_away_detection
            LEFT_DETECTION -> R.string.left_detection
            STORAGE_LOW_SPACE -> R.string.storage_low_space
            STORAGE_NOT_EXIST -> R.string.storage_not_exist
            STORAGE_FAILURE -> R.string.storage_failure
            SMART_MOTION_PEOPLE -> R.string.smart_motion_human
            SMART_MOTION_VEHICLE -> R.string.smart_motion_vehicle
            CROSS_LINE_PEOPLE -> R.string.cross_line_detection_human
            CROSS_LINE_VEHICLE -> R.string.cross_line_detection_vehicle
            CROSS_REGION_PEOPLE -> R.string.cross_region_detection_human
            CROSS_REGION_VEHICLE -> R.string.cross_region_detection_vehicle
        }
    }

    /**
     * Like the title lookup, this returns a drawable resource ID for the caller to load.
     */
    fun getImageResource(): Int {
        return when (this) {
            MOVEMENT_DETECTION -> R.drawable.ic_motion_detection
            MASK_DETECTION -> R.drawable.ic_video_mask
            VIDEO_LOSS -> R.drawable.ic_video_loss
            MULTIBOX_INPUT -> R.drawable.ic_multibox_gray
            LOCAL_ALARM_INPUT -> R.drawable.ic_alarm_gray
            CROSS_LINE_DETECTION -> R.drawable.ic_cross_line
            CROSS_REGION_DETECTION -> R.drawable.ic_cross_region
            TAKEN_AWAY_DETECTION -> R.drawable.ic_object_taken_away
            LEFT_DETECTION -> R.drawable.ic_object_left
            STORAGE_LOW_SPACE -> R.drawable.ic_storage_low_space
            STORAGE_NOT_EXIST -> R.drawable.ic_storage_not_exist
            STORAGE_FAILURE -> R.drawable.ic_storage_error
            SMART_MOTION_PEOPLE -> R.drawable.ic_smart_motion_people
            SMART_MOTION_VEHICLE -> R.drawable.ic_smart_motion_vehicle
            CROSS_LINE_PEOPLE -> R.drawable.ic_crossline_people
            CROSS_LINE_VEHICLE -> R.drawable.ic_crossline_vehicle
            CROSS_REGION_PEOPLE -> R.drawable.ic_crossregion_people
            CROSS_REGION_VEHICLE -> R.drawable.ic_crossregion_vehicle
        }
    }

    companion object {
        fun fromValue(value: Int): NotificationType {
            // Builds a map from code to constant on every call, so fromValue(9) yields
            // STORAGE_LOW_SPACE; a code with no constant, such as 18, gives null, and the !!
            // assertion throws NullPointerException.
            return values().associateBy(NotificationType::value)[value]!!
        }
    }
}
