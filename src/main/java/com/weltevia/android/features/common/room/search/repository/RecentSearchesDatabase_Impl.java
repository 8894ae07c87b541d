/*
 * Opens the SQLite file behind the recent-searches store and keeps it in step with one fixed
 * schema. createOpenHelper builds a RoomOpenHelper whose delegate creates the recentSearches table
 * and room_master_table on first creation, checks the table's shape after any migration, and hands
 * each opened database to the base class and the invalidation tracker. createInvalidationTracker
 * names the one table the tracker watches. clearAllTables empties that table away from the main
 * thread. recentSearchesDao lazily builds a single DAO bound to this database and returns it on
 * every later call.
 */
package com.weltevia.android.features.common.room.search.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.weltevia.android.features.common.room.search.data.RecentSearchesDao;
import com.weltevia.android.features.common.room.search.data.RecentSearchesDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database at schema version 1 that holds only the recentSearches table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentSearchesDatabase_Impl extends RecentSearchesDatabase {
  // Assigned at most once, under the lock in recentSearchesDao; volatile so that a thread reading
  // it without the lock sees a fully built DAO.
  private volatile RecentSearchesDao _recentSearchesDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version; RoomOpenHelper compares it and the
    // identity hash given after the delegate with what the file records, then creates or migrates
    // the file as needed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // keyword is the primary key, so each keyword occupies exactly one row; both columns are
        // NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recentSearches` (`keyword` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`keyword`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash into the row with id 42, replacing any earlier value so the
        // table keeps one row; RoomOpenHelper reads this row on later opens to check the file
        // against this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"69bb14287fd65373c38b9c01bd099b44\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `recentSearches`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database on the base class before the tracker is set up and before
        // registered callbacks run, so both of them find it in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before migrations run; this schema declares no
        // FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsRecentSearches = new HashMap<String, TableInfo.Column>(2);
        // The last argument is the column's place in the primary key: keyword is 1, the only key
        // column, timeStamp is 0, outside the key; true marks both NOT NULL.
        _columnsRecentSearches.put("keyword", new TableInfo.Column("keyword", "TEXT", true, 1));
        _columnsRecentSearches.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearches = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentSearches = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentSearches = new TableInfo("recentSearches", _columnsRecentSearches, _foreignKeysRecentSearches, _indicesRecentSearches);
        final TableInfo _existingRecentSearches = TableInfo.read(_db, "recentSearches");
        // Any difference in columns, types, nullability or key position between the expected and
        // the read-back table stops the open; the message prints both shapes for comparison.
        if (! _infoRecentSearches.equals(_existingRecentSearches)) {
          throw new IllegalStateException("Migration didn't properly handle recentSearches(com.weltevia.android.features.common.room.search.data.RecentSearch).\n"
                  + " Expected:\n" + _infoRecentSearches + "\n"
                  + " Found:\n" + _existingRecentSearches);
        }
      }
    }, "69bb14287fd65373c38b9c01bd099b44", "e872eaec7a6b29091788b8a29f52c7d5");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // observeRecentSearches() re-emits whenever this tracker reports the recentSearches table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recentSearches");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was configured to allow that.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `recentSearches`");
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction first, then runs a full WAL checkpoint and runs VACUUM only if no
      // outer transaction is still open, because SQLite refuses VACUUM inside a transaction.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RecentSearchesDao recentSearchesDao() {
    // Double-checked locking: after the first call the unlocked read returns at once, and the
    // second check under the lock keeps two racing threads from each building a DAO.
    if (_recentSearchesDao != null) {
      return _recentSearchesDao;
    } else {
      synchronized(this) {
        if(_recentSearchesDao == null) {
          _recentSearchesDao = new RecentSearchesDao_Impl(this);
        }
        return _recentSearchesDao;
      }
    }
  }
}
