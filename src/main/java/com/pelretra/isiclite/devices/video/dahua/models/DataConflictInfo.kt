/*
 * Holds remote and local lists of video devices and bookmarks side by side, and reports a conflict
 * when any of the lists has entries.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import com.pelretra.isiclite.devices.video.dahua.models.dto.VideoDeviceDTO
import com.pelretra.isiclite.modules.base.dto.BookmarkDTO

data class DataConflictInfo(
    var remoteDevices: List<VideoDeviceDTO> = emptyList(),
    var localDevices: List<VideoDeviceDTO> = emptyList(),
    var remoteBookmarks: List<BookmarkDTO> = emptyList(),
    var localBookmarks: List<BookmarkDTO> = emptyList()
) {
    /**
     * The value is computed on each read, so it follows reassigned lists.
     */
    val hasConflict: Boolean
        get() {
            return remoteDevices.isNotEmpty() || localDevices.isNotEmpty() || remoteBookmarks.isNotEmpty() || localBookmarks.isNotEmpty()
        }
}
