/*
 * Holds connection limit and port values as mutable strings, each null by default.
 */
package com.pelretra.isiclite.devices.video.dahua.models.model

data class PortsInfoModel(
     var maxNumberConnections: String? = null,
     var tcpPorts: String? = null,
     var httpPorts: String? = null,
     var httpsPorts: String? = null,
     var rtspPorts: String? = null
)
