/*
 * Turns numeric firmware update state codes into enum constants and gives each a string resource
 * for its user message. Non-negative codes come from the device, and negative ones mark failures
 * on the app side. from looks the code up, falls back to UNKNOWN, and stores the progress and
 * remaining time on the constant it returns.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import com.pelretra.isiclite.R

enum class FirmwareUpdateState(val value: Int) {
    UNKNOWN(0),
    NO_UPDATE(1),
    PREPARING(2),
    DOWNLOADING(3),
    DOWNLOAD_FAILED(4),
    UPDATING(5),
    INVALID_PACKAGE(6),
    UPDATE_FAILED(7),
    SUCCESS(8),
    ALREADY_IN_PROGRESS(-1),
    POLLING_FAIL(-2),
    TIMEOUT(-3),
    CHECK_FAIL(-4);

    /**
     * Enum constants are single instances, so every holder of a constant shares these values, and
     * each later from call overwrites them.
     */
    var progress: Int = 0
    var remainingTime: Long = 0

    companion object {
        fun from(stateCode: Int, progressValue: Int, remainingTimeValue: Long = 0): FirmwareUpdateState {
            return (map[stateCode] ?: UNKNOWN)
                    .apply {
                        progress = progressValue
                        remainingTime = remainingTimeValue
                    }
        }

        private val map = values().associateBy(FirmwareUpdateState::value)
    }
    
    val messageResource: Int
        get() = when (this) {
            // TIMEOUT shows the download-failed text; UNKNOWN, PREPARING, DOWNLOADING, UPDATING
            // and SUCCESS fall through to the generic error.
            DOWNLOAD_FAILED, TIMEOUT -> R.string.firmware_download_failed
            UPDATE_FAILED -> R.string.firmware_update_failed
            INVALID_PACKAGE -> R.string.firmware_invalid_package
            NO_UPDATE -> R.string.device_already_updated
            ALREADY_IN_PROGRESS -> R.string.firmware_update_in_progress
            POLLING_FAIL -> R.string.firmware_connection_interrupted
            CHECK_FAIL -> R.string.check_new_updates_fail
            else -> R.string.firmware_generic_error
        }
}
