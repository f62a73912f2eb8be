/*
 * Concrete Room database that builds the SQLite open helper, creates, validates and drops
 * category_table and video_table, and hands out one lazily built DAO per table. createOpenHelper
 * wraps a RoomOpenHelper delegate whose hooks Room calls when the file is created, opened,
 * migrated or found at another schema version, and each hook forwards to any registered
 * RoomDatabase callbacks. The two DAO getters use this database object as their lock and cache
 * their instances in volatile fields. The same two tables appear in the create, drop, validation,
 * clear and invalidation tracker code, so those places must change together.
 */
package com.jalrerix.video.core.internal.db;

import androidx.room.RoomOpenHelper;

import androidx.room.util.TableInfo;


import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import com.jalrerix.video.core.internal.dao.CategoryDao;
import com.jalrerix.video.core.internal.dao.CategoryDao_Impl;
import com.jalrerix.video.core.internal.dao.VideoDao;
import com.jalrerix.video.core.internal.dao.VideoDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;

import androidx.room.util.DBUtil;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.migration.Migration;

public final class CoreDatabase_Impl extends CoreDatabase {
    /**
     * Null until the first categoryDao call; volatile so the unlocked fast-path read sees an
     * instance fully published by another thread.
     */
    private volatile CategoryDao _categoryDao;
    private volatile VideoDao _videoDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate for schema version 2; Room compares the two hash strings passed after it with
        // the identity hash stored in room_master_table to detect a file whose schema does not
        // match.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // IF NOT EXISTS lets this run on a file that already has the table without
                // failing; every column is NOT NULL and id is the primary key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `category_table` (`id` INTEGER NOT NULL, `category_name` TEXT NOT NULL, `img` TEXT NOT NULL, `New` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `video_table` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `media_url` TEXT NOT NULL, `thumb_url` TEXT NOT NULL, `category` TEXT NOT NULL, `isLiked` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed row id keeps room_master_table at one row holding
                // the current identity hash, overwritten on each recreation.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b5817ca7d6035c4c3f456c22dc1883f5')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Runs when Room discards the old schema, such as a version change with no
                // migration under destructive fallback, so all stored rows are lost.
                db.execSQL("DROP TABLE IF EXISTS `category_table`");
                db.execSQL("DROP TABLE IF EXISTS `video_table`");
                // mCallbacks stays null when no callbacks were added to the builder, hence the
                // null check before notifying each one.
                List list = CoreDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Room calls this after createAllTables has built the schema on a new file, so
                // callbacks see both tables.
                List list = CoreDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onCreate(db);
                        Intrinsics.checkNotNullParameter(db, "db");
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database reference and invalidation tracker are set up before user onOpen
                // callbacks run, so those callbacks can already work through this database.
                CoreDatabase_Impl.this.mDatabase = db;
                CoreDatabase_Impl.this.internalInitInvalidationTracker(db);
                List list = CoreDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes any Room FTS sync triggers before a migration starts.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected schema of category_table. The primary key position is 1 only for
                // id, the primary key. Every column is NOT NULL, has no default, and the table has
                // no foreign keys or indices.
                HashMap categoryColumns = new HashMap(6);
                categoryColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                categoryColumns.put("category_name", new TableInfo.Column("category_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                categoryColumns.put("img", new TableInfo.Column("img", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                categoryColumns.put("New", new TableInfo.Column("New", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                categoryColumns.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                categoryColumns.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet categoryForeignKeys = new HashSet(0);
                HashSet categoryIndices = new HashSet(0);
                TableInfo categoryTable = new TableInfo("category_table", categoryColumns, categoryForeignKeys, categoryIndices);
                TableInfo existingCategoryTable = TableInfo.read(db, "category_table");
                // The category table is checked first; on a mismatch the video table is never read
                // and the message names only category_table with its expected and found layouts.
                if (!categoryTable.equals(existingCategoryTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "category_table(com.jalrerix.video.core.internal.entity.CategoryEntity).\n Expected:\n" + categoryTable + "\n Found:\n" + existingCategoryTable);
                }
                HashMap videoColumns = new HashMap(7);
                videoColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                videoColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                videoColumns.put("media_url", new TableInfo.Column("media_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                videoColumns.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                videoColumns.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                videoColumns.put("isLiked", new TableInfo.Column("isLiked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                videoColumns.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet videoForeignKeys = new HashSet(0);
                HashSet videoIndices = new HashSet(0);
                TableInfo videoTable = new TableInfo("video_table", videoColumns, videoForeignKeys, videoIndices);
                TableInfo existingVideoTable = TableInfo.read(db, "video_table");
                // Example: if an old file's video_table lacks isLiked, category_table still
                // matches, this comparison fails, and the result carries both layouts so the
                // differing columns can be seen.
                if (videoTable.equals(existingVideoTable)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "video_table(com.jalrerix.video.core.internal.entity.VideoEntity).\n Expected:\n" + videoTable + "\n Found:\n" + existingVideoTable);
            }
        }, "b5817ca7d6035c4c3f456c22dc1883f5", "68115a06c1c48912673b7890050b92ca");
        Context context = configuration.context;
        Intrinsics.checkNotNullParameter(context, "context");
        // The file name comes from the builder configuration and the configured factory makes the
        // helper, so the DAO code never opens SQLite directly.
        return configuration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, configuration.name, callback, false, false));
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // Returns an empty list, so no auto-migrations are applied.
        return new ArrayList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation reports, letting
        // Room check that the builder supplied them.
        HashMap map = new HashMap();
        map.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
        map.put(VideoDao.class, VideoDao_Impl.getRequiredConverters());
        return map;
    }

    @Override
    public CategoryDao categoryDao() {
        CategoryDao categoryDao;
        // Double-checked locking: the unlocked read serves the common case, and the re-check under
        // the lock makes two racing threads still share one instance.
        if (this._categoryDao != null) {
            return this._categoryDao;
        }
        synchronized (this) {
            if (this._categoryDao == null) {
                this._categoryDao = new CategoryDao_Impl(this);
            }
            categoryDao = this._categoryDao;
        }
        return categoryDao;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries are allowed, since the
        // deletes and VACUUM below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = ((FrameworkSQLiteOpenHelper) super.getOpenHelper()).getWritableDatabase();
        try {
            // Both deletes share one transaction, so the tables are emptied together or not at
            // all.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `category_table`");
            writableDatabase.execSQL("DELETE FROM `video_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally so the WAL checkpoint follows even a failed delete; VACUUM is
            // skipped while an outer transaction is still open because SQLite rejects it inside a
            // transaction.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views; observers are notified of changes to
        // these two tables only.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "category_table", "video_table");
    }

    @Override
    public VideoDao videoDao() {
        VideoDao videoDao;
        if (this._videoDao != null) {
            return this._videoDao;
        }
        synchronized (this) {
            // Same double-checked locking as categoryDao, on the same monitor, so one VideoDao is
            // created per database object.
            if (this._videoDao == null) {
                this._videoDao = new VideoDao_Impl(this);
            }
            videoDao = this._videoDao;
        }
        return videoDao;
    }
}
