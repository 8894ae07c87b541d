/*
 * Sets up the Room database that holds the offlineExposure table and hands out its DAO.
 * createOpenHelper builds a version-1 callback that creates, drops, validates and opens the
 * schema, then wraps it in an open helper from the configured factory. createInvalidationTracker
 * registers the single table for change tracking. clearAllTables empties the table and compacts
 * the file, and exposureLogDao lazily creates one shared ExposureLogDao_Impl bound to this
 * database.
 */
package com.weltevia.android.features.common.room.exposure.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.weltevia.android.features.common.room.exposure.data.ExposureLogDao;
import com.weltevia.android.features.common.room.exposure.data.ExposureLogDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ExposureLogDatabase_Impl extends ExposureLogDatabase {
  /**
   * Declared volatile so the double-checked lazy creation below publishes a fully constructed DAO
   * to other threads.
   */
  private volatile ExposureLogDao _exposureLogDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version. RoomOpenHelper compares the first
    // trailing string with the identity hash stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // timestamp is the primary key and all three columns are NOT NULL, so no two rows share a
        // timestamp and each row needs a values string and a name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offlineExposure` (`timestamp` INTEGER NOT NULL, `values` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`timestamp`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps the identity hash in one row even if this runs
        // again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"abbfb6140bf6bb90e577afaeeb068e37\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `offlineExposure`");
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
        // mDatabase is set before the invalidation tracker is initialised and before user
        // callbacks run, so both see the open database.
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
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected schema: each of the three columns is not-null, only timestamp has primary-key
        // position 1, and there are no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsOfflineExposure = new HashMap<String, TableInfo.Column>(3);
        _columnsOfflineExposure.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1));
        _columnsOfflineExposure.put("values", new TableInfo.Column("values", "TEXT", true, 0));
        _columnsOfflineExposure.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineExposure = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineExposure = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineExposure = new TableInfo("offlineExposure", _columnsOfflineExposure, _foreignKeysOfflineExposure, _indicesOfflineExposure);
        final TableInfo _existingOfflineExposure = TableInfo.read(_db, "offlineExposure");
        // Any difference from the table read off disk, such as a missing column or changed type,
        // throws with both descriptions so the mismatch is visible.
        if (! _infoOfflineExposure.equals(_existingOfflineExposure)) {
          throw new IllegalStateException("Migration didn't properly handle offlineExposure(com.weltevia.android.features.common.room.exposure.data.ExposureLog).\n"
                  + " Expected:\n" + _infoOfflineExposure + "\n"
                  + " Found:\n" + _existingOfflineExposure);
        }
      }
    }, "abbfb6140bf6bb90e577afaeeb068e37", "9cb32adfd5b6422ad1e2a6b55166c5fb");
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
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "offlineExposure");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete and the VACUUM below block on disk
    // work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `offlineExposure`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes logged pages back into the main file before compaction.
      // VACUUM runs only outside a transaction because SQLite rejects it inside one, so a caller's
      // still-open outer transaction skips the compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ExposureLogDao exposureLogDao() {
    // This path takes no lock once the DAO exists. The synchronized block re-checks, so two
    // threads racing here still create only one instance.
    if (_exposureLogDao != null) {
      return _exposureLogDao;
    } else {
      synchronized(this) {
        if(_exposureLogDao == null) {
          _exposureLogDao = new ExposureLogDao_Impl(this);
        }
        return _exposureLogDao;
      }
    }
  }
}
