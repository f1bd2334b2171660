/*
 * Playback states, each carrying a fixed integer code from 0 to 4.
 */
package com.pelretra.isiclite.devices.video.dahua.enums

/**
 * Estados do Player
 */
enum class PlayerState(val value: Int) {
    PLAYING(0),
    STOPPED(1),
    PAUSED(2),
    TRYING_TO_PLAY(3),
    RELAY_RESTRICTED(4),
}
