/*
 * Room database contract exposing the category and video DAOs; the concrete subclass supplies both
 * accessors.
 */
package com.jalrerix.video.core.internal.db;

import androidx.room.RoomDatabase;

import com.jalrerix.video.core.internal.dao.CategoryDao;
import com.jalrerix.video.core.internal.dao.VideoDao;

public abstract class CoreDatabase extends RoomDatabase {
    public abstract CategoryDao categoryDao();

    public abstract VideoDao videoDao();
}
