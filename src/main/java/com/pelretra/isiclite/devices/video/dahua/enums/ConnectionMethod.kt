/*
 * Lists the four routes to a device and gives each its name, failure message, icon and diagnosis
 * card title as Android resource ids. Each when covers every constant without else, so adding a
 * route fails to compile until all four methods handle it.
 */
package com.pelretra.isiclite.devices.video.dahua.enums

import com.pelretra.isiclite.R

enum class ConnectionMethod {
    MAIN_IP,
    EXTRA_IP,
    DDNS,
    P2P;

    fun getNameResource(): Int {
        return when (this) {
            MAIN_IP -> R.string.ip_text
            EXTRA_IP -> R.string.extra_ip_label
            DDNS -> R.string.ddns_text
            P2P -> R.string.cloud_pelretra
        }
    }

    fun getFailResource(): Int {
        return when (this) {
            MAIN_IP -> R.string.ip_fail_connection
            EXTRA_IP -> R.string.extra_ip_fail_connection
            DDNS -> R.string.ddns_fail_connection
            P2P -> R.string.cloud_fail_connection
        }
    }

    fun getIconResource(): Int {
        return when (this) {
            MAIN_IP -> R.drawable.ic_ip_address
            EXTRA_IP -> R.drawable.ic_extra_ip
            DDNS -> R.drawable.ic_ddns
            P2P -> R.drawable.ic_cloud
        }
    }

    fun getDiagnosisTestCardTitle(): Int {
        return when (this) {
            MAIN_IP -> R.string.title_card_main_ip
            EXTRA_IP -> R.string.title_card_extra_ip
            DDNS -> R.string.title_card_ddns
            P2P -> R.string.title_card_pelretra_cloud
        }
    }
}
