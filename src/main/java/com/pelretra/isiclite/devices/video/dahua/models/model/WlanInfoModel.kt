/*
 * Holds a wireless connection's network name, address, subnet mask and gateway, each nullable and
 * mutable.
 */
package com.pelretra.isiclite.devices.video.dahua.models.model

data class WlanInfoModel(
    var ssidWlan: String?,
    var ipAddressWlan: String?,
    var submaskWlan: String?,
    var gatewayWlan: String?,
)
