/*
 * Stores and reads user rows in the welteviaUsers SQLite table through Room. setUser writes one
 * entity with INSERT OR REPLACE inside a transaction, and deleteAll empties the table with a
 * reusable shared statement. getUser returns one row as a Maybe, and observeUser emits every row
 * as a list. All four methods work on the RoomDatabase given to the constructor, which builds the
 * insertion adapter and delete statement once and reuses them for every call. Booleans are stored
 * as integers and read back with any non-zero value meaning true, while nullable columns keep SQL
 * NULL as Java null.
 */
package com.weltevia.android.features.common.room.user.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps WelteviaUser to the welteviaUsers table. The same 18-column mapping appears in bind(),
 * getUser() and observeUser(), and all three must change together when a column is added or
 * renamed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WelteviaUserDao_Impl implements WelteviaUserDao {
  // Database handle shared by every method; transactions, queries and the table invalidation that
  // drives observeUser all go through it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every setUser call; it supplies the insert SQL and
  // copies one entity's fields into its placeholders.
  private final EntityInsertionAdapter __insertionAdapterOfWelteviaUser;

  // Pooled DELETE statement; deleteAll must pair each acquire with a release so the statement can
  // be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only wires up the adapter and the delete statement; no SQL runs until a DAO method is called.
  public WelteviaUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWelteviaUser = new EntityInsertionAdapter<WelteviaUser>(__db) {
      @Override
      public String createQuery() {
        // If the row would break a uniqueness constraint of the table, SQLite deletes the
        // conflicting row and inserts this one, so saving the same key twice overwrites instead of
        // failing. The column order here fixes which placeholder, 1 to 18, each bind call fills.
        return "INSERT OR REPLACE INTO `welteviaUsers`(`id`,`email`,`firstName`,`lastName`,`avatar`,`secret`,`created`,`isActiveMember`,`workoutsFinished`,`plan`,`source`,`expirationDate`,`hasLegacyAccess`,`androidAppVersion`,`membershipStatus`,`onboardingQuestionnaireShown`,`onboardingQuestionnaireV3Shown`,`hasGoalConfig`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WelteviaUser value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEmail());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatar());
        }
        if (value.getSecret() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSecret());
        }
        if (value.getCreated() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreated());
        }
        // The getter returns a primitive boolean, so there is no null branch: true binds 1 and
        // false binds 0.
        final int _tmp;
        _tmp = value.isActiveMember() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // Boxed number: null binds NULL, otherwise the value itself, so 12 finished workouts binds
        // 12.
        if (value.getWorkoutsFinished() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getWorkoutsFinished());
        }
        if (value.getPlan() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPlan());
        }
        if (value.getSource() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSource());
        }
        if (value.getExpirationDate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExpirationDate());
        }
        // Also a primitive boolean, always stored as 1 or 0.
        final int _tmp_1;
        _tmp_1 = value.getHasLegacyAccess() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        if (value.getAndroidAppVersion() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAndroidAppVersion());
        }
        if (value.getMembershipStatus() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMembershipStatus());
        }
        // Also a primitive boolean, always stored as 1 or 0.
        final int _tmp_2;
        _tmp_2 = value.getOnboardingQuestionnaireShown() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        // Three-state value: null binds NULL, true binds 1 and false binds 0, so a later read can
        // tell "not set" apart from false.
        final Integer _tmp_3;
        if (value.getOnboardingQuestionnaireV3Shown() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getOnboardingQuestionnaireV3Shown() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_3);
        }
        // Same three-state mapping as the previous column: null to NULL, true to 1, false to 0.
        final Integer _tmp_4;
        if (value.getHasGoalConfig() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getHasGoalConfig() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_4);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every row in the table.
        final String _query = "DELETE from welteviaUsers";
        return _query;
      }
    };
  }

  @Override
  public void setUser(final WelteviaUser user) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfWelteviaUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in the finally block after endTransaction, so
    // the statement goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows; that count is not used here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Maybe<WelteviaUser> getUser() {
    final String _sql = "SELECT * FROM welteviaUsers LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<WelteviaUser>() {
      @Override
      public WelteviaUser call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up by name once before any row is read.
          // getColumnIndexOrThrow throws if a column is missing, for example when the table schema
          // no longer matches these names.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
          final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstName");
          final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastName");
          final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
          final int _cursorIndexOfSecret = _cursor.getColumnIndexOrThrow("secret");
          final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
          final int _cursorIndexOfActiveMember = _cursor.getColumnIndexOrThrow("isActiveMember");
          final int _cursorIndexOfWorkoutsFinished = _cursor.getColumnIndexOrThrow("workoutsFinished");
          final int _cursorIndexOfPlan = _cursor.getColumnIndexOrThrow("plan");
          final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
          final int _cursorIndexOfExpirationDate = _cursor.getColumnIndexOrThrow("expirationDate");
          final int _cursorIndexOfHasLegacyAccess = _cursor.getColumnIndexOrThrow("hasLegacyAccess");
          final int _cursorIndexOfAndroidAppVersion = _cursor.getColumnIndexOrThrow("androidAppVersion");
          final int _cursorIndexOfMembershipStatus = _cursor.getColumnIndexOrThrow("membershipStatus");
          final int _cursorIndexOfOnboardingQuestionnaireShown = _cursor.getColumnIndexOrThrow("onboardingQuestionnaireShown");
          final int _cursorIndexOfOnboardingQuestionnaireV3Shown = _cursor.getColumnIndexOrThrow("onboardingQuestionnaireV3Shown");
          final int _cursorIndexOfHasGoalConfig = _cursor.getColumnIndexOrThrow("hasGoalConfig");
          final WelteviaUser _result;
          // moveToFirst returns false when the query produced no rows, which leads to the null
          // result below.
          if(_cursor.moveToFirst()) {
            _result = new WelteviaUser();
            _result.setId(_cursor.getString(_cursorIndexOfId));
            _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
            _result.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
            _result.setLastName(_cursor.getString(_cursorIndexOfLastName));
            _result.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
            _result.setSecret(_cursor.getString(_cursorIndexOfSecret));
            _result.setCreated(_cursor.getString(_cursorIndexOfCreated));
            final int _tmp;
            // Any non-zero value reads as true; a stored 1 or 2 both give true, and 0 gives false.
            _tmp = _cursor.getInt(_cursorIndexOfActiveMember);
            _result.setActiveMember(_tmp != 0);
            final Integer _tmp_1;
            // NULL is checked first, so a missing count stays null instead of being read as a
            // number.
            if (_cursor.isNull(_cursorIndexOfWorkoutsFinished)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfWorkoutsFinished);
            }
            _result.setWorkoutsFinished(_tmp_1);
            _result.setPlan(_cursor.getString(_cursorIndexOfPlan));
            _result.setSource(_cursor.getString(_cursorIndexOfSource));
            _result.setExpirationDate(_cursor.getString(_cursorIndexOfExpirationDate));
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasLegacyAccess);
            _result.setHasLegacyAccess(_tmp_2 != 0);
            _result.setAndroidAppVersion(_cursor.getString(_cursorIndexOfAndroidAppVersion));
            _result.setMembershipStatus(_cursor.getString(_cursorIndexOfMembershipStatus));
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfOnboardingQuestionnaireShown);
            _result.setOnboardingQuestionnaireShown(_tmp_3 != 0);
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfOnboardingQuestionnaireV3Shown)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfOnboardingQuestionnaireV3Shown);
            }
            // Restores the three-state value: NULL gives null, 0 gives false, and any other
            // integer gives true.
            _result.setOnboardingQuestionnaireV3Shown(_tmp_4 == null ? null : _tmp_4 != 0);
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfHasGoalConfig)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfHasGoalConfig);
            }
            // Same three-state conversion as the column above, applied to hasGoalConfig.
            _result.setHasGoalConfig(_tmp_5 == null ? null : _tmp_5 != 0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is freed even when reading a column throws.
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
  public Flowable<List<WelteviaUser>> observeUser() {
    final String _sql = "SELECT * FROM welteviaUsers";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs the callable and emits a new list each time the welteviaUsers table is
    // invalidated. The table array must name every table the query reads, or writes to an unlisted
    // table will not trigger a new emission.
    return RxRoom.createFlowable(__db, new String[]{"welteviaUsers"}, new Callable<List<WelteviaUser>>() {
      @Override
      public List<WelteviaUser> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
          final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstName");
          final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastName");
          final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
          final int _cursorIndexOfSecret = _cursor.getColumnIndexOrThrow("secret");
          final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
          final int _cursorIndexOfActiveMember = _cursor.getColumnIndexOrThrow("isActiveMember");
          final int _cursorIndexOfWorkoutsFinished = _cursor.getColumnIndexOrThrow("workoutsFinished");
          final int _cursorIndexOfPlan = _cursor.getColumnIndexOrThrow("plan");
          final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
          final int _cursorIndexOfExpirationDate = _cursor.getColumnIndexOrThrow("expirationDate");
          final int _cursorIndexOfHasLegacyAccess = _cursor.getColumnIndexOrThrow("hasLegacyAccess");
          final int _cursorIndexOfAndroidAppVersion = _cursor.getColumnIndexOrThrow("androidAppVersion");
          final int _cursorIndexOfMembershipStatus = _cursor.getColumnIndexOrThrow("membershipStatus");
          final int _cursorIndexOfOnboardingQuestionnaireShown = _cursor.getColumnIndexOrThrow("onboardingQuestionnaireShown");
          final int _cursorIndexOfOnboardingQuestionnaireV3Shown = _cursor.getColumnIndexOrThrow("onboardingQuestionnaireV3Shown");
          final int _cursorIndexOfHasGoalConfig = _cursor.getColumnIndexOrThrow("hasGoalConfig");
          // getCount sizes the list up front, so filling it does not need to grow the backing
          // array.
          final List<WelteviaUser> _result = new ArrayList<WelteviaUser>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row once and does
          // not run at all on an empty result.
          while(_cursor.moveToNext()) {
            final WelteviaUser _item;
            _item = new WelteviaUser();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setEmail(_cursor.getString(_cursorIndexOfEmail));
            _item.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
            _item.setLastName(_cursor.getString(_cursorIndexOfLastName));
            _item.setAvatar(_cursor.getString(_cursorIndexOfAvatar));
            _item.setSecret(_cursor.getString(_cursorIndexOfSecret));
            _item.setCreated(_cursor.getString(_cursorIndexOfCreated));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActiveMember);
            _item.setActiveMember(_tmp != 0);
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfWorkoutsFinished)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfWorkoutsFinished);
            }
            _item.setWorkoutsFinished(_tmp_1);
            _item.setPlan(_cursor.getString(_cursorIndexOfPlan));
            _item.setSource(_cursor.getString(_cursorIndexOfSource));
            _item.setExpirationDate(_cursor.getString(_cursorIndexOfExpirationDate));
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasLegacyAccess);
            _item.setHasLegacyAccess(_tmp_2 != 0);
            _item.setAndroidAppVersion(_cursor.getString(_cursorIndexOfAndroidAppVersion));
            _item.setMembershipStatus(_cursor.getString(_cursorIndexOfMembershipStatus));
            // Same non-zero-means-true rule as in getUser, written as a single expression.
            final boolean _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfOnboardingQuestionnaireShown) != 0;
            _item.setOnboardingQuestionnaireShown(_tmp_3);
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfOnboardingQuestionnaireV3Shown)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfOnboardingQuestionnaireV3Shown);
            }
            // Keeps the three-state value: NULL gives null, 0 gives false, and anything else gives
            // true.
            final Boolean _tmp_5;
            if (_tmp_4 == null) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _tmp_4 != 0;
            }
            _item.setOnboardingQuestionnaireV3Shown(_tmp_5);
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfHasGoalConfig)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfHasGoalConfig);
            }
            // Same three-state conversion for hasGoalConfig.
            final Boolean _tmp_7;
            if (_tmp_6 == null) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _tmp_6 != 0;
            }
            _item.setHasGoalConfig(_tmp_7);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed after each run, so every re-query triggered by a table change frees its cursor,
          // including runs that throw.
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
