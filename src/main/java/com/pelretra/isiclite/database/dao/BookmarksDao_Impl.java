/*
 * Maps BookmarkDTO objects to rows of the bookmarks table and back, on top of a RoomDatabase.
 * Writes go through three prepared adapters built once in the constructor, each binding DTO fields
 * to positional parameters, and through one shared statement that clears the table. Every write
 * method wraps its work in a transaction that commits only if no exception escapes, while reads
 * build DTOs from a cursor. The bookmark data list is stored as text and converted in both
 * directions by a single BookmarkDataTypeConverter instance that all adapters and readers share.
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

import com.pelretra.isiclite.database.converters.BookmarkDataTypeConverter;
import com.pelretra.isiclite.modules.base.dto.BookmarkDTO;
import com.pelretra.isiclite.modules.base.dto.BookmarkDataDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookmarksDao_Impl extends BookmarksDao {
  private final RoomDatabase __db;

  // Prepared insert for one or many bookmarks; each DTO is bound through bind() below before the
  // statement runs.
  private final EntityInsertionAdapter<BookmarkDTO> __insertionAdapterOfBookmarkDTO;

  // Deletes match rows by app_pk (the DTO's localId) only, so any other field of the passed DTO is
  // ignored.
  private final EntityDeletionOrUpdateAdapter<BookmarkDTO> __deletionAdapterOfBookmarkDTO;

  // Rewrites every column of the row whose app_pk equals the DTO's localId.
  private final EntityDeletionOrUpdateAdapter<BookmarkDTO> __updateAdapterOfBookmarkDTO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Serializes the data list on writes and deserializes it on reads, so stored text and returned
  // lists stay in the same format.
  private final BookmarkDataTypeConverter __bookmarkDataTypeConverter = new BookmarkDataTypeConverter();

  public BookmarksDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookmarkDTO = new EntityInsertionAdapter<BookmarkDTO>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a row that hits a constraint conflict get skipped instead of failing;
        // the insert then reports -1 as the row id.
        return "INSERT OR IGNORE INTO `bookmarks` (`id`,`app_pk`,`modified_unix`,`name`,`data`,`pending_sync`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookmarkDTO value) {
        // The id is always bound as a number, while the nullable string fields below bind SQL NULL
        // when absent.
        stmt.bindLong(1, value.getId());
        if (value.getLocalId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalId());
        }
        if (value.getModifiedUnix() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getModifiedUnix());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        final String _tmp;
        // The data list is stored as one text value; if the converter returns null the column gets
        // NULL.
        _tmp = __bookmarkDataTypeConverter.serialize(value.getData());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final int _tmp_1;
        // SQLite has no boolean type, so pendingSync is stored as 1 for true and 0 for false.
        _tmp_1 = value.getPendingSync() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
      }
    };
    this.__deletionAdapterOfBookmarkDTO = new EntityDeletionOrUpdateAdapter<BookmarkDTO>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `bookmarks` WHERE `app_pk` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookmarkDTO value) {
        if (value.getLocalId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLocalId());
        }
      }
    };
    this.__updateAdapterOfBookmarkDTO = new EntityDeletionOrUpdateAdapter<BookmarkDTO>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT rolls back this statement if it breaks a constraint, and the exception leaves
        // the enclosing transaction uncommitted.
        return "UPDATE OR ABORT `bookmarks` SET `id` = ?,`app_pk` = ?,`modified_unix` = ?,`name` = ?,`data` = ?,`pending_sync` = ? WHERE `app_pk` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookmarkDTO value) {
        stmt.bindLong(1, value.getId());
        if (value.getLocalId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalId());
        }
        if (value.getModifiedUnix() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getModifiedUnix());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        final String _tmp;
        _tmp = __bookmarkDataTypeConverter.serialize(value.getData());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.getPendingSync() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        // Parameter 7 feeds the WHERE clause, so the row is located by the same localId that
        // parameter 2 writes back; a DTO with a null localId matches no row, because app_pk = NULL
        // is never true in SQL.
        if (value.getLocalId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLocalId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bookmarks";
        return _query;
      }
    };
  }

  // Returns the new row id, or -1 when OR IGNORE skipped the row; setTransactionSuccessful is
  // reached only after the insert returns, so an exception makes endTransaction roll back.
  @Override
  protected long insert(final BookmarkDTO bookmar) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfBookmarkDTO.insertAndReturnId(bookmar);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts all bookmarks in one transaction and returns their ids in input order, with -1 for
  // each skipped row; one failure rolls back the whole batch.
  @Override
  protected List<Long> insert(final List<? extends BookmarkDTO> bookmarks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfBookmarkDTO.insertAndReturnIdsList(bookmarks);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final BookmarkDTO bookmar) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBookmarkDTO.handle(bookmar);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the delete once per element inside one transaction, so either every matching row is
  // removed or none is.
  @Override
  public void delete(final List<? extends BookmarkDTO> bookmarks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBookmarkDTO.handleMultiple(bookmarks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void update(final BookmarkDTO bookmar) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBookmarkDTO.handle(bookmar);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies each update in one transaction; elements whose localId matches no row change nothing.
  @Override
  public void update(final List<? extends BookmarkDTO> bookmarks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBookmarkDTO.handleMultiple(bookmarks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the parent class's upsert logic in a transaction, so whatever it does through this
  // database commits or rolls back as one unit.
  @Override
  public void upsert(final BookmarkDTO bookmar) {
    __db.beginTransaction();
    try {
      super.upsert(bookmar);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<? extends BookmarkDTO> bookmar) {
    __db.beginTransaction();
    try {
      super.upsert(bookmar);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction wrapping as upsert, applied to the parent's eraseAndInsert so all of its
  // database changes commit or roll back together.
  @Override
  public void eraseAndInsert(final List<BookmarkDTO> bookmar) {
    __db.beginTransaction();
    try {
      super.eraseAndInsert(bookmar);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and released after it ends,
    // in finally, so it can be reused even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<BookmarkDTO> loadBookmarks() {
    // Columns are listed explicitly so the loop below can read them by fixed position 0 to 5;
    // changing this column order breaks those reads.
    final String _sql = "SELECT `bookmarks`.`id` AS `id`, `bookmarks`.`app_pk` AS `app_pk`, `bookmarks`.`modified_unix` AS `modified_unix`, `bookmarks`.`name` AS `name`, `bookmarks`.`data` AS `data`, `bookmarks`.`pending_sync` AS `pending_sync` FROM bookmarks";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The cursor's row count sizes the list up front; an empty table returns an empty list,
      // never null.
      final List<BookmarkDTO> _result = new ArrayList<BookmarkDTO>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        final String _tmp_1;
        if (_cursor.isNull(1)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(1);
        }
        final String _tmp_2;
        if (_cursor.isNull(2)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(2);
        }
        final String _tmp_3;
        if (_cursor.isNull(3)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(3);
        }
        final List<BookmarkDataDTO> _tmpData;
        final String _tmp_4;
        if (_cursor.isNull(4)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(4);
        }
        // Deserialization runs even when the column is NULL, so the converter decides what a
        // missing data value becomes.
        _tmpData = __bookmarkDataTypeConverter.deserialize(_tmp_4);
        final BookmarkDTO _item = new BookmarkDTO(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmpData);
        final boolean _tmpPendingSync;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(5);
        _tmpPendingSync = _tmp_5 != 0;
        // pendingSync is not a constructor argument, so it is set after construction; any nonzero
        // stored value reads as true.
        _item.setPendingSync(_tmpPendingSync);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BookmarkDTO getBookmarkByLocalId(final String localId) {
    // SELECT * gives no fixed column order, so column indexes are looked up by name below instead
    // of by position.
    final String _sql = "SELECT * FROM bookmarks WHERE app_pk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Binding NULL for a null localId makes the comparison never true, so the method returns null.
    if (localId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, localId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if its column is absent, failing before any row is read rather than
      // returning a partly filled DTO.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_pk");
      final int _cursorIndexOfModifiedUnix = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_unix");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfPendingSync = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_sync");
      final BookmarkDTO _result;
      // Only the first matching row is read; if several rows share the app_pk the rest are
      // ignored, and no match returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpLocalId;
        if (_cursor.isNull(_cursorIndexOfLocalId)) {
          _tmpLocalId = null;
        } else {
          _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
        }
        final String _tmpModifiedUnix;
        if (_cursor.isNull(_cursorIndexOfModifiedUnix)) {
          _tmpModifiedUnix = null;
        } else {
          _tmpModifiedUnix = _cursor.getString(_cursorIndexOfModifiedUnix);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final List<BookmarkDataDTO> _tmpData;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfData);
        }
        _tmpData = __bookmarkDataTypeConverter.deserialize(_tmp);
        _result = new BookmarkDTO(_tmpId,_tmpLocalId,_tmpModifiedUnix,_tmpName,_tmpData);
        final boolean _tmpPendingSync;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPendingSync);
        _tmpPendingSync = _tmp_1 != 0;
        _result.setPendingSync(_tmpPendingSync);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  protected int getPendingSyncOrInvalidIdCount() {
    // Counts rows with pending_sync set to 1 or id equal to -1; a row meeting both conditions is
    // counted once.
    final String _sql = "SELECT COUNT(*) FROM bookmarks WHERE (pending_sync = 1 OR id = -1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the 0 fallback covers only a cursor with no rows at
      // all.
      if(_cursor.moveToFirst()) {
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
    // Counts every row in the table; an empty table gives 0.
    final String _sql = "SELECT COUNT(*) FROM bookmarks";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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

  // Returns an empty list because the converter field is created directly in this class instead of
  // being supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
