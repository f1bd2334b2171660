/*
 * Carries a bookmark in its JSON form, with snake_case keys named by SerializedName.
 */
package com.pelretra.isiclite.modules.base.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BookmarkDTO(
    @Expose var id: Int = -1,
    @Expose @SerializedName("app_pk") var localId: String,
    @Expose @SerializedName("modified_unix") var modifiedUnix: String? = null,
    @Expose var name: String = "",
    @Expose var data: List<BookmarkDataDTO> = emptyList(),
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var pendingSync = false

    companion object {
        const val TABLE_NAME = "bookmarks"
    }
}
