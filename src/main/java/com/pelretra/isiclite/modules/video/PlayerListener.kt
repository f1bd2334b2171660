/*
 * Callbacks a player view reports to its host: toolbar readiness, PTZ, live, grid size, play or
 * playback of a channel pair, fullscreen, frame advance, recording, speed, errors and relay
 * events. isInSelectionMode is the only member that returns a value to the player.
 */
package com.pelretra.isiclite.modules.video

import android.view.View
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair

interface PlayerListener {

    fun onPlayerReady(playerToolbar: View)
    fun onPtzButtonClicked()
    fun onLiveClicked()
    fun onGridButtonClicked(numberOfScreens: Int)
    fun onPlayOrPlayback(isOnPlay: Boolean, channelPair: ChannelPair)
    fun onFullscreenButtonClicked(isFullscreen: Boolean)
    fun onFrameAdvanceClicked()
    fun onChannelLongClicked(deviceId: String, channelNumber: Long, playerView: View)
    fun isInSelectionMode(): Boolean
    fun onActionToolbarClicked()
    fun onRecordingVideo(isOnRecording: Boolean)
    fun onChangeSpeedClicked(speed: Float)
    fun onError(deviceId: String, position: Long, errorMessage: String)
    fun onRelayRetryClicked(channelPair: ChannelPair)
    fun resetRelayTimer()
}
