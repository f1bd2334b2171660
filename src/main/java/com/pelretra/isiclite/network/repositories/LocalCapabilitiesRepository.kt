/*
 * Exposes app-wide flags and the theme setting from LocalCapabilitiesDao as properties, and
 * converts lists of BookmarkDataDTO to and from JSON with Gson. Each property getter and setter
 * calls the DAO directly and nothing is cached in the repository, so every read queries the
 * database and every assignment writes to it.
 */
package com.pelretra.isiclite.network.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.database.dao.LocalCapabilitiesDao
import com.pelretra.isiclite.modules.base.dto.BookmarkDataDTO
import java.lang.reflect.Type

class LocalCapabilitiesRepository {

    /**
     * The TypeToken keeps the generic element type, so Gson builds BookmarkDataDTO objects instead
     * of untyped maps; serialize and deserialize both use it.
     */
    private val bookmarkDataBaseType: Type =
        object : TypeToken<List<BookmarkDataDTO>>() {}.type

    private val localCapabilitiesDao: LocalCapabilitiesDao = AppDatabase().localCapabilitiesDao()

    /**
     * A new Gson is created on every call; malformed JSON makes fromJson throw rather than return
     * a list.
     */
    fun deserialize(json: String): List<BookmarkDataDTO> = Gson().fromJson(json, bookmarkDataBaseType)
    fun serialize(bookmarksData: List<BookmarkDataDTO>): String = Gson().toJson(bookmarksData, bookmarkDataBaseType)

    var isVideoAndAudioEncryptionEnabled: Boolean
        get() = localCapabilitiesDao.getIsVideoAndAudioEncryptionEnabled()
        set(value) = localCapabilitiesDao.updateIsVideoAndAudioEncryptionEnabled(value)

    var isIvsDrawRulesEnabled: Boolean
        get() = localCapabilitiesDao.getIsIvsDrawRulesEnabled()
        set(value) = localCapabilitiesDao.updateIsIvsDrawRulesEnabled(value)

    var isLastVisualizationEnabled: Boolean
        get() = localCapabilitiesDao.getIsLastVisualizationEnabled()
        set(value) = localCapabilitiesDao.updateIsLastVisualizationEnabled(value)

    var isSortDevicesEnabled: Boolean
        get() = localCapabilitiesDao.getIsSortDevicesEnabled()
        set(value) = localCapabilitiesDao.updateIsSortDevicesEnabled(value)

    var isBiometryEnabled: Boolean
        get() = localCapabilitiesDao.getIsBiometryEnabled()
        set(value) = localCapabilitiesDao.updateIsBiometryEnabled(value)

    var appThemeConfig: Int
        get() = localCapabilitiesDao.appThemeConfig
        set(value) = localCapabilitiesDao.updateAppThemeConfig(value)
}
