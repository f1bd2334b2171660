/*
 * Stores and reads device capability records in the local_device_capabilities table, one row per
 * serial number holding a text-serialized data payload. The constructor builds three entity
 * adapters and one shared delete statement once. Each write method then runs one of them inside a
 * transaction on the shared RoomDatabase, so a failure before setTransactionSuccessful rolls the
 * write back. Insert and update pass the data field through the same converter instance, and get
 * reverses that conversion, so the stored text format depends on that converter alone. Reads and
 * direct writes assert they are not inside a suspending transaction; the upsert pair does not.
 */
package com.pelretra.isiclite.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelretra.isiclite.database.converters.LocalDeviceCapabilitiesDataTypeConverter;
import com.pelretra.isiclite.devices.video.dahua.models.dto.local.LocalDeviceCapabilitiesDTO;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalDeviceCapabilitiesDao_Impl extends LocalDeviceCapabilitiesDao {
  private final RoomDatabase __db;

  // Uses INSERT OR IGNORE: when the serial number conflicts with an existing row, the old row
  // stays unchanged and insertAndReturnId yields -1 instead of throwing.
  private final EntityInsertionAdapter<LocalDeviceCapabilitiesDTO> __insertionAdapterOfLocalDeviceCapabilitiesDTO;

  private final EntityDeletionOrUpdateAdapter<LocalDeviceCapabilitiesDTO> __deletionAdapterOfLocalDeviceCapabilitiesDTO;

  // Binds the serial twice, as the new value and as the WHERE key, so an update rewrites data but
  // never moves a row to another serial.
  private final EntityDeletionOrUpdateAdapter<LocalDeviceCapabilitiesDTO> __updateAdapterOfLocalDeviceCapabilitiesDTO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySerial;

  // Single converter instance shared by the insert and update adapters and by get; its serialize
  // output goes into the data column and deserialize reads it back.
  private final LocalDeviceCapabilitiesDataTypeConverter __localDeviceCapabilitiesDataTypeConverter = new LocalDeviceCapabilitiesDataTypeConverter();

  public LocalDeviceCapabilitiesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalDeviceCapabilitiesDTO = new EntityInsertionAdapter<LocalDeviceCapabilitiesDTO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `local_device_capabilities` (`serial_number`,`data`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalDeviceCapabilitiesDTO value) {
        // A null serial is bound as SQL NULL rather than failing here; any NOT NULL rule on the
        // column is left for SQLite to enforce.
        if (value.getSerial() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSerial());
        }
        // The converter's output decides the column value: a null result is stored as NULL,
        // anything else as text.
        final String _tmp = __localDeviceCapabilitiesDataTypeConverter.serialize(value.getData());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__deletionAdapterOfLocalDeviceCapabilitiesDTO = new EntityDeletionOrUpdateAdapter<LocalDeviceCapabilitiesDTO>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `local_device_capabilities` WHERE `serial_number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalDeviceCapabilitiesDTO value) {
        if (value.getSerial() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSerial());
        }
      }
    };
    this.__updateAdapterOfLocalDeviceCapabilitiesDTO = new EntityDeletionOrUpdateAdapter<LocalDeviceCapabilitiesDTO>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw; setTransactionSuccessful is then skipped,
        // so endTransaction rolls the whole call back.
        return "UPDATE OR ABORT `local_device_capabilities` SET `serial_number` = ?,`data` = ? WHERE `serial_number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalDeviceCapabilitiesDTO value) {
        if (value.getSerial() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSerial());
        }
        final String _tmp = __localDeviceCapabilitiesDataTypeConverter.serialize(value.getData());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getSerial() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSerial());
        }
      }
    };
    this.__preparedStmtOfDeleteBySerial = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local_device_capabilities WHERE serial_number = ?";
        return _query;
      }
    };
  }

  // Returns the new row id, or -1 when OR IGNORE skipped the row.
  @Override
  protected long insert(final LocalDeviceCapabilitiesDTO dto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfLocalDeviceCapabilitiesDTO.insertAndReturnId(dto);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All rows go in under one transaction; the returned list holds one id per input element in
  // input order, with -1 for each skipped element.
  @Override
  protected List<Long> insert(final List<? extends LocalDeviceCapabilitiesDTO> dto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfLocalDeviceCapabilitiesDTO.insertAndReturnIdsList(dto);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Matches on serial_number only, so every other field of dto is ignored; a dto with a null
  // serial matches no row because NULL = NULL is not true in SQL.
  @Override
  public void delete(final LocalDeviceCapabilitiesDTO dto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLocalDeviceCapabilitiesDTO.handle(dto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends LocalDeviceCapabilitiesDTO> dto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLocalDeviceCapabilitiesDTO.handleMultiple(dto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void update(final LocalDeviceCapabilitiesDTO dto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLocalDeviceCapabilitiesDTO.handle(dto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates all elements in one transaction, so an abort on any element also undoes the earlier
  // ones from the same call.
  @Override
  public void update(final List<? extends LocalDeviceCapabilitiesDTO> dto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLocalDeviceCapabilitiesDTO.handleMultiple(dto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the inherited upsert inside a transaction on this database, so its steps commit or roll
  // back together; unlike the other writes it makes no assertNotSuspendingTransaction check.
  @Override
  public void upsert(final LocalDeviceCapabilitiesDTO dto) {
    __db.beginTransaction();
    try {
      super.upsert(dto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<? extends LocalDeviceCapabilitiesDTO> dto) {
    __db.beginTransaction();
    try {
      super.upsert(dto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reuses the shared compiled statement: binding happens before the transaction, and release in
  // finally returns it for the next caller even when execution throws. Passing null deletes
  // nothing, since serial_number = NULL never matches.
  @Override
  public void deleteBySerial(final String serial) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySerial.acquire();
    int _argIndex = 1;
    if (serial == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serial);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySerial.release(_stmt);
    }
  }

  // Returns the first row matching serial, or null when none matches or serial is null; the data
  // column is turned back into an object through the shared converter.
  @Override
  public LocalDeviceCapabilitiesDTO get(final String serial) {
    final String _sql = "SELECT * FROM local_device_capabilities WHERE serial_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serial == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serial);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because the query uses SELECT *; a missing column throws
      // instead of reading the wrong index.
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final LocalDeviceCapabilitiesDTO _result;
      if (_cursor.moveToFirst()) {
        _result = new LocalDeviceCapabilitiesDTO();
        final String _tmpSerial;
        if (_cursor.isNull(_cursorIndexOfSerial)) {
          _tmpSerial = null;
        } else {
          _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
        }
        _result.setSerial(_tmpSerial);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        _result.setData(__localDeviceCapabilitiesDataTypeConverter.deserialize(_tmpData));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists no converters that the database must supply; the one converter used here is created by
  // this class itself.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
