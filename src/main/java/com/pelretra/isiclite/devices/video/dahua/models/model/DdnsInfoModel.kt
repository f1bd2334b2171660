/*
 * Holds a device's DDNS domain, enabled flag and IP address, where both strings may be null.
 */
package com.pelretra.isiclite.devices.video.dahua.models.model

data class DdnsInfoModel(var domainDDNS: String?, var isDDNSEnabled: Boolean, var ipAddressDDNS: String?) {
    companion object {
        const val PELRETRA_DDDNS_STRUCT_NAME = "Pelretra DDNS"
        const val PELRETRA_DDDNS_SUFIX = ".ddns-provider.example"
    }
}
