/*
 * Exception whose message is the firmware update state's string resource, resolved through the
 * application context.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import com.pelretra.isiclite.IsicApplication

class FirmwareUpdateException(firmwareUpdateState: FirmwareUpdateState) : Exception(
    IsicApplication.applicationContext().getString(firmwareUpdateState.messageResource)
)
