/*
 * Distinguishes live viewing from recorded playback mode.
 */
package com.pelretra.isiclite.devices.video.dahua.enums

enum class VideoMode {
    LIVE,
    PLAYBACK,
}
