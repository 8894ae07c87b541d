/*
 * Opens the SQLite file behind workout info and holds it to the version 2 schema of one table.
 * createOpenHelper wires a RoomOpenHelper delegate that creates workoutInfos and room_master_table
 * on a new file, checks workoutInfos after a migration from version 1, and passes each opened
 * database to the base class and its invalidation tracker. createInvalidationTracker registers
 * workoutInfos as the watched table. clearAllTables empties it off the main thread. workoutInfoDao
 * builds one WorkoutInfoDao_Impl on first use and returns that instance on every later call.
 */
package com.weltevia.android.features.common.room.workoutinfo.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.weltevia.android.features.common.room.workoutinfo.data.WorkoutInfoDao;
import com.weltevia.android.features.common.room.workoutinfo.data.WorkoutInfoDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database at schema version 2 that holds only the workoutInfos table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkoutInfoDatabase_Impl extends WorkoutInfoDatabase {
  // Assigned once, under the lock in workoutInfoDao; volatile so unlocked readers never see a
  // partly built DAO.
  private volatile WorkoutInfoDao _workoutInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 is the schema version; a file at a lower version is migrated before
    // validateMigration checks it, and the identity hash after the delegate must match the stored
    // one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // parentName is the nullable column that MIGRATION_1_2 adds to a version 1 table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `workoutInfos` (`id` TEXT NOT NULL, `parentType` TEXT NOT NULL, `parentId` TEXT, `parentName` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Overwrites the single row with id 42 holding the identity hash, which RoomOpenHelper
        // reads on later opens to confirm the file fits this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"75bf72ebe7be673c29c47f04849679e7\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `workoutInfos`");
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
        // The database is stored before the tracker starts and before callbacks run, so both find
        // it ready.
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
        // Clears full-text-search sync triggers before migrating; this schema has no FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsWorkoutInfos = new HashMap<String, TableInfo.Column>(4);
        // In each column, true or false is NOT NULL and the last number the primary-key position:
        // id is 1, the only key column, while the other three are 0.
        _columnsWorkoutInfos.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsWorkoutInfos.put("parentType", new TableInfo.Column("parentType", "TEXT", true, 0));
        // parentId and parentName pass false, so a migrated table must leave them nullable; a NOT
        // NULL column there would fail the comparison below.
        _columnsWorkoutInfos.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0));
        _columnsWorkoutInfos.put("parentName", new TableInfo.Column("parentName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkoutInfos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkoutInfos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkoutInfos = new TableInfo("workoutInfos", _columnsWorkoutInfos, _foreignKeysWorkoutInfos, _indicesWorkoutInfos);
        final TableInfo _existingWorkoutInfos = TableInfo.read(_db, "workoutInfos");
        // This runs only after a migration; a table whose columns, types, nullability or key
        // positions differ from the expected ones stops the open, and the message shows both.
        if (! _infoWorkoutInfos.equals(_existingWorkoutInfos)) {
          throw new IllegalStateException("Migration didn't properly handle workoutInfos(com.weltevia.android.features.common.room.workoutinfo.data.WorkoutInfo).\n"
                  + " Expected:\n" + _infoWorkoutInfos + "\n"
                  + " Found:\n" + _existingWorkoutInfos);
        }
      }
    }, "75bf72ebe7be673c29c47f04849679e7", "f770b1d3fddb60d9844eba6f83d74d67");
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
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "workoutInfos");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, unless main-thread queries are allowed for this database.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `workoutInfos`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction ends first, then a full WAL checkpoint runs, and VACUUM runs only when no
      // outer transaction remains, since SQLite forbids it inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public WorkoutInfoDao workoutInfoDao() {
    // Double-checked locking: later calls return through the unlocked read, and the second null
    // check under the lock stops two threads from each building a DAO.
    if (_workoutInfoDao != null) {
      return _workoutInfoDao;
    } else {
      synchronized(this) {
        if(_workoutInfoDao == null) {
          _workoutInfoDao = new WorkoutInfoDao_Impl(this);
        }
        return _workoutInfoDao;
      }
    }
  }
}
