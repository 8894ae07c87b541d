/*
 * Maps rows of the SQLite table `offlineWorkouts` to and from `OfflineWorkout` objects through
 * Room, together with the nested trainer, images, offline, user-info and schedule objects whose
 * fields are stored as prefixed columns of the same row. Writes go through three entity adapters
 * and one shared DELETE statement, built once in the constructor, and each write runs in its own
 * database transaction. Reads wrap a pooled query in a lazy RxJava callable, so nothing touches
 * the database until a subscriber arrives. Every full-row read decodes all 68 columns the same
 * way, and only the Flowable variant re-runs when the table changes.
 */
package com.weltevia.android.features.common.room.offlineworkout.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weltevia.android.features.common.room.utils.JodaTimeTypeConverters;
import com.weltevia.android.features.common.room.utils.ListMusicGenreTypeConverters;
import com.weltevia.android.features.common.room.utils.ListStringTypeConverters;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

/**
 * Data-access implementation over a single Room database handle; it keeps no per-call state of its
 * own, so one instance can serve every caller, and the column order used when binding must stay
 * identical to the column lists inside the SQL strings below.
 */
@SuppressWarnings("unchecked")
public final class OfflineWorkoutDao_Impl implements OfflineWorkoutDao {
  /**
   * The database every adapter, statement and query in this class is bound to; it supplies the
   * transactions around writes and runs the cursor queries inside the Rx callables.
   */
  private final RoomDatabase __db;

  /**
   * Prepared once per DAO instance and reused by addOfflineWorkout; it turns one `OfflineWorkout`
   * into the 68 bound parameters of an INSERT OR REPLACE.
   */
  private final EntityInsertionAdapter __insertionAdapterOfOfflineWorkout;

  /**
   * Used by deleteOfflineWorkouts; it binds only the workout id, so the other fields of the passed
   * objects play no part in choosing which rows go.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfOfflineWorkout;

  /**
   * Used by updateOfflineWorkout; it rewrites all 68 columns of the row whose id matches the
   * object's id, binding that id twice, once as a new value and once in the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfOfflineWorkout;

  /**
   * Reusable statement that empties the table; acquire and release around each use let Room hand
   * out the compiled statement again instead of recompiling it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Converts the music-genre list to one text column and back; the same instance serves the
   * insert, update and every read, so writes and reads share one encoding.
   */
  private final ListMusicGenreTypeConverters __listMusicGenreTypeConverters = new ListMusicGenreTypeConverters();

  /**
   * Converts string lists to text and back for the offline extension and the user-info saved list;
   * both write and read paths must use it so the stored form decodes again.
   */
  private final ListStringTypeConverters __listStringTypeConverters = new ListStringTypeConverters();

  /**
   * Converts the Joda `DateTime` of the user-info last-taken field to a stored string and back;
   * column 63 holds whatever string this converter produces.
   */
  private final JodaTimeTypeConverters __jodaTimeTypeConverters = new JodaTimeTypeConverters();

  /**
   * Builds the three entity adapters and the shared DELETE statement up front; none of them runs
   * SQL here, the statements are compiled lazily when first acquired.
   */
  public OfflineWorkoutDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs the SQL text with a bind method; Room acquires a statement,
    // calls bind with the entity, executes the insert and releases the statement.
    this.__insertionAdapterOfOfflineWorkout = new EntityInsertionAdapter<OfflineWorkout>(__db) {
      @Override
      public String createQuery() {
        // Lists 68 columns and 68 placeholders; placeholder N receives whatever bind writes at
        // index N, so adding or moving a column means changing this list and the bind order
        // together. OR REPLACE makes SQLite delete any row that conflicts on a unique or
        // primary-key constraint before inserting, so storing an existing workout again overwrites
        // it rather than failing.
        return "INSERT OR REPLACE INTO `offlineWorkouts`(`id`,`musicGenres`,`subtitle`,`name`,`description`,`difficulty`,`type`,`displayTypeName`,`calories`,`duration`,`streamUrl`,`licenseLimited`,`recent`,`hideInAssociatedCategory`,`hidden`,`incline`,`speed`,`distance`,`resistance`,`offlineUrl`,`position`,`usedFiltered`,`offlineSize`,`transferId`,`tempUrl`,`headerText`,`parentType`,`parentId`,`parentName`,`stageTitle`,`stageIndex`,`programId`,`playable`,`completed`,`offlineMusicUrl`,`offlineVoiceUrl`,`isFreemium`,`moves`,`hasMoves`,`rating`,`ratingCount`,`attributionType`,`attributionId`,`trainer_id`,`trainer_name`,`trainer_headshot`,`trainer_bodyshot`,`trainer_bio`,`trainer_key`,`trainer_displayName`,`trainer_subtitle`,`images_icon`,`images_averageColor`,`images_background`,`images_expandedBackground`,`images_shareable`,`offline_folder`,`offline_name`,`offline_bucket`,`offline_extension`,`userinfo_savedList`,`userinfo_favorite`,`userinfo_lastTaken`,`userinfo_playable`,`userinfo_timesTaken`,`userinfo_completed`,`userinfo_timestamp`,`userinfo_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineWorkout value) {
        // The id goes to index 1, matching the first column in the insert list; a null id is bound
        // as SQL NULL rather than skipped.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // The genre list is first turned into a string by the shared converter, and only the
        // converter's result is tested for null, so the column ends up NULL exactly when the
        // converter returns null.
        final String _tmp = __listMusicGenreTypeConverters.genresToString(value.getMusicGenres());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubtitle());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        // Nullable numbers are checked before binding because unboxing a null `Integer` in
        // bindLong would throw; a difficulty of 3 is stored as integer 3, a null difficulty as SQL
        // NULL.
        if (value.getDifficulty() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getDifficulty());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        if (value.getDisplayTypeName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDisplayTypeName());
        }
        // Calories are stored as a floating value through bindDouble; for example 250.5 is written
        // as-is, while null becomes SQL NULL instead of 0.0.
        if (value.getCalories() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getCalories());
        }
        // Duration is bound as a 64-bit integer and is later read back with getLong, so the full
        // range of a `Long` survives the round trip.
        if (value.getDuration() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getDuration());
        }
        if (value.getStreamUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStreamUrl());
        }
        // Booleans are stored as integers in two steps: null stays null, true becomes 1 and false
        // becomes 0, and the second test then picks bindNull or bindLong. The read paths turn 0
        // back into false and any non-zero value into true.
        final Integer _tmp_1;
        if (value.getLicenseLimited() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getLicenseLimited() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getRecent() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getRecent() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getHideInAssociatedCategory() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getHideInAssociatedCategory() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.getHidden() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getHidden() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_4);
        }
        // Incline, speed, distance and resistance are four nullable doubles in a row at indices 16
        // to 19; each is bound independently, so a workout can carry speed without incline.
        if (value.getIncline() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getIncline());
        }
        if (value.getSpeed() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getSpeed());
        }
        if (value.getDistance() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getDistance());
        }
        if (value.getResistance() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindDouble(19, value.getResistance());
        }
        if (value.getOfflineUrl() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getOfflineUrl());
        }
        // Position is an `Integer` bound through bindLong; the readers fetch it with getInt, so
        // the stored value always fits because it came from an `Integer` here.
        if (value.getPosition() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getPosition());
        }
        final Integer _tmp_5;
        if (value.getUsedFiltered() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getUsedFiltered() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_5);
        }
        // The offline size is a `Long`, bound at index 23; the transfer id that follows at index
        // 24 is also bound with bindLong but is read back as an `Integer`.
        if (value.getOfflineSize() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getOfflineSize());
        }
        if (value.getTransferId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getTransferId());
        }
        if (value.getTempUrl() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getTempUrl());
        }
        if (value.getHeaderText() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getHeaderText());
        }
        if (value.getParentType() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getParentType());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getParentId());
        }
        if (value.getParentName() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getParentName());
        }
        if (value.getStageTitle() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getStageTitle());
        }
        // The stage index is kept apart from the stage title string at index 30; a null index
        // stays NULL so readers can tell "no stage" from stage 0.
        if (value.getStageIndex() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getStageIndex());
        }
        if (value.getProgramId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getProgramId());
        }
        final Integer _tmp_6;
        if (value.getPlayable() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getPlayable() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, _tmp_6);
        }
        final Integer _tmp_7;
        if (value.getCompleted() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getCompleted() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, _tmp_7);
        }
        if (value.getOfflineMusicUrl() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getOfflineMusicUrl());
        }
        if (value.getOfflineVoiceUrl() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getOfflineVoiceUrl());
        }
        // The freemium flag uses an is-prefixed getter but is stored the same way as the other
        // nullable booleans, into the column `isFreemium` at index 37.
        final Integer _tmp_8;
        if (value.isFreemium() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.isFreemium() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, _tmp_8);
        }
        // Moves are stored as plain text at index 38, while the separate has-moves flag at index
        // 39 is a boolean; the two are bound independently and nothing here keeps them consistent.
        if (value.getMoves() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getMoves());
        }
        final Integer _tmp_9;
        if (value.getHasMoves() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.getHasMoves() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, _tmp_9);
        }
        if (value.getRating() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindDouble(40, value.getRating());
        }
        if (value.getRatingCount() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, value.getRatingCount());
        }
        if (value.getAttributionType() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getAttributionType());
        }
        if (value.getAttributionId() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getAttributionId());
        }
        // The trainer object is flattened into eight `trainer_` columns at indices 44 to 51; the
        // reference is read once into a local so the null test and the field reads see the same
        // object.
        final TrainerEntity _tmp_10 = value.getTrainer();
        if (_tmp_10 != null) {
          if (_tmp_10.getId() == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindString(44, _tmp_10.getId());
          }
          if (_tmp_10.getName() == null) {
            stmt.bindNull(45);
          } else {
            stmt.bindString(45, _tmp_10.getName());
          }
          if (_tmp_10.getHeadshot() == null) {
            stmt.bindNull(46);
          } else {
            stmt.bindString(46, _tmp_10.getHeadshot());
          }
          if (_tmp_10.getBodyshot() == null) {
            stmt.bindNull(47);
          } else {
            stmt.bindString(47, _tmp_10.getBodyshot());
          }
          if (_tmp_10.getBio() == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _tmp_10.getBio());
          }
          if (_tmp_10.getKey() == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindString(49, _tmp_10.getKey());
          }
          if (_tmp_10.getDisplayName() == null) {
            stmt.bindNull(50);
          } else {
            stmt.bindString(50, _tmp_10.getDisplayName());
          }
          if (_tmp_10.getSubtitle() == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindString(51, _tmp_10.getSubtitle());
          }
        } else {
          // With no trainer, all eight trainer columns are set to NULL. The readers rebuild a
          // trainer only if at least one of these columns is non-null, so a missing trainer reads
          // back as null.
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
        }
        // Image fields occupy indices 52 to 56; a trainer-style rule applies, so an images object
        // whose five fields are all null is stored as five NULLs and reads back as a null images
        // object, not an empty one.
        final ImagesEntity _tmp_11 = value.getImages();
        if (_tmp_11 != null) {
          if (_tmp_11.getIcon() == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindString(52, _tmp_11.getIcon());
          }
          if (_tmp_11.getAverageColor() == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindString(53, _tmp_11.getAverageColor());
          }
          if (_tmp_11.getBackground() == null) {
            stmt.bindNull(54);
          } else {
            stmt.bindString(54, _tmp_11.getBackground());
          }
          if (_tmp_11.getExpandedBackground() == null) {
            stmt.bindNull(55);
          } else {
            stmt.bindString(55, _tmp_11.getExpandedBackground());
          }
          if (_tmp_11.getShareable() == null) {
            stmt.bindNull(56);
          } else {
            stmt.bindString(56, _tmp_11.getShareable());
          }
        } else {
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
          stmt.bindNull(56);
        }
        // The offline descriptor takes indices 57 to 60; its extension is a list and is routed
        // through the string-list converter instead of being bound directly.
        final OfflineEntity _tmp_12 = value.getOffline();
        if (_tmp_12 != null) {
          if (_tmp_12.getFolder() == null) {
            stmt.bindNull(57);
          } else {
            stmt.bindString(57, _tmp_12.getFolder());
          }
          if (_tmp_12.getName() == null) {
            stmt.bindNull(58);
          } else {
            stmt.bindString(58, _tmp_12.getName());
          }
          if (_tmp_12.getBucket() == null) {
            stmt.bindNull(59);
          } else {
            stmt.bindString(59, _tmp_12.getBucket());
          }
          // Only the converter's output is null-checked, so the offline extension column is NULL
          // exactly when listToString returns null for the given list.
          final String _tmp_13 = __listStringTypeConverters.listToString(_tmp_12.getExtension());
          if (_tmp_13 == null) {
            stmt.bindNull(60);
          } else {
            stmt.bindString(60, _tmp_13);
          }
        } else {
          // With no offline descriptor the four `offline_` columns are nulled; this is what lets
          // the reader return a null offline object when all four come back NULL.
          stmt.bindNull(57);
          stmt.bindNull(58);
          stmt.bindNull(59);
          stmt.bindNull(60);
        }
        // User info spans indices 61 to 68, and its nested schedule is stored in the last two of
        // them, so the nested object adds no separate table or join.
        final UserInfoEntity _tmp_14 = value.getUserInfo();
        if (_tmp_14 != null) {
          // The saved list goes through the same string-list converter as the offline extension,
          // so both columns share one text format.
          final String _tmp_15 = __listStringTypeConverters.listToString(_tmp_14.getSavedList());
          if (_tmp_15 == null) {
            stmt.bindNull(61);
          } else {
            stmt.bindString(61, _tmp_15);
          }
          final Integer _tmp_16;
          if (_tmp_14.getFavorite() == null) {
            _tmp_16 = null;
          } else {
            _tmp_16 = _tmp_14.getFavorite() ? 1 : 0;
          }
          if (_tmp_16 == null) {
            stmt.bindNull(62);
          } else {
            stmt.bindLong(62, _tmp_16);
          }
          // The last-taken time is converted to a string by the Joda converter; the column holds
          // text, and ordering or comparing it in SQL follows that string form, not time order,
          // unless the converter's format sorts chronologically.
          final String _tmp_17 = __jodaTimeTypeConverters.dateToString(_tmp_14.getLastTaken());
          if (_tmp_17 == null) {
            stmt.bindNull(63);
          } else {
            stmt.bindString(63, _tmp_17);
          }
          final Integer _tmp_18;
          if (_tmp_14.getPlayable() == null) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _tmp_14.getPlayable() ? 1 : 0;
          }
          if (_tmp_18 == null) {
            stmt.bindNull(64);
          } else {
            stmt.bindLong(64, _tmp_18);
          }
          // Times taken is a nullable `Integer`, bound through bindLong, and sits between the two
          // user-info booleans playable (64) and completed (66).
          if (_tmp_14.getTimesTaken() == null) {
            stmt.bindNull(65);
          } else {
            stmt.bindLong(65, _tmp_14.getTimesTaken());
          }
          final Integer _tmp_19;
          if (_tmp_14.getCompleted() == null) {
            _tmp_19 = null;
          } else {
            _tmp_19 = _tmp_14.getCompleted() ? 1 : 0;
          }
          if (_tmp_19 == null) {
            stmt.bindNull(66);
          } else {
            stmt.bindLong(66, _tmp_19);
          }
          // The schedule is nested one level deeper, inside user info; its timestamp string and id
          // fill `userinfo_timestamp` and `userinfo_id`, despite the `userinfo_` prefix on those
          // column names.
          final ScheduleEntity _tmp_20 = _tmp_14.getSchedule();
          if (_tmp_20 != null) {
            if (_tmp_20.getTimestamp() == null) {
              stmt.bindNull(67);
            } else {
              stmt.bindString(67, _tmp_20.getTimestamp());
            }
            if (_tmp_20.getId() == null) {
              stmt.bindNull(68);
            } else {
              stmt.bindString(68, _tmp_20.getId());
            }
          } else {
            // User info is present but has no schedule, so only the two schedule columns are
            // nulled; the user-info fields bound above are kept.
            stmt.bindNull(67);
            stmt.bindNull(68);
          }
        } else {
          // No user info at all, so all eight user-info columns are nulled, including the two
          // schedule columns nested inside it.
          stmt.bindNull(61);
          stmt.bindNull(62);
          stmt.bindNull(63);
          stmt.bindNull(64);
          stmt.bindNull(65);
          stmt.bindNull(66);
          stmt.bindNull(67);
          stmt.bindNull(68);
        }
      }
    };
    // The delete adapter binds a single parameter, the id, so deletion matches rows by id alone
    // and ignores every other field of the passed objects.
    this.__deletionAdapterOfOfflineWorkout = new EntityDeletionOrUpdateAdapter<OfflineWorkout>(__db) {
      @Override
      public String createQuery() {
        // With a null id the WHERE clause compares `id` with NULL, which SQL never treats as true,
        // so such an object deletes nothing.
        return "DELETE FROM `offlineWorkouts` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineWorkout value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // The update adapter shares the insert's binding layout for indices 1 to 68 and adds index 69
    // for the WHERE clause.
    this.__updateAdapterOfOfflineWorkout = new EntityDeletionOrUpdateAdapter<OfflineWorkout>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and raise an error instead of
        // replacing rows; SET `id` = ? also writes the id, but because it is the same value used
        // in WHERE, the id of a matched row stays unchanged.
        return "UPDATE OR ABORT `offlineWorkouts` SET `id` = ?,`musicGenres` = ?,`subtitle` = ?,`name` = ?,`description` = ?,`difficulty` = ?,`type` = ?,`displayTypeName` = ?,`calories` = ?,`duration` = ?,`streamUrl` = ?,`licenseLimited` = ?,`recent` = ?,`hideInAssociatedCategory` = ?,`hidden` = ?,`incline` = ?,`speed` = ?,`distance` = ?,`resistance` = ?,`offlineUrl` = ?,`position` = ?,`usedFiltered` = ?,`offlineSize` = ?,`transferId` = ?,`tempUrl` = ?,`headerText` = ?,`parentType` = ?,`parentId` = ?,`parentName` = ?,`stageTitle` = ?,`stageIndex` = ?,`programId` = ?,`playable` = ?,`completed` = ?,`offlineMusicUrl` = ?,`offlineVoiceUrl` = ?,`isFreemium` = ?,`moves` = ?,`hasMoves` = ?,`rating` = ?,`ratingCount` = ?,`attributionType` = ?,`attributionId` = ?,`trainer_id` = ?,`trainer_name` = ?,`trainer_headshot` = ?,`trainer_bodyshot` = ?,`trainer_bio` = ?,`trainer_key` = ?,`trainer_displayName` = ?,`trainer_subtitle` = ?,`images_icon` = ?,`images_averageColor` = ?,`images_background` = ?,`images_expandedBackground` = ?,`images_shareable` = ?,`offline_folder` = ?,`offline_name` = ?,`offline_bucket` = ?,`offline_extension` = ?,`userinfo_savedList` = ?,`userinfo_favorite` = ?,`userinfo_lastTaken` = ?,`userinfo_playable` = ?,`userinfo_timesTaken` = ?,`userinfo_completed` = ?,`userinfo_timestamp` = ?,`userinfo_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflineWorkout value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // Same genre encoding as the insert path, so an updated row decodes the same way as a
        // freshly inserted one.
        final String _tmp = __listMusicGenreTypeConverters.genresToString(value.getMusicGenres());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubtitle());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getDifficulty() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getDifficulty());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        if (value.getDisplayTypeName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDisplayTypeName());
        }
        if (value.getCalories() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getCalories());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getDuration());
        }
        if (value.getStreamUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStreamUrl());
        }
        // Same 1/0/NULL boolean encoding as the insert bind; keeping both binds alike means a row
        // reads the same whether it was last inserted or updated.
        final Integer _tmp_1;
        if (value.getLicenseLimited() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getLicenseLimited() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getRecent() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getRecent() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getHideInAssociatedCategory() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getHideInAssociatedCategory() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.getHidden() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getHidden() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_4);
        }
        if (value.getIncline() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getIncline());
        }
        if (value.getSpeed() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getSpeed());
        }
        if (value.getDistance() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getDistance());
        }
        if (value.getResistance() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindDouble(19, value.getResistance());
        }
        if (value.getOfflineUrl() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getOfflineUrl());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getPosition());
        }
        final Integer _tmp_5;
        if (value.getUsedFiltered() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getUsedFiltered() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_5);
        }
        if (value.getOfflineSize() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getOfflineSize());
        }
        if (value.getTransferId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getTransferId());
        }
        if (value.getTempUrl() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getTempUrl());
        }
        if (value.getHeaderText() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getHeaderText());
        }
        if (value.getParentType() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getParentType());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getParentId());
        }
        if (value.getParentName() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getParentName());
        }
        if (value.getStageTitle() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getStageTitle());
        }
        if (value.getStageIndex() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getStageIndex());
        }
        if (value.getProgramId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getProgramId());
        }
        final Integer _tmp_6;
        if (value.getPlayable() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getPlayable() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, _tmp_6);
        }
        final Integer _tmp_7;
        if (value.getCompleted() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getCompleted() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, _tmp_7);
        }
        if (value.getOfflineMusicUrl() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getOfflineMusicUrl());
        }
        if (value.getOfflineVoiceUrl() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getOfflineVoiceUrl());
        }
        final Integer _tmp_8;
        if (value.isFreemium() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.isFreemium() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, _tmp_8);
        }
        if (value.getMoves() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getMoves());
        }
        final Integer _tmp_9;
        if (value.getHasMoves() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.getHasMoves() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, _tmp_9);
        }
        if (value.getRating() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindDouble(40, value.getRating());
        }
        if (value.getRatingCount() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, value.getRatingCount());
        }
        if (value.getAttributionType() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getAttributionType());
        }
        if (value.getAttributionId() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getAttributionId());
        }
        // The trainer is flattened exactly as in the insert bind, so an update that passes a null
        // trainer clears all eight trainer columns of the existing row.
        final TrainerEntity _tmp_10 = value.getTrainer();
        if (_tmp_10 != null) {
          if (_tmp_10.getId() == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindString(44, _tmp_10.getId());
          }
          if (_tmp_10.getName() == null) {
            stmt.bindNull(45);
          } else {
            stmt.bindString(45, _tmp_10.getName());
          }
          if (_tmp_10.getHeadshot() == null) {
            stmt.bindNull(46);
          } else {
            stmt.bindString(46, _tmp_10.getHeadshot());
          }
          if (_tmp_10.getBodyshot() == null) {
            stmt.bindNull(47);
          } else {
            stmt.bindString(47, _tmp_10.getBodyshot());
          }
          if (_tmp_10.getBio() == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _tmp_10.getBio());
          }
          if (_tmp_10.getKey() == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindString(49, _tmp_10.getKey());
          }
          if (_tmp_10.getDisplayName() == null) {
            stmt.bindNull(50);
          } else {
            stmt.bindString(50, _tmp_10.getDisplayName());
          }
          if (_tmp_10.getSubtitle() == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindString(51, _tmp_10.getSubtitle());
          }
        } else {
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
        }
        final ImagesEntity _tmp_11 = value.getImages();
        if (_tmp_11 != null) {
          if (_tmp_11.getIcon() == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindString(52, _tmp_11.getIcon());
          }
          if (_tmp_11.getAverageColor() == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindString(53, _tmp_11.getAverageColor());
          }
          if (_tmp_11.getBackground() == null) {
            stmt.bindNull(54);
          } else {
            stmt.bindString(54, _tmp_11.getBackground());
          }
          if (_tmp_11.getExpandedBackground() == null) {
            stmt.bindNull(55);
          } else {
            stmt.bindString(55, _tmp_11.getExpandedBackground());
          }
          if (_tmp_11.getShareable() == null) {
            stmt.bindNull(56);
          } else {
            stmt.bindString(56, _tmp_11.getShareable());
          }
        } else {
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
          stmt.bindNull(56);
        }
        // An update with a null offline descriptor nulls the four offline columns, which the
        // readers then decode as a null offline object.
        final OfflineEntity _tmp_12 = value.getOffline();
        if (_tmp_12 != null) {
          if (_tmp_12.getFolder() == null) {
            stmt.bindNull(57);
          } else {
            stmt.bindString(57, _tmp_12.getFolder());
          }
          if (_tmp_12.getName() == null) {
            stmt.bindNull(58);
          } else {
            stmt.bindString(58, _tmp_12.getName());
          }
          if (_tmp_12.getBucket() == null) {
            stmt.bindNull(59);
          } else {
            stmt.bindString(59, _tmp_12.getBucket());
          }
          final String _tmp_13 = __listStringTypeConverters.listToString(_tmp_12.getExtension());
          if (_tmp_13 == null) {
            stmt.bindNull(60);
          } else {
            stmt.bindString(60, _tmp_13);
          }
        } else {
          stmt.bindNull(57);
          stmt.bindNull(58);
          stmt.bindNull(59);
          stmt.bindNull(60);
        }
        // Passing null user info to an update wipes all eight user-info and schedule columns of
        // the stored row; the update never keeps old column values.
        final UserInfoEntity _tmp_14 = value.getUserInfo();
        if (_tmp_14 != null) {
          final String _tmp_15 = __listStringTypeConverters.listToString(_tmp_14.getSavedList());
          if (_tmp_15 == null) {
            stmt.bindNull(61);
          } else {
            stmt.bindString(61, _tmp_15);
          }
          final Integer _tmp_16;
          if (_tmp_14.getFavorite() == null) {
            _tmp_16 = null;
          } else {
            _tmp_16 = _tmp_14.getFavorite() ? 1 : 0;
          }
          if (_tmp_16 == null) {
            stmt.bindNull(62);
          } else {
            stmt.bindLong(62, _tmp_16);
          }
          final String _tmp_17 = __jodaTimeTypeConverters.dateToString(_tmp_14.getLastTaken());
          if (_tmp_17 == null) {
            stmt.bindNull(63);
          } else {
            stmt.bindString(63, _tmp_17);
          }
          final Integer _tmp_18;
          if (_tmp_14.getPlayable() == null) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _tmp_14.getPlayable() ? 1 : 0;
          }
          if (_tmp_18 == null) {
            stmt.bindNull(64);
          } else {
            stmt.bindLong(64, _tmp_18);
          }
          if (_tmp_14.getTimesTaken() == null) {
            stmt.bindNull(65);
          } else {
            stmt.bindLong(65, _tmp_14.getTimesTaken());
          }
          final Integer _tmp_19;
          if (_tmp_14.getCompleted() == null) {
            _tmp_19 = null;
          } else {
            _tmp_19 = _tmp_14.getCompleted() ? 1 : 0;
          }
          if (_tmp_19 == null) {
            stmt.bindNull(66);
          } else {
            stmt.bindLong(66, _tmp_19);
          }
          final ScheduleEntity _tmp_20 = _tmp_14.getSchedule();
          if (_tmp_20 != null) {
            if (_tmp_20.getTimestamp() == null) {
              stmt.bindNull(67);
            } else {
              stmt.bindString(67, _tmp_20.getTimestamp());
            }
            if (_tmp_20.getId() == null) {
              stmt.bindNull(68);
            } else {
              stmt.bindString(68, _tmp_20.getId());
            }
          } else {
            stmt.bindNull(67);
            stmt.bindNull(68);
          }
        } else {
          stmt.bindNull(61);
          stmt.bindNull(62);
          stmt.bindNull(63);
          stmt.bindNull(64);
          stmt.bindNull(65);
          stmt.bindNull(66);
          stmt.bindNull(67);
          stmt.bindNull(68);
        }
        // Index 69 is the WHERE `id` = ? parameter; it repeats the id bound at index 1, so the row
        // to update is found by the object's current id. A null id matches no row, and the update
        // changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(69);
        } else {
          stmt.bindString(69, value.getId());
        }
      }
    };
    // Shared statement for deleteAll; unlike the entity adapters it has no bind step because the
    // SQL has no parameters.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of `offlineWorkouts` is removed when the statement runs.
        final String _query = "DELETE FROM offlineWorkouts";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one workout row inside its own transaction; an exception thrown while
   * binding or executing leaves the transaction unmarked, so endTransaction rolls the insert back.
   */
  @Override
  public void addOfflineWorkout(OfflineWorkout offlineWorkout) {
    // When called inside an outer transaction on the same connection, this becomes nested in it
    // and the outer transaction decides the final commit.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfflineWorkout.insert(offlineWorkout);
      // Marking success must come after the insert; if the insert throws, this line is skipped and
      // the finally block ends the transaction without committing.
      __db.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally guarantees the database leaves transaction mode even
      // when the insert fails.
      __db.endTransaction();
    }
  }

  /**
   * Deletes any number of workouts by id in a single transaction, so either all matched rows go
   * or, on an exception, none do; an empty argument list runs no deletes.
   */
  @Override
  public void deleteOfflineWorkouts(OfflineWorkout... offlineWorkouts) {
    __db.beginTransaction();
    try {
      // Runs the delete once per object, binding each one's id; the returned count of removed rows
      // is discarded here, so callers cannot learn how many rows actually matched.
      __deletionAdapterOfOfflineWorkout.handleMultiple(offlineWorkouts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the stored row that has the object's id; if no row has that id the update touches
   * nothing and no row is created, unlike addOfflineWorkout.
   */
  @Override
  public void updateOfflineWorkout(OfflineWorkout offlineWorkout) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, 0 or 1 for a matching id, but the result is
      // discarded, so a missing row is silent.
      __updateAdapterOfOfflineWorkout.handle(offlineWorkout);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every stored workout in one transaction; listeners on the table, such as the Flowable
   * from observeAllOfflineWorkoutsChange, see the table change once it commits.
   */
  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction starts and is released in the finally block
    // after the transaction ends, pairing every acquire with a release even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, which is dropped here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release returns the compiled statement to its shared holder so the next deleteAll can
      // reuse it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns a lazy Maybe of every stored workout; the SELECT runs on each subscription on the
   * subscriber's thread, and an empty table yields an empty list, not an empty Maybe.
   */
  @Override
  public Maybe<List<OfflineWorkout>> getAllOfflineWorkouts() {
    final String _sql = "SELECT * FROM offlineWorkouts";
    // Acquires a pooled query with zero arguments, since the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // fromCallable defers the work, so the database is not read when this method returns, only
    // when the Maybe is subscribed.
    return Maybe.fromCallable(new Callable<List<OfflineWorkout>>() {
      @Override
      public List<OfflineWorkout> call() throws Exception {
        // The cursor lives only inside call and is closed in the finally block below, so a failure
        // while decoding a row still closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up by name once, before the row loop, and reused for every
          // row; getColumnIndexOrThrow throws if the table lacks a column, so every name here must
          // match the table schema.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfMusicGenres = _cursor.getColumnIndexOrThrow("musicGenres");
          final int _cursorIndexOfSubtitle = _cursor.getColumnIndexOrThrow("subtitle");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfDifficulty = _cursor.getColumnIndexOrThrow("difficulty");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfDisplayTypeName = _cursor.getColumnIndexOrThrow("displayTypeName");
          final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfStreamUrl = _cursor.getColumnIndexOrThrow("streamUrl");
          final int _cursorIndexOfLicenseLimited = _cursor.getColumnIndexOrThrow("licenseLimited");
          final int _cursorIndexOfRecent = _cursor.getColumnIndexOrThrow("recent");
          final int _cursorIndexOfHideInAssociatedCategory = _cursor.getColumnIndexOrThrow("hideInAssociatedCategory");
          final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
          final int _cursorIndexOfIncline = _cursor.getColumnIndexOrThrow("incline");
          final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final int _cursorIndexOfResistance = _cursor.getColumnIndexOrThrow("resistance");
          final int _cursorIndexOfOfflineUrl = _cursor.getColumnIndexOrThrow("offlineUrl");
          final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
          final int _cursorIndexOfUsedFiltered = _cursor.getColumnIndexOrThrow("usedFiltered");
          final int _cursorIndexOfOfflineSize = _cursor.getColumnIndexOrThrow("offlineSize");
          final int _cursorIndexOfTransferId = _cursor.getColumnIndexOrThrow("transferId");
          final int _cursorIndexOfTempUrl = _cursor.getColumnIndexOrThrow("tempUrl");
          final int _cursorIndexOfHeaderText = _cursor.getColumnIndexOrThrow("headerText");
          final int _cursorIndexOfParentType = _cursor.getColumnIndexOrThrow("parentType");
          final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
          final int _cursorIndexOfParentName = _cursor.getColumnIndexOrThrow("parentName");
          final int _cursorIndexOfStageTitle = _cursor.getColumnIndexOrThrow("stageTitle");
          final int _cursorIndexOfStageIndex = _cursor.getColumnIndexOrThrow("stageIndex");
          final int _cursorIndexOfProgramId = _cursor.getColumnIndexOrThrow("programId");
          final int _cursorIndexOfPlayable = _cursor.getColumnIndexOrThrow("playable");
          final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("completed");
          final int _cursorIndexOfOfflineMusicUrl = _cursor.getColumnIndexOrThrow("offlineMusicUrl");
          final int _cursorIndexOfOfflineVoiceUrl = _cursor.getColumnIndexOrThrow("offlineVoiceUrl");
          final int _cursorIndexOfIsFreemium = _cursor.getColumnIndexOrThrow("isFreemium");
          final int _cursorIndexOfMoves = _cursor.getColumnIndexOrThrow("moves");
          final int _cursorIndexOfHasMoves = _cursor.getColumnIndexOrThrow("hasMoves");
          final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
          final int _cursorIndexOfRatingCount = _cursor.getColumnIndexOrThrow("ratingCount");
          final int _cursorIndexOfAttributionType = _cursor.getColumnIndexOrThrow("attributionType");
          final int _cursorIndexOfAttributionId = _cursor.getColumnIndexOrThrow("attributionId");
          // Suffixes separate columns that share a field name: `_1` marks the trainer's id, name
          // and subtitle and the user-info playable and completed, while `_2` marks the offline
          // name and the schedule id held in `userinfo_id`.
          final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("trainer_id");
          final int _cursorIndexOfName_1 = _cursor.getColumnIndexOrThrow("trainer_name");
          final int _cursorIndexOfHeadshot = _cursor.getColumnIndexOrThrow("trainer_headshot");
          final int _cursorIndexOfBodyshot = _cursor.getColumnIndexOrThrow("trainer_bodyshot");
          final int _cursorIndexOfBio = _cursor.getColumnIndexOrThrow("trainer_bio");
          final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("trainer_key");
          final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("trainer_displayName");
          final int _cursorIndexOfSubtitle_1 = _cursor.getColumnIndexOrThrow("trainer_subtitle");
          final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("images_icon");
          final int _cursorIndexOfAverageColor = _cursor.getColumnIndexOrThrow("images_averageColor");
          final int _cursorIndexOfBackground = _cursor.getColumnIndexOrThrow("images_background");
          final int _cursorIndexOfExpandedBackground = _cursor.getColumnIndexOrThrow("images_expandedBackground");
          final int _cursorIndexOfShareable = _cursor.getColumnIndexOrThrow("images_shareable");
          final int _cursorIndexOfFolder = _cursor.getColumnIndexOrThrow("offline_folder");
          final int _cursorIndexOfName_2 = _cursor.getColumnIndexOrThrow("offline_name");
          final int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("offline_bucket");
          final int _cursorIndexOfExtension = _cursor.getColumnIndexOrThrow("offline_extension");
          final int _cursorIndexOfSavedList = _cursor.getColumnIndexOrThrow("userinfo_savedList");
          final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("userinfo_favorite");
          final int _cursorIndexOfLastTaken = _cursor.getColumnIndexOrThrow("userinfo_lastTaken");
          final int _cursorIndexOfPlayable_1 = _cursor.getColumnIndexOrThrow("userinfo_playable");
          final int _cursorIndexOfTimesTaken = _cursor.getColumnIndexOrThrow("userinfo_timesTaken");
          final int _cursorIndexOfCompleted_1 = _cursor.getColumnIndexOrThrow("userinfo_completed");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("userinfo_timestamp");
          final int _cursorIndexOfId_2 = _cursor.getColumnIndexOrThrow("userinfo_id");
          // The list is sized from the cursor's row count before the loop, so adding rows never
          // needs to grow it.
          final List<OfflineWorkout> _result = new ArrayList<OfflineWorkout>(_cursor.getCount());
          // moveToNext starts before the first row and returns false past the last, so an empty
          // table skips the loop and returns the empty list.
          while(_cursor.moveToNext()) {
            final OfflineWorkout _item;
            final String _tmpId;
            // Text columns are read with getString, which yields null for an SQL NULL, so these
            // need no isNull check.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final List<MusicGenreEntity> _tmpMusicGenres;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfMusicGenres);
            // The stored genre text is passed to the shared converter, the inverse of the
            // genresToString call in the insert and update binds.
            _tmpMusicGenres = __listMusicGenreTypeConverters.stringToGenres(_tmp);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final Integer _tmpDifficulty;
            // Numeric columns are tested with isNull first because getInt returns 0 for NULL;
            // without this, a missing difficulty would come back as 0 instead of null.
            if (_cursor.isNull(_cursorIndexOfDifficulty)) {
              _tmpDifficulty = null;
            } else {
              _tmpDifficulty = _cursor.getInt(_cursorIndexOfDifficulty);
            }
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpDisplayTypeName;
            _tmpDisplayTypeName = _cursor.getString(_cursorIndexOfDisplayTypeName);
            final Double _tmpCalories;
            if (_cursor.isNull(_cursorIndexOfCalories)) {
              _tmpCalories = null;
            } else {
              _tmpCalories = _cursor.getDouble(_cursorIndexOfCalories);
            }
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            final String _tmpStreamUrl;
            _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            // Booleans are read as integers and compared with zero: NULL gives null, 0 gives
            // false, and 1, or any other non-zero value such as 5, gives true.
            final Boolean _tmpLicenseLimited;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLicenseLimited)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfLicenseLimited);
            }
            if (_tmp_1 == null) {
              _tmpLicenseLimited = null;
            } else {
              _tmpLicenseLimited = _tmp_1 != 0;
            }
            final Boolean _tmpRecent;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRecent)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfRecent);
            }
            if (_tmp_2 == null) {
              _tmpRecent = null;
            } else {
              _tmpRecent = _tmp_2 != 0;
            }
            final Boolean _tmpHideInAssociatedCategory;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfHideInAssociatedCategory)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfHideInAssociatedCategory);
            }
            if (_tmp_3 == null) {
              _tmpHideInAssociatedCategory = null;
            } else {
              _tmpHideInAssociatedCategory = _tmp_3 != 0;
            }
            final Boolean _tmpHidden;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfHidden)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfHidden);
            }
            if (_tmp_4 == null) {
              _tmpHidden = null;
            } else {
              _tmpHidden = _tmp_4 != 0;
            }
            final Double _tmpIncline;
            if (_cursor.isNull(_cursorIndexOfIncline)) {
              _tmpIncline = null;
            } else {
              _tmpIncline = _cursor.getDouble(_cursorIndexOfIncline);
            }
            final Double _tmpSpeed;
            if (_cursor.isNull(_cursorIndexOfSpeed)) {
              _tmpSpeed = null;
            } else {
              _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
            }
            final Double _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            }
            final Double _tmpResistance;
            if (_cursor.isNull(_cursorIndexOfResistance)) {
              _tmpResistance = null;
            } else {
              _tmpResistance = _cursor.getDouble(_cursorIndexOfResistance);
            }
            final String _tmpOfflineUrl;
            _tmpOfflineUrl = _cursor.getString(_cursorIndexOfOfflineUrl);
            final Integer _tmpPosition;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null;
            } else {
              _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            }
            final Boolean _tmpUsedFiltered;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfUsedFiltered)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfUsedFiltered);
            }
            if (_tmp_5 == null) {
              _tmpUsedFiltered = null;
            } else {
              _tmpUsedFiltered = _tmp_5 != 0;
            }
            final Long _tmpOfflineSize;
            if (_cursor.isNull(_cursorIndexOfOfflineSize)) {
              _tmpOfflineSize = null;
            } else {
              _tmpOfflineSize = _cursor.getLong(_cursorIndexOfOfflineSize);
            }
            // The transfer id is read with getInt; the values stored here came from an `Integer`
            // bound through bindLong, so they fit.
            final Integer _tmpTransferId;
            if (_cursor.isNull(_cursorIndexOfTransferId)) {
              _tmpTransferId = null;
            } else {
              _tmpTransferId = _cursor.getInt(_cursorIndexOfTransferId);
            }
            final String _tmpTempUrl;
            _tmpTempUrl = _cursor.getString(_cursorIndexOfTempUrl);
            final String _tmpHeaderText;
            _tmpHeaderText = _cursor.getString(_cursorIndexOfHeaderText);
            final String _tmpParentType;
            _tmpParentType = _cursor.getString(_cursorIndexOfParentType);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            final String _tmpParentName;
            _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
            final String _tmpStageTitle;
            _tmpStageTitle = _cursor.getString(_cursorIndexOfStageTitle);
            final Integer _tmpStageIndex;
            if (_cursor.isNull(_cursorIndexOfStageIndex)) {
              _tmpStageIndex = null;
            } else {
              _tmpStageIndex = _cursor.getInt(_cursorIndexOfStageIndex);
            }
            final String _tmpProgramId;
            _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            final Boolean _tmpPlayable;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPlayable)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfPlayable);
            }
            if (_tmp_6 == null) {
              _tmpPlayable = null;
            } else {
              _tmpPlayable = _tmp_6 != 0;
            }
            final Boolean _tmpCompleted;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfCompleted)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfCompleted);
            }
            if (_tmp_7 == null) {
              _tmpCompleted = null;
            } else {
              _tmpCompleted = _tmp_7 != 0;
            }
            final String _tmpOfflineMusicUrl;
            _tmpOfflineMusicUrl = _cursor.getString(_cursorIndexOfOfflineMusicUrl);
            final String _tmpOfflineVoiceUrl;
            _tmpOfflineVoiceUrl = _cursor.getString(_cursorIndexOfOfflineVoiceUrl);
            final Boolean _tmpIsFreemium;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfIsFreemium)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfIsFreemium);
            }
            if (_tmp_8 == null) {
              _tmpIsFreemium = null;
            } else {
              _tmpIsFreemium = _tmp_8 != 0;
            }
            final String _tmpMoves;
            _tmpMoves = _cursor.getString(_cursorIndexOfMoves);
            final Boolean _tmpHasMoves;
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfHasMoves)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfHasMoves);
            }
            if (_tmp_9 == null) {
              _tmpHasMoves = null;
            } else {
              _tmpHasMoves = _tmp_9 != 0;
            }
            final Double _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            }
            final Integer _tmpRatingCount;
            if (_cursor.isNull(_cursorIndexOfRatingCount)) {
              _tmpRatingCount = null;
            } else {
              _tmpRatingCount = _cursor.getInt(_cursorIndexOfRatingCount);
            }
            final String _tmpAttributionType;
            _tmpAttributionType = _cursor.getString(_cursorIndexOfAttributionType);
            final String _tmpAttributionId;
            _tmpAttributionId = _cursor.getString(_cursorIndexOfAttributionId);
            // The trainer is rebuilt only if at least one of its eight columns is non-null.
            // Example: a row with `trainer_name` set and the other seven NULL yields a trainer
            // with just a name, while eight NULLs yield a null trainer, so a stored trainer whose
            // fields were all null reads back as null.
            final TrainerEntity _tmpTrainer;
            if (!(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfHeadshot) && _cursor.isNull(_cursorIndexOfBodyshot) && _cursor.isNull(_cursorIndexOfBio) && _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfSubtitle_1))) {
              final String _tmpId_1;
              _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
              final String _tmpName_1;
              _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
              final String _tmpHeadshot;
              _tmpHeadshot = _cursor.getString(_cursorIndexOfHeadshot);
              final String _tmpBodyshot;
              _tmpBodyshot = _cursor.getString(_cursorIndexOfBodyshot);
              final String _tmpBio;
              _tmpBio = _cursor.getString(_cursorIndexOfBio);
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
              final String _tmpDisplayName;
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
              final String _tmpSubtitle_1;
              _tmpSubtitle_1 = _cursor.getString(_cursorIndexOfSubtitle_1);
              // Constructor arguments are positional, so they must follow the `TrainerEntity`
              // constructor's parameter order, not the column order.
              _tmpTrainer = new TrainerEntity(_tmpId_1,_tmpName_1,_tmpHeadshot,_tmpBodyshot,_tmpBio,_tmpKey,_tmpDisplayName,_tmpSubtitle_1);
            } else {
              _tmpTrainer = null;
            }
            final ImagesEntity _tmpImages;
            // Same all-null rule as the trainer: the images object is null only when all five
            // `images_` columns are NULL.
            if (!(_cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfAverageColor) && _cursor.isNull(_cursorIndexOfBackground) && _cursor.isNull(_cursorIndexOfExpandedBackground) && _cursor.isNull(_cursorIndexOfShareable))) {
              final String _tmpIcon;
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
              final String _tmpAverageColor;
              _tmpAverageColor = _cursor.getString(_cursorIndexOfAverageColor);
              final String _tmpBackground;
              _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
              final String _tmpExpandedBackground;
              _tmpExpandedBackground = _cursor.getString(_cursorIndexOfExpandedBackground);
              final String _tmpShareable;
              _tmpShareable = _cursor.getString(_cursorIndexOfShareable);
              _tmpImages = new ImagesEntity(_tmpIcon,_tmpAverageColor,_tmpBackground,_tmpExpandedBackground,_tmpShareable);
            } else {
              _tmpImages = null;
            }
            final OfflineEntity _tmpOffline;
            // The offline descriptor is rebuilt if any of its four columns, including the
            // converted extension text, is non-null.
            if (!(_cursor.isNull(_cursorIndexOfFolder) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfBucket) && _cursor.isNull(_cursorIndexOfExtension))) {
              final String _tmpFolder;
              _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
              final String _tmpName_2;
              _tmpName_2 = _cursor.getString(_cursorIndexOfName_2);
              final String _tmpBucket;
              _tmpBucket = _cursor.getString(_cursorIndexOfBucket);
              final List<String> _tmpExtension;
              final String _tmp_10;
              _tmp_10 = _cursor.getString(_cursorIndexOfExtension);
              // The extension list comes back from the same string-list converter that produced
              // the column in the binds.
              _tmpExtension = __listStringTypeConverters.stringToList(_tmp_10);
              _tmpOffline = new OfflineEntity(_tmpFolder,_tmpName_2,_tmpBucket,_tmpExtension);
            } else {
              _tmpOffline = null;
            }
            final UserInfoEntity _tmpUserInfo;
            // User info is built if any of eight columns is non-null, including the two schedule
            // columns, so a row holding only schedule data still yields a user-info object whose
            // other fields are null.
            if (!(_cursor.isNull(_cursorIndexOfSavedList) && _cursor.isNull(_cursorIndexOfFavorite) && _cursor.isNull(_cursorIndexOfLastTaken) && _cursor.isNull(_cursorIndexOfPlayable_1) && _cursor.isNull(_cursorIndexOfTimesTaken) && _cursor.isNull(_cursorIndexOfCompleted_1) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfId_2))) {
              final List<String> _tmpSavedList;
              final String _tmp_11;
              _tmp_11 = _cursor.getString(_cursorIndexOfSavedList);
              _tmpSavedList = __listStringTypeConverters.stringToList(_tmp_11);
              final Boolean _tmpFavorite;
              final Integer _tmp_12;
              if (_cursor.isNull(_cursorIndexOfFavorite)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getInt(_cursorIndexOfFavorite);
              }
              if (_tmp_12 == null) {
                _tmpFavorite = null;
              } else {
                _tmpFavorite = _tmp_12 != 0;
              }
              final DateTime _tmpLastTaken;
              final String _tmp_13;
              _tmp_13 = _cursor.getString(_cursorIndexOfLastTaken);
              // The last-taken string is parsed back into a Joda `DateTime` by the same converter
              // that formatted it on write.
              _tmpLastTaken = __jodaTimeTypeConverters.stringToDate(_tmp_13);
              final Boolean _tmpPlayable_1;
              final Integer _tmp_14;
              if (_cursor.isNull(_cursorIndexOfPlayable_1)) {
                _tmp_14 = null;
              } else {
                _tmp_14 = _cursor.getInt(_cursorIndexOfPlayable_1);
              }
              if (_tmp_14 == null) {
                _tmpPlayable_1 = null;
              } else {
                _tmpPlayable_1 = _tmp_14 != 0;
              }
              final Integer _tmpTimesTaken;
              if (_cursor.isNull(_cursorIndexOfTimesTaken)) {
                _tmpTimesTaken = null;
              } else {
                _tmpTimesTaken = _cursor.getInt(_cursorIndexOfTimesTaken);
              }
              final Boolean _tmpCompleted_1;
              final Integer _tmp_15;
              if (_cursor.isNull(_cursorIndexOfCompleted_1)) {
                _tmp_15 = null;
              } else {
                _tmp_15 = _cursor.getInt(_cursorIndexOfCompleted_1);
              }
              if (_tmp_15 == null) {
                _tmpCompleted_1 = null;
              } else {
                _tmpCompleted_1 = _tmp_15 != 0;
              }
              final ScheduleEntity _tmpSchedule;
              // The schedule is nested inside the user-info branch and is null unless
              // `userinfo_timestamp` or `userinfo_id` is non-null.
              if (!(_cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfId_2))) {
                final String _tmpTimestamp;
                _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
                final String _tmpId_2;
                _tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
                _tmpSchedule = new ScheduleEntity(_tmpTimestamp,_tmpId_2);
              } else {
                _tmpSchedule = null;
              }
              // The schedule, built just above, is passed as the last user-info constructor
              // argument, so the nested object is complete before its parent.
              _tmpUserInfo = new UserInfoEntity(_tmpSavedList,_tmpFavorite,_tmpLastTaken,_tmpPlayable_1,_tmpTimesTaken,_tmpCompleted_1,_tmpSchedule);
            } else {
              _tmpUserInfo = null;
            }
            // The constructor order differs from the column order: trainer and images follow
            // recent, and offline and user info follow resistance, so these positional arguments
            // must track the `OfflineWorkout` constructor, not the table.
            _item = new OfflineWorkout(_tmpId,_tmpMusicGenres,_tmpSubtitle,_tmpName,_tmpDescription,_tmpDifficulty,_tmpType,_tmpDisplayTypeName,_tmpCalories,_tmpDuration,_tmpStreamUrl,_tmpLicenseLimited,_tmpRecent,_tmpTrainer,_tmpImages,_tmpHideInAssociatedCategory,_tmpHidden,_tmpIncline,_tmpSpeed,_tmpDistance,_tmpResistance,_tmpOffline,_tmpUserInfo,_tmpOfflineUrl,_tmpPosition,_tmpUsedFiltered,_tmpOfflineSize,_tmpTransferId,_tmpTempUrl,_tmpHeaderText,_tmpParentType,_tmpParentId,_tmpParentName,_tmpStageTitle,_tmpStageIndex,_tmpProgramId,_tmpPlayable,_tmpCompleted,_tmpOfflineMusicUrl,_tmpOfflineVoiceUrl,_tmpIsFreemium,_tmpMoves,_tmpHasMoves,_tmpRating,_tmpRatingCount,_tmpAttributionType,_tmpAttributionId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor whether the loop completed or a converter threw.
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage-collected, not after call,
      // so the same Maybe can be subscribed again and re-run the query it holds.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Flowable that emits the full table list on subscription and again after every
   * committed change to `offlineWorkouts`, including changes made through this DAO's insert,
   * update and delete methods.
   */
  @Override
  public Flowable<List<OfflineWorkout>> observeAllOfflineWorkoutsChange() {
    final String _sql = "SELECT * FROM offlineWorkouts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom watches the listed table through Room's invalidation tracking and re-invokes the
    // callable on each change, so each emission is a fresh list read from the database.
    return RxRoom.createFlowable(__db, new String[]{"offlineWorkouts"}, new Callable<List<OfflineWorkout>>() {
      @Override
      public List<OfflineWorkout> call() throws Exception {
        // The decoding below mirrors getAllOfflineWorkouts column for column; a schema change must
        // be applied to both copies and to getOfflineWorkout.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfMusicGenres = _cursor.getColumnIndexOrThrow("musicGenres");
          final int _cursorIndexOfSubtitle = _cursor.getColumnIndexOrThrow("subtitle");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfDifficulty = _cursor.getColumnIndexOrThrow("difficulty");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfDisplayTypeName = _cursor.getColumnIndexOrThrow("displayTypeName");
          final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfStreamUrl = _cursor.getColumnIndexOrThrow("streamUrl");
          final int _cursorIndexOfLicenseLimited = _cursor.getColumnIndexOrThrow("licenseLimited");
          final int _cursorIndexOfRecent = _cursor.getColumnIndexOrThrow("recent");
          final int _cursorIndexOfHideInAssociatedCategory = _cursor.getColumnIndexOrThrow("hideInAssociatedCategory");
          final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
          final int _cursorIndexOfIncline = _cursor.getColumnIndexOrThrow("incline");
          final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final int _cursorIndexOfResistance = _cursor.getColumnIndexOrThrow("resistance");
          final int _cursorIndexOfOfflineUrl = _cursor.getColumnIndexOrThrow("offlineUrl");
          final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
          final int _cursorIndexOfUsedFiltered = _cursor.getColumnIndexOrThrow("usedFiltered");
          final int _cursorIndexOfOfflineSize = _cursor.getColumnIndexOrThrow("offlineSize");
          final int _cursorIndexOfTransferId = _cursor.getColumnIndexOrThrow("transferId");
          final int _cursorIndexOfTempUrl = _cursor.getColumnIndexOrThrow("tempUrl");
          final int _cursorIndexOfHeaderText = _cursor.getColumnIndexOrThrow("headerText");
          final int _cursorIndexOfParentType = _cursor.getColumnIndexOrThrow("parentType");
          final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
          final int _cursorIndexOfParentName = _cursor.getColumnIndexOrThrow("parentName");
          final int _cursorIndexOfStageTitle = _cursor.getColumnIndexOrThrow("stageTitle");
          final int _cursorIndexOfStageIndex = _cursor.getColumnIndexOrThrow("stageIndex");
          final int _cursorIndexOfProgramId = _cursor.getColumnIndexOrThrow("programId");
          final int _cursorIndexOfPlayable = _cursor.getColumnIndexOrThrow("playable");
          final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("completed");
          final int _cursorIndexOfOfflineMusicUrl = _cursor.getColumnIndexOrThrow("offlineMusicUrl");
          final int _cursorIndexOfOfflineVoiceUrl = _cursor.getColumnIndexOrThrow("offlineVoiceUrl");
          final int _cursorIndexOfIsFreemium = _cursor.getColumnIndexOrThrow("isFreemium");
          final int _cursorIndexOfMoves = _cursor.getColumnIndexOrThrow("moves");
          final int _cursorIndexOfHasMoves = _cursor.getColumnIndexOrThrow("hasMoves");
          final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
          final int _cursorIndexOfRatingCount = _cursor.getColumnIndexOrThrow("ratingCount");
          final int _cursorIndexOfAttributionType = _cursor.getColumnIndexOrThrow("attributionType");
          final int _cursorIndexOfAttributionId = _cursor.getColumnIndexOrThrow("attributionId");
          final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("trainer_id");
          final int _cursorIndexOfName_1 = _cursor.getColumnIndexOrThrow("trainer_name");
          final int _cursorIndexOfHeadshot = _cursor.getColumnIndexOrThrow("trainer_headshot");
          final int _cursorIndexOfBodyshot = _cursor.getColumnIndexOrThrow("trainer_bodyshot");
          final int _cursorIndexOfBio = _cursor.getColumnIndexOrThrow("trainer_bio");
          final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("trainer_key");
          final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("trainer_displayName");
          final int _cursorIndexOfSubtitle_1 = _cursor.getColumnIndexOrThrow("trainer_subtitle");
          final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("images_icon");
          final int _cursorIndexOfAverageColor = _cursor.getColumnIndexOrThrow("images_averageColor");
          final int _cursorIndexOfBackground = _cursor.getColumnIndexOrThrow("images_background");
          final int _cursorIndexOfExpandedBackground = _cursor.getColumnIndexOrThrow("images_expandedBackground");
          final int _cursorIndexOfShareable = _cursor.getColumnIndexOrThrow("images_shareable");
          final int _cursorIndexOfFolder = _cursor.getColumnIndexOrThrow("offline_folder");
          final int _cursorIndexOfName_2 = _cursor.getColumnIndexOrThrow("offline_name");
          final int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("offline_bucket");
          final int _cursorIndexOfExtension = _cursor.getColumnIndexOrThrow("offline_extension");
          final int _cursorIndexOfSavedList = _cursor.getColumnIndexOrThrow("userinfo_savedList");
          final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("userinfo_favorite");
          final int _cursorIndexOfLastTaken = _cursor.getColumnIndexOrThrow("userinfo_lastTaken");
          final int _cursorIndexOfPlayable_1 = _cursor.getColumnIndexOrThrow("userinfo_playable");
          final int _cursorIndexOfTimesTaken = _cursor.getColumnIndexOrThrow("userinfo_timesTaken");
          final int _cursorIndexOfCompleted_1 = _cursor.getColumnIndexOrThrow("userinfo_completed");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("userinfo_timestamp");
          final int _cursorIndexOfId_2 = _cursor.getColumnIndexOrThrow("userinfo_id");
          // A new list is created on every re-run, so earlier emissions are never modified by
          // later ones.
          final List<OfflineWorkout> _result = new ArrayList<OfflineWorkout>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OfflineWorkout _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final List<MusicGenreEntity> _tmpMusicGenres;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfMusicGenres);
            _tmpMusicGenres = __listMusicGenreTypeConverters.stringToGenres(_tmp);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final Integer _tmpDifficulty;
            if (_cursor.isNull(_cursorIndexOfDifficulty)) {
              _tmpDifficulty = null;
            } else {
              _tmpDifficulty = _cursor.getInt(_cursorIndexOfDifficulty);
            }
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpDisplayTypeName;
            _tmpDisplayTypeName = _cursor.getString(_cursorIndexOfDisplayTypeName);
            final Double _tmpCalories;
            if (_cursor.isNull(_cursorIndexOfCalories)) {
              _tmpCalories = null;
            } else {
              _tmpCalories = _cursor.getDouble(_cursorIndexOfCalories);
            }
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            final String _tmpStreamUrl;
            _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            final Boolean _tmpLicenseLimited;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLicenseLimited)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfLicenseLimited);
            }
            if (_tmp_1 == null) {
              _tmpLicenseLimited = null;
            } else {
              _tmpLicenseLimited = _tmp_1 != 0;
            }
            final Boolean _tmpRecent;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRecent)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfRecent);
            }
            if (_tmp_2 == null) {
              _tmpRecent = null;
            } else {
              _tmpRecent = _tmp_2 != 0;
            }
            final Boolean _tmpHideInAssociatedCategory;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfHideInAssociatedCategory)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfHideInAssociatedCategory);
            }
            if (_tmp_3 == null) {
              _tmpHideInAssociatedCategory = null;
            } else {
              _tmpHideInAssociatedCategory = _tmp_3 != 0;
            }
            final Boolean _tmpHidden;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfHidden)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfHidden);
            }
            if (_tmp_4 == null) {
              _tmpHidden = null;
            } else {
              _tmpHidden = _tmp_4 != 0;
            }
            final Double _tmpIncline;
            if (_cursor.isNull(_cursorIndexOfIncline)) {
              _tmpIncline = null;
            } else {
              _tmpIncline = _cursor.getDouble(_cursorIndexOfIncline);
            }
            final Double _tmpSpeed;
            if (_cursor.isNull(_cursorIndexOfSpeed)) {
              _tmpSpeed = null;
            } else {
              _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
            }
            final Double _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            }
            final Double _tmpResistance;
            if (_cursor.isNull(_cursorIndexOfResistance)) {
              _tmpResistance = null;
            } else {
              _tmpResistance = _cursor.getDouble(_cursorIndexOfResistance);
            }
            final String _tmpOfflineUrl;
            _tmpOfflineUrl = _cursor.getString(_cursorIndexOfOfflineUrl);
            final Integer _tmpPosition;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null;
            } else {
              _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            }
            final Boolean _tmpUsedFiltered;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfUsedFiltered)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfUsedFiltered);
            }
            if (_tmp_5 == null) {
              _tmpUsedFiltered = null;
            } else {
              _tmpUsedFiltered = _tmp_5 != 0;
            }
            final Long _tmpOfflineSize;
            if (_cursor.isNull(_cursorIndexOfOfflineSize)) {
              _tmpOfflineSize = null;
            } else {
              _tmpOfflineSize = _cursor.getLong(_cursorIndexOfOfflineSize);
            }
            final Integer _tmpTransferId;
            if (_cursor.isNull(_cursorIndexOfTransferId)) {
              _tmpTransferId = null;
            } else {
              _tmpTransferId = _cursor.getInt(_cursorIndexOfTransferId);
            }
            final String _tmpTempUrl;
            _tmpTempUrl = _cursor.getString(_cursorIndexOfTempUrl);
            final String _tmpHeaderText;
            _tmpHeaderText = _cursor.getString(_cursorIndexOfHeaderText);
            final String _tmpParentType;
            _tmpParentType = _cursor.getString(_cursorIndexOfParentType);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            final String _tmpParentName;
            _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
            final String _tmpStageTitle;
            _tmpStageTitle = _cursor.getString(_cursorIndexOfStageTitle);
            final Integer _tmpStageIndex;
            if (_cursor.isNull(_cursorIndexOfStageIndex)) {
              _tmpStageIndex = null;
            } else {
              _tmpStageIndex = _cursor.getInt(_cursorIndexOfStageIndex);
            }
            final String _tmpProgramId;
            _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            final Boolean _tmpPlayable;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPlayable)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfPlayable);
            }
            if (_tmp_6 == null) {
              _tmpPlayable = null;
            } else {
              _tmpPlayable = _tmp_6 != 0;
            }
            final Boolean _tmpCompleted;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfCompleted)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfCompleted);
            }
            if (_tmp_7 == null) {
              _tmpCompleted = null;
            } else {
              _tmpCompleted = _tmp_7 != 0;
            }
            final String _tmpOfflineMusicUrl;
            _tmpOfflineMusicUrl = _cursor.getString(_cursorIndexOfOfflineMusicUrl);
            final String _tmpOfflineVoiceUrl;
            _tmpOfflineVoiceUrl = _cursor.getString(_cursorIndexOfOfflineVoiceUrl);
            final Boolean _tmpIsFreemium;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfIsFreemium)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfIsFreemium);
            }
            if (_tmp_8 == null) {
              _tmpIsFreemium = null;
            } else {
              _tmpIsFreemium = _tmp_8 != 0;
            }
            final String _tmpMoves;
            _tmpMoves = _cursor.getString(_cursorIndexOfMoves);
            final Boolean _tmpHasMoves;
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfHasMoves)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfHasMoves);
            }
            if (_tmp_9 == null) {
              _tmpHasMoves = null;
            } else {
              _tmpHasMoves = _tmp_9 != 0;
            }
            final Double _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            }
            final Integer _tmpRatingCount;
            if (_cursor.isNull(_cursorIndexOfRatingCount)) {
              _tmpRatingCount = null;
            } else {
              _tmpRatingCount = _cursor.getInt(_cursorIndexOfRatingCount);
            }
            final String _tmpAttributionType;
            _tmpAttributionType = _cursor.getString(_cursorIndexOfAttributionType);
            final String _tmpAttributionId;
            _tmpAttributionId = _cursor.getString(_cursorIndexOfAttributionId);
            final TrainerEntity _tmpTrainer;
            // Same trainer rule as in the one-shot read: at least one non-null `trainer_` column
            // produces a trainer object.
            if (!(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfHeadshot) && _cursor.isNull(_cursorIndexOfBodyshot) && _cursor.isNull(_cursorIndexOfBio) && _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfSubtitle_1))) {
              final String _tmpId_1;
              _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
              final String _tmpName_1;
              _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
              final String _tmpHeadshot;
              _tmpHeadshot = _cursor.getString(_cursorIndexOfHeadshot);
              final String _tmpBodyshot;
              _tmpBodyshot = _cursor.getString(_cursorIndexOfBodyshot);
              final String _tmpBio;
              _tmpBio = _cursor.getString(_cursorIndexOfBio);
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
              final String _tmpDisplayName;
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
              final String _tmpSubtitle_1;
              _tmpSubtitle_1 = _cursor.getString(_cursorIndexOfSubtitle_1);
              _tmpTrainer = new TrainerEntity(_tmpId_1,_tmpName_1,_tmpHeadshot,_tmpBodyshot,_tmpBio,_tmpKey,_tmpDisplayName,_tmpSubtitle_1);
            } else {
              _tmpTrainer = null;
            }
            final ImagesEntity _tmpImages;
            if (!(_cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfAverageColor) && _cursor.isNull(_cursorIndexOfBackground) && _cursor.isNull(_cursorIndexOfExpandedBackground) && _cursor.isNull(_cursorIndexOfShareable))) {
              final String _tmpIcon;
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
              final String _tmpAverageColor;
              _tmpAverageColor = _cursor.getString(_cursorIndexOfAverageColor);
              final String _tmpBackground;
              _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
              final String _tmpExpandedBackground;
              _tmpExpandedBackground = _cursor.getString(_cursorIndexOfExpandedBackground);
              final String _tmpShareable;
              _tmpShareable = _cursor.getString(_cursorIndexOfShareable);
              _tmpImages = new ImagesEntity(_tmpIcon,_tmpAverageColor,_tmpBackground,_tmpExpandedBackground,_tmpShareable);
            } else {
              _tmpImages = null;
            }
            final OfflineEntity _tmpOffline;
            if (!(_cursor.isNull(_cursorIndexOfFolder) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfBucket) && _cursor.isNull(_cursorIndexOfExtension))) {
              final String _tmpFolder;
              _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
              final String _tmpName_2;
              _tmpName_2 = _cursor.getString(_cursorIndexOfName_2);
              final String _tmpBucket;
              _tmpBucket = _cursor.getString(_cursorIndexOfBucket);
              final List<String> _tmpExtension;
              final String _tmp_10;
              _tmp_10 = _cursor.getString(_cursorIndexOfExtension);
              _tmpExtension = __listStringTypeConverters.stringToList(_tmp_10);
              _tmpOffline = new OfflineEntity(_tmpFolder,_tmpName_2,_tmpBucket,_tmpExtension);
            } else {
              _tmpOffline = null;
            }
            final UserInfoEntity _tmpUserInfo;
            // As elsewhere, any non-null user-info or schedule column makes the user-info object
            // non-null.
            if (!(_cursor.isNull(_cursorIndexOfSavedList) && _cursor.isNull(_cursorIndexOfFavorite) && _cursor.isNull(_cursorIndexOfLastTaken) && _cursor.isNull(_cursorIndexOfPlayable_1) && _cursor.isNull(_cursorIndexOfTimesTaken) && _cursor.isNull(_cursorIndexOfCompleted_1) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfId_2))) {
              final List<String> _tmpSavedList;
              final String _tmp_11;
              _tmp_11 = _cursor.getString(_cursorIndexOfSavedList);
              _tmpSavedList = __listStringTypeConverters.stringToList(_tmp_11);
              final Boolean _tmpFavorite;
              final Integer _tmp_12;
              if (_cursor.isNull(_cursorIndexOfFavorite)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getInt(_cursorIndexOfFavorite);
              }
              if (_tmp_12 == null) {
                _tmpFavorite = null;
              } else {
                _tmpFavorite = _tmp_12 != 0;
              }
              final DateTime _tmpLastTaken;
              final String _tmp_13;
              _tmp_13 = _cursor.getString(_cursorIndexOfLastTaken);
              _tmpLastTaken = __jodaTimeTypeConverters.stringToDate(_tmp_13);
              final Boolean _tmpPlayable_1;
              final Integer _tmp_14;
              if (_cursor.isNull(_cursorIndexOfPlayable_1)) {
                _tmp_14 = null;
              } else {
                _tmp_14 = _cursor.getInt(_cursorIndexOfPlayable_1);
              }
              if (_tmp_14 == null) {
                _tmpPlayable_1 = null;
              } else {
                _tmpPlayable_1 = _tmp_14 != 0;
              }
              final Integer _tmpTimesTaken;
              if (_cursor.isNull(_cursorIndexOfTimesTaken)) {
                _tmpTimesTaken = null;
              } else {
                _tmpTimesTaken = _cursor.getInt(_cursorIndexOfTimesTaken);
              }
              final Boolean _tmpCompleted_1;
              final Integer _tmp_15;
              if (_cursor.isNull(_cursorIndexOfCompleted_1)) {
                _tmp_15 = null;
              } else {
                _tmp_15 = _cursor.getInt(_cursorIndexOfCompleted_1);
              }
              if (_tmp_15 == null) {
                _tmpCompleted_1 = null;
              } else {
                _tmpCompleted_1 = _tmp_15 != 0;
              }
              final ScheduleEntity _tmpSchedule;
              if (!(_cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfId_2))) {
                final String _tmpTimestamp;
                _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
                final String _tmpId_2;
                _tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
                _tmpSchedule = new ScheduleEntity(_tmpTimestamp,_tmpId_2);
              } else {
                _tmpSchedule = null;
              }
              _tmpUserInfo = new UserInfoEntity(_tmpSavedList,_tmpFavorite,_tmpLastTaken,_tmpPlayable_1,_tmpTimesTaken,_tmpCompleted_1,_tmpSchedule);
            } else {
              _tmpUserInfo = null;
            }
            // Same positional constructor call as in getAllOfflineWorkouts; both must change
            // together when `OfflineWorkout` gains or reorders fields.
            _item = new OfflineWorkout(_tmpId,_tmpMusicGenres,_tmpSubtitle,_tmpName,_tmpDescription,_tmpDifficulty,_tmpType,_tmpDisplayTypeName,_tmpCalories,_tmpDuration,_tmpStreamUrl,_tmpLicenseLimited,_tmpRecent,_tmpTrainer,_tmpImages,_tmpHideInAssociatedCategory,_tmpHidden,_tmpIncline,_tmpSpeed,_tmpDistance,_tmpResistance,_tmpOffline,_tmpUserInfo,_tmpOfflineUrl,_tmpPosition,_tmpUsedFiltered,_tmpOfflineSize,_tmpTransferId,_tmpTempUrl,_tmpHeaderText,_tmpParentType,_tmpParentId,_tmpParentName,_tmpStageTitle,_tmpStageIndex,_tmpProgramId,_tmpPlayable,_tmpCompleted,_tmpOfflineMusicUrl,_tmpOfflineVoiceUrl,_tmpIsFreemium,_tmpMoves,_tmpHasMoves,_tmpRating,_tmpRatingCount,_tmpAttributionType,_tmpAttributionId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object stays bound to this callable for as long as the Flowable keeps it, since
      // every re-run needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up one workout by id; the Maybe emits the decoded workout, or completes empty when no
   * row matches, because a null result from fromCallable's callable completes the Maybe without a
   * value.
   */
  @Override
  public Maybe<OfflineWorkout> getOfflineWorkout(String workoutId) {
    // LIMIT 1 caps the result at one row even if several rows shared an id.
    final String _sql = "SELECT * FROM offlineWorkouts WHERE id = ? LIMIT 1";
    // One argument slot is acquired to match the single placeholder in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound immediately, before the Maybe is created, so the query captured by the
    // callable already carries it; a null id makes `id = NULL`, which matches nothing, giving an
    // empty Maybe.
    if (workoutId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workoutId);
    }
    return Maybe.fromCallable(new Callable<OfflineWorkout>() {
      @Override
      public OfflineWorkout call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfMusicGenres = _cursor.getColumnIndexOrThrow("musicGenres");
          final int _cursorIndexOfSubtitle = _cursor.getColumnIndexOrThrow("subtitle");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfDifficulty = _cursor.getColumnIndexOrThrow("difficulty");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfDisplayTypeName = _cursor.getColumnIndexOrThrow("displayTypeName");
          final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfStreamUrl = _cursor.getColumnIndexOrThrow("streamUrl");
          final int _cursorIndexOfLicenseLimited = _cursor.getColumnIndexOrThrow("licenseLimited");
          final int _cursorIndexOfRecent = _cursor.getColumnIndexOrThrow("recent");
          final int _cursorIndexOfHideInAssociatedCategory = _cursor.getColumnIndexOrThrow("hideInAssociatedCategory");
          final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("hidden");
          final int _cursorIndexOfIncline = _cursor.getColumnIndexOrThrow("incline");
          final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
          final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
          final int _cursorIndexOfResistance = _cursor.getColumnIndexOrThrow("resistance");
          final int _cursorIndexOfOfflineUrl = _cursor.getColumnIndexOrThrow("offlineUrl");
          final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
          final int _cursorIndexOfUsedFiltered = _cursor.getColumnIndexOrThrow("usedFiltered");
          final int _cursorIndexOfOfflineSize = _cursor.getColumnIndexOrThrow("offlineSize");
          final int _cursorIndexOfTransferId = _cursor.getColumnIndexOrThrow("transferId");
          final int _cursorIndexOfTempUrl = _cursor.getColumnIndexOrThrow("tempUrl");
          final int _cursorIndexOfHeaderText = _cursor.getColumnIndexOrThrow("headerText");
          final int _cursorIndexOfParentType = _cursor.getColumnIndexOrThrow("parentType");
          final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
          final int _cursorIndexOfParentName = _cursor.getColumnIndexOrThrow("parentName");
          final int _cursorIndexOfStageTitle = _cursor.getColumnIndexOrThrow("stageTitle");
          final int _cursorIndexOfStageIndex = _cursor.getColumnIndexOrThrow("stageIndex");
          final int _cursorIndexOfProgramId = _cursor.getColumnIndexOrThrow("programId");
          final int _cursorIndexOfPlayable = _cursor.getColumnIndexOrThrow("playable");
          final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("completed");
          final int _cursorIndexOfOfflineMusicUrl = _cursor.getColumnIndexOrThrow("offlineMusicUrl");
          final int _cursorIndexOfOfflineVoiceUrl = _cursor.getColumnIndexOrThrow("offlineVoiceUrl");
          final int _cursorIndexOfIsFreemium = _cursor.getColumnIndexOrThrow("isFreemium");
          final int _cursorIndexOfMoves = _cursor.getColumnIndexOrThrow("moves");
          final int _cursorIndexOfHasMoves = _cursor.getColumnIndexOrThrow("hasMoves");
          final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
          final int _cursorIndexOfRatingCount = _cursor.getColumnIndexOrThrow("ratingCount");
          final int _cursorIndexOfAttributionType = _cursor.getColumnIndexOrThrow("attributionType");
          final int _cursorIndexOfAttributionId = _cursor.getColumnIndexOrThrow("attributionId");
          final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("trainer_id");
          final int _cursorIndexOfName_1 = _cursor.getColumnIndexOrThrow("trainer_name");
          final int _cursorIndexOfHeadshot = _cursor.getColumnIndexOrThrow("trainer_headshot");
          final int _cursorIndexOfBodyshot = _cursor.getColumnIndexOrThrow("trainer_bodyshot");
          final int _cursorIndexOfBio = _cursor.getColumnIndexOrThrow("trainer_bio");
          final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("trainer_key");
          final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("trainer_displayName");
          final int _cursorIndexOfSubtitle_1 = _cursor.getColumnIndexOrThrow("trainer_subtitle");
          final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("images_icon");
          final int _cursorIndexOfAverageColor = _cursor.getColumnIndexOrThrow("images_averageColor");
          final int _cursorIndexOfBackground = _cursor.getColumnIndexOrThrow("images_background");
          final int _cursorIndexOfExpandedBackground = _cursor.getColumnIndexOrThrow("images_expandedBackground");
          final int _cursorIndexOfShareable = _cursor.getColumnIndexOrThrow("images_shareable");
          final int _cursorIndexOfFolder = _cursor.getColumnIndexOrThrow("offline_folder");
          final int _cursorIndexOfName_2 = _cursor.getColumnIndexOrThrow("offline_name");
          final int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("offline_bucket");
          final int _cursorIndexOfExtension = _cursor.getColumnIndexOrThrow("offline_extension");
          final int _cursorIndexOfSavedList = _cursor.getColumnIndexOrThrow("userinfo_savedList");
          final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("userinfo_favorite");
          final int _cursorIndexOfLastTaken = _cursor.getColumnIndexOrThrow("userinfo_lastTaken");
          final int _cursorIndexOfPlayable_1 = _cursor.getColumnIndexOrThrow("userinfo_playable");
          final int _cursorIndexOfTimesTaken = _cursor.getColumnIndexOrThrow("userinfo_timesTaken");
          final int _cursorIndexOfCompleted_1 = _cursor.getColumnIndexOrThrow("userinfo_completed");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("userinfo_timestamp");
          final int _cursorIndexOfId_2 = _cursor.getColumnIndexOrThrow("userinfo_id");
          final OfflineWorkout _result;
          // moveToFirst returns false on an empty result, which sends control to the null branch
          // instead of decoding.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final List<MusicGenreEntity> _tmpMusicGenres;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfMusicGenres);
            _tmpMusicGenres = __listMusicGenreTypeConverters.stringToGenres(_tmp);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final Integer _tmpDifficulty;
            if (_cursor.isNull(_cursorIndexOfDifficulty)) {
              _tmpDifficulty = null;
            } else {
              _tmpDifficulty = _cursor.getInt(_cursorIndexOfDifficulty);
            }
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpDisplayTypeName;
            _tmpDisplayTypeName = _cursor.getString(_cursorIndexOfDisplayTypeName);
            final Double _tmpCalories;
            if (_cursor.isNull(_cursorIndexOfCalories)) {
              _tmpCalories = null;
            } else {
              _tmpCalories = _cursor.getDouble(_cursorIndexOfCalories);
            }
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            final String _tmpStreamUrl;
            _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            final Boolean _tmpLicenseLimited;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLicenseLimited)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfLicenseLimited);
            }
            if (_tmp_1 == null) {
              _tmpLicenseLimited = null;
            } else {
              _tmpLicenseLimited = _tmp_1 != 0;
            }
            final Boolean _tmpRecent;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRecent)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfRecent);
            }
            if (_tmp_2 == null) {
              _tmpRecent = null;
            } else {
              _tmpRecent = _tmp_2 != 0;
            }
            final Boolean _tmpHideInAssociatedCategory;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfHideInAssociatedCategory)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfHideInAssociatedCategory);
            }
            if (_tmp_3 == null) {
              _tmpHideInAssociatedCategory = null;
            } else {
              _tmpHideInAssociatedCategory = _tmp_3 != 0;
            }
            final Boolean _tmpHidden;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfHidden)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfHidden);
            }
            if (_tmp_4 == null) {
              _tmpHidden = null;
            } else {
              _tmpHidden = _tmp_4 != 0;
            }
            final Double _tmpIncline;
            if (_cursor.isNull(_cursorIndexOfIncline)) {
              _tmpIncline = null;
            } else {
              _tmpIncline = _cursor.getDouble(_cursorIndexOfIncline);
            }
            final Double _tmpSpeed;
            if (_cursor.isNull(_cursorIndexOfSpeed)) {
              _tmpSpeed = null;
            } else {
              _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
            }
            final Double _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            }
            final Double _tmpResistance;
            if (_cursor.isNull(_cursorIndexOfResistance)) {
              _tmpResistance = null;
            } else {
              _tmpResistance = _cursor.getDouble(_cursorIndexOfResistance);
            }
            final String _tmpOfflineUrl;
            _tmpOfflineUrl = _cursor.getString(_cursorIndexOfOfflineUrl);
            final Integer _tmpPosition;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null;
            } else {
              _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            }
            final Boolean _tmpUsedFiltered;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfUsedFiltered)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfUsedFiltered);
            }
            if (_tmp_5 == null) {
              _tmpUsedFiltered = null;
            } else {
              _tmpUsedFiltered = _tmp_5 != 0;
            }
            final Long _tmpOfflineSize;
            if (_cursor.isNull(_cursorIndexOfOfflineSize)) {
              _tmpOfflineSize = null;
            } else {
              _tmpOfflineSize = _cursor.getLong(_cursorIndexOfOfflineSize);
            }
            final Integer _tmpTransferId;
            if (_cursor.isNull(_cursorIndexOfTransferId)) {
              _tmpTransferId = null;
            } else {
              _tmpTransferId = _cursor.getInt(_cursorIndexOfTransferId);
            }
            final String _tmpTempUrl;
            _tmpTempUrl = _cursor.getString(_cursorIndexOfTempUrl);
            final String _tmpHeaderText;
            _tmpHeaderText = _cursor.getString(_cursorIndexOfHeaderText);
            final String _tmpParentType;
            _tmpParentType = _cursor.getString(_cursorIndexOfParentType);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            final String _tmpParentName;
            _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
            final String _tmpStageTitle;
            _tmpStageTitle = _cursor.getString(_cursorIndexOfStageTitle);
            final Integer _tmpStageIndex;
            if (_cursor.isNull(_cursorIndexOfStageIndex)) {
              _tmpStageIndex = null;
            } else {
              _tmpStageIndex = _cursor.getInt(_cursorIndexOfStageIndex);
            }
            final String _tmpProgramId;
            _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
            final Boolean _tmpPlayable;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPlayable)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfPlayable);
            }
            if (_tmp_6 == null) {
              _tmpPlayable = null;
            } else {
              _tmpPlayable = _tmp_6 != 0;
            }
            final Boolean _tmpCompleted;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfCompleted)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfCompleted);
            }
            if (_tmp_7 == null) {
              _tmpCompleted = null;
            } else {
              _tmpCompleted = _tmp_7 != 0;
            }
            final String _tmpOfflineMusicUrl;
            _tmpOfflineMusicUrl = _cursor.getString(_cursorIndexOfOfflineMusicUrl);
            final String _tmpOfflineVoiceUrl;
            _tmpOfflineVoiceUrl = _cursor.getString(_cursorIndexOfOfflineVoiceUrl);
            final Boolean _tmpIsFreemium;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfIsFreemium)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfIsFreemium);
            }
            if (_tmp_8 == null) {
              _tmpIsFreemium = null;
            } else {
              _tmpIsFreemium = _tmp_8 != 0;
            }
            final String _tmpMoves;
            _tmpMoves = _cursor.getString(_cursorIndexOfMoves);
            final Boolean _tmpHasMoves;
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfHasMoves)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfHasMoves);
            }
            if (_tmp_9 == null) {
              _tmpHasMoves = null;
            } else {
              _tmpHasMoves = _tmp_9 != 0;
            }
            final Double _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            }
            final Integer _tmpRatingCount;
            if (_cursor.isNull(_cursorIndexOfRatingCount)) {
              _tmpRatingCount = null;
            } else {
              _tmpRatingCount = _cursor.getInt(_cursorIndexOfRatingCount);
            }
            final String _tmpAttributionType;
            _tmpAttributionType = _cursor.getString(_cursorIndexOfAttributionType);
            final String _tmpAttributionId;
            _tmpAttributionId = _cursor.getString(_cursorIndexOfAttributionId);
            final TrainerEntity _tmpTrainer;
            // The trainer rule matches the list readers, so a single-row lookup and the list
            // queries decode the same row identically.
            if (!(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfHeadshot) && _cursor.isNull(_cursorIndexOfBodyshot) && _cursor.isNull(_cursorIndexOfBio) && _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfSubtitle_1))) {
              final String _tmpId_1;
              _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
              final String _tmpName_1;
              _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
              final String _tmpHeadshot;
              _tmpHeadshot = _cursor.getString(_cursorIndexOfHeadshot);
              final String _tmpBodyshot;
              _tmpBodyshot = _cursor.getString(_cursorIndexOfBodyshot);
              final String _tmpBio;
              _tmpBio = _cursor.getString(_cursorIndexOfBio);
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
              final String _tmpDisplayName;
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
              final String _tmpSubtitle_1;
              _tmpSubtitle_1 = _cursor.getString(_cursorIndexOfSubtitle_1);
              _tmpTrainer = new TrainerEntity(_tmpId_1,_tmpName_1,_tmpHeadshot,_tmpBodyshot,_tmpBio,_tmpKey,_tmpDisplayName,_tmpSubtitle_1);
            } else {
              _tmpTrainer = null;
            }
            final ImagesEntity _tmpImages;
            if (!(_cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfAverageColor) && _cursor.isNull(_cursorIndexOfBackground) && _cursor.isNull(_cursorIndexOfExpandedBackground) && _cursor.isNull(_cursorIndexOfShareable))) {
              final String _tmpIcon;
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
              final String _tmpAverageColor;
              _tmpAverageColor = _cursor.getString(_cursorIndexOfAverageColor);
              final String _tmpBackground;
              _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
              final String _tmpExpandedBackground;
              _tmpExpandedBackground = _cursor.getString(_cursorIndexOfExpandedBackground);
              final String _tmpShareable;
              _tmpShareable = _cursor.getString(_cursorIndexOfShareable);
              _tmpImages = new ImagesEntity(_tmpIcon,_tmpAverageColor,_tmpBackground,_tmpExpandedBackground,_tmpShareable);
            } else {
              _tmpImages = null;
            }
            final OfflineEntity _tmpOffline;
            if (!(_cursor.isNull(_cursorIndexOfFolder) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfBucket) && _cursor.isNull(_cursorIndexOfExtension))) {
              final String _tmpFolder;
              _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
              final String _tmpName_2;
              _tmpName_2 = _cursor.getString(_cursorIndexOfName_2);
              final String _tmpBucket;
              _tmpBucket = _cursor.getString(_cursorIndexOfBucket);
              final List<String> _tmpExtension;
              final String _tmp_10;
              _tmp_10 = _cursor.getString(_cursorIndexOfExtension);
              _tmpExtension = __listStringTypeConverters.stringToList(_tmp_10);
              _tmpOffline = new OfflineEntity(_tmpFolder,_tmpName_2,_tmpBucket,_tmpExtension);
            } else {
              _tmpOffline = null;
            }
            final UserInfoEntity _tmpUserInfo;
            if (!(_cursor.isNull(_cursorIndexOfSavedList) && _cursor.isNull(_cursorIndexOfFavorite) && _cursor.isNull(_cursorIndexOfLastTaken) && _cursor.isNull(_cursorIndexOfPlayable_1) && _cursor.isNull(_cursorIndexOfTimesTaken) && _cursor.isNull(_cursorIndexOfCompleted_1) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfId_2))) {
              final List<String> _tmpSavedList;
              final String _tmp_11;
              _tmp_11 = _cursor.getString(_cursorIndexOfSavedList);
              _tmpSavedList = __listStringTypeConverters.stringToList(_tmp_11);
              final Boolean _tmpFavorite;
              final Integer _tmp_12;
              if (_cursor.isNull(_cursorIndexOfFavorite)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getInt(_cursorIndexOfFavorite);
              }
              if (_tmp_12 == null) {
                _tmpFavorite = null;
              } else {
                _tmpFavorite = _tmp_12 != 0;
              }
              final DateTime _tmpLastTaken;
              final String _tmp_13;
              _tmp_13 = _cursor.getString(_cursorIndexOfLastTaken);
              _tmpLastTaken = __jodaTimeTypeConverters.stringToDate(_tmp_13);
              final Boolean _tmpPlayable_1;
              final Integer _tmp_14;
              if (_cursor.isNull(_cursorIndexOfPlayable_1)) {
                _tmp_14 = null;
              } else {
                _tmp_14 = _cursor.getInt(_cursorIndexOfPlayable_1);
              }
              if (_tmp_14 == null) {
                _tmpPlayable_1 = null;
              } else {
                _tmpPlayable_1 = _tmp_14 != 0;
              }
              final Integer _tmpTimesTaken;
              if (_cursor.isNull(_cursorIndexOfTimesTaken)) {
                _tmpTimesTaken = null;
              } else {
                _tmpTimesTaken = _cursor.getInt(_cursorIndexOfTimesTaken);
              }
              final Boolean _tmpCompleted_1;
              final Integer _tmp_15;
              if (_cursor.isNull(_cursorIndexOfCompleted_1)) {
                _tmp_15 = null;
              } else {
                _tmp_15 = _cursor.getInt(_cursorIndexOfCompleted_1);
              }
              if (_tmp_15 == null) {
                _tmpCompleted_1 = null;
              } else {
                _tmpCompleted_1 = _tmp_15 != 0;
              }
              final ScheduleEntity _tmpSchedule;
              if (!(_cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfId_2))) {
                final String _tmpTimestamp;
                _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
                final String _tmpId_2;
                _tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
                _tmpSchedule = new ScheduleEntity(_tmpTimestamp,_tmpId_2);
              } else {
                _tmpSchedule = null;
              }
              _tmpUserInfo = new UserInfoEntity(_tmpSavedList,_tmpFavorite,_tmpLastTaken,_tmpPlayable_1,_tmpTimesTaken,_tmpCompleted_1,_tmpSchedule);
            } else {
              _tmpUserInfo = null;
            }
            // The result is built once from the first row; no loop is needed because the query
            // returns at most one row.
            _result = new OfflineWorkout(_tmpId,_tmpMusicGenres,_tmpSubtitle,_tmpName,_tmpDescription,_tmpDifficulty,_tmpType,_tmpDisplayTypeName,_tmpCalories,_tmpDuration,_tmpStreamUrl,_tmpLicenseLimited,_tmpRecent,_tmpTrainer,_tmpImages,_tmpHideInAssociatedCategory,_tmpHidden,_tmpIncline,_tmpSpeed,_tmpDistance,_tmpResistance,_tmpOffline,_tmpUserInfo,_tmpOfflineUrl,_tmpPosition,_tmpUsedFiltered,_tmpOfflineSize,_tmpTransferId,_tmpTempUrl,_tmpHeaderText,_tmpParentType,_tmpParentId,_tmpParentName,_tmpStageTitle,_tmpStageIndex,_tmpProgramId,_tmpPlayable,_tmpCompleted,_tmpOfflineMusicUrl,_tmpOfflineVoiceUrl,_tmpIsFreemium,_tmpMoves,_tmpHasMoves,_tmpRating,_tmpRatingCount,_tmpAttributionType,_tmpAttributionId);
          } else {
            // A null here makes the Maybe complete without emitting, which is how "no such
            // workout" reaches the caller.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on garbage collection like the other readers, so each subscription re-runs the
      // query with the same bound id.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Fetches just the offline URL of one workout without decoding the whole row; the Maybe is empty
   * both when no row matches and when the row's `offlineUrl` is NULL, and callers cannot tell
   * these two apart.
   */
  @Override
  public Maybe<String> getOfflineUrl(String workoutId) {
    // Unlike getOfflineWorkout there is no LIMIT, but only the first row is read below, so any
    // further rows would be ignored.
    final String _sql = "SELECT offlineUrl FROM offlineWorkouts WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (workoutId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workoutId);
    }
    return Maybe.fromCallable(new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final String _result;
          // On no match, moveToFirst fails and the result stays null, giving an empty Maybe.
          if(_cursor.moveToFirst()) {
            // Column 0 is the only selected column, so no name lookup is needed; getString returns
            // null for a NULL value.
            _result = _cursor.getString(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same single-column pattern for the offline music URL; a NULL column and a missing row both
   * produce an empty Maybe.
   */
  @Override
  public Maybe<String> getOfflineMusicUrl(String workoutId) {
    final String _sql = "SELECT offlineMusicUrl FROM offlineWorkouts WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (workoutId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workoutId);
    }
    return Maybe.fromCallable(new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            // Reads the one selected column by position 0; a NULL value becomes null and the Maybe
            // completes empty.
            _result = _cursor.getString(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same single-column pattern for the offline voice URL, keyed by workout id; the id is bound
   * before the Maybe is built.
   */
  @Override
  public Maybe<String> getOfflineVoiceUrl(String workoutId) {
    final String _sql = "SELECT offlineVoiceUrl FROM offlineWorkouts WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (workoutId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workoutId);
    }
    return Maybe.fromCallable(new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            // Only the first row's value is used; with no row or a NULL voice URL the caller
            // receives an empty Maybe.
            _result = _cursor.getString(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads only the transfer id of one workout as an `Integer`; the Maybe is empty when no row
   * matches and also when the stored transfer id is NULL.
   */
  @Override
  public Maybe<Integer> getTransferId(String workoutId) {
    final String _sql = "SELECT transferId FROM offlineWorkouts WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (workoutId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workoutId);
    }
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // isNull is checked before getInt because getInt would turn NULL into 0, which callers
            // would mistake for a real transfer id of 0.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            // No matching row leaves the result null, and the Maybe then completes without a
            // value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query with its bound id is returned to Room's pool only when this callable is
      // collected, keeping it available for repeated subscriptions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
