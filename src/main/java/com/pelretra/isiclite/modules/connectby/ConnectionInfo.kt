/*
 * Immutable snapshot of whether a connection is up, which method it last used, and which of four
 * methods are enabled.
 */
package com.pelretra.isiclite.modules.connectby

import com.pelretra.isiclite.devices.video.dahua.enums.ConnectionMethod

data class ConnectionInfo(
    val isConnected: Boolean,
    val lastConnectionMethod: ConnectionMethod,
    val isMainIpEnabled: Boolean,
    val isExtraIpEnabled: Boolean,
    val isDdnsEnabled: Boolean,
    val isCloudEnabled: Boolean
)
