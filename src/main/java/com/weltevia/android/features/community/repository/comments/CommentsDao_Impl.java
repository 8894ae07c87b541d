/*
 * Room implementation of CommentsDao that stores Comment rows in the comments table. Each write
 * runs a prepared statement inside its own transaction. Writes bind the ten Comment properties to
 * columns in a fixed order and turn the overflow list and the logging-context map into strings
 * with two converters. Reads return a paging DataSource.Factory whose sources page one post's
 * comments and rebuild Comment objects with the reverse conversions. The insert, update and read
 * paths must agree on column names, column order and converter pairs, or values round-trip into
 * the wrong fields.
 */
package com.weltevia.android.features.community.repository.comments;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weltevia.android.features.community.repository.Comment;
import com.weltevia.android.features.community.repository.ListOverflowTypeConverters;
import com.weltevia.android.features.community.repository.LogginContextConverter;
import com.weltevia.android.features.community.repository.Overflow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CommentsDao_Impl implements CommentsDao {
  private final RoomDatabase db;

  /**
   * The insert statement replaces any row it conflicts with on a uniqueness constraint instead of
   * failing.
   */
  private final EntityInsertionAdapter insertionAdapterOfComment;

  /**
   * Converters are created once per DAO and shared by the writes and the row conversion in reads.
   */
  private final ListOverflowTypeConverters listOverflowTypeConverters = new ListOverflowTypeConverters();

  private final LogginContextConverter logginContextConverter = new LogginContextConverter();

  /**
   * Updates match rows on id; a comment whose id has no row changes nothing.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapterOfComment;

  /**
   * Shared statements are compiled once and lent out through acquire and release, so each caller
   * must release what it acquires.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteComment;

  private final SharedSQLiteStatement preparedStmtOfClearDb;

  public CommentsDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfComment = new EntityInsertionAdapter<Comment>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `comments`(`id`,`verifiedIconUrl`,`image`,`username`,`body`,`timestamp`,`overflow`,`postId`,`loggingContext`,`userId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Comment value) {
        // Placeholders 1 to 10 follow the column list in the query. Each null string is bound as
        // SQL NULL rather than passed to bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getVerifiedIconUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVerifiedIconUrl());
        }
        if (value.getImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImage());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUsername());
        }
        if (value.getBody() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBody());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTimestamp());
        }
        final String _tmp;
        // The overflow list is stored as the converter's string, and a null result is stored as
        // NULL.
        _tmp = listOverflowTypeConverters.overflowToString(value.getOverflow());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        if (value.getPostId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPostId());
        }
        final String _tmp_1;
        // The logging context is turned into a string the same way and goes into column 9.
        _tmp_1 = logginContextConverter.toString(value.getLoggingContext());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        if (value.getUserId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserId());
        }
      }
    };
    this.updateAdapterOfComment = new EntityDeletionOrUpdateAdapter<Comment>(__db) {
      @Override
      public String createQuery() {
        // SET writes all ten columns, and WHERE uses placeholder 11. For a comment with id "c1",
        // "c1" is bound at both 1 and 11, so the row keeps its key.
        return "UPDATE OR REPLACE `comments` SET `id` = ?,`verifiedIconUrl` = ?,`image` = ?,`username` = ?,`body` = ?,`timestamp` = ?,`overflow` = ?,`postId` = ?,`loggingContext` = ?,`userId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Comment value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getVerifiedIconUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVerifiedIconUrl());
        }
        if (value.getImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImage());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUsername());
        }
        if (value.getBody() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBody());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTimestamp());
        }
        final String _tmp;
        _tmp = listOverflowTypeConverters.overflowToString(value.getOverflow());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        if (value.getPostId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPostId());
        }
        final String _tmp_1;
        _tmp_1 = logginContextConverter.toString(value.getLoggingContext());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        if (value.getUserId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserId());
        }
        // Placeholder 11 feeds the WHERE clause. With a null id the clause becomes id = NULL,
        // which matches no row in SQL.
        if (value.getId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getId());
        }
      }
    };
    this.preparedStmtOfDeleteComment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM comments WHERE id = ?";
        return _query;
      }
    };
    this.preparedStmtOfClearDb = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM comments";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<Comment> comments) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls back, so
    // inserting a list is all or nothing.
    db.beginTransaction();
    try {
      insertionAdapterOfComment.insert(comments);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insert(Comment comment) {
    db.beginTransaction();
    try {
      insertionAdapterOfComment.insert(comment);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(Comment comment) {
    db.beginTransaction();
    try {
      // handle returns the number of changed rows, which this method discards, so callers cannot
      // tell whether the comment existed.
      updateAdapterOfComment.handle(comment);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteComment(String commentId) {
    // The statement is acquired before the transaction and released in finally, so it returns to
    // the pool even if the delete throws.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteComment.acquire();
    db.beginTransaction();
    try {
      // A null id binds NULL, and id = NULL matches no row, so deleteComment(null) deletes
      // nothing.
      if (commentId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, commentId);
      }
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteComment.release(_stmt);
    }
  }

  @Override
  public void clearDb() {
    final SupportSQLiteStatement _stmt = preparedStmtOfClearDb.acquire();
    db.beginTransaction();
    try {
      // Removes every comment for every post in one statement.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfClearDb.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, Comment> comments(String postId) {
    // ORDER BY compares the stored timestamp strings, so the order follows their text form. The
    // postId is bound once here, and every DataSource the factory creates reuses this query
    // object.
    final String _sql = "SELECT * FROM comments WHERE postId = ? ORDER BY timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null postId gives postId = NULL, which matches no row, so the list comes back empty.
    if (postId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, postId);
    }
    return new DataSource.Factory<Integer, Comment>() {
      @Override
      public LimitOffsetDataSource<Comment> create() {
        // LimitOffsetDataSource runs the query a page at a time with LIMIT and OFFSET. It watches
        // the comments table and invalidates itself when the table changes, so the paged list
        // reloads.
        return new LimitOffsetDataSource<Comment>(db, _statement, false, "comments") {
          @Override
          protected List<Comment> convertRows(Cursor cursor) {
            // Column positions are looked up by name once per page, and a missing column throws
            // rather than reading the wrong index.
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfVerifiedIconUrl = cursor.getColumnIndexOrThrow("verifiedIconUrl");
            final int _cursorIndexOfImage = cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfUsername = cursor.getColumnIndexOrThrow("username");
            final int _cursorIndexOfBody = cursor.getColumnIndexOrThrow("body");
            final int _cursorIndexOfTimestamp = cursor.getColumnIndexOrThrow("timestamp");
            final int _cursorIndexOfOverflow = cursor.getColumnIndexOrThrow("overflow");
            final int _cursorIndexOfPostId = cursor.getColumnIndexOrThrow("postId");
            final int _cursorIndexOfLoggingContext = cursor.getColumnIndexOrThrow("loggingContext");
            final int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
            // The capacity is the number of rows in this page's cursor.
            final List<Comment> _result = new ArrayList<Comment>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Comment _item;
              final String _tmpId;
              _tmpId = cursor.getString(_cursorIndexOfId);
              final String _tmpVerifiedIconUrl;
              _tmpVerifiedIconUrl = cursor.getString(_cursorIndexOfVerifiedIconUrl);
              final String _tmpImage;
              _tmpImage = cursor.getString(_cursorIndexOfImage);
              final String _tmpUsername;
              _tmpUsername = cursor.getString(_cursorIndexOfUsername);
              final String _tmpBody;
              _tmpBody = cursor.getString(_cursorIndexOfBody);
              final String _tmpTimestamp;
              _tmpTimestamp = cursor.getString(_cursorIndexOfTimestamp);
              final ArrayList<Overflow> _tmpOverflow;
              final String _tmp;
              _tmp = cursor.getString(_cursorIndexOfOverflow);
              // The reverse converters turn the stored overflow text back into a list, and the
              // column-9 text back into the logging-context map below.
              _tmpOverflow = listOverflowTypeConverters.stringToOverflow(_tmp);
              final String _tmpPostId;
              _tmpPostId = cursor.getString(_cursorIndexOfPostId);
              final HashMap<String, String> _tmpLoggingContext;
              final String _tmp_1;
              _tmp_1 = cursor.getString(_cursorIndexOfLoggingContext);
              _tmpLoggingContext = logginContextConverter.toObject(_tmp_1);
              final String _tmpUserId;
              _tmpUserId = cursor.getString(_cursorIndexOfUserId);
              // The arguments follow the same ten-field order that the write paths use for
              // binding.
              _item = new Comment(_tmpId,_tmpVerifiedIconUrl,_tmpImage,_tmpUsername,_tmpBody,_tmpTimestamp,_tmpOverflow,_tmpPostId,_tmpLoggingContext,_tmpUserId);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }
}
