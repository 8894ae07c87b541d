/*
 * Stores and reads OfflineCompletedWorkout rows in the offlineCompletedWorkouts SQLite table
 * through Room. The constructor builds three reusable write statements on one RoomDatabase: an
 * insert-or-replace, an update that matches rows by timeStarted, and a delete of every row.
 * addCompletedWorkout, updateCompletedWorkout and deleteAll each run their statement inside a
 * transaction of their own. The read methods wrap a SELECT in a Maybe, so the query runs only when
 * subscribed, and each maps cursor columns by name onto the fifteen-argument
 * OfflineCompletedWorkout constructor. The combined update-and-read method hands its work to the
 * interface's default logic while holding a transaction.
 */
package com.weltevia.android.features.common.room.offlinecomplete.data;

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
import java.util.concurrent.Callable;

/**
 * All four fields are final, are set once in the constructor against the same database, and every
 * method below reads or writes through that database.
 */
public final class OfflineCompletedWorkoutDao_Impl implements OfflineCompletedWorkoutDao {
  /**
   * Database used both for the write transactions and for running the read queries; passed in by
   * the caller and never replaced.
   */
  private final RoomDatabase __db;
  /**
   * Reusable INSERT OR REPLACE statement; the field has a raw type, but the constructor builds it
   * as an adapter for OfflineCompletedWorkout.
   */
  private final EntityInsertionAdapter __insertionAdapterOfOfflineCompletedWorkout;
  /**
   * Reusable UPDATE statement; its handle call writes all fifteen columns of the row whose
   * timeStarted matches the given workout.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfOfflineCompletedWorkout;
  /**
   * Shared DELETE statement; each acquire must be paired with a release after use, as deleteAll
   * does.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Defines the SQL and binding rules of the three write statements for the given database; the
   * SQL itself runs only when a DAO method uses them.
   */
  public OfflineCompletedWorkoutDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With OR REPLACE, inserting a workout that violates a uniqueness constraint deletes the
    // conflicting row and writes the new one instead of failing.
    this.__insertionAdapterOfOfflineCompletedWorkout = new EntityInsertionAdapter<OfflineCompletedWorkout>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the placeholder positions: timeStarted is ?1 and attributionId
        // is ?15, and bind below must use the same numbering.
        return "INSERT OR REPLACE INTO `offlineCompletedWorkouts`(`timeStarted`,`timeElapsed`,`rating`,`feedback`,`clsId`,`playedOffline`,`source`,`campaign`,`parentId`,`parentType`,`parentName`,`maxTimeElapsed`,`programId`,`attributionType`,`attributionId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies the workout's fields into placeholders 1 to 15; each nullable field binds SQL NULL
      // when absent, because the typed bind calls take a concrete value.
      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineCompletedWorkout value) {
        // timeStarted and timeElapsed are bound directly, with no null branch.
        stmt.bindLong(1, value.getTimeStarted());
        stmt.bindLong(2, value.getTimeElapsed());
        // A missing rating is stored as NULL rather than 0, so the read methods can tell the two
        // apart.
        if (value.getRating() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getRating());
        }
        if (value.getFeedback() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFeedback());
        }
        if (value.getClsId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getClsId());
        }
        // SQLite has no boolean type, so playedOffline is stored as an integer: true becomes 1 and
        // false becomes 0.
        final int _tmp;
        _tmp = value.getPlayedOffline() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getSource() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSource());
        }
        if (value.getCampaign() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCampaign());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getParentId());
        }
        if (value.getParentType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getParentType());
        }
        if (value.getParentName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getParentName());
        }
        // maxTimeElapsed is a nullable number, bound either as NULL or as a long.
        if (value.getMaxTimeElapsed() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getMaxTimeElapsed());
        }
        if (value.getProgramId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getProgramId());
        }
        if (value.getAttributionType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAttributionType());
        }
        if (value.getAttributionId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAttributionId());
        }
      }
    };
    // With OR ABORT, new values that break a table constraint make the statement throw, and
    // updateCompletedWorkout's transaction is then rolled back.
    this.__updateAdapterOfOfflineCompletedWorkout = new EntityDeletionOrUpdateAdapter<OfflineCompletedWorkout>(__db) {
      @Override
      public String createQuery() {
        // Same column order as the insert for ?1 to ?15, plus ?16 in the WHERE clause to select
        // the row by timeStarted.
        return "UPDATE OR ABORT `offlineCompletedWorkouts` SET `timeStarted` = ?,`timeElapsed` = ?,`rating` = ?,`feedback` = ?,`clsId` = ?,`playedOffline` = ?,`source` = ?,`campaign` = ?,`parentId` = ?,`parentType` = ?,`parentName` = ?,`maxTimeElapsed` = ?,`programId` = ?,`attributionType` = ?,`attributionId` = ? WHERE `timeStarted` = ?";
      }

      // Binds placeholders 1 to 15 exactly as the insertion bind does, then binds timeStarted
      // again at 16 as the match key.
      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineCompletedWorkout value) {
        stmt.bindLong(1, value.getTimeStarted());
        stmt.bindLong(2, value.getTimeElapsed());
        if (value.getRating() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getRating());
        }
        if (value.getFeedback() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFeedback());
        }
        if (value.getClsId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getClsId());
        }
        final int _tmp;
        _tmp = value.getPlayedOffline() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getSource() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSource());
        }
        if (value.getCampaign() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCampaign());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getParentId());
        }
        if (value.getParentType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getParentType());
        }
        if (value.getParentName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getParentName());
        }
        if (value.getMaxTimeElapsed() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getMaxTimeElapsed());
        }
        if (value.getProgramId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getProgramId());
        }
        if (value.getAttributionType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAttributionType());
        }
        if (value.getAttributionId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAttributionId());
        }
        // Because timeStarted is both the new value (1) and the match key (16), this update never
        // changes a row's timeStarted; a workout whose timeStarted has no stored row matches
        // nothing and changes nothing.
        stmt.bindLong(16, value.getTimeStarted());
      }
    };
    // Statement with no placeholders; SharedSQLiteStatement hands out one compiled copy, so
    // acquire and release must be paired.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM offlineCompletedWorkouts";
        return _query;
      }
    };
  }

  /**
   * Inserts one workout; a conflicting row is replaced as described for the insertion adapter.
   */
  @Override
  public void addCompletedWorkout(final OfflineCompletedWorkout workout) {
    // If insert throws, setTransactionSuccessful is skipped, and endTransaction in the finally
    // block rolls the insert back before the exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfflineCompletedWorkout.insert(workout);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the stored row matching the workout's timeStarted with all of the workout's current
   * field values.
   */
  @Override
  public void updateCompletedWorkout(final OfflineCompletedWorkout workout) {
    __db.beginTransaction();
    try {
      // handle returns the count of changed rows, which is dropped here, so a caller cannot tell
      // whether any row matched.
      __updateAdapterOfOfflineCompletedWorkout.handle(workout);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The transaction stays open only while the default implementation builds and returns its Maybe:
   * database work it does before returning is inside the transaction, while anything it does
   * later, when the Maybe is subscribed, runs after endTransaction.
   */
  @Override
  public Maybe<List<OfflineCompletedWorkout>> updateCompletedWorkoutAndGetAllStackDone(final OfflineCompletedWorkout workout) {
    __db.beginTransaction();
    try {
      // Delegates to the interface's default implementation inside a transaction
      final Maybe<List<OfflineCompletedWorkout>> _result = OfflineCompletedWorkoutDao.DefaultImpls.updateCompletedWorkoutAndGetAllStackDone(this, workout);
      // Reached only if the default implementation returns without throwing; otherwise the finally
      // block ends the transaction without marking it successful.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every stored workout in one transaction.
   */
  @Override
  public void deleteAll() {
    // Acquired before the transaction begins and released in the finally block after it ends, so
    // the shared statement goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, which is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns a Maybe that reads every row on each subscription and emits them as one list; with no
   * rows it emits an empty list rather than completing empty.
   */
  @Override
  public Maybe<List<OfflineCompletedWorkout>> getAllCompletedWorkouts() {
    final String _sql = "SELECT * FROM offlineCompletedWorkouts";
    // Zero bind arguments; the callable below keeps this query object and reuses it for every
    // subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // fromCallable defers the query: nothing reads the database until subscription, and the read
    // runs on whatever thread the subscriber uses.
    return Maybe.fromCallable(new Callable<List<OfflineCompletedWorkout>>() {
      @Override
      public List<OfflineCompletedWorkout> call() throws Exception {
        // The cursor is closed in the finally block whether the mapping below succeeds or throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up by name once per query, before the row loop;
          // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
          // result, so a renamed column fails here.
          final int _cursorIndexOfTimeStarted = _cursor.getColumnIndexOrThrow("timeStarted");
          final int _cursorIndexOfTimeElapsed = _cursor.getColumnIndexOrThrow("timeElapsed");
          final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
          final int _cursorIndexOfFeedback = _cursor.getColumnIndexOrThrow("feedback");
          final int _cursorIndexOfClsId = _cursor.getColumnIndexOrThrow("clsId");
          final int _cursorIndexOfPlayedOffline = _cursor.getColumnIndexOrThrow("playedOffline");
          final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
          final int _cursorIndexOfCampaign = _cursor.getColumnIndexOrThrow("campaign");
          final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
          final int _cursorIndexOfParentType = _cursor.getColumnIndexOrThrow("parentType");
          final int _cursorIndexOfParentName = _cursor.getColumnIndexOrThrow("parentName");
          final int _cursorIndexOfMaxTimeElapsed = _cursor.getColumnIndexOrThrow("maxTimeElapsed");
          final int _cursorIndexOfProgramId = _cursor.getColumnIndexOrThrow("programId");
          final int _cursorIndexOfAttributionType = _cursor.getColumnIndexOrThrow("attributionType");
          final int _cursorIndexOfAttributionId = _cursor.getColumnIndexOrThrow("attributionId");
          // Pre-sized to the cursor's row count so that adding rows does not grow the list.
          final List<OfflineCompletedWorkout> _result = new ArrayList<OfflineCompletedWorkout>(_cursor.getCount());
          // moveToNext starts before the first row, so this visits each row once and stops after
          // the last; an empty table skips the loop.
          while(_cursor.moveToNext()) {
            final OfflineCompletedWorkout _item;
            final long _tmpTimeStarted;
            _tmpTimeStarted = _cursor.getLong(_cursorIndexOfTimeStarted);
            final long _tmpTimeElapsed;
            _tmpTimeElapsed = _cursor.getLong(_cursorIndexOfTimeElapsed);
            final Integer _tmpRating;
            // isNull is checked first because getInt gives a primitive int, which cannot hold
            // null; this keeps a missing rating distinct from a stored number.
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getInt(_cursorIndexOfRating);
            }
            final String _tmpFeedback;
            // String columns need no null check: getString returns null for a NULL value, which
            // passes straight through to the entity.
            _tmpFeedback = _cursor.getString(_cursorIndexOfFeedback);
            final String _tmpClsId;
            _tmpClsId = _cursor.getString(_cursorIndexOfClsId);
            final boolean _tmpPlayedOffline;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPlayedOffline);
            // Any nonzero integer reads back as true, matching the 1 or 0 written by the bind
            // methods.
            _tmpPlayedOffline = _tmp != 0;
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final String _tmpCampaign;
            _tmpCampaign = _cursor.getString(_cursorIndexOfCampaign);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            final String _tmpParentType;
            _tmpParentType = _cursor.getString(_cursorIndexOfParentType);
            final String _tmpParentName;
            _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
            final Long _tmpMaxTimeElapsed;
            // Same null guard as for rating, so an absent maxTimeElapsed stays null instead of
            // becoming a number.
            if (_cursor.isNull(_cursorIndexOfMaxTimeElapsed)) {
              _tmpMaxTimeElapsed = null;
            } else {
              _tmpMaxTimeElapsed = _cursor.getLong(_cursorIndexOfMaxTimeElapsed);
            }
            final String _tmpProgramId;
            _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            final String _tmpAttributionType;
            _tmpAttributionType = _cursor.getString(_cursorIndexOfAttributionType);
            final String _tmpAttributionId;
            _tmpAttributionId = _cursor.getString(_cursorIndexOfAttributionId);
            // Arguments are passed by position in column order, from timeStarted to attributionId,
            // so reordering the entity's constructor parameters would require changing this call.
            _item = new OfflineCompletedWorkout(_tmpTimeStarted,_tmpTimeElapsed,_tmpRating,_tmpFeedback,_tmpClsId,_tmpPlayedOffline,_tmpSource,_tmpCampaign,_tmpParentId,_tmpParentType,_tmpParentName,_tmpMaxTimeElapsed,_tmpProgramId,_tmpAttributionType,_tmpAttributionId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object goes back to RoomSQLiteQuery's pool only when this callable is garbage
      // collected, not after each query, so it stays available for every later subscription.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the workout with the largest timeStarted, or completes without a value when the table is
   * empty.
   */
  @Override
  public Maybe<OfflineCompletedWorkout> getLatestCompletedWorkout() {
    // Example: with rows started at 1000, 3000 and 2000, DESC ordering puts 3000 first and LIMIT 1
    // keeps only that row.
    final String _sql = "SELECT * FROM offlineCompletedWorkouts ORDER BY timeStarted DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Deferred like getAllCompletedWorkouts, but yields at most one workout.
    return Maybe.fromCallable(new Callable<OfflineCompletedWorkout>() {
      @Override
      public OfflineCompletedWorkout call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfTimeStarted = _cursor.getColumnIndexOrThrow("timeStarted");
          final int _cursorIndexOfTimeElapsed = _cursor.getColumnIndexOrThrow("timeElapsed");
          final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
          final int _cursorIndexOfFeedback = _cursor.getColumnIndexOrThrow("feedback");
          final int _cursorIndexOfClsId = _cursor.getColumnIndexOrThrow("clsId");
          final int _cursorIndexOfPlayedOffline = _cursor.getColumnIndexOrThrow("playedOffline");
          final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
          final int _cursorIndexOfCampaign = _cursor.getColumnIndexOrThrow("campaign");
          final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
          final int _cursorIndexOfParentType = _cursor.getColumnIndexOrThrow("parentType");
          final int _cursorIndexOfParentName = _cursor.getColumnIndexOrThrow("parentName");
          final int _cursorIndexOfMaxTimeElapsed = _cursor.getColumnIndexOrThrow("maxTimeElapsed");
          final int _cursorIndexOfProgramId = _cursor.getColumnIndexOrThrow("programId");
          final int _cursorIndexOfAttributionType = _cursor.getColumnIndexOrThrow("attributionType");
          final int _cursorIndexOfAttributionId = _cursor.getColumnIndexOrThrow("attributionId");
          final OfflineCompletedWorkout _result;
          // moveToFirst returns false when the query found no row, which leads to the null result
          // below.
          if(_cursor.moveToFirst()) {
            final long _tmpTimeStarted;
            _tmpTimeStarted = _cursor.getLong(_cursorIndexOfTimeStarted);
            final long _tmpTimeElapsed;
            _tmpTimeElapsed = _cursor.getLong(_cursorIndexOfTimeElapsed);
            final Integer _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getInt(_cursorIndexOfRating);
            }
            final String _tmpFeedback;
            _tmpFeedback = _cursor.getString(_cursorIndexOfFeedback);
            final String _tmpClsId;
            _tmpClsId = _cursor.getString(_cursorIndexOfClsId);
            final boolean _tmpPlayedOffline;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPlayedOffline);
            _tmpPlayedOffline = _tmp != 0;
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final String _tmpCampaign;
            _tmpCampaign = _cursor.getString(_cursorIndexOfCampaign);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            final String _tmpParentType;
            _tmpParentType = _cursor.getString(_cursorIndexOfParentType);
            final String _tmpParentName;
            _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
            final Long _tmpMaxTimeElapsed;
            if (_cursor.isNull(_cursorIndexOfMaxTimeElapsed)) {
              _tmpMaxTimeElapsed = null;
            } else {
              _tmpMaxTimeElapsed = _cursor.getLong(_cursorIndexOfMaxTimeElapsed);
            }
            final String _tmpProgramId;
            _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            final String _tmpAttributionType;
            _tmpAttributionType = _cursor.getString(_cursorIndexOfAttributionType);
            final String _tmpAttributionId;
            _tmpAttributionId = _cursor.getString(_cursorIndexOfAttributionId);
            _result = new OfflineCompletedWorkout(_tmpTimeStarted,_tmpTimeElapsed,_tmpRating,_tmpFeedback,_tmpClsId,_tmpPlayedOffline,_tmpSource,_tmpCampaign,_tmpParentId,_tmpParentType,_tmpParentName,_tmpMaxTimeElapsed,_tmpProgramId,_tmpAttributionType,_tmpAttributionId);
          } else {
            // Returning null from the callable makes Maybe.fromCallable complete without emitting,
            // which is how subscribers see an empty table.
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

  /**
   * Looks up one workout by clsId, emitting it if a row matches and completing empty otherwise;
   * the argument is bound when this method is called, not at subscription.
   */
  @Override
  public Maybe<OfflineCompletedWorkout> getCompletedWorkout(final String clsId) {
    // If several rows share the same clsId, LIMIT 1 keeps only the first one returned, and this
    // query does not fix which one that is.
    final String _sql = "SELECT * FROM offlineCompletedWorkouts WHERE clsId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null clsId binds SQL NULL, and since clsId = NULL is never true in SQL, that call
    // completes empty even when a row's clsId is NULL.
    if (clsId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clsId);
    }
    // The mapping is the same as in getLatestCompletedWorkout: columns are found by name, rating
    // and maxTimeElapsed get null guards, and playedOffline is read from 1 or 0.
    return Maybe.fromCallable(new Callable<OfflineCompletedWorkout>() {
      @Override
      public OfflineCompletedWorkout call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfTimeStarted = _cursor.getColumnIndexOrThrow("timeStarted");
          final int _cursorIndexOfTimeElapsed = _cursor.getColumnIndexOrThrow("timeElapsed");
          final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
          final int _cursorIndexOfFeedback = _cursor.getColumnIndexOrThrow("feedback");
          final int _cursorIndexOfClsId = _cursor.getColumnIndexOrThrow("clsId");
          final int _cursorIndexOfPlayedOffline = _cursor.getColumnIndexOrThrow("playedOffline");
          final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
          final int _cursorIndexOfCampaign = _cursor.getColumnIndexOrThrow("campaign");
          final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
          final int _cursorIndexOfParentType = _cursor.getColumnIndexOrThrow("parentType");
          final int _cursorIndexOfParentName = _cursor.getColumnIndexOrThrow("parentName");
          final int _cursorIndexOfMaxTimeElapsed = _cursor.getColumnIndexOrThrow("maxTimeElapsed");
          final int _cursorIndexOfProgramId = _cursor.getColumnIndexOrThrow("programId");
          final int _cursorIndexOfAttributionType = _cursor.getColumnIndexOrThrow("attributionType");
          final int _cursorIndexOfAttributionId = _cursor.getColumnIndexOrThrow("attributionId");
          final OfflineCompletedWorkout _result;
          // When no row matches the bound clsId, moveToFirst returns false.
          if(_cursor.moveToFirst()) {
            final long _tmpTimeStarted;
            _tmpTimeStarted = _cursor.getLong(_cursorIndexOfTimeStarted);
            final long _tmpTimeElapsed;
            _tmpTimeElapsed = _cursor.getLong(_cursorIndexOfTimeElapsed);
            final Integer _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getInt(_cursorIndexOfRating);
            }
            final String _tmpFeedback;
            _tmpFeedback = _cursor.getString(_cursorIndexOfFeedback);
            final String _tmpClsId;
            _tmpClsId = _cursor.getString(_cursorIndexOfClsId);
            final boolean _tmpPlayedOffline;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPlayedOffline);
            _tmpPlayedOffline = _tmp != 0;
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final String _tmpCampaign;
            _tmpCampaign = _cursor.getString(_cursorIndexOfCampaign);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            final String _tmpParentType;
            _tmpParentType = _cursor.getString(_cursorIndexOfParentType);
            final String _tmpParentName;
            _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
            final Long _tmpMaxTimeElapsed;
            if (_cursor.isNull(_cursorIndexOfMaxTimeElapsed)) {
              _tmpMaxTimeElapsed = null;
            } else {
              _tmpMaxTimeElapsed = _cursor.getLong(_cursorIndexOfMaxTimeElapsed);
            }
            final String _tmpProgramId;
            _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            final String _tmpAttributionType;
            _tmpAttributionType = _cursor.getString(_cursorIndexOfAttributionType);
            final String _tmpAttributionId;
            _tmpAttributionId = _cursor.getString(_cursorIndexOfAttributionId);
            _result = new OfflineCompletedWorkout(_tmpTimeStarted,_tmpTimeElapsed,_tmpRating,_tmpFeedback,_tmpClsId,_tmpPlayedOffline,_tmpSource,_tmpCampaign,_tmpParentId,_tmpParentType,_tmpParentName,_tmpMaxTimeElapsed,_tmpProgramId,_tmpAttributionType,_tmpAttributionId);
          } else {
            // A null result makes the Maybe complete empty rather than signal an error.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in the other queries, the bound clsId stays in the query object until this callable is
      // garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
