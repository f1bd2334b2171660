package com.pelretra.isiclite.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.database.dao.BookmarksDao
import com.pelretra.isiclite.database.dao.LocalCapabilitiesDao
import com.pelretra.isiclite.database.dao.LocalDeviceCapabilitiesDao
import com.pelretra.isiclite.database.dao.NotificationsDao
import com.pelretra.isiclite.database.dao.VideoDevicesDao
import com.pelretra.isiclite.devices.video.dahua.models.dto.NotificationDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.VideoDeviceDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.local.LocalCapabilitiesDTO
import com.pelretra.isiclite.devices.video.dahua.models.dto.local.LocalDeviceCapabilitiesDTO
import com.pelretra.isiclite.modules.base.dto.BookmarkDTO

/**
 * The app's local database: devices, bookmarks, notifications and local settings. The schema and
 * the DAOs are the hand-kept `*_Impl` classes (no Room processor runs in this build).
 * The constructor is protected so that `AppDatabase()` reaches the companion's singleton.
 */
@Database(
    entities = [
        VideoDeviceDTO::class,
        BookmarkDTO::class,
        NotificationDTO::class,
        LocalDeviceCapabilitiesDTO::class,
        LocalCapabilitiesDTO::class
    ],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase protected constructor() : RoomDatabase() {

    abstract fun videoDevicesDao(): VideoDevicesDao

    abstract fun bookmarksDao(): BookmarksDao

    abstract fun notificationsDao(): NotificationsDao

    abstract fun localDeviceCapabilitiesDao(): LocalDeviceCapabilitiesDao

    abstract fun localCapabilitiesDao(): LocalCapabilitiesDao

    companion object {
        private const val DATABASE_NAME = "isic_database"

        @Volatile
        private var instance: AppDatabase? = null

        /**
         * The one database of the process. Main-thread queries are allowed because the DAOs are
         * called from the UI thread (start-up migration, settings reads).
         */
        operator fun invoke(): AppDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(
                IsicApplication.applicationContext(), AppDatabase::class.java, DATABASE_NAME
            )
                .allowMainThreadQueries()
                .addCallback(SeedLocalCapabilities)
                .build()
                .also { instance = it }
        }
    }

    /**
     * Every local_capabilities access reads or updates the row with id = 1 and nothing else inserts
     * it, so it is written with the DTO's defaults when the database is created.
     */
    private object SeedLocalCapabilities : RoomDatabase.Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            val defaults = LocalCapabilitiesDTO()
            db.execSQL(
                "INSERT OR IGNORE INTO `${LocalCapabilitiesDTO.TABLE_NAME}` (`id`,`is_video_and_audio_encryption_enabled`," +
                    "`is_sort_devices_enabled`,`is_last_visualization_enabled`,`is_ivs_draw_rules_enabled`," +
                    "`is_biometry_enabled`,`app_theme_config`) VALUES (?,?,?,?,?,?,?)",
                arrayOf<Any>(
                    defaults.id,
                    defaults.isVideoAndAudioEncryptionEnabled.toSqlInt(),
                    defaults.isSortDevicesEnabled.toSqlInt(),
                    defaults.isLastVisualizationEnabled.toSqlInt(),
                    defaults.isIvsDrawRulesEnabled.toSqlInt(),
                    defaults.isBiometryEnabled.toSqlInt(),
                    defaults.appThemeConfig
                )
            )
        }

        private fun Boolean.toSqlInt() = if (this) 1 else 0
    }
}
