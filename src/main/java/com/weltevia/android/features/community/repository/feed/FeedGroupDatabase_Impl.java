/*
 * Builds the open helper that creates, upgrades and checks the single feed table, and hands out
 * the one DAO over it. RoomOpenHelper drives the delegate: a new file gets createAllTables, an
 * older version runs the builder's migrations and then validateMigration, and every open ends in
 * onOpen. onOpen stores the connection and starts the invalidation tracker, which watches only
 * feed, so observers of FeedDao queries hear of its changes. clearAllTables and dao() work on that
 * same opened connection.
 */
package com.weltevia.android.features.community.repository.feed;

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
 * Room implementation of FeedGroupDatabase (schema version 3, the feed table), in the form of its
 * siblings FeedPublicDatabase_Impl and FeedPrivateDatabase_Impl.
 */
@SuppressWarnings("unchecked")
public final class FeedGroupDatabase_Impl extends FeedGroupDatabase {
  /**
   * Volatile so that a DAO set under the lock in dao() is seen by threads that read it without the
   * lock.
   */
  private volatile FeedDao _feedDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 3 must equal the @Database version; the two strings passed after the
    // delegate are compared with the hash stored in room_master_table, and a mismatch at the same
    // version stops the open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This layout must match RecreateFeedTable's statement column for column, since
        // validateMigration compares an upgraded table against the same layout.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `feed` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `isOwn` INTEGER NOT NULL, `loggingContext` TEXT, `header_verifiedIconUrl` TEXT, `header_title` TEXT, `header_timestamp` TEXT, `header_image` TEXT, `header_overflow` TEXT, `photo_type` TEXT, `photo_title` TEXT, `photo_subtitle` TEXT, `photo_background_image` TEXT, `photo_background_imageWidth` INTEGER, `photo_background_imageHeight` INTEGER, `photo_background_color` TEXT, `body_title` TEXT, `body_description` TEXT, `body_tags` TEXT, `body_userTags` TEXT, `body_nudge_action_type` INTEGER, `body_nudge_action_categoryId` TEXT, `body_nudge_action_subCategoryId` TEXT, `body_nudge_action_trainerId` TEXT, `body_nudge_action_programId` TEXT, `body_nudge_action_workoutId` TEXT, `body_nudge_action_challengeId` TEXT, `body_nudge_action_bucketId` TEXT, `body_nudge_action_searchId` TEXT, `body_nudge_action_listId` TEXT, `body_nudge_action_activityId` TEXT, `body_nudge_action_statType` TEXT, `body_nudge_action_url` TEXT, `body_nudge_action_quickfindQueryString` TEXT, `body_nudge_action_showsBackgroundOnLoad` INTEGER, `buttons_confetti_count` INTEGER, `buttons_confetti_existingReactionId` TEXT, `buttons_comment_count` INTEGER, `buttons_comment_existingReactionId` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash that RoomOpenHelper checks on each later open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4fbf4a5a3bc1fdd4a1e6cde211389077\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only feed is dropped; room_master_table stays and is rewritten when createAllTables runs
        // again.
        _db.execSQL("DROP TABLE IF EXISTS `feed`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks given to the builder see the new database after its tables exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection must be stored before the invalidation tracker is set up on it, and both
        // are ready before any builder callback's onOpen runs.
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
        // Removes Room's full-text content-sync triggers before migrations change tables; this
        // schema has no full-text table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Runs after the migrations and describes the expected feed table: 39 columns, each with
        // its type, not-null flag and primary-key position.
        final HashMap<String, TableInfo.Column> _columnsfeed = new HashMap<String, TableInfo.Column>(39);
        // Position 1 marks id as the only primary-key column; every other column has 0.
        _columnsfeed.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsfeed.put("userId", new TableInfo.Column("userId", "TEXT", true, 0));
        _columnsfeed.put("isOwn", new TableInfo.Column("isOwn", "INTEGER", true, 0));
        _columnsfeed.put("loggingContext", new TableInfo.Column("loggingContext", "TEXT", false, 0));
        _columnsfeed.put("header_verifiedIconUrl", new TableInfo.Column("header_verifiedIconUrl", "TEXT", false, 0));
        _columnsfeed.put("header_title", new TableInfo.Column("header_title", "TEXT", false, 0));
        _columnsfeed.put("header_timestamp", new TableInfo.Column("header_timestamp", "TEXT", false, 0));
        _columnsfeed.put("header_image", new TableInfo.Column("header_image", "TEXT", false, 0));
        _columnsfeed.put("header_overflow", new TableInfo.Column("header_overflow", "TEXT", false, 0));
        _columnsfeed.put("photo_type", new TableInfo.Column("photo_type", "TEXT", false, 0));
        _columnsfeed.put("photo_title", new TableInfo.Column("photo_title", "TEXT", false, 0));
        _columnsfeed.put("photo_subtitle", new TableInfo.Column("photo_subtitle", "TEXT", false, 0));
        _columnsfeed.put("photo_background_image", new TableInfo.Column("photo_background_image", "TEXT", false, 0));
        _columnsfeed.put("photo_background_imageWidth", new TableInfo.Column("photo_background_imageWidth", "INTEGER", false, 0));
        _columnsfeed.put("photo_background_imageHeight", new TableInfo.Column("photo_background_imageHeight", "INTEGER", false, 0));
        _columnsfeed.put("photo_background_color", new TableInfo.Column("photo_background_color", "TEXT", false, 0));
        _columnsfeed.put("body_title", new TableInfo.Column("body_title", "TEXT", false, 0));
        _columnsfeed.put("body_description", new TableInfo.Column("body_description", "TEXT", false, 0));
        _columnsfeed.put("body_tags", new TableInfo.Column("body_tags", "TEXT", false, 0));
        _columnsfeed.put("body_userTags", new TableInfo.Column("body_userTags", "TEXT", false, 0));
        _columnsfeed.put("body_nudge_action_type", new TableInfo.Column("body_nudge_action_type", "INTEGER", false, 0));
        _columnsfeed.put("body_nudge_action_categoryId", new TableInfo.Column("body_nudge_action_categoryId", "TEXT", false, 0));
        _columnsfeed.put("body_nudge_action_subCategoryId", new TableInfo.Column("body_nudge_action_subCategoryId", "TEXT", false, 0));
        _columnsfeed.put("body_nudge_action_trainerId", new TableInfo.Column("body_nudge_action_trainerId", "TEXT", false, 0));
        _columnsfeed.put("body_nudge_action_programId", new TableInfo.Column("body_nudge_action_programId", "TEXT", false, 0));
        _columnsfeed.put("body_nudge_action_workoutId", new TableInfo.Column("body_nudge_action_workoutId", "TEXT", false, 0));
        _columnsfeed.put("body_nudge_action_challengeId", new TableInfo.Column("body_nudge_action_challengeId", "TEXT", false, 0));
        _columnsfeed.put("body_nudge_action_bucketId", new TableInfo.Column("body_nudge_action_bucketId", "TEXT", false, 0));
        _columnsfeed.put("body_nudge_action_searchId", new TableInfo.Column("body_nudge_action_searchId", "TEXT", false, 0));
        _columnsfeed.put("body_nudge_action_listId", new TableInfo.Column("body_nudge_action_listId", "TEXT", false, 0));
        _columnsfeed.put("body_nudge_action_activityId", new TableInfo.Column("body_nudge_action_activityId", "TEXT", false, 0));
        _columnsfeed.put("body_nudge_action_statType", new TableInfo.Column("body_nudge_action_statType", "TEXT", false, 0));
        _columnsfeed.put("body_nudge_action_url", new TableInfo.Column("body_nudge_action_url", "TEXT", false, 0));
        _columnsfeed.put("body_nudge_action_quickfindQueryString", new TableInfo.Column("body_nudge_action_quickfindQueryString", "TEXT", false, 0));
        _columnsfeed.put("body_nudge_action_showsBackgroundOnLoad", new TableInfo.Column("body_nudge_action_showsBackgroundOnLoad", "INTEGER", false, 0));
        _columnsfeed.put("buttons_confetti_count", new TableInfo.Column("buttons_confetti_count", "INTEGER", false, 0));
        _columnsfeed.put("buttons_confetti_existingReactionId", new TableInfo.Column("buttons_confetti_existingReactionId", "TEXT", false, 0));
        _columnsfeed.put("buttons_comment_count", new TableInfo.Column("buttons_comment_count", "INTEGER", false, 0));
        _columnsfeed.put("buttons_comment_existingReactionId", new TableInfo.Column("buttons_comment_existingReactionId", "TEXT", false, 0));
        // The expected table has no foreign keys and no indices, so any index a migration adds
        // makes the check fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysfeed = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesfeed = new HashSet<TableInfo.Index>(0);
        final TableInfo _infofeed = new TableInfo("feed", _columnsfeed, _foreignKeysfeed, _indicesfeed);
        // Reads the columns, keys and indices that the upgraded database actually has.
        final TableInfo _existingfeed = TableInfo.read(_db, "feed");
        // Any difference fails the open; for example, if a migration left out
        // buttons_comment_existingReactionId, Found would list 38 columns against 39 expected and
        // the exception would name both.
        if (! _infofeed.equals(_existingfeed)) {
          throw new IllegalStateException("Migration didn't properly handle feed(com.weltevia.android.features.community.repository.FeedItem).\n"
                  + " Expected:\n" + _infofeed + "\n"
                  + " Found:\n" + _existingfeed);
        }
      }

      // Nothing to restore after migrating, since no triggers need re-creating here.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "4fbf4a5a3bc1fdd4a1e6cde211389077", "8f0bcc75a28bba4e310df40d7735a13d");
    // A null name gives an in-memory database; otherwise the file of that name is opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views, so only the feed table is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "feed");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming block, so a call on the main thread throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The DELETE commits only if setTransactionSuccessful is reached; endTransaction in finally
    // runs in both cases.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `feed`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full checkpoint copies the write-ahead log into the file, so the deleted rows leave it
      // too.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction; when this call sits inside an outer one, the
      // vacuum is skipped and the rows are still deleted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FeedDao dao() {
    // After the first call, the DAO is read without locking.
    if (_feedDao != null) {
      return _feedDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads racing on the first call still get one DAO
        // instance.
        if(_feedDao == null) {
          _feedDao = new FeedDao_FeedGroupDatabase_Impl(this);
        }
        return _feedDao;
      }
    }
  }
}
