/*
 * Implements RecentSearchesDao over Room. Each write runs one statement inside a transaction on
 * the calling thread. The reads return Rx types that run their query when subscribed: lists come
 * newest first, and observeRecentSearches emits the full list again each time the table changes.
 * Each read statement is taken from Room's pool when its method is called and handed back only
 * when its Callable is finalized.
 */
package com.weltevia.android.features.common.room.search.data;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room access to the recentSearches table, keyed by keyword.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentSearchesDao_Impl implements RecentSearchesDao {
  // The database that all statements and transactions go through.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfRecentSearch;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRecentSearch;

  // One compiled DELETE, shared across calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds all three statements once per DAO; their SQL is fixed, so they can be reused on every
  // call.
  public RecentSearchesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentSearch = new EntityInsertionAdapter<RecentSearch>(__db) {
      @Override
      public String createQuery() {
        // A repeated keyword replaces its row, which refreshes its timestamp.
        return "INSERT OR REPLACE INTO `recentSearches`(`keyword`,`timeStamp`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSearch value) {
        // A null keyword is bound as SQL NULL instead of failing the bind.
        if (value.getKeyword() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKeyword());
        }
        // Column 2 takes the timestamp as a long; the keyword is column 1.
        stmt.bindLong(2, value.getTimeStamp());
      }
    };
    this.__deletionAdapterOfRecentSearch = new EntityDeletionOrUpdateAdapter<RecentSearch>(__db) {
      @Override
      public String createQuery() {
        // Rows match on keyword alone; the timestamp of the given search is ignored.
        return "DELETE FROM `recentSearches` WHERE `keyword` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSearch value) {
        if (value.getKeyword() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKeyword());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from recentSearches";
        return _query;
      }
    };
  }

  @Override
  public void addRecentSearch(RecentSearch recentSearch) {
    // If insert throws, setTransactionSuccessful is never reached, and endTransaction in finally
    // rolls the transaction back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentSearch.insert(recentSearch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeRecentSearch(RecentSearch recentSearch) {
    __db.beginTransaction();
    try {
      // handle binds only the keyword, so it deletes whichever row has that keyword.
      __deletionAdapterOfRecentSearch.handle(recentSearch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable addRecentSearch(final String keyword) {
    __db.beginTransaction();
    try {
      // Delegates to the interface's default implementation inside a transaction
      final Completable _result = RecentSearchesDao.DefaultImpls.addRecentSearch(this, keyword);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is borrowed before the transaction and returned in finally, whether the delete
    // succeeds or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; on an empty table it simply deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Single<List<RecentSearch>> getAllRecentSearches() {
    // Newest first: a larger timeStamp sorts earlier.
    final String _sql = "SELECT * FROM recentSearches ORDER BY timeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing is read until subscription, and each subscription runs the query again with the same
    // statement.
    return Single.fromCallable(new Callable<List<RecentSearch>>() {
      @Override
      public List<RecentSearch> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfKeyword = _cursor.getColumnIndexOrThrow("keyword");
          final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("timeStamp");
          // Sized from the row count so the list does not grow while it is filled.
          final List<RecentSearch> _result = new ArrayList<RecentSearch>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentSearch _item;
            final String _tmpKeyword;
            _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _item = new RecentSearch(_tmpKeyword,_tmpTimeStamp);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement cannot be released after the first call because the Single may be subscribed
      // again, so it goes back to the pool when this Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<RecentSearch>> observeRecentSearches() {
    final String _sql = "SELECT * FROM recentSearches ORDER BY timeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Callable re-runs whenever the recentSearches table is invalidated, emitting the whole list.
    return RxRoom.createFlowable(__db, new String[]{"recentSearches"}, new Callable<List<RecentSearch>>() {
      @Override
      public List<RecentSearch> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfKeyword = _cursor.getColumnIndexOrThrow("keyword");
          final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("timeStamp");
          final List<RecentSearch> _result = new ArrayList<RecentSearch>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentSearch _item;
            final String _tmpKeyword;
            _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _item = new RecentSearch(_tmpKeyword,_tmpTimeStamp);
            _result.add(_item);
          }
          // An empty table yields an empty list, not an error.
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
  public Maybe<RecentSearch> getRecentSearch(String keyword) {
    final String _sql = "SELECT * FROM recentSearches WHERE keyword = ?";
    // One placeholder, filled below before the Maybe is built, so the keyword is captured when the
    // method is called.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound as NULL, the comparison keyword = NULL is never true in SQL, so a null keyword always
    // completes empty.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    return Maybe.fromCallable(new Callable<RecentSearch>() {
      @Override
      public RecentSearch call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfKeyword = _cursor.getColumnIndexOrThrow("keyword");
          final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("timeStamp");
          final RecentSearch _result;
          // Only the first matching row is read; any further rows are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpKeyword;
            _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _result = new RecentSearch(_tmpKeyword,_tmpTimeStamp);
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
        _statement.release();
      }
    });
  }

}
