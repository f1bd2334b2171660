/*
 * Stores VideoDeviceDTO records in the SQLite table video_devices through a Room database,
 * matching rows by the serial_number column for deletes and updates. The constructor builds
 * reusable insert, delete, update and delete-all statements. Their bind methods copy each DTO
 * field into a numbered placeholder, and the two reads map cursor columns back into new DTOs
 * through the same enum helpers and data converter, so written and read values stay symmetric.
 * Each write runs inside a transaction; the upsert methods run the parent class's logic inside one
 * transaction. loadVideoDevices returns a Flowable that re-runs its query whenever the table
 * changes, while the other reads run once on the calling thread.
 */
package com.pelretra.isiclite.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelretra.isiclite.database.converters.VideoDeviceDataTypeConverters;
import com.pelretra.isiclite.devices.video.dahua.enums.VideoDeviceType;
import com.pelretra.isiclite.devices.video.dahua.models.dto.VideoDeviceDTO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoDevicesDao_Impl extends VideoDevicesDao {
  // Database that every statement is compiled against and whose transactions wrap each write
  // below.
  private final RoomDatabase __db;

  // One converter instance shared by both bind methods and both reads, turning the device data
  // into a text column and back.
  private final VideoDeviceDataTypeConverters __videoDeviceDataTypeConverters = new VideoDeviceDataTypeConverters();

  // With INSERT OR IGNORE, a row that breaks a table constraint is skipped instead of raising an
  // error, and SQLite reports the skipped insert with a row id of -1.
  private final EntityInsertionAdapter<VideoDeviceDTO> __insertionAdapterOfVideoDeviceDTO;

  // Deletes by serial_number only, so other fields of the passed DTO do not affect which row goes.
  private final EntityDeletionOrUpdateAdapter<VideoDeviceDTO> __deletionAdapterOfVideoDeviceDTO;

  // UPDATE OR ABORT makes a constraint violation abort the statement and throw, rather than
  // silently replacing or skipping.
  private final EntityDeletionOrUpdateAdapter<VideoDeviceDTO> __updateAdapterOfVideoDeviceDTO;

  // Compiled once and handed out through acquire and release, so repeated deleteAll calls reuse
  // the same statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VideoDevicesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoDeviceDTO = new EntityInsertionAdapter<VideoDeviceDTO>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes placeholder indexes 1 to 9 used in bind below; reordering
        // one without the other would store fields in the wrong columns.
        return "INSERT OR IGNORE INTO `video_devices` (`serial_number`,`id`,`modified_unix`,`notification_modified_unix`,`type`,`data`,`pending_sync`,`notification_pending_sync`,`notification_pending_config`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoDeviceDTO value) {
        // Nullable fields take bindNull when null because bindString expects a value; the column
        // is then stored as SQL NULL.
        if (value.getSerial() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSerial());
        }
        // id is a primitive and is always bound; getPendingSyncOrInvalidIdCount treats the value
        // -1 as an invalid id.
        stmt.bindLong(2, value.getId());
        if (value.getModifiedUnix() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getModifiedUnix());
        }
        if (value.getNotificationModifiedUnix() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNotificationModifiedUnix());
        }
        // The enum is stored as its text name through __VideoDeviceType_enumToString, so CAM
        // becomes "CAM" in the type column.
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          String _tmp = __VideoDeviceType_enumToString(value.getType());
          stmt.bindString(5, _tmp);
        }
        // The converter output decides whether the column holds text or NULL, so a converter that
        // returns null for some data stores NULL.
        final String _tmp_1 = __videoDeviceDataTypeConverters.serialize(value.getData());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        // Booleans are stored as 1 or 0; the reads turn any non-zero value back into true.
        final int _tmp_2 = value.getPendingSync() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3 = value.getNotificationPendingSync() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        final int _tmp_4 = value.getNotificationPendingConfig() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
      }
    };
    this.__deletionAdapterOfVideoDeviceDTO = new EntityDeletionOrUpdateAdapter<VideoDeviceDTO>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `video_devices` WHERE `serial_number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoDeviceDTO value) {
        if (value.getSerial() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSerial());
        }
      }
    };
    this.__updateAdapterOfVideoDeviceDTO = new EntityDeletionOrUpdateAdapter<VideoDeviceDTO>(__db) {
      @Override
      public String createQuery() {
        // SET rewrites every column, including serial_number, while WHERE matches that same
        // serial, so the key stays the same and a DTO whose serial has no row changes nothing.
        return "UPDATE OR ABORT `video_devices` SET `serial_number` = ?,`id` = ?,`modified_unix` = ?,`notification_modified_unix` = ?,`type` = ?,`data` = ?,`pending_sync` = ?,`notification_pending_sync` = ?,`notification_pending_config` = ? WHERE `serial_number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoDeviceDTO value) {
        if (value.getSerial() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSerial());
        }
        stmt.bindLong(2, value.getId());
        if (value.getModifiedUnix() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getModifiedUnix());
        }
        if (value.getNotificationModifiedUnix() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNotificationModifiedUnix());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          String _tmp = __VideoDeviceType_enumToString(value.getType());
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1 = __videoDeviceDataTypeConverters.serialize(value.getData());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final int _tmp_2 = value.getPendingSync() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3 = value.getNotificationPendingSync() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        final int _tmp_4 = value.getNotificationPendingConfig() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        // The tenth placeholder is the WHERE key and repeats the serial bound at index 1.
        if (value.getSerial() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSerial());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of the table is removed.
        final String _query = "DELETE FROM video_devices";
        return _query;
      }
    };
  }

  // Returns the new row id, or -1 when INSERT OR IGNORE skipped the row.
  @Override
  protected long insert(final VideoDeviceDTO item) {
    // Room check that throws when called from inside a suspending transaction scope.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only if the insert did not throw; otherwise
      // endTransaction in finally rolls the work back.
      long _result = __insertionAdapterOfVideoDeviceDTO.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected List<Long> insert(final List<? extends VideoDeviceDTO> videoDevices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in the input's order, with -1 for each skipped item. The whole list shares
      // one transaction, so an exception midway undoes the earlier inserts.
      List<Long> _result = __insertionAdapterOfVideoDeviceDTO.insertAndReturnIdsList(videoDevices);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final VideoDeviceDTO videoDevice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A DTO whose serial matches no row deletes nothing and raises no error.
      __deletionAdapterOfVideoDeviceDTO.handle(videoDevice);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends VideoDeviceDTO> videoDevices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs the delete once per item inside this single transaction, so the list is
      // removed all together or not at all.
      __deletionAdapterOfVideoDeviceDTO.handleMultiple(videoDevices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void update(final VideoDeviceDTO item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rewrites the row whose serial_number equals the DTO's serial; zero matching rows is not an
      // error.
      __updateAdapterOfVideoDeviceDTO.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends VideoDeviceDTO> videoDevices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates each item in turn under one transaction; a constraint abort on any item rolls back
      // all of them.
      __updateAdapterOfVideoDeviceDTO.handleMultiple(videoDevices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final VideoDeviceDTO device) {
    // The work itself happens in the parent class; this wrapper only makes every statement it runs
    // commit or roll back together.
    __db.beginTransaction();
    try {
      super.upsert(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<? extends VideoDeviceDTO> devices) {
    __db.beginTransaction();
    try {
      // Same wrapping for the list form, so a failure on any device undoes the whole batch.
      super.upsert(devices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertAndDelete(final List<VideoDeviceDTO> videoDevicesToUpsert,
      final List<String> videoDevicesIdToRemove) {
    __db.beginTransaction();
    try {
      // Upserts and removals share one transaction, so readers never see the table with only half
      // of the change applied.
      super.upsertAndDelete(videoDevicesToUpsert, videoDevicesIdToRemove);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The outer finally releases the shared statement even when the transaction throws, so the
    // next deleteAll can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flowable<List<VideoDeviceDTO>> loadVideoDevices() {
    // Columns are listed in a fixed order so the cursor indexes 0 to 8 below can be used without
    // looking them up by name.
    final String _sql = "SELECT `video_devices`.`serial_number` AS `serial_number`, `video_devices`.`id` AS `id`, `video_devices`.`modified_unix` AS `modified_unix`, `video_devices`.`notification_modified_unix` AS `notification_modified_unix`, `video_devices`.`type` AS `type`, `video_devices`.`data` AS `data`, `video_devices`.`pending_sync` AS `pending_sync`, `video_devices`.`notification_pending_sync` AS `notification_pending_sync`, `video_devices`.`notification_pending_config` AS `notification_pending_config` FROM video_devices";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom re-runs the callable and emits a fresh list each time the video_devices table is
    // reported as changed; false means the query does not run in its own transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"video_devices"}, new Callable<List<VideoDeviceDTO>>() {
      @Override
      public List<VideoDeviceDTO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These constant indexes are valid only while the SELECT above keeps this column order.
          final int _cursorIndexOfSerial = 0;
          final int _cursorIndexOfId = 1;
          final int _cursorIndexOfModifiedUnix = 2;
          final int _cursorIndexOfNotificationModifiedUnix = 3;
          final int _cursorIndexOfType = 4;
          final int _cursorIndexOfData = 5;
          final int _cursorIndexOfPendingSync = 6;
          final int _cursorIndexOfNotificationPendingSync = 7;
          final int _cursorIndexOfNotificationPendingConfig = 8;
          // Capacity comes from the row count; an empty table yields an empty list rather than
          // null.
          final List<VideoDeviceDTO> _result = new ArrayList<VideoDeviceDTO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VideoDeviceDTO _item;
            _item = new VideoDeviceDTO();
            final String _tmpSerial;
            if (_cursor.isNull(_cursorIndexOfSerial)) {
              _tmpSerial = null;
            } else {
              _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
            }
            _item.setSerial(_tmpSerial);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpModifiedUnix;
            if (_cursor.isNull(_cursorIndexOfModifiedUnix)) {
              _tmpModifiedUnix = null;
            } else {
              _tmpModifiedUnix = _cursor.getString(_cursorIndexOfModifiedUnix);
            }
            _item.setModifiedUnix(_tmpModifiedUnix);
            final String _tmpNotificationModifiedUnix;
            if (_cursor.isNull(_cursorIndexOfNotificationModifiedUnix)) {
              _tmpNotificationModifiedUnix = null;
            } else {
              _tmpNotificationModifiedUnix = _cursor.getString(_cursorIndexOfNotificationModifiedUnix);
            }
            _item.setNotificationModifiedUnix(_tmpNotificationModifiedUnix);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            // Text is mapped back to the enum; text other than "DVR" or "CAM" throws
            // IllegalArgumentException, which fails this emission.
            _item.setType(__VideoDeviceType_stringToEnum(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfData);
            }
            // The stored text, or null for a NULL column, goes back through the same converter
            // used when writing.
            _item.setData(__videoDeviceDataTypeConverters.deserialize(_tmp_1));
            final boolean _tmpPendingSync;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPendingSync);
            // Any non-zero value reads as true, e.g. 1 gives true and 0 gives false.
            _tmpPendingSync = _tmp_2 != 0;
            _item.setPendingSync(_tmpPendingSync);
            final boolean _tmpNotificationPendingSync;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNotificationPendingSync);
            _tmpNotificationPendingSync = _tmp_3 != 0;
            _item.setNotificationPendingSync(_tmpNotificationPendingSync);
            final boolean _tmpNotificationPendingConfig;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfNotificationPendingConfig);
            _tmpNotificationPendingConfig = _tmp_4 != 0;
            _item.setNotificationPendingConfig(_tmpNotificationPendingConfig);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is reused for every emission, so it is released only when this callable is
      // finalized rather than after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public VideoDeviceDTO getVideoDeviceBySerial(final String serial) {
    // SELECT * leaves column positions to the table layout, so the indexes below are looked up by
    // name.
    final String _sql = "SELECT * FROM video_devices WHERE serial_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null serial binds NULL, and since NULL never equals anything in SQL, that lookup finds no
    // row and the method returns null.
    if (serial == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serial);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if the table lacks the column, rather than returning -1 and
      // reading the wrong data.
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfModifiedUnix = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_unix");
      final int _cursorIndexOfNotificationModifiedUnix = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_modified_unix");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfPendingSync = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_sync");
      final int _cursorIndexOfNotificationPendingSync = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_pending_sync");
      final int _cursorIndexOfNotificationPendingConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_pending_config");
      final VideoDeviceDTO _result;
      // Only the first row is read; with no match the method returns null instead of throwing.
      if (_cursor.moveToFirst()) {
        _result = new VideoDeviceDTO();
        final String _tmpSerial;
        if (_cursor.isNull(_cursorIndexOfSerial)) {
          _tmpSerial = null;
        } else {
          _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
        }
        _result.setSerial(_tmpSerial);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpModifiedUnix;
        if (_cursor.isNull(_cursorIndexOfModifiedUnix)) {
          _tmpModifiedUnix = null;
        } else {
          _tmpModifiedUnix = _cursor.getString(_cursorIndexOfModifiedUnix);
        }
        _result.setModifiedUnix(_tmpModifiedUnix);
        final String _tmpNotificationModifiedUnix;
        if (_cursor.isNull(_cursorIndexOfNotificationModifiedUnix)) {
          _tmpNotificationModifiedUnix = null;
        } else {
          _tmpNotificationModifiedUnix = _cursor.getString(_cursorIndexOfNotificationModifiedUnix);
        }
        _result.setNotificationModifiedUnix(_tmpNotificationModifiedUnix);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfType);
        }
        // Same enum mapping as the stream read, so unknown text in the type column throws here
        // too.
        _result.setType(__VideoDeviceType_stringToEnum(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfData);
        }
        _result.setData(__videoDeviceDataTypeConverters.deserialize(_tmp_1));
        final boolean _tmpPendingSync;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPendingSync);
        _tmpPendingSync = _tmp_2 != 0;
        _result.setPendingSync(_tmpPendingSync);
        final boolean _tmpNotificationPendingSync;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNotificationPendingSync);
        _tmpNotificationPendingSync = _tmp_3 != 0;
        _result.setNotificationPendingSync(_tmpNotificationPendingSync);
        final boolean _tmpNotificationPendingConfig;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfNotificationPendingConfig);
        _tmpNotificationPendingConfig = _tmp_4 != 0;
        _result.setNotificationPendingConfig(_tmpNotificationPendingConfig);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on every path, including when mapping a
      // column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  protected int getPendingSyncOrInvalidIdCount() {
    // Counts rows still waiting to sync or holding the invalid id -1; for rows (pending 1, id 5),
    // (pending 0, id -1) and (pending 0, id 7) the result is 2.
    final String _sql = "SELECT COUNT(*) FROM video_devices WHERE (pending_sync = 1 OR id = -1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row; the 0 fallback only covers an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  protected int getCount() {
    final String _sql = "SELECT COUNT(*) FROM video_devices";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteListBySerial(final List<String> serialList) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM video_devices WHERE serial_number IN (");
    final int _inputSize = serialList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call because the placeholder count depends on the list size, so no shared
    // statement fits.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Placeholders are numbered from 1, in the same order as serialList.
    int _argIndex = 1;
    for (String _item : serialList) {
      // A null entry binds NULL, which matches no row, so it removes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Room asks for converters that must be supplied from outside; this DAO needs none, so the list
  // is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps the enum to the text stored in the type column; only DVR and CAM are handled, and any
  // other constant throws IllegalArgumentException.
  private String __VideoDeviceType_enumToString(final VideoDeviceType _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case DVR: return "DVR";
        case CAM: return "CAM";
        default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Inverse of __VideoDeviceType_enumToString. Matching is exact and case-sensitive, so stored
  // "cam" throws instead of mapping to CAM.
  private VideoDeviceType __VideoDeviceType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {switch (_value) {
      case "DVR": return VideoDeviceType.DVR;
      case "CAM": return VideoDeviceType.CAM;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }}
  }
}
