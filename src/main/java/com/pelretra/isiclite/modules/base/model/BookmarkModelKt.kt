/*
 * Converts bookmarks both ways between the JSON DTOs and the parcelable models, entry by entry.
 */
@file:JvmName("BookmarkModelKt")

package com.pelretra.isiclite.modules.base.model

import com.pelretra.isiclite.modules.base.dto.BookmarkDTO
import com.pelretra.isiclite.modules.base.dto.BookmarkDataDTO

/**
 * The DTO keeps its defaults, id -1 and null modifiedUnix, and hasPendingSyncOrInvalidId is
 * dropped, so converting the result back yields true.
 */
fun BookmarkModel.toBookmarkDTO(): BookmarkDTO {
    return BookmarkDTO(
        localId = localId,
        name = name,
        data = data.map { it.toBookmarkDataDTO() },
    )
}

fun BookmarkDataModel.toBookmarkDataDTO(): BookmarkDataDTO {
    return BookmarkDataDTO(
        order = order,
        localDeviceId = localDeviceId,
        channelIndex = channelIndex,
    )
}

fun BookmarkDTO.toBookmarkModel(): BookmarkModel {
    return BookmarkModel(
        localId = localId,
        name = name,
        data = ArrayList(data.map { it.toBookmarkDataModel() }),
        // An id of -1 means the bookmark has no server id yet
        hasPendingSyncOrInvalidId = pendingSync || id == -1,
    )
}

/**
 * Nulls become defaults: a null channelIndex gives 0 and a null localDeviceId gives an empty
 * string.
 */
fun BookmarkDataDTO.toBookmarkDataModel(): BookmarkDataModel {
    return BookmarkDataModel(
        order = order ?: 0,
        localDeviceId = localDeviceId ?: "",
        channelIndex = channelIndex ?: 0,
    )
}
