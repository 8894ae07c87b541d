/*
 * Opens the SQLite file that caches post comments and holds it to the version 2 schema of the
 * comments table. createOpenHelper supplies a RoomOpenHelper delegate that creates comments and
 * room_master_table on a new file, validates all ten columns after a migration, and hands each
 * opened database to the base class and its invalidation tracker. createInvalidationTracker
 * registers comments as the one watched table. clearAllTables deletes every comment off the main
 * thread. dao builds a single CommentsDao_Impl on first use and returns it afterwards.
 */
package com.weltevia.android.features.community.repository.comments;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database at schema version 2 that holds only the comments table. overflow and
 * loggingContext are stored as TEXT through the database's type converters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CommentsDatabase_Impl extends CommentsDatabase {
  // Set once inside the synchronized block of dao; volatile so a thread that reads it without the
  // lock sees the finished DAO.
  private volatile CommentsDao _commentsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 is the current schema; RoomOpenHelper migrates older files, then runs
    // validateMigration, and requires the identity hash after the delegate to match the one stored
    // in the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // userId is the nullable column that MIGRATION_1_2 adds to a version 1 table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `comments` (`id` TEXT NOT NULL, `verifiedIconUrl` TEXT, `image` TEXT, `username` TEXT, `body` TEXT, `timestamp` TEXT, `overflow` TEXT, `postId` TEXT, `loggingContext` TEXT, `userId` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row with id 42 keeps the identity hash, overwritten on each creation, and
        // RoomOpenHelper checks it on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f6d46ed12c214a8f3b0a708f3dbea3a1\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `comments`");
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
        // The open database is stored before the tracker starts and before callbacks run, so both
        // can use it.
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
        // Removes full-text-search sync triggers before a migration; this schema declares no FTS
        // table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsComments = new HashMap<String, TableInfo.Column>(10);
        // id alone is NOT NULL and is key position 1; the other nine columns pass false and 0, so
        // they must stay nullable and outside the primary key.
        _columnsComments.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsComments.put("verifiedIconUrl", new TableInfo.Column("verifiedIconUrl", "TEXT", false, 0));
        _columnsComments.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsComments.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        _columnsComments.put("body", new TableInfo.Column("body", "TEXT", false, 0));
        _columnsComments.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0));
        _columnsComments.put("overflow", new TableInfo.Column("overflow", "TEXT", false, 0));
        _columnsComments.put("postId", new TableInfo.Column("postId", "TEXT", false, 0));
        _columnsComments.put("loggingContext", new TableInfo.Column("loggingContext", "TEXT", false, 0));
        // After a migration from version 1 this column must exist as nullable TEXT; if it is
        // missing, or marked NOT NULL, the comparison below fails.
        _columnsComments.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesComments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoComments = new TableInfo("comments", _columnsComments, _foreignKeysComments, _indicesComments);
        final TableInfo _existingComments = TableInfo.read(_db, "comments");
        // Any mismatch in the ten columns' names, types, nullability or key positions stops the
        // open; the message prints the expected and found shapes.
        if (! _infoComments.equals(_existingComments)) {
          throw new IllegalStateException("Migration didn't properly handle comments(com.weltevia.android.features.community.repository.Comment).\n"
                  + " Expected:\n" + _infoComments + "\n"
                  + " Found:\n" + _existingComments);
        }
      }
    }, "f6d46ed12c214a8f3b0a708f3dbea3a1", "3c3d4c957893dbca124aa71efa702628");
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
    // The paged comments list invalidates through this tracker when the comments table changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "comments");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, unless the database was built to allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `comments`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction ends first, then a full WAL checkpoint runs, and VACUUM runs only when no
      // transaction is still open, because SQLite refuses VACUUM inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CommentsDao dao() {
    // After the first call this unlocked read returns the cached DAO; the recheck under the lock
    // keeps two racing threads from each creating one.
    if (_commentsDao != null) {
      return _commentsDao;
    } else {
      synchronized(this) {
        if(_commentsDao == null) {
          _commentsDao = new CommentsDao_Impl(this);
        }
        return _commentsDao;
      }
    }
  }
}
