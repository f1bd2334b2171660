/*
 * An exception whose message is the string resource named by a ConnectionError.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import com.pelretra.isiclite.IsicApplication

class DahuaConnectionException(connectionError: ConnectionError) : Exception(
    IsicApplication.applicationContext().getString(connectionError.getMessageResource())
)
