/*
 * Names each network diagnosis test and turns its title plus an optional result value into one
 * display line. Each constant holds a title resource and, for yes/no tests, the two answer
 * resources. titleWithContent chooses how to show the value by its runtime type.
 */
package com.pelretra.isiclite.modules.help.diagnosisTool

import androidx.annotation.StringRes
import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.R

/**
 * The tests of the network diagnosis. A test's extra info is shown after its title: a port, an IP,
 * the list of IPs a lookup returned, or a yes/no answer that [yesRes]/[noRes] put into words.
 */
enum class DiagnosisType(@StringRes val titleRes: Int, @StringRes val yesRes: Int? = null, @StringRes val noRes: Int? = null) {
    CONNECTION_TEST(R.string.diagnosis_connection_test),
    /**
     * True maps to the diagnosis_relay text and false to diagnosis_direct.
     */
    CONNECTION_TYPE(R.string.diagnosis_connection_type, R.string.diagnosis_relay, R.string.diagnosis_direct),
    COMMUNICATION_WITH_DEVICE(R.string.diagnosis_communication_with_device),
    DNS_TEST(R.string.diagnosis_dns_test),
    ROUTE_TEST(R.string.diagnosis_route_test),
    TELNET_TEST(R.string.diagnosis_telnet_test),
    DDNS_REACHABLE(R.string.diagnosis_ddns_reachable, R.string.yes, R.string.no),
    TCP_PORT_TEST(R.string.diagnosis_tcp_port_test),
    PING_TEST(R.string.diagnosis_ping_test),
    /**
     * True maps to the public IP text and false to the private IP text.
     */
    IP_TYPE(R.string.diagnosis_ip_type, R.string.diagnosis_public_ip, R.string.diagnosis_private_ip);

    /** "Title: info", or the title alone when there is no info. */
    fun titleWithContent(info: Any?): String {
        val context = IsicApplication.applicationContext()
        val title = context.getString(titleRes)
        // A Boolean uses yesRes or noRes, and falls back to "true"/"false" for a test without
        // them, such as DNS_TEST. A collection is joined with ", ", so listOf("a", "b") gives
        // "<title>: a, b". An empty collection returns the bare title, just as null does.
        val content = when (info) {
            null -> return title
            is Boolean -> (if (info) yesRes else noRes)?.let { context.getString(it) } ?: info.toString()
            is Collection<*> -> info.joinToString(", ").ifEmpty { return title }
            else -> info.toString()
        }
        return "$title: $content"
    }
}
