/*
 * Fetches the server capabilities and copies their global settings, and unless called for logging
 * their update timestamps, into local state. The one response from fetchCapabilities goes through
 * map. There updateGlobalSettings stores two list-size limits on DatabaseManager, and
 * updateTimestamps compares the server timestamps with the stored ones and hands the resulting
 * sync flags to SyncManager. Callers get a Completable, so they only see completion or an error.
 */
package com.pelretra.isiclite.network.repositories

import com.pelretra.isiclite.network.NetworkClientHelper
import com.pelretra.isiclite.network.SyncManager
import com.pelretra.isiclite.network.pokos.GlobalSettings
import com.pelretra.isiclite.network.pokos.Timestamps
import com.pelretra.isiclite.storage.DatabaseManager
import io.reactivex.rxjava3.core.Completable

class CapabilitiesRepository {

    /**
     * With isLogging true the timestamp comparison is skipped and no sync flags change, but the
     * global settings are still stored; ignoreElements drops the Unit produced by map.
     */
    fun fetchCapabilities(isLogging: Boolean = false): Completable {
        return NetworkClientHelper.isicClient.fetchCapabilities()
            .map {
                updateGlobalSettings(it.globalSettings)

                if (!isLogging) {
                    updateTimestamps(it.timestamps)
                }
            }
            .ignoreElements()
    }

    private fun updateGlobalSettings(globalSettings: GlobalSettings) {
        DatabaseManager.apiMaxPageSize = globalSettings.apiMaxPageSize
        DatabaseManager.apiUploadMaxListSize = globalSettings.apiUploadMaxListSize
    }

    private fun updateTimestamps(timestamps: Timestamps) {
        // A "-1" in any one of the three timestamps flags all three caches for sync at once,
        // whichever timestamp carried it.
        if (timestamps.videoDevicesLatestUpdate == "-1" || timestamps.bookmarksLatestUpdate == "-1"
            || timestamps.userSettingsLatestUpdate == "-1"
        ) {
            SyncManager.updateSyncFlags(
                needsSyncChannels = true,
                needsSyncBookmarks = true,
                needsSyncSettings = true
            )
        } else {
            // Otherwise each flag is set only when the stored and server strings differ, e.g.
            // stored devices "100" and server "101" with the other two equal flags only devices;
            // the flags are passed by position in the same devices, bookmarks, settings order as
            // the named call above.
            val isDevicesCacheOutOfDate =
                DatabaseManager.videoDeviceLatestUpdate != timestamps.videoDevicesLatestUpdate
            val isBookmarksCacheOutOfDate =
                DatabaseManager.bookmarksLatestUpdate != timestamps.bookmarksLatestUpdate
            val isUserSettingsCacheOutOfDate =
                DatabaseManager.userSettingsLatestUpdate != timestamps.userSettingsLatestUpdate

            SyncManager.updateSyncFlags(
                isDevicesCacheOutOfDate,
                isBookmarksCacheOutOfDate,
                isUserSettingsCacheOutOfDate
            )
        }
    }
}
