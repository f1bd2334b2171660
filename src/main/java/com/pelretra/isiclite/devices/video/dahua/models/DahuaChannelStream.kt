/*
 * Mutable per-channel playback record for a Dahua channel. It holds the rendering surface, the SDK
 * port and play handle, the current and wanted audio flags, and the view mode with a separate
 * quality for live and playback. It also carries disconnect and reconnect callbacks and play
 * permissions. Callers update its fields in place.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import com.pelretra.isiclite.devices.video.dahua.enums.DahuaChannelState
import com.pelretra.isiclite.devices.video.dahua.enums.PlayerState
import com.pelretra.isiclite.devices.video.dahua.enums.VideoMode
import com.pelretra.isiclite.devices.video.dahua.enums.VideoQuality
import com.pelretra.isiclite.modules.video.VideoSurface

/**
 * Representa o stream de um canal Dahua.
 */
data class DahuaChannelStream(
        var channelIndex: Long = 0,

        var surface: VideoSurface? = null,

        var channelState: DahuaChannelState? = DahuaChannelState.UNKNOWN,

        var playerState: PlayerState? = PlayerState.STOPPED,

        var sdkPort: Int = 0,

        var playHandle: Long = 0L,

        var isAudioEnabled: Boolean = false,

        var shouldEnableAudio: Boolean = false,

        var videoMode: VideoMode = VideoMode.LIVE,

        var liveQuality: VideoQuality = VideoQuality.LOW,

        var playbackQuality: VideoQuality = VideoQuality.HIGH,

        var disconnectCallback: (() -> Unit)? = null,

        var reconnectCallback: (() -> Unit)? = null,

        var hasPermissionToPlay: Boolean = true,

        var hasPermissionToPlayback: Boolean = true
) {
    /**
     * Each state check compares the nullable playerState to one enum value, so a null state makes
     * every check false.
     */
    fun isPlaying(): Boolean {
        return playerState == PlayerState.PLAYING
    }

    fun isTryingToPlay(): Boolean {
        return playerState == PlayerState.TRYING_TO_PLAY
    }

    fun isRelayRestricted(): Boolean {
        return playerState == PlayerState.RELAY_RESTRICTED
    }
}
