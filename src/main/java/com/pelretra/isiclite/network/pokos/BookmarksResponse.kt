/*
 * Page wrapper for the bookmarks GET. Every parameter has a default, so results starts as an empty
 * list when its key is missing from the JSON.
 */
package com.pelretra.isiclite.network.pokos

import com.google.gson.annotations.Expose
import com.pelretra.isiclite.modules.base.dto.BookmarkDTO

class BookmarksResponse(
        @Expose
        var count: Int? = null,
        @Expose
        var next: String? = null,
        @Expose
        var previous: String? = null,
        @Expose
        var results: ArrayList<BookmarkDTO> = ArrayList()
)
