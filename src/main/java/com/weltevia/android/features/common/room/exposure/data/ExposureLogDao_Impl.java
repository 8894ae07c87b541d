/*
 * Stores and reads ExposureLog rows in the offlineExposure SQLite table through Room. The
 * constructor prepares the insert, delete, update and delete-all statements once. Each write
 * method runs its statement inside its own transaction, while the two read methods return RxJava
 * Maybe values that query only when subscribed. The values map is turned into a string by
 * ExposureValuesConverter on write and back into a map on read, and the timestamp column is the
 * key that delete and update match on.
 */
package com.weltevia.android.features.common.room.exposure.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class ExposureLogDao_Impl implements ExposureLogDao {
  private final RoomDatabase __db;

  /**
   * One converter serves every bind and read, so toValues and fromValues must reverse each other
   * for a row to read back as it was written.
   */
  private final ExposureValuesConverter __exposureValuesConverter = new ExposureValuesConverter();

  private final EntityInsertionAdapter __insertionAdapterOfExposureLog;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfExposureLog;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfExposureLog;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ExposureLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes a log whose timestamp already exists overwrite that row instead of
    // failing: adding two logs both stamped 1000 leaves only the second.
    this.__insertionAdapterOfExposureLog = new EntityInsertionAdapter<ExposureLog>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `offlineExposure`(`timestamp`,`values`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExposureLog value) {
        // Placeholders are 1-based and follow the column order in the query: timestamp, values,
        // name.
        stmt.bindLong(1, value.getTimestamp());
        final String tmp = __exposureValuesConverter.toValues(value.getValues());
        if (tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, tmp);
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
      }
    };
    // Deletion matches on timestamp alone, so every other field of the passed log is ignored.
    this.__deletionAdapterOfExposureLog = new EntityDeletionOrUpdateAdapter<ExposureLog>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `offlineExposure` WHERE `timestamp` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExposureLog value) {
        stmt.bindLong(1, value.getTimestamp());
      }
    };
    // The fourth placeholder repeats the timestamp for the WHERE clause, so the row is located by
    // the log's own timestamp. If no row has that timestamp, nothing changes. OR ABORT makes a
    // constraint failure abort the statement.
    this.__updateAdapterOfExposureLog = new EntityDeletionOrUpdateAdapter<ExposureLog>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `offlineExposure` SET `timestamp` = ?,`values` = ?,`name` = ? WHERE `timestamp` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExposureLog value) {
        stmt.bindLong(1, value.getTimestamp());
        final String tmp = __exposureValuesConverter.toValues(value.getValues());
        if (tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, tmp);
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getTimestamp());
      }
    };
    // A single reusable statement for deleteAll, and each acquire must be paired with a release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM offlineExposure";
        return _query;
      }
    };
  }

  @Override
  public void addLog(ExposureLog log) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back. The same pattern guards deleteLog and updateLog.
    __db.beginTransaction();
    try {
      __insertionAdapterOfExposureLog.insert(log);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLog(ExposureLog log) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfExposureLog.handle(log);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLog(ExposureLog log) {
    __db.beginTransaction();
    try {
      __updateAdapterOfExposureLog.handle(log);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released only after the transaction
    // ends, even on failure, so the next deleteAll can reuse it.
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
  public Maybe<List<ExposureLog>> getAllLogs() {
    final String _sql = "SELECT * FROM offlineExposure";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing runs until subscription, and each subscription opens a fresh cursor over the whole
    // table.
    return Maybe.fromCallable(new Callable<List<ExposureLog>>() {
      @Override
      public List<ExposureLog> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfValues = _cursor.getColumnIndexOrThrow("values");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          // Sized by the row count. An empty table yields an empty list, which the Maybe emits as
          // a value rather than completing empty.
          final List<ExposureLog> _result = new ArrayList<ExposureLog>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ExposureLog _item;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final Map<String, Object> _tmpValues;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfValues);
            _tmpValues = __exposureValuesConverter.fromValues(_tmp);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item = new ExposureLog(_tmpTimestamp,_tmpValues,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<ExposureLog> getLatestLog() {
    // Descending order with LIMIT 1 picks the largest timestamp: rows stamped 100, 300 and 200
    // give the row at 300.
    final String _sql = "SELECT * FROM offlineExposure ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<ExposureLog>() {
      @Override
      public ExposureLog call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfValues = _cursor.getColumnIndexOrThrow("values");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final ExposureLog _result;
          // With no rows the result is null, and Maybe.fromCallable then completes without
          // emitting, so subscribers see an empty Maybe, not an error.
          if(_cursor.moveToFirst()) {
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final Map<String, Object> _tmpValues;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfValues);
            _tmpValues = __exposureValuesConverter.fromValues(_tmp);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result = new ExposureLog(_tmpTimestamp,_tmpValues,_tmpName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
