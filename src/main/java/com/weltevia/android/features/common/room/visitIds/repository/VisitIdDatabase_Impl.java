/*
 * Opens the SQLite file that stores visit ids and holds it to a schema of one table with a single
 * text key. createOpenHelper supplies a RoomOpenHelper delegate that creates visitIds and
 * room_master_table on a new file, verifies visitIds after a migration, and passes each opened
 * database to the base class and its invalidation tracker. createInvalidationTracker registers
 * visitIds as the watched table. clearAllTables deletes every row off the main thread. visitIdDao
 * builds one DAO on first use and hands that same instance out afterwards.
 */
package com.weltevia.android.features.common.room.visitIds.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.weltevia.android.features.common.room.visitIds.data.VisitIdDao;
import com.weltevia.android.features.common.room.visitIds.data.VisitIdDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database at schema version 1 that holds only the visitIds table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VisitIdDatabase_Impl extends VisitIdDatabase {
  // Set once, inside the synchronized block of visitIdDao; volatile so an unlocked read never sees
  // a half-built DAO.
  private volatile VisitIdDao _visitIdDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 and the identity hash passed after the delegate are what RoomOpenHelper checks
    // against the file's stored values to decide between creating, migrating or opening as is.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is both the only column and the primary key, so inserting an id that already exists
        // conflicts instead of adding a duplicate row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `visitIds` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash in the fixed row with id 42; INSERT OR REPLACE overwrites that
        // row, so later opens read a single value.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0be9595188f5319cd94fff5914614953\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `visitIds`");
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
        // The database is stored before the tracker starts and before callbacks run, so code in
        // either can use it.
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
        // Drops full-text-search sync triggers ahead of a migration; this schema has no FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsVisitIds = new HashMap<String, TableInfo.Column>(1);
        // true means NOT NULL and 1 means id is the first and only primary-key column.
        _columnsVisitIds.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVisitIds = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVisitIds = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVisitIds = new TableInfo("visitIds", _columnsVisitIds, _foreignKeysVisitIds, _indicesVisitIds);
        final TableInfo _existingVisitIds = TableInfo.read(_db, "visitIds");
        // A read-back table that differs in any column, type, nullability or key position from
        // this description fails the open, with both shapes in the message.
        if (! _infoVisitIds.equals(_existingVisitIds)) {
          throw new IllegalStateException("Migration didn't properly handle visitIds(com.weltevia.android.features.common.room.visitIds.data.VisitId).\n"
                  + " Expected:\n" + _infoVisitIds + "\n"
                  + " Found:\n" + _existingVisitIds);
        }
      }
    }, "0be9595188f5319cd94fff5914614953", "ac9f6716ab132a8de9249831f2a6959d");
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
    // observeVisitIdsCountChange() re-queries whenever this tracker reports the visitIds table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "visitIds");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless the database allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `visitIds`");
      super.setTransactionSuccessful();
    } finally {
      // After the transaction ends, a full WAL checkpoint runs, then VACUUM only when no
      // transaction is still active, since SQLite rejects VACUUM inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public VisitIdDao visitIdDao() {
    // The unlocked read serves every call after the first; the repeated null check under the lock
    // ensures only one DAO is ever built.
    if (_visitIdDao != null) {
      return _visitIdDao;
    } else {
      synchronized(this) {
        if(_visitIdDao == null) {
          _visitIdDao = new VisitIdDao_Impl(this);
        }
        return _visitIdDao;
      }
    }
  }
}
