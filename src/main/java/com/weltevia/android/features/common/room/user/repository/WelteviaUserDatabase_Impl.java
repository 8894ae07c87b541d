/*
 * Supplies the Room database for the single welteviaUsers table at schema version 5.
 * createOpenHelper wraps a delegate that creates, drops and validates that table in a
 * RoomOpenHelper, then passes that callback to the configured SupportSQLiteOpenHelper factory.
 * When the database opens, the delegate stores it and starts the invalidation tracker, which
 * createInvalidationTracker sets up to watch welteviaUsers. clearAllTables empties the table in a
 * transaction and then compacts the file. welteviaUserDao lazily builds one DAO, shared by all
 * callers, bound to this database.
 */
package com.weltevia.android.features.common.room.user.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.weltevia.android.features.common.room.user.data.WelteviaUserDao;
import com.weltevia.android.features.common.room.user.data.WelteviaUserDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class WelteviaUserDatabase_Impl extends WelteviaUserDatabase {
  /**
   * Volatile so that the unlocked first read in welteviaUserDao sees a DAO that another thread has
   * fully built and published.
   */
  private volatile WelteviaUserDao _welteviaUserDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first string passed after the delegate is the same identity hash that createAllTables
    // writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Nullability here must match validateMigration, where only id, isActiveMember,
        // hasLegacyAccess and onboardingQuestionnaireShown are marked not-null; changing one side
        // without the other makes validation throw after a migration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `welteviaUsers` (`id` TEXT NOT NULL, `email` TEXT, `firstName` TEXT, `lastName` TEXT, `avatar` TEXT, `secret` TEXT, `created` TEXT, `isActiveMember` INTEGER NOT NULL, `workoutsFinished` INTEGER, `plan` TEXT, `source` TEXT, `expirationDate` TEXT, `hasLegacyAccess` INTEGER NOT NULL, `androidAppVersion` TEXT, `membershipStatus` TEXT, `onboardingQuestionnaireShown` INTEGER NOT NULL, `onboardingQuestionnaireV3Shown` INTEGER, `hasGoalConfig` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the schema identity hash, and INSERT OR REPLACE keeps a single row even if
        // this statement runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d90c04d1ac222102254e3be2d7c28c31\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the data table is dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `welteviaUsers`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered; otherwise each callback runs in
        // list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised and before user callbacks run, so
        // both can use the open database.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Rebuilds the expected schema in code, with a capacity of 18 for the 18 columns; the last
        // argument is the primary-key position, so id (1) is the only key column and every other
        // column has 0.
        final HashMap<String, TableInfo.Column> _columnsWelteviaUsers = new HashMap<String, TableInfo.Column>(18);
        _columnsWelteviaUsers.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsWelteviaUsers.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsWelteviaUsers.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0));
        _columnsWelteviaUsers.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0));
        _columnsWelteviaUsers.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsWelteviaUsers.put("secret", new TableInfo.Column("secret", "TEXT", false, 0));
        _columnsWelteviaUsers.put("created", new TableInfo.Column("created", "TEXT", false, 0));
        _columnsWelteviaUsers.put("isActiveMember", new TableInfo.Column("isActiveMember", "INTEGER", true, 0));
        _columnsWelteviaUsers.put("workoutsFinished", new TableInfo.Column("workoutsFinished", "INTEGER", false, 0));
        _columnsWelteviaUsers.put("plan", new TableInfo.Column("plan", "TEXT", false, 0));
        _columnsWelteviaUsers.put("source", new TableInfo.Column("source", "TEXT", false, 0));
        _columnsWelteviaUsers.put("expirationDate", new TableInfo.Column("expirationDate", "TEXT", false, 0));
        _columnsWelteviaUsers.put("hasLegacyAccess", new TableInfo.Column("hasLegacyAccess", "INTEGER", true, 0));
        _columnsWelteviaUsers.put("androidAppVersion", new TableInfo.Column("androidAppVersion", "TEXT", false, 0));
        _columnsWelteviaUsers.put("membershipStatus", new TableInfo.Column("membershipStatus", "TEXT", false, 0));
        _columnsWelteviaUsers.put("onboardingQuestionnaireShown", new TableInfo.Column("onboardingQuestionnaireShown", "INTEGER", true, 0));
        _columnsWelteviaUsers.put("onboardingQuestionnaireV3Shown", new TableInfo.Column("onboardingQuestionnaireV3Shown", "INTEGER", false, 0));
        _columnsWelteviaUsers.put("hasGoalConfig", new TableInfo.Column("hasGoalConfig", "INTEGER", false, 0));
        // Both sets are empty because createAllTables declares no foreign keys or indices; adding
        // an index there without adding it here makes the equality check fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysWelteviaUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWelteviaUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWelteviaUsers = new TableInfo("welteviaUsers", _columnsWelteviaUsers, _foreignKeysWelteviaUsers, _indicesWelteviaUsers);
        // Reads the actual schema from the database; if it differs, for example when a migration
        // left isActiveMember nullable, the exception message lists both the expected and the
        // found form.
        final TableInfo _existingWelteviaUsers = TableInfo.read(_db, "welteviaUsers");
        if (! _infoWelteviaUsers.equals(_existingWelteviaUsers)) {
          throw new IllegalStateException("Migration didn't properly handle welteviaUsers(com.weltevia.android.features.common.room.user.data.WelteviaUser).\n"
                  + " Expected:\n" + _infoWelteviaUsers + "\n"
                  + " Found:\n" + _existingWelteviaUsers);
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "d90c04d1ac222102254e3be2d7c28c31", "a16e3da7f77a2b70ea40a767b164d037");
    // The file name comes from configuration.name, and the opened database reports its lifecycle
    // to the RoomOpenHelper callback built above.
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
    // Only welteviaUsers is observed; the maps are empty because there are no shadow tables or
    // views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "welteviaUsers");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete and the VACUUM that follow block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Removes every row but keeps the table and room_master_table, so the schema hash remains
      // valid.
      _db.execSQL("DELETE FROM `welteviaUsers`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so the WAL is checkpointed even when the DELETE fails; VACUUM is skipped
      // while a transaction is still open, for example when the caller wrapped this in its own
      // transaction, because SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public WelteviaUserDao welteviaUserDao() {
    // Fast path with no lock once the DAO exists.
    if (_welteviaUserDao != null) {
      return _welteviaUserDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that two threads racing past the first check still
        // create only one DAO.
        if(_welteviaUserDao == null) {
          _welteviaUserDao = new WelteviaUserDao_Impl(this);
        }
        return _welteviaUserDao;
      }
    }
  }
}
