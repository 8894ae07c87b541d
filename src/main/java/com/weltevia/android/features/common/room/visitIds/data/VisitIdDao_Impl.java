/*
 * Stores and reads entries of the single-column visitIds table through a RoomDatabase. The
 * constructor prepares three statements: insert-or-replace by id, delete by id, and delete all.
 * Each write method runs its statement in a transaction that commits only if the statement does
 * not throw. getVisitId returns one row or null, getVisitIdsCount returns the row count, and
 * observeVisitIdsCountChange emits that count again whenever visitIds changes.
 */
package com.weltevia.android.features.common.room.visitIds.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.concurrent.Callable;

public final class VisitIdDao_Impl implements VisitIdDao {
  private final RoomDatabase db;

  /**
   * Binds the entity's id to the single placeholder; because the statement uses OR REPLACE,
   * inserting an id that already exists overwrites the row instead of failing.
   */
  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public VisitIdDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<VisitId>(db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, VisitId value) {
        // A null id is bound as SQL NULL instead of being passed to bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `visitIds`(`id`) VALUES (?)";
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<VisitId>(db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, VisitId value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `visitIds` WHERE `id` = ?";
      }
    };
    // A single statement is reused across calls, so each acquire must be paired with a release.
    this.deleteAllStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from visitIds";
        return _query;
      }
    };
  }

  @Override
  public void insert(VisitId visitId) {
    // If insert throws, setTransactionSuccessful is skipped, and endTransaction in finally rolls
    // the write back.
    db.beginTransaction();
    try {
      insertionAdapter.insert(visitId);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteUsedId(VisitId... visitId) {
    db.beginTransaction();
    try {
      // Deletes each given id within one transaction, so either all the deletions commit or none
      // do; an empty array commits with no change.
      deletionAdapter.handleMultiple(visitId);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public VisitId getVisitId() {
    // There is no ORDER BY, so when several rows exist, which one is returned is unspecified.
    final String _sql = "SELECT * FROM visitIds LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final VisitId _result;
      // An empty table yields null instead of throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result = new VisitId(_tmpId);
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
  public int getVisitIdsCount() {
    final String _sql = "SELECT COUNT(*) FROM visitIds";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(db, _statement, false);
    try {
      final int _result;
      // COUNT(*) without GROUP BY returns exactly one row, so the fallback to 0 covers only a
      // cursor with no rows.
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
  public Flowable<Integer> observeVisitIdsCountChange() {
    final String _sql = "SELECT COUNT(*) FROM visitIds";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom runs the callable when a subscriber arrives and again each time the invalidation
    // tracker reports a change to visitIds.
    return RxRoom.createFlowable(db, new String[]{"visitIds"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false);
        try {
          final Integer _result;
          // Yields null when there is no row or the value is NULL; a COUNT(*) result is never
          // NULL.
          if(_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getInt(0);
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
        // The statement is released only when the Callable is finalized, because every re-run of
        // the Flowable reuses the same statement.
        _statement.release();
      }
    });
  }
}
