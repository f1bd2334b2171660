/*
 * Declares the callbacks raised by encoder settings views. Clicked methods report a tap on a
 * setting, while Saved and Selected methods carry the chosen value. The isMainStream flag tells
 * which stream the change applies to.
 */
package com.pelretra.isiclite.modules.config.encoder

import com.pelretra.isiclite.devices.video.dahua.enums.VideoCompression
import com.pelretra.isiclite.devices.video.dahua.enums.VideoResolution

interface EncoderListener {
    fun onVideoSwitchClicked(actualState: Boolean)
    fun onAudioSwitchClicked(actualState: Boolean, isMainStream: Boolean)
    fun onResolutionClicked(isMainStream: Boolean)
    fun onFrameRateClicked(isMainStream: Boolean)
    fun onBitRateClicked(isMainStream: Boolean)
    fun onCompressionClicked(isMainStream: Boolean)
    fun onQualityClicked(isMainStream: Boolean)
    fun onResolutionSaved(selectedResolution: VideoResolution, isMainStream: Boolean)
    fun onDisableVideoStateAccepted()
    fun onFrameRateSelected(selectedFrameRate: Int, isMainStream: Boolean)
    fun onBitRateSaved(selectedBitrate: Int, isMainStream: Boolean)
    fun onCompressionSaved(selectedCompression: VideoCompression, isMainStream: Boolean)
    /**
     * A quality choice carries two integers, a type and a quality, along with the stream flag.
     */
    fun onQualitySelected(selectedType: Int, selectedQuality: Int, isMainStream: Boolean)
    /**
     * The channel name methods take no stream flag, unlike the per-stream settings above.
     */
    fun onChannelNameClicked()
    fun onChannelNameSaved(newChannelName: String)
}
