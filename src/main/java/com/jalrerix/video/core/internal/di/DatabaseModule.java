/*
 * Holds provider methods that build the Room database and derive each DAO and repository from it.
 * providesDatabase opens the file named jalrerix_database, the DAO methods take that database, and
 * the repository methods combine a DAO with the API service, so a caller must resolve them in that
 * order. Each method throws on a null argument before doing any work.
 */
package com.jalrerix.video.core.internal.di;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.jalrerix.video.core.external.service.ApiServiceImp;
import com.jalrerix.video.core.internal.dao.CategoryDao;
import com.jalrerix.video.core.internal.dao.VideoDao;
import com.jalrerix.video.core.internal.db.CoreDatabase;
import com.jalrerix.video.mvvm.repository.CategoryRepository;
import com.jalrerix.video.mvvm.repository.VideosRepository;

public final class DatabaseModule {
    public DatabaseModule() {
    }

    public final CategoryDao providesCategoryDao(CoreDatabase coreDatabase) {
        Intrinsics.checkNotNullParameter(coreDatabase, "coreDatabase");
        return coreDatabase.categoryDao();
    }

    public final CategoryRepository providesCategoryRepository(CategoryDao categoryDao, ApiServiceImp apiServiceImp) {
        Intrinsics.checkNotNullParameter(categoryDao, "categoryDao");
        Intrinsics.checkNotNullParameter(apiServiceImp, "apiServiceImp");
        return new CategoryRepository(categoryDao, apiServiceImp);
    }

    public final CoreDatabase providesDatabase(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        RoomDatabase.Builder<CoreDatabase> databaseBuilder = Room.databaseBuilder(context, CoreDatabase.class, "jalrerix_database");
        // With no migrations registered, a schema version change drops and recreates both tables
        // instead of failing, discarding stored data.
        databaseBuilder.fallbackToDestructiveMigration();
        // Each call builds a new database object; sharing one depends on how callers hold on to
        // it.
        return databaseBuilder.build();
    }

    public final VideoDao providesVideoDao(CoreDatabase coreDatabase) {
        Intrinsics.checkNotNullParameter(coreDatabase, "coreDatabase");
        return coreDatabase.videoDao();
    }

    public final VideosRepository providesVideoRepository(VideoDao videoDao, ApiServiceImp apiServiceImp) {
        Intrinsics.checkNotNullParameter(videoDao, "videoDao");
        Intrinsics.checkNotNullParameter(apiServiceImp, "apiServiceImp");
        return new VideosRepository(videoDao, apiServiceImp);
    }
}
