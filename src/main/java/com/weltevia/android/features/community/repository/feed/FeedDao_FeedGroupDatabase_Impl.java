/*
 * Stores, updates, deletes and pages feed posts in a single SQLite table named feed through a
 * RoomDatabase. Each FeedItem is flattened into 39 columns: its own fields first, then the Header,
 * Photo (with its PhotoBg), Body (with Nudge and CtaAction) and Buttons objects as prefixed column
 * groups. Lists, maps and the action type pass through the converter instances held as fields. The
 * insert and update adapters bind values by position, and the two convertRows readers rebuild the
 * nested objects from the same columns. Writes run inside a transaction, while posts() and post()
 * return paging factories whose data sources observe the feed table.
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
 * Implements FeedDao on top of one RoomDatabase. The write adapters and shared statements are
 * created once in the constructor and reused by every call. The converter fields are shared by the
 * write path and the read path, so one instance serves both directions.
 */
@SuppressWarnings("unchecked")
public final class FeedDao_FeedGroupDatabase_Impl implements FeedDao {
  /**
   * Database used for every transaction, statement and paging source in this class. Every write
   * method opens and closes its transaction on this object.
   */
  private final RoomDatabase __db;

  /**
   * Runs the INSERT OR REPLACE statement built in the constructor. insert(List) and
   * insert(FeedItem) both go through this adapter, so they share one column mapping.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFeedItem;

  /**
   * Turns the logging-context map into a single string column and back into a HashMap when rows
   * are read. The one instance is used by both bind methods and both readers.
   */
  private final LogginContextConverter __logginContextConverter = new LogginContextConverter();

  /**
   * Converts the header's overflow list to and from the header_overflow text column.
   */
  private final ListOverflowTypeConverters __listOverflowTypeConverters = new ListOverflowTypeConverters();

  /**
   * Converts the body's tag list to and from body_tags.
   */
  private final ListTagItemTypeConverters __listTagItemTypeConverters = new ListTagItemTypeConverters();

  /**
   * Converts the body's user-tag list to and from body_userTags.
   */
  private final UserTagItemTypeConverters __userTagItemTypeConverters = new UserTagItemTypeConverters();

  /**
   * Maps the nudge action's ActionType to the integer stored in body_nudge_action_type, and maps
   * that integer back when rows are read.
   */
  private final ActionTypeConverter __actionTypeConverter = new ActionTypeConverter();

  /**
   * Runs the UPDATE OR REPLACE statement built in the constructor. Only update(FeedItem) uses it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFeedItem;

  /**
   * Reusable DELETE statement keyed by id, used by deletePost.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePost;

  /**
   * Reusable statement that deletes every feed row, used by clearDb.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearDb;

  /**
   * Builds the two entity adapters and the two shared statements against the given database. Their
   * SQL is only compiled when a statement is first acquired, so no query runs here.
   */
  public FeedDao_FeedGroupDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds one FeedItem into the insert statement. Placeholder N must match the N-th column name
    // in createQuery; adding or reordering a column means updating that list, this bind method,
    // the update adapter and both readers together.
    this.__insertionAdapterOfFeedItem = new EntityInsertionAdapter<FeedItem>(__db) {
      @Override
      public String createQuery() {
        // Holds 39 columns and 39 placeholders. If an incoming row conflicts with a uniqueness
        // constraint on an existing row, REPLACE deletes the existing row and inserts this one, so
        // re-inserting a post with the same key overwrites all 39 columns instead of failing.
        return "INSERT OR REPLACE INTO `feed`(`id`,`userId`,`isOwn`,`loggingContext`,`header_verifiedIconUrl`,`header_title`,`header_timestamp`,`header_image`,`header_overflow`,`photo_type`,`photo_title`,`photo_subtitle`,`photo_background_image`,`photo_background_imageWidth`,`photo_background_imageHeight`,`photo_background_color`,`body_title`,`body_description`,`body_tags`,`body_userTags`,`body_nudge_action_type`,`body_nudge_action_categoryId`,`body_nudge_action_subCategoryId`,`body_nudge_action_trainerId`,`body_nudge_action_programId`,`body_nudge_action_workoutId`,`body_nudge_action_challengeId`,`body_nudge_action_bucketId`,`body_nudge_action_searchId`,`body_nudge_action_listId`,`body_nudge_action_activityId`,`body_nudge_action_statType`,`body_nudge_action_url`,`body_nudge_action_quickfindQueryString`,`body_nudge_action_showsBackgroundOnLoad`,`buttons_confetti_count`,`buttons_confetti_existingReactionId`,`buttons_comment_count`,`buttons_comment_existingReactionId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills positions 1 to 39 in column order. Each nullable value is checked first, because
      // bindString and bindLong take non-null arguments. A missing nested object writes NULL into
      // every column of its group, so no value from a statement's earlier use is left bound.
      @Override
      public void bind(SupportSQLiteStatement stmt, FeedItem value) {
        // Position 1 is the id. A null id is bound as SQL NULL, not as the text "null".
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
        // Boolean stored as an integer: true becomes 1 and false becomes 0. The readers turn any
        // non-zero value back into true.
        final int _tmp;
        _tmp = value.isOwn() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final String _tmp_1;
        // The converter output is checked for null before binding, so a null result is stored as
        // NULL in the loggingContext column.
        _tmp_1 = __logginContextConverter.toString(value.getLoggingContext());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        // Header fills positions 5 to 9. When the header is null, the else branch writes NULL into
        // all five columns, which is also what the readers use to decide that there is no header.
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
          // The overflow list is stored as one string in header_overflow. Any null result from the
          // converter becomes NULL at position 9.
          _tmp_2 = __listOverflowTypeConverters.overflowToString(_tmpHeader.getOverflow());
          if (_tmp_2 == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmp_2);
          }
        } else {
          // No header, so all five header columns get NULL. On reading, a row whose columns 5 to 9
          // are all NULL produces a null Header.
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
        }
        // Photo fills positions 10 to 16, and the last four of these belong to its nested PhotoBg.
        // For example, Photo("image", null, null, null) binds "image" at 10 and NULL at 11 to 16,
        // and reads back as a Photo with a null background.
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
          // The background is a second level of nesting inside the photo group. Its four columns
          // are filled from the PhotoBg, or set to NULL when there is none.
          final PhotoBg _tmpPhotoBackground = _tmpPhoto.getBackground();
          if (_tmpPhotoBackground != null) {
            if (_tmpPhotoBackground.getImage() == null) {
              stmt.bindNull(13);
            } else {
              stmt.bindString(13, _tmpPhotoBackground.getImage());
            }
            // Width and height are boxed Integers. A null value becomes SQL NULL; otherwise the
            // value is unboxed and widened for bindLong.
            if (_tmpPhotoBackground.getImageWidth() == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindLong(14, _tmpPhotoBackground.getImageWidth());
            }
            if (_tmpPhotoBackground.getImageHeight() == null) {
              stmt.bindNull(15);
            } else {
              stmt.bindLong(15, _tmpPhotoBackground.getImageHeight());
            }
            if (_tmpPhotoBackground.getColor() == null) {
              stmt.bindNull(16);
            } else {
              stmt.bindString(16, _tmpPhotoBackground.getColor());
            }
          } else {
            // A photo without a background writes NULL into its four background columns, 13 to 16.
            stmt.bindNull(13);
            stmt.bindNull(14);
            stmt.bindNull(15);
            stmt.bindNull(16);
          }
        } else {
          // No photo, so all seven photo columns, including the background ones, are set to NULL.
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
        // Body fills positions 17 to 35. Its own four fields come first, followed by the fifteen
        // nudge-action columns 21 to 35.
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
          // The tag list is serialised to one string for body_tags. The user tags on the next step
          // use a separate converter and column.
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
          // The nudge contributes columns only through its action. A Nudge whose action is null
          // writes the same fifteen NULLs as a missing Nudge, so the readers return a null nudge
          // for both.
          final Nudge _tmpNudge = _tmpBody.getNudge();
          if (_tmpNudge != null) {
            // The action fields are bound in the order of the body_nudge_action_* columns, from 21
            // to 35.
            final CtaAction _tmpNudgeAction = _tmpNudge.getAction();
            if (_tmpNudgeAction != null) {
              // The type goes through the converter and is bound as an integer without a null
              // check. Column 21 is therefore non-null whenever an action is stored, and the
              // readers rely on that to rebuild the action.
              stmt.bindLong(21, __actionTypeConverter.actionTypeToInt(_tmpNudgeAction.getType()));
              if (_tmpNudgeAction.getCategoryId() == null) {
                stmt.bindNull(22);
              } else {
                stmt.bindString(22, _tmpNudgeAction.getCategoryId());
              }
              if (_tmpNudgeAction.getSubCategoryId() == null) {
                stmt.bindNull(23);
              } else {
                stmt.bindString(23, _tmpNudgeAction.getSubCategoryId());
              }
              if (_tmpNudgeAction.getTrainerId() == null) {
                stmt.bindNull(24);
              } else {
                stmt.bindString(24, _tmpNudgeAction.getTrainerId());
              }
              if (_tmpNudgeAction.getProgramId() == null) {
                stmt.bindNull(25);
              } else {
                stmt.bindString(25, _tmpNudgeAction.getProgramId());
              }
              if (_tmpNudgeAction.getWorkoutId() == null) {
                stmt.bindNull(26);
              } else {
                stmt.bindString(26, _tmpNudgeAction.getWorkoutId());
              }
              if (_tmpNudgeAction.getChallengeId() == null) {
                stmt.bindNull(27);
              } else {
                stmt.bindString(27, _tmpNudgeAction.getChallengeId());
              }
              if (_tmpNudgeAction.getBucketId() == null) {
                stmt.bindNull(28);
              } else {
                stmt.bindString(28, _tmpNudgeAction.getBucketId());
              }
              if (_tmpNudgeAction.getSearchId() == null) {
                stmt.bindNull(29);
              } else {
                stmt.bindString(29, _tmpNudgeAction.getSearchId());
              }
              if (_tmpNudgeAction.getListId() == null) {
                stmt.bindNull(30);
              } else {
                stmt.bindString(30, _tmpNudgeAction.getListId());
              }
              if (_tmpNudgeAction.getActivityId() == null) {
                stmt.bindNull(31);
              } else {
                stmt.bindString(31, _tmpNudgeAction.getActivityId());
              }
              if (_tmpNudgeAction.getStatType() == null) {
                stmt.bindNull(32);
              } else {
                stmt.bindString(32, _tmpNudgeAction.getStatType());
              }
              if (_tmpNudgeAction.getUrl() == null) {
                stmt.bindNull(33);
              } else {
                stmt.bindString(33, _tmpNudgeAction.getUrl());
              }
              if (_tmpNudgeAction.getQuickfindQueryString() == null) {
                stmt.bindNull(34);
              } else {
                stmt.bindString(34, _tmpNudgeAction.getQuickfindQueryString());
              }
              // Tri-state flag: null is stored as NULL, true as 1 and false as 0. The readers map
              // NULL back to null, so "not set" stays distinct from false.
              final Integer _tmp_5;
              if (_tmpNudgeAction.getShowsBackgroundOnLoad() == null) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _tmpNudgeAction.getShowsBackgroundOnLoad() ? 1 : 0;
              }
              if (_tmp_5 == null) {
                stmt.bindNull(35);
              } else {
                stmt.bindLong(35, _tmp_5);
              }
            } else {
              // No action, so all nudge-action columns 21 to 35 get NULL.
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
            // No nudge, so the same fifteen action columns are set to NULL as when the action is
            // missing.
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
          // No body, so positions 17 to 35 are cleared, covering the body's own columns and the
          // nudge-action columns.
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
        // Buttons fills positions 36 to 39, with two columns for the confetti reaction and two for
        // the comment reaction. Both reactions use the Confetti type.
        final Buttons _tmpButtons = value.getButtons();
        if (_tmpButtons != null) {
          final Confetti _tmpButtonsConfetti = _tmpButtons.getConfetti();
          if (_tmpButtonsConfetti != null) {
            // The count is a primitive and is bound without a null check, so a stored Confetti
            // always leaves column 36 non-null. This makes it read back as a non-null Confetti
            // even when the reaction id is null.
            stmt.bindLong(36, _tmpButtonsConfetti.getCount());
            if (_tmpButtonsConfetti.getExistingReactionId() == null) {
              stmt.bindNull(37);
            } else {
              stmt.bindString(37, _tmpButtonsConfetti.getExistingReactionId());
            }
          } else {
            // No confetti, so count and reaction id are both NULL. A missing Confetti and a
            // missing Buttons look the same in these two columns.
            stmt.bindNull(36);
            stmt.bindNull(37);
          }
          // The comment reaction reuses the Confetti type and is stored in columns 38 and 39 by
          // the same rules.
          final Confetti _tmpButtonsComment = _tmpButtons.getComment();
          if (_tmpButtonsComment != null) {
            stmt.bindLong(38, _tmpButtonsComment.getCount());
            if (_tmpButtonsComment.getExistingReactionId() == null) {
              stmt.bindNull(39);
            } else {
              stmt.bindString(39, _tmpButtonsComment.getExistingReactionId());
            }
          } else {
            stmt.bindNull(38);
            stmt.bindNull(39);
          }
        } else {
          // No buttons, so all four reaction columns are set to NULL.
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
        }
      }
    };
    // Binds one FeedItem into the UPDATE statement. Positions 1 to 39 use exactly the same mapping
    // as the insert adapter, and position 40 is the id used in the WHERE clause.
    this.__updateAdapterOfFeedItem = new EntityDeletionOrUpdateAdapter<FeedItem>(__db) {
      @Override
      public String createQuery() {
        // Sets all 39 columns, including id itself, on the row whose id matches placeholder 40.
        // For an item with id "p1", "p1" is bound at both 1 and 40. OR REPLACE resolves any
        // uniqueness conflict caused by the new values by deleting the conflicting row.
        return "UPDATE OR REPLACE `feed` SET `id` = ?,`userId` = ?,`isOwn` = ?,`loggingContext` = ?,`header_verifiedIconUrl` = ?,`header_title` = ?,`header_timestamp` = ?,`header_image` = ?,`header_overflow` = ?,`photo_type` = ?,`photo_title` = ?,`photo_subtitle` = ?,`photo_background_image` = ?,`photo_background_imageWidth` = ?,`photo_background_imageHeight` = ?,`photo_background_color` = ?,`body_title` = ?,`body_description` = ?,`body_tags` = ?,`body_userTags` = ?,`body_nudge_action_type` = ?,`body_nudge_action_categoryId` = ?,`body_nudge_action_subCategoryId` = ?,`body_nudge_action_trainerId` = ?,`body_nudge_action_programId` = ?,`body_nudge_action_workoutId` = ?,`body_nudge_action_challengeId` = ?,`body_nudge_action_bucketId` = ?,`body_nudge_action_searchId` = ?,`body_nudge_action_listId` = ?,`body_nudge_action_activityId` = ?,`body_nudge_action_statType` = ?,`body_nudge_action_url` = ?,`body_nudge_action_quickfindQueryString` = ?,`body_nudge_action_showsBackgroundOnLoad` = ?,`buttons_confetti_count` = ?,`buttons_confetti_existingReactionId` = ?,`buttons_comment_count` = ?,`buttons_comment_existingReactionId` = ? WHERE `id` = ?";
      }

      // Mirrors the insert adapter's bind method for positions 1 to 39 and then adds the WHERE
      // argument. Any change to the column mapping must be made in both bind methods.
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
        // Same logging-context conversion as on insert. A null converter result becomes NULL at
        // position 4.
        _tmp_1 = __logginContextConverter.toString(value.getLoggingContext());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        // Header group at positions 5 to 9, written the same way as on insert. A null header
        // clears all five columns.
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
        // Photo group at positions 10 to 16, including the nested background at 13 to 16.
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
          final PhotoBg _tmpPhotoBackground = _tmpPhoto.getBackground();
          if (_tmpPhotoBackground != null) {
            if (_tmpPhotoBackground.getImage() == null) {
              stmt.bindNull(13);
            } else {
              stmt.bindString(13, _tmpPhotoBackground.getImage());
            }
            if (_tmpPhotoBackground.getImageWidth() == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindLong(14, _tmpPhotoBackground.getImageWidth());
            }
            if (_tmpPhotoBackground.getImageHeight() == null) {
              stmt.bindNull(15);
            } else {
              stmt.bindLong(15, _tmpPhotoBackground.getImageHeight());
            }
            if (_tmpPhotoBackground.getColor() == null) {
              stmt.bindNull(16);
            } else {
              stmt.bindString(16, _tmpPhotoBackground.getColor());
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
        // Body group at positions 17 to 35. A missing body, nudge or action clears the matching
        // range.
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
            final CtaAction _tmpNudgeAction = _tmpNudge.getAction();
            if (_tmpNudgeAction != null) {
              // Column 21 is bound without a null check whenever an action exists, matching the
              // insert side.
              stmt.bindLong(21, __actionTypeConverter.actionTypeToInt(_tmpNudgeAction.getType()));
              if (_tmpNudgeAction.getCategoryId() == null) {
                stmt.bindNull(22);
              } else {
                stmt.bindString(22, _tmpNudgeAction.getCategoryId());
              }
              if (_tmpNudgeAction.getSubCategoryId() == null) {
                stmt.bindNull(23);
              } else {
                stmt.bindString(23, _tmpNudgeAction.getSubCategoryId());
              }
              if (_tmpNudgeAction.getTrainerId() == null) {
                stmt.bindNull(24);
              } else {
                stmt.bindString(24, _tmpNudgeAction.getTrainerId());
              }
              if (_tmpNudgeAction.getProgramId() == null) {
                stmt.bindNull(25);
              } else {
                stmt.bindString(25, _tmpNudgeAction.getProgramId());
              }
              if (_tmpNudgeAction.getWorkoutId() == null) {
                stmt.bindNull(26);
              } else {
                stmt.bindString(26, _tmpNudgeAction.getWorkoutId());
              }
              if (_tmpNudgeAction.getChallengeId() == null) {
                stmt.bindNull(27);
              } else {
                stmt.bindString(27, _tmpNudgeAction.getChallengeId());
              }
              if (_tmpNudgeAction.getBucketId() == null) {
                stmt.bindNull(28);
              } else {
                stmt.bindString(28, _tmpNudgeAction.getBucketId());
              }
              if (_tmpNudgeAction.getSearchId() == null) {
                stmt.bindNull(29);
              } else {
                stmt.bindString(29, _tmpNudgeAction.getSearchId());
              }
              if (_tmpNudgeAction.getListId() == null) {
                stmt.bindNull(30);
              } else {
                stmt.bindString(30, _tmpNudgeAction.getListId());
              }
              if (_tmpNudgeAction.getActivityId() == null) {
                stmt.bindNull(31);
              } else {
                stmt.bindString(31, _tmpNudgeAction.getActivityId());
              }
              if (_tmpNudgeAction.getStatType() == null) {
                stmt.bindNull(32);
              } else {
                stmt.bindString(32, _tmpNudgeAction.getStatType());
              }
              if (_tmpNudgeAction.getUrl() == null) {
                stmt.bindNull(33);
              } else {
                stmt.bindString(33, _tmpNudgeAction.getUrl());
              }
              if (_tmpNudgeAction.getQuickfindQueryString() == null) {
                stmt.bindNull(34);
              } else {
                stmt.bindString(34, _tmpNudgeAction.getQuickfindQueryString());
              }
              // Same tri-state encoding as on insert: null, 1 or 0.
              final Integer _tmp_5;
              if (_tmpNudgeAction.getShowsBackgroundOnLoad() == null) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _tmpNudgeAction.getShowsBackgroundOnLoad() ? 1 : 0;
              }
              if (_tmp_5 == null) {
                stmt.bindNull(35);
              } else {
                stmt.bindLong(35, _tmp_5);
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
        // Buttons group at positions 36 to 39, with the same confetti and comment layout as on
        // insert.
        final Buttons _tmpButtons = value.getButtons();
        if (_tmpButtons != null) {
          final Confetti _tmpButtonsConfetti = _tmpButtons.getConfetti();
          if (_tmpButtonsConfetti != null) {
            stmt.bindLong(36, _tmpButtonsConfetti.getCount());
            if (_tmpButtonsConfetti.getExistingReactionId() == null) {
              stmt.bindNull(37);
            } else {
              stmt.bindString(37, _tmpButtonsConfetti.getExistingReactionId());
            }
          } else {
            stmt.bindNull(36);
            stmt.bindNull(37);
          }
          final Confetti _tmpButtonsComment = _tmpButtons.getComment();
          if (_tmpButtonsComment != null) {
            stmt.bindLong(38, _tmpButtonsComment.getCount());
            if (_tmpButtonsComment.getExistingReactionId() == null) {
              stmt.bindNull(39);
            } else {
              stmt.bindString(39, _tmpButtonsComment.getExistingReactionId());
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
        // Primary key for the WHERE clause
        if (value.getId() == null) {
          // Under SQL comparison rules, id = NULL matches no row, so updating an item with a null
          // id changes nothing.
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getId());
        }
      }
    };
    // Parameterised delete with one placeholder for the post id.
    this.__preparedStmtOfDeletePost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM feed WHERE id = ?";
        return _query;
      }
    };
    // Has no placeholders and no WHERE clause, so executing it empties the feed table.
    this.__preparedStmtOfClearDb = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM feed";
        return _query;
      }
    };
  }

  /**
   * Inserts every item inside one transaction. If any insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back the whole list, so either all items are stored or none
   * are. An empty list commits an empty transaction.
   */
  @Override
  public void insert(List<FeedItem> items) {
    __db.beginTransaction();
    try {
      // The adapter acquires its statement once, binds and executes it for each item, then
      // releases it.
      __insertionAdapterOfFeedItem.insert(items);
      // Marks the work for commit. This must be the last step in the try block, or a failure after
      // it would still be committed.
      __db.setTransactionSuccessful();
    } finally {
      // Commits if the transaction was marked successful and rolls back otherwise. It runs in
      // finally so the transaction is closed even when insert throws.
      __db.endTransaction();
    }
  }

  /**
   * Inserts a single item under the same commit-or-rollback pattern. A conflicting existing row is
   * replaced, as the insert SQL specifies.
   */
  @Override
  public void insert(FeedItem item) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeedItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the row whose id equals items.getId(), inside a transaction. If no row has that id,
   * nothing changes and no error is raised.
   */
  @Override
  public void update(FeedItem items) {
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows, and that count is dropped here, so callers
      // cannot tell whether a row matched.
      __updateAdapterOfFeedItem.handle(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row or rows with the given id. Because an empty WHERE match is not an error, an
   * unknown id simply deletes nothing.
   */
  @Override
  public void deletePost(String postId) {
    // The shared statement is acquired before the transaction begins and released after it ends.
    // Acquiring reuses the one compiled statement when it is free and builds a separate one
    // otherwise.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePost.acquire();
    __db.beginTransaction();
    try {
      // A null id is bound as NULL. Since id = NULL is never true in SQL, it deletes no rows.
      if (postId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, postId);
      }
      // executeUpdateDelete runs the DELETE and returns the number of removed rows, which is not
      // used here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so that the statement is handed back only once the
      // database work is finished, whether it committed or failed.
      __preparedStmtOfDeletePost.release(_stmt);
    }
  }

  /**
   * Removes every feed row in one transaction, following the same acquire, execute and release
   * order as deletePost.
   */
  @Override
  public void clearDb() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDb.acquire();
    __db.beginTransaction();
    try {
      // Running this on an already empty table deletes nothing and still commits normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearDb.release(_stmt);
    }
  }

  /**
   * Returns a factory of limit/offset paging sources over all posts, newest header_timestamp
   * first. In SQLite, NULL sorts lowest, so posts without a header timestamp come last under DESC.
   */
  @Override
  public DataSource.Factory<Integer, FeedItem> posts() {
    final String _sql = "SELECT * FROM feed ORDER BY header_timestamp DESC";
    // The query object is acquired once per posts() call and has no arguments. Every data source
    // the returned factory creates reads through this same query object.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The paging library calls create() again after each invalidation, so a new source is built
    // whenever the feed table changes.
    return new DataSource.Factory<Integer, FeedItem>() {
      @Override
      public LimitOffsetDataSource<FeedItem> create() {
        // false means the count and page loads are not wrapped in a transaction. Naming "feed"
        // makes the source watch that table, and any insert, update or delete through this DAO
        // invalidates it.
        return new LimitOffsetDataSource<FeedItem>(__db, _statement, false, "feed") {
          // Turns one page of cursor rows into FeedItems. The paging source supplies a cursor
          // already limited to the requested range.
          @Override
          protected List<FeedItem> convertRows(Cursor cursor) {
            // Column indexes are looked up by name once per cursor rather than once per row.
            // getColumnIndexOrThrow throws if the SELECT * result lacks a column, for example when
            // the table schema and this mapping disagree.
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfOwn = cursor.getColumnIndexOrThrow("isOwn");
            final int _cursorIndexOfLoggingContext = cursor.getColumnIndexOrThrow("loggingContext");
            final int _cursorIndexOfHeaderVerifiedIconUrl = cursor.getColumnIndexOrThrow("header_verifiedIconUrl");
            final int _cursorIndexOfHeaderTitle = cursor.getColumnIndexOrThrow("header_title");
            final int _cursorIndexOfHeaderTimestamp = cursor.getColumnIndexOrThrow("header_timestamp");
            final int _cursorIndexOfHeaderImage = cursor.getColumnIndexOrThrow("header_image");
            final int _cursorIndexOfHeaderOverflow = cursor.getColumnIndexOrThrow("header_overflow");
            final int _cursorIndexOfPhotoType = cursor.getColumnIndexOrThrow("photo_type");
            final int _cursorIndexOfPhotoTitle = cursor.getColumnIndexOrThrow("photo_title");
            final int _cursorIndexOfPhotoSubtitle = cursor.getColumnIndexOrThrow("photo_subtitle");
            final int _cursorIndexOfPhotoBackgroundImage = cursor.getColumnIndexOrThrow("photo_background_image");
            final int _cursorIndexOfPhotoBackgroundImageWidth = cursor.getColumnIndexOrThrow("photo_background_imageWidth");
            final int _cursorIndexOfPhotoBackgroundImageHeight = cursor.getColumnIndexOrThrow("photo_background_imageHeight");
            final int _cursorIndexOfPhotoBackgroundColor = cursor.getColumnIndexOrThrow("photo_background_color");
            final int _cursorIndexOfBodyTitle = cursor.getColumnIndexOrThrow("body_title");
            final int _cursorIndexOfBodyDescription = cursor.getColumnIndexOrThrow("body_description");
            final int _cursorIndexOfBodyTags = cursor.getColumnIndexOrThrow("body_tags");
            final int _cursorIndexOfBodyUserTags = cursor.getColumnIndexOrThrow("body_userTags");
            final int _cursorIndexOfBodyNudgeActionType = cursor.getColumnIndexOrThrow("body_nudge_action_type");
            final int _cursorIndexOfBodyNudgeActionCategoryId = cursor.getColumnIndexOrThrow("body_nudge_action_categoryId");
            final int _cursorIndexOfBodyNudgeActionSubCategoryId = cursor.getColumnIndexOrThrow("body_nudge_action_subCategoryId");
            final int _cursorIndexOfBodyNudgeActionTrainerId = cursor.getColumnIndexOrThrow("body_nudge_action_trainerId");
            final int _cursorIndexOfBodyNudgeActionProgramId = cursor.getColumnIndexOrThrow("body_nudge_action_programId");
            final int _cursorIndexOfBodyNudgeActionWorkoutId = cursor.getColumnIndexOrThrow("body_nudge_action_workoutId");
            final int _cursorIndexOfBodyNudgeActionChallengeId = cursor.getColumnIndexOrThrow("body_nudge_action_challengeId");
            final int _cursorIndexOfBodyNudgeActionBucketId = cursor.getColumnIndexOrThrow("body_nudge_action_bucketId");
            final int _cursorIndexOfBodyNudgeActionSearchId = cursor.getColumnIndexOrThrow("body_nudge_action_searchId");
            final int _cursorIndexOfBodyNudgeActionListId = cursor.getColumnIndexOrThrow("body_nudge_action_listId");
            final int _cursorIndexOfBodyNudgeActionActivityId = cursor.getColumnIndexOrThrow("body_nudge_action_activityId");
            final int _cursorIndexOfBodyNudgeActionStatType = cursor.getColumnIndexOrThrow("body_nudge_action_statType");
            final int _cursorIndexOfBodyNudgeActionUrl = cursor.getColumnIndexOrThrow("body_nudge_action_url");
            final int _cursorIndexOfBodyNudgeActionQuickfindQueryString = cursor.getColumnIndexOrThrow("body_nudge_action_quickfindQueryString");
            final int _cursorIndexOfBodyNudgeActionShowsBackgroundOnLoad = cursor.getColumnIndexOrThrow("body_nudge_action_showsBackgroundOnLoad");
            final int _cursorIndexOfButtonsConfettiCount = cursor.getColumnIndexOrThrow("buttons_confetti_count");
            final int _cursorIndexOfButtonsConfettiExistingReactionId = cursor.getColumnIndexOrThrow("buttons_confetti_existingReactionId");
            final int _cursorIndexOfButtonsCommentCount = cursor.getColumnIndexOrThrow("buttons_comment_count");
            final int _cursorIndexOfButtonsCommentExistingReactionId = cursor.getColumnIndexOrThrow("buttons_comment_existingReactionId");
            // The list is sized to the page's row count, so an empty page produces an empty list
            // without any growth.
            final List<FeedItem> _result = new ArrayList<FeedItem>(cursor.getCount());
            // Each row produces exactly one FeedItem, added in cursor order, which keeps the
            // header_timestamp DESC order from the query.
            while(cursor.moveToNext()) {
              final FeedItem _item;
              final String _tmpId;
              _tmpId = cursor.getString(_cursorIndexOfId);
              final String _tmpUserId;
              _tmpUserId = cursor.getString(_cursorIndexOfUserId);
              final boolean _tmpOwn;
              final int _tmp;
              // Any non-zero stored value means true. The write side only stores 1 or 0.
              _tmp = cursor.getInt(_cursorIndexOfOwn);
              _tmpOwn = _tmp != 0;
              final HashMap<String, String> _tmpLoggingContext;
              final String _tmp_1;
              _tmp_1 = cursor.getString(_cursorIndexOfLoggingContext);
              // The stored string is handed to the converter as read, so the column's content
              // decides the HashMap that is returned.
              _tmpLoggingContext = __logginContextConverter.toObject(_tmp_1);
              final Header _tmpHeader;
              // A Header is built if any of its five columns is non-null, and is null only when
              // all five are NULL. A header written with all fields null therefore reads back as
              // null.
              if (! (cursor.isNull(_cursorIndexOfHeaderVerifiedIconUrl) && cursor.isNull(_cursorIndexOfHeaderTitle) && cursor.isNull(_cursorIndexOfHeaderTimestamp) && cursor.isNull(_cursorIndexOfHeaderImage) && cursor.isNull(_cursorIndexOfHeaderOverflow))) {
                final String _tmpVerifiedIconUrl;
                _tmpVerifiedIconUrl = cursor.getString(_cursorIndexOfHeaderVerifiedIconUrl);
                final String _tmpTitle;
                _tmpTitle = cursor.getString(_cursorIndexOfHeaderTitle);
                final String _tmpTimestamp;
                _tmpTimestamp = cursor.getString(_cursorIndexOfHeaderTimestamp);
                final String _tmpImage;
                _tmpImage = cursor.getString(_cursorIndexOfHeaderImage);
                final ArrayList<Overflow> _tmpOverflow;
                final String _tmp_2;
                _tmp_2 = cursor.getString(_cursorIndexOfHeaderOverflow);
                // The stored overflow string is parsed back into an ArrayList by the same
                // converter instance the bind methods use.
                _tmpOverflow = __listOverflowTypeConverters.stringToOverflow(_tmp_2);
                _tmpHeader = new Header(_tmpVerifiedIconUrl,_tmpTitle,_tmpTimestamp,_tmpImage,_tmpOverflow);
              }  else  {
                _tmpHeader = null;
              }
              final Photo _tmpPhoto;
              // The photo test covers its three own columns plus the four background columns. A
              // Photo is rebuilt even when only the background has data, and its type, title and
              // subtitle are then null.
              if (! (cursor.isNull(_cursorIndexOfPhotoType) && cursor.isNull(_cursorIndexOfPhotoTitle) && cursor.isNull(_cursorIndexOfPhotoSubtitle) && cursor.isNull(_cursorIndexOfPhotoBackgroundImage) && cursor.isNull(_cursorIndexOfPhotoBackgroundImageWidth) && cursor.isNull(_cursorIndexOfPhotoBackgroundImageHeight) && cursor.isNull(_cursorIndexOfPhotoBackgroundColor))) {
                final String _tmpType;
                _tmpType = cursor.getString(_cursorIndexOfPhotoType);
                final String _tmpTitle_1;
                _tmpTitle_1 = cursor.getString(_cursorIndexOfPhotoTitle);
                final String _tmpSubtitle;
                _tmpSubtitle = cursor.getString(_cursorIndexOfPhotoSubtitle);
                final PhotoBg _tmpBackground;
                // Second-level check: the background is rebuilt only if at least one of columns 13
                // to 16 is non-null.
                if (! (cursor.isNull(_cursorIndexOfPhotoBackgroundImage) && cursor.isNull(_cursorIndexOfPhotoBackgroundImageWidth) && cursor.isNull(_cursorIndexOfPhotoBackgroundImageHeight) && cursor.isNull(_cursorIndexOfPhotoBackgroundColor))) {
                  final String _tmpImage_1;
                  _tmpImage_1 = cursor.getString(_cursorIndexOfPhotoBackgroundImage);
                  final Integer _tmpImageWidth;
                  // isNull is checked before getInt so that a NULL width stays null instead of
                  // becoming a number. Height below follows the same rule.
                  if (cursor.isNull(_cursorIndexOfPhotoBackgroundImageWidth)) {
                    _tmpImageWidth = null;
                  } else {
                    _tmpImageWidth = cursor.getInt(_cursorIndexOfPhotoBackgroundImageWidth);
                  }
                  final Integer _tmpImageHeight;
                  if (cursor.isNull(_cursorIndexOfPhotoBackgroundImageHeight)) {
                    _tmpImageHeight = null;
                  } else {
                    _tmpImageHeight = cursor.getInt(_cursorIndexOfPhotoBackgroundImageHeight);
                  }
                  final String _tmpColor;
                  _tmpColor = cursor.getString(_cursorIndexOfPhotoBackgroundColor);
                  _tmpBackground = new PhotoBg(_tmpImage_1,_tmpImageWidth,_tmpImageHeight,_tmpColor);
                }  else  {
                  _tmpBackground = null;
                }
                _tmpPhoto = new Photo(_tmpType,_tmpTitle_1,_tmpSubtitle,_tmpBackground);
              }  else  {
                _tmpPhoto = null;
              }
              final Body _tmpBody;
              // The body exists if any of its nineteen columns, its own four plus the fifteen
              // action columns, is non-null. Text and tags alone are enough to produce a Body with
              // a null nudge.
              if (! (cursor.isNull(_cursorIndexOfBodyTitle) && cursor.isNull(_cursorIndexOfBodyDescription) && cursor.isNull(_cursorIndexOfBodyTags) && cursor.isNull(_cursorIndexOfBodyUserTags) && cursor.isNull(_cursorIndexOfBodyNudgeActionType) && cursor.isNull(_cursorIndexOfBodyNudgeActionCategoryId) && cursor.isNull(_cursorIndexOfBodyNudgeActionSubCategoryId) && cursor.isNull(_cursorIndexOfBodyNudgeActionTrainerId) && cursor.isNull(_cursorIndexOfBodyNudgeActionProgramId) && cursor.isNull(_cursorIndexOfBodyNudgeActionWorkoutId) && cursor.isNull(_cursorIndexOfBodyNudgeActionChallengeId) && cursor.isNull(_cursorIndexOfBodyNudgeActionBucketId) && cursor.isNull(_cursorIndexOfBodyNudgeActionSearchId) && cursor.isNull(_cursorIndexOfBodyNudgeActionListId) && cursor.isNull(_cursorIndexOfBodyNudgeActionActivityId) && cursor.isNull(_cursorIndexOfBodyNudgeActionStatType) && cursor.isNull(_cursorIndexOfBodyNudgeActionUrl) && cursor.isNull(_cursorIndexOfBodyNudgeActionQuickfindQueryString) && cursor.isNull(_cursorIndexOfBodyNudgeActionShowsBackgroundOnLoad))) {
                final String _tmpTitle_2;
                _tmpTitle_2 = cursor.getString(_cursorIndexOfBodyTitle);
                final String _tmpDescription;
                _tmpDescription = cursor.getString(_cursorIndexOfBodyDescription);
                final ArrayList<TagItem> _tmpTags;
                final String _tmp_3;
                _tmp_3 = cursor.getString(_cursorIndexOfBodyTags);
                _tmpTags = __listTagItemTypeConverters.stringToTags(_tmp_3);
                final ArrayList<UserTagItem> _tmpUserTags;
                final String _tmp_4;
                _tmp_4 = cursor.getString(_cursorIndexOfBodyUserTags);
                _tmpUserTags = __userTagItemTypeConverters.stringToTags(_tmp_4);
                final Nudge _tmpNudge;
                // Both the nudge test and the action test on the next line check the same fifteen
                // columns. A Nudge is therefore only created together with a non-null CtaAction.
                if (! (cursor.isNull(_cursorIndexOfBodyNudgeActionType) && cursor.isNull(_cursorIndexOfBodyNudgeActionCategoryId) && cursor.isNull(_cursorIndexOfBodyNudgeActionSubCategoryId) && cursor.isNull(_cursorIndexOfBodyNudgeActionTrainerId) && cursor.isNull(_cursorIndexOfBodyNudgeActionProgramId) && cursor.isNull(_cursorIndexOfBodyNudgeActionWorkoutId) && cursor.isNull(_cursorIndexOfBodyNudgeActionChallengeId) && cursor.isNull(_cursorIndexOfBodyNudgeActionBucketId) && cursor.isNull(_cursorIndexOfBodyNudgeActionSearchId) && cursor.isNull(_cursorIndexOfBodyNudgeActionListId) && cursor.isNull(_cursorIndexOfBodyNudgeActionActivityId) && cursor.isNull(_cursorIndexOfBodyNudgeActionStatType) && cursor.isNull(_cursorIndexOfBodyNudgeActionUrl) && cursor.isNull(_cursorIndexOfBodyNudgeActionQuickfindQueryString) && cursor.isNull(_cursorIndexOfBodyNudgeActionShowsBackgroundOnLoad))) {
                  final CtaAction _tmpAction;
                  if (! (cursor.isNull(_cursorIndexOfBodyNudgeActionType) && cursor.isNull(_cursorIndexOfBodyNudgeActionCategoryId) && cursor.isNull(_cursorIndexOfBodyNudgeActionSubCategoryId) && cursor.isNull(_cursorIndexOfBodyNudgeActionTrainerId) && cursor.isNull(_cursorIndexOfBodyNudgeActionProgramId) && cursor.isNull(_cursorIndexOfBodyNudgeActionWorkoutId) && cursor.isNull(_cursorIndexOfBodyNudgeActionChallengeId) && cursor.isNull(_cursorIndexOfBodyNudgeActionBucketId) && cursor.isNull(_cursorIndexOfBodyNudgeActionSearchId) && cursor.isNull(_cursorIndexOfBodyNudgeActionListId) && cursor.isNull(_cursorIndexOfBodyNudgeActionActivityId) && cursor.isNull(_cursorIndexOfBodyNudgeActionStatType) && cursor.isNull(_cursorIndexOfBodyNudgeActionUrl) && cursor.isNull(_cursorIndexOfBodyNudgeActionQuickfindQueryString) && cursor.isNull(_cursorIndexOfBodyNudgeActionShowsBackgroundOnLoad))) {
                    final ActionType _tmpType_1;
                    final int _tmp_5;
                    // The action type is read as an integer and mapped back through the converter.
                    // On the write side this column is filled whenever an action exists.
                    _tmp_5 = cursor.getInt(_cursorIndexOfBodyNudgeActionType);
                    _tmpType_1 = __actionTypeConverter.intToActionType(_tmp_5);
                    final String _tmpCategoryId;
                    _tmpCategoryId = cursor.getString(_cursorIndexOfBodyNudgeActionCategoryId);
                    final String _tmpSubCategoryId;
                    _tmpSubCategoryId = cursor.getString(_cursorIndexOfBodyNudgeActionSubCategoryId);
                    final String _tmpTrainerId;
                    _tmpTrainerId = cursor.getString(_cursorIndexOfBodyNudgeActionTrainerId);
                    final String _tmpProgramId;
                    _tmpProgramId = cursor.getString(_cursorIndexOfBodyNudgeActionProgramId);
                    final String _tmpWorkoutId;
                    _tmpWorkoutId = cursor.getString(_cursorIndexOfBodyNudgeActionWorkoutId);
                    final String _tmpChallengeId;
                    _tmpChallengeId = cursor.getString(_cursorIndexOfBodyNudgeActionChallengeId);
                    final String _tmpBucketId;
                    _tmpBucketId = cursor.getString(_cursorIndexOfBodyNudgeActionBucketId);
                    final String _tmpSearchId;
                    _tmpSearchId = cursor.getString(_cursorIndexOfBodyNudgeActionSearchId);
                    final String _tmpListId;
                    _tmpListId = cursor.getString(_cursorIndexOfBodyNudgeActionListId);
                    final String _tmpActivityId;
                    _tmpActivityId = cursor.getString(_cursorIndexOfBodyNudgeActionActivityId);
                    final String _tmpStatType;
                    _tmpStatType = cursor.getString(_cursorIndexOfBodyNudgeActionStatType);
                    final String _tmpUrl;
                    _tmpUrl = cursor.getString(_cursorIndexOfBodyNudgeActionUrl);
                    final String _tmpQuickfindQueryString;
                    _tmpQuickfindQueryString = cursor.getString(_cursorIndexOfBodyNudgeActionQuickfindQueryString);
                    final Boolean _tmpShowsBackgroundOnLoad;
                    final Integer _tmp_6;
                    // The tri-state flag is restored: NULL gives null, 0 gives false, and any
                    // other value gives true.
                    if (cursor.isNull(_cursorIndexOfBodyNudgeActionShowsBackgroundOnLoad)) {
                      _tmp_6 = null;
                    } else {
                      _tmp_6 = cursor.getInt(_cursorIndexOfBodyNudgeActionShowsBackgroundOnLoad);
                    }
                    if (_tmp_6 == null) {
                      _tmpShowsBackgroundOnLoad = null;
                    } else {
                      _tmpShowsBackgroundOnLoad = _tmp_6 != 0;
                    }
                    _tmpAction = new CtaAction(_tmpType_1,_tmpCategoryId,_tmpSubCategoryId,_tmpTrainerId,_tmpProgramId,_tmpWorkoutId,_tmpChallengeId,_tmpBucketId,_tmpSearchId,_tmpListId,_tmpActivityId,_tmpStatType,_tmpUrl,_tmpQuickfindQueryString,_tmpShowsBackgroundOnLoad);
                  }  else  {
                    _tmpAction = null;
                  }
                  _tmpNudge = new Nudge(_tmpAction);
                }  else  {
                  _tmpNudge = null;
                }
                _tmpBody = new Body(_tmpTitle_2,_tmpDescription,_tmpTags,_tmpUserTags,_tmpNudge);
              }  else  {
                _tmpBody = null;
              }
              final Buttons _tmpButtons;
              // Buttons exist if any of the four reaction columns is non-null. Each reaction
              // inside is then rebuilt or left null independently.
              if (! (cursor.isNull(_cursorIndexOfButtonsConfettiCount) && cursor.isNull(_cursorIndexOfButtonsConfettiExistingReactionId) && cursor.isNull(_cursorIndexOfButtonsCommentCount) && cursor.isNull(_cursorIndexOfButtonsCommentExistingReactionId))) {
                final Confetti _tmpConfetti;
                // For example, count 3 with a NULL reaction id still yields Confetti(3, null),
                // because only one of its two columns has to be non-null.
                if (! (cursor.isNull(_cursorIndexOfButtonsConfettiCount) && cursor.isNull(_cursorIndexOfButtonsConfettiExistingReactionId))) {
                  final int _tmpCount;
                  _tmpCount = cursor.getInt(_cursorIndexOfButtonsConfettiCount);
                  final String _tmpExistingReactionId;
                  _tmpExistingReactionId = cursor.getString(_cursorIndexOfButtonsConfettiExistingReactionId);
                  _tmpConfetti = new Confetti(_tmpCount,_tmpExistingReactionId);
                }  else  {
                  _tmpConfetti = null;
                }
                final Confetti _tmpComment;
                // The comment reaction is rebuilt from columns 38 and 39 by the same rule, giving
                // a Confetti instance or null.
                if (! (cursor.isNull(_cursorIndexOfButtonsCommentCount) && cursor.isNull(_cursorIndexOfButtonsCommentExistingReactionId))) {
                  final int _tmpCount_1;
                  _tmpCount_1 = cursor.getInt(_cursorIndexOfButtonsCommentCount);
                  final String _tmpExistingReactionId_1;
                  _tmpExistingReactionId_1 = cursor.getString(_cursorIndexOfButtonsCommentExistingReactionId);
                  _tmpComment = new Confetti(_tmpCount_1,_tmpExistingReactionId_1);
                }  else  {
                  _tmpComment = null;
                }
                _tmpButtons = new Buttons(_tmpConfetti,_tmpComment);
              }  else  {
                _tmpButtons = null;
              }
              // The constructor order differs from the column order: the logging context, stored
              // in column 4, is passed last, after the buttons.
              _item = new FeedItem(_tmpId,_tmpUserId,_tmpOwn,_tmpHeader,_tmpPhoto,_tmpBody,_tmpButtons,_tmpLoggingContext);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Returns a paging factory over the rows whose id equals postId. It uses the same row mapping as
   * posts() but has no ORDER BY clause.
   */
  @Override
  public DataSource.Factory<Integer, FeedItem> post(String postId) {
    final String _sql = "SELECT * FROM feed WHERE id = ?";
    // The id is bound into the query once, here, so every data source the factory creates later
    // keeps filtering on that same postId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null postId binds NULL, so the query matches no rows and every page comes back empty.
    if (postId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, postId);
    }
    return new DataSource.Factory<Integer, FeedItem>() {
      @Override
      public LimitOffsetDataSource<FeedItem> create() {
        // This source also watches the feed table, so an update or delete of this post invalidates
        // it and a new source reloads the row.
        return new LimitOffsetDataSource<FeedItem>(__db, _statement, false, "feed") {
          @Override
          protected List<FeedItem> convertRows(Cursor cursor) {
            // Column lookup and row decoding below follow exactly the same rules as posts(). A
            // change to the table mapping must be made in both readers.
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfOwn = cursor.getColumnIndexOrThrow("isOwn");
            final int _cursorIndexOfLoggingContext = cursor.getColumnIndexOrThrow("loggingContext");
            final int _cursorIndexOfHeaderVerifiedIconUrl = cursor.getColumnIndexOrThrow("header_verifiedIconUrl");
            final int _cursorIndexOfHeaderTitle = cursor.getColumnIndexOrThrow("header_title");
            final int _cursorIndexOfHeaderTimestamp = cursor.getColumnIndexOrThrow("header_timestamp");
            final int _cursorIndexOfHeaderImage = cursor.getColumnIndexOrThrow("header_image");
            final int _cursorIndexOfHeaderOverflow = cursor.getColumnIndexOrThrow("header_overflow");
            final int _cursorIndexOfPhotoType = cursor.getColumnIndexOrThrow("photo_type");
            final int _cursorIndexOfPhotoTitle = cursor.getColumnIndexOrThrow("photo_title");
            final int _cursorIndexOfPhotoSubtitle = cursor.getColumnIndexOrThrow("photo_subtitle");
            final int _cursorIndexOfPhotoBackgroundImage = cursor.getColumnIndexOrThrow("photo_background_image");
            final int _cursorIndexOfPhotoBackgroundImageWidth = cursor.getColumnIndexOrThrow("photo_background_imageWidth");
            final int _cursorIndexOfPhotoBackgroundImageHeight = cursor.getColumnIndexOrThrow("photo_background_imageHeight");
            final int _cursorIndexOfPhotoBackgroundColor = cursor.getColumnIndexOrThrow("photo_background_color");
            final int _cursorIndexOfBodyTitle = cursor.getColumnIndexOrThrow("body_title");
            final int _cursorIndexOfBodyDescription = cursor.getColumnIndexOrThrow("body_description");
            final int _cursorIndexOfBodyTags = cursor.getColumnIndexOrThrow("body_tags");
            final int _cursorIndexOfBodyUserTags = cursor.getColumnIndexOrThrow("body_userTags");
            final int _cursorIndexOfBodyNudgeActionType = cursor.getColumnIndexOrThrow("body_nudge_action_type");
            final int _cursorIndexOfBodyNudgeActionCategoryId = cursor.getColumnIndexOrThrow("body_nudge_action_categoryId");
            final int _cursorIndexOfBodyNudgeActionSubCategoryId = cursor.getColumnIndexOrThrow("body_nudge_action_subCategoryId");
            final int _cursorIndexOfBodyNudgeActionTrainerId = cursor.getColumnIndexOrThrow("body_nudge_action_trainerId");
            final int _cursorIndexOfBodyNudgeActionProgramId = cursor.getColumnIndexOrThrow("body_nudge_action_programId");
            final int _cursorIndexOfBodyNudgeActionWorkoutId = cursor.getColumnIndexOrThrow("body_nudge_action_workoutId");
            final int _cursorIndexOfBodyNudgeActionChallengeId = cursor.getColumnIndexOrThrow("body_nudge_action_challengeId");
            final int _cursorIndexOfBodyNudgeActionBucketId = cursor.getColumnIndexOrThrow("body_nudge_action_bucketId");
            final int _cursorIndexOfBodyNudgeActionSearchId = cursor.getColumnIndexOrThrow("body_nudge_action_searchId");
            final int _cursorIndexOfBodyNudgeActionListId = cursor.getColumnIndexOrThrow("body_nudge_action_listId");
            final int _cursorIndexOfBodyNudgeActionActivityId = cursor.getColumnIndexOrThrow("body_nudge_action_activityId");
            final int _cursorIndexOfBodyNudgeActionStatType = cursor.getColumnIndexOrThrow("body_nudge_action_statType");
            final int _cursorIndexOfBodyNudgeActionUrl = cursor.getColumnIndexOrThrow("body_nudge_action_url");
            final int _cursorIndexOfBodyNudgeActionQuickfindQueryString = cursor.getColumnIndexOrThrow("body_nudge_action_quickfindQueryString");
            final int _cursorIndexOfBodyNudgeActionShowsBackgroundOnLoad = cursor.getColumnIndexOrThrow("body_nudge_action_showsBackgroundOnLoad");
            final int _cursorIndexOfButtonsConfettiCount = cursor.getColumnIndexOrThrow("buttons_confetti_count");
            final int _cursorIndexOfButtonsConfettiExistingReactionId = cursor.getColumnIndexOrThrow("buttons_confetti_existingReactionId");
            final int _cursorIndexOfButtonsCommentCount = cursor.getColumnIndexOrThrow("buttons_comment_count");
            final int _cursorIndexOfButtonsCommentExistingReactionId = cursor.getColumnIndexOrThrow("buttons_comment_existingReactionId");
            // The list is sized to the page's row count, just as in posts().
            final List<FeedItem> _result = new ArrayList<FeedItem>(cursor.getCount());
            while(cursor.moveToNext()) {
              final FeedItem _item;
              final String _tmpId;
              _tmpId = cursor.getString(_cursorIndexOfId);
              final String _tmpUserId;
              _tmpUserId = cursor.getString(_cursorIndexOfUserId);
              final boolean _tmpOwn;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfOwn);
              _tmpOwn = _tmp != 0;
              final HashMap<String, String> _tmpLoggingContext;
              final String _tmp_1;
              _tmp_1 = cursor.getString(_cursorIndexOfLoggingContext);
              _tmpLoggingContext = __logginContextConverter.toObject(_tmp_1);
              final Header _tmpHeader;
              // A Header is built only if at least one of header columns 5 to 9 is non-null, as in
              // posts().
              if (! (cursor.isNull(_cursorIndexOfHeaderVerifiedIconUrl) && cursor.isNull(_cursorIndexOfHeaderTitle) && cursor.isNull(_cursorIndexOfHeaderTimestamp) && cursor.isNull(_cursorIndexOfHeaderImage) && cursor.isNull(_cursorIndexOfHeaderOverflow))) {
                final String _tmpVerifiedIconUrl;
                _tmpVerifiedIconUrl = cursor.getString(_cursorIndexOfHeaderVerifiedIconUrl);
                final String _tmpTitle;
                _tmpTitle = cursor.getString(_cursorIndexOfHeaderTitle);
                final String _tmpTimestamp;
                _tmpTimestamp = cursor.getString(_cursorIndexOfHeaderTimestamp);
                final String _tmpImage;
                _tmpImage = cursor.getString(_cursorIndexOfHeaderImage);
                final ArrayList<Overflow> _tmpOverflow;
                final String _tmp_2;
                _tmp_2 = cursor.getString(_cursorIndexOfHeaderOverflow);
                _tmpOverflow = __listOverflowTypeConverters.stringToOverflow(_tmp_2);
                _tmpHeader = new Header(_tmpVerifiedIconUrl,_tmpTitle,_tmpTimestamp,_tmpImage,_tmpOverflow);
              }  else  {
                _tmpHeader = null;
              }
              final Photo _tmpPhoto;
              // The photo is rebuilt if any of its seven columns is set, and its background if any
              // of the last four is set.
              if (! (cursor.isNull(_cursorIndexOfPhotoType) && cursor.isNull(_cursorIndexOfPhotoTitle) && cursor.isNull(_cursorIndexOfPhotoSubtitle) && cursor.isNull(_cursorIndexOfPhotoBackgroundImage) && cursor.isNull(_cursorIndexOfPhotoBackgroundImageWidth) && cursor.isNull(_cursorIndexOfPhotoBackgroundImageHeight) && cursor.isNull(_cursorIndexOfPhotoBackgroundColor))) {
                final String _tmpType;
                _tmpType = cursor.getString(_cursorIndexOfPhotoType);
                final String _tmpTitle_1;
                _tmpTitle_1 = cursor.getString(_cursorIndexOfPhotoTitle);
                final String _tmpSubtitle;
                _tmpSubtitle = cursor.getString(_cursorIndexOfPhotoSubtitle);
                final PhotoBg _tmpBackground;
                if (! (cursor.isNull(_cursorIndexOfPhotoBackgroundImage) && cursor.isNull(_cursorIndexOfPhotoBackgroundImageWidth) && cursor.isNull(_cursorIndexOfPhotoBackgroundImageHeight) && cursor.isNull(_cursorIndexOfPhotoBackgroundColor))) {
                  final String _tmpImage_1;
                  _tmpImage_1 = cursor.getString(_cursorIndexOfPhotoBackgroundImage);
                  final Integer _tmpImageWidth;
                  if (cursor.isNull(_cursorIndexOfPhotoBackgroundImageWidth)) {
                    _tmpImageWidth = null;
                  } else {
                    _tmpImageWidth = cursor.getInt(_cursorIndexOfPhotoBackgroundImageWidth);
                  }
                  final Integer _tmpImageHeight;
                  if (cursor.isNull(_cursorIndexOfPhotoBackgroundImageHeight)) {
                    _tmpImageHeight = null;
                  } else {
                    _tmpImageHeight = cursor.getInt(_cursorIndexOfPhotoBackgroundImageHeight);
                  }
                  final String _tmpColor;
                  _tmpColor = cursor.getString(_cursorIndexOfPhotoBackgroundColor);
                  _tmpBackground = new PhotoBg(_tmpImage_1,_tmpImageWidth,_tmpImageHeight,_tmpColor);
                }  else  {
                  _tmpBackground = null;
                }
                _tmpPhoto = new Photo(_tmpType,_tmpTitle_1,_tmpSubtitle,_tmpBackground);
              }  else  {
                _tmpPhoto = null;
              }
              final Body _tmpBody;
              // The body check spans the body's own columns and the nudge-action columns. A body
              // with only tags still produces a Body whose nudge is null.
              if (! (cursor.isNull(_cursorIndexOfBodyTitle) && cursor.isNull(_cursorIndexOfBodyDescription) && cursor.isNull(_cursorIndexOfBodyTags) && cursor.isNull(_cursorIndexOfBodyUserTags) && cursor.isNull(_cursorIndexOfBodyNudgeActionType) && cursor.isNull(_cursorIndexOfBodyNudgeActionCategoryId) && cursor.isNull(_cursorIndexOfBodyNudgeActionSubCategoryId) && cursor.isNull(_cursorIndexOfBodyNudgeActionTrainerId) && cursor.isNull(_cursorIndexOfBodyNudgeActionProgramId) && cursor.isNull(_cursorIndexOfBodyNudgeActionWorkoutId) && cursor.isNull(_cursorIndexOfBodyNudgeActionChallengeId) && cursor.isNull(_cursorIndexOfBodyNudgeActionBucketId) && cursor.isNull(_cursorIndexOfBodyNudgeActionSearchId) && cursor.isNull(_cursorIndexOfBodyNudgeActionListId) && cursor.isNull(_cursorIndexOfBodyNudgeActionActivityId) && cursor.isNull(_cursorIndexOfBodyNudgeActionStatType) && cursor.isNull(_cursorIndexOfBodyNudgeActionUrl) && cursor.isNull(_cursorIndexOfBodyNudgeActionQuickfindQueryString) && cursor.isNull(_cursorIndexOfBodyNudgeActionShowsBackgroundOnLoad))) {
                final String _tmpTitle_2;
                _tmpTitle_2 = cursor.getString(_cursorIndexOfBodyTitle);
                final String _tmpDescription;
                _tmpDescription = cursor.getString(_cursorIndexOfBodyDescription);
                final ArrayList<TagItem> _tmpTags;
                final String _tmp_3;
                _tmp_3 = cursor.getString(_cursorIndexOfBodyTags);
                _tmpTags = __listTagItemTypeConverters.stringToTags(_tmp_3);
                final ArrayList<UserTagItem> _tmpUserTags;
                final String _tmp_4;
                _tmp_4 = cursor.getString(_cursorIndexOfBodyUserTags);
                _tmpUserTags = __userTagItemTypeConverters.stringToTags(_tmp_4);
                final Nudge _tmpNudge;
                if (! (cursor.isNull(_cursorIndexOfBodyNudgeActionType) && cursor.isNull(_cursorIndexOfBodyNudgeActionCategoryId) && cursor.isNull(_cursorIndexOfBodyNudgeActionSubCategoryId) && cursor.isNull(_cursorIndexOfBodyNudgeActionTrainerId) && cursor.isNull(_cursorIndexOfBodyNudgeActionProgramId) && cursor.isNull(_cursorIndexOfBodyNudgeActionWorkoutId) && cursor.isNull(_cursorIndexOfBodyNudgeActionChallengeId) && cursor.isNull(_cursorIndexOfBodyNudgeActionBucketId) && cursor.isNull(_cursorIndexOfBodyNudgeActionSearchId) && cursor.isNull(_cursorIndexOfBodyNudgeActionListId) && cursor.isNull(_cursorIndexOfBodyNudgeActionActivityId) && cursor.isNull(_cursorIndexOfBodyNudgeActionStatType) && cursor.isNull(_cursorIndexOfBodyNudgeActionUrl) && cursor.isNull(_cursorIndexOfBodyNudgeActionQuickfindQueryString) && cursor.isNull(_cursorIndexOfBodyNudgeActionShowsBackgroundOnLoad))) {
                  final CtaAction _tmpAction;
                  // The nudge and action tests are the same, so a stored action always comes back
                  // wrapped in a Nudge, and no action means a null Nudge.
                  if (! (cursor.isNull(_cursorIndexOfBodyNudgeActionType) && cursor.isNull(_cursorIndexOfBodyNudgeActionCategoryId) && cursor.isNull(_cursorIndexOfBodyNudgeActionSubCategoryId) && cursor.isNull(_cursorIndexOfBodyNudgeActionTrainerId) && cursor.isNull(_cursorIndexOfBodyNudgeActionProgramId) && cursor.isNull(_cursorIndexOfBodyNudgeActionWorkoutId) && cursor.isNull(_cursorIndexOfBodyNudgeActionChallengeId) && cursor.isNull(_cursorIndexOfBodyNudgeActionBucketId) && cursor.isNull(_cursorIndexOfBodyNudgeActionSearchId) && cursor.isNull(_cursorIndexOfBodyNudgeActionListId) && cursor.isNull(_cursorIndexOfBodyNudgeActionActivityId) && cursor.isNull(_cursorIndexOfBodyNudgeActionStatType) && cursor.isNull(_cursorIndexOfBodyNudgeActionUrl) && cursor.isNull(_cursorIndexOfBodyNudgeActionQuickfindQueryString) && cursor.isNull(_cursorIndexOfBodyNudgeActionShowsBackgroundOnLoad))) {
                    final ActionType _tmpType_1;
                    final int _tmp_5;
                    _tmp_5 = cursor.getInt(_cursorIndexOfBodyNudgeActionType);
                    _tmpType_1 = __actionTypeConverter.intToActionType(_tmp_5);
                    final String _tmpCategoryId;
                    _tmpCategoryId = cursor.getString(_cursorIndexOfBodyNudgeActionCategoryId);
                    final String _tmpSubCategoryId;
                    _tmpSubCategoryId = cursor.getString(_cursorIndexOfBodyNudgeActionSubCategoryId);
                    final String _tmpTrainerId;
                    _tmpTrainerId = cursor.getString(_cursorIndexOfBodyNudgeActionTrainerId);
                    final String _tmpProgramId;
                    _tmpProgramId = cursor.getString(_cursorIndexOfBodyNudgeActionProgramId);
                    final String _tmpWorkoutId;
                    _tmpWorkoutId = cursor.getString(_cursorIndexOfBodyNudgeActionWorkoutId);
                    final String _tmpChallengeId;
                    _tmpChallengeId = cursor.getString(_cursorIndexOfBodyNudgeActionChallengeId);
                    final String _tmpBucketId;
                    _tmpBucketId = cursor.getString(_cursorIndexOfBodyNudgeActionBucketId);
                    final String _tmpSearchId;
                    _tmpSearchId = cursor.getString(_cursorIndexOfBodyNudgeActionSearchId);
                    final String _tmpListId;
                    _tmpListId = cursor.getString(_cursorIndexOfBodyNudgeActionListId);
                    final String _tmpActivityId;
                    _tmpActivityId = cursor.getString(_cursorIndexOfBodyNudgeActionActivityId);
                    final String _tmpStatType;
                    _tmpStatType = cursor.getString(_cursorIndexOfBodyNudgeActionStatType);
                    final String _tmpUrl;
                    _tmpUrl = cursor.getString(_cursorIndexOfBodyNudgeActionUrl);
                    final String _tmpQuickfindQueryString;
                    _tmpQuickfindQueryString = cursor.getString(_cursorIndexOfBodyNudgeActionQuickfindQueryString);
                    final Boolean _tmpShowsBackgroundOnLoad;
                    final Integer _tmp_6;
                    if (cursor.isNull(_cursorIndexOfBodyNudgeActionShowsBackgroundOnLoad)) {
                      _tmp_6 = null;
                    } else {
                      _tmp_6 = cursor.getInt(_cursorIndexOfBodyNudgeActionShowsBackgroundOnLoad);
                    }
                    if (_tmp_6 == null) {
                      _tmpShowsBackgroundOnLoad = null;
                    } else {
                      _tmpShowsBackgroundOnLoad = _tmp_6 != 0;
                    }
                    // The CtaAction arguments follow the body_nudge_action_* column order, with
                    // the type converted from its stored integer.
                    _tmpAction = new CtaAction(_tmpType_1,_tmpCategoryId,_tmpSubCategoryId,_tmpTrainerId,_tmpProgramId,_tmpWorkoutId,_tmpChallengeId,_tmpBucketId,_tmpSearchId,_tmpListId,_tmpActivityId,_tmpStatType,_tmpUrl,_tmpQuickfindQueryString,_tmpShowsBackgroundOnLoad);
                  }  else  {
                    _tmpAction = null;
                  }
                  _tmpNudge = new Nudge(_tmpAction);
                }  else  {
                  _tmpNudge = null;
                }
                _tmpBody = new Body(_tmpTitle_2,_tmpDescription,_tmpTags,_tmpUserTags,_tmpNudge);
              }  else  {
                _tmpBody = null;
              }
              final Buttons _tmpButtons;
              // The two reaction pairs are rebuilt independently, so Buttons may hold a Confetti
              // and a null comment, or the other way round.
              if (! (cursor.isNull(_cursorIndexOfButtonsConfettiCount) && cursor.isNull(_cursorIndexOfButtonsConfettiExistingReactionId) && cursor.isNull(_cursorIndexOfButtonsCommentCount) && cursor.isNull(_cursorIndexOfButtonsCommentExistingReactionId))) {
                final Confetti _tmpConfetti;
                if (! (cursor.isNull(_cursorIndexOfButtonsConfettiCount) && cursor.isNull(_cursorIndexOfButtonsConfettiExistingReactionId))) {
                  final int _tmpCount;
                  _tmpCount = cursor.getInt(_cursorIndexOfButtonsConfettiCount);
                  final String _tmpExistingReactionId;
                  _tmpExistingReactionId = cursor.getString(_cursorIndexOfButtonsConfettiExistingReactionId);
                  _tmpConfetti = new Confetti(_tmpCount,_tmpExistingReactionId);
                }  else  {
                  _tmpConfetti = null;
                }
                final Confetti _tmpComment;
                if (! (cursor.isNull(_cursorIndexOfButtonsCommentCount) && cursor.isNull(_cursorIndexOfButtonsCommentExistingReactionId))) {
                  final int _tmpCount_1;
                  _tmpCount_1 = cursor.getInt(_cursorIndexOfButtonsCommentCount);
                  final String _tmpExistingReactionId_1;
                  _tmpExistingReactionId_1 = cursor.getString(_cursorIndexOfButtonsCommentExistingReactionId);
                  _tmpComment = new Confetti(_tmpCount_1,_tmpExistingReactionId_1);
                }  else  {
                  _tmpComment = null;
                }
                _tmpButtons = new Buttons(_tmpConfetti,_tmpComment);
              }  else  {
                _tmpButtons = null;
              }
              // The item is assembled in the same argument order as in posts(), with the logging
              // context passed last.
              _item = new FeedItem(_tmpId,_tmpUserId,_tmpOwn,_tmpHeader,_tmpPhoto,_tmpBody,_tmpButtons,_tmpLoggingContext);
              _result.add(_item);
            }
            // The result holds one FeedItem per row of this page, in cursor order, or is empty
            // when no row matches.
            return _result;
          }
        };
      }
    };
  }
}
