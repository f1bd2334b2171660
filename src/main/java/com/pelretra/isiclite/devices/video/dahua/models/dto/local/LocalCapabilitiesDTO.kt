/*
 * Holds app-wide preferences as a single record whose id defaults to 1, with feature flags and a
 * theme number taking the defaults shown.
 */
package com.pelretra.isiclite.devices.video.dahua.models.dto.local

data class LocalCapabilitiesDTO(
    var id: Int = 1,
    var isVideoAndAudioEncryptionEnabled: Boolean = false,
    var isSortDevicesEnabled: Boolean = true,
    var isLastVisualizationEnabled: Boolean = true,
    var isIvsDrawRulesEnabled: Boolean = true,
    var isBiometryEnabled: Boolean = false,
    var appThemeConfig: Int = 2
) {
    companion object {
        const val TABLE_NAME = "local_capabilities"
    }
}
