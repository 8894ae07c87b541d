/*
 * Stores feed posts in a single flat SQLite table named feed through Room, and turns rows back
 * into FeedItem objects for paged lists. Each FeedItem is flattened into 39 columns: its own
 * fields, then prefixed groups for the header, the photo and its background, the body and its
 * nudge action, and the confetti and comment counters. Writes go through two reusable adapters and
 * two shared delete statements. Each write runs inside a database transaction that rolls back if a
 * step throws. Reads hand out paging DataSource factories whose convertRows rebuilds a nested
 * object only when at least one of its columns holds a value. The bind code and the two
 * convertRows bodies must keep the same column order and names.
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
 * The adapter fields below are declared with raw types, so passing FeedItem values to their insert
 * and handle methods raises unchecked warnings, which this annotation silences.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FeedDao_FeedUserDatabase_Impl implements FeedDao {
  // Database behind every statement, transaction and paging source in this class. The adapters and
  // shared statements are built against it in the constructor, so they can only run on this
  // database.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and binds one FeedItem into it per execution. Both
  // insert overloads use it, so a list and a single post are written with the same column mapping.
  private final EntityInsertionAdapter __insertionAdapterOfFeedItem;

  // Turns the loggingContext map into text for column 4 with toString, and back into a HashMap
  // with toObject when rows are read. The write side and the read side must use this same
  // instance's pair of methods.
  private final LogginContextConverter __logginContextConverter = new LogginContextConverter();

  // Converts the header's overflow list to and from the single header_overflow text column.
  // overflowToString is used by both bind methods and stringToOverflow by both convertRows bodies.
  private final ListOverflowTypeConverters __listOverflowTypeConverters = new ListOverflowTypeConverters();

  // Converts the body's TagItem list to and from the body_tags text column, so a whole list fits
  // in one cell.
  private final ListTagItemTypeConverters __listTagItemTypeConverters = new ListTagItemTypeConverters();

  // Converts the body's UserTagItem list to and from the body_userTags text column. This is a
  // separate converter from the TagItem one because the element types differ.
  private final UserTagItemTypeConverters __userTagItemTypeConverters = new UserTagItemTypeConverters();

  // Maps the action's ActionType to an int for body_nudge_action_type and back. The stored number
  // only means something through this converter, so rows written with one mapping must be read
  // with the same one.
  private final ActionTypeConverter __actionTypeConverter = new ActionTypeConverter();

  // Holds the UPDATE OR REPLACE statement. It binds the same 39 values as the insert plus the id
  // for the WHERE clause; update passes each post through handle.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFeedItem;

  // Shared statement that deletes one row by id. deletePost acquires it and must release it after
  // every use.
  private final SharedSQLiteStatement __preparedStmtOfDeletePost;

  // Shared statement that empties the whole feed table. clearDb acquires it and releases it the
  // same way deletePost does.
  private final SharedSQLiteStatement __preparedStmtOfClearDb;

  // Wires the adapters and statements to the given database. The SQL text is supplied through
  // createQuery, which the Room base classes call when they need the compiled statement. Nothing
  // is written or read during construction.
  public FeedDao_FeedUserDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter for FeedItem. Its bind method walks the object tree and writes every one of
    // the 39 placeholders on each call.
    this.__insertionAdapterOfFeedItem = new EntityInsertionAdapter<FeedItem>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 39 placeholders share one order, and those positions are the
        // indexes that bind uses. Adding, removing or reordering a column means changing this
        // list, both bind methods and both convertRows bodies together. OR REPLACE means that when
        // a new row collides with an existing one on a uniqueness constraint of the table, SQLite
        // deletes the old row and writes the new one instead of failing, so inserting a post that
        // is already present overwrites it.
        return "INSERT OR REPLACE INTO `feed`(`id`,`userId`,`isOwn`,`loggingContext`,`header_verifiedIconUrl`,`header_title`,`header_timestamp`,`header_image`,`header_overflow`,`photo_type`,`photo_title`,`photo_subtitle`,`photo_background_image`,`photo_background_imageWidth`,`photo_background_imageHeight`,`photo_background_color`,`body_title`,`body_description`,`body_tags`,`body_userTags`,`body_nudge_action_type`,`body_nudge_action_categoryId`,`body_nudge_action_subCategoryId`,`body_nudge_action_trainerId`,`body_nudge_action_programId`,`body_nudge_action_workoutId`,`body_nudge_action_challengeId`,`body_nudge_action_bucketId`,`body_nudge_action_searchId`,`body_nudge_action_listId`,`body_nudge_action_activityId`,`body_nudge_action_statType`,`body_nudge_action_url`,`body_nudge_action_quickfindQueryString`,`body_nudge_action_showsBackgroundOnLoad`,`buttons_confetti_count`,`buttons_confetti_existingReactionId`,`buttons_comment_count`,`buttons_comment_existingReactionId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedItem value) {
        // The id goes to slot 1. A null id is bound as NULL rather than being skipped, so the
        // statement still receives a value at that position.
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
        // isOwn is a primitive boolean, so it is never NULL in the table. It is stored as 1 or 0,
        // and convertRows reads any nonzero value back as true.
        _tmp = value.isOwn() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final String _tmp_1;
        // The map is flattened to text by the converter. When the converter returns null for the
        // given map, column 4 gets NULL, and convertRows later passes that null back to toObject.
        _tmp_1 = __logginContextConverter.toString(value.getLoggingContext());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        // Header owns columns 5 to 9. A null Header writes NULL into all five, and convertRows
        // turns five NULLs back into a null Header. A non-null Header whose five values all come
        // out null is stored the same way, so it also reads back as null rather than as an empty
        // Header.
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
          // The overflow list becomes one text value. A null result from the converter stores
          // NULL, which counts as empty when convertRows decides whether to rebuild the Header.
          _tmp_2 = __listOverflowTypeConverters.overflowToString(_tmpHeader.getOverflow());
          if (_tmp_2 == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmp_2);
          }
        } else {
          // No header: slots 5 to 9 still have to be bound, because the statement is reused and
          // would otherwise keep the previous row's header values.
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
        }
        // Photo owns columns 10 to 16. Slots 10 to 12 hold its own fields, and slots 13 to 16 hold
        // its nested background. The two levels are nulled separately below.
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
          // The PhotoBg background is nested one level deeper. Only slots 13 to 16 depend on it;
          // slots 10 to 12 are already bound from the Photo itself.
          final PhotoBg _tmpBackground = _tmpPhoto.getBackground();
          if (_tmpBackground != null) {
            if (_tmpBackground.getImage() == null) {
              stmt.bindNull(13);
            } else {
              stmt.bindString(13, _tmpBackground.getImage());
            }
            // Width and height are nullable Integers. They are checked for null before being
            // widened to long by bindLong, so an absent size is stored as NULL rather than 0.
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
            // The photo is present but has no background. For example, a Photo with type "image"
            // and a null background writes "image" to slot 10 and NULLs to slots 13 to 16. That
            // reads back as a Photo with a null background.
            stmt.bindNull(13);
            stmt.bindNull(14);
            stmt.bindNull(15);
            stmt.bindNull(16);
          }
        } else {
          // No photo: all seven of its columns are NULL, including the four background slots, so
          // the whole subtree reads back as a null Photo.
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
        // Body owns columns 17 to 35: title, description, the two tag lists, and fifteen
        // nudge-action columns. A null Body clears the full range.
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
          // The TagItem list is serialised into slot 19. The converter decides how null or empty
          // lists are represented; whatever it returns is stored, or NULL if it returns null.
          _tmp_3 = __listTagItemTypeConverters.tagsToString(_tmpBody.getTags());
          if (_tmp_3 == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmp_3);
          }
          final String _tmp_4;
          // The UserTagItem list is serialised into slot 20 by its own converter, with the same
          // null handling as the tags above.
          _tmp_4 = __userTagItemTypeConverters.tagsToString(_tmpBody.getUserTags());
          if (_tmp_4 == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmp_4);
          }
          // Nudge has no column of its own and is stored only through its action. A Nudge whose
          // action is null therefore writes the same fifteen NULLs as a missing Nudge. convertRows
          // turns that back into a null Nudge, not a Nudge with a null action.
          final Nudge _tmpNudge = _tmpBody.getNudge();
          if (_tmpNudge != null) {
            final CtaAction _tmpAction = _tmpNudge.getAction();
            if (_tmpAction != null) {
              // The action type is bound straight from the converter's int with no null branch. So
              // whenever an action exists, slot 21 holds a number, even if every other action
              // field is null. That guarantees convertRows sees a non-null action column and
              // rebuilds the action.
              stmt.bindLong(21, __actionTypeConverter.actionTypeToInt(_tmpAction.getType()));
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
              final Boolean _tmp_7;
              // showsBackgroundOnLoad is a nullable Boolean with three states: true becomes 1,
              // false becomes 0, and null stays NULL. Keeping the null apart from false lets
              // convertRows restore the same three states.
              _tmp_7 = _tmpAction.getShowsBackgroundOnLoad();
              if (_tmp_7 == null) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _tmp_7 ? 1 : 0;
              }
              if (_tmp_6 == null) {
                stmt.bindNull(35);
              } else {
                stmt.bindLong(35, _tmp_6);
              }
            } else {
              // The nudge exists but its action is null. Slots 21 to 35 are cleared exactly as
              // when there is no nudge, which is why the two cases cannot be told apart on read.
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
            // No nudge: the fifteen action slots are NULL while the body's own slots 17 to 20 keep
            // their values.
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
          // No body: every slot from 17 to 35 is NULL, covering both the body fields and the
          // nested nudge action.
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
        // Buttons holds two objects of the same Confetti type: the confetti counter in slots 36
        // and 37, and the comment counter in slots 38 and 39. Each pair is nulled independently.
        final Buttons _tmpButtons = value.getButtons();
        if (_tmpButtons != null) {
          final Confetti _tmpConfetti = _tmpButtons.getConfetti();
          if (_tmpConfetti != null) {
            // The count is bound directly with no null check. An existing Confetti therefore
            // always stores a non-null count, and it reads back as an object even when its
            // reaction id is null. For example, a count of 0 with no reaction id is stored as 0
            // and NULL and restored as a Confetti with count 0 and a null id.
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
          // The comment counter reuses the Confetti class but has its own columns. Swapping the
          // getters here would swap the two counts in the table.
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
          // No buttons: all four counter columns are NULL, so both counters and the Buttons object
          // read back as null.
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
        }
      }
    };
    // Update adapter for FeedItem. handle runs the statement once for the given item, binding the
    // new column values and then the id that selects the row.
    this.__updateAdapterOfFeedItem = new EntityDeletionOrUpdateAdapter<FeedItem>(__db) {
      @Override
      public String createQuery() {
        // The SET list has the same order as the insert's column list, so slots 1 to 39 mean the
        // same thing in both statements, and the WHERE id adds slot 40. OR REPLACE means that if
        // the new values would collide with another row on a uniqueness constraint, that other row
        // is deleted instead of the update failing.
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
        // The header, photo, body and buttons follow the same cascade as in the insert bind: a
        // null object at any level NULLs every column beneath it.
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
              // As on insert, the action type is always bound as a number when an action exists,
              // so an updated row keeps a readable action.
              stmt.bindLong(21, __actionTypeConverter.actionTypeToInt(_tmpAction.getType()));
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
              final Boolean _tmp_7;
              _tmp_7 = _tmpAction.getShowsBackgroundOnLoad();
              if (_tmp_7 == null) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _tmp_7 ? 1 : 0;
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
        // The counters are bound into slots 36 to 39 exactly as on insert. After this block only
        // the WHERE placeholder remains.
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
        // Slot 40 is the WHERE id, and it binds the same value as slot 1, so the SET never moves a
        // row to a new key. A post whose id is not in the table updates nothing. A null id binds
        // NULL, and since id = NULL is never true in SQL, no row matches.
        if (value.getId() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getId());
        }
      }
    };
    // Shared statement for removing one post. Its single placeholder is bound per call in
    // deletePost.
    this.__preparedStmtOfDeletePost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes the rows whose id equals the bound value. If no row matches, the statement
        // succeeds and changes nothing.
        final String _query = "DELETE FROM feed WHERE id = ?";
        return _query;
      }
    };
    // Shared statement with no placeholders, used by clearDb.
    this.__preparedStmtOfClearDb = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause every row in feed is removed. Paging sources created by posts and
        // post observe this table, so they are invalidated by the write.
        final String _query = "DELETE FROM feed";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<FeedItem> posts) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeedItem.insert(posts);
      // Marks the transaction for commit only after every row has been bound and executed.
      // endTransaction then commits instead of rolling back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure. Without it the database would be left inside an open
      // transaction.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(FeedItem post) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeedItem.insert(post);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(FeedItem post) {
    __db.beginTransaction();
    try {
      __updateAdapterOfFeedItem.handle(post);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePost(String postId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePost.acquire();
    __db.beginTransaction();
    try {
      // A null postId is bound as NULL. Since id = NULL matches nothing in SQL, the call deletes
      // no row instead of failing.
      if (postId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, postId);
      }
      // Runs the DELETE. The count of removed rows it returns is not used, so deleting an absent
      // id looks the same to the caller as deleting a present one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction, inside finally, returns the shared statement so the next
      // deletePost call can reuse it. Skipping the release would leave the shared slot held.
      __preparedStmtOfDeletePost.release(_stmt);
    }
  }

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

  @Override
  public DataSource.Factory<Integer, FeedItem> posts() {
    // Newest first by header_timestamp. Timestamps are written as strings. SQLite treats NULL as
    // the smallest value, so posts without a header or timestamp come last in descending order.
    final String _sql = "SELECT * FROM feed ORDER BY header_timestamp DESC";
    // Takes a pooled query object with zero arguments. It is captured once here and shared by
    // every data source this factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, FeedItem>() {
      @Override
      public LimitOffsetDataSource<FeedItem> create() {
        // Paging over this query is done with LIMIT and OFFSET. false asks the source not to wrap
        // its count and page queries in a transaction. The table array names feed as the table
        // whose changes invalidate the source.
        return new LimitOffsetDataSource<FeedItem>(__db, _statement, false, new String[]{"feed"}) {
          @Override
          protected List<FeedItem> convertRows(Cursor cursor) {
            // Columns are looked up by name, not by position, because the query is SELECT *.
            // getColumnIndexOrThrow throws if a name is missing, so a renamed column fails here at
            // once instead of silently reading the wrong data.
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
            // Sized to the page's row count so the list does not have to grow while rows are
            // added.
            final List<FeedItem> _result = new ArrayList<FeedItem>(cursor.getCount());
            while(cursor.moveToNext()) {
              final FeedItem _item;
              final String _tmpId;
              _tmpId = cursor.getString(_cursorIndexOfId);
              final String _tmpUserId;
              _tmpUserId = cursor.getString(_cursorIndexOfUserId);
              final boolean _tmpIsOwn;
              final int _tmp;
              // The stored 1 or 0 is read as an int. Any nonzero value means the post is the
              // user's own.
              _tmp = cursor.getInt(_cursorIndexOfIsOwn);
              _tmpIsOwn = _tmp != 0;
              final HashMap<String, String> _tmpLoggingContext;
              final String _tmp_1;
              _tmp_1 = cursor.getString(_cursorIndexOfLoggingContext);
              // The logging context text, possibly null, goes straight to the converter, which
              // decides what a NULL column becomes as a map.
              _tmpLoggingContext = __logginContextConverter.toObject(_tmp_1);
              final Header _tmpHeader;
              // The Header is rebuilt if any of its five columns is non-null, and is otherwise
              // null. For example, a header_title of "Hi" with the other four NULL gives a Header
              // whose title is "Hi" and whose other fields are null.
              if ( ! (cursor.isNull(_cursorIndexOfVerifiedIconUrl) && cursor.isNull(_cursorIndexOfTitle) && cursor.isNull(_cursorIndexOfTimestamp) && cursor.isNull(_cursorIndexOfImage) && cursor.isNull(_cursorIndexOfOverflow))) {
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
                // The overflow list is restored from its text form. The converter receives null
                // when the column is NULL but another header column has a value.
                _tmpOverflow = __listOverflowTypeConverters.stringToOverflow(_tmp_2);
                _tmpHeader = new Header(_tmpVerifiedIconUrl,_tmpTitle,_tmpTimestamp,_tmpImage,_tmpOverflow);
              }  else  {
                _tmpHeader = null;
              }
              final Photo _tmpPhoto;
              // The Photo test also covers the four background columns. A row with only background
              // values still yields a Photo whose type, title and subtitle are null.
              if ( ! (cursor.isNull(_cursorIndexOfType) && cursor.isNull(_cursorIndexOfTitle_1) && cursor.isNull(_cursorIndexOfSubtitle) && cursor.isNull(_cursorIndexOfImage_1) && cursor.isNull(_cursorIndexOfImageWidth) && cursor.isNull(_cursorIndexOfImageHeight) && cursor.isNull(_cursorIndexOfColor))) {
                final String _tmpType;
                _tmpType = cursor.getString(_cursorIndexOfType);
                final String _tmpTitle_1;
                _tmpTitle_1 = cursor.getString(_cursorIndexOfTitle_1);
                final String _tmpSubtitle;
                _tmpSubtitle = cursor.getString(_cursorIndexOfSubtitle);
                final PhotoBg _tmpBackground;
                // The background is rebuilt on its own test over slots 13 to 16. A photo with only
                // type, title or subtitle set gets a null background.
                if ( ! (cursor.isNull(_cursorIndexOfImage_1) && cursor.isNull(_cursorIndexOfImageWidth) && cursor.isNull(_cursorIndexOfImageHeight) && cursor.isNull(_cursorIndexOfColor))) {
                  final String _tmpImage_1;
                  _tmpImage_1 = cursor.getString(_cursorIndexOfImage_1);
                  final Integer _tmpImageWidth;
                  // isNull is checked before getInt so that a missing width stays null instead of
                  // becoming a number. The height below uses the same guard.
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
                }  else  {
                  _tmpBackground = null;
                }
                _tmpPhoto = new Photo(_tmpType,_tmpTitle_1,_tmpSubtitle,_tmpBackground);
              }  else  {
                _tmpPhoto = null;
              }
              final Body _tmpBody;
              // The Body test spans its own four columns and all fifteen action columns. A row
              // with only nudge-action values still produces a Body, with null title, description
              // and tag fields.
              if ( ! (cursor.isNull(_cursorIndexOfTitle_2) && cursor.isNull(_cursorIndexOfDescription) && cursor.isNull(_cursorIndexOfTags) && cursor.isNull(_cursorIndexOfUserTags) && cursor.isNull(_cursorIndexOfType_1) && cursor.isNull(_cursorIndexOfCategoryId) && cursor.isNull(_cursorIndexOfSubCategoryId) && cursor.isNull(_cursorIndexOfTrainerId) && cursor.isNull(_cursorIndexOfProgramId) && cursor.isNull(_cursorIndexOfWorkoutId) && cursor.isNull(_cursorIndexOfChallengeId) && cursor.isNull(_cursorIndexOfBucketId) && cursor.isNull(_cursorIndexOfSearchId) && cursor.isNull(_cursorIndexOfListId) && cursor.isNull(_cursorIndexOfActivityId) && cursor.isNull(_cursorIndexOfStatType) && cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfQuickfindQueryString) && cursor.isNull(_cursorIndexOfShowsBackgroundOnLoad))) {
                final String _tmpTitle_2;
                _tmpTitle_2 = cursor.getString(_cursorIndexOfTitle_2);
                final String _tmpDescription;
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                final ArrayList<TagItem> _tmpTags;
                final String _tmp_3;
                _tmp_3 = cursor.getString(_cursorIndexOfTags);
                // The tag lists are restored by their converters from the text written at insert.
                // A NULL column reaches the converter as null.
                _tmpTags = __listTagItemTypeConverters.stringToTags(_tmp_3);
                final ArrayList<UserTagItem> _tmpUserTags;
                final String _tmp_4;
                _tmp_4 = cursor.getString(_cursorIndexOfUserTags);
                _tmpUserTags = __userTagItemTypeConverters.stringToTags(_tmp_4);
                final Nudge _tmpNudge;
                // A Nudge is built only when at least one of the fifteen action columns holds a
                // value. Because the insert always binds the action type when an action exists,
                // every stored action passes this test.
                if ( ! (cursor.isNull(_cursorIndexOfType_1) && cursor.isNull(_cursorIndexOfCategoryId) && cursor.isNull(_cursorIndexOfSubCategoryId) && cursor.isNull(_cursorIndexOfTrainerId) && cursor.isNull(_cursorIndexOfProgramId) && cursor.isNull(_cursorIndexOfWorkoutId) && cursor.isNull(_cursorIndexOfChallengeId) && cursor.isNull(_cursorIndexOfBucketId) && cursor.isNull(_cursorIndexOfSearchId) && cursor.isNull(_cursorIndexOfListId) && cursor.isNull(_cursorIndexOfActivityId) && cursor.isNull(_cursorIndexOfStatType) && cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfQuickfindQueryString) && cursor.isNull(_cursorIndexOfShowsBackgroundOnLoad))) {
                  final CtaAction _tmpAction;
                  if (cursor.isNull(_cursorIndexOfType_1) && cursor.isNull(_cursorIndexOfCategoryId) && cursor.isNull(_cursorIndexOfSubCategoryId) && cursor.isNull(_cursorIndexOfTrainerId) && cursor.isNull(_cursorIndexOfProgramId) && cursor.isNull(_cursorIndexOfWorkoutId) && cursor.isNull(_cursorIndexOfChallengeId) && cursor.isNull(_cursorIndexOfBucketId) && cursor.isNull(_cursorIndexOfSearchId) && cursor.isNull(_cursorIndexOfListId) && cursor.isNull(_cursorIndexOfActivityId) && cursor.isNull(_cursorIndexOfStatType) && cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfQuickfindQueryString) && cursor.isNull(_cursorIndexOfShowsBackgroundOnLoad)) {
                    _tmpAction = null;
                  } else {
                    final ActionType _tmpType_1;
                    final int _tmp_5;
                    // The stored number goes back through the same converter used on write to
                    // become an ActionType.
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
                    // The NULL, 0 and 1 states written by bind are read back as a null, false or
                    // true Boolean. NULL is tested first so it is not mistaken for false.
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
                    // The constructor arguments follow the CtaAction field order, which here
                    // matches the order the columns were read.
                    _tmpAction = new CtaAction(_tmpType_1,_tmpCategoryId,_tmpSubCategoryId,_tmpTrainerId,_tmpProgramId,_tmpWorkoutId,_tmpChallengeId,_tmpBucketId,_tmpSearchId,_tmpListId,_tmpActivityId,_tmpStatType,_tmpUrl,_tmpQuickfindQueryString,_tmpShowsBackgroundOnLoad);
                  }
                  // The Nudge wraps the rebuilt action. Because of the earlier test, it only
                  // exists when the row held some action data.
                  _tmpNudge = new Nudge(_tmpAction);
                }  else  {
                  _tmpNudge = null;
                }
                // The Body is assembled from its own fields and the possibly null nudge.
                _tmpBody = new Body(_tmpTitle_2,_tmpDescription,_tmpTags,_tmpUserTags,_tmpNudge);
              }  else  {
                _tmpBody = null;
              }
              final Buttons _tmpButtons;
              // Buttons is rebuilt when any of its four columns has a value. Each of the two
              // counters inside it then gets its own test.
              if ( ! (cursor.isNull(_cursorIndexOfCount) && cursor.isNull(_cursorIndexOfExistingReactionId) && cursor.isNull(_cursorIndexOfCount_1) && cursor.isNull(_cursorIndexOfExistingReactionId_1))) {
                final Confetti _tmpConfetti;
                // The confetti counter is rebuilt if its count or its reaction id is non-null.
                // Since bind always writes a count for an existing Confetti, a stored counter
                // always passes.
                if ( ! (cursor.isNull(_cursorIndexOfCount) && cursor.isNull(_cursorIndexOfExistingReactionId))) {
                  final int _tmpCount;
                  _tmpCount = cursor.getInt(_cursorIndexOfCount);
                  final String _tmpExistingReactionId;
                  _tmpExistingReactionId = cursor.getString(_cursorIndexOfExistingReactionId);
                  _tmpConfetti = new Confetti(_tmpCount,_tmpExistingReactionId);
                }  else  {
                  _tmpConfetti = null;
                }
                final Confetti _tmpComment;
                // Same rule for the comment counter over columns 38 and 39. A Buttons whose
                // comment was null reads back with a null comment while its confetti is kept.
                if ( ! (cursor.isNull(_cursorIndexOfCount_1) && cursor.isNull(_cursorIndexOfExistingReactionId_1))) {
                  final int _tmpCount_1;
                  _tmpCount_1 = cursor.getInt(_cursorIndexOfCount_1);
                  final String _tmpExistingReactionId_1;
                  _tmpExistingReactionId_1 = cursor.getString(_cursorIndexOfExistingReactionId_1);
                  _tmpComment = new Confetti(_tmpCount_1,_tmpExistingReactionId_1);
                }  else  {
                  _tmpComment = null;
                }
                _tmpButtons = new Buttons(_tmpConfetti,_tmpComment);
              }  else  {
                _tmpButtons = null;
              }
              // The FeedItem constructor takes loggingContext last, unlike the column order, where
              // it is fourth. This argument order has to follow the constructor, not the table.
              _item = new FeedItem(_tmpId,_tmpUserId,_tmpIsOwn,_tmpHeader,_tmpPhoto,_tmpBody,_tmpButtons,_tmpLoggingContext);
              // Rows are added in cursor order, so the list keeps the descending timestamp order
              // from the query.
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, FeedItem> post(String postId) {
    // No ORDER BY is given, so if several rows matched they would come back in whatever order
    // SQLite returns them.
    final String _sql = "SELECT * FROM feed WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The id is bound once here, before the factory exists. Every data source later created from
    // this factory reuses the same bound value, so a different post needs a new call. A null
    // postId binds NULL, which matches no row and yields an empty result.
    int _argIndex = 1;
    if (postId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postId);
    }
    return new DataSource.Factory<Integer, FeedItem>() {
      @Override
      public LimitOffsetDataSource<FeedItem> create() {
        // The same paging setup as posts: it observes feed, so inserting, updating or deleting any
        // post invalidates this single-post source too.
        return new LimitOffsetDataSource<FeedItem>(__db, _statement, false, new String[]{"feed"}) {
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
            // For a single id the page usually holds at most one row. The loop still handles any
            // count, including zero when the id is absent.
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
              // As in posts, a Header is rebuilt only if some header column is non-null. A header
              // saved with all-null fields therefore reads back as null here too.
              if ( ! (cursor.isNull(_cursorIndexOfVerifiedIconUrl) && cursor.isNull(_cursorIndexOfTitle) && cursor.isNull(_cursorIndexOfTimestamp) && cursor.isNull(_cursorIndexOfImage) && cursor.isNull(_cursorIndexOfOverflow))) {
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
              }  else  {
                _tmpHeader = null;
              }
              final Photo _tmpPhoto;
              if ( ! (cursor.isNull(_cursorIndexOfType) && cursor.isNull(_cursorIndexOfTitle_1) && cursor.isNull(_cursorIndexOfSubtitle) && cursor.isNull(_cursorIndexOfImage_1) && cursor.isNull(_cursorIndexOfImageWidth) && cursor.isNull(_cursorIndexOfImageHeight) && cursor.isNull(_cursorIndexOfColor))) {
                final String _tmpType;
                _tmpType = cursor.getString(_cursorIndexOfType);
                final String _tmpTitle_1;
                _tmpTitle_1 = cursor.getString(_cursorIndexOfTitle_1);
                final String _tmpSubtitle;
                _tmpSubtitle = cursor.getString(_cursorIndexOfSubtitle);
                final PhotoBg _tmpBackground;
                // Width and height keep the same null guards, so a missing size stays null rather
                // than reading as a number.
                if ( ! (cursor.isNull(_cursorIndexOfImage_1) && cursor.isNull(_cursorIndexOfImageWidth) && cursor.isNull(_cursorIndexOfImageHeight) && cursor.isNull(_cursorIndexOfColor))) {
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
                }  else  {
                  _tmpBackground = null;
                }
                _tmpPhoto = new Photo(_tmpType,_tmpTitle_1,_tmpSubtitle,_tmpBackground);
              }  else  {
                _tmpPhoto = null;
              }
              final Body _tmpBody;
              if ( ! (cursor.isNull(_cursorIndexOfTitle_2) && cursor.isNull(_cursorIndexOfDescription) && cursor.isNull(_cursorIndexOfTags) && cursor.isNull(_cursorIndexOfUserTags) && cursor.isNull(_cursorIndexOfType_1) && cursor.isNull(_cursorIndexOfCategoryId) && cursor.isNull(_cursorIndexOfSubCategoryId) && cursor.isNull(_cursorIndexOfTrainerId) && cursor.isNull(_cursorIndexOfProgramId) && cursor.isNull(_cursorIndexOfWorkoutId) && cursor.isNull(_cursorIndexOfChallengeId) && cursor.isNull(_cursorIndexOfBucketId) && cursor.isNull(_cursorIndexOfSearchId) && cursor.isNull(_cursorIndexOfListId) && cursor.isNull(_cursorIndexOfActivityId) && cursor.isNull(_cursorIndexOfStatType) && cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfQuickfindQueryString) && cursor.isNull(_cursorIndexOfShowsBackgroundOnLoad))) {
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
                // The action is restored only when an action column holds a value. A nudge saved
                // with a null action therefore comes back as a null nudge on this path as well.
                if ( ! (cursor.isNull(_cursorIndexOfType_1) && cursor.isNull(_cursorIndexOfCategoryId) && cursor.isNull(_cursorIndexOfSubCategoryId) && cursor.isNull(_cursorIndexOfTrainerId) && cursor.isNull(_cursorIndexOfProgramId) && cursor.isNull(_cursorIndexOfWorkoutId) && cursor.isNull(_cursorIndexOfChallengeId) && cursor.isNull(_cursorIndexOfBucketId) && cursor.isNull(_cursorIndexOfSearchId) && cursor.isNull(_cursorIndexOfListId) && cursor.isNull(_cursorIndexOfActivityId) && cursor.isNull(_cursorIndexOfStatType) && cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfQuickfindQueryString) && cursor.isNull(_cursorIndexOfShowsBackgroundOnLoad))) {
                  final CtaAction _tmpAction;
                  if (cursor.isNull(_cursorIndexOfType_1) && cursor.isNull(_cursorIndexOfCategoryId) && cursor.isNull(_cursorIndexOfSubCategoryId) && cursor.isNull(_cursorIndexOfTrainerId) && cursor.isNull(_cursorIndexOfProgramId) && cursor.isNull(_cursorIndexOfWorkoutId) && cursor.isNull(_cursorIndexOfChallengeId) && cursor.isNull(_cursorIndexOfBucketId) && cursor.isNull(_cursorIndexOfSearchId) && cursor.isNull(_cursorIndexOfListId) && cursor.isNull(_cursorIndexOfActivityId) && cursor.isNull(_cursorIndexOfStatType) && cursor.isNull(_cursorIndexOfUrl) && cursor.isNull(_cursorIndexOfQuickfindQueryString) && cursor.isNull(_cursorIndexOfShowsBackgroundOnLoad)) {
                    _tmpAction = null;
                  } else {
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
              // Both counters are restored independently under the same tests as in posts, so one
              // can be null while the other has a count.
              if ( ! (cursor.isNull(_cursorIndexOfCount) && cursor.isNull(_cursorIndexOfExistingReactionId) && cursor.isNull(_cursorIndexOfCount_1) && cursor.isNull(_cursorIndexOfExistingReactionId_1))) {
                final Confetti _tmpConfetti;
                if ( ! (cursor.isNull(_cursorIndexOfCount) && cursor.isNull(_cursorIndexOfExistingReactionId))) {
                  final int _tmpCount;
                  _tmpCount = cursor.getInt(_cursorIndexOfCount);
                  final String _tmpExistingReactionId;
                  _tmpExistingReactionId = cursor.getString(_cursorIndexOfExistingReactionId);
                  _tmpConfetti = new Confetti(_tmpCount,_tmpExistingReactionId);
                }  else  {
                  _tmpConfetti = null;
                }
                final Confetti _tmpComment;
                if ( ! (cursor.isNull(_cursorIndexOfCount_1) && cursor.isNull(_cursorIndexOfExistingReactionId_1))) {
                  final int _tmpCount_1;
                  _tmpCount_1 = cursor.getInt(_cursorIndexOfCount_1);
                  final String _tmpExistingReactionId_1;
                  _tmpExistingReactionId_1 = cursor.getString(_cursorIndexOfExistingReactionId_1);
                  _tmpComment = new Confetti(_tmpCount_1,_tmpExistingReactionId_1);
                }  else  {
                  _tmpComment = null;
                }
                _tmpButtons = new Buttons(_tmpConfetti,_tmpComment);
              }  else  {
                _tmpButtons = null;
              }
              // Assembled with the same argument order as in posts, with loggingContext last. The
              // result holds the FeedItem for the requested id, or nothing.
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
