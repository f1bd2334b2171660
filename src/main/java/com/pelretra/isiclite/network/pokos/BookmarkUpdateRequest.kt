/*
 * Request body pairing a name with a list of bookmark data entries, both empty by default.
 */
package com.pelretra.isiclite.network.pokos

import com.google.gson.annotations.Expose
import com.pelretra.isiclite.modules.base.dto.BookmarkDataDTO

data class BookmarkUpdateRequest(
    @Expose var name: String = "",
    @Expose var data: List<BookmarkDataDTO> = listOf()
)
