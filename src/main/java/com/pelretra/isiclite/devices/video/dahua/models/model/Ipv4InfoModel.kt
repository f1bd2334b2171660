package com.pelretra.isiclite.devices.video.dahua.models.model

/**
 * Model of IPV4
 */
data class Ipv4InfoModel(
    var isIPV4DhcpEnabled: Boolean = false,
    var ipAddressIPV4: String? = null,
    var submaskIPV4: String? = null,
    var gatewayIPV4: String? = null,
    var primaryDNSIPV4: String? = null,
    var secondaryDNSIPV4: String? = null
)
