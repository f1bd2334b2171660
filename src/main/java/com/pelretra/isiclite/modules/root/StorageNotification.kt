package com.pelretra.isiclite.modules.root

/**
 * Represents a temporary state used to decide which screen must be exhibited based on the status of the SD card.
 *
 * @param deviceId The device id to check its storage detail.
 * @param diskFull Indicates if the device SD card is full.
 * @param diskError Indicates if the device SD card has errors.
 * @param noDisk Indicates if the device SD does not exist.
 */
data class StorageNotification(
    val deviceId: String?,
    val diskFull: Boolean,
    val diskError: Boolean,
    val noDisk: Boolean
) : StartupResult()
