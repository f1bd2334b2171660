/*
 * Keeps the app's local settings in memory and mirrors each one to persistent storage, with some
 * held by LocalCapabilitiesRepository and the rest by DatabaseManager. The init block runs once,
 * on first access to the object, and replaces every default with the stored value. Setters are
 * private, so the update methods are the only way to change a value. Each one sets the in-memory
 * field first and then writes the same value to its store.
 */
package com.pelretra.isiclite.network

import com.pelretra.isiclite.modules.base.model.BookmarkDataModel
import com.pelretra.isiclite.network.repositories.LocalCapabilitiesRepository
import com.pelretra.isiclite.storage.DatabaseManager

object LocalCapabilitiesManager {

    /**
     * Declared above init because Kotlin runs initializers in source order: if this came after
     * init, its delegate would still be unset when init reads it and the read would fail.
     */
    private val localCapabilitiesRepository by lazy { LocalCapabilitiesRepository() }

    var isVideoAndAudioEncryptionEnabled = false
        private set

    var isIvsDrawRulesEnabled = true
        private set

    var isLastVisualizationEnabled = true
        private set

    var isSortDevicesEnabled = true
        private set

    var isBiometryEnabled = false
        private set

    /**
     * Holds the caller's list reference as given; the update method does not copy it.
     */
    var lastVisualizationChannels = listOf<BookmarkDataModel>()
        private set

    var lastVisualizationGrid = 4
        private set

    var lastTimelineScale = 1
        private set

    var appThemeConfig = 2
        private set

    // Load the persisted values over the defaults above
    init {
        isVideoAndAudioEncryptionEnabled = localCapabilitiesRepository.isVideoAndAudioEncryptionEnabled
        isIvsDrawRulesEnabled = localCapabilitiesRepository.isIvsDrawRulesEnabled
        isLastVisualizationEnabled = localCapabilitiesRepository.isLastVisualizationEnabled
        isSortDevicesEnabled = localCapabilitiesRepository.isSortDevicesEnabled
        isBiometryEnabled = localCapabilitiesRepository.isBiometryEnabled
        lastVisualizationChannels = DatabaseManager.lastVisualizationChannels
        // The grid is stored as a Long and read back with toInt, so a stored 9L becomes 9; a value
        // beyond the Int range would wrap rather than fail.
        lastVisualizationGrid = DatabaseManager.lastVisualizationGrid.toInt()
        lastTimelineScale = DatabaseManager.lastTimelineScale
        appThemeConfig = localCapabilitiesRepository.appThemeConfig
    }

    /**
     * The field is changed before the store is written, so if the write throws, memory already
     * holds the new value and the store holds the old one.
     */
    fun updateIsVideoAndAudioEncryptionEnabled(enable: Boolean) {
        isVideoAndAudioEncryptionEnabled = enable
        localCapabilitiesRepository.isVideoAndAudioEncryptionEnabled = enable
    }

    fun updateIsIvsDrawRulesEnabled(enable: Boolean) {
        isIvsDrawRulesEnabled = enable
        localCapabilitiesRepository.isIvsDrawRulesEnabled = enable
    }

    fun updateIsLastVisualizationEnabled(enable: Boolean) {
        isLastVisualizationEnabled = enable
        localCapabilitiesRepository.isLastVisualizationEnabled = enable
    }

    fun updateIsSortDevicesEnabled(enable: Boolean) {
        isSortDevicesEnabled = enable
        localCapabilitiesRepository.isSortDevicesEnabled = enable
    }

    fun updateIsBiometryEnabled(enable: Boolean) {
        isBiometryEnabled = enable
        localCapabilitiesRepository.isBiometryEnabled = enable
    }

    fun updateLastVisualizationChannels(channels: List<BookmarkDataModel>) {
        lastVisualizationChannels = channels
        DatabaseManager.lastVisualizationChannels = channels
    }

    fun updateLastVisualizationGrid(gridSize: Int) {
        lastVisualizationGrid = gridSize
        // Widened to Long for storage; this is lossless, so reading it back at startup returns the
        // same Int.
        DatabaseManager.lastVisualizationGrid = gridSize.toLong()
    }

    fun updateLastTimelineScale(timelineScale: Int) {
        lastTimelineScale = timelineScale
        // Writes the field just assigned, which equals the timelineScale parameter.
        DatabaseManager.lastTimelineScale = lastTimelineScale
    }

    fun updateAppThemeConfig(theme: Int) {
        appThemeConfig = theme
        localCapabilitiesRepository.appThemeConfig = theme
    }
}
