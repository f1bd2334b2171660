/*
 * Persists and queries notification records in the notifications table, each keyed by an integer
 * id and carrying a serial number, two date strings, a type and a channel. The constructor
 * prepares an insertion adapter, delete and update adapters keyed by id, and two shared delete
 * statements. The write methods run these inside transactions on the shared RoomDatabase. Some
 * deletes are returned as RxJava Completables that do nothing until subscribed, while the rest run
 * at once on the calling thread. Reads come either as a one-shot list or as LiveData that reruns
 * the same query whenever the notifications table is invalidated.
 */
package com.pelretra.isiclite.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelretra.isiclite.devices.video.dahua.models.dto.NotificationDTO;

import io.reactivex.rxjava3.core.Completable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationsDao_Impl extends NotificationsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NotificationDTO> __insertionAdapterOfNotificationDTO;

  // Identifies rows by id alone. A DTO that was inserted with id 0 and never read back still holds
  // 0, so deleting it removes nothing.
  private final EntityDeletionOrUpdateAdapter<NotificationDTO> __deletionAdapterOfNotificationDTO;

  // Binds id both as the new value and as the WHERE key, so an update rewrites every other column
  // in place; UPDATE OR ABORT throws on a constraint violation and the call rolls back.
  private final EntityDeletionOrUpdateAdapter<NotificationDTO> __updateAdapterOfNotificationDTO;

  // Compiled once and reused; each use acquires it and must release it afterwards, as must the
  // serial-delete statement below.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNotificationsBySerial;

  public NotificationsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationDTO = new EntityInsertionAdapter<NotificationDTO>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL so the database assigns the key. A new
        // NotificationDTO with id 0 is stored under a fresh id, which insert returns. A nonzero id
        // is stored as given, and if it is already taken, OR IGNORE skips the row.
        return "INSERT OR IGNORE INTO `notifications` (`id`,`serial_number`,`date`,`received_date`,`type`,`channel`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationDTO value) {
        // The int fields (id, type, channel) are always bound as integers; only the string fields
        // can become NULL.
        stmt.bindLong(1, value.getId());
        if (value.getSerial() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSerial());
        }
        if (value.getDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDate());
        }
        if (value.getReceivedDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReceivedDate());
        }
        stmt.bindLong(5, value.getType());
        stmt.bindLong(6, value.getChannel());
      }
    };
    this.__deletionAdapterOfNotificationDTO = new EntityDeletionOrUpdateAdapter<NotificationDTO>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `notifications` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationDTO value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfNotificationDTO = new EntityDeletionOrUpdateAdapter<NotificationDTO>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `notifications` SET `id` = ?,`serial_number` = ?,`date` = ?,`received_date` = ?,`type` = ?,`channel` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationDTO value) {
        stmt.bindLong(1, value.getId());
        if (value.getSerial() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSerial());
        }
        if (value.getDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDate());
        }
        if (value.getReceivedDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReceivedDate());
        }
        stmt.bindLong(5, value.getType());
        stmt.bindLong(6, value.getChannel());
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notifications";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNotificationsBySerial = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notifications WHERE serial_number=?";
        return _query;
      }
    };
  }

  // Returns the row id, including the one assigned when id was 0, or -1 when OR IGNORE skipped the
  // row; the dto's own id field is not updated.
  @Override
  protected long insert(final NotificationDTO dto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfNotificationDTO.insertAndReturnId(dto);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected List<Long> insert(final List<? extends NotificationDTO> dto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfNotificationDTO.insertAndReturnIdsList(dto);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final NotificationDTO dto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfNotificationDTO.handle(dto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends NotificationDTO> dto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfNotificationDTO.handleMultiple(dto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deferred: nothing touches the database until the Completable is subscribed, and the delete
  // then runs on whatever thread subscribes. An exception from the delete reaches onError, and no
  // assertNotSuspendingTransaction check is made.
  @Override
  public Completable deleteNotification(final NotificationDTO entity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfNotificationDTO.handle(entity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Same effect as delete(List): one transaction, with each element matched by id.
  @Override
  public void deleteNotifications(final List<NotificationDTO> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfNotificationDTO.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void update(final NotificationDTO dto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNotificationDTO.handle(dto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<? extends NotificationDTO> dto) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNotificationDTO.handleMultiple(dto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the inherited upsert inside a transaction on this database, so its steps commit or roll
  // back together; no assertNotSuspendingTransaction check is made.
  @Override
  public void upsert(final NotificationDTO dto) {
    __db.beginTransaction();
    try {
      super.upsert(dto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final List<? extends NotificationDTO> dto) {
    __db.beginTransaction();
    try {
      super.upsert(dto);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deferred like deleteNotification; on subscribe it empties the table with one statement. The
  // shared statement is acquired inside call, so each subscription acquires and releases it anew,
  // and a repeat subscription repeats the delete.
  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  // Binds serial at subscription time. A null serial deletes nothing because serial_number=NULL
  // never matches.
  @Override
  public Completable deleteNotificationsBySerial(final String serial) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotificationsBySerial.acquire();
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
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteNotificationsBySerial.release(_stmt);
        }
      }
    });
  }

  // Blocking read of every row, with no ORDER BY, so row order is whatever SQLite returns; an
  // empty table yields an empty list, never null.
  @Override
  public List<NotificationDTO> fetchNotifications() {
    final String _sql = "SELECT `notifications`.`id` AS `id`, `notifications`.`serial_number` AS `serial_number`, `notifications`.`date` AS `date`, `notifications`.`received_date` AS `received_date`, `notifications`.`type` AS `type`, `notifications`.`channel` AS `channel` FROM notifications";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions follow the explicit SELECT list
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfSerial = 1;
      final int _cursorIndexOfDate = 2;
      final int _cursorIndexOfReceivedDate = 3;
      final int _cursorIndexOfType = 4;
      final int _cursorIndexOfChannel = 5;
      // Presizes the list to the cursor's row count so the adds never need to regrow it.
      final List<NotificationDTO> _result = new ArrayList<NotificationDTO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationDTO _item;
        _item = new NotificationDTO();
        final int _tmpId;
        // id, type and channel get no null check, matching the primitive int setters they feed.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSerial;
        if (_cursor.isNull(_cursorIndexOfSerial)) {
          _tmpSerial = null;
        } else {
          _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
        }
        _item.setSerial(_tmpSerial);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        final String _tmpReceivedDate;
        if (_cursor.isNull(_cursorIndexOfReceivedDate)) {
          _tmpReceivedDate = null;
        } else {
          _tmpReceivedDate = _cursor.getString(_cursorIndexOfReceivedDate);
        }
        _item.setReceivedDate(_tmpReceivedDate);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpChannel;
        _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
        _item.setChannel(_tmpChannel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds the query once and hands LiveData a callable that reruns it through Room's query
  // executor whenever an observer is active and the notifications table changes; the false flag
  // runs each query outside a transaction.
  @Override
  public LiveData<List<NotificationDTO>> loadNotifications() {
    final String _sql = "SELECT `notifications`.`id` AS `id`, `notifications`.`serial_number` AS `serial_number`, `notifications`.`date` AS `date`, `notifications`.`received_date` AS `received_date`, `notifications`.`type` AS `type`, `notifications`.`channel` AS `channel` FROM notifications";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"notifications"}, false, new Callable<List<NotificationDTO>>() {
      @Override
      public List<NotificationDTO> call() throws Exception {
        // Opens and closes a new cursor on each run, while the statement object is kept for later
        // reruns.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions follow the explicit SELECT list
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfSerial = 1;
          final int _cursorIndexOfDate = 2;
          final int _cursorIndexOfReceivedDate = 3;
          final int _cursorIndexOfType = 4;
          final int _cursorIndexOfChannel = 5;
          final List<NotificationDTO> _result = new ArrayList<NotificationDTO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NotificationDTO _item;
            _item = new NotificationDTO();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSerial;
            if (_cursor.isNull(_cursorIndexOfSerial)) {
              _tmpSerial = null;
            } else {
              _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
            }
            _item.setSerial(_tmpSerial);
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            _item.setDate(_tmpDate);
            final String _tmpReceivedDate;
            if (_cursor.isNull(_cursorIndexOfReceivedDate)) {
              _tmpReceivedDate = null;
            } else {
              _tmpReceivedDate = _cursor.getString(_cursorIndexOfReceivedDate);
            }
            _item.setReceivedDate(_tmpReceivedDate);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final int _tmpChannel;
            _tmpChannel = _cursor.getInt(_cursorIndexOfChannel);
            _item.setChannel(_tmpChannel);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement must outlive every rerun, so it is released only when the callable itself is
      // finalized by the garbage collector, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No converters need supplying by the database, since every column maps directly to an int or a
  // String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
