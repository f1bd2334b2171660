/*
 * Holds fixed string keys under one object, so code that writes a value and code that reads it can
 * refer to the same constant. The values do not follow one case style: some repeat their constant
 * name in upper case, while others are camelCase or snake_case. A key should therefore always be
 * used through its constant rather than retyped. Keys from SERIAL on sit under an existing note
 * calling them intent filter keys.
 */
package com.pelretra.isiclite.utils

object IntentConstants {
    const val DEVICE = "device"
    const val SELECTED_CHANNEL = "SELECTED_CHANNEL"
    const val SELECTED_CHANNELS = "selectedChannels"
    const val CHANNEL_INDEX = "channelIndex"
    const val WAS_LOGGED_IN_ITB_CLOUD = "WasLoggedInItbCloud"
    const val LOGIN_EXPIRED = "LOGIN_EXPIRED"
    const val LOGIN = "LOGIN"
    const val HAS_LOCAL_DEVICES = "HAS_LOCAL_DEVICES"
    const val ACCOUNT_DELETED = "ACCOUNT_DELETED"
    const val MIGRATE_DEVICES = "MIGRATE_DEVICES"

    const val FROM_PUSH_NOTIFICATION = "fromPushNotification"

    const val FROM_ALARM_PUSH_NOTIFICATION = "fromAlarmPushNotification"


    const val FROM_STORAGE_FAILURE_PUSH_NOTIFICATION = "fromStorageFailurePushNotification"

    const val FROM_STORAGE_LOW_SPACE_PUSH_NOTIFICATION = "fromStorageLowSpacePushNotification"

    const val FROM_STORAGE_NOT_EXIST_PUSH_NOTIFICATION = "fromStorageNotExistPushNotification"
    const val FROM_EVENT = "FROM_EVENT"
    const val FROM_LAST_VISUALIZATION = "fromLastVisualization"
    const val FROM_PLAYBACK = "FROM_PLAYBACK"
    const val FROM_WELCOME = "FROM_WELCOME"
    const val FROM_SIDE_MENU = "FROM_SIDE_MENU"
    const val FROM_FAVORITES = "fromFavorites"
    const val IS_OPENING_APP = "isOpeningApp"
    const val PLAYBACK_TIME = "playbackTime"
    const val QTY_EVENTS_FOUND = "qtyEventsFound"

    /**
     * Intent filter keys
     */
    const val SERIAL = "serial"
    const val DEVICE_ID = "deviceId"
    const val BOOKMARK = "bookmark"
    const val GLASSES_FILTER = "glasses"
    const val GENDER_FILTER = "gender"
    const val MASK_FILTER = "mask"
    const val BEARD_FILTER = "beard"
    const val AGE_FILTER = "age"
    const val SIMILARITY_FILTER = "similarity_value"

    const val DATE_TIME_OLDEST_EVENT = "dateTimeOldestEvent"
    const val COUNT_EVENT = "count"
    const val SMD_EVENT = "smd"
    const val OBJECT_LEFT_EVENT = "object_left"
    const val OBJECT_TAKEN_EVENT = "object_taken"
    const val CROSS_LINE_EVENT = "cross_line"
    const val CROSS_REGION_EVENT = "cross_region"
    /**
     * The value is "DIAGNOSIS_TOOL", without the _PARAMS part of the constant name, so searching
     * for the name's text won't find literal uses of the key.
     */
    const val DIAGNOSIS_TOOL_PARAMS = "DIAGNOSIS_TOOL"
}
