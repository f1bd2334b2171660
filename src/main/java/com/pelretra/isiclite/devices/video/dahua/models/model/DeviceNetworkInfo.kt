/*
 * Turns five optional network sub-models into flat display values, all computed once when the
 * object is built. Each string property goes through setFieldValue, so a missing sub-model or
 * field yields the filling rather than null. The two flags fall back to false instead. Equality
 * and hashing come from the private constructor parameters, so two instances with different raw
 * sub-models are unequal even when every derived value matches.
 */
package com.pelretra.isiclite.devices.video.dahua.models.model

/**
 * Normalizes the network fields: missing, empty or "0" values become [GENERIC_FIELD_FILLING].
 * The [isValidInformation] extension function should be called on the values the class supplies
 * to tell real data apart from that filling.
 */
data class DeviceNetworkInfo(
    private val ipv4Info: Ipv4InfoModel?,
    private val ipv6Info: Ipv6InfoModel?,
    private val portsInfo: PortsInfoModel?,
    private val wlanInfo: WlanInfoModel?,
    private val ddnsInfo: DdnsInfoModel?
) {
    companion object {
        const val ZEROED_VALUE = "0"
        const val GENERIC_FIELD_FILLING = "-"

        /**
         * The check is an exact match against the filling, so a device value that is itself "-"
         * also reads as not valid.
         */
        fun String.isValidInformation(): Boolean = this != GENERIC_FIELD_FILLING
    }

    private fun setFieldValue(fieldValue: String?): String =
        if (fieldValue.isNullOrEmpty() || fieldValue == ZEROED_VALUE) GENERIC_FIELD_FILLING
        else fieldValue

    /**
     * A missing ipv4Info gives false, so absent data and disabled DHCP look the same to callers.
     */
    val isIPV4DhcpEnabled: Boolean = ipv4Info?.isIPV4DhcpEnabled ?: false
    val ipAddressIPV4: String = setFieldValue(ipv4Info?.ipAddressIPV4)
    val submaskIPV4: String = setFieldValue(ipv4Info?.submaskIPV4)
    val gatewayIPV4: String = setFieldValue(ipv4Info?.gatewayIPV4)
    val primaryDNSIPV4: String = setFieldValue(ipv4Info?.primaryDNSIPV4)
    val secondaryDNSIPV4: String = setFieldValue(ipv4Info?.secondaryDNSIPV4)
    val ipAddressIPV6: String = setFieldValue(ipv6Info?.ipAddressIPV6)
    val gatewayIPV6: String = setFieldValue(ipv6Info?.gatewayIPV6)
    val submaskIPV6: String = setFieldValue(ipv6Info?.submaskIPV6)
    val primaryDNSIPV6: String = setFieldValue(ipv6Info?.primaryDNSIPV6)
    val secondaryDNSIPV6: String = setFieldValue(ipv6Info?.secondaryDNSIPV6)
    val ssidWlan: String = setFieldValue(wlanInfo?.ssidWlan)
    val ipAddressWlan: String = setFieldValue(wlanInfo?.ipAddressWlan)
    val submaskWlan: String = setFieldValue(wlanInfo?.submaskWlan)
    val gatewayWlan: String = setFieldValue(wlanInfo?.gatewayWlan)
    val maxNumberConnections: String = setFieldValue(portsInfo?.maxNumberConnections)
    val tcpPorts: String = setFieldValue(portsInfo?.tcpPorts)
    val httpPorts: String = setFieldValue(portsInfo?.httpPorts)
    val httpsPorts: String = setFieldValue(portsInfo?.httpsPorts)
    val rtspPorts: String = setFieldValue(portsInfo?.rtspPorts)
    val domainDDNS: String = setFieldValue(ddnsInfo?.domainDDNS)
    /**
     * As with DHCP, a missing ddnsInfo cannot be told apart from DDNS being switched off.
     */
    val isDDNSEnabled: Boolean = ddnsInfo?.isDDNSEnabled ?: false
    val ipAddressDDNS: String = setFieldValue(ddnsInfo?.ipAddressDDNS)
}
