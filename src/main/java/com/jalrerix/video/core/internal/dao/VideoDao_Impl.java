/*
 * Reads and writes VideoEntity rows in video_table through a Room database. The constructor builds
 * three entity adapters and one shared update statement once, and the write methods reuse them.
 * Each read method builds a pooled query, copies the cursor column by column into VideoEntity
 * objects, then closes the cursor and releases the query. Every query keeps only rows whose
 * isActive is 1. getVideoById and the write methods take a Continuation and run through
 * CoroutinesRoom.execute, each write inside its own transaction; the other reads block the calling
 * thread.
 */
package com.jalrerix.video.core.internal.dao;


import kotlin.coroutines.Continuation;


import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;

import com.jalrerix.video.core.internal.entity.VideoEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;


public final class VideoDao_Impl implements VideoDao {
  /**
   * Every adapter, shared statement, query and transaction in this class is bound to this database
   * instance.
   */
  private final RoomDatabase __db;

  /**
   * Binds all seven columns into an INSERT OR REPLACE, so a row that conflicts with an existing
   * one is replaced by the new values; used only by the list insert.
   */
  private final EntityInsertionAdapter<VideoEntity> __insertionAdapterOfVideoEntity;

  /**
   * Same binding as the adapter above but with INSERT OR IGNORE, so a conflicting row leaves the
   * stored row unchanged and the new one is dropped without an error; used only by the
   * single-entity insert.
   */
  private final EntityInsertionAdapter<VideoEntity> __insertionAdapterOfVideoEntity_1;

  /**
   * Rewrites every column of the row whose id equals the entity's id; OR ABORT makes a constraint
   * violation throw instead of being skipped.
   */
  private final EntityDeletionOrUpdateAdapter<VideoEntity> __updateAdapterOfVideoEntity;

  /**
   * Updates every column except isLiked, so refreshing a video's other fields keeps the like flag
   * already stored.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateVideoWithoutIsLiked;

  public VideoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoEntity = new EntityInsertionAdapter<VideoEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `video_table` (`id`,`name`,`media_url`,`thumb_url`,`category`,`isLiked`,`isActive`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VideoEntity entity) {
        // Positions 1 to 7 follow the column list in createQuery; adding or reordering a column
        // means changing both together.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getMedia_url());
        statement.bindString(4, entity.getThumb_url());
        statement.bindString(5, entity.getCategory());
        // The boolean is stored as 1 or 0, which is what the isLiked = 1 filter in getVideosFav
        // relies on.
        final int _tmp = entity.isLiked() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindLong(7, entity.isActive());
      }
    };
    this.__insertionAdapterOfVideoEntity_1 = new EntityInsertionAdapter<VideoEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `video_table` (`id`,`name`,`media_url`,`thumb_url`,`category`,`isLiked`,`isActive`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VideoEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getMedia_url());
        statement.bindString(4, entity.getThumb_url());
        statement.bindString(5, entity.getCategory());
        final int _tmp = entity.isLiked() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindLong(7, entity.isActive());
      }
    };
    this.__updateAdapterOfVideoEntity = new EntityDeletionOrUpdateAdapter<VideoEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `video_table` SET `id` = ?,`name` = ?,`media_url` = ?,`thumb_url` = ?,`category` = ?,`isLiked` = ?,`isActive` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VideoEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getMedia_url());
        statement.bindString(4, entity.getThumb_url());
        statement.bindString(5, entity.getCategory());
        final int _tmp = entity.isLiked() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindLong(7, entity.isActive());
        // Position 8 fills the WHERE clause with the same id bound at position 1, so the row is
        // found by its current id; an entity whose id matches no row changes nothing.
        statement.bindLong(8, entity.getId());
      }
    };
    this.__preparedStmtOfUpdateVideoWithoutIsLiked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter order is name, media_url, thumb_url, category, isActive, id;
        // updateVideoWithoutIsLiked binds positions 1 to 6 in exactly this order.
        final String _query = "UPDATE VIDEO_TABLE SET name = ?, media_url = ?, thumb_url = ?, category = ? , isActive = ? WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Empty because every column maps straight to an int or a String, and isLiked is converted
   * inline.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getVideoById(final int id, final Continuation<? super VideoEntity> $completion) {
    // Gives the first matching row or null; a row with this id whose isActive is 0 also gives
    // null, e.g. id 5 stored with isActive 0 returns null.
    final String _sql = "SELECT * FROM video_table  WHERE isActive = 1 and id = ?";
    // The pooled query is given one bind slot for the id; it goes back to the pool in the
    // callable's finally block, so it stays usable until the query has run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    final Callable<VideoEntity> _callable = new Callable<VideoEntity>() {
      @Override
      public VideoEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name rather than position, so SELECT * column order does not
          // matter; a missing column throws instead of reading the wrong value.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final VideoEntity _result;
          // Only the first row is read; an empty cursor sends the method to the null branch.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpMedia_url;
            _tmpMedia_url = _cursor.getString(_cursorIndexOfMediaUrl);
            final String _tmpThumb_url;
            _tmpThumb_url = _cursor.getString(_cursorIndexOfThumbUrl);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final boolean _tmpIsLiked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLiked);
            // Any nonzero integer reads as true, not only 1.
            _tmpIsLiked = _tmp != 0;
            final int _tmpIsActive;
            _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive);
            _result = new VideoEntity(_tmpId,_tmpName,_tmpMedia_url,_tmpThumb_url,_tmpCategory,_tmpIsLiked,_tmpIsActive);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query happen even if mapping a row throws, so
          // neither leaks.
          _cursor.close();
          _statement.release();
        }
      }
    };
    final Object _result;
    // Inside an open transaction the query runs directly; otherwise it runs on the query
    // dispatcher and the caller suspends, cancelling the query when the job is cancelled.
    _result = CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, $completion);
    return _result;
  }

  @Override
  public List<VideoEntity> getVideos() {
    // Rows come back ordered by id from highest to lowest.
    final String _sql = "SELECT * FROM video_table WHERE isActive = 1 ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if this thread is running in the context of a suspending transaction, where a
    // blocking query is not allowed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      // Presized to the row count; no matching rows give an empty list, never null.
      final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpMedia_url;
        _tmpMedia_url = _cursor.getString(_cursorIndexOfMediaUrl);
        final String _tmpThumb_url;
        _tmpThumb_url = _cursor.getString(_cursorIndexOfThumbUrl);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final boolean _tmpIsLiked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLiked);
        _tmpIsLiked = _tmp != 0;
        final int _tmpIsActive;
        _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive);
        _item = new VideoEntity(_tmpId,_tmpName,_tmpMedia_url,_tmpThumb_url,_tmpCategory,_tmpIsLiked,_tmpIsActive);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VideoEntity> getVideosByCategory(final String category) {
    // The category must equal the stored value exactly; there is no pattern matching here, unlike
    // searchVideos.
    final String _sql = "SELECT * FROM video_table WHERE category = ? and isActive = 1 ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, category);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpMedia_url;
        _tmpMedia_url = _cursor.getString(_cursorIndexOfMediaUrl);
        final String _tmpThumb_url;
        _tmpThumb_url = _cursor.getString(_cursorIndexOfThumbUrl);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final boolean _tmpIsLiked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLiked);
        _tmpIsLiked = _tmp != 0;
        final int _tmpIsActive;
        _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive);
        _item = new VideoEntity(_tmpId,_tmpName,_tmpMedia_url,_tmpThumb_url,_tmpCategory,_tmpIsLiked,_tmpIsActive);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VideoEntity> getVideosFav() {
    // Keeps rows that are both active and liked, matching the 1 that the adapters write for a true
    // isLiked.
    final String _sql = "SELECT * FROM video_table WHERE isActive = 1 and isLiked = 1 ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpMedia_url;
        _tmpMedia_url = _cursor.getString(_cursorIndexOfMediaUrl);
        final String _tmpThumb_url;
        _tmpThumb_url = _cursor.getString(_cursorIndexOfThumbUrl);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final boolean _tmpIsLiked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLiked);
        _tmpIsLiked = _tmp != 0;
        final int _tmpIsActive;
        _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive);
        _item = new VideoEntity(_tmpId,_tmpName,_tmpMedia_url,_tmpThumb_url,_tmpCategory,_tmpIsLiked,_tmpIsActive);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getVideosNames() {
    // DISTINCT means two active videos with the same name give a single entry; names come back in
    // descending order.
    final String _sql = "SELECT DISTINCT name FROM video_table WHERE isActive = 1 ORDER BY name DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Index 0 is the only column the query selects.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VideoEntity> getVideosNew() {
    // Same rows as getVideos but ordered by name descending rather than by id.
    final String _sql = "SELECT * FROM video_table WHERE isActive = 1 ORDER BY name DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpMedia_url;
        _tmpMedia_url = _cursor.getString(_cursorIndexOfMediaUrl);
        final String _tmpThumb_url;
        _tmpThumb_url = _cursor.getString(_cursorIndexOfThumbUrl);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final boolean _tmpIsLiked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLiked);
        _tmpIsLiked = _tmp != 0;
        final int _tmpIsActive;
        _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive);
        _item = new VideoEntity(_tmpId,_tmpName,_tmpMedia_url,_tmpThumb_url,_tmpCategory,_tmpIsLiked,_tmpIsActive);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object insertOrUpdate(final List<VideoEntity> data,
      final Continuation<? super Unit> $completion) {
    // Delegates to the default body declared on VideoDao, passing this instance, so that body runs
    // against the queries and inserts in this class.
    return VideoDao.DefaultImpls.insertOrUpdate(this, data, $completion);
  }

  @Override
  public List<VideoEntity> searchVideos(final String query) {
    // The argument is wrapped as '%' || ? || '%' for a substring match, and NOCASE ignores ASCII
    // letter case, e.g. "cat" matches "Funny Cats". An empty string matches every active row, and
    // % or _ inside the argument act as wildcards because they are not escaped.
    final String _sql = "SELECT * FROM video_table WHERE isActive = 1 and name COLLATE NOCASE LIKE \'%\' || ? || \'%\' ORDER BY name DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, query);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final List<VideoEntity> _result = new ArrayList<VideoEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpMedia_url;
        _tmpMedia_url = _cursor.getString(_cursorIndexOfMediaUrl);
        final String _tmpThumb_url;
        _tmpThumb_url = _cursor.getString(_cursorIndexOfThumbUrl);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final boolean _tmpIsLiked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLiked);
        _tmpIsLiked = _tmp != 0;
        final int _tmpIsActive;
        _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive);
        _item = new VideoEntity(_tmpId,_tmpName,_tmpMedia_url,_tmpThumb_url,_tmpCategory,_tmpIsLiked,_tmpIsActive);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object updateVideoWithoutIsLiked(final int id, final String name, final String mediaUrl,
      final String thumbUrl, final String category, final int isActive,
      final Continuation<? super Unit> $completion) {
    // The true flag runs the callable as a transactional write on Room's transaction executor, and
    // the caller suspends until it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Takes the shared compiled statement instead of compiling a new one; it must be handed
        // back through release, which the outer finally block guarantees.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVideoWithoutIsLiked.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, name);
        _argIndex = 2;
        _stmt.bindString(_argIndex, mediaUrl);
        _argIndex = 3;
        _stmt.bindString(_argIndex, thumbUrl);
        _argIndex = 4;
        _stmt.bindString(_argIndex, category);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, isActive);
        _argIndex = 6;
        // The id goes last, into the WHERE clause; an id with no row updates nothing and raises no
        // error.
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // The count of changed rows is discarded, so the caller cannot tell whether any row
            // matched.
            _stmt.executeUpdateDelete();
            // Marking success before endTransaction commits; if executeUpdateDelete throws, the
            // transaction ends unmarked and rolls back.
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateVideoWithoutIsLiked.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends VideoEntity> data,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One transaction covers the whole list, so either every row is written or, if one insert
        // throws, none of them are.
        __db.beginTransaction();
        try {
          // Uses the REPLACE adapter, so rows are written in list order and, when two entries
          // share an id, the later one is what stays stored.
          __insertionAdapterOfVideoEntity.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final VideoEntity data, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the UPDATE for this one entity; a conflict under OR ABORT throws, and the
          // transaction then rolls back.
          __updateAdapterOfVideoEntity.handle(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final VideoEntity data, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Uses the IGNORE adapter, unlike the list insert, so inserting an entity whose id is
          // already stored leaves the existing row, including its isLiked, as it was.
          __insertionAdapterOfVideoEntity_1.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
