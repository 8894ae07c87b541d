/*
 * Reads and writes WorkoutInfo rows, with columns id, parentType, parentId and parentName, in the
 * database passed to the constructor. The constructor prepares two reusable statements once: an
 * insertion adapter that binds a WorkoutInfo's four getters to the INSERT's placeholders, and a
 * shared DELETE. insert and deleteAll run those statements against __db. findById and findAll bind
 * their SQL at call time but query only when the returned Maybe is subscribed, rebuilding each
 * cursor row as a WorkoutInfo through its four-argument constructor.
 */
package com.weltevia.android.features.common.room.workoutinfo.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room access to the workoutInfos table, keyed by workout id. Every write runs inside a database
 * transaction, and every read is a deferred Maybe.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkoutInfoDao_Impl implements WorkoutInfoDao {
  // Every statement and query here runs against this database; the adapter and the shared delete
  // are built from it once, in the constructor.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfWorkoutInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WorkoutInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkoutInfo = new EntityInsertionAdapter<WorkoutInfo>(__db) {
      @Override
      public String createQuery() {
        // A row with the same id is replaced, so only the latest parent info is kept.
        return "INSERT OR REPLACE INTO `workoutInfos`(`id`,`parentType`,`parentId`,`parentName`) VALUES (?,?,?,?)";
      }

      // Placeholders are 1-based and follow the INSERT's column order; a null getter binds SQL
      // NULL, which parentId and parentName accept, but the NOT NULL id and parentType columns
      // reject it, so the insert fails.
      @Override
      public void bind(SupportSQLiteStatement stmt, WorkoutInfo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getParentType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParentType());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getParentId());
        }
        if (value.getParentName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from workoutInfos";
        return _query;
      }
    };
  }

  @Override
  public void insert(WorkoutInfo workoutInfo) {
    __db.beginTransaction();
    try {
      // The adapter compiles its INSERT on first use and binds this entity through bind above.
      __insertionAdapterOfWorkoutInfo.insert(workoutInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction and released in finally, so it goes
    // back for reuse even when the delete throws.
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
  public Maybe<WorkoutInfo> findById(String id) {
    final String _sql = "SELECT * FROM workoutInfos WHERE id = ?";
    // Takes a query with one argument slot from Room's pool; the id is bound now, once, and every
    // subscription reuses that binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and because id = NULL is never true in SQL, no row matches and the
    // Maybe completes empty.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return Maybe.fromCallable(new Callable<WorkoutInfo>() {
      @Override
      public WorkoutInfo call() throws Exception {
        // Runs on the subscribing thread each time the Maybe is subscribed, not when findById is
        // called.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are looked up by name, so the order of SELECT * does not matter; a missing
          // column throws here.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfParentType = _cursor.getColumnIndexOrThrow("parentType");
          final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
          final int _cursorIndexOfParentName = _cursor.getColumnIndexOrThrow("parentName");
          final WorkoutInfo _result;
          // Only the first row is read; id is the primary key, so at most one row can match.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpParentType;
            _tmpParentType = _cursor.getString(_cursorIndexOfParentType);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            final String _tmpParentName;
            _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
            _result = new WorkoutInfo(_tmpId,_tmpParentType,_tmpParentId,_tmpParentName);
          } else {
            // Maybe.fromCallable turns this null into completion without a value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query when this callable is garbage collected, so the binding stays
        // valid for every subscription until then.
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<WorkoutInfo>> findAll() {
    final String _sql = "SELECT * from workoutInfos";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<WorkoutInfo>>() {
      @Override
      public List<WorkoutInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfParentType = _cursor.getColumnIndexOrThrow("parentType");
          final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
          final int _cursorIndexOfParentName = _cursor.getColumnIndexOrThrow("parentName");
          // An empty table yields an empty list, which the Maybe emits as a value.
          final List<WorkoutInfo> _result = new ArrayList<WorkoutInfo>(_cursor.getCount());
          // The cursor starts before the first row, so each moveToNext advances one row, and the
          // loop ends after the last; 3 rows give 3 items, in the cursor's order.
          while(_cursor.moveToNext()) {
            final WorkoutInfo _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpParentType;
            _tmpParentType = _cursor.getString(_cursorIndexOfParentType);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            final String _tmpParentName;
            _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
            _item = new WorkoutInfo(_tmpId,_tmpParentType,_tmpParentId,_tmpParentName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the callable is collected, so the Maybe can be subscribed
        // again until then.
        _statement.release();
      }
    });
  }
}
