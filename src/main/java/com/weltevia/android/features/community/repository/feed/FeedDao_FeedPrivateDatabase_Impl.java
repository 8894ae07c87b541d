/*
 * Stores feed posts in one SQLite table named feed through Room. Each FeedItem, with its nested
 * header, photo, body, nudge action and two button counters, is flattened into 39 columns on write
 * and rebuilt into nested objects on read. Writes go through an insertion adapter, an update
 * adapter or two shared delete statements, and each write runs in its own transaction on the
 * RoomDatabase given to the constructor. Reads return paging DataSource factories whose data
 * sources fetch limit-offset windows of a SELECT and map each cursor row back to a FeedItem. One
 * set of converter instances serves both directions, and a nested object whose columns are all
 * NULL is read back as null.
 */
package com.weltevia.android.features.community.repository.feed;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weltevia.android.features.common.data.models.ActionType;
import com.weltevia.android.features.common.data.models.ActionTypeConverter;
import com.weltevia.android.features.common.data.models.CtaAction;
import com.weltevia.android.features.community.repository.Body;
import com.weltevia.android.features.community.repository.Buttons;
import com.weltevia.android.features.community.repository.Confetti;
import com.weltevia.android.features.community.repository.FeedItem;
import com.weltevia.android.features.community.repository.Header;
import com.weltevia.android.features.community.repository.ListOverflowTypeConverters;
import com.weltevia.android.features.community.repository.ListTagItemTypeConverters;
import com.weltevia.android.features.community.repository.LogginContextConverter;
import com.weltevia.android.features.community.repository.Nudge;
import com.weltevia.android.features.community.repository.Overflow;
import com.weltevia.android.features.community.repository.Photo;
import com.weltevia.android.features.community.repository.PhotoBg;
import com.weltevia.android.features.community.repository.UserTagItemTypeConverters;
import com.weltevia.android.features.programs.TagItem;
import com.weltevia.android.features.programs.UserTagItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements FeedDao with one RoomDatabase plus adapters and shared statements that the
 * constructor builds once and every call then reuses. The suppression covers the unchecked calls
 * made on the raw adapter field types.
 */
@SuppressWarnings("unchecked")
public final class FeedDao_FeedPrivateDatabase_Impl implements FeedDao {
  /**
   * Database that every statement, transaction and data source here runs against. Its invalidation
   * tracking is what lets the paging sources notice writes to the feed table.
   */
  private final RoomDatabase __db;

  /**
   * Writes FeedItems with INSERT OR REPLACE. If a new row conflicts with an existing one on a
   * unique key, SQLite replaces the old row instead of failing the insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFeedItem;

  /**
   * Overwrites one existing row, chosen by the trailing id parameter, with all 39 column values of
   * an item.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFeedItem;

  /**
   * Reusable delete-by-id statement. Every acquire must be paired with a release so the one
   * compiled statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePost;

  /**
   * Reusable statement that removes every row of the feed table.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearDb;

  /**
   * Converts the logging-context map to a single string column and back. Both bind methods call
   * its toString and both row readers call its toObject.
   */
  private final LogginContextConverter __logginContextConverter = new LogginContextConverter();

  /**
   * Converts the header's overflow list to one string column and back.
   */
  private final ListOverflowTypeConverters __listOverflowTypeConverters = new ListOverflowTypeConverters();

  /**
   * Converts the body's TagItem list to a string column and back.
   */
  private final ListTagItemTypeConverters __listTagItemTypeConverters = new ListTagItemTypeConverters();

  /**
   * Converts the body's UserTagItem list to a string column and back.
   */
  private final UserTagItemTypeConverters __userTagItemTypeConverters = new UserTagItemTypeConverters();

  /**
   * Maps the action's ActionType to the integer stored in the action type column and back.
   */
  private final ActionTypeConverter __actionTypeConverter = new ActionTypeConverter();

  /**
   * Only stores the database and builds the adapters and statements; no SQL runs here. Each
   * statement's SQL comes from its createQuery and is compiled on demand by Room.
   */
  public FeedDao_FeedPrivateDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter for FeedItem. Its bind method must fill parameters in exactly the order
    // createQuery lists the columns.
    this.__insertionAdapterOfFeedItem = new EntityInsertionAdapter<FeedItem>(__db) {
      // The column order below fixes every bind index: id is 1, userId 2, isOwn 3 and logging
      // context 4. The header takes 5–9, the photo 10–16 with its background at 13–16, and the
      // body 17–35 with the nudge action at 21–35. The two counters take 36–39. Adding or moving a
      // column means renumbering every later index in both bind methods.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `feed`(`id`,`userId`,`isOwn`,`loggingContext`,`header_verifiedIconUrl`,`header_title`,`header_timestamp`,`header_image`,`header_overflow`,`photo_type`,`photo_title`,`photo_subtitle`,`photo_background_image`,`photo_background_imageWidth`,`photo_background_imageHeight`,`photo_background_color`,`body_title`,`body_description`,`body_tags`,`body_userTags`,`body_nudge_action_type`,`body_nudge_action_categoryId`,`body_nudge_action_subCategoryId`,`body_nudge_action_trainerId`,`body_nudge_action_programId`,`body_nudge_action_workoutId`,`body_nudge_action_challengeId`,`body_nudge_action_bucketId`,`body_nudge_action_searchId`,`body_nudge_action_listId`,`body_nudge_action_activityId`,`body_nudge_action_statType`,`body_nudge_action_url`,`body_nudge_action_quickfindQueryString`,`body_nudge_action_showsBackgroundOnLoad`,`buttons_confetti_count`,`buttons_confetti_existingReactionId`,`buttons_comment_count`,`buttons_comment_existingReactionId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 39 parameters for one item by walking the nested objects depth-first. Every
      // branch binds either a value or NULL to each index it owns, so when the adapter reuses this
      // statement across a list, no parameter keeps a value from the previous item.
      @Override
      public void bind(SupportSQLiteStatement stmt, FeedItem value) {
        // A null id is bound as NULL rather than skipped. Whether the table accepts that row
        // depends on the table's own constraints.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        final int _tmp;
        // isOwn is stored as an integer flag: 1 for true, 0 for false. The readers treat any
        // non-zero value as true.
        _tmp = value.isOwn() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final String _tmp_1;
        // The converter turns the map into one string. If it returns null, column 4 is stored as
        // NULL.
        _tmp_1 = __logginContextConverter.toString(value.getLoggingContext());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        // Each nested group is read once into a local, then tested for null before any of its
        // getters are called.
        final Header _tmpHeader = value.getHeader();
        // A missing header nulls all five header columns. That all-NULL pattern is exactly what
        // the readers turn back into a null Header.
        if (_tmpHeader != null) {
          if (_tmpHeader.getVerifiedIconUrl() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpHeader.getVerifiedIconUrl());
          }
          if (_tmpHeader.getTitle() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpHeader.getTitle());
          }
          if (_tmpHeader.getTimestamp() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpHeader.getTimestamp());
          }
          if (_tmpHeader.getImage() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpHeader.getImage());
          }
          final String _tmp_2;
          // The overflow list is serialized to one string for parameter 9, and a null result
          // becomes NULL.
          _tmp_2 = __listOverflowTypeConverters.overflowToString(_tmpHeader.getOverflow());
          if (_tmp_2 == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmp_2);
          }
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
        }
        // The photo owns parameters 10–16. Its nested background owns the last four of those.
        final Photo _tmpPhoto = value.getPhoto();
        if (_tmpPhoto != null) {
          if (_tmpPhoto.getType() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpPhoto.getType());
          }
          if (_tmpPhoto.getTitle() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpPhoto.getTitle());
          }
          if (_tmpPhoto.getSubtitle() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpPhoto.getSubtitle());
          }
          // The background is nested inside the photo. A photo without a background still writes
          // NULL to 13–16, while a missing photo nulls all of 10–16 in the outer else.
          final PhotoBg _tmpBackground = _tmpPhoto.getBackground();
          if (_tmpBackground != null) {
            if (_tmpBackground.getImage() == null) {
              stmt.bindNull(13);
            } else {
              stmt.bindString(13, _tmpBackground.getImage());
            }
            // Width and height are boxed Integers. The null check keeps an absent size as NULL,
            // where unboxing a null for bindLong would throw.
            if (_tmpBackground.getImageWidth() == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindLong(14, _tmpBackground.getImageWidth());
            }
            if (_tmpBackground.getImageHeight() == null) {
              stmt.bindNull(15);
            } else {
              stmt.bindLong(15, _tmpBackground.getImageHeight());
            }
            if (_tmpBackground.getColor() == null) {
              stmt.bindNull(16);
            } else {
              stmt.bindString(16, _tmpBackground.getColor());
            }
          } else {
            stmt.bindNull(13);
            stmt.bindNull(14);
            stmt.bindNull(15);
            stmt.bindNull(16);
          }
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
        // The body owns parameters 17–35. The nudge action fills 21–35 of that range.
        final Body _tmpBody = value.getBody();
        if (_tmpBody != null) {
          if (_tmpBody.getTitle() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpBody.getTitle());
          }
          if (_tmpBody.getDescription() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpBody.getDescription());
          }
          final String _tmp_3;
          // Tags and user tags are each serialized by their own converter into parameters 19 and
          // 20.
          _tmp_3 = __listTagItemTypeConverters.tagsToString(_tmpBody.getTags());
          if (_tmp_3 == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmp_3);
          }
          final String _tmp_4;
          _tmp_4 = __userTagItemTypeConverters.tagsToString(_tmpBody.getUserTags());
          if (_tmp_4 == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmp_4);
          }
          // The nudge contributes only through its action. A nudge with no action and a missing
          // nudge both write NULL to 21–35, so the readers return a null Nudge in both cases.
          final Nudge _tmpNudge = _tmpBody.getNudge();
          if (_tmpNudge != null) {
            final CtaAction _tmpAction = _tmpNudge.getAction();
            if (_tmpAction != null) {
              final Integer _tmp_5;
              // The type is converted to an integer and bound with no null branch, so column 21
              // holds a number whenever an action is present.
              _tmp_5 = __actionTypeConverter.actionTypeToInt(_tmpAction.getType());
              stmt.bindLong(21, _tmp_5);
              if (_tmpAction.getCategoryId() == null) {
                stmt.bindNull(22);
              } else {
                stmt.bindString(22, _tmpAction.getCategoryId());
              }
              if (_tmpAction.getSubCategoryId() == null) {
                stmt.bindNull(23);
              } else {
                stmt.bindString(23, _tmpAction.getSubCategoryId());
              }
              if (_tmpAction.getTrainerId() == null) {
                stmt.bindNull(24);
              } else {
                stmt.bindString(24, _tmpAction.getTrainerId());
              }
              if (_tmpAction.getProgramId() == null) {
                stmt.bindNull(25);
              } else {
                stmt.bindString(25, _tmpAction.getProgramId());
              }
              if (_tmpAction.getWorkoutId() == null) {
                stmt.bindNull(26);
              } else {
                stmt.bindString(26, _tmpAction.getWorkoutId());
              }
              if (_tmpAction.getChallengeId() == null) {
                stmt.bindNull(27);
              } else {
                stmt.bindString(27, _tmpAction.getChallengeId());
              }
              if (_tmpAction.getBucketId() == null) {
                stmt.bindNull(28);
              } else {
                stmt.bindString(28, _tmpAction.getBucketId());
              }
              if (_tmpAction.getSearchId() == null) {
                stmt.bindNull(29);
              } else {
                stmt.bindString(29, _tmpAction.getSearchId());
              }
              if (_tmpAction.getListId() == null) {
                stmt.bindNull(30);
              } else {
                stmt.bindString(30, _tmpAction.getListId());
              }
              if (_tmpAction.getActivityId() == null) {
                stmt.bindNull(31);
              } else {
                stmt.bindString(31, _tmpAction.getActivityId());
              }
              if (_tmpAction.getStatType() == null) {
                stmt.bindNull(32);
              } else {
                stmt.bindString(32, _tmpAction.getStatType());
              }
              if (_tmpAction.getUrl() == null) {
                stmt.bindNull(33);
              } else {
                stmt.bindString(33, _tmpAction.getUrl());
              }
              if (_tmpAction.getQuickfindQueryString() == null) {
                stmt.bindNull(34);
              } else {
                stmt.bindString(34, _tmpAction.getQuickfindQueryString());
              }
              final Integer _tmp_6;
              // showsBackgroundOnLoad keeps three states: NULL when absent, 1 for true and 0 for
              // false. The readers restore the same three states.
              if (_tmpAction.getShowsBackgroundOnLoad() == null) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _tmpAction.getShowsBackgroundOnLoad() ? 1 : 0;
              }
              if (_tmp_6 == null) {
                stmt.bindNull(35);
              } else {
                stmt.bindLong(35, _tmp_6);
              }
            } else {
              stmt.bindNull(21);
              stmt.bindNull(22);
              stmt.bindNull(23);
              stmt.bindNull(24);
              stmt.bindNull(25);
              stmt.bindNull(26);
              stmt.bindNull(27);
              stmt.bindNull(28);
              stmt.bindNull(29);
              stmt.bindNull(30);
              stmt.bindNull(31);
              stmt.bindNull(32);
              stmt.bindNull(33);
              stmt.bindNull(34);
              stmt.bindNull(35);
            }
          } else {
            stmt.bindNull(21);
            stmt.bindNull(22);
            stmt.bindNull(23);
            stmt.bindNull(24);
            stmt.bindNull(25);
            stmt.bindNull(26);
            stmt.bindNull(27);
            stmt.bindNull(28);
            stmt.bindNull(29);
            stmt.bindNull(30);
            stmt.bindNull(31);
            stmt.bindNull(32);
            stmt.bindNull(33);
            stmt.bindNull(34);
            stmt.bindNull(35);
          }
        } else {
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
        }
        // The two counters share the Confetti type and each owns two parameters: confetti 36–37,
        // comment 38–39.
        final Buttons _tmpButtons = value.getButtons();
        if (_tmpButtons != null) {
          final Confetti _tmpConfetti = _tmpButtons.getConfetti();
          if (_tmpConfetti != null) {
            // The count is bound directly as a number, so any present Confetti makes column 36
            // non-NULL. For example, count 0 with no reaction id writes 0 and NULL, and the
            // readers rebuild Confetti(0, null) instead of dropping it.
            stmt.bindLong(36, _tmpConfetti.getCount());
            if (_tmpConfetti.getExistingReactionId() == null) {
              stmt.bindNull(37);
            } else {
              stmt.bindString(37, _tmpConfetti.getExistingReactionId());
            }
          } else {
            stmt.bindNull(36);
            stmt.bindNull(37);
          }
          // The comment counter reuses the Confetti type and writes its count and reaction id to
          // 38 and 39 the same way.
          final Confetti _tmpComment = _tmpButtons.getComment();
          if (_tmpComment != null) {
            stmt.bindLong(38, _tmpComment.getCount());
            if (_tmpComment.getExistingReactionId() == null) {
              stmt.bindNull(39);
            } else {
              stmt.bindString(39, _tmpComment.getExistingReactionId());
            }
          } else {
            stmt.bindNull(38);
            stmt.bindNull(39);
          }
        } else {
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
        }
      }
    };
    // Update adapter. It binds the same 39 values as the insertion adapter, plus the id again for
    // the WHERE clause.
    this.__updateAdapterOfFeedItem = new EntityDeletionOrUpdateAdapter<FeedItem>(__db) {
      @Override
      public String createQuery() {
        // The SET list uses the same columns in the same order as the insert, and parameter 40
        // sits in the WHERE clause. SET id receives the item's own id, so the matched row keeps
        // its key.
        return "UPDATE OR REPLACE `feed` SET `id` = ?,`userId` = ?,`isOwn` = ?,`loggingContext` = ?,`header_verifiedIconUrl` = ?,`header_title` = ?,`header_timestamp` = ?,`header_image` = ?,`header_overflow` = ?,`photo_type` = ?,`photo_title` = ?,`photo_subtitle` = ?,`photo_background_image` = ?,`photo_background_imageWidth` = ?,`photo_background_imageHeight` = ?,`photo_background_color` = ?,`body_title` = ?,`body_description` = ?,`body_tags` = ?,`body_userTags` = ?,`body_nudge_action_type` = ?,`body_nudge_action_categoryId` = ?,`body_nudge_action_subCategoryId` = ?,`body_nudge_action_trainerId` = ?,`body_nudge_action_programId` = ?,`body_nudge_action_workoutId` = ?,`body_nudge_action_challengeId` = ?,`body_nudge_action_bucketId` = ?,`body_nudge_action_searchId` = ?,`body_nudge_action_listId` = ?,`body_nudge_action_activityId` = ?,`body_nudge_action_statType` = ?,`body_nudge_action_url` = ?,`body_nudge_action_quickfindQueryString` = ?,`body_nudge_action_showsBackgroundOnLoad` = ?,`buttons_confetti_count` = ?,`buttons_confetti_existingReactionId` = ?,`buttons_comment_count` = ?,`buttons_comment_existingReactionId` = ? WHERE `id` = ?";
      }

      // Binds parameters 1–39 exactly like the insertion adapter's bind, then the id again as
      // parameter 40. Any change to the column layout must be mirrored in both bind methods and in
      // both row readers.
      @Override
      public void bind(SupportSQLiteStatement stmt, FeedItem value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        final int _tmp;
        _tmp = value.isOwn() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final String _tmp_1;
        // Uses the same converter instance as the insert path, so an updated logging context is
        // stored in the same string form.
        _tmp_1 = __logginContextConverter.toString(value.getLoggingContext());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        final Header _tmpHeader = value.getHeader();
        if (_tmpHeader != null) {
          if (_tmpHeader.getVerifiedIconUrl() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpHeader.getVerifiedIconUrl());
          }
          if (_tmpHeader.getTitle() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpHeader.getTitle());
          }
          if (_tmpHeader.getTimestamp() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpHeader.getTimestamp());
          }
          if (_tmpHeader.getImage() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpHeader.getImage());
          }
          final String _tmp_2;
          _tmp_2 = __listOverflowTypeConverters.overflowToString(_tmpHeader.getOverflow());
          if (_tmp_2 == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmp_2);
          }
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
        }
        final Photo _tmpPhoto = value.getPhoto();
        if (_tmpPhoto != null) {
          if (_tmpPhoto.getType() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpPhoto.getType());
          }
          if (_tmpPhoto.getTitle() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpPhoto.getTitle());
          }
          if (_tmpPhoto.getSubtitle() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpPhoto.getSubtitle());
          }
          final PhotoBg _tmpBackground = _tmpPhoto.getBackground();
          if (_tmpBackground != null) {
            if (_tmpBackground.getImage() == null) {
              stmt.bindNull(13);
            } else {
              stmt.bindString(13, _tmpBackground.getImage());
            }
            if (_tmpBackground.getImageWidth() == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindLong(14, _tmpBackground.getImageWidth());
            }
            if (_tmpBackground.getImageHeight() == null) {
              stmt.bindNull(15);
            } else {
              stmt.bindLong(15, _tmpBackground.getImageHeight());
            }
            if (_tmpBackground.getColor() == null) {
              stmt.bindNull(16);
            } else {
              stmt.bindString(16, _tmpBackground.getColor());
            }
          } else {
            stmt.bindNull(13);
            stmt.bindNull(14);
            stmt.bindNull(15);
            stmt.bindNull(16);
          }
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
        final Body _tmpBody = value.getBody();
        if (_tmpBody != null) {
          if (_tmpBody.getTitle() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpBody.getTitle());
          }
          if (_tmpBody.getDescription() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpBody.getDescription());
          }
          final String _tmp_3;
          _tmp_3 = __listTagItemTypeConverters.tagsToString(_tmpBody.getTags());
          if (_tmp_3 == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmp_3);
          }
          final String _tmp_4;
          _tmp_4 = __userTagItemTypeConverters.tagsToString(_tmpBody.getUserTags());
          if (_tmp_4 == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmp_4);
          }
          final Nudge _tmpNudge = _tmpBody.getNudge();
          if (_tmpNudge != null) {
            final CtaAction _tmpAction = _tmpNudge.getAction();
            if (_tmpAction != null) {
              final Integer _tmp_5;
              // The action type goes through the same converter as on insert, so the readers can
              // map the stored integer back with intToActionType.
              _tmp_5 = __actionTypeConverter.actionTypeToInt(_tmpAction.getType());
              stmt.bindLong(21, _tmp_5);
              if (_tmpAction.getCategoryId() == null) {
                stmt.bindNull(22);
              } else {
                stmt.bindString(22, _tmpAction.getCategoryId());
              }
              if (_tmpAction.getSubCategoryId() == null) {
                stmt.bindNull(23);
              } else {
                stmt.bindString(23, _tmpAction.getSubCategoryId());
              }
              if (_tmpAction.getTrainerId() == null) {
                stmt.bindNull(24);
              } else {
                stmt.bindString(24, _tmpAction.getTrainerId());
              }
              if (_tmpAction.getProgramId() == null) {
                stmt.bindNull(25);
              } else {
                stmt.bindString(25, _tmpAction.getProgramId());
              }
              if (_tmpAction.getWorkoutId() == null) {
                stmt.bindNull(26);
              } else {
                stmt.bindString(26, _tmpAction.getWorkoutId());
              }
              if (_tmpAction.getChallengeId() == null) {
                stmt.bindNull(27);
              } else {
                stmt.bindString(27, _tmpAction.getChallengeId());
              }
              if (_tmpAction.getBucketId() == null) {
                stmt.bindNull(28);
              } else {
                stmt.bindString(28, _tmpAction.getBucketId());
              }
              if (_tmpAction.getSearchId() == null) {
                stmt.bindNull(29);
              } else {
                stmt.bindString(29, _tmpAction.getSearchId());
              }
              if (_tmpAction.getListId() == null) {
                stmt.bindNull(30);
              } else {
                stmt.bindString(30, _tmpAction.getListId());
              }
              if (_tmpAction.getActivityId() == null) {
                stmt.bindNull(31);
              } else {
                stmt.bindString(31, _tmpAction.getActivityId());
              }
              if (_tmpAction.getStatType() == null) {
                stmt.bindNull(32);
              } else {
                stmt.bindString(32, _tmpAction.getStatType());
              }
              if (_tmpAction.getUrl() == null) {
                stmt.bindNull(33);
              } else {
                stmt.bindString(33, _tmpAction.getUrl());
              }
              if (_tmpAction.getQuickfindQueryString() == null) {
                stmt.bindNull(34);
              } else {
                stmt.bindString(34, _tmpAction.getQuickfindQueryString());
              }
              final Integer _tmp_6;
              if (_tmpAction.getShowsBackgroundOnLoad() == null) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _tmpAction.getShowsBackgroundOnLoad() ? 1 : 0;
              }
              if (_tmp_6 == null) {
                stmt.bindNull(35);
              } else {
                stmt.bindLong(35, _tmp_6);
              }
            } else {
              stmt.bindNull(21);
              stmt.bindNull(22);
              stmt.bindNull(23);
              stmt.bindNull(24);
              stmt.bindNull(25);
              stmt.bindNull(26);
              stmt.bindNull(27);
              stmt.bindNull(28);
              stmt.bindNull(29);
              stmt.bindNull(30);
              stmt.bindNull(31);
              stmt.bindNull(32);
              stmt.bindNull(33);
              stmt.bindNull(34);
              stmt.bindNull(35);
            }
          } else {
            stmt.bindNull(21);
            stmt.bindNull(22);
            stmt.bindNull(23);
            stmt.bindNull(24);
            stmt.bindNull(25);
            stmt.bindNull(26);
            stmt.bindNull(27);
            stmt.bindNull(28);
            stmt.bindNull(29);
            stmt.bindNull(30);
            stmt.bindNull(31);
            stmt.bindNull(32);
            stmt.bindNull(33);
            stmt.bindNull(34);
            stmt.bindNull(35);
          }
        } else {
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
        }
        final Buttons _tmpButtons = value.getButtons();
        if (_tmpButtons != null) {
          final Confetti _tmpConfetti = _tmpButtons.getConfetti();
          if (_tmpConfetti != null) {
            stmt.bindLong(36, _tmpConfetti.getCount());
            if (_tmpConfetti.getExistingReactionId() == null) {
              stmt.bindNull(37);
            } else {
              stmt.bindString(37, _tmpConfetti.getExistingReactionId());
            }
          } else {
            stmt.bindNull(36);
            stmt.bindNull(37);
          }
          final Confetti _tmpComment = _tmpButtons.getComment();
          if (_tmpComment != null) {
            stmt.bindLong(38, _tmpComment.getCount());
            if (_tmpComment.getExistingReactionId() == null) {
              stmt.bindNull(39);
            } else {
              stmt.bindString(39, _tmpComment.getExistingReactionId());
            }
          } else {
            stmt.bindNull(38);
            stmt.bindNull(39);
          }
        } else {
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
        }
        // Parameter 40 selects the row to overwrite. With a null id the WHERE clause compares
        // against NULL, which SQL never counts as equal, so no row is updated.
        if (value.getId() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getId());
        }
      }
    };
    // Parameterized delete. deletePost binds the id before each execution.
    this.__preparedStmtOfDeletePost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM feed WHERE id = ?";
        return _query;
      }
    };
    // Parameterless delete of the whole table. Room compiles it once and reuses it for every
    // clearDb call.
    this.__preparedStmtOfClearDb = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM feed";
        return _query;
      }
    };
  }

  /**
   * Inserts every item of the list inside one transaction. If any insert throws, endTransaction
   * runs without the success mark, the transaction rolls back, and none of the list's rows are
   * kept. An empty list commits a transaction that changed nothing.
   */
  @Override
  public void insert(final List<FeedItem> list) {
    __db.beginTransaction();
    try {
      // The adapter binds and executes the statement once per element, reusing the one compiled
      // statement.
      __insertionAdapterOfFeedItem.insert(list);
      // Only reached if every insert succeeded. Without this mark, endTransaction would roll
      // everything back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, so the transaction is always closed. It commits only
      // when the success mark was set.
      __db.endTransaction();
    }
  }

  /**
   * Single-item form of insert, with the same replace-on-conflict behaviour and its own
   * transaction.
   */
  @Override
  public void insert(final FeedItem post) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeedItem.insert(post);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the row whose id matches the item. handle returns the number of rows changed, and
   * that number is discarded here, so an item whose id is not in the table changes nothing and
   * raises no error.
   */
  @Override
  public void update(final FeedItem post) {
    __db.beginTransaction();
    try {
      __updateAdapterOfFeedItem.handle(post);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row with the given id. The shared statement is acquired before the transaction and
   * released only after the transaction has ended, in the finally block, so it is handed back even
   * when the delete throws.
   */
  @Override
  public void deletePost(final String postId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePost.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null id binds NULL. Because "id = NULL" is never true in SQL, that call deletes nothing.
      if (postId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, postId);
      }
      // The returned count of deleted rows is not used; deleting an absent id is a silent no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing returns the statement to the shared slot so the next deletePost can reuse it
      // instead of compiling a new one.
      __preparedStmtOfDeletePost.release(_stmt);
    }
  }

  /**
   * Removes every feed row inside one transaction. Because the paging sources observe the feed
   * table, they are invalidated and reload as empty.
   */
  @Override
  public void clearDb() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDb.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearDb.release(_stmt);
    }
  }

  /**
   * Returns a factory rather than a list. Each create() builds a new LimitOffsetDataSource over
   * the same acquired query, and the paging library calls create again after a write to feed
   * invalidates the current source.
   */
  @Override
  public DataSource.Factory<Integer, FeedItem> posts() {
    // Rows are ordered newest-first by the header timestamp column. Rows with a NULL timestamp
    // come last, because SQLite ranks NULL below every other value.
    final String _sql = "SELECT * FROM feed ORDER BY header_timestamp DESC";
    // The argument count is zero because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, FeedItem>() {
      @Override
      public LimitOffsetDataSource<FeedItem> create() {
        // The false flag tells the data source not to wrap its count and page queries in a
        // transaction. The table name registers it for invalidation on any write to feed.
        return new LimitOffsetDataSource<FeedItem>(__db, _statement, false, "feed") {
          // Maps the rows of one page window to FeedItems. The data source calls it for each
          // window it loads.
          @Override
          protected List<FeedItem> convertRows(Cursor cursor) {
            // Column positions are looked up by name once per page, not once per row.
            // getColumnIndexOrThrow throws if a name is missing from the SELECT * result.
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfIsOwn = cursor.getColumnIndexOrThrow("isOwn");
            final int _cursorIndexOfLoggingContext = cursor.getColumnIndexOrThrow("loggingContext");
            final int _cursorIndexOfVerifiedIconUrl = cursor.getColumnIndexOrThrow("header_verifiedIconUrl");
            final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("header_title");
            final int _cursorIndexOfTimestamp = cursor.getColumnIndexOrThrow("header_timestamp");
            final int _cursorIndexOfImage = cursor.getColumnIndexOrThrow("header_image");
            final int _cursorIndexOfOverflow = cursor.getColumnIndexOrThrow("header_overflow");
            final int _cursorIndexOfType = cursor.getColumnIndexOrThrow("photo_type");
            final int _cursorIndexOfTitle_1 = cursor.getColumnIndexOrThrow("photo_title");
            final int _cursorIndexOfSubtitle = cursor.getColumnIndexOrThrow("photo_subtitle");
            final int _cursorIndexOfImage_1 = cursor.getColumnIndexOrThrow("photo_background_image");
            final int _cursorIndexOfImageWidth = cursor.getColumnIndexOrThrow("photo_background_imageWidth");
            final int _cursorIndexOfImageHeight = cursor.getColumnIndexOrThrow("photo_background_imageHeight");
            final int _cursorIndexOfColor = cursor.getColumnIndexOrThrow("photo_background_color");
            final int _cursorIndexOfTitle_2 = cursor.getColumnIndexOrThrow("body_title");
            final int _cursorIndexOfDescription = cursor.getColumnIndexOrThrow("body_description");
            final int _cursorIndexOfTags = cursor.getColumnIndexOrThrow("body_tags");
            final int _cursorIndexOfUserTags = cursor.getColumnIndexOrThrow("body_userTags");
            final int _cursorIndexOfType_1 = cursor.getColumnIndexOrThrow("body_nudge_action_type");
            final int _cursorIndexOfCategoryId = cursor.getColumnIndexOrThrow("body_nudge_action_categoryId");
            final int _cursorIndexOfSubCategoryId = cursor.getColumnIndexOrThrow("body_nudge_action_subCategoryId");
            final int _cursorIndexOfTrainerId = cursor.getColumnIndexOrThrow("body_nudge_action_trainerId");
            final int _cursorIndexOfProgramId = cursor.getColumnIndexOrThrow("body_nudge_action_programId");
            final int _cursorIndexOfWorkoutId = cursor.getColumnIndexOrThrow("body_nudge_action_workoutId");
            final int _cursorIndexOfChallengeId = cursor.getColumnIndexOrThrow("body_nudge_action_challengeId");
            final int _cursorIndexOfBucketId = cursor.getColumnIndexOrThrow("body_nudge_action_bucketId");
            final int _cursorIndexOfSearchId = cursor.getColumnIndexOrThrow("body_nudge_action_searchId");
            final int _cursorIndexOfListId = cursor.getColumnIndexOrThrow("body_nudge_action_listId");
            final int _cursorIndexOfActivityId = cursor.getColumnIndexOrThrow("body_nudge_action_activityId");
            final int _cursorIndexOfStatType = cursor.getColumnIndexOrThrow("body_nudge_action_statType");
            final int _cursorIndexOfUrl = cursor.getColumnIndexOrThrow("body_nudge_action_url");
            final int _cursorIndexOfQuickfindQueryString = cursor.getColumnIndexOrThrow("body_nudge_action_quickfindQueryString");
            final int _cursorIndexOfShowsBackgroundOnLoad = cursor.getColumnIndexOrThrow("body_nudge_action_showsBackgroundOnLoad");
            final int _cursorIndexOfCount = cursor.getColumnIndexOrThrow("buttons_confetti_count");
            final int _cursorIndexOfExistingReactionId = cursor.getColumnIndexOrThrow("buttons_confetti_existingReactionId");
            final int _cursorIndexOfCount_1 = cursor.getColumnIndexOrThrow("buttons_comment_count");
            final int _cursorIndexOfExistingReactionId_1 = cursor.getColumnIndexOrThrow("buttons_comment_existingReactionId");
            // Initial capacity is the cursor's row count, so adding the window's rows needs no
            // regrowth.
            final List<FeedItem> _result = new ArrayList<FeedItem>(cursor.getCount());
            while(cursor.moveToNext()) {
              final FeedItem _item;
              final String _tmpId;
              // Ids and other plain strings come back as null when their column is NULL.
              _tmpId = cursor.getString(_cursorIndexOfId);
              final String _tmpUserId;
              _tmpUserId = cursor.getString(_cursorIndexOfUserId);
              final boolean _tmpIsOwn;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsOwn);
              // Any non-zero integer counts as true. For example, stored values 1 and 2 both read
              // as true, and only 0 reads as false.
              _tmpIsOwn = _tmp != 0;
              final HashMap<String, String> _tmpLoggingContext;
              final String _tmp_1;
              _tmp_1 = cursor.getString(_cursorIndexOfLoggingContext);
              // The stored string is parsed back into a HashMap by the same converter that
              // serialized it.
              _tmpLoggingContext = __logginContextConverter.toObject(_tmp_1);
              final Header _tmpHeader;
              // A Header is built if at least one of its five columns is non-NULL. For example, a
              // row with only header_title set yields a Header whose other four fields are null,
              // while all five NULL yields a null Header.
              if (!(cursor.isNull(_cursorIndexOfVerifiedIconUrl) && cursor.isNull(_cursorIndexOfTitle) && cursor.isNull(_cursorIndexOfTimestamp) && cursor.isNull(_cursorIndexOfImage) && cursor.isNull(_cursorIndexOfOverflow))) {
                final String _tmpVerifiedIconUrl;
                _tmpVerifiedIconUrl = cursor.getString(_cursorIndexOfVerifiedIconUrl);
                final String _tmpTitle;
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                final String _tmpTimestamp;
                _tmpTimestamp = cursor.getString(_cursorIndexOfTimestamp);
                final String _tmpImage;
                _tmpImage = cursor.getString(_cursorIndexOfImage);
                final ArrayList<Overflow> _tmpOverflow;
                final String _tmp_2;
                _tmp_2 = cursor.getString(_cursorIndexOfOverflow);
                // The overflow string is parsed back into a list by the converter that wrote it.
                _tmpOverflow = __listOverflowTypeConverters.stringToOverflow(_tmp_2);
                _tmpHeader = new Header(_tmpVerifiedIconUrl,_tmpTitle,_tmpTimestamp,_tmpImage,_tmpOverflow);
              } else {
                _tmpHeader = null;
              }
              final Photo _tmpPhoto;
              // The photo test covers all seven photo columns, background included. A row carrying
              // only a background color therefore still produces a Photo, with null type, title
              // and subtitle.
              if (!(cursor.isNull(_cursorIndexOfType) && cursor.isNull(_cursorIndexOfTitle_1) && cursor.isNull(_cursorIndexOfSubtitle) && cursor.isNull(_cursorIndexOfImage_1) && cursor.isNull(_cursorIndexOfImageWidth) && cursor.isNull(_cursorIndexOfImageHeight) && cursor.isNull(_cursorIndexOfColor))) {
                final String _tmpType;
                _tmpType = cursor.getString(_cursorIndexOfType);
                final String _tmpTitle_1;
                _tmpTitle_1 = cursor.getString(_cursorIndexOfTitle_1);
                final String _tmpSubtitle;
                _tmpSubtitle = cursor.getString(_cursorIndexOfSubtitle);
                final PhotoBg _tmpBackground;
                // The background is rebuilt only if at least one of its four columns is non-NULL;
                // otherwise the Photo gets a null background.
                if (!(cursor.isNull(_cursorIndexOfImage_1) && cursor.isNull(_cursorIndexOfImageWidth) && cursor.isNull(_cursorIndexOfImageHeight) && cursor.isNull(_cursorIndexOfColor))) {
                  final String _tmpImage_1;
                  _tmpImage_1 = cursor.getString(_cursorIndexOfImage_1);
                  final Integer _tmpImageWidth;
                  // The isNull check keeps a missing width as null instead of the int value getInt
                  // would return for a NULL cell.
                  if (cursor.isNull(_cursorIndexOfImageWidth)) {
                    _tmpImageWidth = null;
                  } else {
                    _tmpImageWidth = cursor.getInt(_cursorIndexOfImageWidth);
                  }
                  final Integer _tmpImageHeight;
                  if (cursor.isNull(_cursorIndexOfImageHeight)) {
                    _tmpImageHeight = null;
                  } else {
                    _tmpImageHeight = cursor.getInt(_cursorIndexOfImageHeight);
                  }
                  final String _tmpColor;
                  _tmpColor = cursor.getString(_cursorIndexOfColor);
                  _tmpBackground = new PhotoBg(_tmpImage_1,_tmpImageWidth,_tmpImageHeight,_tmpColor);
                } else {
                  _tmpBackground = null;
                }
                _tmpPhoto = new Photo(_tmpType,_tmpTitle_1,_tmpSubtitle,_tmpBackground);
              } else {
                _tmpPhoto = null;
              }
              final Body _tmpBody;
              // The body test spans the body's four own columns and all fifteen nudge-action
              // columns. A row whose only non-NULL value is, say, the action url still produces a
              // Body, with null title and description.
              if (!(cursor.isNull(_cursorIndexOfTitle_2) && cursor.isNull(_cursorIndexOfDescription) && cursor.isNull(_cursorIndexOfTags) && cursor.isNull(_cursorIndexOfUserTags) && cursor.isNull(_cursorIndexOfType_1) && cursor.isNull(_cursorIndexOfCategoryId) && cursor.isNull(_cursorIndexOfSubCategoryId) && cursor.isNull(_cursorIndexOfTrainerId) && cursor.isNull(_cursorIndexOfProgramId) && cursor.isNull(_cursorIndexOfWorkoutId) && cursor.isNull(_cursorIndexOfChallengeId) && cursor.isNull(_cursorIndexOfBucketId) && cursor.isNull(_cursorIndexOfSearchId) && cursor.isNull(_cursorIndexOfListId) && cursor.isNull(_cursorIndexOfActivityId) && cursor.isNull(_cursorIndexOfStatType) && cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfQuickfindQueryString) && cursor.isNull(_cursorIndexOfShowsBackgroundOnLoad))) {
                final String _tmpTitle_2;
                _tmpTitle_2 = cursor.getString(_cursorIndexOfTitle_2);
                final String _tmpDescription;
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                final ArrayList<TagItem> _tmpTags;
                final String _tmp_3;
                _tmp_3 = cursor.getString(_cursorIndexOfTags);
                // Both tag columns go through the converters that wrote them. What a NULL string
                // becomes is decided by each converter's parsing method.
                _tmpTags = __listTagItemTypeConverters.stringToTags(_tmp_3);
                final ArrayList<UserTagItem> _tmpUserTags;
                final String _tmp_4;
                _tmp_4 = cursor.getString(_cursorIndexOfUserTags);
                _tmpUserTags = __userTagItemTypeConverters.stringToTags(_tmp_4);
                final Nudge _tmpNudge;
                // The nudge test checks the same fifteen columns as the action test below it. So
                // whenever a Nudge is built, its action is built too, and a nudge stored without
                // an action reads back as a null Nudge.
                if (!(cursor.isNull(_cursorIndexOfType_1) && cursor.isNull(_cursorIndexOfCategoryId) && cursor.isNull(_cursorIndexOfSubCategoryId) && cursor.isNull(_cursorIndexOfTrainerId) && cursor.isNull(_cursorIndexOfProgramId) && cursor.isNull(_cursorIndexOfWorkoutId) && cursor.isNull(_cursorIndexOfChallengeId) && cursor.isNull(_cursorIndexOfBucketId) && cursor.isNull(_cursorIndexOfSearchId) && cursor.isNull(_cursorIndexOfListId) && cursor.isNull(_cursorIndexOfActivityId) && cursor.isNull(_cursorIndexOfStatType) && cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfQuickfindQueryString) && cursor.isNull(_cursorIndexOfShowsBackgroundOnLoad))) {
                  final CtaAction _tmpAction;
                  if (!(cursor.isNull(_cursorIndexOfType_1) && cursor.isNull(_cursorIndexOfCategoryId) && cursor.isNull(_cursorIndexOfSubCategoryId) && cursor.isNull(_cursorIndexOfTrainerId) && cursor.isNull(_cursorIndexOfProgramId) && cursor.isNull(_cursorIndexOfWorkoutId) && cursor.isNull(_cursorIndexOfChallengeId) && cursor.isNull(_cursorIndexOfBucketId) && cursor.isNull(_cursorIndexOfSearchId) && cursor.isNull(_cursorIndexOfListId) && cursor.isNull(_cursorIndexOfActivityId) && cursor.isNull(_cursorIndexOfStatType) && cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfQuickfindQueryString) && cursor.isNull(_cursorIndexOfShowsBackgroundOnLoad))) {
                    final ActionType _tmpType_1;
                    final int _tmp_5;
                    // The type is read as an int and mapped back through the converter that
                    // produced it on write.
                    _tmp_5 = cursor.getInt(_cursorIndexOfType_1);
                    _tmpType_1 = __actionTypeConverter.intToActionType(_tmp_5);
                    final String _tmpCategoryId;
                    _tmpCategoryId = cursor.getString(_cursorIndexOfCategoryId);
                    final String _tmpSubCategoryId;
                    _tmpSubCategoryId = cursor.getString(_cursorIndexOfSubCategoryId);
                    final String _tmpTrainerId;
                    _tmpTrainerId = cursor.getString(_cursorIndexOfTrainerId);
                    final String _tmpProgramId;
                    _tmpProgramId = cursor.getString(_cursorIndexOfProgramId);
                    final String _tmpWorkoutId;
                    _tmpWorkoutId = cursor.getString(_cursorIndexOfWorkoutId);
                    final String _tmpChallengeId;
                    _tmpChallengeId = cursor.getString(_cursorIndexOfChallengeId);
                    final String _tmpBucketId;
                    _tmpBucketId = cursor.getString(_cursorIndexOfBucketId);
                    final String _tmpSearchId;
                    _tmpSearchId = cursor.getString(_cursorIndexOfSearchId);
                    final String _tmpListId;
                    _tmpListId = cursor.getString(_cursorIndexOfListId);
                    final String _tmpActivityId;
                    _tmpActivityId = cursor.getString(_cursorIndexOfActivityId);
                    final String _tmpStatType;
                    _tmpStatType = cursor.getString(_cursorIndexOfStatType);
                    final String _tmpUrl;
                    _tmpUrl = cursor.getString(_cursorIndexOfUrl);
                    final String _tmpQuickfindQueryString;
                    _tmpQuickfindQueryString = cursor.getString(_cursorIndexOfQuickfindQueryString);
                    // The three-state flag is restored: NULL becomes null, 0 becomes false, and
                    // any other integer becomes true.
                    final Boolean _tmpShowsBackgroundOnLoad;
                    final Integer _tmp_6;
                    if (cursor.isNull(_cursorIndexOfShowsBackgroundOnLoad)) {
                      _tmp_6 = null;
                    } else {
                      _tmp_6 = cursor.getInt(_cursorIndexOfShowsBackgroundOnLoad);
                    }
                    if (_tmp_6 == null) {
                      _tmpShowsBackgroundOnLoad = null;
                    } else {
                      _tmpShowsBackgroundOnLoad = _tmp_6 != 0;
                    }
                    // The constructor arguments follow the order of the action columns, from type
                    // through showsBackgroundOnLoad.
                    _tmpAction = new CtaAction(_tmpType_1,_tmpCategoryId,_tmpSubCategoryId,_tmpTrainerId,_tmpProgramId,_tmpWorkoutId,_tmpChallengeId,_tmpBucketId,_tmpSearchId,_tmpListId,_tmpActivityId,_tmpStatType,_tmpUrl,_tmpQuickfindQueryString,_tmpShowsBackgroundOnLoad);
                  } else {
                    _tmpAction = null;
                  }
                  _tmpNudge = new Nudge(_tmpAction);
                } else {
                  _tmpNudge = null;
                }
                // The body is assembled only after its tag lists and nudge are resolved, so each
                // nested part is already null or complete.
                _tmpBody = new Body(_tmpTitle_2,_tmpDescription,_tmpTags,_tmpUserTags,_tmpNudge);
              } else {
                _tmpBody = null;
              }
              final Buttons _tmpButtons;
              // The buttons are rebuilt if any of the four counter columns is non-NULL. Each
              // counter is then tested on its own pair of columns.
              if (!(cursor.isNull(_cursorIndexOfCount) && cursor.isNull(_cursorIndexOfExistingReactionId) && cursor.isNull(_cursorIndexOfCount_1) && cursor.isNull(_cursorIndexOfExistingReactionId_1))) {
                final Confetti _tmpConfetti;
                // A written Confetti always stores its count, so every counter that was written
                // comes back. One that was null on write comes back null.
                if (!(cursor.isNull(_cursorIndexOfCount) && cursor.isNull(_cursorIndexOfExistingReactionId))) {
                  final int _tmpCount;
                  _tmpCount = cursor.getInt(_cursorIndexOfCount);
                  final String _tmpExistingReactionId;
                  _tmpExistingReactionId = cursor.getString(_cursorIndexOfExistingReactionId);
                  // Built with the count and reaction id read from columns 36 and 37.
                  _tmpConfetti = new Confetti(_tmpCount,_tmpExistingReactionId);
                } else {
                  _tmpConfetti = null;
                }
                final Confetti _tmpComment;
                if (!(cursor.isNull(_cursorIndexOfCount_1) && cursor.isNull(_cursorIndexOfExistingReactionId_1))) {
                  final int _tmpCount_1;
                  _tmpCount_1 = cursor.getInt(_cursorIndexOfCount_1);
                  final String _tmpExistingReactionId_1;
                  _tmpExistingReactionId_1 = cursor.getString(_cursorIndexOfExistingReactionId_1);
                  // The comment counter reuses Confetti, built from columns 38 and 39.
                  _tmpComment = new Confetti(_tmpCount_1,_tmpExistingReactionId_1);
                } else {
                  _tmpComment = null;
                }
                _tmpButtons = new Buttons(_tmpConfetti,_tmpComment);
              } else {
                _tmpButtons = null;
              }
              // The FeedItem constructor takes id, userId, isOwn, header, photo, body, buttons and
              // then logging context. That order differs from the column order, where logging
              // context comes fourth.
              _item = new FeedItem(_tmpId,_tmpUserId,_tmpIsOwn,_tmpHeader,_tmpPhoto,_tmpBody,_tmpButtons,_tmpLoggingContext);
              _result.add(_item);
            }
            // An empty window yields an empty list, not null.
            return _result;
          }

          ;
        };
      }
    };
  }

  /**
   * Returns the row or rows with the given id, wrapped in a paging factory like posts(). Because
   * the source observes the feed table, an update or delete of that post invalidates it, and the
   * paging library requests a fresh data source.
   */
  @Override
  public DataSource.Factory<Integer, FeedItem> post(final String id) {
    // There is no ORDER BY, so if several rows shared an id, their order would be left to SQLite.
    final String _sql = "SELECT * FROM feed WHERE id = ?";
    // The id is bound once here, before the factory exists. Every data source the factory creates
    // reuses this same bound query, and a null id binds NULL so the query matches no rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // Each create() wraps the already-bound query in a new data source. The argument is not
    // re-bound between sources.
    return new DataSource.Factory<Integer, FeedItem>() {
      @Override
      public LimitOffsetDataSource<FeedItem> create() {
        // Same flags as in posts(): no wrapping transaction, and invalidation on writes to feed.
        return new LimitOffsetDataSource<FeedItem>(__db, _statement, false, "feed") {
          // Row mapping identical to the one in posts(). A change to the column layout has to be
          // applied to both readers as well as both bind methods.
          @Override
          protected List<FeedItem> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfIsOwn = cursor.getColumnIndexOrThrow("isOwn");
            final int _cursorIndexOfLoggingContext = cursor.getColumnIndexOrThrow("loggingContext");
            final int _cursorIndexOfVerifiedIconUrl = cursor.getColumnIndexOrThrow("header_verifiedIconUrl");
            final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("header_title");
            final int _cursorIndexOfTimestamp = cursor.getColumnIndexOrThrow("header_timestamp");
            final int _cursorIndexOfImage = cursor.getColumnIndexOrThrow("header_image");
            final int _cursorIndexOfOverflow = cursor.getColumnIndexOrThrow("header_overflow");
            final int _cursorIndexOfType = cursor.getColumnIndexOrThrow("photo_type");
            final int _cursorIndexOfTitle_1 = cursor.getColumnIndexOrThrow("photo_title");
            final int _cursorIndexOfSubtitle = cursor.getColumnIndexOrThrow("photo_subtitle");
            final int _cursorIndexOfImage_1 = cursor.getColumnIndexOrThrow("photo_background_image");
            final int _cursorIndexOfImageWidth = cursor.getColumnIndexOrThrow("photo_background_imageWidth");
            final int _cursorIndexOfImageHeight = cursor.getColumnIndexOrThrow("photo_background_imageHeight");
            final int _cursorIndexOfColor = cursor.getColumnIndexOrThrow("photo_background_color");
            final int _cursorIndexOfTitle_2 = cursor.getColumnIndexOrThrow("body_title");
            final int _cursorIndexOfDescription = cursor.getColumnIndexOrThrow("body_description");
            final int _cursorIndexOfTags = cursor.getColumnIndexOrThrow("body_tags");
            final int _cursorIndexOfUserTags = cursor.getColumnIndexOrThrow("body_userTags");
            final int _cursorIndexOfType_1 = cursor.getColumnIndexOrThrow("body_nudge_action_type");
            final int _cursorIndexOfCategoryId = cursor.getColumnIndexOrThrow("body_nudge_action_categoryId");
            final int _cursorIndexOfSubCategoryId = cursor.getColumnIndexOrThrow("body_nudge_action_subCategoryId");
            final int _cursorIndexOfTrainerId = cursor.getColumnIndexOrThrow("body_nudge_action_trainerId");
            final int _cursorIndexOfProgramId = cursor.getColumnIndexOrThrow("body_nudge_action_programId");
            final int _cursorIndexOfWorkoutId = cursor.getColumnIndexOrThrow("body_nudge_action_workoutId");
            final int _cursorIndexOfChallengeId = cursor.getColumnIndexOrThrow("body_nudge_action_challengeId");
            final int _cursorIndexOfBucketId = cursor.getColumnIndexOrThrow("body_nudge_action_bucketId");
            final int _cursorIndexOfSearchId = cursor.getColumnIndexOrThrow("body_nudge_action_searchId");
            final int _cursorIndexOfListId = cursor.getColumnIndexOrThrow("body_nudge_action_listId");
            final int _cursorIndexOfActivityId = cursor.getColumnIndexOrThrow("body_nudge_action_activityId");
            final int _cursorIndexOfStatType = cursor.getColumnIndexOrThrow("body_nudge_action_statType");
            final int _cursorIndexOfUrl = cursor.getColumnIndexOrThrow("body_nudge_action_url");
            final int _cursorIndexOfQuickfindQueryString = cursor.getColumnIndexOrThrow("body_nudge_action_quickfindQueryString");
            final int _cursorIndexOfShowsBackgroundOnLoad = cursor.getColumnIndexOrThrow("body_nudge_action_showsBackgroundOnLoad");
            final int _cursorIndexOfCount = cursor.getColumnIndexOrThrow("buttons_confetti_count");
            final int _cursorIndexOfExistingReactionId = cursor.getColumnIndexOrThrow("buttons_confetti_existingReactionId");
            final int _cursorIndexOfCount_1 = cursor.getColumnIndexOrThrow("buttons_comment_count");
            final int _cursorIndexOfExistingReactionId_1 = cursor.getColumnIndexOrThrow("buttons_comment_existingReactionId");
            // For a single-id query the window usually holds zero or one row.
            final List<FeedItem> _result = new ArrayList<FeedItem>(cursor.getCount());
            while(cursor.moveToNext()) {
              final FeedItem _item;
              final String _tmpId;
              _tmpId = cursor.getString(_cursorIndexOfId);
              final String _tmpUserId;
              _tmpUserId = cursor.getString(_cursorIndexOfUserId);
              final boolean _tmpIsOwn;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsOwn);
              // The same non-zero-is-true rule as the isOwn read in posts().
              _tmpIsOwn = _tmp != 0;
              final HashMap<String, String> _tmpLoggingContext;
              final String _tmp_1;
              _tmp_1 = cursor.getString(_cursorIndexOfLoggingContext);
              _tmpLoggingContext = __logginContextConverter.toObject(_tmp_1);
              final Header _tmpHeader;
              // A Header is built if any of its five columns holds a value; otherwise it is null,
              // matching what a missing header wrote.
              if (!(cursor.isNull(_cursorIndexOfVerifiedIconUrl) && cursor.isNull(_cursorIndexOfTitle) && cursor.isNull(_cursorIndexOfTimestamp) && cursor.isNull(_cursorIndexOfImage) && cursor.isNull(_cursorIndexOfOverflow))) {
                final String _tmpVerifiedIconUrl;
                _tmpVerifiedIconUrl = cursor.getString(_cursorIndexOfVerifiedIconUrl);
                final String _tmpTitle;
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                final String _tmpTimestamp;
                _tmpTimestamp = cursor.getString(_cursorIndexOfTimestamp);
                final String _tmpImage;
                _tmpImage = cursor.getString(_cursorIndexOfImage);
                final ArrayList<Overflow> _tmpOverflow;
                final String _tmp_2;
                _tmp_2 = cursor.getString(_cursorIndexOfOverflow);
                _tmpOverflow = __listOverflowTypeConverters.stringToOverflow(_tmp_2);
                _tmpHeader = new Header(_tmpVerifiedIconUrl,_tmpTitle,_tmpTimestamp,_tmpImage,_tmpOverflow);
              } else {
                _tmpHeader = null;
              }
              final Photo _tmpPhoto;
              // As in posts(), the photo test includes the background columns, so a background
              // alone is enough to produce a Photo.
              if (!(cursor.isNull(_cursorIndexOfType) && cursor.isNull(_cursorIndexOfTitle_1) && cursor.isNull(_cursorIndexOfSubtitle) && cursor.isNull(_cursorIndexOfImage_1) && cursor.isNull(_cursorIndexOfImageWidth) && cursor.isNull(_cursorIndexOfImageHeight) && cursor.isNull(_cursorIndexOfColor))) {
                final String _tmpType;
                _tmpType = cursor.getString(_cursorIndexOfType);
                final String _tmpTitle_1;
                _tmpTitle_1 = cursor.getString(_cursorIndexOfTitle_1);
                final String _tmpSubtitle;
                _tmpSubtitle = cursor.getString(_cursorIndexOfSubtitle);
                final PhotoBg _tmpBackground;
                if (!(cursor.isNull(_cursorIndexOfImage_1) && cursor.isNull(_cursorIndexOfImageWidth) && cursor.isNull(_cursorIndexOfImageHeight) && cursor.isNull(_cursorIndexOfColor))) {
                  final String _tmpImage_1;
                  _tmpImage_1 = cursor.getString(_cursorIndexOfImage_1);
                  final Integer _tmpImageWidth;
                  if (cursor.isNull(_cursorIndexOfImageWidth)) {
                    _tmpImageWidth = null;
                  } else {
                    _tmpImageWidth = cursor.getInt(_cursorIndexOfImageWidth);
                  }
                  final Integer _tmpImageHeight;
                  if (cursor.isNull(_cursorIndexOfImageHeight)) {
                    _tmpImageHeight = null;
                  } else {
                    _tmpImageHeight = cursor.getInt(_cursorIndexOfImageHeight);
                  }
                  final String _tmpColor;
                  _tmpColor = cursor.getString(_cursorIndexOfColor);
                  _tmpBackground = new PhotoBg(_tmpImage_1,_tmpImageWidth,_tmpImageHeight,_tmpColor);
                } else {
                  _tmpBackground = null;
                }
                _tmpPhoto = new Photo(_tmpType,_tmpTitle_1,_tmpSubtitle,_tmpBackground);
              } else {
                _tmpPhoto = null;
              }
              final Body _tmpBody;
              // As in posts(), the body test includes every nudge-action column, so an action
              // value alone is enough to produce a Body.
              if (!(cursor.isNull(_cursorIndexOfTitle_2) && cursor.isNull(_cursorIndexOfDescription) && cursor.isNull(_cursorIndexOfTags) && cursor.isNull(_cursorIndexOfUserTags) && cursor.isNull(_cursorIndexOfType_1) && cursor.isNull(_cursorIndexOfCategoryId) && cursor.isNull(_cursorIndexOfSubCategoryId) && cursor.isNull(_cursorIndexOfTrainerId) && cursor.isNull(_cursorIndexOfProgramId) && cursor.isNull(_cursorIndexOfWorkoutId) && cursor.isNull(_cursorIndexOfChallengeId) && cursor.isNull(_cursorIndexOfBucketId) && cursor.isNull(_cursorIndexOfSearchId) && cursor.isNull(_cursorIndexOfListId) && cursor.isNull(_cursorIndexOfActivityId) && cursor.isNull(_cursorIndexOfStatType) && cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfQuickfindQueryString) && cursor.isNull(_cursorIndexOfShowsBackgroundOnLoad))) {
                final String _tmpTitle_2;
                _tmpTitle_2 = cursor.getString(_cursorIndexOfTitle_2);
                final String _tmpDescription;
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                final ArrayList<TagItem> _tmpTags;
                final String _tmp_3;
                _tmp_3 = cursor.getString(_cursorIndexOfTags);
                _tmpTags = __listTagItemTypeConverters.stringToTags(_tmp_3);
                final ArrayList<UserTagItem> _tmpUserTags;
                final String _tmp_4;
                _tmp_4 = cursor.getString(_cursorIndexOfUserTags);
                _tmpUserTags = __userTagItemTypeConverters.stringToTags(_tmp_4);
                final Nudge _tmpNudge;
                // Same fifteen-column test as the action check, so a Nudge is never built here
                // with a null action.
                if (!(cursor.isNull(_cursorIndexOfType_1) && cursor.isNull(_cursorIndexOfCategoryId) && cursor.isNull(_cursorIndexOfSubCategoryId) && cursor.isNull(_cursorIndexOfTrainerId) && cursor.isNull(_cursorIndexOfProgramId) && cursor.isNull(_cursorIndexOfWorkoutId) && cursor.isNull(_cursorIndexOfChallengeId) && cursor.isNull(_cursorIndexOfBucketId) && cursor.isNull(_cursorIndexOfSearchId) && cursor.isNull(_cursorIndexOfListId) && cursor.isNull(_cursorIndexOfActivityId) && cursor.isNull(_cursorIndexOfStatType) && cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfQuickfindQueryString) && cursor.isNull(_cursorIndexOfShowsBackgroundOnLoad))) {
                  final CtaAction _tmpAction;
                  if (!(cursor.isNull(_cursorIndexOfType_1) && cursor.isNull(_cursorIndexOfCategoryId) && cursor.isNull(_cursorIndexOfSubCategoryId) && cursor.isNull(_cursorIndexOfTrainerId) && cursor.isNull(_cursorIndexOfProgramId) && cursor.isNull(_cursorIndexOfWorkoutId) && cursor.isNull(_cursorIndexOfChallengeId) && cursor.isNull(_cursorIndexOfBucketId) && cursor.isNull(_cursorIndexOfSearchId) && cursor.isNull(_cursorIndexOfListId) && cursor.isNull(_cursorIndexOfActivityId) && cursor.isNull(_cursorIndexOfStatType) && cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfQuickfindQueryString) && cursor.isNull(_cursorIndexOfShowsBackgroundOnLoad))) {
                    final ActionType _tmpType_1;
                    final int _tmp_5;
                    _tmp_5 = cursor.getInt(_cursorIndexOfType_1);
                    _tmpType_1 = __actionTypeConverter.intToActionType(_tmp_5);
                    final String _tmpCategoryId;
                    _tmpCategoryId = cursor.getString(_cursorIndexOfCategoryId);
                    final String _tmpSubCategoryId;
                    _tmpSubCategoryId = cursor.getString(_cursorIndexOfSubCategoryId);
                    final String _tmpTrainerId;
                    _tmpTrainerId = cursor.getString(_cursorIndexOfTrainerId);
                    final String _tmpProgramId;
                    _tmpProgramId = cursor.getString(_cursorIndexOfProgramId);
                    final String _tmpWorkoutId;
                    _tmpWorkoutId = cursor.getString(_cursorIndexOfWorkoutId);
                    final String _tmpChallengeId;
                    _tmpChallengeId = cursor.getString(_cursorIndexOfChallengeId);
                    final String _tmpBucketId;
                    _tmpBucketId = cursor.getString(_cursorIndexOfBucketId);
                    final String _tmpSearchId;
                    _tmpSearchId = cursor.getString(_cursorIndexOfSearchId);
                    final String _tmpListId;
                    _tmpListId = cursor.getString(_cursorIndexOfListId);
                    final String _tmpActivityId;
                    _tmpActivityId = cursor.getString(_cursorIndexOfActivityId);
                    final String _tmpStatType;
                    _tmpStatType = cursor.getString(_cursorIndexOfStatType);
                    final String _tmpUrl;
                    _tmpUrl = cursor.getString(_cursorIndexOfUrl);
                    final String _tmpQuickfindQueryString;
                    _tmpQuickfindQueryString = cursor.getString(_cursorIndexOfQuickfindQueryString);
                    final Boolean _tmpShowsBackgroundOnLoad;
                    final Integer _tmp_6;
                    // The flag stays null when its column is NULL, and is otherwise true for any
                    // non-zero value.
                    if (cursor.isNull(_cursorIndexOfShowsBackgroundOnLoad)) {
                      _tmp_6 = null;
                    } else {
                      _tmp_6 = cursor.getInt(_cursorIndexOfShowsBackgroundOnLoad);
                    }
                    if (_tmp_6 == null) {
                      _tmpShowsBackgroundOnLoad = null;
                    } else {
                      _tmpShowsBackgroundOnLoad = _tmp_6 != 0;
                    }
                    _tmpAction = new CtaAction(_tmpType_1,_tmpCategoryId,_tmpSubCategoryId,_tmpTrainerId,_tmpProgramId,_tmpWorkoutId,_tmpChallengeId,_tmpBucketId,_tmpSearchId,_tmpListId,_tmpActivityId,_tmpStatType,_tmpUrl,_tmpQuickfindQueryString,_tmpShowsBackgroundOnLoad);
                  } else {
                    _tmpAction = null;
                  }
                  _tmpNudge = new Nudge(_tmpAction);
                } else {
                  _tmpNudge = null;
                }
                _tmpBody = new Body(_tmpTitle_2,_tmpDescription,_tmpTags,_tmpUserTags,_tmpNudge);
              } else {
                _tmpBody = null;
              }
              final Buttons _tmpButtons;
              // The buttons are rebuilt if any of the four counter columns is non-NULL, and each
              // counter is tested on its own pair.
              if (!(cursor.isNull(_cursorIndexOfCount) && cursor.isNull(_cursorIndexOfExistingReactionId) && cursor.isNull(_cursorIndexOfCount_1) && cursor.isNull(_cursorIndexOfExistingReactionId_1))) {
                final Confetti _tmpConfetti;
                if (!(cursor.isNull(_cursorIndexOfCount) && cursor.isNull(_cursorIndexOfExistingReactionId))) {
                  final int _tmpCount;
                  _tmpCount = cursor.getInt(_cursorIndexOfCount);
                  final String _tmpExistingReactionId;
                  _tmpExistingReactionId = cursor.getString(_cursorIndexOfExistingReactionId);
                  _tmpConfetti = new Confetti(_tmpCount,_tmpExistingReactionId);
                } else {
                  _tmpConfetti = null;
                }
                final Confetti _tmpComment;
                // The comment counter is restored only when its count or reaction id column holds
                // a value.
                if (!(cursor.isNull(_cursorIndexOfCount_1) && cursor.isNull(_cursorIndexOfExistingReactionId_1))) {
                  final int _tmpCount_1;
                  _tmpCount_1 = cursor.getInt(_cursorIndexOfCount_1);
                  final String _tmpExistingReactionId_1;
                  _tmpExistingReactionId_1 = cursor.getString(_cursorIndexOfExistingReactionId_1);
                  _tmpComment = new Confetti(_tmpCount_1,_tmpExistingReactionId_1);
                } else {
                  _tmpComment = null;
                }
                _tmpButtons = new Buttons(_tmpConfetti,_tmpComment);
              } else {
                _tmpButtons = null;
              }
              // Assembled in the FeedItem constructor's order, with the logging context last.
              _item = new FeedItem(_tmpId,_tmpUserId,_tmpIsOwn,_tmpHeader,_tmpPhoto,_tmpBody,_tmpButtons,_tmpLoggingContext);
              _result.add(_item);
            }
            // Returns an empty list when no row has the requested id.
            return _result;
          }

          ;
        };
      }
    };
  }
}
