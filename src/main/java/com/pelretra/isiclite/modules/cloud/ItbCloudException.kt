/*
 * Exception carrying the localized text that getMessageResource picks for the given status.
 */
package com.pelretra.isiclite.modules.cloud

import com.pelretra.isiclite.IsicApplication

class ItbCloudException constructor(
        statusError: CloudReturn.Status
) : Exception(
    IsicApplication.applicationContext().getString(statusError.getMessageResource())
)
