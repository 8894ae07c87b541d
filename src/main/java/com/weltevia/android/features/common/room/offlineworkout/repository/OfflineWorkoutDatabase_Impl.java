/*
 * Backs the offline workout store with a single wide SQLite table through Room, at schema version
 * 9. createOpenHelper installs a RoomOpenHelper delegate that creates or drops `offlineWorkouts`,
 * writes the identity hash and checks the table after migrations. The invalidation tracker
 * observes that table, and onOpen registers the database with the base class before tracking
 * begins. clearAllTables wipes the rows and then compacts the file, and offlineWorkoutDao hands
 * out one lazily built DAO tied to this database. The column list appears both in the CREATE
 * statement and in validateMigration, and any column change must be made in both places.
 */
package com.weltevia.android.features.common.room.offlineworkout.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.weltevia.android.features.common.room.offlineworkout.data.OfflineWorkoutDao;
import com.weltevia.android.features.common.room.offlineworkout.data.OfflineWorkoutDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineWorkoutDatabase_Impl extends OfflineWorkoutDatabase {
  // Set once inside the synchronized block of offlineWorkoutDao. Volatile lets the unlocked
  // fast-path read see a completely constructed DAO.
  private volatile OfflineWorkoutDao _offlineWorkoutDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 9 is the schema version RoomOpenHelper compares with the file's stored version to decide
    // whether migrations run. The closing two strings are the identity and legacy hashes it checks
    // against room_master_table. The identity hash must stay equal to the literal written in
    // createAllTables, or opening an existing file fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // `id` is the sole primary key, and only `id` and `name` are NOT NULL; all other 66
        // columns accept null. Columns sharing a prefix such as trainer_, images_, offline_ or
        // userinfo_ are ordinary columns of this same table, and no other table is created.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offlineWorkouts` (`id` TEXT NOT NULL, `musicGenres` TEXT, `subtitle` TEXT, `name` TEXT NOT NULL, `description` TEXT, `difficulty` INTEGER, `type` TEXT, `displayTypeName` TEXT, `calories` REAL, `duration` INTEGER, `streamUrl` TEXT, `licenseLimited` INTEGER, `recent` INTEGER, `hideInAssociatedCategory` INTEGER, `hidden` INTEGER, `incline` REAL, `speed` REAL, `distance` REAL, `resistance` REAL, `offlineUrl` TEXT, `position` INTEGER, `usedFiltered` INTEGER, `offlineSize` INTEGER, `transferId` INTEGER, `tempUrl` TEXT, `headerText` TEXT, `parentType` TEXT, `parentId` TEXT, `parentName` TEXT, `stageTitle` TEXT, `stageIndex` INTEGER, `programId` TEXT, `playable` INTEGER, `completed` INTEGER, `offlineMusicUrl` TEXT, `offlineVoiceUrl` TEXT, `isFreemium` INTEGER, `moves` TEXT, `hasMoves` INTEGER, `rating` REAL, `ratingCount` INTEGER, `attributionType` TEXT, `attributionId` TEXT, `trainer_id` TEXT, `trainer_name` TEXT, `trainer_headshot` TEXT, `trainer_bodyshot` TEXT, `trainer_bio` TEXT, `trainer_key` TEXT, `trainer_displayName` TEXT, `trainer_subtitle` TEXT, `images_icon` TEXT, `images_averageColor` TEXT, `images_background` TEXT, `images_expandedBackground` TEXT, `images_shareable` TEXT, `offline_folder` TEXT, `offline_name` TEXT, `offline_bucket` TEXT, `offline_extension` TEXT, `userinfo_savedList` TEXT, `userinfo_favorite` INTEGER, `userinfo_lastTaken` TEXT, `userinfo_playable` INTEGER, `userinfo_timesTaken` INTEGER, `userinfo_completed` INTEGER, `userinfo_timestamp` TEXT, `userinfo_id` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is replaced rather than added, so room_master_table always holds one hash row
        // whatever was there before.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f51f09b2e56d7bb1a80ded906937820f\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the data table goes; room_master_table is kept and its hash row is overwritten if
        // createAllTables runs next.
        _db.execSQL("DROP TABLE IF EXISTS `offlineWorkouts`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // With no registered callbacks the list is null, hence the guard before iterating.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first, the invalidation tracker is initialised on the same connection
        // next, and only then do user onOpen callbacks run. Callbacks therefore run against a
        // database already wired for change notification.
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
        // Called before migration steps so they start from a schema without those triggers.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The capacity of 68 equals the number of put calls below, one per column of the CREATE
        // statement. Each Column carries name, SQL type, notNull flag and primary-key position.
        final HashMap<String, TableInfo.Column> _columnsOfflineWorkouts = new HashMap<String, TableInfo.Column>(68);
        // Position 1 marks `id` as the first and only primary-key column; every other entry here
        // uses 0.
        _columnsOfflineWorkouts.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsOfflineWorkouts.put("musicGenres", new TableInfo.Column("musicGenres", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0));
        // `name` is the one column besides `id` whose notNull flag is true, matching its NOT NULL
        // in the CREATE statement.
        _columnsOfflineWorkouts.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsOfflineWorkouts.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("difficulty", new TableInfo.Column("difficulty", "INTEGER", false, 0));
        _columnsOfflineWorkouts.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("displayTypeName", new TableInfo.Column("displayTypeName", "TEXT", false, 0));
        // REAL is used for calories, incline, speed, distance, resistance and rating. A migration
        // that created any of these as INTEGER would fail the comparison below.
        _columnsOfflineWorkouts.put("calories", new TableInfo.Column("calories", "REAL", false, 0));
        _columnsOfflineWorkouts.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0));
        _columnsOfflineWorkouts.put("streamUrl", new TableInfo.Column("streamUrl", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("licenseLimited", new TableInfo.Column("licenseLimited", "INTEGER", false, 0));
        _columnsOfflineWorkouts.put("recent", new TableInfo.Column("recent", "INTEGER", false, 0));
        _columnsOfflineWorkouts.put("hideInAssociatedCategory", new TableInfo.Column("hideInAssociatedCategory", "INTEGER", false, 0));
        _columnsOfflineWorkouts.put("hidden", new TableInfo.Column("hidden", "INTEGER", false, 0));
        _columnsOfflineWorkouts.put("incline", new TableInfo.Column("incline", "REAL", false, 0));
        _columnsOfflineWorkouts.put("speed", new TableInfo.Column("speed", "REAL", false, 0));
        _columnsOfflineWorkouts.put("distance", new TableInfo.Column("distance", "REAL", false, 0));
        _columnsOfflineWorkouts.put("resistance", new TableInfo.Column("resistance", "REAL", false, 0));
        _columnsOfflineWorkouts.put("offlineUrl", new TableInfo.Column("offlineUrl", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("position", new TableInfo.Column("position", "INTEGER", false, 0));
        _columnsOfflineWorkouts.put("usedFiltered", new TableInfo.Column("usedFiltered", "INTEGER", false, 0));
        _columnsOfflineWorkouts.put("offlineSize", new TableInfo.Column("offlineSize", "INTEGER", false, 0));
        _columnsOfflineWorkouts.put("transferId", new TableInfo.Column("transferId", "INTEGER", false, 0));
        _columnsOfflineWorkouts.put("tempUrl", new TableInfo.Column("tempUrl", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("headerText", new TableInfo.Column("headerText", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("parentType", new TableInfo.Column("parentType", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("parentName", new TableInfo.Column("parentName", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("stageTitle", new TableInfo.Column("stageTitle", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("stageIndex", new TableInfo.Column("stageIndex", "INTEGER", false, 0));
        _columnsOfflineWorkouts.put("programId", new TableInfo.Column("programId", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("playable", new TableInfo.Column("playable", "INTEGER", false, 0));
        _columnsOfflineWorkouts.put("completed", new TableInfo.Column("completed", "INTEGER", false, 0));
        _columnsOfflineWorkouts.put("offlineMusicUrl", new TableInfo.Column("offlineMusicUrl", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("offlineVoiceUrl", new TableInfo.Column("offlineVoiceUrl", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("isFreemium", new TableInfo.Column("isFreemium", "INTEGER", false, 0));
        _columnsOfflineWorkouts.put("moves", new TableInfo.Column("moves", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("hasMoves", new TableInfo.Column("hasMoves", "INTEGER", false, 0));
        // `rating` is REAL here, while the completed-workout table stores its own `rating` as
        // INTEGER; each table is validated only against its own definition.
        _columnsOfflineWorkouts.put("rating", new TableInfo.Column("rating", "REAL", false, 0));
        _columnsOfflineWorkouts.put("ratingCount", new TableInfo.Column("ratingCount", "INTEGER", false, 0));
        _columnsOfflineWorkouts.put("attributionType", new TableInfo.Column("attributionType", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("attributionId", new TableInfo.Column("attributionId", "TEXT", false, 0));
        // The trainer_ columns start here; like every prefixed group, each needs the same name and
        // type as in the CREATE statement, or validation fails.
        _columnsOfflineWorkouts.put("trainer_id", new TableInfo.Column("trainer_id", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("trainer_name", new TableInfo.Column("trainer_name", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("trainer_headshot", new TableInfo.Column("trainer_headshot", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("trainer_bodyshot", new TableInfo.Column("trainer_bodyshot", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("trainer_bio", new TableInfo.Column("trainer_bio", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("trainer_key", new TableInfo.Column("trainer_key", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("trainer_displayName", new TableInfo.Column("trainer_displayName", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("trainer_subtitle", new TableInfo.Column("trainer_subtitle", "TEXT", false, 0));
        // The images_ columns are all nullable TEXT.
        _columnsOfflineWorkouts.put("images_icon", new TableInfo.Column("images_icon", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("images_averageColor", new TableInfo.Column("images_averageColor", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("images_background", new TableInfo.Column("images_background", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("images_expandedBackground", new TableInfo.Column("images_expandedBackground", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("images_shareable", new TableInfo.Column("images_shareable", "TEXT", false, 0));
        // The offline_ group: four nullable TEXT columns.
        _columnsOfflineWorkouts.put("offline_folder", new TableInfo.Column("offline_folder", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("offline_name", new TableInfo.Column("offline_name", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("offline_bucket", new TableInfo.Column("offline_bucket", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("offline_extension", new TableInfo.Column("offline_extension", "TEXT", false, 0));
        // The userinfo_ group mixes TEXT and INTEGER columns, all nullable.
        _columnsOfflineWorkouts.put("userinfo_savedList", new TableInfo.Column("userinfo_savedList", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("userinfo_favorite", new TableInfo.Column("userinfo_favorite", "INTEGER", false, 0));
        _columnsOfflineWorkouts.put("userinfo_lastTaken", new TableInfo.Column("userinfo_lastTaken", "TEXT", false, 0));
        _columnsOfflineWorkouts.put("userinfo_playable", new TableInfo.Column("userinfo_playable", "INTEGER", false, 0));
        _columnsOfflineWorkouts.put("userinfo_timesTaken", new TableInfo.Column("userinfo_timesTaken", "INTEGER", false, 0));
        _columnsOfflineWorkouts.put("userinfo_completed", new TableInfo.Column("userinfo_completed", "INTEGER", false, 0));
        _columnsOfflineWorkouts.put("userinfo_timestamp", new TableInfo.Column("userinfo_timestamp", "TEXT", false, 0));
        // userinfo_id is the last of the 68 columns. Removing or renaming any column here without
        // changing the CREATE statement makes a fresh install fail this check.
        _columnsOfflineWorkouts.put("userinfo_id", new TableInfo.Column("userinfo_id", "TEXT", false, 0));
        // No foreign keys or indices are expected, so an index created by a migration would make
        // the table unequal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineWorkouts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineWorkouts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineWorkouts = new TableInfo("offlineWorkouts", _columnsOfflineWorkouts, _foreignKeysOfflineWorkouts, _indicesOfflineWorkouts);
        // Reads the schema the table actually has on disk after migration.
        final TableInfo _existingOfflineWorkouts = TableInfo.read(_db, "offlineWorkouts");
        // equals compares columns, foreign keys and indices. Example: if a version-8 migration
        // added `hasMoves` as TEXT rather than INTEGER, the maps differ and an
        // IllegalStateException listing both schemas stops the open.
        if (! _infoOfflineWorkouts.equals(_existingOfflineWorkouts)) {
          throw new IllegalStateException("Migration didn't properly handle offlineWorkouts(com.weltevia.android.features.common.room.offlineworkout.data.OfflineWorkout).\n"
                  + " Expected:\n" + _infoOfflineWorkouts + "\n"
                  + " Found:\n" + _existingOfflineWorkouts);
        }
      }
    }, "f51f09b2e56d7bb1a80ded906937820f", "2e425cd35770b53849adf8d856a739b8");
    // The database name passes through unchanged, and a null name gives an in-memory database on
    // Android. The RoomOpenHelper callback is attached so create, upgrade and open all go through
    // the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory decides which SQLite helper implementation is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables and no views, so observers are notified only for writes to
    // `offlineWorkouts`.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "offlineWorkouts");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since the delete, checkpoint and VACUUM block on disk
    // I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete is wrapped in a transaction. If execSQL throws, the success flag is never set
      // and endTransaction rolls the delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `offlineWorkouts`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Forces the write-ahead log into the main database file, closing the cursor immediately
      // because no rows are read. It sits in finally, so it also runs after a failed delete.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. When clearAllTables runs within an outer
      // transaction, the file is not compacted and only the rows are removed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public OfflineWorkoutDao offlineWorkoutDao() {
    // Fast path without locking once the DAO exists.
    if (_offlineWorkoutDao != null) {
      return _offlineWorkoutDao;
    } else {
      synchronized(this) {
        // This second check under the lock stops two threads that both saw null from each building
        // a DAO, so every caller shares the one instance.
        if(_offlineWorkoutDao == null) {
          _offlineWorkoutDao = new OfflineWorkoutDao_Impl(this);
        }
        return _offlineWorkoutDao;
      }
    }
  }
}
