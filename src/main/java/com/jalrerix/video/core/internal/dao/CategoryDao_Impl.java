/*
 * Stores and reads CategoryEntity rows in the Room table category_table. The constructor builds
 * three statement adapters over the shared RoomDatabase, one per write mode. Each write method
 * runs its adapter inside a transaction through CoroutinesRoom.execute and resumes the caller with
 * Unit. getCategories puts a cursor-to-entity mapping in a Callable and hands it to
 * CoroutinesRoom.createFlow. In every bind, the parameter order follows the column list in the SQL
 * text, so a schema change must edit both together.
 */
package com.jalrerix.video.core.internal.dao;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.jalrerix.video.core.internal.entity.CategoryEntity;

import kotlinx.coroutines.flow.Flow;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDao_Impl implements CategoryDao {
  private final RoomDatabase __db;

  // Used only by the list insert, so a batch overwrites existing rows.
  private final EntityInsertionAdapter<CategoryEntity> __insertionAdapterOfCategoryEntity;

  // Used only by the single insert, so one entity never overwrites an existing row.
  private final EntityInsertionAdapter<CategoryEntity> __insertionAdapterOfCategoryEntity_1;

  private final EntityDeletionOrUpdateAdapter<CategoryEntity> __updateAdapterOfCategoryEntity;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryEntity = new EntityInsertionAdapter<CategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // A row with a clashing id is replaced. For example, inserting a list holding id 3
        // overwrites the stored row 3 with the new name, image and position.
        return "INSERT OR REPLACE INTO `category_table` (`id`,`category_name`,`img`,`New`,`isActive`,`position`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CategoryEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getCategory_name());
        statement.bindString(3, entity.getImg());
        statement.bindLong(4, entity.getNew());
        statement.bindLong(5, entity.isActive());
        statement.bindLong(6, entity.getPosition());
      }
    };
    this.__insertionAdapterOfCategoryEntity_1 = new EntityInsertionAdapter<CategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // A clashing id is skipped silently. Inserting a single entity with id 3 when row 3 exists
        // leaves the old values and raises no error.
        return "INSERT OR IGNORE INTO `category_table` (`id`,`category_name`,`img`,`New`,`isActive`,`position`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CategoryEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getCategory_name());
        statement.bindString(3, entity.getImg());
        statement.bindLong(4, entity.getNew());
        statement.bindLong(5, entity.isActive());
        statement.bindLong(6, entity.getPosition());
      }
    };
    this.__updateAdapterOfCategoryEntity = new EntityDeletionOrUpdateAdapter<CategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // Only a row whose id matches is changed. If no row has that id, zero rows are updated and
        // no error follows.
        return "UPDATE OR ABORT `category_table` SET `id` = ?,`category_name` = ?,`img` = ?,`New` = ?,`isActive` = ?,`position` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CategoryEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getCategory_name());
        statement.bindString(3, entity.getImg());
        statement.bindLong(4, entity.getNew());
        statement.bindLong(5, entity.isActive());
        statement.bindLong(6, entity.getPosition());
        // The id is bound twice: once for the SET list and again for the WHERE clause. An entity
        // with id 5 therefore sets id 5 on the row where id is 5.
        statement.bindLong(7, entity.getId());
      }
    };
  }

  @Override
  public Object insert(final List<? extends CategoryEntity> entity,
      Continuation<? super Unit> $completion) {
    // The true argument marks this as a transactional write, so Room runs it off the caller's
    // thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCategoryEntity.insert(entity);
          // Reached only if the insert did not throw. On an exception the finally block ends the
          // transaction without this mark, and the whole batch is rolled back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final CategoryEntity entity, Continuation<? super Unit> $completion) {
    // Same transaction pattern as the list insert, but using the IGNORE adapter.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCategoryEntity_1.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final CategoryEntity entity, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity and runs the UPDATE. A constraint failure aborts the statement
          // and propagates, so the transaction is rolled back.
          __updateAdapterOfCategoryEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow getCategories() {
    // Only active categories (isActive equal to 1) are returned, sorted by position. An empty
    // table yields an empty list, not null.
    final String _sql = "SELECT * FROM category_table WHERE isActive = 1 ORDER BY position";
    // The zero means the query takes no bound arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Callable<List<CategoryEntity>> _callable = new Callable<List<CategoryEntity>>() {
      @Override
      public List<CategoryEntity> call() throws Exception {
        // No cancellation signal is passed; the false flag leaves the cursor unwrapped.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up once, before the loop. A missing column throws here
          // instead of yielding bad rows.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
          final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfNew = CursorUtil.getColumnIndexOrThrow(_cursor, "New");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          // The list is presized to the row count, so it never grows while filling.
          final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CategoryEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCategory_name;
            _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
            final String _tmpImg;
            _tmpImg = _cursor.getString(_cursorIndexOfImg);
            final int _tmpNew;
            _tmpNew = _cursor.getInt(_cursorIndexOfNew);
            final int _tmpIsActive;
            _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            // Constructor arguments follow the table's column order: id, name, image, New,
            // isActive, position.
            _item = new CategoryEntity(_tmpId,_tmpCategory_name,_tmpImg,_tmpNew,_tmpIsActive,_tmpPosition);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping throws, so every Flow emission frees its
          // cursor.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled statement is returned only when the Callable is garbage-collected, because
        // the Flow may rerun the query many times.
        _statement.release();
      }
    };
    // Flow that re-runs the query whenever category_table changes
    return CoroutinesRoom.createFlow(__db, false, new String[]{"category_table"}, _callable);
  }

  // Empty because every column maps to int or String, which need no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
