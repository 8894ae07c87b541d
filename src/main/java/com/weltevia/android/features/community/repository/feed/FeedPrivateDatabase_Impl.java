/*
 * Builds and opens the SQLite store behind FeedPrivateDatabase. The store holds a single `feed`
 * table of flattened feed-item columns at schema version 3. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops and validates that table and forwards lifecycle
 * events to registered callbacks, then hands the result to the configured open-helper factory.
 * createInvalidationTracker watches only `feed`, clearAllTables empties it, and dao() lazily
 * builds one shared FeedDao bound to this database. The table shape is spelled out twice, in the
 * CREATE TABLE statement and in validateMigration, and the two must agree or opening after a
 * migration throws.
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

@SuppressWarnings("unchecked")
public final class FeedPrivateDatabase_Impl extends FeedPrivateDatabase {
  /**
   * Cached DAO instance; volatile, so a thread that sees it non-null in dao()'s unlocked check
   * also sees a fully constructed object.
   */
  private volatile FeedDao _feedDao;

  /**
   * Only builds the helper; the database file itself is opened later, when a readable or writable
   * database is first requested from it.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 is the schema version compared with the file's stored version to choose between
    // create, migrate or plain open. The first string passed after the delegate must equal the
    // hash that createAllTables writes into room_master_table, since that stored value is what
    // later opens check against.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only id, userId and isOwn are NOT NULL, and id alone is the primary key, so inserting a
        // second row with an existing id fails unless the insert statement itself resolves the
        // conflict.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `feed` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `isOwn` INTEGER NOT NULL, `loggingContext` TEXT, `header_verifiedIconUrl` TEXT, `header_title` TEXT, `header_timestamp` TEXT, `header_image` TEXT, `header_overflow` TEXT, `photo_type` TEXT, `photo_title` TEXT, `photo_subtitle` TEXT, `photo_background_image` TEXT, `photo_background_imageWidth` INTEGER, `photo_background_imageHeight` INTEGER, `photo_background_color` TEXT, `body_title` TEXT, `body_description` TEXT, `body_tags` TEXT, `body_userTags` TEXT, `body_nudge_action_type` INTEGER, `body_nudge_action_categoryId` TEXT, `body_nudge_action_subCategoryId` TEXT, `body_nudge_action_trainerId` TEXT, `body_nudge_action_programId` TEXT, `body_nudge_action_workoutId` TEXT, `body_nudge_action_challengeId` TEXT, `body_nudge_action_bucketId` TEXT, `body_nudge_action_searchId` TEXT, `body_nudge_action_listId` TEXT, `body_nudge_action_activityId` TEXT, `body_nudge_action_statType` TEXT, `body_nudge_action_url` TEXT, `body_nudge_action_quickfindQueryString` TEXT, `body_nudge_action_showsBackgroundOnLoad` INTEGER, `buttons_confetti_count` INTEGER, `buttons_confetti_existingReactionId` TEXT, `buttons_comment_count` INTEGER, `buttons_comment_existingReactionId` TEXT, PRIMARY KEY(`id`))");
        // room_master_table keeps the identity hash; INSERT OR REPLACE on a fixed id leaves
        // exactly one row even if this runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4fbf4a5a3bc1fdd4a1e6cde211389077\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only `feed`, leaving room_master_table in place; a destructive recreation runs
        // this and then createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `feed`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs once for a brand-new file after the tables exist; callbacks are notified in list
        // order, and a null list means there is nothing to notify.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first so that the invalidation tracker setup and the callbacks
        // that follow all work against the opened database.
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
        // Removes full-text-search sync triggers before any migration step runs, so migrations
        // start without them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Rebuilds the expected shape of `feed`, 39 columns, each given as name, declared type,
        // not-null flag and primary-key position (1 for id, 0 for all others). It then compares
        // that shape with what TableInfo.read finds in the migrated file.
        final HashMap<String, TableInfo.Column> _columnsfeed = new HashMap<String, TableInfo.Column>(39);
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
        // The empty sets state that `feed` is expected to carry no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysfeed = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesfeed = new HashSet<TableInfo.Index>(0);
        final TableInfo _infofeed = new TableInfo("feed", _columnsfeed, _foreignKeysfeed, _indicesfeed);
        final TableInfo _existingfeed = TableInfo.read(_db, "feed");
        // Any mismatch stops the open with both descriptions in the message, rather than letting
        // queries run against a schema the DAO does not expect.
        if (! _infofeed.equals(_existingfeed)) {
          throw new IllegalStateException("Migration didn't properly handle feed(com.weltevia.android.features.community.repository.FeedItem).\n"
                  + " Expected:\n" + _infofeed + "\n"
                  + " Found:\n" + _existingfeed);
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "4fbf4a5a3bc1fdd4a1e6cde211389077", "8f0bcc75a28bba4e310df40d7735a13d");
    // The name comes straight from the configuration; with Room, a null name yields an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No full-text shadow tables and no views are declared, so the tracker follows exactly one
    // table, `feed`, and notifies observers only about writes to it.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "feed");
  }

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless main-thread queries were allowed, because the
    // delete, checkpoint and VACUUM below all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls it
      // back; the finally block still runs the checkpoint step.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `feed`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint first copies logged pages into the main file so that VACUUM can then
      // shrink it; the cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so the step is skipped when this call is
      // nested in an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FeedDao dao() {
    // Double-checked lazy creation: the common path reads the volatile field without locking, and
    // only early callers contend on this monitor. The second null check stops two threads from
    // each building a DAO.
    if (_feedDao != null) {
      return _feedDao;
    } else {
      synchronized(this) {
        if(_feedDao == null) {
          _feedDao = new FeedDao_FeedPrivateDatabase_Impl(this);
        }
        return _feedDao;
      }
    }
  }
}
