/*
 * Pairs each notification event with an integer code and a string code, so an event can be matched
 * by either form; the codes follow no numeric order.
 */
package com.pelretra.isiclite.devices.video.dahua.enums

enum class DahuaNotificationEvent(val intCode: Int, val stringCode: String) {
    MOVEMENT_DETECTION(284, "VideoMotion"),
    SMART_MOTION_DETECTION_HUMAN(633, "SmartMotionHuman"),
    SMART_MOTION_DETECTION_VEHICLE(634, "SmartMotionVehicle"),
    VIDEO_LOSS(340, "VideoLoss"),
    VIDEO_BLIND(339, "VideoBlind"),
    ALARM_BOX(639, "AlarmBoxAlarm"),
    LOCAL_ALARM(285, "AlarmLocal"),
    CROSS_LINE_DETECTION(2, "CrossLineDetection"),
    LEFT_DETECTION(5, "LeftDetection"),
    CROSS_REGION_DETECTION(3, "CrossRegionDetection"),
    TAKEN_AWAY_DETECTION(277, "TakenAwayDetection"),
    STORAGE_LOW_SPACE(346, "StorageLowSpace"),
    STORAGE_NOT_EXIST(345, "StorageNotExist"),
    STORAGE_FAILURE(347, "StorageFailure"),
}
