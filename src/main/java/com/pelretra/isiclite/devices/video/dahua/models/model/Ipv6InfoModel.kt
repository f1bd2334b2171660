package com.pelretra.isiclite.devices.video.dahua.models.model

/**
 * Model of IPV6
 */
data class Ipv6InfoModel(
    var ipAddressIPV6: String? = null,
    var gatewayIPV6: String? = null,
    var submaskIPV6: String? = null,
    var primaryDNSIPV6: String? = null,
    var secondaryDNSIPV6: String? = null
)
