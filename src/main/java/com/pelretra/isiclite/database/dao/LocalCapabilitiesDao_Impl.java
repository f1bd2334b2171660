/*
 * Implements the DAO for the app settings table. Whole-row insert, update and delete go through
 * Room's entity adapters, while each setting has a getter and a setter that read or write one
 * column of the row with id 1. Every operation runs in its own database transaction, and each
 * setter reuses one prepared statement that is acquired and released around the call. Booleans
 * travel as 1 or 0 in both directions. A missing row reads as 0 or false instead of failing, and
 * setters change nothing until that row has been inserted.
 */
package com.pelretra.isiclite.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelretra.isiclite.devices.video.dahua.models.dto.local.LocalCapabilitiesDTO;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalCapabilitiesDao_Impl extends LocalCapabilitiesDao {
  // The database on which every statement and transaction of this DAO runs.
  private final RoomDatabase __db;

  // INSERT OR IGNORE means inserting a row whose id already exists keeps the old row, and the
  // reported id is -1.
  private final EntityInsertionAdapter<LocalCapabilitiesDTO> __insertionAdapterOfLocalCapabilitiesDTO;

  private final EntityDeletionOrUpdateAdapter<LocalCapabilitiesDTO> __deletionAdapterOfLocalCapabilitiesDTO;

  private final EntityDeletionOrUpdateAdapter<LocalCapabilitiesDTO> __updateAdapterOfLocalCapabilitiesDTO;

  // One reusable statement per setting. Each targets only the row with id 1, so the setters never
  // touch other rows.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAppThemeConfig;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsVideoAndAudioEncryptionEnabled;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsSortDevicesEnabled;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsBiometryEnabled;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsIvsDrawRulesEnabled;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsLastVisualizationEnabled;

  public LocalCapabilitiesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalCapabilitiesDTO = new EntityInsertionAdapter<LocalCapabilitiesDTO>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the positions 1 to 7 that __bindColumns fills.
        return "INSERT OR IGNORE INTO `local_capabilities` (`id`,`is_video_and_audio_encryption_enabled`,`is_sort_devices_enabled`,`is_last_visualization_enabled`,`is_ivs_draw_rules_enabled`,`is_biometry_enabled`,`app_theme_config`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalCapabilitiesDTO value) {
        __bindColumns(stmt, value);
      }
    };
    this.__deletionAdapterOfLocalCapabilitiesDTO = new EntityDeletionOrUpdateAdapter<LocalCapabilitiesDTO>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `local_capabilities` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalCapabilitiesDTO value) {
        // Deletion matches on id alone; the other fields of the object are ignored.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfLocalCapabilitiesDTO = new EntityDeletionOrUpdateAdapter<LocalCapabilitiesDTO>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `local_capabilities` SET `id` = ?,`is_video_and_audio_encryption_enabled` = ?,`is_sort_devices_enabled` = ?,`is_last_visualization_enabled` = ?,`is_ivs_draw_rules_enabled` = ?,`is_biometry_enabled` = ?,`app_theme_config` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalCapabilitiesDTO value) {
        __bindColumns(stmt, value);
        // Position 8 is the WHERE id, bound after the seven SET values. The same id fills both, so
        // an update never moves a row to another id.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfUpdateAppThemeConfig = __shared(__db, "UPDATE local_capabilities SET app_theme_config = ? where id = 1");
    this.__preparedStmtOfUpdateIsVideoAndAudioEncryptionEnabled = __shared(__db, "UPDATE local_capabilities SET is_video_and_audio_encryption_enabled = ? where id = 1");
    this.__preparedStmtOfUpdateIsSortDevicesEnabled = __shared(__db, "UPDATE local_capabilities SET is_sort_devices_enabled = ? where id = 1");
    this.__preparedStmtOfUpdateIsBiometryEnabled = __shared(__db, "UPDATE local_capabilities SET is_biometry_enabled = ? where id = 1");
    this.__preparedStmtOfUpdateIsIvsDrawRulesEnabled = __shared(__db, "UPDATE local_capabilities SET is_ivs_draw_rules_enabled = ? where id = 1");
    this.__preparedStmtOfUpdateIsLastVisualizationEnabled = __shared(__db, "UPDATE local_capabilities SET is_last_visualization_enabled = ? where id = 1");
  }

  // Wraps fixed SQL in a SharedSQLiteStatement, which compiles it once and hands the same
  // statement back on acquire. If that statement is already in use, it builds a new one.
  private static SharedSQLiteStatement __shared(final RoomDatabase db, final String query) {
    return new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        return query;
      }
    };
  }

  // Booleans are stored as 1 or 0, the same positions 1 to 7 for insert and update.
  private static void __bindColumns(SupportSQLiteStatement stmt, LocalCapabilitiesDTO value) {
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.isVideoAndAudioEncryptionEnabled() ? 1 : 0);
    stmt.bindLong(3, value.isSortDevicesEnabled() ? 1 : 0);
    stmt.bindLong(4, value.isLastVisualizationEnabled() ? 1 : 0);
    stmt.bindLong(5, value.isIvsDrawRulesEnabled() ? 1 : 0);
    stmt.bindLong(6, value.isBiometryEnabled() ? 1 : 0);
    // The theme is stored as whatever int is passed in, with no range check.
    stmt.bindLong(7, value.getAppThemeConfig());
  }

  @Override
  protected long insert(final LocalCapabilitiesDTO dto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned value is the new row id, or -1 when OR IGNORE skipped the insert.
      final long _result = __insertionAdapterOfLocalCapabilitiesDTO.insertAndReturnId(dto);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected List<Long> insert(final List<? extends LocalCapabilitiesDTO> dto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per element in input order, with -1 for each element skipped as a
      // duplicate.
      final List<Long> _result = __insertionAdapterOfLocalCapabilitiesDTO.insertAndReturnIdsList(dto);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LocalCapabilitiesDTO dto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A dto whose id matches no row deletes nothing and raises no error.
      __deletionAdapterOfLocalCapabilitiesDTO.handle(dto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends LocalCapabilitiesDTO> dto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any delete fails, the transaction is never marked successful, so none of the list's
      // deletes is kept.
      __deletionAdapterOfLocalCapabilitiesDTO.handleMultiple(dto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void update(final LocalCapabilitiesDTO dto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // UPDATE OR ABORT: a constraint failure throws, and this call's transaction rolls back.
      __updateAdapterOfLocalCapabilitiesDTO.handle(dto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends LocalCapabilitiesDTO> dto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLocalCapabilitiesDTO.handleMultiple(dto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final LocalCapabilitiesDTO dto) {
    __db.beginTransaction();
    try {
      // The upsert logic lives in the parent class; this wrapper only runs it inside one
      // transaction so that its steps commit or roll back together.
      super.upsert(dto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<? extends LocalCapabilitiesDTO> dto) {
    __db.beginTransaction();
    try {
      super.upsert(dto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reads the first column of the single row as an int; with no row with id = 1 the result is 0.
  private int __queryInt(final String _sql) {
    // Zero arguments are bound, since every caller writes the fixed id 1 into the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _result;
        // Example: a stored 1 returns 1, which the boolean getters turn into true;
        // getAppThemeConfig receives the raw int.
        if (_cursor.moveToFirst()) {
          _result = _cursor.getInt(0);
        } else {
          _result = 0;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the query released even when reading throws. release returns
        // the query object to Room's pool, so it must not be used afterwards.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Binds the value at position 1, then executes inside a transaction; release in finally lets the
  // next call of the same setter reuse the statement. The affected-row count is ignored, so with
  // no row 1 the call succeeds silently.
  private void __update(final SharedSQLiteStatement _preparedStmt, final long value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = _preparedStmt.acquire();
    _stmt.bindLong(1, value);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      _preparedStmt.release(_stmt);
    }
  }

  @Override
  public int getAppThemeConfig() {
    return __queryInt("SELECT app_theme_config FROM local_capabilities where id = 1");
  }

  @Override
  public void updateAppThemeConfig(final int appThemeConfig) {
    __update(__preparedStmtOfUpdateAppThemeConfig, appThemeConfig);
  }

  @Override
  public boolean getIsVideoAndAudioEncryptionEnabled() {
    // Any non-zero stored value counts as true, so a stored 2 also reads as true.
    return __queryInt("SELECT is_video_and_audio_encryption_enabled FROM local_capabilities where id = 1") != 0;
  }

  @Override
  public void updateIsVideoAndAudioEncryptionEnabled(final boolean isVideoAndAudioEncryptionEnabled) {
    // true writes 1 and false writes 0, which matches the getter's non-zero test.
    __update(__preparedStmtOfUpdateIsVideoAndAudioEncryptionEnabled, isVideoAndAudioEncryptionEnabled ? 1 : 0);
  }

  @Override
  public boolean getIsSortDevicesEnabled() {
    return __queryInt("SELECT is_sort_devices_enabled FROM local_capabilities where id = 1") != 0;
  }

  @Override
  public void updateIsSortDevicesEnabled(final boolean isSortDevicesEnabled) {
    __update(__preparedStmtOfUpdateIsSortDevicesEnabled, isSortDevicesEnabled ? 1 : 0);
  }

  @Override
  public boolean getIsBiometryEnabled() {
    return __queryInt("SELECT is_biometry_enabled FROM local_capabilities where id = 1") != 0;
  }

  @Override
  public void updateIsBiometryEnabled(final boolean isBiometryEnabled) {
    __update(__preparedStmtOfUpdateIsBiometryEnabled, isBiometryEnabled ? 1 : 0);
  }

  @Override
  public boolean getIsIvsDrawRulesEnabled() {
    return __queryInt("SELECT is_ivs_draw_rules_enabled FROM local_capabilities where id = 1") != 0;
  }

  @Override
  public void updateIsIvsDrawRulesEnabled(final boolean isIvsDrawRulesEnabled) {
    __update(__preparedStmtOfUpdateIsIvsDrawRulesEnabled, isIvsDrawRulesEnabled ? 1 : 0);
  }

  @Override
  public boolean getIsLastVisualizationEnabled() {
    return __queryInt("SELECT is_last_visualization_enabled FROM local_capabilities where id = 1") != 0;
  }

  @Override
  public void updateIsLastVisualizationEnabled(final boolean isLastVisualizationEnabled) {
    __update(__preparedStmtOfUpdateIsLastVisualizationEnabled, isLastVisualizationEnabled ? 1 : 0);
  }

  // Empty because this DAO binds only numbers and needs no provided type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
