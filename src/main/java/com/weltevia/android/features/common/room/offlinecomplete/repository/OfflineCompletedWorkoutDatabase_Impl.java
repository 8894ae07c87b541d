/*
 * Backs the offline completed-workout store with one SQLite table through Room, at schema version
 * 3. createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates the
 * `offlineCompletedWorkouts` table, and the invalidation tracker watches that same table for
 * changes. onOpen hands the opened database to the base class before tracking starts.
 * clearAllTables empties the table, and offlineCompletedDao lazily builds one DAO bound to this
 * database. The table is defined twice, as SQL in createAllTables and as TableInfo in
 * validateMigration, and the two definitions must stay in step.
 */
package com.weltevia.android.features.common.room.offlinecomplete.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.weltevia.android.features.common.room.offlinecomplete.data.OfflineCompletedWorkoutDao;
import com.weltevia.android.features.common.room.offlinecomplete.data.OfflineCompletedWorkoutDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineCompletedWorkoutDatabase_Impl extends OfflineCompletedWorkoutDatabase {
  // Written only under the lock in offlineCompletedDao but read without it there. Volatile makes
  // the fully built DAO visible to threads that take the unsynchronised path.
  private volatile OfflineCompletedWorkoutDao _offlineCompletedWorkoutDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's number is the schema version. The two trailing strings are the identity hash
    // and legacy hash that RoomOpenHelper checks against room_master_table when an existing file
    // is opened. The first must equal the literal inserted in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // timeStarted alone is the primary key, so two rows with the same start value collide.
        // timeStarted, timeElapsed, clsId and playedOffline are NOT NULL; every other column
        // accepts null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offlineCompletedWorkouts` (`timeStarted` INTEGER NOT NULL, `timeElapsed` INTEGER NOT NULL, `rating` INTEGER, `feedback` TEXT, `clsId` TEXT NOT NULL, `playedOffline` INTEGER NOT NULL, `source` TEXT, `campaign` TEXT, `parentId` TEXT, `parentType` TEXT, `parentName` TEXT, `maxTimeElapsed` INTEGER, `programId` TEXT, `attributionType` TEXT, `attributionId` TEXT, PRIMARY KEY(`timeStarted`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps a single row in room_master_table,
        // overwriting any earlier hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"69eb7f41938aae6d7ff17cefe5bcc953\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the data table is dropped; room_master_table stays and is overwritten when
        // createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `offlineCompletedWorkouts`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, so it is checked before looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Store the database, then set up change tracking, and only then run the registered onOpen
        // callbacks. This order lets those callbacks rely on invalidation tracking already being
        // in place.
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
        // Runs before any migration step touches the schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // This is the schema the live table must match. Each entry is Column(name, type, notNull,
        // primaryKeyPosition), and the capacity of 15 equals the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsOfflineCompletedWorkouts = new HashMap<String, TableInfo.Column>(15);
        // A primaryKeyPosition of 1 makes timeStarted the first and only key column; every other
        // entry uses 0.
        _columnsOfflineCompletedWorkouts.put("timeStarted", new TableInfo.Column("timeStarted", "INTEGER", true, 1));
        _columnsOfflineCompletedWorkouts.put("timeElapsed", new TableInfo.Column("timeElapsed", "INTEGER", true, 0));
        _columnsOfflineCompletedWorkouts.put("rating", new TableInfo.Column("rating", "INTEGER", false, 0));
        _columnsOfflineCompletedWorkouts.put("feedback", new TableInfo.Column("feedback", "TEXT", false, 0));
        _columnsOfflineCompletedWorkouts.put("clsId", new TableInfo.Column("clsId", "TEXT", true, 0));
        _columnsOfflineCompletedWorkouts.put("playedOffline", new TableInfo.Column("playedOffline", "INTEGER", true, 0));
        _columnsOfflineCompletedWorkouts.put("source", new TableInfo.Column("source", "TEXT", false, 0));
        _columnsOfflineCompletedWorkouts.put("campaign", new TableInfo.Column("campaign", "TEXT", false, 0));
        _columnsOfflineCompletedWorkouts.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0));
        _columnsOfflineCompletedWorkouts.put("parentType", new TableInfo.Column("parentType", "TEXT", false, 0));
        _columnsOfflineCompletedWorkouts.put("parentName", new TableInfo.Column("parentName", "TEXT", false, 0));
        _columnsOfflineCompletedWorkouts.put("maxTimeElapsed", new TableInfo.Column("maxTimeElapsed", "INTEGER", false, 0));
        _columnsOfflineCompletedWorkouts.put("programId", new TableInfo.Column("programId", "TEXT", false, 0));
        _columnsOfflineCompletedWorkouts.put("attributionType", new TableInfo.Column("attributionType", "TEXT", false, 0));
        _columnsOfflineCompletedWorkouts.put("attributionId", new TableInfo.Column("attributionId", "TEXT", false, 0));
        // No foreign keys or indices are expected, so an index added by a migration would make the
        // comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineCompletedWorkouts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineCompletedWorkouts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineCompletedWorkouts = new TableInfo("offlineCompletedWorkouts", _columnsOfflineCompletedWorkouts, _foreignKeysOfflineCompletedWorkouts, _indicesOfflineCompletedWorkouts);
        // TableInfo.read inspects the table as it exists on disk, and equals compares its columns,
        // foreign keys and indices. Example: if a migration left `rating` as TEXT instead of
        // INTEGER, the two differ and opening fails with both schemas in the message.
        final TableInfo _existingOfflineCompletedWorkouts = TableInfo.read(_db, "offlineCompletedWorkouts");
        if (! _infoOfflineCompletedWorkouts.equals(_existingOfflineCompletedWorkouts)) {
          throw new IllegalStateException("Migration didn't properly handle offlineCompletedWorkouts(com.weltevia.android.features.common.room.offlinecomplete.data.OfflineCompletedWorkout).\n"
                  + " Expected:\n" + _infoOfflineCompletedWorkouts + "\n"
                  + " Found:\n" + _existingOfflineCompletedWorkouts);
        }
      }
    }, "69eb7f41938aae6d7ff17cefe5bcc953", "6e880961a066581776ab8d045794df80");
    // The name comes straight from the configuration; on Android a null name gives an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The concrete SQLite helper comes from the configured factory. The RoomOpenHelper callback
    // above then drives create, upgrade and open on it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The shadow-table and view maps are empty, so only writes to this one table notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "offlineCompletedWorkouts");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete and VACUUM below block on disk
    // I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction. If execSQL throws, setTransactionSuccessful is skipped
      // and endTransaction rolls the delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `offlineCompletedWorkouts`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint copies the write-ahead log into the main file, and its cursor is closed at
      // once because only the side effect matters. Being in finally, it runs even after a failed
      // delete.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction on
      // this connection is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public OfflineCompletedWorkoutDao offlineCompletedDao() {
    // Double-checked locking: a fast read without the lock, then a second null check under it, so
    // racing callers still create only one DAO.
    if (_offlineCompletedWorkoutDao != null) {
      return _offlineCompletedWorkoutDao;
    } else {
      synchronized(this) {
        if(_offlineCompletedWorkoutDao == null) {
          _offlineCompletedWorkoutDao = new OfflineCompletedWorkoutDao_Impl(this);
        }
        return _offlineCompletedWorkoutDao;
      }
    }
  }
}
