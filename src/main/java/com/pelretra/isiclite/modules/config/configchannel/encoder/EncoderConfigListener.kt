package com.pelretra.isiclite.modules.config.configchannel.encoder

import com.pelretra.isiclite.devices.video.dahua.enums.VideoCompression
import com.pelretra.isiclite.devices.video.dahua.enums.VideoResolution

/**
 * Callback contract for the encoder settings screens. The click methods report that a setting row
 * was tapped, and the saved and selected methods carry back the value that was chosen.
 * isMainStream tells which stream a setting belongs to, so one implementer can serve both streams.
 */
interface EncoderConfigListener {
    // Encoder settings options
    fun onVideoSwitchClicked(actualState: Boolean)
    fun onChannelNameClicked()
    fun onResolutionClicked(isMainStream: Boolean)
    fun onFrameRateClicked(isMainStream: Boolean)
    fun onBitRateClicked(isMainStream: Boolean)
    fun onCompressionClicked(isMainStream: Boolean)
    fun onQualityClicked(isMainStream: Boolean)
    fun onAudioSwitchClicked(actualState: Boolean, isMainStream: Boolean)

    // Settings options result
    fun onChannelNameSaved(newChannelName: String)
    /**
     * Resolution and compression can arrive as null, so implementers must handle a null value.
     */
    fun onResolutionSaved(selectedResolution: VideoResolution?, isMainStream: Boolean)
    fun onFrameRateSelected(selectedFrameRate: Int, isMainStream: Boolean)
    fun onBitRateSaved(selectedBitrate: Int, isMainStream: Boolean)
    fun onCompressionSaved(selectedCompression: VideoCompression?, isMainStream: Boolean)
    fun onQualitySelected(selectedType: Int, selectedQuality: Int, isMainStream: Boolean)

    // Others
    fun onDisableVideoStateAccepted()
}
