/*
 * Mutable record of one storage device: model, status, operation type, space and index.
 */
package com.pelretra.isiclite.devices.video.dahua.models

class StorageDevice(
    var model: String, var status: StorageStatus, var operationType: StorageOperationType,
    var freeSpace: Long, var totalSpace: Long,var index: Int
)
