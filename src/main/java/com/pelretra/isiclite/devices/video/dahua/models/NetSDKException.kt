/*
 * Exception that carries a NetSDKError's localized text, read through the application context.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import com.pelretra.isiclite.IsicApplication

class NetSDKException(netSDKError: NetSDKError): Exception(
    IsicApplication.applicationContext()
        .getString(netSDKError.getMessageResource())
)
