/*
 * A StartupResult case that carries a device id, channel index and playback time.
 */
package com.pelretra.isiclite.modules.root

data class ChannelNotification(
    val deviceId: String?,
    val channelIndex: Long,
    val playbackTime: Long
) : StartupResult()
