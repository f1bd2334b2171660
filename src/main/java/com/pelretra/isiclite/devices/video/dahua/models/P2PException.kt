/*
 * Exception carrying a P2PError's localized message, built from the error or from its raw code.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import com.pelretra.isiclite.IsicApplication

class P2PException : Exception {
    constructor(p2pError: P2PError): super(
        IsicApplication.applicationContext()
            .getString(p2pError.messageResource)
    )

    constructor(errorCode: Int): this(P2PError.from(errorCode))
}
