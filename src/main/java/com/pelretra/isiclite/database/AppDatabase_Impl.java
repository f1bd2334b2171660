/*
 * Opens the app's SQLite database through Room and hands out one lazily built DAO per table. A
 * single table description array drives everything to do with the schema. createOpenHelper builds
 * the CREATE statements from it when the file is new, drops the same tables on a destructive
 * migration, and checks each live table against it after creation or migration. The invalidation
 * tracker and clearAllTables take their table names from the first entry of each row. Room calls
 * createOpenHelper and createInvalidationTracker during its own setup, and each DAO getter then
 * builds its _Impl on first call with this database as its owner.
 */
package com.pelretra.isiclite.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.pelretra.isiclite.database.dao.BookmarksDao;
import com.pelretra.isiclite.database.dao.BookmarksDao_Impl;
import com.pelretra.isiclite.database.dao.LocalCapabilitiesDao;
import com.pelretra.isiclite.database.dao.LocalCapabilitiesDao_Impl;
import com.pelretra.isiclite.database.dao.LocalDeviceCapabilitiesDao;
import com.pelretra.isiclite.database.dao.LocalDeviceCapabilitiesDao_Impl;
import com.pelretra.isiclite.database.dao.NotificationsDao;
import com.pelretra.isiclite.database.dao.NotificationsDao_Impl;
import com.pelretra.isiclite.database.dao.VideoDevicesDao;
import com.pelretra.isiclite.database.dao.VideoDevicesDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Schema and DAO wiring of {@link AppDatabase}, kept by hand in the form Room's processor gives it.
 * The tables are the ones the DAO _Impl classes read and write.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // createAllTables writes this value into Room's master table, and it is passed to RoomOpenHelper
  // as both the current and the legacy hash. On open, RoomOpenHelper compares it with the stored
  // value and rejects a file whose hash differs.
  private static final String IDENTITY_HASH = "3b6f0c2e9d41a7785e0f1c6b2a9d4e17";

  // Each row: table name, then per column "name", "SQL type", not-null flag ("1"/"0"), primary-key
  // position ("0" = not part of the key). The CREATE statements and the schema check both come from here.
  private static final String[][] TABLES = {
      {"video_devices",
          "serial_number", "TEXT", "1", "1",
          "id", "INTEGER", "1", "0",
          "modified_unix", "TEXT", "0", "0",
          "notification_modified_unix", "TEXT", "0", "0",
          "type", "TEXT", "1", "0",
          "data", "TEXT", "0", "0",
          "pending_sync", "INTEGER", "1", "0",
          "notification_pending_sync", "INTEGER", "1", "0",
          "notification_pending_config", "INTEGER", "1", "0"},
      {"bookmarks",
          "id", "INTEGER", "1", "0",
          "app_pk", "TEXT", "1", "1",
          "modified_unix", "TEXT", "0", "0",
          "name", "TEXT", "1", "0",
          "data", "TEXT", "0", "0",
          "pending_sync", "INTEGER", "1", "0"},
      {"notifications",
          "id", "INTEGER", "1", "1",
          "serial_number", "TEXT", "1", "0",
          "date", "TEXT", "1", "0",
          "received_date", "TEXT", "1", "0",
          "type", "INTEGER", "1", "0",
          "channel", "INTEGER", "1", "0"},
      {"local_device_capabilities",
          "serial_number", "TEXT", "1", "1",
          "data", "TEXT", "0", "0"},
      {"local_capabilities",
          "id", "INTEGER", "1", "1",
          "is_video_and_audio_encryption_enabled", "INTEGER", "1", "0",
          "is_sort_devices_enabled", "INTEGER", "1", "0",
          "is_last_visualization_enabled", "INTEGER", "1", "0",
          "is_ivs_draw_rules_enabled", "INTEGER", "1", "0",
          "is_biometry_enabled", "INTEGER", "1", "0",
          "app_theme_config", "INTEGER", "1", "0"},
  };

  // Each DAO is created on first request by its getter below. The field is volatile so that the
  // getter's unlocked first read sees an instance fully published by another thread's synchronized
  // block.
  private volatile VideoDevicesDao _videoDevicesDao;

  private volatile BookmarksDao _bookmarksDao;

  private volatile NotificationsDao _notificationsDao;

  private volatile LocalDeviceCapabilitiesDao _localDeviceCapabilitiesDao;

  private volatile LocalCapabilitiesDao _localCapabilitiesDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate version 1 is compared with the file's user_version to choose between
    // createAllTables, a migration or dropAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The statements run in TABLES order, which is safe because createTableSql never emits a
        // foreign key.
        for (String[] table : TABLES) {
          db.execSQL(createTableSql(table));
        }
        // The master table and its hash row are written after the data tables, so a later open can
        // tell which schema this file holds. The insert replaces any older hash row.
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only the tables listed in TABLES are dropped, and the master table stays. RoomOpenHelper
        // then runs createAllTables, which rewrites its hash row.
        for (String[] table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + table[0] + "`");
        }
        // mCallbacks is read into a local once, so the loop walks the list seen at that moment. A
        // null list skips the notification.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set and the invalidation tracker is prepared on this connection before user
        // onOpen callbacks run, so those callbacks can already issue tracked queries.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Drops any triggers named as Room FTS sync triggers before a migration runs; the tables
        // described here create none.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // For each table this rebuilds the expected TableInfo from the same groups of four strings
        // that createTableSql reads, and it stops at the first table whose live shape differs; the
        // message names that table and prints both sides. For example, local_device_capabilities
        // visits i = 1 and i = 5, giving serial_number TEXT, not null, key 1, and data TEXT,
        // nullable, key 0.
        for (String[] table : TABLES) {
          final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>();
          for (int i = 1; i < table.length; i += 4) {
            // The not-null flag is true only for the exact string "1". The key position is parsed
            // as an int, so a non-numeric entry throws NumberFormatException while the database
            // opens.
            _columns.put(table[i], new TableInfo.Column(table[i], table[i + 1], "1".equals(table[i + 2]),
                Integer.parseInt(table[i + 3]), null, TableInfo.CREATED_FROM_ENTITY));
          }
          final TableInfo _info = new TableInfo(table[0], _columns, new HashSet<TableInfo.ForeignKey>(0),
              new HashSet<TableInfo.Index>(0));
          // A table that is missing from the file reads back with no columns, so it never equals
          // the expected description.
          final TableInfo _existing = TableInfo.read(db, table[0]);
          if (!_info.equals(_existing)) {
            return new RoomOpenHelper.ValidationResult(false, table[0] + "\n Expected:\n" + _info
                + "\n Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The SQLite helper takes the file name and context from the Room configuration; a null name
    // gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
        .builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * CREATE TABLE for one TABLES row; notifications.id is the only generated key (AUTOINCREMENT,
   * which the DAO's nullif(?, 0) insert relies on).
   */
  private static String createTableSql(String[] table) {
    // Example with the bookmarks row: every column appends its name, type and NOT NULL flag
    // followed by ", ". app_pk has key position 1 and is remembered, which ends the statement with
    // PRIMARY KEY(`app_pk`) and the closing ")".
    final StringBuilder _sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(table[0]).append("` (");
    // Holds the last column with a non-zero key position, so only a single-column key can be
    // expressed; with two key columns the later one would win.
    String _primaryKey = null;
    for (int i = 1; i < table.length; i += 4) {
      _sql.append('`').append(table[i]).append("` ").append(table[i + 1]);
      final boolean _autoKey = "notifications".equals(table[0]) && "id".equals(table[i]);
      if (_autoKey) {
        _sql.append(" PRIMARY KEY AUTOINCREMENT");
      } else if (!"0".equals(table[i + 3])) {
        _primaryKey = table[i];
      }
      if ("1".equals(table[i + 2])) {
        _sql.append(" NOT NULL");
      }
      _sql.append(", ");
    }
    if (_primaryKey != null) {
      _sql.append("PRIMARY KEY(`").append(_primaryKey).append("`)");
    } else {
      // With no separate key clause, the trailing ", " is cut. Only the notifications row takes
      // this path, because its key sits inline on id.
      _sql.setLength(_sql.length() - 2);
    }
    return _sql.append(')').toString();
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps stay empty and the tracker watches
    // exactly the TABLES names.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    final String[] _tableNames = new String[TABLES.length];
    for (int i = 0; i < TABLES.length; i++) {
      _tableNames[i] = TABLES[i][0];
    }
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, _tableNames);
  }

  @Override
  public void clearAllTables() {
    // Room's assertion throws on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread();
    // Getting the writable database may first create or migrate the file, before any delete runs.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // All tables are emptied in one transaction, so either every DELETE takes effect or none
      // does.
      for (String[] table : TABLES) {
        _db.execSQL("DELETE FROM `" + table[0] + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction ends, a full WAL checkpoint moves the changes into the main file.
      // VACUUM, which SQLite refuses inside a transaction, runs only when no outer transaction is
      // still open on this connection.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO type to the provided type converters its _Impl declares, so Room can check
    // them against those supplied to its builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(VideoDevicesDao.class, VideoDevicesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BookmarksDao.class, BookmarksDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationsDao.class, NotificationsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalDeviceCapabilitiesDao.class, LocalDeviceCapabilitiesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalCapabilitiesDao.class, LocalCapabilitiesDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so both this set and the list below stay empty.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public VideoDevicesDao videoDevicesDao() {
    // Double-checked creation: the volatile read skips the lock once the DAO exists, and the
    // second check under the lock stops two threads from each building an instance. All five
    // getters lock on the database object itself.
    if (_videoDevicesDao != null) {
      return _videoDevicesDao;
    } else {
      synchronized(this) {
        if(_videoDevicesDao == null) {
          _videoDevicesDao = new VideoDevicesDao_Impl(this);
        }
        return _videoDevicesDao;
      }
    }
  }

  @Override
  public BookmarksDao bookmarksDao() {
    if (_bookmarksDao != null) {
      return _bookmarksDao;
    } else {
      synchronized(this) {
        if(_bookmarksDao == null) {
          _bookmarksDao = new BookmarksDao_Impl(this);
        }
        return _bookmarksDao;
      }
    }
  }

  @Override
  public NotificationsDao notificationsDao() {
    if (_notificationsDao != null) {
      return _notificationsDao;
    } else {
      synchronized(this) {
        if(_notificationsDao == null) {
          _notificationsDao = new NotificationsDao_Impl(this);
        }
        return _notificationsDao;
      }
    }
  }

  @Override
  public LocalDeviceCapabilitiesDao localDeviceCapabilitiesDao() {
    if (_localDeviceCapabilitiesDao != null) {
      return _localDeviceCapabilitiesDao;
    } else {
      synchronized(this) {
        if(_localDeviceCapabilitiesDao == null) {
          _localDeviceCapabilitiesDao = new LocalDeviceCapabilitiesDao_Impl(this);
        }
        return _localDeviceCapabilitiesDao;
      }
    }
  }

  @Override
  public LocalCapabilitiesDao localCapabilitiesDao() {
    if (_localCapabilitiesDao != null) {
      return _localCapabilitiesDao;
    } else {
      synchronized(this) {
        if(_localCapabilitiesDao == null) {
          _localCapabilitiesDao = new LocalCapabilitiesDao_Impl(this);
        }
        return _localCapabilitiesDao;
      }
    }
  }
}
