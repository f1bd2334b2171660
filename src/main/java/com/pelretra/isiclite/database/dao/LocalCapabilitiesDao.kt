/*
 * Reads and writes single columns of one settings row in local_capabilities, the row whose id is
 * 1. Each setting is a pair: a SELECT getter and an UPDATE setter. Both are filtered on id = 1, so
 * every method here acts on that same row, and none of them creates it.
 */
package com.pelretra.isiclite.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.pelretra.isiclite.devices.video.dahua.models.dto.local.LocalCapabilitiesDTO

@Dao
abstract class LocalCapabilitiesDao : BaseDao<LocalCapabilitiesDTO>() {

    @get:Query("SELECT app_theme_config FROM local_capabilities where id = 1")
    abstract val appThemeConfig: Int

    /**
     * If no row with id 1 exists, this UPDATE matches nothing and changes nothing. That row has to
     * be written first, for example through BaseDao's upsert.
     */
    @Transaction
    @Query("UPDATE local_capabilities SET app_theme_config = :appThemeConfig where id = 1")
    abstract fun updateAppThemeConfig(appThemeConfig: Int)

    @Transaction
    @Query("SELECT is_video_and_audio_encryption_enabled FROM local_capabilities where id = 1")
    abstract fun getIsVideoAndAudioEncryptionEnabled(): Boolean

    /**
     * Setters write only their own column, so a value set here is not overwritten by the other
     * setters, which touch other columns.
     */
    @Transaction
    @Query("UPDATE local_capabilities SET is_video_and_audio_encryption_enabled = :isVideoAndAudioEncryptionEnabled where id = 1")
    abstract fun updateIsVideoAndAudioEncryptionEnabled(isVideoAndAudioEncryptionEnabled: Boolean)

    @Transaction
    @Query("SELECT is_sort_devices_enabled FROM local_capabilities where id = 1")
    abstract fun getIsSortDevicesEnabled(): Boolean

    @Transaction
    @Query("UPDATE local_capabilities SET is_sort_devices_enabled = :isSortDevicesEnabled where id = 1")
    abstract fun updateIsSortDevicesEnabled(isSortDevicesEnabled: Boolean)

    @Transaction
    @Query("SELECT is_biometry_enabled FROM local_capabilities where id = 1")
    abstract fun getIsBiometryEnabled(): Boolean

    @Transaction
    @Query("UPDATE local_capabilities SET is_biometry_enabled = :isBiometryEnabled where id = 1")
    abstract fun updateIsBiometryEnabled(isBiometryEnabled: Boolean)

    @Transaction
    @Query("SELECT is_ivs_draw_rules_enabled FROM local_capabilities where id = 1")
    abstract fun getIsIvsDrawRulesEnabled(): Boolean

    @Transaction
    @Query("UPDATE local_capabilities SET is_ivs_draw_rules_enabled = :isIvsDrawRulesEnabled where id = 1")
    abstract fun updateIsIvsDrawRulesEnabled(isIvsDrawRulesEnabled: Boolean)

    @Transaction
    @Query("SELECT is_last_visualization_enabled FROM local_capabilities where id = 1")
    abstract fun getIsLastVisualizationEnabled(): Boolean

    @Transaction
    @Query("UPDATE local_capabilities SET is_last_visualization_enabled = :isLastVisualizationEnabled where id = 1")
    abstract fun updateIsLastVisualizationEnabled(isLastVisualizationEnabled: Boolean)
}
