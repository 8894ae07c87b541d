/*
 * Stores feed posts in one SQLite table named feed and reads them back as paged lists. On write,
 * each FeedItem is flattened: its nested header, photo, background, body, nudge, action and button
 * objects become prefixed columns, and list or map values pass through the converter fields as
 * strings. Reads reverse this, rebuilding a nested object only when at least one of its columns is
 * non-null. Each write runs inside its own database transaction. The two read methods return
 * factories whose data sources page through the table and watch it by name.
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
 * Implements FeedDao over a RoomDatabase supplied by the caller. The insert and update binders
 * share one layout of 39 positions, and both row readers share one reading layout. Adding,
 * removing or reordering a column means changing both query strings, both bind methods and both
 * convertRows bodies; otherwise values land in the wrong column.
 */
@SuppressWarnings("unchecked")
public final class FeedDao_FeedPublicDatabase_Impl implements FeedDao {
  /**
   * Database that every statement runs on. The adapters and shared statements are built against it
   * in the constructor, so all methods of one instance use the same database and its transactions.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and its binder; both insert overloads go through it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFeedItem;

  /**
   * Holds the UPDATE OR REPLACE statement keyed on id; only update uses it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFeedItem;

  /**
   * Reusable DELETE by id. deletePost acquires it, binds one argument and releases it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePost;

  /**
   * Reusable DELETE with no WHERE clause, which clearDb uses to empty the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearDb;

  /**
   * Turns the logging context map into a string for column 4, and back into a HashMap when
   * reading.
   */
  private final LogginContextConverter __logginContextConverter = new LogginContextConverter();

  /**
   * Serializes the header overflow list into header_overflow and rebuilds an ArrayList of Overflow
   * from that text.
   */
  private final ListOverflowTypeConverters __listOverflowTypeConverters = new ListOverflowTypeConverters();

  /**
   * Converts body tags (TagItem lists) to and from the body_tags column.
   */
  private final ListTagItemTypeConverters __listTagItemTypeConverters = new ListTagItemTypeConverters();

  /**
   * Converts body user tags (UserTagItem lists) to and from body_userTags. Its methods share names
   * with the tag converter, so the field that is called decides the element type.
   */
  private final UserTagItemTypeConverters __userTagItemTypeConverters = new UserTagItemTypeConverters();

  /**
   * Maps the nudge action type to the integer stored in body_nudge_action_type and back again.
   */
  private final ActionTypeConverter __actionTypeConverter = new ActionTypeConverter();

  /**
   * Builds the four statement holders once, and no SQL runs here. Each holder gets its query
   * string from createQuery only when it first needs a compiled statement.
   */
  public FeedDao_FeedPublicDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binder for inserts. Positions 1 to 4 hold top-level fields, 5 to 9 the header, 10 to 16 the
    // photo and its background, 17 to 35 the body with its nudge action, and 36 to 39 the two
    // button counters.
    this.__insertionAdapterOfFeedItem = new EntityInsertionAdapter<FeedItem>(__db) {
      @Override
      public String createQuery() {
        // Lists 39 columns with 39 placeholders, and the bind method below must fill them in this
        // order. OR REPLACE means that when a row clashes with an existing row on a unique
        // constraint, the old row is deleted first instead of the insert failing. Inserting the
        // same post twice therefore leaves one row holding the newer values.
        return "INSERT OR REPLACE INTO `feed`(`id`,`userId`,`isOwn`,`loggingContext`,`header_verifiedIconUrl`,`header_title`,`header_timestamp`,`header_image`,`header_overflow`,`photo_type`,`photo_title`,`photo_subtitle`,`photo_background_image`,`photo_background_imageWidth`,`photo_background_imageHeight`,`photo_background_color`,`body_title`,`body_description`,`body_tags`,`body_userTags`,`body_nudge_action_type`,`body_nudge_action_categoryId`,`body_nudge_action_subCategoryId`,`body_nudge_action_trainerId`,`body_nudge_action_programId`,`body_nudge_action_workoutId`,`body_nudge_action_challengeId`,`body_nudge_action_bucketId`,`body_nudge_action_searchId`,`body_nudge_action_listId`,`body_nudge_action_activityId`,`body_nudge_action_statType`,`body_nudge_action_url`,`body_nudge_action_quickfindQueryString`,`body_nudge_action_showsBackgroundOnLoad`,`buttons_confetti_count`,`buttons_confetti_existingReactionId`,`buttons_comment_count`,`buttons_comment_existingReactionId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedItem value) {
        // Strings are checked for null before bindString is called, and a null id is stored as
        // NULL.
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
        // The boolean is stored as 1 or 0. isOwn is primitive, so this binder never writes NULL to
        // this column.
        final int _tmp;
        _tmp = value.isOwn() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final String _tmp_1;
        // The converter decides the text form of the map. If it returns null, the column gets NULL
        // rather than a string.
        _tmp_1 = __logginContextConverter.toString(value.getLoggingContext());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        // The header is read once into a local so all five columns come from the same object. A
        // null header writes NULL to positions 5 through 9.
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
          // The whole overflow list is stored as one string in position 9, not as separate rows.
          _tmp_2 = __listOverflowTypeConverters.overflowToString(_tmpHeader.getOverflow());
          if (_tmp_2 == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmp_2);
          }
        } else {
          // Null header: all five header columns are cleared, and on read five NULLs produce a
          // null header again.
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
        }
        // The photo spans positions 10 to 16, including the four background columns nested inside
        // it.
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
          // The background is an object nested in the photo, and its four columns sit at 13 to 16.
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
              // Width and height are nullable integers. A non-null value is widened to long for
              // bindLong, so 1080 is stored as 1080.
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
            // Photo present but background null: only 13 to 16 are cleared, while type, title and
            // subtitle keep the values just bound.
            stmt.bindNull(13);
            stmt.bindNull(14);
            stmt.bindNull(15);
            stmt.bindNull(16);
          }
        } else {
          // A null photo clears its own three columns plus the four background columns, seven in
          // all.
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
        // The body spans positions 17 to 35: four body columns, then fifteen for the nudge action.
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
          // Tags are stored as one string, and a null from the converter becomes NULL.
          _tmp_3 = __listTagItemTypeConverters.tagsToString(_tmpBody.getTags());
          if (_tmp_3 == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmp_3);
          }
          final String _tmp_4;
          // User tags use their own converter and column 20, separate from the tags in 19.
          _tmp_4 = __userTagItemTypeConverters.tagsToString(_tmpBody.getUserTags());
          if (_tmp_4 == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmp_4);
          }
          // The nudge has no column of its own. Only its action's fields are stored, so positions
          // 21 to 35 are all that represent a nudge.
          final Nudge _tmpNudge = _tmpBody.getNudge();
          if (_tmpNudge != null) {
            final CtaAction _tmpAction = _tmpNudge.getAction();
            if (_tmpAction != null) {
              final int _tmp_5;
              // The action type has no null branch, so whenever an action exists, column 21 gets
              // the converter's integer. This lets the reader detect an action even when all its
              // string fields are null.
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
              // The nullable Boolean is stored in three states: null becomes NULL, true becomes 1
              // and false becomes 0. For example, an action with showsBackgroundOnLoad false
              // stores 0, which reads back as false rather than null.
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
              // Nudge present but action null: all fifteen action columns are cleared, exactly as
              // if the nudge were absent. The reader therefore cannot tell these two cases apart.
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
            // A null nudge clears the same fifteen columns, 21 to 35.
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
          // A null body clears its four columns and all fifteen nudge action columns, nineteen in
          // all.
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
        // Buttons holds two counters of the same Confetti type. The first maps to the confetti
        // columns 36 and 37, the second to the comment columns 38 and 39.
        final Buttons _tmpButtons = value.getButtons();
        if (_tmpButtons != null) {
          final Confetti _tmpConfetti = _tmpButtons.getConfetti();
          if (_tmpConfetti != null) {
            // The count is bound with no null branch, so a present confetti always writes a
            // number, even zero. For example, Confetti(0, null) stores 0 and NULL. On read the
            // count column is not NULL, so Confetti(0, null) is rebuilt rather than dropped.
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
          // The comment counter also uses the Confetti type, and its count is likewise always
          // written when the counter exists.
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
          // Null buttons clear all four counter columns, which the reader turns back into a null
          // Buttons.
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
        }
      }
    };
    // Binder for updates. It repeats the insert layout for positions 1 to 39 and adds position 40
    // for the WHERE clause.
    this.__updateAdapterOfFeedItem = new EntityDeletionOrUpdateAdapter<FeedItem>(__db) {
      @Override
      public String createQuery() {
        // Sets all 39 columns, including id, on the row whose id matches placeholder 40. OR
        // REPLACE means that if the new values clash with another row on a unique constraint, that
        // other row is removed instead of the update failing.
        return "UPDATE OR REPLACE `feed` SET `id` = ?,`userId` = ?,`isOwn` = ?,`loggingContext` = ?,`header_verifiedIconUrl` = ?,`header_title` = ?,`header_timestamp` = ?,`header_image` = ?,`header_overflow` = ?,`photo_type` = ?,`photo_title` = ?,`photo_subtitle` = ?,`photo_background_image` = ?,`photo_background_imageWidth` = ?,`photo_background_imageHeight` = ?,`photo_background_color` = ?,`body_title` = ?,`body_description` = ?,`body_tags` = ?,`body_userTags` = ?,`body_nudge_action_type` = ?,`body_nudge_action_categoryId` = ?,`body_nudge_action_subCategoryId` = ?,`body_nudge_action_trainerId` = ?,`body_nudge_action_programId` = ?,`body_nudge_action_workoutId` = ?,`body_nudge_action_challengeId` = ?,`body_nudge_action_bucketId` = ?,`body_nudge_action_searchId` = ?,`body_nudge_action_listId` = ?,`body_nudge_action_activityId` = ?,`body_nudge_action_statType` = ?,`body_nudge_action_url` = ?,`body_nudge_action_quickfindQueryString` = ?,`body_nudge_action_showsBackgroundOnLoad` = ?,`buttons_confetti_count` = ?,`buttons_confetti_existingReactionId` = ?,`buttons_comment_count` = ?,`buttons_comment_existingReactionId` = ? WHERE `id` = ?";
      }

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
              final int _tmp_5;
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
        // The WHERE id takes the same id as the SET, so the row is matched by the item's current
        // id and the id itself stays unchanged. A null id binds NULL, and id = NULL is never true
        // in SQL, so such an update changes no row.
        if (value.getId() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getId());
        }
      }
    };
    // The statement is compiled once and shared. acquire hands out the same compiled statement, so
    // each caller must release it when done.
    this.__preparedStmtOfDeletePost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM feed WHERE id = ?";
        return _query;
      }
    };
    // Follows the same sharing rule as the delete by id, and takes no arguments.
    this.__preparedStmtOfClearDb = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM feed";
        return _query;
      }
    };
  }

  /**
   * Writes the whole list in one transaction: either every item is stored or, if any bind or write
   * throws, none is. Items are written in list order, so when two items clash on a unique column
   * the later one replaces the earlier. An empty list opens and commits a transaction that writes
   * nothing.
   */
  @Override
  public void insert(List<FeedItem> items) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeedItem.insert(items);
      // Success is marked only after all writes. If an exception skips this line, endTransaction
      // in finally rolls everything back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the same transaction pattern for one item, so removing a clashing row and inserting the
   * new one happen together or not at all.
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
   * Updates one row through the update adapter. handle returns the number of rows changed, but
   * that number is dropped, so an item whose id matches no row is silently ignored.
   */
  @Override
  public void update(FeedItem feedItem) {
    __db.beginTransaction();
    try {
      __updateAdapterOfFeedItem.handle(feedItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes rows with the given id. The shared statement is acquired before the transaction and
   * released after it ends, so it is freed whether or not the delete throws.
   */
  @Override
  public void deletePost(String id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePost.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The placeholder index starts at 1, as SQLite expects. A null id binds NULL, which matches
      // no row, so the call deletes nothing.
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      // The count of deleted rows is not returned, and deleting an id that is not stored is not an
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePost.release(_stmt);
    }
  }

  /**
   * Removes every row of feed in one transaction, with the same acquire and release pattern as
   * deletePost.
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
   * Returns a factory of paged data sources over the whole table, newest header_timestamp first.
   * SQLite orders NULL lowest, so in this descending order rows with a NULL timestamp come after
   * all others. The query runs only when a data source loads pages, not when this method returns.
   */
  @Override
  public DataSource.Factory<Integer, FeedItem> posts() {
    final String _sql = "SELECT * FROM feed ORDER BY header_timestamp DESC";
    // The query object takes zero arguments. It is created once per call to posts and then shared
    // by every data source the factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, FeedItem>() {
      @Override
      public LimitOffsetDataSource<FeedItem> create() {
        // Each data source pages with LIMIT and OFFSET, with no wrapping transaction (the false
        // argument). It also watches the feed table: a change there invalidates the source, and
        // the paging library then asks the factory for a new one.
        return new LimitOffsetDataSource<FeedItem>(__db, _statement, false, "feed") {
          @Override
          protected List<FeedItem> convertRows(Cursor cursor) {
            // Column positions are looked up by name once per page rather than once per row.
            // getColumnIndexOrThrow throws if a name is missing from the result, for example after
            // a schema change drops one of these columns.
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfIsOwn = cursor.getColumnIndexOrThrow("isOwn");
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
            // The list is sized to the page's row count, so adding rows does not resize it.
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
              // Any non-zero stored value reads as true, which matches the 1 and 0 the binders
              // write.
              _tmpIsOwn = _tmp != 0;
              final HashMap<String, String> _tmpLoggingContext;
              final String _tmp_1;
              _tmp_1 = cursor.getString(_cursorIndexOfLoggingContext);
              // The converter receives the raw text, which is null when NULL was stored, and
              // whatever it returns becomes the item's logging context.
              _tmpLoggingContext = __logginContextConverter.toObject(_tmp_1);
              final Header _tmpHeader;
              // The header is rebuilt only if at least one of its five columns is non-null. A
              // header written with every field null, and an overflow the converter turned into
              // null, reads back as a null header rather than an empty one.
              if (!(cursor.isNull(_cursorIndexOfHeaderVerifiedIconUrl) && cursor.isNull(_cursorIndexOfHeaderTitle) && cursor.isNull(_cursorIndexOfHeaderTimestamp) && cursor.isNull(_cursorIndexOfHeaderImage) && cursor.isNull(_cursorIndexOfHeaderOverflow))) {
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
                // The overflow text is parsed back into an ArrayList by the same converter that
                // wrote it.
                _tmpOverflow = __listOverflowTypeConverters.stringToOverflow(_tmp_2);
                _tmpHeader = new Header(_tmpVerifiedIconUrl,_tmpTitle,_tmpTimestamp,_tmpImage,_tmpOverflow);
              } else {
                _tmpHeader = null;
              }
              final Photo _tmpPhoto;
              // The photo check includes the four background columns. A photo that holds only
              // background data therefore still comes back, with null type, title and subtitle.
              if (!(cursor.isNull(_cursorIndexOfPhotoType) && cursor.isNull(_cursorIndexOfPhotoTitle) && cursor.isNull(_cursorIndexOfPhotoSubtitle) && cursor.isNull(_cursorIndexOfPhotoBackgroundImage) && cursor.isNull(_cursorIndexOfPhotoBackgroundImageWidth) && cursor.isNull(_cursorIndexOfPhotoBackgroundImageHeight) && cursor.isNull(_cursorIndexOfPhotoBackgroundColor))) {
                final String _tmpType;
                _tmpType = cursor.getString(_cursorIndexOfPhotoType);
                final String _tmpTitle_1;
                _tmpTitle_1 = cursor.getString(_cursorIndexOfPhotoTitle);
                final String _tmpSubtitle;
                _tmpSubtitle = cursor.getString(_cursorIndexOfPhotoSubtitle);
                final PhotoBg _tmpBackground;
                // The background is rebuilt only if one of its own four columns is non-null;
                // otherwise the photo gets a null background.
                if (!(cursor.isNull(_cursorIndexOfPhotoBackgroundImage) && cursor.isNull(_cursorIndexOfPhotoBackgroundImageWidth) && cursor.isNull(_cursorIndexOfPhotoBackgroundImageHeight) && cursor.isNull(_cursorIndexOfPhotoBackgroundColor))) {
                  final String _tmpImage_1;
                  _tmpImage_1 = cursor.getString(_cursorIndexOfPhotoBackgroundImage);
                  final Integer _tmpImageWidth;
                  // Width and height are checked with isNull, so a stored NULL stays null instead
                  // of being read as 0.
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
                } else {
                  _tmpBackground = null;
                }
                _tmpPhoto = new Photo(_tmpType,_tmpTitle_1,_tmpSubtitle,_tmpBackground);
              } else {
                _tmpPhoto = null;
              }
              final Body _tmpBody;
              // The body check covers the four body columns plus all fifteen action columns, so a
              // body that holds only a nudge action still comes back.
              if (!(cursor.isNull(_cursorIndexOfBodyTitle) && cursor.isNull(_cursorIndexOfBodyDescription) && cursor.isNull(_cursorIndexOfBodyTags) && cursor.isNull(_cursorIndexOfBodyUserTags) && cursor.isNull(_cursorIndexOfBodyNudgeActionType) && cursor.isNull(_cursorIndexOfBodyNudgeActionCategoryId) && cursor.isNull(_cursorIndexOfBodyNudgeActionSubCategoryId) && cursor.isNull(_cursorIndexOfBodyNudgeActionTrainerId) && cursor.isNull(_cursorIndexOfBodyNudgeActionProgramId) && cursor.isNull(_cursorIndexOfBodyNudgeActionWorkoutId) && cursor.isNull(_cursorIndexOfBodyNudgeActionChallengeId) && cursor.isNull(_cursorIndexOfBodyNudgeActionBucketId) && cursor.isNull(_cursorIndexOfBodyNudgeActionSearchId) && cursor.isNull(_cursorIndexOfBodyNudgeActionListId) && cursor.isNull(_cursorIndexOfBodyNudgeActionActivityId) && cursor.isNull(_cursorIndexOfBodyNudgeActionStatType) && cursor.isNull(_cursorIndexOfBodyNudgeActionUrl) && cursor.isNull(_cursorIndexOfBodyNudgeActionQuickfindQueryString) && cursor.isNull(_cursorIndexOfBodyNudgeActionShowsBackgroundOnLoad))) {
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
                // The nudge test and the action test below check the same fifteen columns, so this
                // path never builds a Nudge with a null action. A nudge whose action was null was
                // stored as all NULLs and reads back as a null nudge.
                if (!(cursor.isNull(_cursorIndexOfBodyNudgeActionType) && cursor.isNull(_cursorIndexOfBodyNudgeActionCategoryId) && cursor.isNull(_cursorIndexOfBodyNudgeActionSubCategoryId) && cursor.isNull(_cursorIndexOfBodyNudgeActionTrainerId) && cursor.isNull(_cursorIndexOfBodyNudgeActionProgramId) && cursor.isNull(_cursorIndexOfBodyNudgeActionWorkoutId) && cursor.isNull(_cursorIndexOfBodyNudgeActionChallengeId) && cursor.isNull(_cursorIndexOfBodyNudgeActionBucketId) && cursor.isNull(_cursorIndexOfBodyNudgeActionSearchId) && cursor.isNull(_cursorIndexOfBodyNudgeActionListId) && cursor.isNull(_cursorIndexOfBodyNudgeActionActivityId) && cursor.isNull(_cursorIndexOfBodyNudgeActionStatType) && cursor.isNull(_cursorIndexOfBodyNudgeActionUrl) && cursor.isNull(_cursorIndexOfBodyNudgeActionQuickfindQueryString) && cursor.isNull(_cursorIndexOfBodyNudgeActionShowsBackgroundOnLoad))) {
                  final CtaAction _tmpAction;
                  if (!(cursor.isNull(_cursorIndexOfBodyNudgeActionType) && cursor.isNull(_cursorIndexOfBodyNudgeActionCategoryId) && cursor.isNull(_cursorIndexOfBodyNudgeActionSubCategoryId) && cursor.isNull(_cursorIndexOfBodyNudgeActionTrainerId) && cursor.isNull(_cursorIndexOfBodyNudgeActionProgramId) && cursor.isNull(_cursorIndexOfBodyNudgeActionWorkoutId) && cursor.isNull(_cursorIndexOfBodyNudgeActionChallengeId) && cursor.isNull(_cursorIndexOfBodyNudgeActionBucketId) && cursor.isNull(_cursorIndexOfBodyNudgeActionSearchId) && cursor.isNull(_cursorIndexOfBodyNudgeActionListId) && cursor.isNull(_cursorIndexOfBodyNudgeActionActivityId) && cursor.isNull(_cursorIndexOfBodyNudgeActionStatType) && cursor.isNull(_cursorIndexOfBodyNudgeActionUrl) && cursor.isNull(_cursorIndexOfBodyNudgeActionQuickfindQueryString) && cursor.isNull(_cursorIndexOfBodyNudgeActionShowsBackgroundOnLoad))) {
                    final ActionType _tmpType_1;
                    final int _tmp_5;
                    // The binder writes the action type column whenever an action exists, so it is
                    // non-null here for rows that binder wrote. The converter maps its integer
                    // back to an ActionType.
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
                    // Reads the three-state value: NULL gives null, 0 gives false, and any other
                    // integer gives true. For example, a stored 1 yields Boolean.TRUE.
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
              // Buttons is rebuilt if any of its four columns is non-null, and each counter is
              // then checked on its own pair of columns.
              if (!(cursor.isNull(_cursorIndexOfButtonsConfettiCount) && cursor.isNull(_cursorIndexOfButtonsConfettiExistingReactionId) && cursor.isNull(_cursorIndexOfButtonsCommentCount) && cursor.isNull(_cursorIndexOfButtonsCommentExistingReactionId))) {
                final Confetti _tmpConfetti;
                // The binder always writes a count for a present confetti, so this pair is
                // non-null exactly when a confetti was stored.
                if (!(cursor.isNull(_cursorIndexOfButtonsConfettiCount) && cursor.isNull(_cursorIndexOfButtonsConfettiExistingReactionId))) {
                  final int _tmpCount;
                  _tmpCount = cursor.getInt(_cursorIndexOfButtonsConfettiCount);
                  final String _tmpExistingReactionId;
                  _tmpExistingReactionId = cursor.getString(_cursorIndexOfButtonsConfettiExistingReactionId);
                  _tmpConfetti = new Confetti(_tmpCount,_tmpExistingReactionId);
                } else {
                  _tmpConfetti = null;
                }
                final Confetti _tmpComment;
                // The same rule applies to the comment counter in columns 38 and 39.
                if (!(cursor.isNull(_cursorIndexOfButtonsCommentCount) && cursor.isNull(_cursorIndexOfButtonsCommentExistingReactionId))) {
                  final int _tmpCount_1;
                  _tmpCount_1 = cursor.getInt(_cursorIndexOfButtonsCommentCount);
                  final String _tmpExistingReactionId_1;
                  _tmpExistingReactionId_1 = cursor.getString(_cursorIndexOfButtonsCommentExistingReactionId);
                  _tmpComment = new Confetti(_tmpCount_1,_tmpExistingReactionId_1);
                } else {
                  _tmpComment = null;
                }
                _tmpButtons = new Buttons(_tmpConfetti,_tmpComment);
              } else {
                _tmpButtons = null;
              }
              // The constructor takes the logging context last, after the buttons, even though its
              // column is fourth. The argument order here follows the constructor, not the table.
              _item = new FeedItem(_tmpId,_tmpUserId,_tmpIsOwn,_tmpHeader,_tmpPhoto,_tmpBody,_tmpButtons,_tmpLoggingContext);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Returns a factory of paged data sources over rows with the given id. The id is bound into the
   * query right away, so every data source the factory creates uses that same id.
   */
  @Override
  public DataSource.Factory<Integer, FeedItem> post(String id) {
    // Filters on id only and has no ORDER BY, so rows with a shared id come in whatever order
    // SQLite returns them.
    final String _sql = "SELECT * FROM feed WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the data sources load empty pages.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return new DataSource.Factory<Integer, FeedItem>() {
      @Override
      public LimitOffsetDataSource<FeedItem> create() {
        // Uses the same paging setup as posts: no wrapping transaction, and any change to feed
        // invalidates the source.
        return new LimitOffsetDataSource<FeedItem>(__db, _statement, false, "feed") {
          @Override
          protected List<FeedItem> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfIsOwn = cursor.getColumnIndexOrThrow("isOwn");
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
            // The list is sized to the page's row count, as in the posts reader.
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
              _tmpIsOwn = _tmp != 0;
              final HashMap<String, String> _tmpLoggingContext;
              final String _tmp_1;
              _tmp_1 = cursor.getString(_cursorIndexOfLoggingContext);
              _tmpLoggingContext = __logginContextConverter.toObject(_tmp_1);
              final Header _tmpHeader;
              // The header is null when all five header columns are NULL, the same rule as in
              // posts.
              if (!(cursor.isNull(_cursorIndexOfHeaderVerifiedIconUrl) && cursor.isNull(_cursorIndexOfHeaderTitle) && cursor.isNull(_cursorIndexOfHeaderTimestamp) && cursor.isNull(_cursorIndexOfHeaderImage) && cursor.isNull(_cursorIndexOfHeaderOverflow))) {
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
              } else {
                _tmpHeader = null;
              }
              final Photo _tmpPhoto;
              // The photo check also covers the background columns, so background-only data still
              // yields a photo.
              if (!(cursor.isNull(_cursorIndexOfPhotoType) && cursor.isNull(_cursorIndexOfPhotoTitle) && cursor.isNull(_cursorIndexOfPhotoSubtitle) && cursor.isNull(_cursorIndexOfPhotoBackgroundImage) && cursor.isNull(_cursorIndexOfPhotoBackgroundImageWidth) && cursor.isNull(_cursorIndexOfPhotoBackgroundImageHeight) && cursor.isNull(_cursorIndexOfPhotoBackgroundColor))) {
                final String _tmpType;
                _tmpType = cursor.getString(_cursorIndexOfPhotoType);
                final String _tmpTitle_1;
                _tmpTitle_1 = cursor.getString(_cursorIndexOfPhotoTitle);
                final String _tmpSubtitle;
                _tmpSubtitle = cursor.getString(_cursorIndexOfPhotoSubtitle);
                final PhotoBg _tmpBackground;
                if (!(cursor.isNull(_cursorIndexOfPhotoBackgroundImage) && cursor.isNull(_cursorIndexOfPhotoBackgroundImageWidth) && cursor.isNull(_cursorIndexOfPhotoBackgroundImageHeight) && cursor.isNull(_cursorIndexOfPhotoBackgroundColor))) {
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
                } else {
                  _tmpBackground = null;
                }
                _tmpPhoto = new Photo(_tmpType,_tmpTitle_1,_tmpSubtitle,_tmpBackground);
              } else {
                _tmpPhoto = null;
              }
              final Body _tmpBody;
              // The body check includes the nudge action columns, as in posts, so a body holding
              // only an action is kept.
              if (!(cursor.isNull(_cursorIndexOfBodyTitle) && cursor.isNull(_cursorIndexOfBodyDescription) && cursor.isNull(_cursorIndexOfBodyTags) && cursor.isNull(_cursorIndexOfBodyUserTags) && cursor.isNull(_cursorIndexOfBodyNudgeActionType) && cursor.isNull(_cursorIndexOfBodyNudgeActionCategoryId) && cursor.isNull(_cursorIndexOfBodyNudgeActionSubCategoryId) && cursor.isNull(_cursorIndexOfBodyNudgeActionTrainerId) && cursor.isNull(_cursorIndexOfBodyNudgeActionProgramId) && cursor.isNull(_cursorIndexOfBodyNudgeActionWorkoutId) && cursor.isNull(_cursorIndexOfBodyNudgeActionChallengeId) && cursor.isNull(_cursorIndexOfBodyNudgeActionBucketId) && cursor.isNull(_cursorIndexOfBodyNudgeActionSearchId) && cursor.isNull(_cursorIndexOfBodyNudgeActionListId) && cursor.isNull(_cursorIndexOfBodyNudgeActionActivityId) && cursor.isNull(_cursorIndexOfBodyNudgeActionStatType) && cursor.isNull(_cursorIndexOfBodyNudgeActionUrl) && cursor.isNull(_cursorIndexOfBodyNudgeActionQuickfindQueryString) && cursor.isNull(_cursorIndexOfBodyNudgeActionShowsBackgroundOnLoad))) {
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
                if (!(cursor.isNull(_cursorIndexOfBodyNudgeActionType) && cursor.isNull(_cursorIndexOfBodyNudgeActionCategoryId) && cursor.isNull(_cursorIndexOfBodyNudgeActionSubCategoryId) && cursor.isNull(_cursorIndexOfBodyNudgeActionTrainerId) && cursor.isNull(_cursorIndexOfBodyNudgeActionProgramId) && cursor.isNull(_cursorIndexOfBodyNudgeActionWorkoutId) && cursor.isNull(_cursorIndexOfBodyNudgeActionChallengeId) && cursor.isNull(_cursorIndexOfBodyNudgeActionBucketId) && cursor.isNull(_cursorIndexOfBodyNudgeActionSearchId) && cursor.isNull(_cursorIndexOfBodyNudgeActionListId) && cursor.isNull(_cursorIndexOfBodyNudgeActionActivityId) && cursor.isNull(_cursorIndexOfBodyNudgeActionStatType) && cursor.isNull(_cursorIndexOfBodyNudgeActionUrl) && cursor.isNull(_cursorIndexOfBodyNudgeActionQuickfindQueryString) && cursor.isNull(_cursorIndexOfBodyNudgeActionShowsBackgroundOnLoad))) {
                  final CtaAction _tmpAction;
                  // This test checks the same fifteen columns as the nudge test, so a nudge built
                  // here always has an action.
                  if (!(cursor.isNull(_cursorIndexOfBodyNudgeActionType) && cursor.isNull(_cursorIndexOfBodyNudgeActionCategoryId) && cursor.isNull(_cursorIndexOfBodyNudgeActionSubCategoryId) && cursor.isNull(_cursorIndexOfBodyNudgeActionTrainerId) && cursor.isNull(_cursorIndexOfBodyNudgeActionProgramId) && cursor.isNull(_cursorIndexOfBodyNudgeActionWorkoutId) && cursor.isNull(_cursorIndexOfBodyNudgeActionChallengeId) && cursor.isNull(_cursorIndexOfBodyNudgeActionBucketId) && cursor.isNull(_cursorIndexOfBodyNudgeActionSearchId) && cursor.isNull(_cursorIndexOfBodyNudgeActionListId) && cursor.isNull(_cursorIndexOfBodyNudgeActionActivityId) && cursor.isNull(_cursorIndexOfBodyNudgeActionStatType) && cursor.isNull(_cursorIndexOfBodyNudgeActionUrl) && cursor.isNull(_cursorIndexOfBodyNudgeActionQuickfindQueryString) && cursor.isNull(_cursorIndexOfBodyNudgeActionShowsBackgroundOnLoad))) {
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
                    // Three-state Boolean read: NULL gives null, 0 gives false, and anything else
                    // gives true.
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
              // Buttons and its two counters use the same per-pair null checks as in posts.
              if (!(cursor.isNull(_cursorIndexOfButtonsConfettiCount) && cursor.isNull(_cursorIndexOfButtonsConfettiExistingReactionId) && cursor.isNull(_cursorIndexOfButtonsCommentCount) && cursor.isNull(_cursorIndexOfButtonsCommentExistingReactionId))) {
                final Confetti _tmpConfetti;
                if (!(cursor.isNull(_cursorIndexOfButtonsConfettiCount) && cursor.isNull(_cursorIndexOfButtonsConfettiExistingReactionId))) {
                  final int _tmpCount;
                  _tmpCount = cursor.getInt(_cursorIndexOfButtonsConfettiCount);
                  final String _tmpExistingReactionId;
                  _tmpExistingReactionId = cursor.getString(_cursorIndexOfButtonsConfettiExistingReactionId);
                  _tmpConfetti = new Confetti(_tmpCount,_tmpExistingReactionId);
                } else {
                  _tmpConfetti = null;
                }
                final Confetti _tmpComment;
                if (!(cursor.isNull(_cursorIndexOfButtonsCommentCount) && cursor.isNull(_cursorIndexOfButtonsCommentExistingReactionId))) {
                  final int _tmpCount_1;
                  _tmpCount_1 = cursor.getInt(_cursorIndexOfButtonsCommentCount);
                  final String _tmpExistingReactionId_1;
                  _tmpExistingReactionId_1 = cursor.getString(_cursorIndexOfButtonsCommentExistingReactionId);
                  _tmpComment = new Confetti(_tmpCount_1,_tmpExistingReactionId_1);
                } else {
                  _tmpComment = null;
                }
                _tmpButtons = new Buttons(_tmpConfetti,_tmpComment);
              } else {
                _tmpButtons = null;
              }
              // The logging context goes last in the constructor's argument order, as in posts.
              _item = new FeedItem(_tmpId,_tmpUserId,_tmpIsOwn,_tmpHeader,_tmpPhoto,_tmpBody,_tmpButtons,_tmpLoggingContext);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }
}
