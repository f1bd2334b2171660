/*
 * Holds no state of its own. Each getter reads, and each setter writes, a flag on
 * LocalCapabilitiesManager, and the activity uses these to set and update its switches. Two
 * setters do more: the encryption setter also passes the value to DahuaDevice, and the sort setter
 * first sorts the stored devices by name.
 */
package com.pelretra.isiclite.modules.config.appconfig

import androidx.lifecycle.ViewModel
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.network.LocalCapabilitiesManager
import com.pelretra.isiclite.storage.DatabaseManager

class AppConfigViewModel : ViewModel() {

    fun setVideoAndAudioEncryptionEnabled(isEnabled: Boolean) {
        LocalCapabilitiesManager.updateIsVideoAndAudioEncryptionEnabled(isEnabled)
        DahuaDevice.setVideoAndAudioEncryption(isEnabled)
    }

    fun isVideoAndAudioEncryptionEnabled(): Boolean {
        return LocalCapabilitiesManager.isVideoAndAudioEncryptionEnabled
    }

    fun setIvsDrawRulesEnabled(isEnabled: Boolean) {
        LocalCapabilitiesManager.updateIsIvsDrawRulesEnabled(isEnabled)
    }

    fun isIvsDrawRulesEnabled(): Boolean {
        return LocalCapabilitiesManager.isIvsDrawRulesEnabled
    }

    fun setLastVisualizationEnabled(isEnabled: Boolean) {
        LocalCapabilitiesManager.updateIsLastVisualizationEnabled(isEnabled)
    }

    fun isLastVisualizationEnabled(): Boolean {
        return LocalCapabilitiesManager.isLastVisualizationEnabled
    }

    fun setSortDevicesEnabled(isEnabled: Boolean) {
        // Sorting runs on every call and before the flag is stored, so turning the option off
        // still sorts the list once.
        sortDevicesByName()
        LocalCapabilitiesManager.updateIsSortDevicesEnabled(isEnabled)
    }

    fun isSortDevicesEnabled(): Boolean {
        return LocalCapabilitiesManager.isSortDevicesEnabled
    }

    fun setBiometryEnabled(isEnabled: Boolean) {
        LocalCapabilitiesManager.updateIsBiometryEnabled(isEnabled)
    }

    fun isBiometryEnabled(): Boolean {
        return LocalCapabilitiesManager.isBiometryEnabled
    }

    private fun sortDevicesByName() {
        DatabaseManager.sortDevicesByName()
    }
}
