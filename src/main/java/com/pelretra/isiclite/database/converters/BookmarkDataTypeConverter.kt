/*
 * Turns a bookmark data list into JSON and back with a new Gson on each call. Both directions use
 * one captured list type, so the written and read shapes match.
 */
package com.pelretra.isiclite.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelretra.isiclite.modules.base.dto.BookmarkDataDTO
import java.lang.reflect.Type

/**
 * Stores a bookmark's channel list as one JSON text column of `bookmarks.data`.
 */
class BookmarkDataTypeConverter {

    /** The captured generic type keeps Gson from turning list elements into maps when reading back. */
    private val bookmarkDataBaseType: Type = object : TypeToken<List<BookmarkDataDTO>>() {}.type

    /**
     * A null list stays NULL in the column, while an empty list is written as "[]".
     */
    @TypeConverter
    fun serialize(bookmarksData: List<BookmarkDataDTO>?): String? =
        bookmarksData?.let { Gson().toJson(it, bookmarkDataBaseType) }

    /** A NULL column reads back as an empty list, since BookmarkDTO.data is non-null. */
    @TypeConverter
    fun deserialize(json: String?): List<BookmarkDataDTO> =
        json?.let { Gson().fromJson<List<BookmarkDataDTO>>(it, bookmarkDataBaseType) } ?: emptyList()
}
